/*
 * Runs PayTask.pay on a new thread instead of the caller's, and posts its result string as the
 * object of a message with the given what.
 */
package com.jallatro.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/** 调用支付宝支付, 结果以消息 what 交给 handler */
public class MobileSecurePayer {
	public boolean pay(final String orderInfo, final Handler callback, final int what, final Activity activity) {
		new Thread() {
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				callback.sendMessage(callback.obtainMessage(what, result));
			}
		}.start();
		// Always true: it only reports that the thread was started, not how the pay ended.
		return true;
	}
}
