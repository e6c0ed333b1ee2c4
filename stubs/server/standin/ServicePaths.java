package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

// SKELETON: to be written for real
class ServicePaths implements HttpHandler {
	@Override
	public void handle(HttpExchange exchange) {
	}
}
