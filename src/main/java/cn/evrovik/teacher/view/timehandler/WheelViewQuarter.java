/*
 * Minute wheel that keeps a second pair of listener lists beside WheelView's. The overridden
 * notify hooks first run the base listeners and then the quarter ones, so both sets hear every
 * index change, scroll start and scroll finish that WheelView's scroll logic triggers.
 * addChangingListener and addScrollingListener here are overloads, picked by the listener's static
 * type, and add only to the quarter lists.
 */
package cn.evrovik.teacher.view.timehandler;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The minute wheel of the time picker (quarters: 00, 15, 30, 45). It turns like a WheelView and
 * reports to its own quarter listeners too.
 */
public class WheelViewQuarter extends WheelView {

	private final List<OnWheelQuarterChangedListener> quarterChangingListeners = new ArrayList<OnWheelQuarterChangedListener>();
	private final List<OnWheelQuarterScrollListener> quarterScrollingListeners = new ArrayList<OnWheelQuarterScrollListener>();

	public WheelViewQuarter(Context context) {
		super(context);
	}

	public WheelViewQuarter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelViewQuarter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addChangingListener(OnWheelQuarterChangedListener listener) {
		quarterChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelQuarterScrollListener listener) {
		quarterScrollingListeners.add(listener);
	}

	@Override
	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Base listeners run first, and the quarter ones then get the same old and new indexes.
		super.notifyChangingListeners(oldValue, newValue);
		for (OnWheelQuarterChangedListener listener : quarterChangingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	@Override
	protected void notifyScrollingStarted() {
		super.notifyScrollingStarted();
		for (OnWheelQuarterScrollListener listener : quarterScrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	@Override
	protected void notifyScrollingFinished() {
		super.notifyScrollingFinished();
		for (OnWheelQuarterScrollListener listener : quarterScrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}
}
