/*
 * Runs a list of static game calls given in the calls system property, defaulting to
 * Test.getAppVersion, then prints the latest dialog message and toast. Each entry is Class.method
 * followed by colon-separated string arguments. HaxeObject parameters all get one shared object,
 * and the other parameters take the strings in order. After every call the test waits one second
 * so background work can finish.
 */
package com.brivira.feijidazhan;

import android.app.AlertDialog;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the Lime engine's part and no more. The stand-in server runs, MainActivity is up,
 * and the game calls named in -Dcalls are made in turn, e.g.
 * mvn test -Dtest=GameExample -Dcalls=Test.checkNetWork,SalamanderManager.sumbitScore:900:1
 * (string arguments after colons; the printing HaxeObject is handed in as the game does).
 */
public class GameExample extends GameTestBase {
	/**
	 * Searched in order; the first package with a matching class and method wins.
	 */
	private static final String[] PACKAGES = { "com.", "com.nortetra.", "com.jallatro.singlegamepay." };

	@Test
	public void run() throws Exception {
		HaxeObject printing = new HaxeObject();
		for (String call : System.getProperty("calls", "Test.getAppVersion").split(",")) {
			String[] parts = call.split(":");
			String[] names = parts[0].split("\\.");
			List<String> strings = new ArrayList<>(Arrays.asList(parts).subList(1, parts.length));
			Method method = find(names[0], names[1], strings.size());
			Object[] args = new Object[method.getParameterCount()];
			for (int i = 0; i < args.length; i++) {
				// Strings are used up left to right; e.g. X.m:a:b with parameters (String,
				// HaxeObject, String) gets a, the shared object, then b.
				args[i] = method.getParameterTypes()[i] == HaxeObject.class ? printing : strings.remove(0);
			}
			System.out.println("call " + call + " -> " + method.invoke(null, args));
			long end = System.currentTimeMillis() + 1000;
			// await comes from GameTestBase and is given a condition that turns true after one
			// second.
			await(() -> System.currentTimeMillis() > end);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("dialog: " + (message == null ? "" : message.getText()));
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static Method find(String className, String methodName, int strings) throws Exception {
		for (String pkg : PACKAGES) {
			try {
				for (Method m : Class.forName(pkg + className).getMethods()) {
					// Accepts a parameter count equal to the string count or one more, leaving
					// room for one HaxeObject; e.g. two strings match methods with two or three
					// parameters.
					if (m.getName().equals(methodName) && m.getParameterCount() - strings <= 1
							&& m.getParameterCount() >= strings) {
						return m;
					}
				}
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		// Reached when no package has a class with a matching method.
		throw new IllegalArgumentException("no game call " + className + "." + methodName);
	}
}
