/*
 * Callback from UpdateGame's upgrade check: it stores the download url and apk name in Test's
 * statics for startGameUpdate, then tells the Haxe target to show its update window.
 */
package com;

import android.util.Log;

import com.jallatro.pay.util.update.IShowUpgrade;

import org.haxe.lime.HaxeObject;

final class UpgradeListener implements IShowUpgrade{
	
	public UpgradeListener(HaxeObject target) {
		this.target = target;
	}

	// 更新窗口回调：url 与 apkName 供 Test.startGameUpdate 使用
	@Override
	public void showUpgrade(boolean show, String url, String force,
			String version, String info, String apkName) {		
		Log.v("", "show=" + show + ",url=" + url + ",force=" + force + ",version="
				+ version + ",info=" + info + ",apkName=" + apkName);
		// startGameUpdate reads these two fields, so they hold whatever the latest callback
		// supplied.
		Test.apkUrl=url;
		Test.apkName=apkName;
		target.call("gameUpdateWinShow", new Object[]{});
		//force 为 "0" 时通知游戏设置取消按钮
		if (force.equals("0")) {
			target.call("setCancleBtn", new Object[]{});
		}
	}
	
	final HaxeObject target;
}
