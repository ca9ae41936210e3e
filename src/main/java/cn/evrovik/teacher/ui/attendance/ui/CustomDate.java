package cn.evrovik.teacher.ui.attendance.ui;

import java.io.Serializable;

/**
 * One day cell of the attendance calendar. month is 1-based; isCheckCard is 0 no mark, 1 attended,
 * 2 leave; selected is 1 for the highlighted day.
 */
public class CustomDate implements Serializable {

    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;
    public int week;
    public int isCheckCard;
    public int selected;

    /** Same calendar day, whatever the marks. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CustomDate)) return false;
        CustomDate d = (CustomDate) o;
        return year == d.year && month == d.month && day == d.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
