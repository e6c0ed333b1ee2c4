/*
 * Robolectric test that the application class and the game activity come up and that the app name
 * resource resolves. It also checks that setting up and pausing a fresh MainActivity leaves the
 * expected lines under the StatService and UMGameAgent log tags.
 */
package com.brivira.feijidazhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.haxe.lime.GameActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends GameTestBase {

	@Test
	public void appAndGameComeUpAndHandPauseAndResumeToPaySdk() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		// activity comes from GameTestBase; the Lime GameActivity must report it as its instance.
		assertSame(activity, GameActivity.getInstance());
		assertEquals("星火飞机大战", activity.getString(R.string.app_name));
		// Clearing first means only logs from the new activity's setup and pause are inspected.
		ShadowLog.clear();
		org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().pause();
		assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.startsWith("onPause")));
		// setup() resumes the activity before pause() is called, so a resume log is expected
		// alongside the pause log.
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").stream().anyMatch(l -> l.msg.startsWith("onResume")));
	}
}
