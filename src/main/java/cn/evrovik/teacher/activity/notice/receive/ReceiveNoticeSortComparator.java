/*
 * Orders notices by NoticeMsgId from highest to lowest: compare(9, 5) returns -1 so 9 sorts first,
 * and equal ids return 0.
 */
package cn.evrovik.teacher.activity.notice.receive;

import cn.evrovik.teacher.activity.notice.NoticeItemBean;

import java.util.Comparator;

public class ReceiveNoticeSortComparator implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {
		NoticeItemBean lo = (NoticeItemBean) arg0;
		NoticeItemBean ro = (NoticeItemBean) arg1;
		return lo.NoticeMsgId > ro.NoticeMsgId ? -1 : (lo.NoticeMsgId == ro.NoticeMsgId ? 0 : 1);
	}

}
