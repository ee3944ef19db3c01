/*
 * Converts between Date and text with a pattern the caller gives, always under Locale.US so names
 * and digits do not follow the device language; a failed parse gives null and a null date gives
 * "", which callers must handle.
 */
package com.evsafen.ui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class JieDateTools {

	// 依格式解析日期，無法解析時回傳 null
	public static Date getDateFromString(String dateString, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(dateString);
		} catch (Exception e) {
			JiePrint.print(e);
			return null;
		}
	}

	// 依格式輸出日期，日期為 null 時回傳空字串
	public static String getStringFromDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	// 今天
	public static String getTodayString(String pattern) {
		return getStringFromDate(new Date(), pattern);
	}

	// 今天加減幾天
	public static String getDateFromToday(int days, String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, days);
		return getStringFromDate(calendar.getTime(), pattern);
	}

	// 從現在到這個日期的秒數，已過去為負數
	public static long timeIntervalSinceNowSecond(Date date) {
		// Integer division truncates toward zero, so 1.9 seconds ahead gives 1 and 1.9 seconds ago
		// gives -1; a null date throws.
		return (date.getTime() - System.currentTimeMillis()) / 1000;
	}
}
