package com.fendafen.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The rules of the stand-in backend that the app's jobs rest on, asked the way the app asks: GET
 * with the JSON appended raw (unencoded UTF-8, braces, quotes, '&').
 */
public class StubServerTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	@Test
	public void configLeavesOutSubjectsWhenTheClientIsCurrent() throws Exception {
		JsonObject fresh = call("/app/config/loadConfig?json={\"appkey\":\"fendafen-family-college\",\"lastUpdateTime\":\"0\"}");
		assertEquals("0", fresh.get("status").getAsString());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/res/", fresh.get("resourceUrlPre").getAsString());
		assertTrue(fresh.getAsJsonArray("subject").size() > 0);

		String current = fresh.get("lastUpdateTime").getAsString();
		JsonObject cached = call("/app/config/loadConfig?json={\"appkey\":\"fendafen-family-college\",\"lastUpdateTime\":\""
				+ current + "\"}");
		assertFalse(cached.has("subject"));
		assertEquals("1", call("/app/config/loadConfig?json={\"appkey\":\"other\"}").get("status").getAsString());
	}

	@Test
	public void codeLoginGivesATokenThatCarriesRawUtf8AndUps() throws Exception {
		call("/app/VerificationCode/getVerificationCode?json={\"cellPhoneNumber\":\"13800000000\"}");
		assertEquals("54", call("/app/register/registerByCellPhoneNumber?appId=10001&json={\"cellPhoneNumber\":\"13800000000\",\"verificationCode\":\"x\"}")
				.get("status").getAsString());
		String token = call("/app/register/registerByCellPhoneNumber?appId=10001&json={\"cellPhoneNumber\":\"13800000000\",\"verificationCode\":\""
				+ server.getIssuedCode("13800000000") + "\"}").get("token").getAsString();

		call("/app/user/saveUserProperty?token=" + token + "&json={\"birthday\":\"2015-3-7\",\"gender\":\"1\",\"email\":\"小明 a&b+c@例子.cn\"}");
		JsonObject user = call("/app/user/loadUserProperty?token=" + token).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("小明 a&b+c@例子.cn", user.get("email").getAsString());

		call("/app/user/resourceByUser?appId=10001&token=" + token + "&json={\"id\":\"13\",\"resourceId\":\"13\",\"handleType\":\"1\"}");
		JsonObject resource = call("/app/Resource/loadResourceBySubject?appId=10001&token=" + token + "&id=1022&searchTarget=入园")
				.getAsJsonArray("resource").get(0).getAsJsonObject();
		assertEquals(31, resource.get("upCount").getAsInt());
		assertEquals("1", call("/app/user/loadUserProperty?token=null").get("status").getAsString());
	}

	@Test
	public void upgradePackageAnswersARangeWith206() throws Exception {
		JsonObject info = call("/app/app/loadUpGradeInfo?json={\"osType\":\"0\",\"appId\":\"10001\"}").getAsJsonObject("upGradeInfo");
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/res/"
				+ info.get("contentUrl").getAsString()).openConnection();
		connection.setRequestProperty("Range", "bytes=10-19");
		assertEquals(206, connection.getResponseCode());
		assertEquals(10, connection.getContentLength());
		assertTrue(connection.getHeaderField("Content-Range").startsWith("bytes 10-19/"));
	}

	private JsonObject call(String pathAndQuery) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + pathAndQuery).openConnection();
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		return JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
	}
}
