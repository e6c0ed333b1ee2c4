/*
 * Checks UpdateGame's check against StandInServer. With a network it fetches the server's data and
 * saves the server's buy type in the "update" preferences. When the server's version is newer, it
 * tells the game to show the update window, with a cancel button unless the update is forced.
 * Starting the update downloads the APK into the files folder and opens the installer. Every test
 * ends with buyType back at 0, because the preferences and UpdateGame's static state outlast a
 * test.
 */
package com.jallatro.pay.util.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.brivira.feijidazhan.GameTestBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandInServer;

public class UpdateGameTest extends GameTestBase {

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("update", Context.MODE_PRIVATE);
	}

	/** Runs the update check until the server's buy type is saved, which comes after any showUpgrade. */
	private void check(Calls target) {
		// Reset to 0 first, so the wait below ends only when the server's 1 is written anew. A
		// leftover 1 would end it at once, before showUpgrade has answered.
		setBuyType(0);
		com.Test.setShowUpgrade(target);
		await(() -> prefs().getInt("buyType", 0) == 1);
	}

	private void setBuyType(int type) {
		// commit() writes at once, so the value is stored before getIntValue reads the
		// preferences.
		prefs().edit().putInt("buyType", type).commit();
		new UpdateGame(activity).getIntValue();
	}

	@Test
	public void checkNetWorkWithAndWithoutNetwork() {
		assertTrue(com.Test.checkNetWork(game));
		// A null active network means no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		setBuyType(0);
		// With 3 stored and instance cleared, checkNetWork without a network is expected to answer
		// false, yet still create an instance that reads 3 from the preferences.
		prefs().edit().putInt("buyType", 3).commit();
		UpdateGame.instance = null;
		assertFalse(com.Test.checkNetWork(game));
		assertNotNull(UpdateGame.instance);
		assertEquals(3, UpdateGame.getBuyType());
		setBuyType(0);
	}

	@Test
	public void newerVersionShownDownloadedAndInstalled() throws Exception {
		check(game);
		assertTrue(game.has("gameUpdateWinShow"));
		assertTrue(game.has("setCancleBtn"));
		assertEquals(1, UpdateGame.getBuyType());
		com.Test.startGameUpdate(game);
		// The download runs in the background; the installer Intent shows that it has ended.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		File apk = new File(activity.getFilesDir(), "feijidazhan_120.apk");
		// The saved file must hold exactly the bytes "APK " followed by the request path, which
		// ties it to /update/apk/feijidazhan_120.apk.
		assertArrayEquals("APK /update/apk/feijidazhan_120.apk".getBytes("UTF-8"), Files.readAllBytes(apk.toPath()));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(apk), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// FLAG_ACTIVITY_NEW_TASK must be set among the Intent's flags.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		setBuyType(0);
	}

	@Test
	public void noUpdateWhenNotNewerAndNoCancelWhenForced() {
		// With update.force at 1 the window is expected but its cancel button is not.
		StandInServer.data.setProperty("update.force", "1");
		try {
			check(game);
			assertTrue(game.has("gameUpdateWinShow"));
			assertFalse(game.has("setCancleBtn"));
			// A new Calls is used so that the gameUpdateWinShow already recorded in game cannot
			// satisfy the check.
			Calls other = new Calls();
			// With 119, below the 120 used elsewhere, no update window is expected.
			StandInServer.data.setProperty("update.versionCode", "119");
			check(other);
			assertFalse(other.has("gameUpdateWinShow"));
		} finally {
			// StandInServer.data is shared by every test in the run, so the changed properties are
			// put back even when an assertion fails.
			StandInServer.data.setProperty("update.force", "0");
			StandInServer.data.setProperty("update.versionCode", "120");
			setBuyType(0);
		}
	}
}
