package com.android.base.upgradeService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.base.entity.Version;
import com.java.common.service.download.DownLoadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpGradeServiceTest {

	@Test
	public void failedInfoLoadTellsTheListenerNoVersionCame() throws Exception {
		final boolean[] told = new boolean[1];
		UpGradeService.OnUpGradeListener listener = new UpGradeService.OnUpGradeListener() {
			public void onUpgradeProgressUpdate(Integer... values) {
			}

			public void onUpgradeDownLoadFailure(DownLoadInfo info) {
			}

			public void onUpgradeDownLoadSuccess(DownLoadInfo info) {
			}

			public void onNoUpgrade() {
			}

			public void onUpgradeDownLoadBefore(Version version, Handler handler) {
				told[0] = version == null;
			}
		};
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String url = "http://127.0.0.1:" + closed.getLocalPort() + "/ServiceServer/app/upGrade/loadUpGradeInfo";
		new UpGradeService(Robolectric.buildActivity(Activity.class).setup().get(), listener, url).checkVersion("1", "0");

		long end = System.currentTimeMillis() + 15000;
		while (!told[0]) {
			if (System.currentTimeMillis() > end) {
				fail("the listener was not told");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}
}
