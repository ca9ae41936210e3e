package cn.evrovik.teacher.view.timehandler;

/**
 * 滚轮滚动时的监听器在滚动一个场景时
 * 
 *  
 */
public interface OnWheelScrollListener {
	/**
	 * 在滚轮开始滚动时调用回调函数
	 * 
	 * @param wheel
	 *            The wheel view
	 */
	public void onScrollingStarted(WheelView wheel);

	/**
	 * 在滚轮完成滚动时调用回调函数
	 * 
	 * @param wheel
	 *            The wheel view
	 */
	public void onScrollingFinished(WheelView wheel);
}
