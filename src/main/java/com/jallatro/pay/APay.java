/*
 * Base class for pay ways: it holds the activity and the Payment that started it, and its pay only
 * records the amount and xo.
 */
package com.jallatro.pay;

import android.app.Activity;

/** Base of the pay ways: keeps what the pay in progress needs. */
public class APay {
	protected Activity context;
	protected Payment paymentInstance;
	protected int rmb;
	protected String xo;

	public APay(Activity context, Payment paymentInstance) {
		this.context = context;
		this.paymentInstance = paymentInstance;
	}

	/**
	 * Only rmb and xo are stored here; the other arguments are not used in this class.
	 */
	public void pay(int payNumber, int rmb, String codeType, String xo, String appid, PayCallback payCallback) {
		this.rmb = rmb;
		this.xo = xo;
	}
}
