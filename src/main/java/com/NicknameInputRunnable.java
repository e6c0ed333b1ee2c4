/*
 * Builds a non-cancelable dialog holding a single text field, so the confirm button is the only
 * way out; NicknameInputListener reads the field and reports back through target.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class NicknameInputRunnable implements Runnable{

	public NicknameInputRunnable(HaxeObject target) {
		this.target = target;
	}

	@Override
	public final void run() {
			Context context = GameActivity.getContext();
			final EditText inputField = new EditText(context);
			inputField.setFocusable(true);
			inputField.setFocusableInTouchMode(true);
			// LengthFilter counts chars, so any five characters fit, Chinese or not, and extra
			// typing or pasted text is cut at five.
			inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			new AlertDialog.Builder(context).setTitle("请输入昵称").setMessage("最多支持5个中文字符").setView(inputField)
					.setCancelable(false)
					.setPositiveButton("确定", new NicknameInputListener(this,inputField))
					.show();
	}	
	final HaxeObject target;
}
