/*
 * Handles the confirm button of the nickname dialog: it closes the dialog, then sends the field's
 * current text, already capped at five characters, to the runnable's Haxe target through
 * setUserName.
 */
package com;

import android.content.DialogInterface;
import android.widget.EditText;

final class NicknameInputListener implements DialogInterface.OnClickListener{
	public NicknameInputListener(NicknameInputRunnable nicknameInputRunnable,EditText editText) {
		inputField=editText;
		inputRunnable=nicknameInputRunnable;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
		inputRunnable.target.call("setUserName", new Object[]{inputField.getText().toString()});
	}			
	final EditText inputField;
	final NicknameInputRunnable inputRunnable;
}
