package com.jallatro.mypay;

import android.content.Context;

// SKELETON: to be written for real (issue 4)
public class CheckMd5 {
	public String getSingInfo(String key, Context context) { return ""; }
}
