// Stand-in for the pay servers (part of StandInServer): Alipay notices and pay checks, Unicom notices.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The pay servers: Alipay's notice and pay check, the Unicom notice. */
public class PayPaths implements HttpHandler {
	/** Alipay orders paid (out_trade_no). */
	public static final Set<String> alipayPaid = ConcurrentHashMap.newKeySet();
	/** Unicom notices whose key checked out. */
	public static final List<Map<String, String>> unicomNotices = new CopyOnWriteArrayList<>();

	@Override
	public void handle(HttpExchange exchange) {
		try {
			Map<String, String> p = StandInServer.params(exchange);
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/pay/alipay/notify")) {
				boolean ok = "TRADE_SUCCESS".equals(p.get("trade_status")) && p.get("out_trade_no") != null;
				if (ok) {
					alipayPaid.add(p.get("out_trade_no"));
				}
				StandInServer.reply(exchange, ok ? "success" : "fail");
			} else if (path.equals("/pay/alipay/check")) {
				StandInServer.reply(exchange, "{\"success\":\"" + (alipayPaid.contains(p.get("outtradeno")) ? 0 : 1) + "\"}");
			} else if (path.equals("/pay/unicom/notify")) {
				String s = "";
				for (String k : new String[] { "amount", "code", "status", "orderid", "userid", "appid" }) {
					s += p.get(k);
				}
				s += StandInServer.data.getProperty("pay.unicom.appkey");
				String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
				boolean ok = md5.equals(p.get("key"));
				if (ok) {
					unicomNotices.add(p);
				}
				StandInServer.reply(exchange, "{\"success\":\"" + (ok ? 0 : 1) + "\"}");
			} else {
				StandInServer.reply(exchange, 404, new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
