/*
 * Checks PayLayout, the confirm screen started with pay extras. It builds its text views from the
 * extras, reports a cancel to the game, goes back to MainActivity on either button, and with no
 * SIM only shows a toast and stays open.
 */
package com.brivira.feijidazhan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayLayoutTest extends GameTestBase {

	private PayLayout open() {
		// payprice 2 and payCount 3 are expected to give the total in the price text, 2 × 3 = 6 元.
		Intent i = new Intent(activity, PayLayout.class).putExtra("from", "星火").putExtra("payprice", 2)
				.putExtra("payCount", 3).putExtra("paydaojuname", "火力礼包").putExtra("paybString", "100钻石")
				.putExtra("cpname", "星火工作室").putExtra("spname", "unioncom").putExtra("payxo", "1000");
		return Robolectric.buildActivity(PayLayout.class, i).setup().get();
	}

	@Test
	public void confirmScreenShowsExtrasAndAnswers() {
		setImsi("460010000000001");
		com.Test.showBaidu(game);
		// Called before the screen opens, so the cancel below is expected to reach game under
		// payresult_rmb4.
		com.Test.payRmb4(game);
		PayLayout p = open();
		assertEquals("业务名称:星火", p.gameNameView.getText().toString());
		assertEquals("资费:2元/次(需发送3条共6元,不含通信费)", p.priceView.getText().toString());
		assertEquals("兑换方式:[火力礼包]兑换星火飞机大战[100钻石]", p.priceNameView.getText().toString());
		assertEquals("服务提供商:星火工作室", p.cpNameView.getText().toString());
		assertEquals("支付方式:通过中国联通代收", p.spView.getText().toString());
		p.payCancelButton.performClick();
		// A cancel is answered with a string that begins with "-1|".
		assertTrue(((String) game.last("payresult_rmb4")[0]).startsWith("-1|"));
		assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		assertTrue(p.isFinishing());

		// A second screen is built because the first one is already finishing.
		p = open();
		p.payOkButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		assertTrue(p.isFinishing());
	}

	@Test
	public void confirmWithoutSimOnlyToasts() {
		// The SIM is marked absent instead of calling setImsi, and no buy is started, so only the
		// screen's own SIM check is exercised.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		PayLayout p = open();
		p.payOkButton.performClick();
		assertEquals("SIM卡无效,请检查您的SIM卡状态.", ShadowToast.getTextOfLatestToast());
		// Without a SIM the confirm button neither closes the screen nor starts MainActivity.
		assertFalse(p.isFinishing());
		assertNull(shadowOf(p).getNextStartedActivity());
	}
}
