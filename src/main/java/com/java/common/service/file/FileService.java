/*
 * Reads a whole text file into a string, or overwrites a file with a string. I/O errors are
 * printed and reported by returning null or false instead of being thrown.
 */
package com.java.common.service.file;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileService {
	public String readFileAsString(String filePath){
		String fileSting = "";
		InputStream inputStream = null;
		try{
			inputStream = new FileInputStream(filePath);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader br = new BufferedReader(inputStreamReader);
			String data = "";
			// Decodes with the platform default charset and appends "\n" after every line, so
			// "\r\n" endings become "\n" and a last line without a newline gains one.
			while ((data = br.readLine()) != null) {
				fileSting += data + "\n";                 
			}  
			return fileSting;
		}catch(IOException exception){
			exception.printStackTrace();
		}
		finally
		{
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Reached only after an IOException, so callers get null here, never an empty string.
		return null;
	}

	/**
	 * Overwriting the file. Returns false when the content could not be written.
	 */
	public boolean write(String filePath,String content) {
		boolean written = true;
		FileWriter fw = null;
		try {
			// if file doesn't exists, then create it
			fw = new FileWriter( filePath );
			fw.write(content);

		} catch (IOException e) {
			e.printStackTrace();
			written = false;
		}
		
		
		if (fw != null) {
			try {
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failure while closing also counts as not written, even when the write call
				// succeeded.
				written = false;
			}
		}
		return written;
	}
}
