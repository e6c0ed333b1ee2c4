/*
 * Starts an Alipay payment and reports one result code per attempt to the caller's PayCallback: 0
 * for success, 1 for cancel and 2 for failure. pay first checks the secure-pay service through
 * MobileSecurePayHelper, then checks the partner and seller settings. It then builds the quoted
 * key=value order string, RSA-signs it and hands it to MobileSecurePayer. A Handler gets the reply
 * and reads it with ResultChecker. When the reply is neither paid nor cancelled, checkServerPay
 * asks the server about the same out_trade_no that getOutTradeNo stored during signing.
 */
package com.jallatro.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jallatro.pay.APay;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.HttpConnect;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

//支付宝
public class Alipay extends APay implements AlipayPlugInitResult {
	private final static String TAG = "XOPayment:Alipay";
	/**
	 * Kept in a field so that setAlipayPlugInit, which gets no callback argument, can still report
	 * to the caller of the latest pay.
	 */
	PayCallback payCallback;

	public Alipay(Activity context, Payment paymentInstance) {
		super(context, paymentInstance);
	}

	/**
	 * Written by getOutTradeNo while the order string is built and read later by checkServerPay,
	 * so the server is asked about the order just sent.
	 */
	String payOutTradeNo;

	// 签约合作者身份ID
	private static final String PARTNER = "YOUR_PARTNER_ID";
	// 签约卖家支付宝账号
	private static final String SELLER = "YOUR_PARTNER_ID";

	@Override
	public void pay(final int payNumber, int rmb, String codeType, String xo,
			String appid, PayCallback payCb) {
		this.payCallback = payCb;
		super.pay(payNumber, rmb, codeType, xo, appid, this.payCallback);

		// The helper gets this object as its AlipayPlugInitResult, so a plugin init failure comes
		// back through setAlipayPlugInit. When detectMobile_sp returns false, this method reports
		// nothing itself.
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(context,
				this);
		boolean retVal = mspHelper.detectMobile_sp();

		if (retVal) { // 检测安全支付服务及版本
			if (!checkInfo()) {// 检测参数是否齐全
				// The OK button and the cancel path both report status 2, so the caller gets one
				// result however the dialog is closed.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("提示");
				dialog.setMessage("缺少partner或者seller配置信息。");
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {
								paymentInstance.closeProgressDialog();
								payCallback.payResult(payNumber, 2,
										"缺少partner或者seller配置信息。");
								dialoginterface.dismiss();
							}
						});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						paymentInstance.closeProgressDialog();
						payCallback.payResult(payNumber, 2, "缺少partner或者seller配置信息。");
						d.dismiss();
					}
				});
				dialog.create().show();
			} else {// 检测参数齐全
				Log.d(TAG, "paying");

				try {
					String strOrderInfo = getOrderInfo(rmb, codeType);
					String signType = getSignType();
					// Only the signature is URL-encoded. sign and sign_type are appended after
					// signing, so the signed content covers only the order fields.
					String strsign = URLEncoder.encode(sign(signType,
							strOrderInfo));
					// 仅需对sign 做URL编码
					strOrderInfo += "&sign=" + "\"" + strsign + "\"" + "&"
							+ getSignType();
					MobileSecurePayer msp = new MobileSecurePayer();
					// Only msg.what 1 is handled. Any other value goes straight to
					// super.handleMessage and no result is reported for it.
					msp.pay(strOrderInfo, new Handler() {
						public void handleMessage(Message msg) {
							try {
								String strRet = (String) msg.obj;
								Log.v(TAG, "strRet=" + strRet);
								switch (msg.what) {
								case 1: {
									String memo = "";
									try {
										// memo is the text between "memo=" and ";result=". If
										// ";result=" is absent, substring throws and the inner
										// catch reports status 2.
										int imemoStart = strRet
												.indexOf("memo=");
										imemoStart += "memo=".length();
										int imemoEnd = strRet
												.indexOf(";result=");
										memo = strRet.substring(imemoStart,
												imemoEnd);
										ResultChecker resultChecker = new ResultChecker(
												strRet);
										if (resultChecker.isPayOk()) {
											paymentInstance.closeProgressDialog();
											payCallback.payResult(payNumber,
													0,
													"订购成功");
										}

										else if (resultChecker.isCancel()) {
											paymentInstance.closeProgressDialog();
											payCallback.payResult(payNumber,
													1,
													memo);
										} else {
											// 二次验证
											if (checkServerPay()) {
												paymentInstance.closeProgressDialog();
												payCallback.payResult(payNumber,
														0,
														"订购成功");
											} else {
												paymentInstance.closeProgressDialog();
												payCallback.payResult(payNumber,
														2,
														memo);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
										paymentInstance.closeProgressDialog();
										payCallback.payResult(payNumber,
												2,
												"订购失败，出现异常");
									}
								}
								}
								super.handleMessage(msg);
							} catch (Exception ex) {
								ex.printStackTrace();
								paymentInstance.closeProgressDialog();
								payCallback.payResult(payNumber,
										2, "订购失败，出现异常");
							}
						}
					}, 1, context);
				} catch (Exception ex) {
					ex.printStackTrace();
					paymentInstance.closeProgressDialog();
					payCallback.payResult(payNumber, 2,
							"订购失败，出现异常");
				}
			}
		}
	}

	// 检测参数是否齐全
	private boolean checkInfo() {
		final String partner = PARTNER;
		final String seller = SELLER;
		if ((partner == null || partner.length() <= 0)
				|| (seller == null || seller.length() <= 0))
			return false;
		return true;
	}

	String getOrderInfo(int rmb, String codeType) {
		// subject and body get the same product name.
		String subject = Payment.config.getAlipayProductName(rmb, codeType);
		String body = Payment.config.getAlipayProductName(rmb, codeType);
		// rmb is divided by 100; for example 600 becomes 600.0f and then 6.0, which is written as
		// total_fee "6.0".
		float price = Float.parseFloat(rmb + "") / 100f;
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER
				+ "\"";
		orderInfo += "&";
		// 签约卖家支付宝账号
		orderInfo += "seller=" + "\"" + SELLER + "\"";
		orderInfo += "&";
		// 商户网站唯一订单号
		orderInfo += "out_trade_no=" + "\"" + getOutTradeNo() + "\"";
		orderInfo += "&";
		// 商品名称
		orderInfo += "subject=" + "\"" + subject + "\"";
		orderInfo += "&";
		// 商品详情
		orderInfo += "body=" + "\"" + body + "\"";
		orderInfo += "&";
		// 商品金额
		orderInfo += "total_fee=" + "\"" + price + "\"";
		orderInfo += "&";
		// 服务器异步通知页面路径
		orderInfo += "notify_url=" + "\"" + Payment.config.getAlipayServerCallBackUrl()
				+ "\"";

		return orderInfo;
	}

	// 商户私钥，pkcs8格式
	private static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	// 返回商户私钥
	private static String getRSAPrivate() {
		return RSA_PRIVATE;
	}

	// 签名类型
	String getSignType() {
		// Returns the whole key with its quoted value, so callers append it directly after an "&".
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	// RSA签名
	String sign(String signType, String content) {
		// The signType argument is ignored; the content is always signed with RSA_PRIVATE.
		return Rsa.sign(content, getRSAPrivate());
	}

	// 商户网站唯一订单号
	String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// A 14-digit timestamp, a random number from 0 to 999 and "_" plus xo; for example random
		// 42 gives timestamp + "42_" + xo.
		payOutTradeNo = key + r.nextInt(1000) + "_" + xo;
		return payOutTradeNo;
	}

	@Override
	public void setAlipayPlugInit(int init) {
		// Only init value 1 is handled. The pay number is not kept in a field, so -1 is reported.
		if (init == 1) {
			paymentInstance.closeProgressDialog();
			payCallback.payResult(-1, 2,
					"AlipayPlugInitResult.plugInitFail");
		}
	}

	// 二次验证-向服务器请求验证订购是否成功，只作为辅助判断
	public boolean checkServerPay() {
		// Queries the order number made by the latest getOutTradeNo call.
		HttpConnect httpc = new HttpConnect(Payment.config.getAlipayServerPayCheckUrl() + "?outtradeno=" + payOutTradeNo);
		String ret = httpc.Connect();
		JSONObject jobj = parseJson(ret);
		if (jobj == null)
			return false;
		return isSuccess(jobj);
	}

	protected JSONObject parseJson(String jsonString) {
		JSONObject object = null;
		try {
			// Returns null for null input and for text that doesn't parse; the parse error is
			// dropped.
			object = (jsonString == null ? null : new JSONObject(jsonString));
		} catch (Exception ex) {

		}
		return object;
	}

	private boolean isSuccess(JSONObject json) {
		boolean success = false;
		try {
			// True only when "success" holds the string "0". A missing key throws JSONException,
			// which yields false.
			if (json.getString("success").equals("0"))
				success = true;
		} catch (JSONException e) {
		}
		return success;
	}

}
