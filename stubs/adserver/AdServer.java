// Stand-in for the ad service: a small HTTP server on this machine, at the address of the
// ads_server setting. GET /ads?pos=P answers position P's ad from stubs/ads/ads.json as JSON (an
// empty answer where there is none); GET /img/NAME serves the image stubs/ads/NAME.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {
	public static final int PORT = 8765;
	private static final Path DIR = Paths.get("stubs", "ads");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/ads", exchange -> {
			String pos = exchange.getRequestURI().getQuery().replaceAll("(^|.*&)pos=([^&]*).*", "$2");
			try {
				JSONObject ads = new JSONObject(new String(Files.readAllBytes(DIR.resolve("ads.json")), StandardCharsets.UTF_8));
				JSONObject ad = ads.optJSONObject(pos);
				answer(exchange, ad == null ? new byte[0] : ad.toString().getBytes(StandardCharsets.UTF_8));
			} catch (Exception e) {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		server.createContext("/img/", exchange -> {
			Path file = DIR.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
			if (Files.isRegularFile(file)) {
				answer(exchange, Files.readAllBytes(file));
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		});
		server.start();
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
