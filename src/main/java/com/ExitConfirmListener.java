/*
 * Runs when the player presses exit in the dialog from ExitConfirmRunnable: it reads the carrier
 * type, initializes the billing GameInterface unless that type is 1, then hands control to its
 * exit flow with an ExitCallback.
 */
package com;

import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.jallatro.pay.util.PubUtils;

import org.haxe.lime.GameActivity;

final class ExitConfirmListener implements DialogInterface.OnClickListener{

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int cType = PubUtils.getCarrierType(GameActivity.getInstance());
		if (cType != 1) {
			//getCarrierType 不为 1 时先初始化计费接口
			 GameInterface.initializeApp(GameActivity.getInstance()); 
		}
		//调用计费接口的退出流程
		GameInterface.exit(GameActivity.getInstance(), new ExitCallback());
	}
}
