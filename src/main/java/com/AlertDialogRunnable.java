/*
 * Shows a non-cancelable alert with a single Yes button on whichever thread runs it, handing
 * AlertYesListener a reference to itself so the listener can reach target.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class AlertDialogRunnable implements Runnable{
	public AlertDialogRunnable(HaxeObject target) {
		this.target = target;
	}
	@Override
	public final void run() {
		// Logs the running thread's id, narrowed to int by Test.gettid.
		Log.d("NME", Test.gettid()+":" + "runing...alert");
		Context context = GameActivity.getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("this is alert")
			.setTitle("alert")
			.setCancelable(false)
			.setPositiveButton("Yes", new AlertYesListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
			
	}
	final HaxeObject target;
};
