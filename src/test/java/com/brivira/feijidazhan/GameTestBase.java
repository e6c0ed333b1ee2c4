/*
 * Shared base for the Robolectric tests. It starts StandInServer once per test class, before any
 * test, and builds a fresh MainActivity for each test. It hands the tests a Calls object that they
 * pass as the game's Haxe object, so they can check later what the Java side called back. await()
 * is the one way the tests wait for background work: it keeps running main-looper posts until a
 * condition holds. setImsi lets a test choose the SIM the app reads.
 */
package com.brivira.feijidazhan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.haxe.lime.HaxeObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Does the Lime engine's part: the stand-in server runs, MainActivity is up, and the game records calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected MainActivity activity;
	/**
	 * JUnit 4 makes a new test-class instance per test method, so each test starts with an empty
	 * record of calls.
	 */
	protected final Calls game = new Calls();

	@BeforeClass
	public static void startServer() throws Exception {
		// Static and run once per class, so server state such as StandInServer.data and the
		// seen-request maps lasts across tests. That is why tests put back the properties they
		// change.
		StandInServer.start();
	}

	@Before
	public void openGame() {
		// setup() takes the activity through create, start and resume, so anything MainActivity
		// does on start has run before a test body begins.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until cond holds; fails after 10 s. */
	protected static void await(BooleanSupplier cond) {
		// Deadline of 10000 ms from the first poll.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check lets Handler posts from background threads reach the main
			// thread first, so a condition that is already true returns after a single idle.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so a condition that turns true in
			// the last poll still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// A 20 ms pause between polls leaves time for network threads to progress, rather
				// than spinning the looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A SIM with this IMSI (null: no SIM), readable by the app. */
	protected void setImsi(String imsi) {
		// The permission is granted so that code checking READ_PHONE_STATE sees it allowed before
		// reading the shadowed SIM values.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
		// The operator is the first five characters, for example "460010000000001" gives "46001".
		// null gives "". A non-null IMSI shorter than five characters would throw
		// StringIndexOutOfBoundsException.
		shadowOf(tm).setSimOperator(imsi == null ? "" : imsi.substring(0, 5));
	}

	/** The game's side: records each call the Java side makes. */
	public static class Calls extends HaxeObject {
		/**
		 * names and args are parallel lists: entry i of one belongs to entry i of the other, and
		 * both are guarded by this object's monitor.
		 */
		private final List<String> names = new ArrayList<>();
		private final List<Object[]> args = new ArrayList<>();

		@Override
		public synchronized Object call(String name, Object[] callArgs) {
			names.add(name);
			args.add(callArgs);
			return null;
		}

		public synchronized boolean has(String name) {
			return names.contains(name);
		}

		/** The arguments of the latest call of that name, or null. */
		public synchronized Object[] last(String name) {
			// lastIndexOf, so after repeated calls of one name the newest arguments are given.
			int i = names.lastIndexOf(name);
			return i < 0 ? null : args.get(i);
		}

		/** Waits for a call of that name and gives its first argument. */
		public Object awaitFirst(String name) {
			// A call of this name recorded earlier also ends the wait at once, and then the newest
			// arguments are read. Tests that need a fresh answer use a new Calls or wait on
			// last().
			await(() -> has(name));
			Object[] a = last(name);
			// A call made with no arguments gives null.
			return a.length == 0 ? null : a[0];
		}
	}
}
