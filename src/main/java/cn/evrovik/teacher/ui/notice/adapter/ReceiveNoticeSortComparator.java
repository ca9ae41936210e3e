/*
 * Orders NoticeItemBean objects by NoticeMsgId for sorting received notices. It is a raw
 * Comparator that casts both arguments, so any other object type throws ClassCastException.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;

import java.util.Comparator;

public class ReceiveNoticeSortComparator implements Comparator {

	// newest notice (highest id) first
	@Override
	public int compare(Object lhs, Object rhs) {
		NoticeItemBean item1 = (NoticeItemBean) lhs;
		NoticeItemBean item2 = (NoticeItemBean) rhs;
		// For example, ids 5 and 3 give -1, so 5 sorts before 3. Equal ids give 0.
		if (item1.NoticeMsgId > item2.NoticeMsgId) {
			return -1;
		} else if (item1.NoticeMsgId == item2.NoticeMsgId) {
			return 0;
		} else {
			return 1;
		}
		
	}

}
