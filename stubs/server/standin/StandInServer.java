// Stand-in for every server the app talks to: the game server, the update, statistics and redeem
// servers and the pay callbacks. One JDK HttpServer on 127.0.0.1 and an HttpsServer beside it with
// the same paths; the app's JVM runs with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT and
// -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=TUNNEL and trusts target/standin.p12, so the URLs in
// the code stay as written and every request arrives here. It dispatches on the path; its data is
// data.properties beside it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

	/** The servers' data, read from stubs/server/data.properties; tests may change it. */
	public static final Properties data = new Properties();
	/** The queries of the requests that came in over plain http. */
	public static final List<String> plain = new CopyOnWriteArrayList<>();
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
		HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
		GamePaths game = new GamePaths();
		PayPaths pay = new PayPaths();
		ServicePaths service = new ServicePaths();
		for (HttpServer s : new HttpServer[] { server, tls }) {
			s.createContext("/client/index.jsp", game);
			s.createContext("/pay/", pay);
			s.createContext("/update/", service);
			s.createContext("/stat/", service);
			s.createContext("/duihuan/", service);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		ServerSocket proxy = new ServerSocket(Integer.getInteger("https.proxyPort", 18087), 50,
				InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket client = proxy.accept();
					new Thread(() -> tunnel(client, tls.getAddress().getPort())).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		System.out.println("stand-in server on 127.0.0.1:" + server.getAddress().getPort() + ", https proxy on "
				+ proxy.getLocalPort());
	}

	/** The key of target/standin.p12 (made by the build), for the TLS side. */
	private static SSLContext tlsContext() throws Exception {
		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("target/standin.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	/** Answers the client's CONNECT, then passes the bytes both ways between it and the TLS side. */
	private static void tunnel(Socket client, int tlsPort) {
		try (Socket c = client; Socket tls = new Socket("127.0.0.1", tlsPort)) {
			InputStream in = c.getInputStream();
			for (int ends = 0, b; ends < 4 && (b = in.read()) >= 0;) { // the head ends with \r\n\r\n
				ends = b == '\r' || b == '\n' ? ends + 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			new Thread(() -> {
				try {
					in.transferTo(tls.getOutputStream());
					tls.shutdownOutput();
				} catch (IOException e) {
					// the other side closed both
				}
			}).start();
			tls.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	/** The request's parameters, from its query and a form body. */
	static Map<String, String> params(HttpExchange exchange) throws Exception {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (!(exchange instanceof HttpsExchange)) {
			plain.add(String.valueOf(query));
		}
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
