/*
 * Asks the user for a redeem code in a dialog and checks it against a redeem server on a
 * background thread. The answer is handled on the activity's UI thread: success passes the product
 * string to PaySdk.resultDuiHuan, and anything else shows an invalid-code toast. The dialog's
 * context and the activity used for the request may be different objects.
 */
package com.jallatro.singlegamepay.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.singlegamepay.PaySdk;

import org.json.JSONObject;

/** The redeem-code dialog; the redeem server says which product a code gives. */
public class SendCode {
	private final Activity activity;

	public SendCode(Activity context) {
		activity = context;
	}

	public void duihuan_paycode(final Context context, String text) {
		final EditText edit = new EditText(context);
		edit.setText(text);
		new AlertDialog.Builder(context).setTitle("兑换码").setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String code = edit.getText().toString();
						// An empty code never reaches the server, and the dialog still closes.
						if (code.length() == 0) {
							Toast.makeText(context, "请输入兑换码", Toast.LENGTH_SHORT).show();
						} else {
							check(code);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	private void check(final String code) {
		new Thread() {
			@Override
			public void run() {
				final JSONObject json = PubUtils.parseJson(new HttpConnect("https://duihuan.example/duihuan/check?code="
						+ PubUtils.urlEncodeUTF(code) + "&appid=" + PubUtils.urlEncodeUTF(PubUtils.getAppID(activity))
						+ "&imei=" + PubUtils.urlEncodeUTF(PubUtils.getImei(activity))).Connect());
				// Toasts and PaySdk are called on the UI thread, so the result is handed back
				// there.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only an explicit code of 0 counts. A missing code defaults to -1 and a
						// failed request gives null json, and both are treated as invalid.
						if (json != null && json.optInt("code", -1) == 0) {
							PaySdk.resultDuiHuan(json.optString("product"));
						} else {
							Toast.makeText(activity, "兑换码无效", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
