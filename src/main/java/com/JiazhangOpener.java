/*
 * Opens the jiazhang page in an AUTOTHINK view over the GameActivity instance when run.
 */
package com;

import com.autothink.comfirm.AUTOTHINK;

import org.haxe.lime.GameActivity;

final class JiazhangOpener implements Runnable{

	@Override
	public final void run() {
		AUTOTHINK.OpenUrlInView(GameActivity.getInstance(), "http://cs.example/jiazhang.jsp");
	}

}
