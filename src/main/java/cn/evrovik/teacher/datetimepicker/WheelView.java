package cn.evrovik.teacher.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The date wheel under the name of the date-time picker package; the wheel itself is {@link cn.evrovik.teacher.view.timehandler.WheelView}.
 */
public class WheelView extends cn.evrovik.teacher.view.timehandler.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
