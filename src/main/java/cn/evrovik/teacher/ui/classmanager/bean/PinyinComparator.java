/*
 * Orders student rows by their sortLetters key so a list can be grouped alphabetically, with "@"
 * ahead of every other key and "#" behind every other key.
 */
package cn.evrovik.teacher.ui.classmanager.bean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ClassManagerStuList> {
    @Override
    public int compare(ClassManagerStuList o1, ClassManagerStuList o2) {
        //这里主要是用来对ListView里面的数据根据ABCDEFG...进行排序
        if (o1.getSortLetters().equals(o2.getSortLetters())){
            return 0;
        }else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")){
            return -1;
        }else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")){
            return 1;
        }else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }


    private String concatPinyinStringArray(String[] pinyinArray) {
        StringBuffer pinyinSbf = new StringBuffer();
        if ((pinyinArray != null) && (pinyinArray.length > 0))
        {
            for (int i = 0; i < pinyinArray.length; ++i)
            {
                pinyinSbf.append(pinyinArray[i]);
            }
        }
        return pinyinSbf.toString();
    }
}
