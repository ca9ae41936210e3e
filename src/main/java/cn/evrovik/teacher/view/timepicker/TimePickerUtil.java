/*
 * Builds and shows pickerview date pickers in three variants: one built with TYPE_YMDHM from now
 * to six months ahead, one built with TYPE_YMD over the past fifty years, and one built with
 * TYPE_YMD from now to ten years ahead. Each show method stores the caller's callback in the
 * shared callback field, builds a TimePicker with the shared listener, presets the selected date,
 * styles it through ui and then shows it. On selection the listener passes the chosen Date to the
 * callback stored most recently on that instance.
 */
package cn.evrovik.teacher.view.timepicker;

import android.content.Context;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.util.UiUtils;

import java.util.Calendar;
import java.util.Date;

import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class TimePickerUtil {
    private static TimePickerUtil instance;


    public static TimePickerUtil getInstance() {
        // The field is never assigned, so a new instance is returned on each call
        return instance == null ? new TimePickerUtil() : instance;
    }

    /**
     * Passed as the type argument of TimePicker.Builder: showNotifyTining uses TYPE_YMDHM, while
     * showBirthday and showPunchinTime use TYPE_YMD.
     */
    final private int TYPE_YMDHM = 31;
    final private int TYPE_YMD = 7;

    /**
     * Every show method overwrites this and listener reads it, so a selection goes only to the
     * callback from the latest show call on this instance; it may be null, and listener checks for
     * that.
     */
    private ITimePickerViewCallback callback;

    public interface ITimePickerViewCallback {
        void selectTiemPicker(Date date);
    }

    private TimePickerUtil() {
    }

    public void showNotifyTining(Context context, ITimePickerViewCallback iCallback) {
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // The upper bound is the call time plus six months, and the lower bound is the call time.
        maxDate.add(Calendar.MONTH,6);
        callback = iCallback;
        // Range bounds are epoch milliseconds, and 15 is passed to the builder as the minute
        // offset.
        TimePicker picker = new TimePicker.Builder(context, TYPE_YMDHM, listener)
                .setRangDate(minDate.getTimeInMillis(), maxDate.getTimeInMillis())//起始日期-终止日期
                .setTimeMinuteOffset(15)
                .create();
        // The current time is read after minDate, so the preset value lies inside the range.
        picker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
        ui(context, picker);
        picker.show();
    }

    public void showBirthday(Context context, long makeTime, ITimePickerViewCallback iCallback) {
        callback = iCallback;
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // The range runs from fifty years before now up to now, so future dates cannot be picked.
        minDate.add(Calendar.YEAR, -50);

        TimePicker picker = new TimePicker.Builder(context, TYPE_YMD, listener)
                .setRangDate(minDate.getTimeInMillis(), maxDate.getTimeInMillis())
                .create();


        // A makeTime of 0 means no stored value and falls back to the current time. Any other
        // value is used as epoch milliseconds and is not checked against the range here.
        if (makeTime == 0) {
            picker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
        } else {
            picker.setSelectedDate(makeTime);
        }
        ui(context, picker);
        picker.show();
    }

    public void     showPunchinTime(Context context, long makeTime, ITimePickerViewCallback iCallback) {
        callback = iCallback;
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        // The range runs from now to ten years ahead, so dates before now cannot be picked.
        maxDate.add(Calendar.YEAR, 10);

        TimePicker picker = new TimePicker.Builder(context, TYPE_YMD, listener)
                .setRangDate(minDate.getTimeInMillis(), maxDate.getTimeInMillis())
                .create();

        // Same rule as showBirthday: 0 selects the current time.
        if (makeTime == 0) {
            picker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
        } else {
            picker.setSelectedDate(makeTime);
        }
        ui(context, picker);
        picker.show();
    }

    /**
     * Created once per instance and shared by all three pickers. It forwards the selected Date to
     * the stored callback and skips the call when none is set.
     */
    TimePicker.OnTimeSelectListener listener = new TimePicker.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(TimePicker picker, Date date) {
            if (callback != null) {
                callback.selectTiemPicker(date);
            }
        }
    };


    /**
     * Replaces the picker's top bar with a TimeTitleBar built on the picker's root layout, and
     * gives every wheel the same center decoration, two text colors and sizes 14 and 16.
     * Converting 0 dp gives 0 px, so all four margins are zero. The transparent line color and
     * zero line width leave only the gray background showing in the center band.
     */
    private void ui(Context context, TimePicker picker) {
        picker.setTopBar(new TimeTitleBar(picker.getRootLayout()));
        int margin = Util.dip2px(context, 0);
        DefaultCenterDecoration def = new DefaultCenterDecoration(context)
                .setLineColor(UiUtils.getColor(R.color.transparent)) // 中间区域的线的颜色
                .setMargin(margin, -margin, margin, -margin).setLineWidth(0) // 中间区域的线的margin
                .setDrawable(UiUtils.getColor(R.color.gray_f8f8f8)); // 中间区域背景样式
        for (PickerView pickerView : picker.getPickerViews()) {
            pickerView.setColor(UiUtils.getColor(R.color.black_333333), UiUtils.getColor(R.color.gray_999999));
            pickerView.setTextSize(14, 16);
            pickerView.setCenterDecoration(def);
        }
    }

}
