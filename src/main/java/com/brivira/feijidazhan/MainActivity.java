/*
 * Game activity that forwards payment results to Payment and starts and stops PaySdk's analytics
 * session as the activity resumes and pauses.
 */
package com.brivira.feijidazhan;

import com.jallatro.pay.Payment;
import com.jallatro.singlegamepay.PaySdk;

import org.haxe.lime.GameActivity;

public class MainActivity extends GameActivity {

	/** PayLayout's answer for the pay in progress. */
	public static void handlePayResult(String result, int code) {
		Payment.handlePayResult(result, code);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PaySdk.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PaySdk.onPause(this);
	}
}
