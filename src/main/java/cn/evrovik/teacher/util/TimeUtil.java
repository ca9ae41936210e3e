package cn.evrovik.teacher.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The teacher app's date helper: everything of {@link cn.seldevex.commonlib.util.TimeUtil}
 * (inherited) plus the string-based forms the teacher screens use. Date strings are
 * "yyyy-MM-dd HH:mm:ss" unless a pattern is given.
 */
public class TimeUtil extends cn.seldevex.commonlib.util.TimeUtil {

	public static String YYYYMM_FORMAT1 = "yyyy-MM";
	public static String YYYYMM_FORMAT2 = "yyyy年MM月";
	public static String YYYYMM_FORMAT3 = "yyyyMM";

	/** "yyyy-MM-dd HH:mm:ss" to a Date; null when the text is not a date. */
	public static Date stringToDate(String strDate) {
		return stringToDate(strDate, YYYYMMDDHHMMSS_FORMAT1);
	}

	/** Text in the given pattern to a Date; null when the text does not match. */
	public static Date stringToDate(String strDate, String format) {
		if (TextUtils.isEmpty(strDate)) {
			return null;
		}
		try {
			return new SimpleDateFormat(format, Locale.getDefault()).parse(strDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss" (or a plain millisecond count) to milliseconds; 0 when unreadable. */
	public static long StringToTimestamp(String strDate) {
		if (TextUtils.isEmpty(strDate)) {
			return 0;
		}
		String s = strDate.trim();
		if (s.matches("\\d{10,}")) {
			return Long.parseLong(s);
		}
		String[] formats = {YYYYMMDDHHMMSS_FORMAT1, YYYYMMDDHHMM_FORMAT1, YYYYMMDD_FORMAT1};
		for (String f : formats) {
			Date d = stringToDate(s, f);
			if (d != null) {
				return d.getTime();
			}
		}
		return 0;
	}

	/** Message-list time of a "yyyy-MM-dd HH:mm:ss" date, by the rules of messageMainShowDate(long). */
	public static String messageMainShowDate(String strDate) {
		long time = StringToTimestamp(strDate);
		if (time == 0) {
			return strDate == null ? "" : strDate;
		}
		return messageMainShowDate(time);
	}

	/** As messageMainShowDate(long); the date text is read only when time is not set. */
	public static String messageMainShowDate(String strDate, long time) {
		if (time <= 0) {
			return messageMainShowDate(strDate);
		}
		return messageMainShowDate(time);
	}

	/**
	 * Notice-list time of a "yyyy-MM-dd HH:mm:ss" date: today "HH:mm", yesterday "昨天 HH:mm",
	 * this year "MM-dd HH:mm", older "yyyy-MM-dd".
	 */
	public static String noticeShowDate(String strDate) {
		long time = StringToTimestamp(strDate);
		if (time == 0) {
			return strDate == null ? "" : strDate;
		}
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR)) {
			return getTimeFormt(time, YYYYMMDD_FORMAT1);
		}
		int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return getTimeFormt(time, HHMM_FORMAT1);
		} else if (days == 1) {
			return "昨天 " + getTimeFormt(time, HHMM_FORMAT1);
		}
		return getTimeFormt(time, MMDDHHMM_FORMAT1);
	}

	/**
	 * Order of two "yyyy-MM-dd HH:mm:ss" dates, as compareStringTime(long, long): -1 when date1 is
	 * later, 1 when it is earlier, 0 when equal.
	 */
	public static int compareStringTime(String date1, String date2) {
		return compareStringTime(StringToTimestamp(date1), StringToTimestamp(date2));
	}

	/** Minutes from the given "yyyy-MM-dd HH:mm:ss" date to now. */
	public static long compareDateToNowMinute(String date) throws ParseException {
		Date d = new SimpleDateFormat(YYYYMMDDHHMMSS_FORMAT1, Locale.getDefault()).parse(date);
		return (System.currentTimeMillis() - d.getTime()) / (60 * 1000);
	}

	/** True when more than the given minutes have passed since the "yyyy-MM-dd HH:mm:ss" date, or it is unreadable. */
	public static boolean bIsOverTime(String date, int minutes) {
		long time = StringToTimestamp(date);
		if (time == 0) {
			return true;
		}
		return System.currentTimeMillis() - time > minutes * 60L * 1000L;
	}

	/** Number of days in a month; month counts from 0 as Calendar.MONTH does. */
	public static int getDaysInMonth(int month, int year) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** The month after a "yyyyMM" month. */
	public static String getNestMonth(String month) {
		return getNextMonth(month);
	}

	public static String getDay(Calendar calendar) {
		return getDay(calendar.getTime());
	}

	public static String getMonth(Calendar calendar) {
		return getMonth(calendar.getTime());
	}

	public static String getYear(Calendar calendar) {
		return getYear(calendar.getTime());
	}
	public static String getTimeFormt(Date date, String formatTime) {
		return new SimpleDateFormat(formatTime, Locale.getDefault()).format(date);
	}

	/** Re-formats a "yyyy-MM-dd HH:mm:ss" time; a text of another shape comes back unchanged. */
	public static String getTimeFormt(String date, String formatTime) {
		if (date == null) return null;
		Date parsed = new SimpleDateFormat(YYYYMMDDHHMMSS_FORMAT1, Locale.getDefault()).parse(date, new java.text.ParsePosition(0));
		return parsed == null ? date : getTimeFormt(parsed, formatTime);
	}

	/** The same time a week before a "yyyy-MM-dd HH:mm:ss" date. */
	public static String getLastWeekDate(String date) {
		return getLastWeekDate(StringToTimestamp(date));
	}

	/** The same time a week after a "yyyy-MM-dd HH:mm:ss" date. */
	public static String getNextWeekDate(String date) {
		return getNextWeekDate(StringToTimestamp(date));
	}
}
