/*
 * Checks that the game's login and one- to four-field statistic events reach the stats server. It
 * also checks that PaySdk's statistics calls reach the Baidu and Umeng SDKs, seen through their
 * log output.
 */
package com.jallatro.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivira.feijidazhan.GameTestBase;
import com.jallatro.singlegamepay.PaySdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import standin.ServicePaths;
import standin.StandInServer;

public class MessageManagerTest extends GameTestBase {

	@Test
	public void loginAndEventsReachStatsServerAndSdks() {
		com.Test.serverLogIn(game);
		com.Test.statisticEvent_one("ev_one", game);
		com.Test.statisticEvent_two("ev_two", "关卡1", game);
		com.Test.statisticEvent_three("ev_three", "a", "b", game);
		com.Test.statisticEvent_four("ev_four", "a", "b", "c d", game);
		// Each event is expected as its name and three fields joined by '|', with missing fields
		// empty. For example ev_two with "关卡1" gives "ev_two|关卡1||". Sending runs in the
		// background, hence the await.
		await(() -> ServicePaths.events.containsAll(java.util.Arrays.asList("login_1|||", "ev_one|||",
				"ev_two|关卡1||", "ev_three|a|b|", "ev_four|a|b|c d")));
		assertFalse(StandInServer.plain.toString().contains("ev_one")); // with the device id, only over TLS

		// Logs are cleared so the matches below see only what the PaySdk calls that follow write.
		ShadowLog.clear();
		PaySdk.initPay(activity, -1);
		PaySdk.statistics();
		PaySdk.setEvent("boss", "level2", 1);
		await(() -> ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.equals("onEvent boss level2 1")));
		assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.startsWith("setAppKey")));
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").stream().anyMatch(l -> l.msg.equals("onEvent boss")));
	}
}
