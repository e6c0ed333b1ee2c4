// Stand-in for Umeng's game statistics SDK: logs what it is given under the tag UMGameAgent.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void init(Context context) {
		Log.i(TAG, "init " + context);
	}

	public static void onEvent(Context context, String eventId) {
		// Nothing is counted or sent, unlike Umeng's agent.
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}
}
