package cn.evrovik.teacher.view.timehandler;

/**
 * 滚轮改变的监听类
 *
 */
public interface OnWheelChangedListener {
	/**
	 * 回调方法，滚轮值改变时调用
	 * @param wheel
	 *            当上下平移时改变值的滚轮控件
	 * @param oldValue
	 *            旧的变化的值
	 * @param newValue
	 *            新的变化的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
