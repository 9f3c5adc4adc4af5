package com.garsaria.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine that
 * answers the app's URLs as they are written (their host names point here through stubs/hosts). It
 * keeps its data in files under stubs/server/data and computes each answer from the request.
 * Routes are "host/path"; each job's handlers register theirs in the constructor.
 */
public class StandInServer {

	public static final Path DATA = Paths.get("stubs/server/data");

	private final HttpServer server;
	private final Map<String, HttpHandler> routes = new HashMap<>();

	/** Listens on the address that stubs/hosts gives the app's host names. */
	public StandInServer(int port) throws IOException {
		String address = Files.readAllLines(Paths.get("stubs/hosts")).stream()
				.filter(line -> !line.startsWith("#") && !line.isBlank()).findFirst().get().split("\\s+")[0];
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
		server.createContext("/", this::dispatch);
		MatchHandlers.register(this);
		RankingHandlers.register(this);
		NewsHandlers.register(this);
		AppHandlers.register(this);
	}

	public void route(String hostAndPath, HttpHandler handler) {
		routes.put(hostAndPath, handler);
	}

	public StandInServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		HttpHandler handler = routes.get(host + exchange.getRequestURI().getPath());
		try {
			if (handler == null) {
				send(exchange, 404, "text/plain", "not found");
			} else {
				handler.handle(exchange);
			}
		} finally {
			exchange.close();
		}
	}

	/** The query string's (or a form body's) fields, decoded as UTF-8. */
	public static Map<String, String> fields(String encoded) {
		Map<String, String> fields = new HashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return fields;
		}
		for (String pair : encoded.split("&")) {
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return fields;
	}

	/** A data file's text. */
	public static String data(String file) throws IOException {
		return Files.readString(DATA.resolve(file));
	}

	/** A solid PNG of the given size and colour: the stand-in's pictures. */
	public static byte[] png(int width, int height, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static Map<String, String> query(HttpExchange exchange) {
		return fields(exchange.getRequestURI().getRawQuery());
	}

	public static byte[] body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	public static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
		send(exchange, code, contentType, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs the stand-in on port 80 (the app's URLs carry no port) until the process ends. */
	public static void main(String[] args) throws IOException {
		new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 80).start();
	}
}
