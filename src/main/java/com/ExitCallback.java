/*
 * Receives the billing library's exit result: confirming ends the whole process, while cancelling
 * does nothing so play resumes.
 */
package com;

import cn.cmgame.billing.api.GameInterface;

final class ExitCallback implements GameInterface.GameExitCallback{

	@Override
	public final void onConfirmExit() {
		//游戏确定退出时执行
		System.exit(0);
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public final void onCancelExit() {
		//游戏取消退出时执行，这里不需要用户写任何代码，将会继续游戏

	}
}
