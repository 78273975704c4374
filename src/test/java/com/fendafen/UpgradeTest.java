package com.fendafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Issue 10: the upgrade is checked, downloaded with progress and installed, against the stand-in
 * server.
 */
public class UpgradeTest extends StandInServerTest {
	/**
	 * Path under the server's resource folder; the download is saved under its last segment,
	 * fendafen-2.apk.
	 */
	private static final String APK = "apk/fendafen-2.apk";

	@Test
	public void mainScreenAsksThenDownloadsWithProgressAndInstalls() throws Exception {
		server.setUpgrade(2, APK);
		TestMainActivity main = startMainScreen();
		popup("有新版本可以升级,您是否方便执行升级？").findViewById(R.id.pop_sure).performClick();

		// one message at a time, so the progress notification is seen before success cancels it
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		String progress = null;
		Intent install;
		long end = System.currentTimeMillis() + 15000;
		// Ends when the activity starts the install intent or after 15 s; runOneTask below runs a
		// single main looper message per pass, so each notification text is read before the next
		// update replaces it.
		while ((install = shadowOf(main).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			// The notification posted with id 0, null until the download posts it; its RemoteViews
			// are inflated against the activity so the progress text can be read.
			Notification shown = shadowOf(notifications).getNotification(0);
			if (shown != null) {
				View view = shown.contentView.apply(main, null);
				progress = ((TextView) view.findViewById(R.id.content_view_text1)).getText().toString();
			}
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(5);
		}
		// progress keeps the last text read, so the final update seen before the install must be
		// 100%.
		assertEquals("100%", progress);

		File saved = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fendafen-2.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at the file saved in the app's external Downloads folder.
		assertEquals(saved.getPath(), install.getData().getPath());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/res/" + APK).toPath()),
				Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void upgradeRowSaysTheVersionIsNewest() throws Exception {
		server.setUpgrade(1, APK);
		TestMainActivity main = startMainScreen();
		((ViewGroup) main.findViewById(R.id.bottomLayout)).getChildAt(3).findViewById(R.id.tabImage).performClick();
		// Runs the queued main looper work so the fourth tab's page has its view.
		shadowOf(Looper.getMainLooper()).idle();
		// 我的: its last bar (module 407) opens the settings rows 4071 sp45, 4072 sp42, 4073 sp43
		View page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":3").getView();
		lastWithId(page, R.id.layout).performClick();
		MouduleNextActivity settings = launch(nextStarted(main));
		((ViewGroup) settings.findViewById(R.id.parentId)).getChildAt(2).findViewById(R.id.layout).performClick();
		// The test passes only if this popup shows; waitFor fails after 15 s otherwise.
		popup("您的版本是最新的，不需要升级!!!");
	}

	@Test
	public void failedDownloadSaysSo() throws Exception {
		server.setUpgrade(2, "apk/missing.apk");// the server answers 404 for the package
		startMainScreen();
		popup("有新版本可以升级,您是否方便执行升级？").findViewById(R.id.pop_sure).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "升级包下载失败!!！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Walks the tree depth first, parent before children, keeping the last match: a matching child
	 * wins over its parent, a later sibling over an earlier one, and null comes back when none
	 * match.
	 */
	private static View lastWithId(View view, int id) {
		View found = view.getId() == id ? view : null;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View inside = lastWithId(((ViewGroup) view).getChildAt(i), id);
				found = inside == null ? found : inside;
			}
		}
		return found;
	}
}
