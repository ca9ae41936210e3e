/*
 * Opens preset date and time pickers from the jaaksi pickerview library, each with its own
 * selectable range, column set and minute offset, and passes the chosen Date back to a caller.
 * Every show method stores its callback in the shared callback field before it builds the picker.
 * The single listener reads that field when a time is chosen, so the callback from the most recent
 * show call on this object receives the result. Each picker gets the same custom title bar and
 * styling through ui before show is called.
 */
package cn.seldevex.commonlib.util.timepicker;

import android.content.Context;

import cn.seldevex.commonlib.R;
import cn.priraren.framework.util.UiUtils;

import java.util.Calendar;
import java.util.Date;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.TimePicker;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class TimePickerUtil {
    private static TimePickerUtil instance;
    // 年月日时分
    private final int TYPE_YMDHM = 31;
    // 年月日
    private final int TYPE_YMD = 7;
    // 时分
    private final int TYPE_HM = 24;
    // 年月日时
    private final int TYPE_YMDH = 15;
    /**
     * Created once per object and shared by every picker. It checks callback for null, so a
     * selection made while no callback is stored is ignored.
     */
    TimePicker.OnTimeSelectListener listener = new TimePicker.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(TimePicker picker, Date date) {
            if (callback != null) {
                callback.selectTiemPicker(date);
            }
        }
    };
    private ITimePickerViewCallback callback;

    private TimePickerUtil() {
    }

    public static TimePickerUtil getInstance() {
        return instance == null ? new TimePickerUtil() : instance;
    }

    public interface ITimePickerViewCallback {
        void selectTiemPicker(Date date);
    }

    public interface ITimePickerCancelCallback {
        void onTimePickerCancel();
    }

    //通知记计时
    public void showNotifyTining(Context context, ITimePickerViewCallback callback) {
        this.callback = callback;
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The range runs from one month ago to six months ahead, counted from the current moment,
        // with now preselected.
        startCalendar.add(Calendar.MONTH, -1);
        endCalendar.add(Calendar.MONTH, 6);
        TimePicker timePicker = new TimePicker.Builder(context, TYPE_YMDHM, listener)
                .setRangDate(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis())
                .setTimeMinuteOffset(15)
                .create();
        timePicker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
        ui(context, timePicker);
        timePicker.show();
    }


    //上下课时间
    public void showAttendLeaveTime(Context context, ITimePickerViewCallback callback) {
        this.callback = callback;
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The range runs from one day ago to one month ahead of now.
        startCalendar.add(Calendar.DATE, -1);
        endCalendar.add(Calendar.MONTH, 1);
        TimePicker timePicker = new TimePicker.Builder(context, TYPE_YMDHM, listener)
                .setRangDate(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis())
                .setTimeMinuteOffset(10)
                .create();
        timePicker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
        ui(context, timePicker);
        timePicker.show();
    }

    /**
     * 选择生日
     *
     * @param context
     * @param birthMillis --时间毫秒数
     * @param callback
     */
    public void showBirthday(Context context, long birthMillis, ITimePickerViewCallback callback) {
        this.callback = callback;
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The range covers the last fifty years up to now. A birthMillis of 0 means no birthday is
        // known, so the current time is preselected.
        startCalendar.add(Calendar.YEAR, -50);
        TimePicker timePicker = new TimePicker.Builder(context, TYPE_YMD, listener)
                .setRangDate(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis())
                .create();
        timePicker.setSelectedDate(birthMillis == 0 ? Calendar.getInstance().getTimeInMillis() : birthMillis);
        ui(context, timePicker);
        timePicker.show();
    }

    private void ui(Context context, TimePicker timePicker) {
        //自定义顶部TopBar
        timePicker.setTopBar(new TimeTitleBar(timePicker.getRootLayout()));

        // dip2px of 0 is 0, so every margin is zero. With a transparent line of zero width, only
        // the gray center drawable marks the selected row.
        int margin = Util.dip2px(context, 0);
        //选中行分割线的样式,中心点的绘制方式
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(context)
                .setLineColor(UiUtils.getColor(R.color.transparent))
                .setMargin(margin, -margin, margin, -margin)
                .setLineWidth(0)
                .setDrawable(UiUtils.getColor(R.color.gray_f8f8f8));

        //文字大小、颜色配置
        for (PickerView pickerView : timePicker.getPickerViews()) {
            pickerView.setColor(UiUtils.getColor(R.color.black_333333), UiUtils.getColor(R.color.gray_999999));
            pickerView.setTextSize(14, 16);
            pickerView.setCenterDecoration(decoration);
        }
    }

    //每天的时间
    public void showEveryDayTime(Context context, ITimePickerViewCallback callback, final ITimePickerCancelCallback cancelCallback) {
        this.callback = callback;
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Only the hour is replaced, so minutes and seconds keep their current values: at 14:37
        // the range is 06:37 to 21:37 today.
        startCalendar.set(Calendar.HOUR_OF_DAY, 6);
        endCalendar.set(Calendar.HOUR_OF_DAY, 21);
        TimePicker timePicker = new TimePicker.Builder(context, TYPE_HM, listener)
                .setRangDate(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis())
                .setTimeMinuteOffset(15)
                .create();
        timePicker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
        // Cancel is passed on to cancelCallback, which must not be null, or onCancel throws a
        // NullPointerException.
        timePicker.setOnPickerChooseListener(new BasePicker.OnPickerChooseListener() {

            @Override
            public boolean onConfirm() {
                return true;
            }

            @Override
            public void onCancel() {
                cancelCallback.onTimePickerCancel();

            }
        });
        ui(context, timePicker);
        timePicker.show();
    }

    //结束时间
    public void showEndTime(Context context, ITimePickerViewCallback callback) {
        this.callback = callback;
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // The end moves 180 days ahead and then has its hour set to 21, while the start is one
        // hour from now: at 10:20 the range is 11:20 today to 21:20 on day 180.
        endCalendar.add(Calendar.DAY_OF_YEAR, 180);
        startCalendar.add(Calendar.HOUR_OF_DAY, 1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 21);
        TimePicker timePicker = new TimePicker.Builder(context, TYPE_YMDH, listener)
                .setRangDate(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis())
                .create();
        timePicker.setSelectedDate(Calendar.getInstance().getTimeInMillis());
        ui(context, timePicker);
        timePicker.show();
    }
}
