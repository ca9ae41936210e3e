/*
 * Maps a punch-in mode code to its label: 2 is workdays, 3 is weekends, and any other value means
 * every day.
 */
package cn.evrovik.teacher.ui.punchin.util;

public class PunchinMode {

    public static String punchinMode(int mode) {
        //工作日
        if (mode == 2) return "工作日";
        //周末
        if (mode == 3) return "周末";
        return "每天";
    }

}
