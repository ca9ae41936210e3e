package cn.evrovik.teacher.timehandler;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The quarter-hour wheel under the name of the older time picker package; the wheel itself is {@link cn.evrovik.teacher.view.timehandler.WheelViewQuarter}.
 */
public class WheelViewQuarter extends cn.evrovik.teacher.view.timehandler.WheelViewQuarter {

	public WheelViewQuarter(Context context) {
		super(context);
	}

	public WheelViewQuarter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelViewQuarter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
