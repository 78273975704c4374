/*
 * String helpers for file names: extract an extension, the last URL segment or a directory prefix,
 * and build a random name from a UUID.
 */
package com.java.common.service.file;

import java.io.File;
import java.util.UUID;

public class FileNameService {
	/**
	 * Get File ExtendName from FileName
	 */
	public String getFileExtendName(String fileName) {
		String extendName = "";
		if( fileName == null)
			return extendName;
		int position = fileName.lastIndexOf(".");
		if( position == -1 )
			return extendName;

		// Takes the text after the last dot and lowercases it: "Photo.JPG" gives "jpg", and
		// "a.tar.gz" gives "gz".
		return fileName.substring( position+1).toLowerCase();
	}

	public String getFileNameFromAddress( String address ){
		String result = null;
		if( address != null ){
			int position = address.lastIndexOf("/");
			if( position != -1 )
				result = address.substring(position+1);
		}

		return result;
	}

	public String getFilePath( String fileName ){
		String path = "";
		if(fileName == null )
			return path;

		int pos = fileName.lastIndexOf( File.separator );
		if( pos == -1 )
			return path;

		// Keeps the trailing platform separator, so "/tmp/a.txt" gives "/tmp/" on Unix.
		return fileName.substring(0, pos+1);
	}

	/**
	 * Make a fileName by UUID for uniqueness
	 */
	public String makeFileNameByUUID( String extendName ){
		UUID uuid = UUID.randomUUID();
		StringBuffer sbBuffer = new StringBuffer(uuid.toString());
		sbBuffer.append(".").append(extendName);

		return sbBuffer.toString();
	}
}
