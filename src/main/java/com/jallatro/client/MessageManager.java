/*
 * Builds statistics GET requests and sends them without reading the answer. init stores a query
 * prefix with the game id, appid and md5. postMsg adds the device id and each given argument, then
 * fires the request on a new thread.
 */
package com.jallatro.client;

import android.content.Context;

import com.jallatro.pay.util.HttpConnect;
import com.jallatro.pay.util.PubUtils;

/** Sends the game's events to the statistics server. */
public class MessageManager {
	/**
	 * Query names in the order of postMsg's arguments: the first argument becomes msgid, the
	 * second ext, and so on.
	 */
	private static final String[] NAMES = { "msgid", "ext", "label", "data" };
	private static MessageManager instance;
	private Context context;
	private String query;

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public int init(Context context, int gameId, String appid, String md5) {
		// Returns 0 and leaves query null, so later postMsg calls do nothing; 1 means ready.
		if (context == null || appid == null || appid.length() == 0) {
			return 0;
		}
		this.context = context;
		query = "gameid=" + gameId + "&appid=" + PubUtils.urlEncodeUTF(appid) + "&md5=" + PubUtils.urlEncodeUTF(md5);
		return 1;
	}

	/** msgid, then ext, label and data when given. */
	public void postMsg(String... msg) {
		if (query == null) {
			return;
		}
		final StringBuilder url = new StringBuilder("https://stat.example/stat/post?").append(query)
				.append("&imei=").append(PubUtils.urlEncodeUTF(PubUtils.getImei(context)));
		// Example: postMsg("a", "b") appends &msgid=a&ext=b after the imei parameter.
		for (int i = 0; i < msg.length; i++) {
			url.append('&').append(NAMES[i]).append('=').append(PubUtils.urlEncodeUTF(msg[i]));
		}
		new Thread() {
			@Override
			public void run() {
				new HttpConnect(url.toString()).Connect();
			}
		}.start();
	}
}
