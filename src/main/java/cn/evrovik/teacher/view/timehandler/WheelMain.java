package cn.evrovik.teacher.view.timehandler;

import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import cn.evrovik.teacher.R;

/**
 * Date-and-time picker built on the wheels of layout item_odertimehanlder (ids year, month, day,
 * hour, min). Minutes go in quarters. A type of 0 offers every hour; 1 (leave start) and 2 (leave
 * end) offer the half-day hours of NumericWheelLeaveAdapter. getTime gives "yyyy-MM-dd HH:mm".
 */
public class WheelMain {

	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private View view;
	private int type;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelViewQuarter wv_mins;

	/** Screen height in pixels; sets the wheels' text size. */
	public int screenheight;

	public WheelMain(View view, int type) {
		this.view = view;
		this.type = type;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	/**
	 * month is zero-based, as Calendar.MONTH gives it; min is snapped down to a quarter.
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int min) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericAdapter(START_YEAR, END_YEAR));
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		wv_day.setLabel("日");
		updateDays();
		wv_day.setCurrentItem(day - 1);

		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_hours.setLabel("时");
		if (type == 0) {
			wv_hours.setAdapter(new NumericAdapter(0, 23));
			wv_hours.setCyclic(true);
			wv_hours.setCurrentItem(hour);
		} else {
			NumericWheelLeaveAdapter leaveAdapter = new NumericWheelLeaveAdapter();
			leaveAdapter.setQuarterFlag(type);
			wv_hours.setAdapter(leaveAdapter);
			// The half-day slot nearest to the given hour.
			int best = 0;
			for (int i = 0; i < leaveAdapter.getItemsCount(); i++) {
				if (Math.abs(Integer.parseInt(leaveAdapter.getItem(i)) - hour)
						< Math.abs(Integer.parseInt(leaveAdapter.getItem(best)) - hour)) {
					best = i;
				}
			}
			wv_hours.setCurrentItem(best);
		}

		wv_mins = (WheelViewQuarter) view.findViewById(R.id.min);
		wv_mins.setAdapter(new NumericWheelAdapter2());
		wv_mins.setCyclic(true);
		wv_mins.setLabel("分");
		wv_mins.setCurrentItem(Math.max(0, Math.min(3, min / 15)));

		OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(dayUpdater);
		wv_month.addChangingListener(dayUpdater);

		int textSize = screenheight > 0 ? screenheight / 100 * 3 : 36;
		wv_year.textSize = textSize;
		wv_month.textSize = textSize;
		wv_day.textSize = textSize;
		wv_hours.textSize = textSize;
		wv_mins.textSize = textSize;
	}

	/** Fits the day wheel to the picked month, keeping the day where it still exists. */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, START_YEAR + wv_year.getCurrentItem());
		c.set(Calendar.MONTH, wv_month.getCurrentItem());
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = wv_day.getCurrentItem();
		wv_day.setAdapter(new NumericAdapter(1, max));
		wv_day.setCurrentItem(Math.min(current, max - 1));
	}

	public String getTime() {
		return String.format(Locale.US, "%04d-%02d-%02d %s:%s",
				START_YEAR + wv_year.getCurrentItem(),
				wv_month.getCurrentItem() + 1,
				wv_day.getCurrentItem() + 1,
				wv_hours.getAdapter().getItem(wv_hours.getCurrentItem()),
				wv_mins.getAdapter().getItem(wv_mins.getCurrentItem()));
	}

	/** Two-digit numbers from min to max. */
	private static class NumericAdapter implements WheelAdapter {
		private final int minValue;
		private final int maxValue;

		NumericAdapter(int minValue, int maxValue) {
			this.minValue = minValue;
			this.maxValue = maxValue;
		}

		@Override
		public String getItem(int index) {
			if (index < 0 || index >= getItemsCount()) {
				return null;
			}
			return String.format(Locale.US, "%02d", minValue + index);
		}

		@Override
		public int getItemsCount() {
			return maxValue - minValue + 1;
		}

		@Override
		public int getMaximumLength() {
			return Math.max(String.valueOf(maxValue).length(), String.valueOf(minValue).length());
		}
	}
}
