/*
 * Builds and shows a cancelable exit-confirmation dialog whose exit button delegates to
 * ExitConfirmListener.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;

import org.haxe.lime.GameActivity;

final class ExitConfirmRunnable implements Runnable{

	@Override
	public final void run() {
		Context context = GameActivity.getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示：").setMessage("确定退出吗？")
			.setCancelable(true).setPositiveButton("退出", new ExitConfirmListener()).setNegativeButton("取消", null);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();			
	}			
}
