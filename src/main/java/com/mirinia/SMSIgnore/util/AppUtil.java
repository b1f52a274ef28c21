/*
 * Formats the current moment as yyyy-MM-dd, or as yyyy-MM-dd HH:mm:ss, in the default time zone.
 * Locale.US keeps the digits ASCII.
 */
package com.mirinia.SMSIgnore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {

	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
