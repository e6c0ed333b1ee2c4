package com.nortetra.util;

import android.content.Context;

// SKELETON: to be written for real (issue 5)
public class ClientUtil {
	public static String getIMEI(Context context) { return ""; }
}
