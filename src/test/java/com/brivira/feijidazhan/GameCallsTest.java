/*
 * Robolectric tests that call com.Test and PaySdk the way the game does and check what comes out:
 * toast texts, sound pool entries, dialog results handed back through the game object, the
 * carrier-based phone type, the manifest version, opened URLs and the MIDlet bridge activity.
 * Dialog buttons are clicked on the latest shadowed dialog, and the main looper is idled so that
 * posted work runs before the asserts.
 */
package com.brivira.feijidazhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.jallatro.singlegamepay.PaySdk;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's simple calls into com.Test and PaySdk, as the Haxe game makes them. */
public class GameCallsTest extends GameTestBase {

	/**
	 * Runs everything queued on the main looper, so callbacks posted by the code under test have
	 * happened.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Always acts on the most recently shown AlertDialog.
	 */
	private void clickLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void toastsShowTheirTexts() {
		com.Test.showToastOfUnavalibleNetWork(game);
		assertEquals("网络连接不可用！", ShadowToast.getTextOfLatestToast());
		com.Test.showToastSuccess(game);
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
		com.Test.showToast2();
		assertEquals("星火飞机大战", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void soundsLoadFromAssetsAndPlay() throws Exception {
		com.Test.loadSoundToSys(game);
		com.Test.playSoundInSoundPool(game);
		com.Test.playBulletShotInSoundPool(game);
		com.Test.playBulletShot2InSoundPool(game);
		Field field = com.Test.class.getDeclaredField("spMap");
		field.setAccessible(true);
		// After the load and the three plays, the private static spMap holds three entries, read
		// by reflection.
		assertEquals(3, ((java.util.Map<?, ?>) field.get(null)).size());
	}

	@Test
	public void alertYesCallsTheGame() {
		com.Test.alert(game);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.has("onYes"));
	}

	@Test
	public void inputDialogsCutTheirTextAndHandItToTheGame() {
		com.Test.textInput(game);
		EditText name = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		name.setText("一二三四五六七");
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// Seven characters entered, five handed on: the name is cut to five.
		assertEquals("一二三四五", game.last("setUserName")[0]);

		com.Test.textInputPhoneNum(game);
		EditText phone = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		phone.setText("1380013800099");
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		// Thirteen digits entered, eleven handed on.
		assertEquals("13800138000", game.last("setPhoneNum")[0]);
	}

	@Test
	public void phoneNumberTypeFollowsTheCarrier() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Index i expects type (i + 1) % 4: "46002" gives 1, "46001" gives 2, "46011" gives 3 and
		// an empty operator gives 0.
		String[] operators = { "46002", "46001", "46011", "" };
		for (int type = 0; type < operators.length; type++) {
			shadowOf(tm).setSimOperator(operators[type]);
			assertEquals((type + 1) % 4, com.Test.getPhoneNumberType(game));
		}
	}

	@Test
	public void versionComesFromTheManifest() {
		com.Test.getAppVersion(game);
		assertEquals("1.1.9", game.last("setAppVerionName")[0]);
		// initPay runs before PaySdk's version getters, which are expected to report code 119 and
		// name 1.1.9.
		PaySdk.initPay(activity, -1);
		assertEquals("1.1.9", PaySdk.getVserionName());
		assertEquals(119, PaySdk.getVserionCode());
	}

	@Test
	public void pagesOpenByUrlAndRealNameShows() {
		com.Test.Disclaimer(game);
		// getNextStartedActivity takes started intents in order, so each page is checked right
		// after its call.
		assertEquals("http://cs.example/disclaimer.jsp", shadowOf(activity).getNextStartedActivity().getDataString());
		com.Test.Jiazhang(game);
		assertEquals("http://cs.example/jiazhang.jsp", shadowOf(activity).getNextStartedActivity().getDataString());
		com.Test.RealName(game);
		assertEquals("实名认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		PaySdk.initPay(activity, -1);
		PaySdk.showMore(game);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("http://www.play.cn/", more.getDataString());
	}

	/** Robolectric never instruments javax.*: the bridge is defined here on the sandbox's own Activity. */
	static class BridgeLoader extends ClassLoader {
		BridgeLoader(ClassLoader parent) {
			super(parent);
		}

		Class<?> define(String name) throws Exception {
			// The class bytes are read through the parent loader as a resource and defined in this
			// loader, so the class belongs to the new loader.
			byte[] bytes = getParent().getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
			return defineClass(name, bytes, 0, bytes.length);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void midletBridgeKeepsItsInstanceResourcesAndFilesPath() throws Exception {
		Class<?> bridge = new BridgeLoader(getClass().getClassLoader()).define("javax.microedition.midlet.ActivityMIDletBridge");
		Activity created = Robolectric.buildActivity((Class<? extends Activity>) bridge).setup().get();
		// getInstance, getAppResources and filesPath are reached by reflection because the class
		// exists only in the new loader.
		assertSame(created, bridge.getMethod("getInstance").invoke(null));
		assertNotNull(bridge.getMethod("getAppResources").invoke(null));
		assertEquals(created.getFilesDir().getAbsolutePath(), bridge.getField("filesPath").get(null));
	}
}
