/*
 * Abstract receiver of pay results. Payment sets payType before paying, and the three-argument
 * payResult forwards to the five-argument one with that payType.
 */
package com.jallatro.pay;

/** 计费结果回调. The pay ways answer through payResult(payNumber, code, reason). */
public abstract class PayCallback {
	/** The pay way that answers, set by Payment before it pays. */
	int payType;

	public abstract void payResult(int payType, int code, String orderId, String reason, String err);

	public abstract void payCardResult(String payMoney, String cardType, int payType, int index, String extra);

	/** code: 0 成功, 1 取消, 2 失败; the pay number stands as the order id. */
	public void payResult(int payNumber, int code, String reason) {
		// reason is passed both as the reason and as err.
		payResult(payType, code, String.valueOf(payNumber), reason, reason);
	}
}
