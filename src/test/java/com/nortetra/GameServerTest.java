/*
 * Checks SalamanderManager and GameClient against the game server in StandInServer. The activity
 * list decides which controls and activity windows the game is told to show. Phone numbers are
 * submitted, and only eleven digits succeed. A ranking login gives a user who can submit scores,
 * read the ranking and change nickname. An unreachable server drops the user. The device id set
 * before each test is the key the server stores the player under, so the player's ranking name is
 * read from GamePaths.names by that id.
 */
package com.nortetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivira.feijidazhan.GameTestBase;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import standin.GamePaths;
import standin.StandInServer;

public class GameServerTest extends GameTestBase {

	@Before
	public void giveDeviceId() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		SalamanderManager.getInstance(activity); // MAC from this id, whichever test comes first
	}

	@Test
	public void activitiesShowAndPhoneSubmits() throws Exception {
		SalamanderManager.checkActivityState(game);
		// controlUI is answered with a JSON object that has one key per control that should show.
		JSONObject ui = new JSONObject((String) game.awaitFirst("controlUI"));
		assertTrue(ui.has("isPhone") && ui.has("isReward") && ui.has("isActivity"));
		assertFalse(ui.has("isAccessory")); // 17 is offline
		SalamanderManager.getAndShowActivity("26", game);
		assertEquals("2030-12-31 23:59:59", game.last("showActivityDetail")[0]);
		SalamanderManager.getAndShowBounced("13", game);
		assertTrue(game.has("setBouncedWindow"));
		SalamanderManager.getAndShowPush("10", game);
		// The "br" is expected literally in the text passed to the game.
		assertEquals("填写手机号br赢取话费", game.last("showPushDetail")[0]);
		// Id 10 is in the activity list and id 99 is not.
		assertTrue(SalamanderManager.isActivityOn("10", game));
		assertFalse(SalamanderManager.isActivityOn("99", game));
		SalamanderManager.getInstance(activity).doActivity(SalamanderManager.getGameActivity(13));
		// doActivity for activity 13 passes title, content and a third value, "1026", to
		// showActivityDetail.
		assertArrayEquals(new Object[] {"每日奖励", "每天登录\n领取奖励", "1026"}, game.last("showActivityDetail"));
		// Even after setActivityUnShow, doActivity is expected to show activity 10's details.
		SalamanderManager.setActivityUnShow(game);
		SalamanderManager.getInstance(activity).doActivity(SalamanderManager.getGameActivity(10));
		assertEquals("每日奖励", game.last("showActivityDetail")[0]);
		// isActivityShow is private and static, so reflection is the only way the test can set it
		// to false before the submits below.
		Field unShow = SalamanderManager.class.getDeclaredField("isActivityShow");
		unShow.setAccessible(true);
		unShow.set(null, false);
		// GamePaths accepts only a phone of exactly eleven digits: "12345" gets the failure code
		// and the game false, "13800138000" gets the success code and true.
		SalamanderManager.sendAndShowActivity("12345", game);
		assertEquals(false, game.awaitFirst("canShowGamePreview"));
		SalamanderManager.sendAndShowActivity("13800138000", game);
		await(() -> Boolean.TRUE.equals(game.last("canShowGamePreview")[0]));
		assertFalse(StandInServer.plain.toString().contains("13800138000")); // only over TLS
	}

	@Test
	public void scoresRankAndNameChange() {
		SalamanderManager.rankingLogin(game);
		// Login runs in the background and a user exists only once the server has answered.
		await(() -> GameClient.getInstance().getUser() != null);
		SalamanderManager.sumbitScore("900", "1", game);
		// The server keeps the highest point per mac and type, so 900 shows only once this submit
		// has arrived.
		await(() -> GamePaths.best.containsValue(900));
		SalamanderManager.rankingList(game);
		game.awaitFirst("setEditBoxText");
		String name = GamePaths.names.get("860000000000001");
		// One "place. name   point" line per player, highest first, followed by this player's
		// name, point and place. 900 is expected second, between the seeded 1200 and 500.
		assertArrayEquals(new Object[] {"1. 小明   1200\n2. " + name + "   900\n3. 阿花   500\n", name, "900", "2"},
				game.last("setEditBoxText"));
		SalamanderManager.setRankTimeOut(game);
		SalamanderManager.sendChangeName("飞行员", game);
		// After renaming, the game gets the new name with the player's best point over all types.
		assertEquals("飞行员   900", game.awaitFirst("updateNewNameInfo"));
	}

	@Test
	public void mainFetchesTheActivityList() {
		// GamePaths.asked is static and counts requests from every test, so the wait compares with
		// the count taken here.
		int seen = GamePaths.asked.getOrDefault("activityList", 0);
		SalamanderManager.main(new String[0]);
		await(() -> GamePaths.asked.getOrDefault("activityList", 0) > seen);
	}

	@Test
	public void unreachableServerDropsUserAndRankingLogsInFirst() {
		GameClient client = GameClient.getInstance();
		// Callbacks come from the client's threads while the test thread reads, hence a
		// copy-on-write list.
		List<String> told = new CopyOnWriteArrayList<>();
		client.callBack_LoginMac(e -> told.add("login"));
		client.doNetWorkError(e -> told.add("error"));
		client.callBack_Dropped(e -> told.add("dropped"));
		try {
			SalamanderManager.rankingLogin(game);
			await(() -> told.contains("login"));
			// Port 1 on loopback is expected to be unreachable, so the request below fails.
			client.init("http://127.0.0.1:1/client/index.jsp", activity);
			client.getAllActivityList();
			await(() -> told.size() == 3);
			// Expected order: the login, then the drop, then the network error.
			assertEquals(List.of("login", "dropped", "error"), told);
			assertNull(client.getUser());
		} finally {
			// Points the client back at the server and runs initAction again, so the calls below
			// and later tests reach it.
			client.init("https://server.example:86/client/index.jsp", activity);
			SalamanderManager.getInstance(activity).initAction();
		}
		SalamanderManager.rankingList(game);
		await(() -> client.getUser() != null);
		// rankingList with no user logs in first, so the list is expected not yet shown when the
		// user appears.
		assertFalse(game.has("setEditBoxText"));
	}
}
