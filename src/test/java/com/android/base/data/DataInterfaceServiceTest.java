/*
 * Checks how DataInterfaceService builds URLs from a base address and a key-to-path map, and how
 * the JSON parameter is added to them. The first test compares strings only. The base joins the
 * mapped path, and an optional name/value pair or an ordered map becomes the query.
 * toJsonStringParameter then appends json= with the URL-encoded map, after ? or & as the URL
 * needs. The second test runs a local HttpServer to see the raw path and query that a real
 * HttpService request carries.
 */
package com.android.base.data;

import static org.junit.Assert.assertEquals;

import com.java.common.service.http.HttpParametersService;
import com.java.common.service.http.HttpService;
import com.java.common.service.http.Parameters;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataInterfaceServiceTest {

	/**
	 * Builds a service for the given base with two named paths; only these two keys are looked up
	 * by the tests.
	 */
	private DataInterfaceService service(String base) {
		Map<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("feedback", "/app/user/feedback");
		urlMap.put("loadResourceBySubject", "/app/Resource/loadResourceBySubject");
		return new DataInterfaceService(base, urlMap);
	}

	/**
	 * LinkedHashMap keeps insertion order, so the query reads appId before token, as the expected
	 * strings require.
	 */
	private Map<String, String> appIdAndToken() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("appId", "7");
		params.put("token", "t1");
		return params;
	}

	@Test
	public void eachGetUrlFormWithTheJsonParameter() throws Exception {
		// Port 1 is never contacted; this test only compares strings.
		DataInterfaceService service = service("http://127.0.0.1:1/S");
		HttpParametersService json = new HttpParametersService();
		Map<String, String> content = Collections.singletonMap("content", "hi");

		assertEquals("http://127.0.0.1:1/S/app/user/feedback?json=%7B%22content%22%3A%22hi%22%7D",
				json.toJsonStringParameter(new Parameters(service.getUrl("feedback"), content)));
		assertEquals("http://127.0.0.1:1/S/app/user/feedback?token=t1&json=%7B%22content%22%3A%22hi%22%7D",
				json.toJsonStringParameter(new Parameters(service.getUrl("feedback", "token", "t1"), content)));
		// SubjectDataLoader appends &id=… to the map form
		String url = service.getUrl("loadResourceBySubject", appIdAndToken()) + "&id=3";
		assertEquals("http://127.0.0.1:1/S/app/Resource/loadResourceBySubject?appId=7&token=t1&id=3", url);
		// With an empty parameter map the URL comes back unchanged, so no json part is appended
		// after the &id=3 suffix.
		assertEquals(url, json.toJsonStringParameter(new Parameters(url, new HashMap<String, String>())));
	}

	@Test
	public void backendReceivesPathQueryAndEncodedJson() throws Exception {
		// A one-slot array lets the anonymous handler hand the raw URI back to the test thread.
		final String[] received = new String[1];
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The raw path and raw query keep their percent escapes, so the assertion sees the
				// encoded JSON exactly as sent.
				received[0] = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
				// A minimal JSON reply with status 0 gives loadNetWorkData an answer to read.
				byte[] body = "{\"status\":\"0\"}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ServiceServer";
			String url = service(base).getUrl("feedback", appIdAndToken());
			new HttpService().loadNetWorkData(new Parameters(url, Collections.singletonMap("content", "hi")));

			assertEquals("/ServiceServer/app/user/feedback?appId=7&token=t1&json=%7B%22content%22%3A%22hi%22%7D", received[0]);
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			server.stop(0);
		}
	}
}
