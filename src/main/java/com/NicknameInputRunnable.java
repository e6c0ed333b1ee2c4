package com;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class NicknameInputRunnable implements Runnable{

	public NicknameInputRunnable(HaxeObject Ho) {
		target=Ho;
	}

	@Override
	public final void run() {
			Context context = GameActivity.getInstance().getContext();
			final EditText inputField = new EditText(context);
			inputField.setFocusable(true);
			inputField.setFocusableInTouchMode(true);
			InputFilter filter = new InputFilter.LengthFilter(5);
			InputFilter[] filters = new InputFilter[]{filter};
			inputField.setFilters(filters);
			Context context1 = GameActivity.getInstance().getContext();
			new AlertDialog.Builder(context1).setTitle("请输入昵称").setMessage("最多支持5个中文字符").setView(inputField)
					.setCancelable(false)
					.setPositiveButton("确定", new NicknameInputListener(this,inputField))
					.show();
	}	
	final HaxeObject target;
}
