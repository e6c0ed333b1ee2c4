/*
 * Shows a short success toast on the game's context; it must run on the UI thread, as
 * Test.showToastSuccess arranges.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import org.haxe.lime.GameActivity;

final class ExchangeSuccessToast implements Runnable {

	@Override
	public void run() {			
		Context context = GameActivity.getContext();
		Toast.makeText(context, "兑换成功！", Toast.LENGTH_SHORT).show();			
	}    	
}
