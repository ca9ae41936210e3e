package cn.evrovik.teacher.view.timehandler;

/**
 * 滚轮视图的适配器
 *
 */
public interface WheelAdapter {

	/**
	 * 根据给定的索引获得项目的文本
	 * 
	 * @param index
	 *            the item index
	 * @return 指定索引处项目的文本
	 */
	String getItem(int index);

	/**
	 * 获得项目的数量
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * 返回最大值的长度
	 * 如果适配器包含的数字和字符串，应该返回最长字符串长度
	 * 
	 * @return the maximum length
	 */
	int getMaximumLength();
}
