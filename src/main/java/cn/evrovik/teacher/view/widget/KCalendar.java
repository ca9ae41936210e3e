/*
 * Month grid view holding 42 consecutive date strings in cells, rebuilt by fill whenever the shown
 * month changes, plus a map of marked dates that outlives month changes. onDraw paints each cell's
 * day number, grey outside the shown month, and a filled circle behind marked days of the shown
 * month, its colour chosen by whether the stored value is the attendance sentinel. Taps resolve to
 * a cell on the up event and report that cell's date. lastMonth and nextMonth rebuild the grid,
 * redraw, and then notify the date listener.
 */
package cn.evrovik.teacher.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.evrovik.teacher.ui.attendance.bean.ClassCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar of 6 weeks × 7 days (Sunday first), with the trailing days of the previous
 * month and the leading days of the next one in grey. Days are named "yyyy-MM-dd". A day can be
 * marked with a background ({@link #setCalendarDayBgColor}: 0 removes the mark, any other value
 * draws the highlight) or as an attendance day of the class ({@link #setCalendarDaysBgColor}).
 * A tap reports the row, column and day; paging reports the new year and month.
 */
public class KCalendar extends View {

	private static final int ROWS = 6;
	/**
	 * Sentinel stored for attendance days; any other non-zero mark draws COLOR_HIGHLIGHT, so the
	 * colour value passed in is never painted itself.
	 */
	private static final int MARK_ATTEND = -1;
	private static final int COLOR_HIGHLIGHT = Color.parseColor("#3CB371");
	private static final int COLOR_ATTEND = Color.parseColor("#FFB74D");

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Keys use the same yyyy-MM-dd format as cells, so the lookups in onDraw match.
	 */
	private final Map<String, Integer> marks = new HashMap<>();
	/**
	 * Six rows of seven dates, each filled by fill.
	 */
	private final String[][] cells = new String[ROWS][7];

	private int calendarYear;
	private int calendarMonth;
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public KCalendar(Context context) {
		this(context, null);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar now = Calendar.getInstance();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		// Starts on the current month, converted to the 1-based month that fill expects.
		fill(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	/** Shows the month (1-based) of the year. */
	public void showCalendar(int year, int month) {
		fill(year, month);
		invalidate();
	}

	private void fill(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are zero-based, hence month - 1.
		c.set(year, month - 1, 1);
		// Steps back to the Sunday on or before the 1st: a month starting on a Wednesday
		// (DAY_OF_WEEK 4) goes back 3 days, and one starting on a Sunday stays put.
		c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		// 42 cells cover the whole month, since at most 6 leading days plus 31 days fit.
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < 7; col++) {
				cells[row][col] = format.format(c.getTime());
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	public void lastMonth() {
		// January steps back to December of the previous year; nextMonth mirrors this.
		if (calendarMonth == 1) {
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
		// The listener runs after the grid is rebuilt, so getCalendarYear and getCalendarMonth
		// already return the new values.
		dateChanged();
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
		dateChanged();
	}

	private void dateChanged() {
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	/** Removes every mark. */
	public void clearAll() {
		marks.clear();
		invalidate();
	}

	public void setCalendarDayBgColor(Date date, int color) {
		setCalendarDayBgColor(format.format(date), color);
	}

	public void setCalendarDayBgColor(String date, int color) {
		// A colour of 0 unmarks the day, and removing a date that was never marked does nothing.
		if (color == 0) {
			marks.remove(date);
		} else {
			marks.put(date, color);
		}
		invalidate();
	}

	public void setCalendarDayBgColor(List<String> dates, int color) {
		for (String date : dates) {
			setCalendarDayBgColor(date, color);
		}
	}

	/** Marks the class's attendance days of the list. */
	public void setCalendarDaysBgColor(List<ClassCalendar> days) {
		// Adds to the existing marks without clearing them, overwrites any highlight on the same
		// date, and skips entries with no date.
		if (days == null) return;
		for (ClassCalendar day : days) {
			if (day.getCreatedate() != null) {
				marks.put(day.getCreatedate(), MARK_ATTEND);
			}
		}
		invalidate();
	}

	/** Whether the day ("yyyy-MM-dd") carries a mark. */
	public boolean hasMarked(String date) {
		return marks.containsKey(date);
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		this.onCalendarDateChangedListener = listener;
	}

	private boolean inShownMonth(String date) {
		// Compares only the month digits: 42 consecutive days span at most three months, so the
		// month number alone tells the shown month from its neighbours.
		return Integer.parseInt(date.substring(5, 7)) == calendarMonth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (width == 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		// Each row is 40 dp tall, so the height is fixed at 240 dp whatever the height spec says.
		int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(width, cellHeight * ROWS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / (float) ROWS;
		// Baseline offset that centres the text vertically in a cell, since ascent is negative.
		float baseline = cellHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < 7; col++) {
				String date = cells[row][col];
				float cx = cellWidth * (col + 0.5f);
				float top = cellHeight * row;
				Integer mark = marks.get(date);
				boolean current = inShownMonth(date);
				textPaint.setColor(current ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
				// Marks on the grey days of neighbouring months stay in the map but are not drawn.
				if (mark != null && current) {
					bgPaint.setColor(mark == MARK_ATTEND ? COLOR_ATTEND : COLOR_HIGHLIGHT);
					canvas.drawCircle(cx, top + cellHeight / 2, radius, bgPaint);
					textPaint.setColor(Color.WHITE);
				}
				// Parsing the day part drops the leading zero, so "05" shows as 5.
				canvas.drawText(String.valueOf(Integer.parseInt(date.substring(8))), cx, top + baseline, textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming the down event is what makes the view receive the matching up event.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
			// Casting truncates toward zero, so a point just left of or above the view still maps
			// to column or row 0.
			int col = (int) (event.getX() / (getWidth() / 7f));
			int row = (int) (event.getY() / (getHeight() / (float) ROWS));
			// Up events beyond the grid to the right or below give out-of-range indexes and are
			// dropped.
			if (row >= 0 && row < ROWS && col >= 0 && col < 7 && onCalendarClickListener != null) {
				onCalendarClickListener.onCalendarClick(row, col, cells[row][col]);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}
}
