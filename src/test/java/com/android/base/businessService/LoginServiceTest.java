/*
 * Drives LoginService first against a local port with no listener and then with no active network.
 * Both failures must reach the main-looper handler as a LOGIN_FAIL message, each with its own
 * text. The handler copies each message into received, and awaitMessage returns once that field is
 * set, so the test clears it between the two calls.
 */
package com.android.base.businessService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fendafen.StandInServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

public class LoginServiceTest extends StandInServerTest {
	private Message received;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// The message is copied because the looper recycles the original after handleMessage
			// returns; the copy keeps what and obj readable for the test.
			received = Message.obtain(msg);
		}
	};

	private Message awaitMessage() throws Exception {
		waitFor(() -> received != null);
		return received;
	}

	@Test
	public void failedLoadAndNoNetworkReachTheHandlerAsLoginFail() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Binding to port 0 and closing at once gives a local port with no listener, so the login
		// request cannot connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String url = "http://127.0.0.1:" + closed.getLocalPort() + "/ServiceServer/app/login/loginByCellPhoneNumber";
		LoginService loginService = new LoginService(handler, activity, url);

		loginService.loginByCellPhoneNumber("13800000001", "1234");
		assertEquals(LoginService.LOGIN_FAIL, awaitMessage().what);
		assertEquals("网络读写错误，请稍后重试!!", received.obj);

		// Cleared so awaitMessage waits for the second message instead of returning the first one
		// again.
		received = null;
		// With no active network info, the one-argument login is expected to report the
		// no-connection text.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		loginService.loginByCellPhoneNumber("13800000001");
		assertEquals(LoginService.LOGIN_FAIL, awaitMessage().what);
		assertEquals("网络连接不可用，请检查您的网络!!", received.obj);
	}
}
