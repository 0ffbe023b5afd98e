/*
 * Stand-in for the payment server, which is outside this project: one small HTTP server on this
 * machine for the tests and the start. It answers unpaid until a test's own call sets paid.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayServer {

	public static volatile boolean paid = false;
	/** The last request, as path?query. */
	public static volatile String last = null;
	private static HttpServer server = null;

	public static void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath().substring(1);
				last = path + "?" + exchange.getRequestURI().getQuery();
				byte[] body;
				try {
					body = answer(path, query(exchange.getRequestURI().getRawQuery())).toString().getBytes("UTF-8");
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
		paid = false;
		last = null;
	}

	private static JSONObject answer(String path, Map<String, String> q) throws JSONException {
		JSONObject answer = new JSONObject();
		if (path.equals("sendcode")) {
			String phone = q.get("phone");
			return phone != null && phone.matches("\\d{11}") ? answer.put("code", 0)
					: answer.put("code", 1).put("msg", "手机号码错误");
		}
		if (!path.equals("pay") && !path.equals("huafei") && !path.equals("receipts")) {
			return answer.put("code", 1).put("msg", "未知请求");
		}
		if (!paid) {
			return answer.put("code", 1).put("msg", "未支付");
		}
		long now = System.currentTimeMillis();
		return answer.put("product_id", q.get("product_id")).put("currency", "CNY")
				.put("price", Integer.parseInt(q.get("price"))).put("count", Integer.parseInt(q.get("quantity")))
				.put("purchase_date", now).put("generate_date", now).put("status", 2).put("uuid", q.get("order_id"))
				.put("gamer_id", q.containsKey("phone") ? q.get("phone") : q.get("app_id"))
				.put("sign_type", "NONE").put("sign", "");
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}
}
