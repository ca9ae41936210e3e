/*
 * Callback for adding or removing a teacher or a student connector from a selection, each change
 * keyed by its unit.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

public interface ContactsChooseListener {

    public void changeSelectTeacher(SchoolUnit unit, Teacher teacher, boolean isAdd);

    public void changeSelectConnector(SchoolUnit unit, StuConnector connector, boolean isAdd);
}
