/*
 * Single-method callback; the shown caller only ever passes 1.
 */
package com.jallatro.pay.alipay;

/** Told by MobileSecurePayHelper how the Alipay service check went: 1 = not available. */
public interface AlipayPlugInitResult {
	void setAlipayPlugInit(int init);
}
