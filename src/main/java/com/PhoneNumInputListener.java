/*
 * Handles the confirm button of the phone-number dialog: it closes the dialog, then sends the
 * field's text, at most eleven characters, to the runnable's Haxe target through setPhoneNum.
 */
package com;

import android.content.DialogInterface;
import android.widget.EditText;

final class PhoneNumInputListener implements DialogInterface.OnClickListener{
	public PhoneNumInputListener(PhoneNumInputRunnable phoneNumInputRunnable,EditText editText) {
		phoneField=editText;
		phoneRunnable=phoneNumInputRunnable;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		phoneRunnable.target.call("setPhoneNum", new Object[]{phoneField.getText().toString()});
	}			
	final EditText phoneField;
	final PhoneNumInputRunnable phoneRunnable;
}
