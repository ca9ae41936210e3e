/*
 * Orders PhoneBookStuBean items by studentName using the Chinese-locale Collator. An item that is
 * null or has a null name sorts before any named item, and two such items compare equal.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.bean.PhoneBookStuBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** 
 * 对象比较器.用于按中文升序排列 
 */
public class ChineseSortJZBean implements Comparator<PhoneBookStuBean> {  
	@Override
	public int compare(PhoneBookStuBean dic1,  PhoneBookStuBean dic2) {
		int compare = -1;

		if(dic1 == null || dic1.studentName==null){
			return (dic2 == null || dic2.studentName==null) ? 0 : compare;
		}

		String dicName1 = dic1.studentName;

		if(dic2 == null || dic2.studentName==null){
			// -compare is 1 here, which places the unnamed dic2 first.
			return -compare;
		}
		String dicName2 = dic2.studentName;
		compare = Collator.getInstance(Locale.CHINESE)  
				.compare(dicName1, dicName2);  
		return compare;  
	}  
}
