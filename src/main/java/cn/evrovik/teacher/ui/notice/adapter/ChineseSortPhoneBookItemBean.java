/*
 * Orders phone book entries by student name using the Chinese-locale Collator. Entries that are
 * null or have a null name sort after all named entries and compare equal to each other.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ChineseSortPhoneBookItemBean implements Comparator<PhoneBookItemBean> {

    @Override
    public int compare(PhoneBookItemBean lhs, PhoneBookItemBean rhs) {
        int flag = 0;
        if (lhs == null || lhs.getStudentName() == null || lhs.getStudentName() == null) {
            return (rhs == null || rhs.getStudentName() == null) ? 0 : 1;
        } else if (rhs == null || rhs.getStudentName() == null || rhs.getStudentName() == null) {
            return -1;
        }
        // 根据中文进行排序
        Comparator<Object> cmp = Collator.getInstance(Locale.CHINESE);

        String lhsName = lhs.getStudentName();
        String rhsName = rhs.getStudentName();

        flag = cmp.compare(lhsName, rhsName);

        return flag;
    }

}
