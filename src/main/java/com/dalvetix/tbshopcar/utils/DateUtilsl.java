package com.dalvetix.tbshopcar.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class DateUtilsl {

	/** Now, as "yyyy-MM-dd HH:mm:ss" (lists show it as the last refresh time). */
	public static String getCurrentTime() {
		// Locale.CHINA keeps digits and separators fixed whatever the device language. The time
		// zone is still the device's.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** Today, as "yyyy-MM-dd". */
	public static String getDataTime() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/** The weekday of a date: "周日" .. "周六". */
	public static String getWeekOfDate(Date date) {
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the - 1 into an array that starts at 周日.
		return weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
