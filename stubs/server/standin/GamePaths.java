// Stand-in for the game server (part of StandInServer): activities, phone submit, login, scores, ranking.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** The game server: GET ?action=…&mac=… for activities, phone submits, login by mac, best scores and ranking. */
public class GamePaths implements HttpHandler {

	/** Requests seen per action. */
	public static final Map<String, Integer> asked = new ConcurrentHashMap<>();
	/** Nickname per mac of each user. */
	public static final Map<String, String> names = new ConcurrentHashMap<>();
	/** Best point per "mac/type". */
	public static final Map<String, Integer> best = new ConcurrentHashMap<>();

	GamePaths() {
		for (String seed : StandInServer.data.getProperty("game.seed").split(",")) {
			String[] s = seed.split(":");
			names.put(s[0], s[1]);
			best.put(s[0] + "/" + s[2], Integer.valueOf(s[3]));
		}
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			Map<String, String> p = StandInServer.params(exchange);
			String action = p.get("action");
			String mac = p.get("mac");
			asked.merge(action, 1, Integer::sum);
			String body;
			if (action.equals("activityList")) {
				body = activities();
			} else if (action.equals("submitPhone")) {
				body = p.get("phone").matches("\\d{11}") ? "XO-2010000" : "XO-2010001";
			} else if (action.equals("login")) {
				names.putIfAbsent(mac, StandInServer.data.getProperty("game.nickname") + (names.size() + 1));
				body = new JSONObject().put("mac", mac).put("nickname", names.get(mac)).toString();
			} else if (!names.containsKey(mac)) {
				StandInServer.reply(exchange, 401, new byte[0]);
				return;
			} else if (action.equals("submitPoint")) {
				best.merge(mac + "/" + p.get("type"), Integer.valueOf(p.get("point")), Math::max);
				body = "ok";
			} else if (action.equals("rankList")) {
				body = ranks(p.get("type"));
			} else if (action.equals("updateNickName")) {
				names.put(mac, p.get("nickname"));
				int point = 0;
				for (Map.Entry<String, Integer> e : best.entrySet()) {
					if (e.getKey().startsWith(mac + "/")) {
						point = Math.max(point, e.getValue());
					}
				}
				body = new JSONArray().put(rank(mac, point)).toString();
			} else {
				StandInServer.reply(exchange, 404, new byte[0]);
				return;
			}
			StandInServer.reply(exchange, body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				StandInServer.reply(exchange, 500, new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	/** game.activity.ID=title|content|g1|end date|online 1/0 */
	private static String activities() throws Exception {
		JSONArray list = new JSONArray();
		for (String key : StandInServer.data.stringPropertyNames()) {
			if (key.startsWith("game.activity.")) {
				String[] a = StandInServer.data.getProperty(key).split("\\|");
				list.put(new JSONObject().put("id", Integer.parseInt(key.substring(14))).put("title", a[0])
						.put("content", a[1]).put("g1", a[2]).put("endDate", a[3]).put("online", a[4].equals("1")));
			}
		}
		return list.toString();
	}

	/** The scores of a type, highest first. */
	private static String ranks(String type) throws Exception {
		List<Map.Entry<String, Integer>> rows = new ArrayList<>();
		for (Map.Entry<String, Integer> e : best.entrySet()) {
			if (e.getKey().endsWith("/" + type)) {
				rows.add(e);
			}
		}
		rows.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Integer> e : rows) {
			list.put(rank(e.getKey().substring(0, e.getKey().lastIndexOf('/')), e.getValue()));
		}
		return list.toString();
	}

	private static JSONObject rank(String mac, int point) throws Exception {
		return new JSONObject().put("mac", mac).put("nickname", names.get(mac)).put("point", point);
	}
}
