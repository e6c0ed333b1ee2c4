package com;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class PhoneNumInputRunnable implements Runnable{

	public PhoneNumInputRunnable(HaxeObject Ho) {
		target=Ho;
	}

	@Override
	public final void run() {
			Context context = GameActivity.getInstance().getContext();
			final EditText phoneNumField = new EditText(context); //初始化输入框
			phoneNumField.setFocusable(true);
			phoneNumField.setFocusableInTouchMode(true);
			InputFilter filter = new InputFilter.LengthFilter(11);
			InputFilter[] filters = new InputFilter[]{filter};
			phoneNumField.setFilters(filters);
			Context context1 = GameActivity.getInstance().getContext();
			new AlertDialog.Builder(context1).setTitle("请输入手机号").setView(phoneNumField)
					.setCancelable(false)
					.setPositiveButton("确定", new PhoneNumInputListener(this,phoneNumField))
					.show();	
	}
	final HaxeObject target;
}
