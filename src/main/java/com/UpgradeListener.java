package com;

import android.util.Log;

import com.jallatro.pay.util.update.IShowUpgrade;

import org.haxe.lime.HaxeObject;

final class UpgradeListener implements IShowUpgrade{
	
	public UpgradeListener(HaxeObject Ho) {
		target=Ho;
	}

	// 更新窗口回调：arg1 是下载地址，arg5 是文件名，供 Test.startGameUpdate 使用
	@Override
	public void showUpgrade(boolean arg0, String arg1, String arg2,
			String arg3, String arg4, String arg5) {		
		Log.v("", "arg0=" + arg0 + ",arg1=" + arg1 + ",arg2=" + arg2 + ",arg3="
				+ arg3 + ",arg4=" + arg4 + ",arg5=" + arg5);
		Test.apkUrl=arg1;
		Test.apkName=arg5;
		target.call("gameUpdateWinShow", new Object[]{});
		//arg2 为 "0" 时通知游戏设置取消按钮
		if (arg2.equals("0")) {
			target.call("setCancleBtn", new Object[]{});
		}
	}
	
	final HaxeObject target;
}
