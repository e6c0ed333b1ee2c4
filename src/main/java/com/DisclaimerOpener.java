/*
 * Opens the disclaimer page in an AUTOTHINK view over the GameActivity instance when run.
 */
package com;

import com.autothink.comfirm.AUTOTHINK;

import org.haxe.lime.GameActivity;

final class DisclaimerOpener implements Runnable{

	@Override
	public final void run() {
		AUTOTHINK.OpenUrlInView(GameActivity.getInstance(), "http://cs.example/disclaimer.jsp");
	}
}
