package com.jallatro.pay;

import android.app.Activity;

// SKELETON: to be written for real (issue 3)
public class Payment {
	public static PayConfig config;

	public static Payment getInstance(Activity context, int type) {
		return null;
	}

	public static String getAppid() {
		return null;
	}

	public void payFeiji(int payNumber, int rmb, String codeType, String xo, PayCallback payCallback) {
	}

	public void payByChooseDialog(int payNumber, int rmb, String codeType, String xo, boolean showUnicomWo,
			boolean showAlipay, boolean isRepay, PayCallback payCallback) {
	}

	public void closeProgressDialog() {
	}

	public static void handlePayResult(String result, int code) {
	}
}
