/*
 * Formats a millisecond count as minutes:seconds, each padded to two digits.
 */
package cn.evrovik.teacher.util;

public class MediaUtils {

    /**
     * 格式化时间
     *
     * @param milliseconds
     * @return
     */
    public static String formatTime(long milliseconds) {
        long minute = milliseconds / 60000;
        String minuteStr = minute + "";

        // The remainder within the minute, still in milliseconds. It is left-padded to five digits
        // below so its first two digits are the whole seconds.
        long second = milliseconds % 60000;
        String secondStr = second + "";
        if (minuteStr.length() < 2) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        if (secondStr.length() == 4) {
            secondStr = "0" + second;
        } else if (secondStr.length() == 3) {
            secondStr = "00" + second;
        } else if (secondStr.length() == 2) {
            secondStr = "000" + second;
        } else if (secondStr.length() == 1) {
            secondStr = "0000" + second;
        }
        // Example: 125300 ms gives minute 2 as "02" and remainder 5300, padded to "05300", whose
        // first two characters "05" give "02:05". Minutes of 100 or more keep all their digits.
        return minuteStr + ":" + secondStr.trim().substring(0, 2);
    }
}
