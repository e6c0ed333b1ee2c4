/*
 * Checks the redeem-code dialog opened by showDuiHuan. A valid code is answered to the game once
 * as "0|2". An empty, unknown or already used code only shows a toast and gives no answer. The
 * code is first removed from ServicePaths.usedCodes, because the server's record of used codes
 * outlasts a test.
 */
package com.jallatro.singlegamepay.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.brivira.feijidazhan.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServicePaths;
import standin.StandInServer;

public class SendCodeTest extends GameTestBase {

	/** Opens the redeem dialog as the game does and enters the code. */
	private void redeem(Calls target, String code) {
		com.Test.showDuiHuan(target);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("兑换码", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main thread before any check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void redeemFails(Calls target, String code, String toast) {
		// The toast count is compared, not only the text, because two failures in a row show the
		// same "兑换码无效" and the latest text alone would not prove a new toast.
		int count = ShadowToast.shownToastCount();
		redeem(target, code);
		await(() -> ShadowToast.shownToastCount() > count);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void validCodeOnceThenToasts() {
		ServicePaths.usedCodes.remove("XHFJ8K2M");
		setImsi("460011234567890");
		com.Test.showBaidu(game);
		// Lets the work that showBaidu posted finish before the dialog opens.
		shadowOf(Looper.getMainLooper()).idle();
		redeem(game, "XHFJ8K2M");
		assertEquals("0|2", game.awaitFirst("duiHuanResult_rmb10"));
		assertFalse(StandInServer.plain.toString().contains("XHFJ8K2M")); // with the device id, only over TLS

		// A new Calls, so any answer to the failing redeems would show up apart from game's
		// earlier one.
		Calls other = new Calls();
		redeemFails(other, "", "请输入兑换码");
		redeemFails(other, "NOSUCHCODE", "兑换码无效");
		// The code redeemed above is now used and must be refused like an unknown one.
		redeemFails(other, "XHFJ8K2M", "兑换码无效");
		assertFalse(other.has("duiHuanResult_rmb10"));
	}
}
