/*
 * Runs a local HTTP server that records the raw path and query of each request it gets and answers
 * "{}", so the tests can see exactly what HttpService sent. The tests check that escapes in a URL
 * arrive unchanged, that a JSON parameter value holding '&', '#', '+' and spaces arrives whole,
 * and that a POST to a listener that never answers fails with SocketTimeoutException.
 */
package com.java.common.service.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Collections;

public class HttpServiceTest {
	private HttpServer server;
	private String received;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; base() reads it back, so parallel runs do not
		// clash.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Raw path and raw query keep %xx escapes as sent; only the latest request is
				// kept.
				received = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("{}".getBytes("UTF-8"));
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/S";
	}

	@Test
	public void escapesInTheUrlReachTheServerAsGiven() throws Exception {
		new HttpService().loadNetWorkData(base() + "/a%20b?name=%E4%B8%AD&n=1");
		assertEquals("/S/a%20b?name=%E4%B8%AD&n=1", received);
	}

	@Test
	public void jsonValueWithQuerySignsReachesTheServerWhole() throws Exception {
		String text = "a&b=c#d+e f 中";
		new HttpService().loadNetWorkData(new Parameters(base() + "/feedback?token=t1",
				Collections.singletonMap("content", text)));
		// Takes everything after "&json=" to the end, so the value must be the last parameter.
		String json = URLDecoder.decode(received.substring(received.indexOf("&json=") + 6), "UTF-8");
		assertEquals(text, JsonParser.parseString(json).getAsJsonObject().get("content").getAsString());
	}

	@Test(expected = SocketTimeoutException.class, timeout = 10000)
	public void postToAServerThatNeverAnswersTimesOut() throws Exception {
		// The socket is bound but never accepted from, so the request gets no reply and the 500 ms
		// read timeout fires; the 10 s test timeout stops a hang.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			new HttpURLConnectionService(500).sendPostRequest("http://127.0.0.1:" + silent.getLocalPort() + "/S", "a=1");
		} finally {
			silent.close();
		}
	}
}
