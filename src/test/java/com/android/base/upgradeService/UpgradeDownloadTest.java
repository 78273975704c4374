package com.android.base.upgradeService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.java.common.service.download.DownLoad;
import com.java.common.service.download.DownLoadInfo;
import com.java.common.service.download.FileDownLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDownloadTest {

	@Test
	public void packageIsFetchedByRangeAndHasItsNameAt100() throws Exception {
		final byte[] apk = new byte[20000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/res/app-2.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String range = exchange.getRequestHeaders().getFirst("Range");
				byte[] body = apk;
				int code = 200;
				if (range != null) {
					String[] fromTo = range.substring("bytes=".length()).split("-");
					body = Arrays.copyOfRange(apk, Integer.parseInt(fromTo[0]), Integer.parseInt(fromTo[1]) + 1);
					code = 206;
				}
				exchange.sendResponseHeaders(code, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/app-2.apk";
			FileDownLoader loader = new UpgradeBaseService().buildUpgradePackageDownloader(
					RuntimeEnvironment.getApplication(), url);
			DownLoadInfo info = loader.getDownLoadInfo();
			loader.download();
			for (int i = 0; i < 100 && info.getPercentage() < 100; i++) {
				Thread.sleep(50);
			}

			assertEquals(100, info.getPercentage());
			assertEquals(DownLoad.FINISH.getValue(), info.status.get());
			assertArrayEquals(apk, Files.readAllBytes(new File(info.savePath + "/" + info.saveFileName).toPath()));
		} finally {
			server.stop(0);
		}
	}
}
