/*
 * Orders notice list entries by passing their sendTime strings to TimeUtil.compareStringTime; this
 * raw Comparator casts both arguments, so any other element type throws ClassCastException.
 */
package cn.evrovik.teacher.activity.notice;

import cn.evrovik.teacher.activity.notice.network.YBT_GetNoticeListResult;
import cn.evrovik.teacher.util.TimeUtil;

import java.util.Comparator;

public class NoticeSortComparator implements Comparator
{
    @Override
    public int compare(Object object1, Object object2)
    {
        YBT_GetNoticeListResult.GetNoticeList_Notice o1 = (YBT_GetNoticeListResult.GetNoticeList_Notice)object1;
        YBT_GetNoticeListResult.GetNoticeList_Notice o2 = (YBT_GetNoticeListResult.GetNoticeList_Notice)object2;
        return TimeUtil.compareStringTime(o1.sendTime, o2.sendTime);
    }
}
