package com.android.base.service;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * asset 目录下的服务
 * 
 * @ClassName: AssetService
 */
public class AssetService {
	Activity activity;

	public AssetService(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 通过可读的方法返回asset中的文件
	 * 
	 * @Description: 通过可读的方法返回asset中的文件
	 * @param fileName
	 *            asset目录下的文件路径，子文件夹需要加/
	 * @return 打开失败时返回null
	 */
	public InputStream getAssertFileInputStream(String fileName) {
		// Returns null instead of throwing when the file cannot be opened, so check for null
		// before passing it to read().
		AssetManager am = activity.getAssets();
		InputStream myInput = null;
		try {
			myInput = am.open(fileName);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return myInput;
	}

	/**
	 * Reads byte by byte and decodes with the platform default charset. On IOException it returns
	 * null. Closing the stream is left to the caller.
	 */
	public String read(InputStream inputStream){
		String result=null;
		try {
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			int i=0;
			while((i = inputStream.read())!=-1){
				outstream.write(i);
			}
			return outstream.toString();
		} catch (IOException e) {
		}
		return result;
	}
}
