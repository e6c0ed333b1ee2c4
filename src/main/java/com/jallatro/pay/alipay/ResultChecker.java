/*
 * Takes the text between the braces after the status marker; status stays empty when the marker is
 * missing, so both checks then return false.
 */
package com.jallatro.pay.alipay;

/** 解析支付宝结果中的 resultStatus={...} */
public class ResultChecker {
	String status = "";

	public ResultChecker(String result) {
		int i = result.indexOf("resultStatus={");
		if (i >= 0) {
			i += "resultStatus={".length();
			status = result.substring(i, result.indexOf("}", i));
		}
	}

	public boolean isPayOk() { return status.equals("9000"); }

	public boolean isCancel() { return status.equals("6001"); }
}
