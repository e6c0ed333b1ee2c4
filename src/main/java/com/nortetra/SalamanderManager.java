/*
 * Game-side client for a server that lists promotional activities and keeps a ranking. Haxe calls
 * the static methods; the lazily created singleton owns a GameClient whose callbacks, registered
 * once in initAction, deliver server replies asynchronously. checkActivityState must be called
 * first: it stores checkStateCallBack, which every activity reply and show method uses, and it
 * requests the activity list that fills activityMap. Rank methods store rankListCallBack, and
 * isRankListTimeOut decides how the rank reply is shown. Rank and score requests need a logged-in
 * user; without one they trigger a login instead.
 */
package com.nortetra;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nortetra.util.ClientUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;
import org.json.JSONObject;

public class SalamanderManager {

	/**
	 * Activity ids that set the controlUI flags in initAction.
	 */
	private static final int REWARD_ACTIVITY = 13;
	private static final int ACCESSORY_ACTIVITY = 17;
	private static final int PHONE_ACTIVITY = 10;
	private static final int GENERAL_ACTIVITY = 26;

	/**
	 * 游戏id
	 */
	private static final int GAME_ID = 1026;

	/**
	 * 请求url地址
	 */
	private static final String URL = "https://server.example:86/client/index.jsp";
	/**
	 * 按活动id保存的活动
	 */
	static HashMap<Integer, com.nortetra.pojo.activity.GameActivity> activityMap = new HashMap<>();

	private static SalamanderManager instance = null;


	/**
	 * Created by the first getInstance call.
	 */
	static GameClient client ; // 客户端

	/**
	 * Holds ClientUtil.getIMEI's result; matched against each rank entry's "mac" to find the
	 * player's own row.
	 */
	private static String MAC = "";

	static HaxeObject rankListCallBack = null;

	/**
	 * Set to true by setActivityUnShow and never reset, after which doActivity returns early.
	 */
	private static boolean isActivityShow = false;
	
	/**
	 * Chooses the rank reply branch: rankingList sets it false, setRankTimeOut sets it true.
	 */
	static boolean isRankListTimeOut = false;
	/**
	 * Set only by checkActivityState; the show methods call this object, not their own callBack
	 * argument.
	 */
	private static HaxeObject checkStateCallBack;
	/**
	 * 检查游戏号和版本号
	 */
	public static void checkActivityState(HaxeObject callBack){

		// Stored before the request so the controlUI reply has somewhere to go.
		checkStateCallBack = callBack;
		System.out.println("checkActivityState");

		String appId = getAppId(GameActivity.getContext());

		String versionName = getAppVersionName( GameActivity.getContext());
	

		// appId and versionName are passed on, but getAllActivityList ignores both.
		getInstance(GameActivity.getContext()).getAllActivityList(appId, versionName);


	}

	/**
	 * 显示活动的结束时间
	 * @param avId 活动id
	 * @param callBack
	 */
	public static void getAndShowActivity(String avId,HaxeObject callBack)
	{
		System.out.println("getAndShowActivity");
		// Integer.parseInt throws NumberFormatException for a non-numeric avId; an unknown id does
		// nothing.
		com.nortetra.pojo.activity.GameActivity activityToShow = getGameActivity(Integer.parseInt(avId));
		if(activityToShow!=null)
		{
			System.out.println("getAndShowActivity callback");
			// A null end date is sent as "0000-00-00 00:00:00".
			String endDate = dateToExactString(activityToShow.getEndDate());
			checkStateCallBack.call("showActivityDetail", new Object[]{endDate});
		}
	}

	/**
	 * 显示活动是否有效，有效打开弹窗
	 * @param avId 活动id
	 * @param callBack
	 */
	public static void getAndShowBounced(String avId,HaxeObject callBack){

		System.out.println("getAndShowBounced");
		// The presence of the id in activityMap is enough to open the window, whether or not the
		// activity is online.
		com.nortetra.pojo.activity.GameActivity activityToShow = getGameActivity(Integer.parseInt(avId));
		System.out.println("activityToShow===" + activityToShow);

		if(activityToShow != null)
		{
			checkStateCallBack.call("setBouncedWindow", new Object[]{});
		}
	}

	/**
	 * Push通知
	 * @param avId 活动id
	 * @param callBack
	 */
	public static void getAndShowPush(String avId,HaxeObject callBack){
		com.nortetra.pojo.activity.GameActivity activityToShow = getGameActivity(Integer.parseInt(avId));
		if(activityToShow!=null)
		{

			// Sends the activity's content text to showPushDetail.
			String content = activityToShow.getContent();
			checkStateCallBack.call("showPushDetail", new Object[]{content});
		}

	}
	/**
	 * 从assets读取渠道号
	 */
	public static String getAppId(Context context){

		String msg = "";
		 try {

			 // Reads the whole xo.appid asset, sized by available(), with the platform charset and
			 // no trimming; any failure returns "".
			 InputStream inputStream = context.getResources().getAssets().open("xo.appid");
			 int length = inputStream.available();
			 byte[] buffer = new byte[length];
			 inputStream.read(buffer);
			 inputStream.close();
			 msg = new String(buffer);
			 Log.i(null, "渠道号"+msg);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return msg;
	}
	
	 /** 获取API版本       
	   * String 类型       
	   */
	     public static String getAppVersionName(Context context) {
	        String versionName = "";
	        try {
	            // ---get the package info---
	            PackageManager pm = context.getPackageManager();
	            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
	            versionName = pi.versionName;
	            // A null or empty versionName, or any exception, yields "".
	            if (versionName == null || versionName.length() <= 0) {
	                return "";
	            }
	          
	        } catch (Exception e) {
	            Log.e("VersionInfo", "Exception", e);
	        }
	        return versionName;
	    }
	 
		public static com.nortetra.pojo.activity.GameActivity getGameActivity(int key){

		    return activityMap.get(key);
		}


	/**
	 * The first call builds the client, registers all reply handlers through initAction and reads
	 * the IMEI; later calls ignore context.
	 */
	public static SalamanderManager getInstance( Context context  ) {
		if( instance == null ) {
			instance = new SalamanderManager();

			client = GameClient.getInstance().init(URL ,context);
			instance.initAction();

			MAC = ClientUtil.getIMEI(context);
		}
		return instance;
	}

	public static String dateToExactString(final Date date) {
		String str = "0000-00-00 00:00:00";
		try {
			if (date != null) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				str = formatter.format(date);
			}
		} catch (Exception e) {
		}
		return str;
	}
	/**
	 * Both arguments are unused; the request carries only what GameClient holds.
	 */
	public void getAllActivityList(String gameId,String gameVersion)
	{
		client.getAllActivityList();
	}


	/**
	 * 判断活动id为x的活动是否有效
	 */
	public static boolean isActivityOn(String avId,HaxeObject callBack){



		// True whenever the id is in activityMap, even if the activity is offline.
		boolean result = false;
		com.nortetra.pojo.activity.GameActivity activityToShow = getGameActivity(Integer.parseInt(avId));
		if(activityToShow != null)
		{
			result = true;
		}

		return result;
	}

	public static void setActivityUnShow(HaxeObject callBack){

		isActivityShow = true;
	}
	
	/**
	 * Makes the next rank reply show only the first entry via updateNewNameInfo.
	 */
	public static void setRankTimeOut(HaxeObject callBack){
		isRankListTimeOut = true;
	}
	
	public static void sendChangeName(String name ,HaxeObject callBack){
		
		getInstance(GameActivity.getContext()).updateNickName(name);
		
	}
	

	/**
	 * 提交手机号，并附带渠道号
	 */
	public static void sendAndShowActivity(String content,HaxeObject callBack) {

		
		// The app id is passed as gameId, which submitPhoneInfo does not forward.
		getInstance(GameActivity.getContext() ).submitPhoneInfo(content,getAppId( GameActivity.getContext() ));
	}


	public static void main( String[] args ) {
		getInstance( null ).getAllActivityList("123", "123");
	}

	public void initAction(){
		
		System.out.println("initAction");
		// 获取所有活动的返回数据
		client.callBack_AllActivityList(new ActionListener() {
					@Override
				public void actionPerformed(Object obj) {

						// Unchecked cast; the reply is expected to be a list of activities.
						List<com.nortetra.pojo.activity.GameActivity> activityList = (List<com.nortetra.pojo.activity.GameActivity>) obj;
						// Cleared first so activities the server no longer lists are dropped.
						activityMap.clear();
						for (com.nortetra.pojo.activity.GameActivity activity : activityList) {
							activityMap.put(activity.getId(), activity);
						}
						HashMap<String, String> hashMap = new HashMap<>();
						for (int id : activityMap.keySet()) {
							com.nortetra.pojo.activity.GameActivity activity = activityMap.get(id);
							// Offline activities add no flag, so the JSON holds only keys for
							// online ones; e.g. online ids 13 and 26 give isReward and isActivity
							// set to "true".
							if (!activity.isOnline()) {
								continue;
							}
							if (id == REWARD_ACTIVITY) {
								hashMap.put("isReward", "true");
							}
							if (id == ACCESSORY_ACTIVITY) {
								hashMap.put("isAccessory", "true");
							}
							if (id == PHONE_ACTIVITY) {
								hashMap.put("isPhone", "true");
							}
							if (id == GENERAL_ACTIVITY) {
								hashMap.put("isActivity", "true");
							}
						}
						JSONObject jsonObject = new JSONObject(hashMap);
						String result = jsonObject.toString();
						checkStateCallBack.call("controlUI", new Object[] { result });

					}
		});

		// 获取活动手机充值数据
		client.callBack_SubmitPhoneInfo( new ActionListener() {

			@Override
			public void actionPerformed(Object obj) {
				String msg = (String) obj;
				// XO-201 0000
				if(msg.equals("XO-2010000"))
				{
					System.out.println("message"+"成功");
					checkStateCallBack.call("canShowGamePreview", new Object[]{true});
				}
				else
				{
					System.out.println("message"+"失败");
					checkStateCallBack.call("canShowGamePreview", new Object[]{false});
				}


			}
		});


		// 获取服务器数据超时调用
		client.doNetWorkError( new ActionListener() {
			
			@Override
			public void actionPerformed(Object obj) {
				
			}
		} );
		// 断开链接回掉
		client.callBack_Dropped(new ActionListener() {
			
			@Override
			public void actionPerformed(Object obj) {
				
			}
		});
		
		// 登入验证回调
		client.callBack_LoginMac( new ActionListener() {
			
			@Override
			public void actionPerformed(Object obj) {
			}
		} );
		
		
		client.callBack_getRankList(new ActionListener() {
			
			@Override
			public void actionPerformed(Object obj) {
				
				System.out.println("rankList"+obj);
				
				List<Map> rankList =(List<Map>) obj ;
				
				// Timed-out branch: a non-empty list sends only its first entry.
				if(isRankListTimeOut)
				{
					
					System.out.println("修改名字好啦");
					
					 if(rankList.size()>0)
					 {
						 
						 String name = ( String ) rankList.get( 0 ).get( "nickname" );
						 
						 // The point is read as a Double and truncated by the int cast, e.g.
						 // 1234.7 shows as "1234".
						 double point = ( Double ) rankList.get( 0 ).get( "point" );
						 String userName = name +"   "+ (int)point;
						 rankListCallBack.call("updateNewNameInfo",new Object[]{ userName });
					 }
					
				}
					 else
					{
					
					// A null list is ignored only in this branch.
					if (  rankList == null ){
						return;
					}
					System.out.println("rankListSuccess too");
					
					int size = rankList.size();
					String content = "";
					String yourname = "";
					double yourpoint = 0;
					int userRank = 0;
					
					System.out.println(""+size);
					
					if( size == 0 ) { // 不上榜
						return;
					}
					else if( size > 0 ) {
						
						// Builds one line per entry, e.g. two entries give "1. A   500\n2. B
						// 320\n"; the row whose mac equals MAC supplies the player's name, point
						// and 1-based rank.
						for( int i = 0; i < rankList.size(); i ++ ) {
							
							Map rank = rankList.get( i );
							String name = ( String ) rank.get( "nickname" );
							double point =( Double ) rank.get( "point" );
							
							if(MAC.equals(rank.get("mac")))
							{
								yourpoint = point;
								userRank = i+1;
								yourname = name;
							}
						
							String userName = name +"   "+ (int)point;
							
							System.out.println(""+userName);
							
							
							String stamp = i + 1 + ". ";
	
							content += stamp + userName + "\n";
								
						}
					}
					
					// When no row matches MAC, the player fields are sent as "", "0" and "0".
					rankListCallBack.call("setEditBoxText",new Object[]{ content, yourname, ((int)yourpoint)+"", userRank+"" });
					
				}
			}
		});

		


	}

	/**
	 * 显示活动详情
	 * @param game
	 */	
	public void doActivity( final com.nortetra.pojo.activity.GameActivity game ) {
		
		// After setActivityUnShow, no detail is shown.
		if(isActivityShow)
		{
			return ;
		}
		
		String title = game.getTitle();
		String info = game.getContent();
		String appId = game.getG1();
		
	    System.out.println(title);
	    System.out.println(info);
	    System.out.println(appId);
	    
	    // Replaces every occurrence of the letters "br" with a line break.
	    String finalInfo = info.replace("br", "\n");
  
		
		// Sends three arguments to showActivityDetail, while getAndShowActivity sends one.
		checkStateCallBack.call("showActivityDetail", new Object[]{title, finalInfo, appId});	    
		
	}


	/**
	 * 梦工厂的排行榜fun
	 * @param callBack 排行榜回调
	 */
	public static void rankingList(HaxeObject callBack) {

		// Reset before the request so the reply lists the full ranking unless setRankTimeOut runs
		// first.
		isRankListTimeOut = false;
		rankListCallBack = callBack;
		
		getInstance(GameActivity.getContext()).getRankList(2);
		System.out.println("排行榜请求");
	}
	/**
	 * 梦工厂的登陆fun
	 */

	public static void rankingLogin(HaxeObject callBack) {

		getInstance(GameActivity.getContext()).login();
	}

	/**
	 * 梦工厂的提交分数fun
	 */
	public static void sumbitScore(String xx,String yy,HaxeObject callBack) {

		// Both strings must parse as ints: xx is the point, yy the rank, under rank type 2.
		getInstance(GameActivity.getContext()).submitRankPoint(2, Integer.parseInt(xx), Integer.parseInt(yy));
	}
	public void submitPhoneInfo(String phone, String gameId) {
		
		client.submitPhoneInfo( phone );
	}
	
	public void login(){
		
		client.loginMac();
		System.out.println("loginSuccess");
	}
	
	public void submitRankPoint(int type, int point, int rank) {
		
		// Without a logged-in user this only starts a login; the score is not kept, so the caller
		// must submit it again.
		if( client.getUser()!=null){
			System.out.println("-------client.submitRankPoint");
			client.submitRankPoint(type, point, rank);
		}
		else{
			client.loginMac();
		}

	}




	public void getRankList(int gameId)
	{
		// Like submitRankPoint, a missing user starts a login and the list request is not
		// repeated.
		if(client.getUser()!=null){
			client.getRankList(gameId);
		}
		else{
			client.loginMac();
		}

	}
	


	public void updateNickName(String nickName)
	{
		client.updateNickName(nickName);
		System.out.println("更新昵称");
	}
	
}
