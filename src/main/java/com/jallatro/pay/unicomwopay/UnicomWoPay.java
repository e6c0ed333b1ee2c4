/*
 * Pays through the Unicom SDK in Utils and then reports the outcome to a notify URL. pay looks up
 * the pay code and product name for the amount, makes an order id and passes a PayResultListener
 * to the SDK. The listener maps the SDK flag to a caller result code (0, 1 or 2) and a server
 * status, then calls Send. Send builds a URL with an MD5 key and requests it on a new thread.
 */
package com.jallatro.pay.unicomwopay;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.jallatro.pay.APay;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UnicomWoPay extends APay {
	private final static String TAG = "XOPayment:UnicomWoPay";

	public UnicomWoPay(Activity context, Payment paymentInstance) {
		super(context, paymentInstance);
		init();
	}

	/**
	 * Set by each pay call and read when the SDK result arrives, so it holds the id from the most
	 * recent pay.
	 */
	String orderid;

	public void init() {
		PayLog.Log(TAG, "init...");
	}

	@Override
	public void pay(final int payNumber, int rmb, String codeType, String xo, String appid,
			final PayCallback payCallback) {
		super.pay(payNumber, rmb, codeType, xo, appid, payCallback);

		PayLog.Log(TAG, "pay：rmb=" + rmb + ",xo=" + xo);

		String payCode = Payment.config.getUnicomWoProductNum(rmb, codeType);
		String payName = Payment.config.getUnicomWoProductName(rmb, codeType);

		// Assigned before the null check, so even a pay that fails the lookup replaces the
		// previous id.
		orderid = getOrderId(xo);

		// Either lookup returning null ends the attempt with status 2 and does not call the SDK.
		if (payCode == null || payName == null) {
			paymentInstance.closeProgressDialog();
			payCallback.payResult(payNumber, 2, "计费代码获取失败！");
			return;
		}

		Utils.getInstances().pay(context, payCode,
				new PayResultListener(payNumber, payCallback));
	}

	/* 生成自已的订单ID */
	private String getOrderId(String xo) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// The text passed to strLen2 is xo, "_" and a 14-digit timestamp, with 24 as the second
		// argument.
		return PubUtils.strLen2(xo + "_" + dateFormat.format(new Date()), 24);
	}

	public void Send(final String orderid, final String code, final int status,
			final String money, final String imei, final String memo,
			final String userid, final String appid, final String toicp) {
		final StringBuffer sb = new StringBuffer(Payment.config.getUnicomWoPayClientNotifyUrl());

		sb.append("?amount=" + money);
		sb.append("&code=" + code);
		sb.append("&status=" + status);
		sb.append("&orderid=" + orderid);
		sb.append("&userid=" + userid);
		sb.append("&appid=" + appid);
		sb.append("&imei=" + imei);
		sb.append("&toicp=" + toicp);
		sb.append("&memo=" + PubUtils.urlEncodeUTF(memo));

		sb.append("&versionCode=" + PubUtils.getVserionCode(context));

		// The MD5 input joins money, code, status, orderid, userid, appid and the app key with no
		// separators. imei, toicp, memo and versionCode are sent but not part of the key.
		String key = PubUtils.MD5(money + code + status + orderid + userid + appid + Payment.config.getUnicomWoPayAppKey());

		sb.append("&key=" + key);

		PayLog.Log(TAG, "Send:" + sb.toString());

		// The request runs on its own thread. The response goes through PubUtils.parseJson and its
		// return value is discarded.
		Runnable sendRunnable = new Runnable() {

			@Override
			public void run() {
				HttpConnect httpc = new HttpConnect(sb.toString());
				String ret = httpc.Connect();
				PubUtils.parseJson(ret);
			}
		};

		Thread t = new Thread(sendRunnable);
		t.start();

	}

	/**
	 * Holds the payNumber and callback of one pay call. It also reads the outer orderid and the
	 * rmb and xo values when the result arrives.
	 */
	class PayResultListener implements Utils.UnipayPayResultListener {
		int payNumber;
		PayCallback payCallback;

		public PayResultListener(int payNumber, PayCallback payCallback) {
			this.payNumber = payNumber;
			this.payCallback = payCallback;
		}

		@Override
		public void PayResult(String paycode, int flag, int flag2,
				String error) {
			paymentInstance.closeProgressDialog();
			PayLog.Log(TAG, "UnipayPayResultListener:" + paycode
					+ ":flag=" + flag + ",flag2=" + flag2 + ":error:" + error);
			String result = "订购成功";
			// Flag 1 gives result 0 with status 2, flag 2 gives result 2 with status -1, flag 3
			// gives result 1 with status -2, and any other flag gives result 2 with status -3.
			switch (flag) {
			case 1:
				result = "订购成功";
				payCallback.payResult(payNumber, 0, result);
				// userid, appid and toicp are all sent as xo. memo is the error text followed by
				// flag2; for example "err" and 5 give "err5".
				Send(orderid, paycode, 2, ""
						+ rmb, PubUtils
						.getImei(context), error+"" + flag2, xo + "", xo + "",
						xo + "");

				break;
			case 2:
				result = "订购失败";
				payCallback.payResult(payNumber, 2, result);
				Send(orderid, paycode, -1, ""
						+ rmb, PubUtils
						.getImei(context), error+"" + flag2, xo + "", xo + "",
						xo + "");
				break;
			case 3:
				result = "订购取消";
				payCallback.payResult(payNumber, 1, result);
				Send(orderid, paycode, -2, ""
						+ rmb, PubUtils
						.getImei(context), error+"" + flag2, xo + "", xo + "",
						xo + "");
				break;
			default:
				result = "未知错误";
				payCallback.payResult(payNumber, 2, result);
				Send(orderid, paycode, -3, ""
						+ rmb, PubUtils
						.getImei(context), error+"" + flag2, xo + "", xo + "",
						xo + "");
				break;
			}
		}

	}
}
