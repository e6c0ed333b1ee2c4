package com.jallatro.pay.alipay;

import android.content.Context;

// SKELETON: to be written for real (issue 3)
public class MobileSecurePayHelper {
	public MobileSecurePayHelper(Context context, AlipayPlugInitResult result) {
	}

	public boolean detectMobile_sp() {
		return false;
	}
}
