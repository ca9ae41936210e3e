/*
 * Orders class-zone users by their sort letter. Equal letters tie, "@" sorts before every other
 * letter, "#" sorts after every other letter, and the remaining letters compare as plain strings.
 * getSortLetters must be non-null on both sides, because equals is called on each side's value.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import cn.evrovik.teacher.ui.classzone.entity.ClasszoneQuanUser;

import java.util.Comparator;

public class CzUserPinyinComparator implements Comparator<ClasszoneQuanUser> {

    @Override
    public int compare(ClasszoneQuanUser o1, ClasszoneQuanUser o2) {
        //根据首字母ABCDEFG...来排序
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // Lexicographic String comparison, so "B" against "D" gives a negative value, and
            // multi-character letters compare character by character.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

    /**
     * 将输入的String[]中的所有元素拼接为一个String返回
     */
    private String concatPinyinStringArray(String[] pinyinArray){
        StringBuffer pinyinSbf = new StringBuffer();
        if((pinyinArray != null)&&(pinyinArray.length>0)){
            for (int i = 0; i < pinyinArray.length; i++) {
                pinyinSbf.append(pinyinArray[i]);
            }
        }
        return pinyinSbf.toString();
    }
}
