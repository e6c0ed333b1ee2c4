package com.jallatro.singlegamepay.core;

import android.app.Activity;
import android.content.Context;

// SKELETON: to be written for real (issue 4)
public class SendCode {
	public SendCode(Activity context) {
	}

	public void duihuan_paycode(Context context, String text) {
	}
}
