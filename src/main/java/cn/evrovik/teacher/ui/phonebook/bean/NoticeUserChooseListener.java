/*
 * Callbacks for choosing recipients: opening a unit picker, toggling one teacher or student,
 * selecting a whole unit or the whole school, and refreshing the contacts reminder.
 */
package cn.evrovik.teacher.ui.phonebook.bean;

public interface NoticeUserChooseListener{

    public void intentChooseUnit();

    public void changeSelectTeacher(SchoolUnit unit,Teacher teacher,boolean isAdd);

    public void changeSelectStudent(SchoolUnit unit,Student student,boolean isAdd);

	public void changeSelectAll(SchoolUnit unit,boolean isSelectAll);
    public void changeSelectSchool(boolean isSelectAll);

    public void refreshContactsRemind();

}
