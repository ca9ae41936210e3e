/*
 * Draws a single month and maps taps back to days; the month and grid layout are fixed in the
 * constructor, so showing another month means building another card. The constructor derives year,
 * month, the first day's column and the day count, and these drive measuring, drawing and
 * hit-testing alike. onMeasure sets the cell size that onDraw and onTouchEvent both rely on, and
 * taps are ignored until it has run. Day marks are read from the shared CustomDate list on each
 * draw, so changing a date's fields and invalidating the view is enough to update it.
 */
package cn.evrovik.teacher.ui.attendance.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * One month of the attendance calendar, drawn as a week-day header and a 7-column grid. The month
 * is the one of the first given day (today's month when none is given). Days found in the list are
 * marked by their isCheckCard (1 attended: green dot, 2 leave: orange dot) and the selected one is
 * circled; tapping such a day calls {@link OnCellClickListener#clickDate}. The month title is
 * handed to {@link OnCellClickListener#changeDate} when the card is built.
 */
public class CalendarCard extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEK = Color.parseColor("#999999");
    private static final int COLOR_ATTEND = Color.parseColor("#3CB371");
    private static final int COLOR_LEAVE = Color.parseColor("#FF8C00");
    private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");

    /**
     * May be null; the constructor and onTouchEvent both check before calling it.
     */
    private final OnCellClickListener listener;
    /**
     * Only entries in the shown year and month are drawn or tapped; any others are skipped by
     * find.
     */
    private final List<CustomDate> dates;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int year;
    private final int month;
    /**
     * Sunday-based column (0 to 6) of the 1st, which offsets every day's position in the grid.
     */
    private final int firstColumn;
    private final int monthDays;
    /**
     * Zero until onMeasure runs.
     */
    private float cellWidth;
    private float cellHeight;

    public CalendarCard(Context context, OnCellClickListener listener, List<CustomDate> dates) {
        super(context);
        this.listener = listener;
        this.dates = dates;
        // The card's month comes from the first list entry alone; later entries from another month
        // are never shown.
        if (dates != null && !dates.isEmpty()) {
            year = dates.get(0).year;
            month = dates.get(0).month;
        } else {
            year = DateUtil.getYear();
            month = DateUtil.getMonth();
        }
        firstColumn = DateUtil.getWeekDayFromDate(year, month);
        monthDays = DateUtil.getMonthDays(year, month);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 14 scaled pixels, so it follows the user's font-size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        // Reported once per card, with day 1 of the shown month.
        if (listener != null) {
            CustomDate title = new CustomDate();
            title.year = year;
            title.month = month;
            title.day = 1;
            listener.changeDate(title);
        }
    }

    private int rows() {
        // Ceiling of the used cells divided by 7, e.g. a 31-day month starting on Saturday gives
        // (6 + 31 + 6) / 7 = 6 rows, and a 28-day month starting on Sunday gives 4.
        return (firstColumn + monthDays + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A size of 0 from the spec (e.g. unspecified) falls back to the screen width.
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        cellWidth = width / 7f;
        cellHeight = 44 * getResources().getDisplayMetrics().density;
        // One extra row for the week-day header.
        setMeasuredDimension(width, (int) (cellHeight * (rows() + 1)));
    }

    /**
     * Linear scan that matches year, month and day, so a duplicate day in the list resolves to its
     * first entry.
     */
    private CustomDate find(int day) {
        if (dates == null) return null;
        for (CustomDate d : dates) {
            if (d.year == year && d.month == month && d.day == day) return d;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical offset within a cell that centres the text on the cell's middle; day rows reuse
        // it by adding their top.
        float baseline = cellHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), baseline, textPaint);
        }
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int day = 1; day <= monthDays; day++) {
            // Day 1 sits at firstColumn; e.g. with firstColumn 3, day 10 has index 12, which is
            // column 5 in grid row 1, drawn one cell below the header.
            int index = firstColumn + day - 1;
            float cx = cellWidth * (index % 7 + 0.5f);
            float top = cellHeight * (index / 7 + 1);
            CustomDate date = find(day);
            textPaint.setColor(COLOR_TEXT);
            // The filled circle is drawn before the number, so the white digit stays visible on
            // top of it.
            if (date != null && date.selected == 1) {
                markPaint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, top + cellHeight / 2, radius, markPaint);
                textPaint.setColor(Color.WHITE);
            }
            canvas.drawText(String.valueOf(day), cx, top + baseline, textPaint);
            // Any other isCheckCard value leaves the day without a dot; the dot sits near the
            // bottom of the cell.
            if (date != null && (date.isCheckCard == 1 || date.isCheckCard == 2)) {
                markPaint.setColor(date.isCheckCard == 1 ? COLOR_ATTEND : COLOR_LEAVE);
                canvas.drawCircle(cx, top + cellHeight - radius / 4, radius / 8, markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the view receive the matching up event.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && cellWidth > 0 && cellHeight > 0) {
            // Subtracting 1 skips the header row, so taps on the week-day names give a negative
            // row and are dropped.
            int row = (int) (event.getY() / cellHeight) - 1;
            int col = (int) (event.getX() / cellWidth);
            // Inverse of the drawing index, e.g. with firstColumn 3, row 0 and column 5 give day
            // 3, while column 2 gives day 0, a blank leading cell that is rejected.
            int day = row * 7 + col - firstColumn + 1;
            if (row >= 0 && col >= 0 && col < 7 && day >= 1 && day <= monthDays) {
                CustomDate date = find(day);
                // Only days present in the list respond to taps.
                if (date != null && listener != null) {
                    listener.clickDate(date);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Told of a tapped day and of the month the card shows. */
    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }
}
