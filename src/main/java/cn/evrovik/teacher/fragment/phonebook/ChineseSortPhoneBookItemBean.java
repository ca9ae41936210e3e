/*
 * Orders PhoneBookItemBean items by getStudentName using the Chinese-locale Collator. Unlike the
 * student comparator, a null item or null name sorts after every named item, and two such items
 * compare equal.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.bean.PhoneBookItemBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** 
 * 对象比较器.用于按中文升序排列 
 */
public class ChineseSortPhoneBookItemBean implements Comparator<PhoneBookItemBean> {  
	@Override
	public int compare(PhoneBookItemBean dic1, PhoneBookItemBean dic2) {
		int compare = -1;

		if(dic1 == null || dic1.getStudentName()==null||dic1.getStudentName()==null){
			return (dic2 == null || dic2.getStudentName()==null) ? 0 : 1;
		}
		if(dic2 == null || dic2.getStudentName()==null||dic2.getStudentName()==null){
			// compare is still -1, so the named dic1 goes ahead of the unnamed dic2.
			return compare;
		}

		String dicName1 = dic1.getStudentName();
		String dicName2 = dic2.getStudentName();
		compare = Collator.getInstance(Locale.CHINESE)  
				.compare(dicName1, dicName2);  
		return compare;  
	}  
}
