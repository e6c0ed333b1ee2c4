/*
 * Builds a non-cancelable dialog with one text field for a phone number; PhoneNumInputListener
 * reads the field on confirm and reports to target.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class PhoneNumInputRunnable implements Runnable{

	public PhoneNumInputRunnable(HaxeObject target) {
		this.target = target;
	}

	@Override
	public final void run() {
			Context context = GameActivity.getContext();
			final EditText phoneNumField = new EditText(context); //初始化输入框
			phoneNumField.setFocusable(true);
			phoneNumField.setFocusableInTouchMode(true);
			// Only the length is limited, to eleven chars; no input type is set, so letters are
			// accepted and the Haxe side gets the raw text.
			phoneNumField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			new AlertDialog.Builder(context).setTitle("请输入手机号").setView(phoneNumField)
					.setCancelable(false)
					.setPositiveButton("确定", new PhoneNumInputListener(this,phoneNumField))
					.show();	
	}
	final HaxeObject target;
}
