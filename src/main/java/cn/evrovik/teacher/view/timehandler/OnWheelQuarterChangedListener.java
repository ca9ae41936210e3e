package cn.evrovik.teacher.view.timehandler;

/**
 * Change callback for WheelViewQuarter wheels, parallel to OnWheelChangedListener.
 */
public interface OnWheelQuarterChangedListener {
	/**
	 * 回调当滚动条改变时
	 * @param wheel
	 *            改变的滚轮
	 * @param oldValue
	 *            在改变前的值
	 * @param newValue
	 *            在改变后的值
	 */
	void onChanged(WheelViewQuarter wheel, int oldValue, int newValue);
}
