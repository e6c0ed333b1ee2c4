/*
 * Starts payments. getInstance stores the activity and a fresh PayConfig in static fields.
 * payFeiji or the choose dialog picks a pay way, and pay shows a progress dialog, records the pay
 * number and callback in static fields and hands off to an UnicomWoPay or an Alipay. Results come
 * back through the static handlePayResult, which reaches the callback registered by the most
 * recent pay, so a later pay replaces the earlier one's callback.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jallatro.pay.alipay.Alipay;
import com.jallatro.pay.unicomwopay.UnicomWoPay;
import com.jallatro.pay.util.PubUtils;

import java.util.ArrayList;
import java.util.List;

public class Payment {
	public static final int PAY_UNICOMWO = 1;
	public static final int PAY_ALIPAY = 2;

	public static PayConfig config;
	/**
	 * Shared by every Payment; each getInstance call overwrites it.
	 */
	static Activity context;
	// 正在进行的支付
	static int payNumber;
	static PayCallback payCallback;

	int type;
	ProgressDialog progressDialog;

	/** type -1: 按SIM卡选择支付方式 */
	public static Payment getInstance(Activity context, int type) {
		Payment.context = context;
		config = new PayConfig(context);
		Payment p = new Payment();
		p.type = type;
		return p;
	}

	public static String getAppid() {
		return PubUtils.getAppID(context);
	}

	public void payFeiji(int payNumber, int rmb, String codeType, String xo, PayCallback payCallback) {
		int t = type;
		if (t == -1) {
			// Carrier type 2 goes to the Unicom Wo pay way; any other value, including 0 for no
			// readable SIM, goes to Alipay.
			t = PubUtils.getCarrierType(context) == 2 ? PAY_UNICOMWO : PAY_ALIPAY;
		}
		pay(t, payNumber, rmb, codeType, xo, payCallback);
	}

	void pay(int t, int payNumber, int rmb, String codeType, String xo, PayCallback payCallback) {
		progressDialog = ProgressDialog.show(context, null, "正在支付，请稍候...");
		// Set before the pay way starts, so that a result delivered through handlePayResult finds
		// them.
		Payment.payNumber = payNumber;
		Payment.payCallback = payCallback;
		payCallback.payType = t;
		// Any t other than PAY_UNICOMWO ends up at Alipay.
		APay way = t == PAY_UNICOMWO ? new UnicomWoPay(context, this) : new Alipay(context, this);
		way.pay(payNumber, rmb, codeType, xo, getAppid(), payCallback);
	}

	public void payByChooseDialog(final int payNumber, final int rmb, final String codeType, final String xo,
			final boolean showUnicomWo, final boolean showAlipay, final boolean isRepay, final PayCallback payCallback) {
		// ways and names are filled in step, so the clicked row index picks the matching pay way.
		final List<Integer> ways = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
		if (showUnicomWo) {
			ways.add(PAY_UNICOMWO);
			names.add("联通话费");
		}
		if (showAlipay) {
			ways.add(PAY_ALIPAY);
			names.add("支付宝");
		}
		new AlertDialog.Builder(context).setTitle("请选择支付方式")
				.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pay(ways.get(which), payNumber, rmb, codeType, xo, new PayCallback() {
							@Override
							public void payResult(int payType, int code, String orderId, String reason, String err) {
								// A failure or cancel with isRepay shows the choose dialog again
								// instead of reporting; success, or any result without isRepay,
								// reaches the caller's callback.
								if (code != 0 && isRepay) {
									payByChooseDialog(payNumber, rmb, codeType, xo, showUnicomWo, showAlipay, isRepay,
											payCallback);
								} else {
									payCallback.payResult(payType, code, orderId, reason, err);
								}
							}

							@Override
							public void payCardResult(String payMoney, String cardType, int payType, int index,
									String extra) {
							}
						});
					}
				}).show();
	}

	public void closeProgressDialog() {
		// progressDialog is only set once pay has run.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** 结果交给正在进行的支付 */
	public static void handlePayResult(String result, int code) {
		// Before any pay, payCallback is null and the result is dropped.
		if (payCallback != null) {
			payCallback.payResult(payNumber, code, result);
		}
	}
}
