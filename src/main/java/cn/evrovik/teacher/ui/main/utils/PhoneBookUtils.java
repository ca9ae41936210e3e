/*
 * Builds phone book beans from local database tables by walking cursors over a group table and
 * per-group member tables. ReadPhonebookFromDb rebuilds the shared UserMethod.phonebookList in
 * place. ReadQun first appends one group made from message rows of type "3", if any exist. Each
 * stored group then follows, carrying a teacher list, and a student list in which each student
 * holds its parents. ReadPhonebookFromDbAndReturn builds the stored groups into a fresh list
 * without the message-based group. getPhonebookFromDbOld fills only one flat member list per group
 * through ReadMemberfromDb, and each reader closes its cursor and its table helper when done.
 */
package cn.evrovik.teacher.ui.main.utils;

import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookStuBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.PhoneBookStu_Table;
import cn.evrovik.teacher.db.PhoneBookTeacher_Table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookUtils {

    /**
     * The list is emptied before ReadQun runs, so the message-based group is added first and is
     * not wiped. If the group query returns a null cursor, the method returns at once, and the
     * list then holds at most that message-based group.
     */
    public static void ReadPhonebookFromDb(Context context){
        UserMethod.clearPhoneBookListNoLock();
        // Clearing an existing list keeps the same list object; a new list is made only when none
        // exists yet.
        if(UserMethod.phonebookList!=null){
            UserMethod.phonebookList.clear();
        }else{
            UserMethod.phonebookList = new ArrayList<>();
        }
        //先读取群组
        ReadQun(context);
        PhoneBookGroup_table table = new PhoneBookGroup_table(context);
        //排序
        Cursor cursor = table.QueryOrderBy(PhoneBookGroup_table.TYPE + "," + PhoneBookGroup_table.UNIT_NAME);
        if (cursor == null) {
            return;
        }
        // The do-while reads a row before it tests moveToNext, so the count check stops an empty
        // cursor from being read at all.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PhoneBookGroupBean beanGroup = new PhoneBookGroupBean();
                beanGroup.setunitId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_ID)));
                beanGroup.setOrgId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.ORG_ID)));
                beanGroup.setOrgName(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.ORG_NAME)));
                beanGroup.setunitName(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_NAME)));
                beanGroup.setUnitVersion(cursor.getInt(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_VERSION)));
                beanGroup.setGroup_type(cursor.getInt(cursor.getColumnIndex(PhoneBookGroup_table.TYPE)));
                //教师数据
                beanGroup.member_list_js = ReadTeacherMemberfromDb(beanGroup, context);
                //学生数据
                beanGroup.member_list_stu = ReadStuMemberfromDb(beanGroup, context);
                beanGroup.setManagerId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.MANAGER_ID)));
                UserMethod.phonebookList.add(beanGroup);

            } while (cursor.moveToNext());
        }
        // The cursor is closed before its table helper, which is the same order every reader in
        // this class follows.
        cursor.close();
        table.closeDb();
    }

    /**
     * 读取通讯录并返回新列表，不修改UserMethod.phonebookList
     */
    public static List<PhoneBookGroupBean> ReadPhonebookFromDbAndReturn(Context context){
        // Unlike ReadPhonebookFromDb, a null cursor yields an empty list, and ReadQun is not
        // called. The result therefore holds only groups from the group table.
        List<PhoneBookGroupBean> list = new ArrayList<>();
        PhoneBookGroup_table table = new PhoneBookGroup_table(context);
        //排序
        Cursor cursor = table.QueryOrderBy(PhoneBookGroup_table.TYPE + "," + PhoneBookGroup_table.UNIT_NAME);
        if (cursor == null) {
            return list;
        }
        // moveToFirst is checked as well as the count. An exception while reading rows is printed
        // and ends the loop, so the list keeps the groups built before the failing row. The cursor
        // and helper are still closed afterwards.
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            try {
                do {
                    PhoneBookGroupBean beanGroup = new PhoneBookGroupBean();
                    beanGroup.setunitId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_ID)));
                    beanGroup.setOrgId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.ORG_ID)));
                    beanGroup.setOrgName(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.ORG_NAME)));
                    beanGroup.setunitName(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_NAME)));
                    beanGroup.setUnitVersion(cursor.getInt(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_VERSION)));
                    beanGroup.setGroup_type(cursor.getInt(cursor.getColumnIndex(PhoneBookGroup_table.TYPE)));
                    //教师数据
                    beanGroup.member_list_js = ReadTeacherMemberfromDb(beanGroup, context);
                    //学生数据
                    beanGroup.member_list_stu = ReadStuMemberfromDb(beanGroup, context);
                    beanGroup.setManagerId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.MANAGER_ID)));
                    list.add(beanGroup);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        table.closeDb();
        return list;
    }

    /**
     * Reads students whose group id equals the group's unitId, sorted by student id descending.
     * Each student then gets its own parent query, so the group must already have its unitId set.
     * Unlike the group readers, this cursor has no null check.
     */
    public static List<PhoneBookStuBean> ReadStuMemberfromDb(PhoneBookGroupBean group,
                                                             Context context) {
        List<PhoneBookStuBean> list = new ArrayList<>();
        PhoneBookStu_Table table = new PhoneBookStu_Table(context);
        Cursor cursor = table.QueryBy(PhoneBookStu_Table.GROUP_ID, group.getunitId(), PhoneBookStu_Table.STUDENT_ID + " desc");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PhoneBookStuBean member = new PhoneBookStuBean();
                member.studentId =cursor.getString(cursor.getColumnIndex(PhoneBookStu_Table.STUDENT_ID));
                member.studentName = cursor.getString(cursor.getColumnIndex(PhoneBookStu_Table.STUDENT_NAME));

                // Parents are looked up by both the group and the student id. The same student in
                // two groups therefore gets a separate parent list for each group.
                member.connectorList = ReadJzMemberfromDb(group, context, member.studentId);

                list.add(member);
            } while (cursor.moveToNext());
        }
        cursor.close();
        table.closeDb();
        return list;
    }


    /**
     * 读取某个学生的家长数据
     */
    public static List<PhoneBookItemBean> ReadJzMemberfromDb(PhoneBookGroupBean group,
                                                                 Context context,
                                                               String stuId) {
        // Both group id and student id must match, and rows come sorted by account id descending.
        // An empty match gives an empty list.
        List<PhoneBookItemBean> list = new ArrayList<>();
        PhoneBookUser_Table table = new PhoneBookUser_Table(context);
        Cursor cursor = table.QueryBy(PhoneBookUser_Table.GROUP_ID, group.getunitId(),
                PhoneBookUser_Table.STUDENT_ID,stuId, PhoneBookUser_Table.ACCOUNT_ID + " desc");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PhoneBookItemBean member = new PhoneBookItemBean();
                member.setAccountId(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.ACCOUNT_ID)));
                member.setConnectorFlag(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.CONNECTOR_FLAG)));
                member.setConnectorId(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.CONNECTOR_ID)));
                member.setName(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.NAME)));
                // The org id is copied from the group bean rather than read from the row, so every
                // parent in a group shares the group's org id.
                member.setOrgId(group.getOrgId());
                member.setMobile(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.MOBILE)));
                member.setLxrOrder(cursor.getInt(cursor.getColumnIndex(PhoneBookUser_Table.LXY_ORDER)));
                member.setStudentId(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.STUDENT_ID)));
                member.setStudentName(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.STUDENT_NAME)));
                // Marks the entry as a user rather than a teacher. selectFlag is reset to 0 so
                // every freshly read entry starts unselected.
                member.setTeacheFlag(PhoneBookItemBean.FLAG_USER);
                member.setFace_url(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.FACE_URL)));
                member.setRelationname(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.RELATIONNAME)));
                member.setRelationno(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.RELATIONNO)));
                member.setRelationship(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.RELATIONSHIP)));
                member.selectFlag = 0;
                member.setGroupId(cursor.getString(cursor.getColumnIndex(PhoneBookUser_Table.GROUP_ID)));
                list.add(member);
            } while (cursor.moveToNext());
        }
        cursor.close();
        table.closeDb();
        return list;
    }

    //获取教师列表
    public static List<PhoneBookItemBean> ReadTeacherMemberfromDb(PhoneBookGroupBean group,
                                                                  Context context) {
        // Teachers are matched on the group id alone, and no sort order is passed, unlike the
        // student and parent queries.
        List<PhoneBookItemBean> list = new ArrayList<>();
        PhoneBookTeacher_Table table1 = new PhoneBookTeacher_Table(context);
        Cursor cursor = table1.QueryBy(PhoneBookTeacher_Table.GROUP_ID, group.getunitId());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PhoneBookItemBean member = new PhoneBookItemBean();
                member.setAccountId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID)));
                // Teacher entries get fixed values instead of columns: connector flag "1", order
                // 1, student id "0", and an empty student name. The teacher id is stored as the
                // connector id.
                member.setConnectorFlag("1");
                member.setConnectorId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID)));
                member.setName(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.NAME)));
                member.setMobile(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.MOBILE)));
                member.setOrgId(group.getOrgId());
                member.setLxrOrder(1);
                member.setStudentId("0");
                member.setStudentName("");
                member.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
                member.setFace_url(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.FACE_URL)));
                member.selectFlag = 0;
                member.setGroupId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.GROUP_ID)));
                list.add(member);
            } while (cursor.moveToNext());
        }
        cursor.close();
        table1.closeDb();
        return list;
    }

    //读取群组相关信息
    public static void ReadQun(Context context) {
        // Only message rows whose type column equals "3" are read. If there are none, no group is
        // created or added.
        MessageMainpageTable table1 = new MessageMainpageTable(context);
        Cursor cursor = table1.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "3");
        if (cursor.getCount() > 0) {
            // The group is synthetic, marked by the GROUP_QUN type and "-1" for its unit, org and
            // manager ids. Its name must not be empty.
            PhoneBookGroupBean beanGroup = new PhoneBookGroupBean();
            beanGroup.setGroup_type(PhoneBookGroup_table.GROUP_QUN);
            beanGroup.setunitName("群组");//群组名称不能空。
            beanGroup.setunitId("-1");//unitId为-1表示该成员为群组。
            beanGroup.setOrgId("-1");//群组的orgId用-1表示
            beanGroup.setOrgName("群组");
            beanGroup.setManagerId("-1");//群组没有管理老师
            cursor.moveToFirst();
            do {
                PhoneBookItemBean member = new PhoneBookItemBean();
                // The message id serves as the member's account id. The connector id "-1" marks
                // that the member has no linked teacher.
                member.setAccountId(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.MESSAGE_ID)));
                member.setConnectorId("-1");//表示没有关联老师。
                member.setName(cursor.getString(cursor.getColumnIndex(MessageMainpageTable.MESSAGE_NAME)));
                beanGroup.addMember(member);//将群组成员设置给PhoneBookGroupBean变量beanGroup
            } while (cursor.moveToNext());
            //将群组的PhoneBookGroupBean变量添加到List<PhoneBookGroupBean>的电话薄变量中。
            if(UserMethod.phonebookList==null){
                UserMethod.phonebookList = new ArrayList<PhoneBookGroupBean>();
            }
            UserMethod.phonebookList.add(beanGroup);
        }
        cursor.close();
        table1.closeDb();
    }


    /**
     * Walks the groups in the same sorted order as the other readers, but fills only
     * member_list_js through ReadMemberfromDb. member_list_stu is not set here, and ReadQun is not
     * called.
     */
    public static List<PhoneBookGroupBean> getPhonebookFromDbOld(Context con) {
        List<PhoneBookGroupBean> list = new ArrayList<>();
        PhoneBookGroup_table table = new PhoneBookGroup_table(con);
        //排序
        Cursor cursor = table.QueryOrderBy(PhoneBookGroup_table.TYPE + "," + PhoneBookGroup_table.UNIT_NAME);
        if (cursor == null) {
            return list;
        }
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PhoneBookGroupBean beanGroup = new PhoneBookGroupBean();
                beanGroup.setunitId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_ID)));
                beanGroup.setOrgId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.ORG_ID)));
                beanGroup.setOrgName(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.ORG_NAME)));
                beanGroup.setunitName(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_NAME)));
                beanGroup.setUnitVersion(cursor.getInt(cursor.getColumnIndex(PhoneBookGroup_table.UNIT_VERSION)));
                beanGroup.setGroup_type(cursor.getInt(cursor.getColumnIndex(PhoneBookGroup_table.TYPE)));
                beanGroup.member_list_js = ReadMemberfromDb(beanGroup, con);
                beanGroup.setManagerId(cursor.getString(cursor.getColumnIndex(PhoneBookGroup_table.MANAGER_ID)));
                list.add(beanGroup);

            } while (cursor.moveToNext());
        }
        cursor.close();
        table.closeDb();
        return list;
    }


    //读取班级或单位内的联系人
    public static List<PhoneBookItemBean> ReadMemberfromDb(PhoneBookGroupBean group,
                                                           Context con) {
        List<PhoneBookItemBean> list = new ArrayList<>();
        // A class group yields its teachers first and then every user row of the class in one flat
        // list. A unit group yields only teachers. Any other group type returns an empty list.
        if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
            PhoneBookTeacher_Table table1 = new PhoneBookTeacher_Table(con);
            Cursor cursor = table1.QueryBy(PhoneBookTeacher_Table.GROUP_ID, group.getunitId());
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PhoneBookItemBean member = new PhoneBookItemBean();
                    member.setAccountId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID)));
                    member.setConnectorFlag("1");
                    member.setConnectorId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID)));
                    member.setName(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.NAME)));
                    member.setOrgId(group.getOrgId());
                    member.setMobile(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.MOBILE)));
                    member.setLxrOrder(1);
                    member.setStudentId("0");
                    member.setStudentName("");
                    member.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
                    member.setFace_url(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.FACE_URL)));
                    member.selectFlag = 0;
                    member.setGroupId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.GROUP_ID)));
                    list.add(member);
                } while (cursor.moveToNext());
            }
            // The teacher cursor and helper are closed before the user table is opened, so at most
            // one cursor is open at a time.
            cursor.close();
            table1.closeDb();
            PhoneBookUser_Table table = new PhoneBookUser_Table(con);
            // Users are matched on group id only, so all parents of the class land in one list
            // sorted by account id descending, without per-student grouping. Relation number and
            // relationship are not filled here, unlike ReadJzMemberfromDb.
            Cursor cursor1 = table.QueryBy(PhoneBookUser_Table.GROUP_ID, group.getunitId(), PhoneBookUser_Table.ACCOUNT_ID + " desc");
            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();
                do {
                    PhoneBookItemBean member = new PhoneBookItemBean();
                    // The org id comes from the group, as in the other readers.
                    member.setOrgId(group.getOrgId());
                    member.setAccountId(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.ACCOUNT_ID)));
                    member.setConnectorFlag(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.CONNECTOR_FLAG)));
                    member.setConnectorId(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.CONNECTOR_ID)));
                    member.setName(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.NAME)));
                    member.setMobile(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.MOBILE)));
                    member.setLxrOrder(cursor1.getInt(cursor1.getColumnIndex(PhoneBookUser_Table.LXY_ORDER)));
                    member.setStudentId(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.STUDENT_ID)));
                    member.setStudentName(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.STUDENT_NAME)));
                    member.setTeacheFlag(PhoneBookItemBean.FLAG_USER);
                    member.setFace_url(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.FACE_URL)));
                    member.setRelationname(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.RELATIONNAME)));
                    member.selectFlag = 0;
                    member.setGroupId(cursor1.getString(cursor1.getColumnIndex(PhoneBookUser_Table.GROUP_ID)));
                    list.add(member);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
            table.closeDb();
        } else if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
            PhoneBookTeacher_Table table = new PhoneBookTeacher_Table(con);
            // Unlike the class branch, teachers here are sorted by account id descending.
            // Connector flag, org id, order and student fields are left unset on these entries.
            Cursor cursor = table.QueryBy(PhoneBookTeacher_Table.GROUP_ID, group.getunitId(), PhoneBookTeacher_Table.ACCOUNT_ID + " desc");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PhoneBookItemBean member = new PhoneBookItemBean();
                    member.setAccountId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID)));
                    member.setConnectorId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID)));
                    member.setName(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.NAME)));
                    member.setMobile(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.MOBILE)));
                    member.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
                    member.setFace_url(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.FACE_URL)));
                    member.setGroupId(cursor.getString(cursor.getColumnIndex(PhoneBookTeacher_Table.GROUP_ID)));
                    member.selectFlag = 0;
                    list.add(member);
                } while (cursor.moveToNext());
            }
            cursor.close();
            table.closeDb();
        }

        // For a group type matching neither branch, the list is returned empty without any query.
        return list;
    }
}
