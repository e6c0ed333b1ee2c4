/*
 * Checks whether a given package is installed by asking the package manager for its info.
 */
package com.jallatro.pay.alipay;

import android.content.Context;

/** 检测支付宝客户端是否已安装 */
public class MobileSecurePayHelper {
	Context context;
	AlipayPlugInitResult result;

	public MobileSecurePayHelper(Context context, AlipayPlugInitResult result) {
		this.context = context;
		this.result = result;
	}

	public boolean detectMobile_sp() {
		try {
			context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return true;
		} catch (Exception e) {
			result.setAlipayPlugInit(1);
			return false;
		}
	}
}
