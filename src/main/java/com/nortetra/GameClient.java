/*
 * Sends each request as a GET on a fresh thread and passes the body through a per-request reader.
 * Listeners are stored by key and called on that same background thread. A request names the
 * listener key for its answer, or none. Every failure goes to the error listener, preceded by the
 * dropped listener when a user was logged in. The logged-in user is the only state kept between
 * requests: loginMac sets it and any failure clears it.
 */
package com.nortetra;

import android.content.Context;

import com.nortetra.pojo.activity.GameActivity;
import com.nortetra.util.ClientUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** Client of the game server: each request runs on a thread, its answer goes to the registered listener. */
public class GameClient {

	private static GameClient instance;
	/**
	 * Concurrent because registration happens on the caller's thread while request threads read
	 * the map.
	 */
	private final Map<String, ActionListener> listeners = new ConcurrentHashMap<>();
	private String url;
	private String mac = "";
	/**
	 * Volatile because request threads write it while getUser may read it from others.
	 */
	private volatile JSONObject user;

	public static synchronized GameClient getInstance() {
		if (instance == null) {
			instance = new GameClient();
		}
		return instance;
	}

	/**
	 * Must run before any request; the device id it reads becomes the mac parameter of every
	 * request.
	 */
	public GameClient init(String url, Context context) {
		this.url = url;
		mac = ClientUtil.getIMEI(context);
		return this;
	}

	public void getAllActivityList() {
		send("activityList", "activityList", body -> {
			JSONArray array = new JSONArray(body);
			// A new format for each request; an endDate not matching yyyy-MM-dd HH:mm:ss fails the
			// whole list, which then goes to the error listener.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			List<GameActivity> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				list.add(new GameActivity(o.getInt("id"), o.getString("title"), o.getString("content"), o.getString("g1"),
						format.parse(o.getString("endDate")), o.getBoolean("online")));
			}
			return list;
		});
	}

	public void submitPhoneInfo(String phone) {
		// The submitPhone listener gets the answer with surrounding whitespace trimmed.
		send("submitPhone", "submitPhone", body -> body.trim(), "phone", phone);
	}

	public void loginMac() {
		// The assignment's value, the new user object, is also what the login listener receives.
		send("login", "login", body -> user = new JSONObject(body));
	}

	/** The logged-in user (mac, nickname), or null. */
	public JSONObject getUser() {
		return user;
	}

	public void submitRankPoint(int type, int point, int rank) {
		// No listener key, so the answer is only printed.
		send("submitPoint", null, body -> body, "type", "" + type, "point", "" + point, "rank", "" + rank);
	}

	public void getRankList(int type) {
		send("rankList", "rankList", GameClient::rankList, "type", "" + type);
	}

	/** The server answers the user's rank entry. */
	public void updateNickName(String nickName) {
		// The answer is read as a rank list and goes to the rankList listener, the same one
		// getRankList uses.
		send("updateNickName", "rankList", GameClient::rankList, "nickname", nickName);
	}

	/**
	 * Registering again for the same key replaces the earlier listener.
	 */
	public void callBack_AllActivityList(ActionListener l) { listeners.put("activityList", l); }
	public void callBack_SubmitPhoneInfo(ActionListener l) { listeners.put("submitPhone", l); }
	public void doNetWorkError(ActionListener l) { listeners.put("error", l); }
	public void callBack_Dropped(ActionListener l) { listeners.put("dropped", l); }
	public void callBack_LoginMac(ActionListener l) { listeners.put("login", l); }
	public void callBack_getRankList(ActionListener l) { listeners.put("rankList", l); }

	/**
	 * Each entry becomes a map of nickname, point as a double, and mac; a missing field fails the
	 * whole request.
	 */
	private static List<Map> rankList(String body) throws Exception {
		JSONArray array = new JSONArray(body);
		List<Map> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Map<String, Object> rank = new HashMap<>();
			rank.put("nickname", o.getString("nickname"));
			rank.put("point", o.getDouble("point"));
			rank.put("mac", o.getString("mac"));
			list.add(rank);
		}
		return list;
	}

	private interface Answer {
		Object read(String body) throws Exception;
	}

	/** GET url?action=…&mac=…&params (name, value, …); the read answer to listener (if any), a failure to the error listener. */
	private void send(final String action, final String listener, final Answer answer, final String... params) {
		new Thread(() -> {
			Object result;
			try {
				String address = url + "?action=" + action + "&mac=" + URLEncoder.encode(mac, "UTF-8");
				// params come in name, value pairs, e.g. ("type", "1", "point", "900") appends
				// &type=1&point=900; only values are URL-encoded.
				for (int i = 0; i < params.length; i += 2) {
					address += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				try (InputStream in = conn.getInputStream()) {
					// The \A delimiter makes next() return the whole stream; an empty body is read
					// as the empty string.
					Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
					result = answer.read(s.hasNext() ? s.next() : "");
				}
			} catch (Exception e) {
				System.out.println("GameClient " + action + " failed: " + e);
				// A logged-in user is cleared on any failure, and the dropped listener fires once,
				// before the error listener.
				if (user != null) {
					user = null;
					listeners.get("dropped").actionPerformed(e);
				}
				listeners.get("error").actionPerformed(e);
				return;
			}
			System.out.println("GameClient " + action + ": " + result);
			// Listeners run on this background thread, so any UI work must be posted by them.
			if (listener != null) {
				listeners.get(listener).actionPerformed(result);
			}
		}).start();
	}
}
