// Stand-in for the Unicom billing SDK: no charge is made, so every pay answers unpaid (flag 2)
// unless a test sets another flag with setResultFlag.
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static final Utils instance = new Utils();
	private static int resultFlag = 2;

	public static Utils getInstances() {
		return instance;
	}

	/** For tests only: the flag the next pays answer with (1 paid, 2 failed, 3 cancelled). */
	public static void setResultFlag(int flag) {
		resultFlag = flag;
	}

	public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
		final int flag = resultFlag;
		// Unlike Unicom's SDK, no pay screen is shown; the answer waits for the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.PayResult(payCode, flag, 0, flag == 1 ? "" : "unpaid");
			}
		});
	}
}
