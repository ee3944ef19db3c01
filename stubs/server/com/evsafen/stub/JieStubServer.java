package com.evsafen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the servers this app reads and that can't be had here: the airports' flight
 * boards (TPE, the PTX proxy for TSA and KHH, HKG), the weather services, the airline logo
 * servers and the updaters' pages. It is no part of the app.
 *
 * A small HTTP server on 127.0.0.1 that answers GET and POST from the files of a folder. With
 * jie.http.server set to its base URL, JieHttpClient asks for /HOST/PATH?QUERY; this server
 * answers with the file FOLDER/HOST/PATH?QUERY when there is one, else FOLDER/HOST/PATH, else 404.
 */
public class JieStubServer {

	private final HttpServer server;
	private final File folder;

	public JieStubServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	// The base URL to give jie.http.server
	public String getBaseURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	// Starts the server and points the app's JieHttpClient at it
	public static JieStubServer startFor(File folder) throws IOException {
		JieStubServer stubServer = new JieStubServer(folder);
		System.setProperty("jie.http.server", stubServer.getBaseURL());
		return stubServer;
	}

	public void stop() {
		System.clearProperty("jie.http.server");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		File file = new File(folder, path);
		if (query != null && new File(folder, path + "?" + query).isFile()) {
			file = new File(folder, path + "?" + query);
		}
		if (!path.contains("..") && file.isFile()) {
			byte[] bytes = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream output = exchange.getResponseBody()) {
				output.write(bytes);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}
