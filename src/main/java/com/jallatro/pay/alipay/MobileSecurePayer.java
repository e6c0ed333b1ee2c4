package com.jallatro.pay.alipay;

import android.app.Activity;
import android.os.Handler;

// SKELETON: to be written for real (issue 3)
public class MobileSecurePayer {
	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		return false;
	}
}
