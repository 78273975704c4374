/*
 * Stores download records and their per-thread blocks in a SQLite file behind one process-wide
 * instance. Rows are converted to and from DownLoadInfo and DownloadThreadInfo by the toValues
 * helpers and the query helpers, which read columns by name. Record lookups return the newest row
 * first (id DESC), so loaders that return one record take the latest match. Blocks come back in id
 * order. Deleting a record removes its blocks first and then the record.
 */
package com.android.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.java.common.service.download.DownDBService;
import com.java.common.service.download.DownLoadInfo;
import com.java.common.service.download.DownloadThreadInfo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps download records (table downloadinfo) and their blocks (table threadinfo) in SQLite. Every
 * method opens the database itself; a null where clause means "by key".
 */
public class DefaultDownDBService extends SQLiteOpenHelper implements DownDBService {
	private static final String INFO = "downloadinfo";
	private static final String THREAD = "threadinfo";
	/**
	 * Created on first use inside the synchronized getInstance and kept for the rest of the
	 * process.
	 */
	private static DefaultDownDBService instance;

	private DefaultDownDBService(Context context) {
		// The database file is download.db at schema version 1.
		super(context, "download.db", null, 1);
	}

	public static synchronized DefaultDownDBService getInstance(Context context) {
		if (instance == null) {
			// The application context is kept instead of the caller's, so the singleton does not
			// keep an activity alive.
			instance = new DefaultDownDBService(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Sizes, counts and status are INTEGER columns. times holds the Timestamp as milliseconds,
		// or NULL when it was unset.
		db.execSQL("CREATE TABLE " + INFO + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, user TEXT,"
				+ " coursewareId TEXT, fileName TEXT, savePath TEXT, saveFileName TEXT, totalSize INTEGER,"
				+ " blockSize INTEGER, downLoadSize INTEGER, threadNum INTEGER, status INTEGER, error TEXT, times INTEGER)");
		// A block is keyed by its record's id together with its own id, so saving the same pair
		// again replaces the row.
		db.execSQL("CREATE TABLE " + THREAD + " (downloadId INTEGER, id INTEGER, startPos INTEGER,"
				+ " downLength INTEGER, finish INTEGER, PRIMARY KEY (downloadId, id))");
	}

	/**
	 * Nothing is migrated on a version change; the tables keep the shape onCreate gave them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void open() {
		// Getting the writable database runs onCreate on the first run, which creates both tables.
		getWritableDatabase();
	}

	/**
	 * id is left out, so insert lets AUTOINCREMENT assign it and update never rewrites it.
	 */
	private ContentValues toValues(DownLoadInfo info) {
		ContentValues values = new ContentValues();
		values.put("url", info.url);
		values.put("user", info.user);
		values.put("coursewareId", info.coursewareId);
		values.put("fileName", info.fileName);
		values.put("savePath", info.savePath);
		values.put("saveFileName", info.saveFileName);
		values.put("totalSize", info.totalSize);
		values.put("blockSize", info.blockSize);
		// downLoadSize and status are stored through get(), which stores their current values.
		values.put("downLoadSize", info.downLoadSize.get());
		values.put("threadNum", info.threadNum);
		values.put("status", info.status.get());
		values.put("error", info.error);
		// A missing timestamp is stored as NULL, not 0.
		values.put("times", info.times == null ? null : info.times.getTime());
		return values;
	}

	private ContentValues toValues(DownloadThreadInfo info) {
		ContentValues values = new ContentValues();
		values.put("downloadId", info.downloadId);
		values.put("id", info.id);
		values.put("startPos", info.startPos);
		values.put("downLength", info.downLength);
		// SQLite has no boolean type, so finish is stored as 1 or 0.
		values.put("finish", info.finish ? 1 : 0);
		return values;
	}

	private List<DownLoadInfo> queryInfos(String where, String[] whereArgs) {
		List<DownLoadInfo> list = new ArrayList<DownLoadInfo>();
		// Null columns selects every column; rows come back newest record first.
		Cursor c = getReadableDatabase().query(INFO, null, where, whereArgs, null, null, "id DESC");
		try {
			while (c.moveToNext()) {
				DownLoadInfo info = new DownLoadInfo();
				// Columns are found by name, so their order in the table does not matter.
				info.id = c.getLong(c.getColumnIndex("id"));
				info.url = c.getString(c.getColumnIndex("url"));
				info.user = c.getString(c.getColumnIndex("user"));
				info.coursewareId = c.getString(c.getColumnIndex("coursewareId"));
				info.fileName = c.getString(c.getColumnIndex("fileName"));
				info.savePath = c.getString(c.getColumnIndex("savePath"));
				info.saveFileName = c.getString(c.getColumnIndex("saveFileName"));
				info.totalSize = c.getLong(c.getColumnIndex("totalSize"));
				info.blockSize = c.getLong(c.getColumnIndex("blockSize"));
				// A new DownLoadInfo must already hold its downLoadSize and status objects,
				// because their values are set here, not assigned.
				info.downLoadSize.set(c.getLong(c.getColumnIndex("downLoadSize")));
				info.threadNum = c.getInt(c.getColumnIndex("threadNum"));
				info.status.set(c.getInt(c.getColumnIndex("status")));
				info.error = c.getString(c.getColumnIndex("error"));
				// times stays unset when the column is NULL, matching how toValues writes a
				// missing timestamp.
				if (!c.isNull(c.getColumnIndex("times"))) {
					info.times = new Timestamp(c.getLong(c.getColumnIndex("times")));
				}
				list.add(info);
			}
		} finally {
			// The cursor is closed even when a read throws.
			c.close();
		}
		return list;
	}

	private List<DownloadThreadInfo> queryThreads(String where, String[] whereArgs) {
		List<DownloadThreadInfo> list = new ArrayList<DownloadThreadInfo>();
		// Blocks are returned in order of their own id.
		Cursor c = getReadableDatabase().query(THREAD, null, where, whereArgs, null, null, "id");
		try {
			while (c.moveToNext()) {
				DownloadThreadInfo info = new DownloadThreadInfo();
				info.downloadId = c.getLong(c.getColumnIndex("downloadId"));
				info.id = c.getLong(c.getColumnIndex("id"));
				info.startPos = c.getLong(c.getColumnIndex("startPos"));
				info.downLength = c.getLong(c.getColumnIndex("downLength"));
				// Any stored value other than 1 reads as not finished.
				info.finish = c.getInt(c.getColumnIndex("finish")) == 1;
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}

	@Override
	public void saveDownLoadInfo(DownLoadInfo info) {
		// The id generated for the new row is not put back into info.id; it becomes known only
		// when the record is read back, for example through loadDownLoadInfo.
		getWritableDatabase().insert(INFO, null, toValues(info));
	}

	@Override
	public void saveDownloadThreadInfo(DownloadThreadInfo info) {
		// replace inserts the block, or overwrites the row with the same (downloadId, id) key.
		getWritableDatabase().replace(THREAD, null, toValues(info));
	}

	@Override
	public boolean updateDownLoadThreadInfo(DownloadThreadInfo info, String where, String[] whereArgs) {
		// With no where clause the block is matched by its key: downloadId 7 and id 2 update only
		// block 2 of record 7.
		if (where == null) {
			where = "downloadId=? and id=?";
			whereArgs = new String[] { String.valueOf(info.downloadId), String.valueOf(info.id) };
		}
		// True when at least one row was changed.
		return getWritableDatabase().update(THREAD, toValues(info), where, whereArgs) > 0;
	}

	@Override
	public boolean updateDownloadInfo(DownLoadInfo info, String where, String[] whereArgs) {
		// With no where clause the record is matched by its id alone.
		if (where == null) {
			where = "id=?";
			whereArgs = new String[] { String.valueOf(info.id) };
		}
		return getWritableDatabase().update(INFO, toValues(info), where, whereArgs) > 0;
	}

	@Override
	public void deleteDownloadInfo(DownLoadInfo info) {
		// The record's blocks are removed before the record itself, both matched by the record's
		// id.
		deleteDownLoadThreadInfo("downloadId=?", new String[] { String.valueOf(info.id) });
		deleteDownLoadInfo("id=?", new String[] { String.valueOf(info.id) });
	}

	@Override
	public int deleteDownLoadInfo(String where, String[] whereArgs) {
		// A null where deletes every row of the table; the number of removed rows is returned.
		return getWritableDatabase().delete(INFO, where, whereArgs);
	}

	@Override
	public int deleteDownLoadThreadInfo(String where, String[] whereArgs) {
		return getWritableDatabase().delete(THREAD, where, whereArgs);
	}

	@Override
	public List<DownLoadInfo> loadDownLoads(String user) {
		// Every record of the user, newest first.
		return queryInfos("user=?", new String[] { user });
	}

	/**
	 * The latest record of the same url and user, or null.
	 */
	@Override
	public DownLoadInfo loadDownLoadInfo(DownLoadInfo info) {
		// Only url and user from info are used to match; its other fields are ignored.
		List<DownLoadInfo> list = queryInfos("url=? and user=?", new String[] { info.url, info.user });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The first block whose column idName holds ids[0], or null.
	 */
	@Override
	public DownloadThreadInfo loadDownLoadThreadInfo(String idName, String[] ids) {
		// idName is put into the SQL text, not bound, so it must be a column name of the block
		// table.
		List<DownloadThreadInfo> list = queryThreads(idName + "=?", ids);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<DownloadThreadInfo> loadThreadInfoByDownloadId(long downloadId) {
		// All blocks of one record in id order; the list is empty when it has none.
		return queryThreads("downloadId=?", new String[] { String.valueOf(downloadId) });
	}

	@Override
	public DownLoadInfo getDownloadInfoByCoursewareId(String coursewareId, String user) {
		// The newest record of that courseware for the user, or null when there is none.
		List<DownLoadInfo> list = queryInfos("coursewareId=? and user=?", new String[] { coursewareId, user });
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public List<DownLoadInfo> getDownLoadInfosByUser(DownLoadInfo info) {
		// Only info.user is used.
		return loadDownLoads(info.user);
	}
}
