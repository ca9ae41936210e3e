/*
 * Callback for a click on a phone-book group row, receiving its group bean.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;

/**
 * 组item点击监听器
 *
 */
public interface PhoneBookGroupItemClickListener {
	void onGroupItemClick(PhoneBookGroupBean group);
}
