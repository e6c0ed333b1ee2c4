/*
 * Static bridge between the Haxe game and the payment and analytics SDKs. initPay must run first:
 * it stores the activity in mContext and creates the Payment instance that the pay methods use,
 * and most other methods dereference mContext. Pay requests post to the UI thread, look up the
 * price by product name, and report back through the Haxe object by calling the method named in
 * Pay_result_fun with a "code|orderId|product|carrier" string. Redeem-code flows store a Haxe
 * object in duiHuanHaxeObject, which resultDuiHuan later calls with a method name chosen from the
 * product name. Successful payments set payTime, which blocks further pay requests for five
 * seconds.
 */
package com.jallatro.singlegamepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.game.UMGameAgent;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.pay.util.update.UpdateGame;
import com.jallatro.singlegamepay.core.SendCode;

import org.haxe.lime.HaxeObject;

public class PaySdk {
	/**
	 * Set only by initPay; until then every method that posts to the UI thread or reads the
	 * package manager fails.
	 */
	static Activity mContext = null;
	static Payment payment;
	/**
	 * Sequence number passed to each pay request and incremented once per attempt, on the UI
	 * thread.
	 */
	static int payNumber = 0;
	static SendCode sendCode;
	/**
	 * Shared by both pay methods and read when the result arrives, so a second request made before
	 * the first finishes redirects the first result to the newer method name.
	 */
	public static String Pay_result_fun; // 计费回调
	public static String apikey = "YOUR_BAIDU_STAT_APP_KEY";
	public static String vsersion = "1.1.9";
	static HaxeObject duiHuanHaxeObject = null;
	/**
	 * Starts at 0, so the first request is never throttled; only successful payments update it.
	 */
	static long payTime;
	/** 计费点名称与价格的映射 **/
	public static final String[] chargeCodeName = { "pay_rmb15", "pay_rmb4",
			"pay_rmb10", "pay_rmb20", "pay_rmb29", "pay_th", "pay_rmb5Vip1",
			"pay_rmb10Vip2", "pay_rmb15Vip3", "pay_rmb8", "pay_rmb2fuhuo",
			"payBuy_SecondPlane", "pay_cj20" };

	/**
	 * Index-aligned with chargeCodeName: entry i is the price of product i, e.g. "pay_rmb8" at
	 * index 9 gives 800.
	 */
	public static int[] MMPayCodeRmb = { 1500, 400, 1000, 2000, 2900, 10, 500,
			1000, 1500, 800, 200, 400, 2000 };

	/**
	 * Same layout as MMPayCodeRmb; it differs only at index 5 ("pay_th"), 100 instead of 10.
	 */
	public static int[] MMPayCodeRmbCT = { 1500, 400, 1000, 2000, 2900, 100,
			500, 1000, 1500, 800, 200, 400, 2000 };

	/**
	 * Linear search over chargeCodeName; an unknown or misspelled name leaves rmb at 0 and that 0
	 * is sent as the price.
	 */
	public static int getProductRMB(String name) {
		int rmb = 0;
		for (int i = 0; i < chargeCodeName.length; i++) {
			if (chargeCodeName[i].equals(name)) {
				rmb = MMPayCodeRmb[i];
				break;
			}
		}
		return rmb;
	}

	public static String getAppid(Context mContext) {
		// Falls back to "1000" when PubUtils has no app id.
		return PubUtils.getAppID(mContext)!=null?PubUtils.getAppID(mContext):"1000";
	}

	/**
	 * Stores the callback for resultDuiHuan and builds the SendCode that ShowDuiHuan needs, so
	 * this must run first; always returns -1.
	 */
	public static int getShowDuiHuanMa(HaxeObject obj) {
		try {
			duiHuanHaxeObject = obj;
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sendCode = new SendCode(mContext);
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Chooses the Haxe method that resultDuiHuan calls; names not listed here, such as "pay_th",
	 * "pay_rmb2fuhuo" and "pay_cj20", return "".
	 */
	public static String getDuiHuanProductName(String productName) {
		String productNameNew = "";

		if (productName.equals("pay_rmb15")) {
			productNameNew = "duiHuanResult_lb15";
		} else if (productName.equals("pay_rmb4")) {
			productNameNew = "duiHuanResult_rmb4";
		} else if (productName.equals("pay_rmb10")) {
			productNameNew = "duiHuanResult_rmb10";
		} else if (productName.equals("pay_rmb20")) {
			productNameNew = "duiHuanResult_rmb20";
		} else if (productName.equals("pay_rmb29")) {
			productNameNew = "duiHuanResult_rmb29";
		} else if (productName.equals("pay_rmb5Vip1")) {
			productNameNew = "duiHuanResult_rmb5Vip1";
		} else if (productName.equals("pay_rmb10Vip2")) {
			productNameNew = "duiHuanResult_rmb10Vip2";
		} else if (productName.equals("pay_rmb15Vip3")) {
			productNameNew = "duiHuanResult_rmb15Vip3";
		} else if (productName.equals("pay_rmb8")) {
			productNameNew = "duiHuanResult_rmb8";
		} else if (productName.equals("payBuy_SecondPlane")) {
			productNameNew = "duiHuanResult_SecondPlane";
		}
		return productNameNew;

	}

	/**
	 * Uses the sendCode created by getShowDuiHuanMa; it runs on the UI thread, so an error there
	 * is not caught by this try block.
	 */
	public static int ShowDuiHuan(HaxeObject obj) {
		try {
			duiHuanHaxeObject = obj;
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sendCode.duihuan_paycode(mContext, "");
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Also replaces duiHuanHaxeObject, so a later resultDuiHuan reaches this object.
	 */
	public static int showMore(HaxeObject obj) {
		try {
			duiHuanHaxeObject = obj;
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.play.cn/"));
					mContext.startActivity(intent);

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns 0 if the package info can't be read.
	 */
	public static int getVserionCode() {
		PackageManager packageManager = mContext.getPackageManager();
		int versionCode = 0;
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(mContext.getPackageName(),
					0);
			versionCode = pinfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Returns "" if the package info can't be read.
	 */
	public static String getVserionName() {
		PackageManager packageManager = mContext.getPackageManager();
		String versionNameString = "";
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(mContext.getPackageName(),
					0);
			versionNameString = pinfo.versionName;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionNameString;
	}

	/**
	 * Sends the event to both analytics services on the UI thread; when initPay has not run, the
	 * event is dropped. Always returns 0.
	 */
	public static int setEvent(final String key, final String id, final int acc) {

		try {

			if (mContext != null) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						StatService.onEvent(mContext, key, id, acc);
						UMGameAgent.onEvent(mContext, key);

					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * A non-null id from PubUtils.getBDID replaces the default apikey before StatService is
	 * configured; sessions time out after 30 seconds.
	 */
	public static void initPay(final Activity context, int type) {
		mContext = context;
		if (PubUtils.getBDID(mContext) != null) {
			apikey = PubUtils.getBDID(mContext);

		}
		payment = Payment.getInstance(PaySdk.mContext, type);
		UMGameAgent.init(mContext);
		StatService.setAppKey(apikey);
		StatService.setAppChannel(Payment.getAppid());
		StatService.setSessionTimeOut(30);

	}

	/**
	 * A null context is ignored, so the call is a no-op.
	 */
	public static void onPause(Context mContext) {
		if (mContext != null) {
			StatService.onPause(mContext);
			UMGameAgent.onPause(mContext);
		}

	}

	public static void onResume(Context mContext) {
		if (mContext != null) {
			StatService.onResume(mContext);
			UMGameAgent.onResume(mContext);
		}

	}

	// 计费
	/**
	 * 
	 * @param productName
	 *            pay_xx 计费点名称
	 * @param callback
	 *            计费结果回调对象
	 * @param methodName
	 *            计费结果回调函数名
	 */
	public static int showPaySDK(final String productName,
			final HaxeObject callback, String methodName) {
		// Throttle: if a payment succeeded within the last 5000 ms, only a toast is shown and 0 is
		// returned; e.g. success at t and a new request at t+3000 is refused, while one at t+5001
		// goes through.
		Pay_result_fun = methodName;

		try {
			if ((System.currentTimeMillis() - payTime) <= 5 * 1000) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "亲，您的操作太频繁啦~~~",
								Toast.LENGTH_SHORT).show();

					}
				});

				return 0;
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Price comes from getProductRMB, so an unknown product name is sent with
					// price 0.
					payment.payFeiji(payNumber++, getProductRMB(productName),
							productName, PubUtils.getAppID(mContext),
							new PayCallback() {
								@Override
								public void payResult(int payType, int code,
										String orderId, String reason,
										String err) {

									// 如果是移动的么有支付成功不延迟
									if (PubUtils.getCarrierType(mContext) != 1) {
										// code==0表示支付成功
										if (code == 0) {
											payTime = System.currentTimeMillis();
										}
									}

									// The result reaches the game as one string, e.g. a success
									// for "pay_rmb8" is "0|" + orderId + "|pay_rmb8|" + carrier
									// type.
									callback.call(Pay_result_fun, new Object[] {
											code + "|" + orderId + "|"
													+ productName + "|"
													+ PubUtils.getCarrierType(mContext) });

								}

								@Override
								public void payCardResult(String sdkPayCode,
										String gameMoney, int payType,
										int cardType, String mobile) {
								}
							});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}
	
	/**
	 * Same throttle and result format as showPaySDK, but the user first picks a method in a choice
	 * dialog.
	 */
	public static int showPayChooseSDK(final String productName, final HaxeObject callback, String methodName) {
		Pay_result_fun = methodName;

		try {
			if ((System.currentTimeMillis() - payTime) <= 5 * 1000) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "亲，您的操作太频繁啦~~~",
								Toast.LENGTH_SHORT).show();

					}
				});

				return 0;
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					 boolean isRepay = true;
			         // Buy type 3 passes isRepay false to the dialog; every other buy type passes
			         // true.
			         if(UpdateGame.getBuyType() == 3) {
			        	 isRepay = false;
			         }
					payment.payByChooseDialog(payNumber++, getProductRMB(productName), productName, PubUtils.getAppID(mContext), true, true, isRepay,new PayCallback() {
						  	
								
								@Override
								public void payResult(int payType, int code, String orderId,
										String reason, String err) {


									// 如果是移动的么有支付成功不延迟
									if (PubUtils.getCarrierType(mContext) != 1) {
										// code==0表示支付成功
										if (code == 0) {
											payTime = System.currentTimeMillis();
										}
									}

									callback.call(Pay_result_fun, new Object[] {
											code + "|" + orderId + "|"
													+ productName + "|"
													+ PubUtils.getCarrierType(mContext) });

								}


								@Override
								public void payCardResult(String payMoney,
										String cardType, int payType, int index,
										String extra) {
									
								}
								 
							});	
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

			
		
		return 0;
	}

	/**
	 * Repeats the analytics setup from initPay without touching mContext's Payment instance.
	 */
	public static void statistics() {
		UMGameAgent.init(mContext);
		StatService.setAppKey(apikey);

		StatService.setAppChannel(Payment.getAppid());
		StatService.setSessionTimeOut(30);
	}

	/**
	 * 返回兑换结果函数
	 * 
	 * @param productName
	 *            pay_xx 计费点名称
	 */
	public static void resultDuiHuan(String productName) {
		// Only does something after a redeem flow has stored a Haxe object; the argument is "0|"
		// plus the carrier type, and an unmapped product name yields an empty method name.
		if (duiHuanHaxeObject != null) {
			Log.v("", "duihuan=" + duiHuanHaxeObject);
			duiHuanHaxeObject.call(getDuiHuanProductName(productName),
					new Object[] { 0 + "|" + PubUtils.getCarrierType(mContext) });
		}

	}

	public static void showPaySDK4Alipay(String reason, int feeid, String orderId,
		PayCallback callback) {
		System.out.println("pay.showPaySDK4Alipay" + vsersion);
		if (payment != null) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});

		}

	}

	/**
	 * Calls back at once on the calling thread with the carrier type as a string; always returns
	 * 0.
	 */
	public static int getPhoneType(HaxeObject callback, String functionStr) {
		callback.call(functionStr, new Object[] { PubUtils.getCarrierType(mContext)
				+ "" });
		return 0;
	}

}
