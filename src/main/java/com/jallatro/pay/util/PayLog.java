/*
 * Forwards messages to Android's debug log under the given tag.
 */
package com.jallatro.pay.util;

import android.util.Log;

public class PayLog {
	public static void Log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
