/*
 * Opens the AUTOTHINK confirm activity from the running GameActivity instance when run.
 */
package com;

import com.autothink.comfirm.AUTOTHINK;

import org.haxe.lime.GameActivity;

final class ComfirmActivityRunnable implements Runnable{

	@Override
	public final void run() {
		AUTOTHINK.EnterComfirmActvity(GameActivity.getInstance());
	}
}
