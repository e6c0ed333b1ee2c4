// Stand-in for the Alipay app's pay service: no charge is made, so every pay answers unpaid
// (resultStatus 4000) unless a test sets another status with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String resultStatus = "4000";

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus the next pays answer with (9000 paid, 6001 cancelled). */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public String pay(String orderInfo, boolean showLoading) {
		// Answers at once with no pay screen; result just echoes orderInfo.
		return "resultStatus={" + resultStatus + "};memo={" + ("9000".equals(resultStatus) ? "" : "unpaid")
				+ "};result={" + orderInfo + "}";
	}
}
