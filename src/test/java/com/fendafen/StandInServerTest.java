package com.fendafen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.base.service.SharedPreferenceService;
import com.fendafen.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the app's own screens against the stand-in backend server on 127.0.0.1, as the app joins
 * them: StartUpActivity loads the config, the next screens are started from the intents it sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInServerTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty("serviceServer", server.getBaseUrl());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	/** Runs the main looper (its clock too) while worker threads answer, until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Waits for the activity to start another one, and returns that intent. */
	protected static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Starts the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Starts the app from its launcher screen (the guide already seen): the config is loaded and
	 * the stored phone, if any, logged in. Returns the intent it sends on (the main screen).
	 */
	protected static Intent startUp() throws Exception {
		new SharedPreferenceService(RuntimeEnvironment.getApplication()).putValue("guide", "1");
		return nextStarted(Robolectric.buildActivity(StartUpActivity.class).setup().get());
	}

	/** Logs in on the login page with the code the server "sent" to the phone by SMS. */
	protected static LoginActivity logIn(Intent loginPage, final String phone) throws Exception {
		LoginActivity login = launch(loginPage);
		((EditText) login.findViewById(R.id.etName1)).setText(phone);
		login.findViewById(R.id.register_btproving1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.getIssuedCode(phone) != null;
			}
		});
		((EditText) login.findViewById(R.id.etPwd1)).setText(server.getIssuedCode(phone));
		login.findViewById(R.id.login1_button1).performClick();
		return login;
	}

	/** Logs in on LoginActivity, opened on its own, and waits until it closes. */
	protected static void logIn(String phone) throws Exception {
		waitFor(logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), phone)::isFinishing);
	}

	/** Waits for a showing popup with this text (the upgrade popup may come too) and returns it. */
	protected static Dialog popup(final String shown) throws Exception {
		final Dialog[] found = new Dialog[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					View content = dialog.findViewById(R.id.pop_content);
					if (dialog.isShowing() && content != null && shown.equals(((TextView) content).getText().toString())) {
						found[0] = dialog;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Starts the app and returns its main screen. */
	protected static TestMainActivity startMainScreen() throws Exception {
		return launch(startUp());
	}
}
