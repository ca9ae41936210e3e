package cn.evrovik.teacher.activity.notice;

/**
 * Callback that reports how many items are currently selected.
 */
public interface ISelectItem {
	/**
	 * 通知Item被选中情况
	 * 
	 * @param count 选中条目的数量
	 */
	public void notifyItemCount(int count);
}
