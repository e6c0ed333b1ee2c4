/*
 * Checks PaySdk's buy flows with the Unicom billing stub and StandInServer. It covers the answer
 * strings sent to the game, the refusal of a buy that follows too soon, the Unicom notice the
 * server gets, the pay-way chooser for buy type 3, failures without a SIM, the phone type and the
 * exit dialogs. Static state changed by a test (Utils' result flag, PaySdk.payTime,
 * UpdateGame.instance, buyType) is restored in finally blocks, so later tests start from the
 * defaults.
 */
package com.jallatro.singlegamepay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.brivira.feijidazhan.GameTestBase;
import com.jallatro.pay.util.update.UpdateGame;
import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PayPaths;

public class PaySdkTest extends GameTestBase {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unicomBuyAnswersTheGameAndTheServer() {
		setImsi("460010000000001");
		com.Test.showBaidu(game);
		com.Test.payRmb10(game);
		String r = (String) game.awaitFirst("payresult_rmb10");
		// With Utils' default flag 2 the answer is expected to begin "2|" and end "|pay_rmb10|2".
		assertTrue(r, r.startsWith("2|") && r.endsWith("|pay_rmb10|2"));
		try {
			// Flag 1 makes the billing stub answer paid, and the answer to the game then begins
			// "0|". The answer is posted to the main looper, hence the await.
			Utils.setResultFlag(1);
			com.Test.payRmb10(game);
			await(() -> ((String) game.last("payresult_rmb10")[0]).startsWith("0|"));
			// A buy right after the paid one is refused with the too-frequent toast. idle() lets
			// the toast show.
			com.Test.payRmb10(game);
			idle();
			assertEquals("亲，您的操作太频繁啦~~~", ShadowToast.getTextOfLatestToast());
			// PayPaths keeps only notices whose MD5 key matched, so this also shows that the app
			// signed the status-2, code-002 notice with the right app key.
			await(() -> PayPaths.unicomNotices.stream()
					.anyMatch(n -> "2".equals(n.get("status")) && "002".equals(n.get("code"))));
		} finally {
			Utils.setResultFlag(2);
			// Cleared so that the next test's first buy is not refused as too frequent.
			PaySdk.payTime = 0;
		}
	}

	@Test
	public void buyType3ChoosesTheWayOnce() {
		setImsi("460010000000001");
		// Kept so the instance this test replaces can be put back in finally.
		UpdateGame old = UpdateGame.instance;
		setBuyType(3);
		try {
			com.Test.showBaidu(game);
			com.Test.payRmb10(game);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Buy type 3 shows a chooser with two ways. Item 0, the Unicom phone bill, then runs
			// the Unicom buy, which answers "2|" under the default flag.
			assertArrayEquals(new CharSequence[] { "联通话费", "支付宝" }, shadowOf(d).getItems());
			shadowOf(d).clickOnItem(0);
			String r = (String) game.awaitFirst("payresult_rmb10");
			assertTrue(r, r.startsWith("2|"));
			// The chooser must be closed once a way is picked.
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			setBuyType(0);
			UpdateGame.instance = old;
		}
	}

	private void setBuyType(int t) {
		// Same steps as UpdateGameTest's setBuyType: commit() stores the value before getIntValue
		// reads it.
		activity.getSharedPreferences("update", Context.MODE_PRIVATE).edit().putInt("buyType", t).commit();
		new UpdateGame(activity).getIntValue();
	}

	@Test
	public void failedBuysAndPhoneType() {
		setImsi("460010000000001");
		com.Test.showBaidu(game);
		PaySdk.getPhoneType(game, "fn");
		// For this IMSI the phone type is answered as "2" through the callback name passed in.
		assertEquals("2", game.last("fn")[0]);
		// Buys by pay code and answer name directly, without a com.Test wrapper.
		PaySdk.showPaySDK("pay_rmb20", game, "payresult_rmb20");
		assertTrue(((String) game.awaitFirst("payresult_rmb20")).startsWith("2|"));
		setImsi(null);
		com.Test.payRmb8(game);
		// With no SIM the buy fails at once with the exact answer "2|-1|pay_rmb8|0".
		assertEquals("2|-1|pay_rmb8|0", game.awaitFirst("payresult_rmb8"));
	}

	@Test
	public void exitCancelPlaysOn() {
		com.Test.alert1(game);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(d).getMessage());
		// The first dialog's confirm opens a second, different dialog instead of closing the app.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(d, exit);
		// The second dialog's negative button must close it and leave the activity running.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}
}
