/*
 * Shows a short network-unavailable toast on the game's context; Test.showToastOfUnavalibleNetWork
 * posts it to the UI thread.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import org.haxe.lime.GameActivity;

final class NetworkUnavailableToast implements Runnable {

	@Override
	public void run() {			
		Context context = GameActivity.getContext();
		Toast.makeText(context, "网络连接不可用！", Toast.LENGTH_SHORT).show();			
	}    	
}
