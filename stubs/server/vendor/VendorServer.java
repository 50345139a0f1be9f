/*
 * Stand-in for the vendor's web servers, which cannot be reached from here: www.vendor.example
 * (updates.txt, fooddbcentral.php, recipedbcentral.php, the contact, donation and release pages),
 * www.shop-registry.example/onlineshopdb.php, www.forums-host.example/groups/ and the online shops
 * listed in osDb.xml. It serves them all on this machine as an HTTP proxy, so the program reaches it
 * through the proxy settings Java (http.proxyHost, http.proxyPort) and WebKit (http_proxy) honour.
 *
 * Start: java stubs/server/vendor/VendorServer.java <port> <version offered> <folder for uploads>
 * Every upload and submitted site is kept as a file in that folder. The tests start it too.
 */
package vendor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class VendorServer {

	private static String version;
	private static File folder;
	private static final AtomicInteger count = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1], new File(args[2]));
		System.out.println("Vendor stand-in on port " + args[0] + " offering version " + version);
	}

	/** Serves on the given port of this machine, 0 for any free one. */
	public static HttpServer start(int port, String offered, File uploads) throws IOException {
		version = offered;
		folder = uploads;
		folder.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", VendorServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestURI().getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host");
		}
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String reply;
		String type = "text/html";
		if (path.endsWith("/updates.txt")) {
			reply = version + "\n";
			type = "text/plain";
		} else if (path.endsWith("/fooddbcentral.php") || path.endsWith("/recipedbcentral.php")
				|| path.endsWith("/onlineshopdb.php")) {
			String kind = path.substring(path.lastIndexOf('/') + 1, path.indexOf(".php"));
			String name = String.format("%03d-%s.%s", count.incrementAndGet(), kind,
					kind.equals("onlineshopdb") ? "txt" : "xml");
			Files.write(new File(folder, name).toPath(), body);
			System.out.println("Received " + name);
			reply = "OK";
			type = "text/plain";
		} else {
			reply = "<html><head><title>" + host + "</title></head><body><h1>" + host + "</h1><p>"
					+ path + "</p></body></html>";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
