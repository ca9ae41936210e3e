/*
 * Stand-in for pickerview (jaaksi) TimePicker: picks a date and/or time inside a range. The type
 * is a mask of the columns shown: TYPE_YEAR 1, TYPE_MONTH 2, TYPE_DAY 4, TYPE_HOUR 8,
 * TYPE_MINUTE 16 (e.g. 7 for a date, 24 for a time). Minutes step by the minute offset.
 */
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePicker extends BasePicker {

    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_DAY = 4;
    public static final int TYPE_HOUR = 8;
    public static final int TYPE_MINUTE = 16;

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] SUFFIX = {"年", "月", "日", "时", "分"};

    private final int mType;
    private final OnTimeSelectListener mListener;
    private long mStart;
    private long mEnd;
    private int mMinuteOffset = 1;
    private final Calendar mSelected = Calendar.getInstance();
    /** Column per field index, or null where the type hides that field. */
    private final PickerView[] mColumns = new PickerView[5];
    /** Values listed in each column. */
    private final List<List<Integer>> mValues = new ArrayList<>();

    private TimePicker(Context context, int type, OnTimeSelectListener listener) {
        super(context);
        mType = type;
        mListener = listener;
        for (int i = 0; i < 5; i++) {
            mValues.add(new ArrayList<Integer>());
            if ((type & (1 << i)) != 0) {
                final int field = i;
                mColumns[i] = addPicker(i == 0 ? 1.3f : 1f);
                mColumns[i].setOnSelectedListener((view, position) -> onColumnSelected(field, position));
            }
        }
    }

    public int getType() {
        return mType;
    }

    public void setSelectedDate(long millis) {
        mSelected.setTimeInMillis(clamp(millis));
        roundMinute();
        refreshColumns();
    }

    private long clamp(long millis) {
        return Math.max(mStart, Math.min(millis, mEnd));
    }

    private void roundMinute() {
        if (mMinuteOffset > 1) {
            int minute = mSelected.get(Calendar.MINUTE);
            int rounded = (minute + mMinuteOffset - 1) / mMinuteOffset * mMinuteOffset;
            mSelected.set(Calendar.MINUTE, 0);
            mSelected.add(Calendar.MINUTE, rounded);
            mSelected.set(Calendar.SECOND, 0);
            mSelected.set(Calendar.MILLISECOND, 0);
            if (mSelected.getTimeInMillis() > mEnd) {
                mSelected.add(Calendar.MINUTE, -mMinuteOffset);
            }
        }
    }

    /** Rebuilds every column from the range and the selected value. */
    private void refreshColumns() {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(mStart);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(mEnd);
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 5; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : mSelected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : mSelected.getActualMaximum(field);
            if (i == 2) {
                max = Math.min(max, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            List<Integer> values = mValues.get(i);
            values.clear();
            int step = i == 4 ? Math.max(1, mMinuteOffset) : 1;
            int first = i == 4 && step > 1 ? (min + step - 1) / step * step : min;
            for (int v = first; v <= max; v += step) {
                values.add(v);
            }
            if (values.isEmpty()) {
                values.add(min);
            }
            int current = mSelected.get(field);
            int index = nearest(values, current);
            if (values.get(index) != current) {
                mSelected.set(field, values.get(index));
            }
            if (mColumns[i] != null) {
                List<String> labels = new ArrayList<>();
                for (int v : values) {
                    int shown = i == 1 ? v + 1 : v;
                    labels.add(i == 0 ? shown + SUFFIX[i] : String.format(Locale.US, "%02d%s", shown, SUFFIX[i]));
                }
                mColumns[i].setItems(labels, index);
            }
            atStart &= values.get(index) == start.get(field);
            atEnd &= values.get(index) == end.get(field);
        }
    }

    private static int nearest(List<Integer> values, int value) {
        int best = 0;
        for (int i = 1; i < values.size(); i++) {
            if (Math.abs(values.get(i) - value) < Math.abs(values.get(best) - value)) {
                best = i;
            }
        }
        return best;
    }

    private void onColumnSelected(int field, int position) {
        List<Integer> values = mValues.get(field);
        if (position < 0 || position >= values.size()) {
            return;
        }
        if (field == 1 || field == 0) {
            // Keeps a day such as 31 from rolling into the next month.
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(FIELDS[field], values.get(position));
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mSelected.set(FIELDS[field], values.get(position));
        }
        long clamped = clamp(mSelected.getTimeInMillis());
        mSelected.setTimeInMillis(clamped);
        refreshColumns();
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            Calendar result = (Calendar) mSelected.clone();
            result.set(Calendar.SECOND, 0);
            result.set(Calendar.MILLISECOND, 0);
            mListener.onTimeSelect(this, result.getTime());
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mType;
        private final OnTimeSelectListener mListener;
        private long mStart;
        private long mEnd;
        private int mMinuteOffset = 1;

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            mContext = context;
            mType = type;
            mListener = listener;
            Calendar start = Calendar.getInstance();
            start.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
            Calendar end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            mStart = start.getTimeInMillis();
            mEnd = end.getTimeInMillis();
        }

        public Builder setRangDate(long startDate, long endDate) {
            mStart = Math.min(startDate, endDate);
            mEnd = Math.max(startDate, endDate);
            return this;
        }

        public Builder setTimeMinuteOffset(int offset) {
            mMinuteOffset = Math.max(1, offset);
            return this;
        }

        public TimePicker create() {
            TimePicker picker = new TimePicker(mContext, mType, mListener);
            picker.mStart = mStart;
            picker.mEnd = mEnd;
            picker.mMinuteOffset = mMinuteOffset;
            picker.setSelectedDate(mStart);
            return picker;
        }
    }
}
