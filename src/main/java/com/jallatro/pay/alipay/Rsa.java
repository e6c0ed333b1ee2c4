package com.jallatro.pay.alipay;

// SKELETON: to be written for real (issue 3)
public class Rsa {
	public static String sign(String content, String privateKey) {
		return null;
	}
}
