/*
 * Serializable row for one student in the class list, carrying the student's contacts, a contact
 * count and the key used to order rows.
 */
package cn.evrovik.teacher.ui.classmanager.bean;

import java.io.Serializable;
import java.util.List;

public class ClassManagerStuList implements Serializable{

    public List<ClassManagerConnector> connectors;
    public String studentId;
    public String studentName;
    /**
     * PinyinComparator reads this through getSortLetters and calls equals on it, so it must be
     * non-null on every row before sorting.
     */
    public String sortLetters;
    public int xxtconnum;//学生亲友数

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
