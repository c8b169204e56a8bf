// Stand-in for the score feed at http://scores.example/apps/cricket/ (a server that can't be had):
// a small HTTP server on 127.0.0.1:80 that answers batsman_list.php, bowler_list.php, comment.php
// and lol.php with the files NAME.json of a folder, and 404 for anything else. The JVM finds it
// through the hosts file stubs/hosts (-Djdk.net.hosts.file).
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

public class FeedServer {

	static final String PREFIX = "/apps/cricket/";
	static final List<String> FEEDS = Arrays.asList("batsman_list", "bowler_list", "comment", "lol");

	public static HttpServer start(final Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String name = path.startsWith(PREFIX) && path.endsWith(".php")
					? path.substring(PREFIX.length(), path.length() - 4) : "";
			Path file = folder.resolve(name + ".json");
			byte[] body = FEEDS.contains(name) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
