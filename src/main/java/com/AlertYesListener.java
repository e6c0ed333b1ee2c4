/*
 * Handles the Yes button of the alert built by AlertDialogRunnable, calling onYes on that
 * runnable's Haxe target with one fixed string argument.
 */
package com;

import android.content.DialogInterface;
import android.util.Log;

final class AlertYesListener implements DialogInterface.OnClickListener{
	public AlertYesListener(AlertDialogRunnable alertDialogRunnable) {
		alertRunnable=alertDialogRunnable;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which){
		Log.d("NME", Test.gettid()+":" + "click yes");
		alertRunnable.target.call("onYes", new Object[]{"shit"});
	}
	final AlertDialogRunnable alertRunnable;
}
