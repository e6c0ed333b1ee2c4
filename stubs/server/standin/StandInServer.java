// Stand-in for every server the app talks to: the game server, the update, statistics and redeem
// servers and the pay callbacks. One JDK HttpServer on 127.0.0.1; the app's JVM runs with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so the URLs in the code stay as written and
// every request arrives here. It dispatches on the path; its data is data.properties beside it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public class StandInServer {

	/** The servers' data, read from stubs/server/data.properties; tests may change it. */
	public static final Properties data = new Properties();
	private static HttpServer server;

	/** Starts the server once, on the port the JVM's proxy setting names. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/server/data.properties"),
				StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 18086)), 0);
		server.createContext("/client/index.jsp", new GamePaths());
		server.createContext("/pay/", new PayPaths());
		server.createContext("/update/", new ServicePaths());
		server.createContext("/stat/", new ServicePaths());
		server.createContext("/duihuan/", new ServicePaths());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** The request's parameters, from its query and a form body. */
	static Map<String, String> params(HttpExchange exchange) throws Exception {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"),
						URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static void reply(HttpExchange exchange, String body) throws Exception {
		reply(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		start();
	}
}
