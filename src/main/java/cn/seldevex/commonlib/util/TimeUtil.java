/*
 * Formats and parses times with SimpleDateFormat patterns, and builds display strings by comparing
 * calendar fields with the current time. The pattern constants feed getTimeFormt. The chat and
 * message-list display methods call getTimeFormt after picking a pattern from the year, month and
 * day-of-month differences. Parsing methods turn strings back into millis or a Date, and the week
 * helpers walk days using dateStringToLong, getWeekFromDate and a lenient Calendar. Every call
 * creates a fresh formatter, so no formatter state is shared; the pattern fields are public and
 * non-final, so reassigning one changes every method that reads it.
 */
package cn.seldevex.commonlib.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 时间工具类 **/
public class TimeUtil {

	public static String YYYYMMDDHHMMSS_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
	public static String YYYYMMDDHHMMSS_FORMAT2 = "yyyy年MM月dd日 HH时mm分ss秒";

	/** yyyy-MM-dd HH:mm */
	public static String YYYYMMDDHHMM_FORMAT1 = "yyyy-MM-dd HH:mm";
	public static String YYYYMMDDHHMM_FORMAT2 = "yyyy年MM月dd日 HH时mm分";

	public static String YYYYMMDD_FORMAT1 = "yyyy-MM-dd";
	public static String YYYYMMDD_FORMAT2 = "yyyy年MM月dd日";

	public static String YYYYMMDD_FORMAT3 = "yyyyMMdd";

	public static String HHMM_FORMAT1 = "HH:mm";

	public static String MMDD_FORMAT1 = "MM-dd";
	public static String MMDD_FORMAT2 = "MM月dd日";

	public static String MMDDHHMM_FORMAT1 = "MM-dd HH:mm";
	public static String MMDDHHMM_FORMAT2 = "MM月dd日 HH时mm分";

	/**
	 * Always uses the full "yyyy-MM-dd HH:mm:ss" pattern with the default locale; getWeekDateList,
	 * getLastWeekDate and getNextWeekDate return their dates through this method.
	 */
	public static String dateToString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		return sdf.format(date);
	}

	public static String Now() {
		Date date = new Date();
		return dateToString(date);
	}

	/** 获取当前日期*/
	public static String getYYYY_MM_DD() {
		return getYYYY_MM_DD(System.currentTimeMillis());
	}

	/** 获取指定时间的日期*/
	public static String getYYYY_MM_DD(long time) {
		return getTimeFormt(time, YYYYMMDD_FORMAT1);
	}

	/** 获取当前小时 **/
	public static String getHour() {
		// Pattern "H" gives the 24-hour hour with no leading zero, for example "9" or "21".
		return new SimpleDateFormat("H", Locale.getDefault())
				.format(new Date());
	}

	/** 获取指定日期是几号 **/
	public static String getDay(Date date) {
		return new SimpleDateFormat("d", Locale.getDefault()).format(date);
	}

	/** 获取当前月份 **/
	public static String getMonth() {
		return new SimpleDateFormat("M", Locale.getDefault()).format(new Date());
	}

	/** 获取年月 **/
	public static String getYearMonth() {
		return new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date());
	}

	/** 获取指定日期的月份 **/
	public static String getMonth(Date date) {
		return new SimpleDateFormat("M", Locale.getDefault()).format(date);
	}

	/** 获取当前年份 **/
	public static String getYear() {
		return new SimpleDateFormat("yyyy", Locale.getDefault())
				.format(new Date());
	}

	/** 获取指定日期的年份 **/
	public static String getYear(Date date) {
		return new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
	}

	/** 获取当前星期 **/
	public static String getWeek() {
		// "E" yields the short day name in the default locale's language.
		return new SimpleDateFormat("E", Locale.getDefault())
				.format(new Date());
	}

	/**
	 * 聊天界面的消息时间展示，显示规则如下：
	 * 1.不是今年的显示年月日（例如2013年11月01日）
	 * 2.今年但不是本月的显示月日（例如11月01日）
	 * 3.今天的显示时分（例如13:01）
	 * 4.昨天的显示（昨天 15:02）
	 * 5.其余显示月日
	 * */
	public static String chatShowDate(long time) {
		// Each field's difference is taken on its own, not as elapsed time, so day only means days
		// apart when year and month are equal. With now on the 15th and time on the 14th of the
		// same month, day = 1 gives "昨天 13:01"; a later time in the current month gives a negative
		// day and falls to the month-day branch.
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(System.currentTimeMillis());
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time);
		int year = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
		int month = c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
		long day= c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
		if (year > 0) {
			return getTimeFormt(time, YYYYMMDD_FORMAT2);
		} else if (month > 0) {
			return getTimeFormt(time, MMDD_FORMAT2);
		} else if (day == 0) {
			return getTimeFormt(time, HHMM_FORMAT1);
		} else if (day == 1) {
			return "昨天 " + getTimeFormt(time, HHMM_FORMAT1);
		} else {
			return getTimeFormt(time, MMDD_FORMAT2);
		}
	}

	/**
	 * 消息主页面显示，显示规则如下：
	 * 1.不是今年的显示年月日（例如2013年11月01日）
	 * 2.今年但不是本月的显示月日（例如11月01日）
	 * 3.今天且两小时内的显示距今时间（例如xx分钟前），否则显示时分
	 * 4.昨天的显示（昨天 15:02）
	 * 5.前天的显示（前天 15:02）
	 * 6.其余显示月日
	 * */
	public static String messageMainShowDate(long time) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(System.currentTimeMillis());
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time);
		int year = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
		int month = c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH);
		long day= c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
		if (year > 0) {
			return getTimeFormt(time, YYYYMMDD_FORMAT2);
		} else if (month > 0) {
			return getTimeFormt(time, MMDD_FORMAT2);
		} else if (day == 0) {
			// An elapsed time under 7,200,000 ms (two hours) shows a relative string from
			// computeFromNowStr; an earlier time on the same day shows HH:mm.
			if ((c1.getTimeInMillis() - c2.getTimeInMillis()) < 2 * 60 * 60 * 1000) {
				return computeFromNowStr(time);
			} else {
				return getTimeFormt(time, HHMM_FORMAT1);
			}
		} else if (day == 1) {
			return "昨天 " + getTimeFormt(time, HHMM_FORMAT1);
		} else if (day == 2) {
			return "前天 " + getTimeFormt(time, HHMM_FORMAT1);
		} else {
			return getTimeFormt(time, MMDD_FORMAT2);
		}
	}

	/** 比较两个时间的先后 **/
	public static int compareStringTime(long date1, long date2) {
		// Returns -1 when date1 is later, 1 when it is earlier and 0 when both millis are equal.
		int i = 0;
		Date dt1 = new Date(date1);
		Date dt2 = new Date(date2);
		if (dt1.after(dt2)) {
			i = -1;
		} else if (dt1.before(dt2)) {
			i = 1;
		}
		return i;
	}

	/** 时间格式化 **/
	public static long dateStringToLong(String strTime, String strFormat) {
		// Empty input and unparseable input both fall back to the current time, so the result does
		// not show whether parsing failed.
		if(TextUtils.isEmpty(strTime)) {
			return System.currentTimeMillis();
		}
		// parse with a ParsePosition returns null on failure instead of throwing ParseException;
		// it can also succeed on only a leading part of strTime.
		SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
		ParsePosition parsePosition = new ParsePosition(0);
		Date strtodate = formatter.parse(strTime, parsePosition);
		return strtodate == null ? System.currentTimeMillis() : strtodate.getTime();
	}
	/** 时间格式化 **/
	public static Date dateStringToDate(String strTime, String strFormat) {
		// Unlike dateStringToLong, this returns null when strTime cannot be parsed.
		SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
		ParsePosition parsePosition = new ParsePosition(0);
		Date strtodate = formatter.parse(strTime, parsePosition);
		return strtodate;
	}

	/** 时间格式化 **/
	public static String getTimeFormt(long time, String formatTime) {
		SimpleDateFormat format = new SimpleDateFormat(formatTime);
		// DateFormat.format(Object) takes the boxed long as epoch milliseconds; the formatter uses
		// the default locale because none is passed.
		return format.format(time);
	}
	/** 时间格式化 **/
	public static String getTimeFormt(Calendar calendar, String formatTime) {
		SimpleDateFormat format = new SimpleDateFormat(formatTime);
		return format.format(calendar.getTime());
	}

	/** 根据当前时间获取所在星期 **/
	public static List<String> getWeekDateList(String dateToString) {
		List<String> weekDateList = new ArrayList<>();
		// The string goes through dateStringToLong, so an empty or unparseable value yields the
		// week that contains today.
		long time = dateStringToLong(dateToString, YYYYMMDDHHMMSS_FORMAT1);
		Date date = new Date(time);
		int week = getWeekFromDate(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Moves back to Monday. On a Wednesday the 3rd, week = 3 and the day becomes 1; a result
		// of 0 or below is rolled into the previous month by the lenient Calendar.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - (week - 1));
		weekDateList.add(dateToString(calendar.getTime()));
		// Six more one-day steps give seven strings from Monday to Sunday, each keeping the
		// input's time of day.
		for (int i = 1; i < 7; i++) {
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			weekDateList.add(dateToString(calendar.getTime()));
		}
		return weekDateList;
	}

	/** 根据yyyy-MM-dd HH:mm:ss获取HH:mm **/
	public static String getHH_mm(String strDate) {
		int index = strDate.indexOf(" ");
		if (index < 0) {
			return "";
		}
		// Takes the five characters after the first space, so "yyyy-MM-dd HH:mm:ss" input yields
		// "HH:mm"; fewer than five characters after the space throws
		// StringIndexOutOfBoundsException.
		return strDate.substring(index + 1, index + 6);
	}

	//获取当前与现在的时间差
	public static String computeFromNowStr(long  time) {
		long nowTime = System.currentTimeMillis();
		// Seconds are truncated before the check, so anything under one second ago, and any future
		// time, returns "刚刚".
		long l = Math.abs((nowTime - time)/1000);
		if (l > 0 && time <= nowTime) {
			String[] tf = {"秒前","分钟前","小时前"};
			String type = tf[0];
			if (l >= 60) {
				l = l / 60;
				type = tf[1];
				// Every gap of an hour or more shows as "1小时前": 45 seconds gives "45秒前", 150
				// seconds gives "2分钟前" and 3 hours gives "1小时前".
				if (l >= 60) {
					l = 1;
					type = tf[2];
				}
			}
			return l + type;
		} else {
			return "刚刚";
		}
	}
	/** 根据某一天获取星期几 **/
	public static int getWeekFromDate(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar counts Sunday as 1 through Saturday as 7; this remaps to Monday = 1 through
		// Sunday = 7, so Sunday (1) becomes 7 and Tuesday (3) becomes 2.
		if (week == Calendar.SUNDAY) {
			week = 7;
		} else {
			week = week - 1;
		}
		return week;
	}

	/** 获取上周同一日期 **/
	public static String getLastWeekDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Setting day-of-month to day - 7 relies on the lenient Calendar to roll into the previous
		// month when the result is 0 or negative; the time of day is kept.
		calendar.set(Calendar.DAY_OF_MONTH, day - 7);
		return dateToString(calendar.getTime());
	}

	/** 获取下周同一日期 **/
	public static String getNextWeekDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Like getLastWeekDate but forward; a day past the end of the month rolls into the next
		// month.
		calendar.set(Calendar.DAY_OF_MONTH, day + 7);
		return dateToString(calendar.getTime());
	}

	// 判断是否是日期 参数：str:时间字符串;datetype:  需要验证的时间格式 示例：yyyy-MM-dd HH:mm:ss
	public static boolean isStringTimeFormat(String str,String datetype){
        boolean format = false;
        SimpleDateFormat formatter = new SimpleDateFormat(datetype);
        try {
            // parse(String) throws ParseException only when no leading part matches; the whole
            // string need not match, so trailing extra text still returns true.
            formatter.parse(str);
            format = true;
        } catch (Exception e) {
            
        }
        return format;
    }

    /**
     * Produces "mm:ss" from milliseconds: the minute count is padded to two digits, and the
     * seconds are the first two digits of the remainder padded to five. For 75300 ms, minute = 1
     * and the remainder 15300 gives "15", so the result is "01:15"; a remainder of 4200 pads to
     * "04200" and gives "04".
     */
    public static String formatTime(long ms) {
        int ss = 1000;
        int mi = ss * 60;

        long minute = ms / mi;
        String strMinute = minute + "";
	
       long millionSecond = ms % mi;
        String strMillionSecond = millionSecond + "";
			String minutes = "";
        if (strMinute.length() < 2) {
            minutes = "0" + minute;
        } else {
            minutes = minute + "";
        }
			// 毫秒数不足五位时在前边补0
	      if (strMillionSecond.length() == 4) {
	            strMillionSecond = "0" + millionSecond;
	        } else if (strMillionSecond.length() == 3) {
	            strMillionSecond = "00" + millionSecond;
	        } else if (strMillionSecond.length() == 2) {
	            strMillionSecond = "000" + millionSecond;
	        } else if (strMillionSecond.length() == 1) {
	            strMillionSecond = "0000" + millionSecond;
	        }
        return minutes + ":" + strMillionSecond.trim().substring(0, 2);

    }


	/**
	 * 是否是夜间模式
	 */
	public static boolean isNightmodel() {
		Calendar calendar = Calendar.getInstance();
		//自定义夜间时间
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		// Hours 0 through 7 and 22 through 23 count as night, so 7:59 is night and 8:00 is day.
		if (curHour <= 7 || curHour >= 22) { //夜间模式
			return true;
		} else{
			return false; //白天模式
		}
	}

	/**
	 * 获取按照yyyyMM格式传入的日期下一个月份
	 */
	public static String getNextMonth(String month) {
		// Expects at least six characters in yyyyMM form. Month 12 rolls to 1 of the next year,
		// and months below 10 get a leading zero, so 9 moves to "10" and 7 moves to "08".
		int year = Integer.parseInt(month.substring(0, 4));
		int mon = Integer.parseInt(month.substring(4, 6));
		if (mon == 12) {
			year++;
			mon = 1;
		} else {
			mon++;
		}
		if (mon < 10) {
			return year + "0" + mon;
		}
		return year + "" + mon;
	}

	/**
	 * 获取按照yyyyMM格式传入的日期上一个月份
	 */
	public static String getLastMonth(String month) {
		// Mirror of getNextMonth: month 1 rolls back to 12 of the previous year, with the same
		// zero padding.
		int year = Integer.parseInt(month.substring(0, 4));
		int mon = Integer.parseInt(month.substring(4, 6));
		if (mon == 1) {
			year--;
			mon = 12;
		} else {
			mon--;
		}
		if (mon < 10) {
			return year + "0" + mon;
		}
		return year + "" + mon;
	}
}
