package com.nortetra.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ClientUtil {
	/** The device id, "" without a context or when it can't be read. */
	public static String getIMEI(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
