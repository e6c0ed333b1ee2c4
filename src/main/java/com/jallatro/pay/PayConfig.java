/*
 * Loads a UTF-8 properties asset once in the constructor and answers lookups by key; every getter
 * returns null when its key or the whole file is missing.
 */
package com.jallatro.pay;

import android.content.Context;

import java.io.InputStreamReader;
import java.util.Properties;

/** assets/payconfig.properties: 计费点名称与联通计费代码, 回调地址 */
public class PayConfig {
	private final Properties p = new Properties();

	public PayConfig(Context context) {
		// A missing or unreadable file is only printed; p then stays empty, so every lookup
		// returns null.
		try {
			InputStreamReader in = new InputStreamReader(context.getAssets().open("payconfig.properties"), "UTF-8");
			p.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The rmb argument is unused and keys are built from codeType, e.g. codeType "c1" reads
	 * "c1.unicom".
	 */
	public String getUnicomWoProductNum(int rmb, String codeType) { return p.getProperty(codeType + ".unicom"); }
	public String getUnicomWoProductName(int rmb, String codeType) { return p.getProperty(codeType + ".name"); }
	public String getUnicomWoPayClientNotifyUrl() { return p.getProperty("unicom.notify"); }
	public String getUnicomWoPayAppKey() { return p.getProperty("unicom.appkey"); }
	/**
	 * Reads the same codeType.name key as getUnicomWoProductName, so both pay ways show the same
	 * product name.
	 */
	public String getAlipayProductName(int rmb, String codeType) { return p.getProperty(codeType + ".name"); }
	public String getAlipayServerCallBackUrl() { return p.getProperty("alipay.notify"); }
	public String getAlipayServerPayCheckUrl() { return p.getProperty("alipay.check"); }
}
