/*
 * Converts server second timestamps to text and parsed text to millisecond strings.
 */
package com.lanvifen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** 服务器时间(秒) -> "yyyy-MM-dd HH:mm" */
	public static String getDateToString(long time) {
		// Seconds times 1000 give Date millis, formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
	}

	/** 按 pattern 解析 text, 返回毫秒时间戳的文字 */
	public static String stringToDate(String pattern, String text) {
		try {
			return String.valueOf(new SimpleDateFormat(pattern).parse(text).getTime());
		} catch (ParseException e) {
			// Text that does not match the pattern becomes an unchecked IllegalArgumentException
			// wrapping the ParseException.
			throw new IllegalArgumentException(e);
		}
	}
}
