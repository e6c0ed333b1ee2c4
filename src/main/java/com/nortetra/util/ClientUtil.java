/*
 * Delegates to PubUtils.getImei, so the client and pay code read the device id the same way.
 */
package com.nortetra.util;

import android.content.Context;

import com.jallatro.pay.util.PubUtils;

public class ClientUtil {
	/** The device id, "" without a context or when it can't be read. */
	public static String getIMEI(Context context) {
		return PubUtils.getImei(context);
	}
}
