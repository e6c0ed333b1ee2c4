// Stand-in for the update, statistics and redeem-code servers (part of StandInServer).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/** The update, statistics and redeem servers. */
public class ServicePaths implements HttpHandler {
	/** Each statistics event, as msgid|ext|label|data. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/** Redeem codes already used. */
	public static final Set<String> usedCodes = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> p = StandInServer.params(exchange);
			Properties d = StandInServer.data;
			String apk = "/update/apk/" + d.getProperty("update.apkName");
			if (path.equals("/update/check")) {
				StandInServer.reply(exchange, "{\"versionCode\":" + d.getProperty("update.versionCode")
						+ ",\"versionName\":\"" + d.getProperty("update.versionName") + "\",\"url\":\"http://update.example"
						+ apk + "\",\"force\":" + d.getProperty("update.force").equals("1") + ",\"info\":\""
						+ d.getProperty("update.info") + "\",\"apkName\":\"" + d.getProperty("update.apkName")
						+ "\",\"buyType\":" + d.getProperty("update.buyType") + "}");
			} else if (path.equals(apk)) {
				StandInServer.reply(exchange, 200, ("APK " + apk).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/stat/post") && p.containsKey("msgid")) {
				String event = p.get("msgid") + "|" + p.getOrDefault("ext", "") + "|" + p.getOrDefault("label", "")
						+ "|" + p.getOrDefault("data", "");
				events.add(event);
				System.out.println("stat " + p.get("appid") + " " + event);
				StandInServer.reply(exchange, "ok");
			} else if (path.equals("/duihuan/check")) {
				String code = p.getOrDefault("code", "");
				String product = d.getProperty("duihuan.code." + code);
				boolean good = product != null && usedCodes.add(code);
				StandInServer.reply(exchange, good ? "{\"code\":0,\"product\":\"" + product + "\"}" : "{\"code\":1}");
			} else {
				StandInServer.reply(exchange, 404, new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
