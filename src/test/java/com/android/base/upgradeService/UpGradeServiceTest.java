/*
 * Checks that when UpGradeService cannot reach its upgrade-info address, the listener's
 * onUpgradeDownLoadBefore gets a null version. Only that callback records anything. The other
 * callbacks are empty, and the test waits on the flag the callback sets.
 */
package com.android.base.upgradeService;

import android.app.Activity;
import android.os.Handler;

import com.android.base.entity.Version;
import com.fendafen.StandInServerTest;
import com.java.common.service.download.DownLoadInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

public class UpGradeServiceTest extends StandInServerTest {

	@Test
	public void failedInfoLoadTellsTheListenerNoVersionCame() throws Exception {
		// An array slot lets the anonymous listener set a flag that the waiting lambda reads.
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
		// Opening and closing a socket on port 0 leaves a local port with no listener, so the info
		// load fails.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		String url = "http://127.0.0.1:" + closed.getLocalPort() + "/ServiceServer/app/upGrade/loadUpGradeInfo";
		new UpGradeService(Robolectric.buildActivity(Activity.class).setup().get(), listener, url).checkVersion("1", "0");
		waitFor(() -> told[0]);
	}
}
