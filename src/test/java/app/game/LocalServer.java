/*
 * Wraps the JDK's com.sun.net.httpserver on localhost at a port the system picks, and the server
 * starts in the constructor. answer registers a handler per path prefix that records the request
 * and replies after an optional delay. url builds the address with the chosen port, and close
 * stops the server without waiting. requests is a synchronized list because handlers add to it on
 * the server's thread while tests read it.
 */
package app.game;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: an HTTP server on this machine that answers each path as told and notes each
 * request as "METHOD path?query body".
 */
public class LocalServer implements AutoCloseable {

	private final HttpServer server;
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public LocalServer() throws IOException {
		// Port 0 lets the system choose a free port, which url reads back. A backlog of 0 means
		// the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.start();
	}

	public LocalServer answer(String path, int status, String body) {
		return answer(path, status, body.getBytes(), 0);
	}

	/** Answers path with status and body, after waiting delayMillis. */
	public LocalServer answer(String path, int status, byte[] body, long delayMillis) {
		// createContext matches by path prefix, so "/" also catches any path with no longer match.
		// Registering the same path twice throws.
		server.createContext(path, exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query)
					+ " " + new String(exchange.getRequestBody().readAllBytes()));
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				// An interrupted wait returns without sending any response.
				return;
			}
			// A length of -1 means no body. For an empty body, 0 would instead mean chunked
			// streaming.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		return this;
	}

	public String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
