/*
 * Static bridge between the Haxe game and Android: each method takes the calling HaxeObject, and
 * anything touching views is wrapped in a Runnable and posted with runOnUiThread rather than run
 * on the caller's thread. Results flow back either as return values or as target.call with a
 * method name. Shared static state links calls: loadSoundToSys must run before any play method,
 * and setShowUpgrade creates uGame, whose listener fills apkUrl and apkName for startGameUpdate.
 * Purchases pick between two PaySdk entry points based on UpdateGame.getBuyType.
 */
package com;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jallatro.client.MessageManager;
import com.jallatro.mypay.CheckMd5;
import com.jallatro.pay.util.update.UpdateGame;
import com.jallatro.singlegamepay.PaySdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

public class Test {
	
    /**
     * Ignores target and checks the game's context; see IsHaveInternet for the side effect when no
     * network info exists.
     */
    public static boolean checkNetWork(HaxeObject target) {
        Context context = GameActivity.getContext();
        return IsHaveInternet(context);
    }
    
    /**
     * Returns the active network's isAvailable when one exists; otherwise it returns false, and on
     * that path also creates an UpdateGame into uGame if UpdateGame.instance is still null.
     */
    public static boolean IsHaveInternet(Context context) {
        try {
        	Log.i(null, "NetWork is 。。。。。。。!!");
            ConnectivityManager connectManger=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo=connectManger.getActiveNetworkInfo();
            
            if (netInfo!= null) {
            	Log.i(null, "NetWork is avalible!!");
            	return netInfo.isAvailable();
			}
        } catch (Exception e) {
        }
        
        // 没有网络信息时，若尚无更新实例则创建一个
        try {
            // Any exception from the connectivity lookup is swallowed and treated like having no
            // active network, so control also reaches here.
            if (UpdateGame.instance == null) {
                try {
                    uGame = new UpdateGame(GameActivity.getContext());
                    // Any failure here is only printed; the method still returns false.
                    uGame.getIntValue();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    	return false;
    }
    
    /**
     * Both toast methods ignore target and only post the matching Runnable to the UI thread.
     */
    public static void showToastOfUnavalibleNetWork(HaxeObject target) {
    	GameActivity.getInstance().runOnUiThread(new NetworkUnavailableToast());
    }
    
    public static void showToastSuccess(HaxeObject target) {
    	GameActivity.getInstance().runOnUiThread(new ExchangeSuccessToast());
	}

    /**
     * Builds a fresh pool, allowing up to five simultaneous streams, and a fresh map on each call,
     * replacing earlier ones. Keys 1, 2 and 3 map to the sound ids of crystal, shot1 and b0; if
     * any asset fails to open, the IOException is swallowed and none of the three is stored.
     */
    public static void loadSoundToSys(HaxeObject target) {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        spMap = new HashMap<>();
        try {
            AssetManager am = GameActivity.getContext().getAssets();
            // Try-with-resources closes all three descriptors once the block ends, even on
            // failure.
            try (AssetFileDescriptor crystal = am.openFd("sounds/crystal.ogg");
                    AssetFileDescriptor shot1 = am.openFd("sounds/shot1.ogg");
                    AssetFileDescriptor b0 = am.openFd("sounds/b0.ogg")) {
                spMap.put(1, soundPool.load(crystal, 0));
                spMap.put(2, soundPool.load(shot1, 0));
                spMap.put(3, soundPool.load(b0, 0));
            }
        } catch (IOException e) {
        }
    }

    /**
     * Each play method needs loadSoundToSys first: soundPool would otherwise be null, and a
     * missing key makes spMap.get return null, which fails on unboxing. All three play at volume
     * 1.0 on both channels with priority 0, no loop and normal rate.
     */
    public static void playSoundInSoundPool(HaxeObject target) {
        soundPool.play(spMap.get(1), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public static void playBulletShotInSoundPool(HaxeObject target) {
        soundPool.play(spMap.get(2), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public static void playBulletShot2InSoundPool(HaxeObject target) {
        soundPool.play(spMap.get(3), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * alert, textInput and textInputPhoneNum each pass target into a Runnable posted to the UI
     * thread, and that dialog's listener later calls back into the same target.
     */
    public static void alert(HaxeObject target) {
        GameActivity.getInstance().runOnUiThread(new AlertDialogRunnable(target));
    }

    public static void textInput(HaxeObject target) {
    	GameActivity.getInstance().runOnUiThread(new NicknameInputRunnable(target));
    }

    public static void textInputPhoneNum(HaxeObject target) {
    	GameActivity.getInstance().runOnUiThread(new PhoneNumInputRunnable(target));
    }

    /**
     * Logs the calling thread, then posts Toast2Runnable; it takes no target.
     */
    public static void showToast2() {
        Log.d("openfl", gettid() + ":showToast2");
        GameActivity.getInstance().runOnUiThread(new Toast2Runnable());
    }

    /**
     * Narrows the long thread id to int, so ids above Integer.MAX_VALUE wrap; it is used only as a
     * log prefix.
     */
    public static int gettid() {
        return (int) Thread.currentThread().getId();
    }

    /**
     * Despite its name, this posts the exit-confirmation dialog, not the alert.
     */
    public static void alert1(HaxeObject target) {
        GameActivity.getInstance().runOnUiThread(new ExitConfirmRunnable());
    }

    /**
     * Classifies the SIM operator string into 1, 2, 3 or 0. The first group matches anywhere in
     * the string, so "460021" contains "46002" and yields 1; the later groups need an exact match,
     * so "46001" yields 2 but "460011" yields 0.
     */
    public static int getPhoneNumberType(HaxeObject target) {
        String imsi = ((TelephonyManager) GameActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // A null operator string gives 0 rather than an exception.
        if (imsi == null) {
            return 0;
        }
        if (imsi.indexOf("46000") >= 0 || imsi.indexOf("46002") >= 0 || imsi.indexOf("46007") >= 0 || imsi.indexOf("46020") >= 0) {
            return 1;
        }
        if (imsi.equals("46001") || imsi.equals("46006") || imsi.equals("46009")) {
            return 2;
        }
        if (imsi.equals("46003") || imsi.equals("46005") || imsi.equals("46011") || imsi.equals("20404")) {
            return 3;
        }
        return 0;
    }

    /**
     * Every pay method follows this shape: buy type 2 or 3 shows PaySdk's choose screen, and any
     * other type shows its direct screen, passing the same charge code, target, and the name of
     * the result callback.
     */
    public static void payRmb5(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb5", target, "payresult_rmb5");
        } else {
            PaySdk.showPaySDK("pay_rmb5", target, "payresult_rmb5");
        }
    }

    public static void payRmb10(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb10", target, "payresult_rmb10");
        } else {
            PaySdk.showPaySDK("pay_rmb10", target, "payresult_rmb10");
        }
    }

    public static void payRmb29(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb29", target, "payresult_rmb29");
        } else {
            PaySdk.showPaySDK("pay_rmb29", target, "payresult_rmb29");
        }
    }

    public static void payRmb8(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb8", target, "payresult_rmb8");
        } else {
            PaySdk.showPaySDK("pay_rmb8", target, "payresult_rmb8");
        }
    }

    public static void payRmb4(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb4", target, "payresult_rmb4");
        } else {
            PaySdk.showPaySDK("pay_rmb4", target, "payresult_rmb4");
        }
    }

    public static void payTH(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_th", target, "payresult_th");
        } else {
            PaySdk.showPaySDK("pay_th", target, "payresult_th");
        }
    }

    /**
     * Logs the buy type, then charges code pay_rmb15 while reporting through payresult_lb15.
     */
    public static void payLB15(HaxeObject target) {
        System.out.println("UpdateGame.getBuyType()11111==" + UpdateGame.getBuyType());
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb15", target, "payresult_lb15");
        } else {
            PaySdk.showPaySDK("pay_rmb15", target, "payresult_lb15");
        }
    }

    public static void pay_RmbVip1(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb5Vip1", target, "payresult_rmbVip1");
        } else {
            PaySdk.showPaySDK("pay_rmb5Vip1", target, "payresult_rmbVip1");
        }
    }

    public static void payRmbVip2(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb10Vip2", target, "payresult_rmbVip2");
        } else {
            PaySdk.showPaySDK("pay_rmb10Vip2", target, "payresult_rmbVip2");
        }
    }

    public static void pay_LBVip3(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb15Vip3", target, "payresult_lbVip3");
        } else {
            PaySdk.showPaySDK("pay_rmb15Vip3", target, "payresult_lbVip3");
        }
    }

    public static void payLB20(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_lb20", target, "payresult_lb20");
        } else {
            PaySdk.showPaySDK("pay_lb20", target, "payresult_lb20");
        }
    }

    public static void payLottery20(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_cj20", target, "payresult_Lottery20");
        } else {
            PaySdk.showPaySDK("pay_cj20", target, "payresult_Lottery20");
        }
    }

    public static void payBuySecondPlane(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("payBuy_SecondPlane", target, "payresult_BuySecondPlane");
        } else {
            PaySdk.showPaySDK("payBuy_SecondPlane", target, "payresult_BuySecondPlane");
        }
    }

    public static void payfuhuo(HaxeObject target) {
        if (UpdateGame.getBuyType() == 2 || UpdateGame.getBuyType() == 3) {
            PaySdk.showPayChooseSDK("pay_rmb2fuhuo", target, "payresult_fuhuo");
        } else {
            PaySdk.showPaySDK("pay_rmb2fuhuo", target, "payresult_fuhuo");
        }
    }

    /**
     * Always creates a new UpdateGame, replacing any kept by IsHaveInternet, and registers an
     * UpgradeListener that will store the download url and name for startGameUpdate.
     */
    public static void setShowUpgrade(HaxeObject target) {
        System.out.println("setShowUpgrade-----");
        uGame = new UpdateGame(GameActivity.getContext());
        System.out.println("UpdateGame");
        uGame.setShowUpgrade(new UpgradeListener(target));
    }

    /**
     * Does nothing until uGame exists; apkUrl and apkName stay null until
     * UpgradeListener.showUpgrade has run, so call this only after that callback.
     */
    public static void startGameUpdate(HaxeObject target) {
        if (uGame != null) {
            uGame.updateDownLoad(apkUrl, apkName, "星火飞机大战");
        }
    }

    /**
     * Reports the package's version name through setAppVerionName. A null or empty name returns
     * without calling target, while a lookup exception is logged and target is still called with
     * an empty string.
     */
    public static void getAppVersion(HaxeObject target) {
        String versionName = "";
        try {
        	PackageManager packageManager = GameActivity.getContext().getPackageManager();
        	PackageInfo packageInfo = packageManager.getPackageInfo(GameActivity.getContext().getPackageName(), 0);
        	versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
            	return;
            }
        } catch (Exception e) {
        	Log.e("VersionInfo", "Exception", e);
        }
        target.call("setAppVerionName", new Object[]{versionName});
    }

    /**
     * Reads the app id and a signature digest, then posts login_1 only if MessageManager.init
     * returns 1; any other result skips the login message silently.
     */
    public static void serverLogIn(HaxeObject target) {
        Context context = GameActivity.getContext();
        String appid = getAppId(context);
        String md5 = new CheckMd5().getSingInfo("iisnglepqsdgetttl", context);
        if (1 == MessageManager.getInstance().init(context, 1026, appid, md5)) {
            MessageManager.getInstance().postMsg("login_1", "", "");
        }
    }

    public static void showDuiHuan(HaxeObject target) {
        PaySdk.ShowDuiHuan(target);
    }

    /**
     * Initializes PaySdk with the game instance before calling getShowDuiHuanMa; showDuiHuan above
     * calls PaySdk without this step.
     */
    public static void showBaidu(HaxeObject target) {
        PaySdk.initPay(GameActivity.getInstance(), -1);
        PaySdk.getShowDuiHuanMa(target);
    }

    /**
     * Returns the whole xo.appid asset as a string, or an empty string when it can't be read. The
     * buffer is sized by available() and filled by a single read call, and the bytes are decoded
     * with the platform default charset.
     */
    public static String getAppId(Context context) {
        String appid = "";
        try {
            InputStream ins = context.getResources().getAssets().open("xo.appid");
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            appid = new String(buffer);
            Log.i(null, "渠道号" + appid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * The four statisticEvent methods forward their arguments to the matching postMsg overload;
     * target is unused.
     */
    public static void statisticEvent_one(String msgid, HaxeObject target) {
        MessageManager.getInstance().postMsg(msgid);
    }

    public static void statisticEvent_two(String msgid, String ext, HaxeObject target) {
        MessageManager.getInstance().postMsg(msgid, ext);
    }

    public static void statisticEvent_three(String msgid, String ext, String extLabel, HaxeObject target) {
        MessageManager.getInstance().postMsg(msgid, ext, extLabel);
    }

    public static void statisticEvent_four(String msgid, String ext, String extLabel, String data, HaxeObject target) {
        MessageManager.getInstance().postMsg(msgid, ext, extLabel, data);
    }

    /**
     * Disclaimer, RealName and Jiazhang post their page or activity opener to the UI thread and
     * ignore target.
     */
    public static void Disclaimer(HaxeObject target) {
    	GameActivity.getInstance().runOnUiThread(new DisclaimerOpener());
    }
    
    public static void RealName(HaxeObject target) {
    	GameActivity.getInstance().runOnUiThread(new ComfirmActivityRunnable());
    }
    
    public static void Jiazhang(HaxeObject target) {
    	GameActivity.getInstance().runOnUiThread(new JiazhangOpener());
    }

    /**
     * Created by loadSoundToSys; null until then.
     */
    private static SoundPool soundPool;
    /**
     * Maps keys 1, 2 and 3 to the SoundPool sound ids for crystal, shot1 and b0.
     */
    private static HashMap<Integer, Integer> spMap;
    /**
     * Written by UpgradeListener.showUpgrade and read by startGameUpdate.
     */
    static String apkUrl;
    static String apkName;
    /**
     * Set by setShowUpgrade, or by IsHaveInternet when no network info exists and
     * UpdateGame.instance is null.
     */
    static UpdateGame uGame;
}
