package com.jallatro.pay.alipay;

// SKELETON: to be written for real (issue 3)
public class ResultChecker {
	public ResultChecker(String result) {
	}

	public boolean isPayOk() { return false; }

	public boolean isCancel() { return false; }
}
