/*
 * Stores a download in progress with one block record, then gives DownLoadService a fresh info
 * with only the same url, user and thread count. initDownloadInfos must fill it from the store:
 * id, sizes, downloaded bytes and the block's progress. Pausing then sets its status to PAUSE.
 */
package com.java.common.service.download;

import static org.junit.Assert.assertEquals;

import com.android.common.db.DefaultDownDBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

	private static DownLoadInfo info() {
		DownLoadInfo info = new DownLoadInfo();
		info.url = "http://127.0.0.1:1/res/apk/a.apk";
		info.user = "-1";
		info.threadNum = 1;
		return info;
	}

	@Test
	public void aNewInfoForAStoredDownloadResumesItsBlocksAndPauses() throws Exception {
		DownDBService db = DefaultDownDBService.getInstance(RuntimeEnvironment.getApplication());
		DownLoadInfo stored = info();
		stored.totalSize = 1000;
		// Distinct values for total and block size show that each field is copied from its own
		// stored column.
		stored.blockSize = 1001;
		stored.downLoadSize.set(400);
		stored.status.set(DownLoad.ING.getValue());
		db.saveDownLoadInfo(stored);
		DownloadThreadInfo block = new DownloadThreadInfo();
		// The block must carry the id the database gave the stored download, so it is looked up
		// after saving.
		block.downloadId = db.loadDownLoadInfo(stored).id;
		block.id = 1;
		block.downLength = 400;
		db.saveDownloadThreadInfo(block);

		DownLoadInfo again = info();
		DownLoadService service = new DownLoadService(db, again);
		service.initDownloadInfos();
		// again had no id; it now holds the stored download's id, so the same record is reused.
		assertEquals(block.downloadId, again.id);
		assertEquals(1000, again.totalSize);
		assertEquals(1001, again.blockSize);
		assertEquals(400, again.downLoadSize.get());
		assertEquals(400, again.getDownloadThreadInfos().get(0).downLength);

		service.pause();
		assertEquals(DownLoad.PAUSE.getValue(), again.status.get());
	}
}
