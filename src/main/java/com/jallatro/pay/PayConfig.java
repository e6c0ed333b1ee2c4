package com.jallatro.pay;

// SKELETON: to be written for real (issue 3)
public class PayConfig {
	public String getUnicomWoProductNum(int rmb, String codeType) { return null; }
	public String getUnicomWoProductName(int rmb, String codeType) { return null; }
	public String getUnicomWoPayClientNotifyUrl() { return null; }
	public String getUnicomWoPayAppKey() { return null; }
	public String getAlipayProductName(int rmb, String codeType) { return null; }
	public String getAlipayServerCallBackUrl() { return null; }
	public String getAlipayServerPayCheckUrl() { return null; }
}
