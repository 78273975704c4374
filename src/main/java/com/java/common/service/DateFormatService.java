package com.java.common.service;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateFormatService {

	
	/**
	 * These formats use the default time zone and locale. A SimpleDateFormat is not thread-safe, so
	 * stringDateToLong parses while holding the format's lock.
	 */
	public static final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat YYYY_MM_DD_HH_mm_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	
	/**
	 * Returns epoch milliseconds, or -1 when the text does not parse.
	 */
	public long stringDateToLong(SimpleDateFormat format, String stringDate) {

		long time = 0;
		try {
			synchronized (format) {
				time = format.parse(stringDate).getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
			time = -1;
		}

		return time;

	}

	
}
