/*
 * Asks an update server on a background thread whether a newer version exists. It notifies an
 * IShowUpgrade when the server reports a higher version code and stores the buyType it returns in
 * shared preferences. getIntValue reloads that saved value into the static field read by
 * getBuyType. updateDownLoad fetches an APK into private files and launches the installer. The
 * constructor publishes itself as the static instance, so the latest object created wins.
 */
package com.jallatro.pay.util.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONObject;

/** Asks the update server for a newer version, and keeps the buy type it gives. */
public class UpdateGame {
	public static UpdateGame instance;
	/**
	 * Static and written both by the check thread and by getIntValue, so getBuyType reflects
	 * whichever ran last.
	 */
	private static int buyType;
	private final Context context;
	private final SharedPreferences prefs;

	public UpdateGame(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("update", Context.MODE_PRIVATE);
		instance = this;
	}

	/** How the game offers buying: 2 or 3 through the choose dialog (3: no second try), else directly. */
	public static int getBuyType() {
		return buyType;
	}

	/** Reads the saved values back: the buy type that the update server gave last. */
	public int getIntValue() {
		// Defaults to 0 when no check has ever saved a value.
		buyType = prefs.getInt("buyType", 0);
		return buyType;
	}

	public void setShowUpgrade(final IShowUpgrade showUpgrade) {
		new Thread() {
			@Override
			public void run() {
				int code = PubUtils.getVserionCode(context);
				JSONObject json = PubUtils.parseJson(new HttpConnect("http://update.example/update/check?appid="
						+ PubUtils.urlEncodeUTF(PubUtils.getAppID(context)) + "&versionCode=" + code).Connect());
				// A failed request or an unparsable answer leaves both buyType and the saved value
				// untouched.
				if (json == null) {
					return;
				}
				// optInt gives 0 when versionCode is missing, so no upgrade is offered then.
				if (json.optInt("versionCode") > code) {
					// force reaches the listener as "1" or "0"; showUpgrade is called on this
					// background thread, not on the UI thread.
					showUpgrade.showUpgrade(true, json.optString("url"), json.optBoolean("force") ? "1" : "0",
							json.optString("versionName"), json.optString("info"), json.optString("apkName"));
				}
				// Saved on every parsed answer, even when no upgrade is offered; a missing buyType
				// stores 0.
				buyType = json.optInt("buyType");
				prefs.edit().putInt("buyType", buyType).commit();
			}
		}.start();
	}

	/** Downloads the APK into the app's files as name, then opens the installer on it. */
	public void updateDownLoad(final String url, final String name, String title) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// MODE_PRIVATE overwrites any earlier file of the same name.
					OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.close();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(context.getFileStreamPath(name)),
							"application/vnd.android.package-archive");
					// Needed because context may not be an Activity when starting the installer.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					PayLog.Log("UpdateGame", url + ": " + e);
				}
			}
		}.start();
	}
}
