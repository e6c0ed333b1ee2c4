// Stand-in for Baidu's statistics SDK: logs what it is given under the tag StatService.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void setAppKey(String key) {
		Log.i(TAG, "setAppKey " + key);
	}

	public static void setAppChannel(String channel) {
		Log.i(TAG, "setAppChannel " + channel);
	}

	public static void setSessionTimeOut(int seconds) {
		Log.i(TAG, "setSessionTimeOut " + seconds);
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		// Only logged here; Baidu's SDK records the event instead.
		Log.i(TAG, "onEvent " + eventId + " " + label + " " + acc);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}
}
