/*
 * Keeps an in-memory phone book of class groups, each with its teachers and users, and moves it
 * between server results and three local tables. updateDbClassList replaces the stored class
 * groups from a class-list result, while addUnitList appends school units from a unit-list result
 * to the in-memory list. initPhonebookFromDb rebuilds the in-memory list by reading the groups and
 * then each group's teacher and user rows. writeClassList2Db goes the other way, rewriting the
 * group rows and then the teacher and user rows of each group, so classlist must be filled before
 * it is called.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.PhoneBookTeacher_Table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetClassListResult;
import cn.evrovik.teacher.fragment.phonebook.network.YBT_GetUnitListResult;
import cn.evrovik.teacher.log.YBTLog;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookUtil {

    /**
     * Non-static inner classes, so their instances can only be created through a PhoneBookUtil
     * instance.
     */
    public class PhoneBook
    {
        public List<GroupStruct> lists;
    }

    /**
     * One group: g_id is the unit id that the teacher and user tables store as GROUP_ID, and users
     * holds teachers and users together, told apart by their teacher flag.
     */
    public class GroupStruct
    {
        public String g_id;
        public String g_name;
        public List<PhoneBookItemBean> users;

    }

    /**
     * Null until initPhonebookFromDb or addUnitList runs; writeClassList2Db reads it without a
     * null check.
     */
    public PhoneBook classlist;
    /***
     * 待更新的用户
     */
    public List<String> needUpdateUsers = new ArrayList<String>();
    /***
     * 待更新的老师
     */
    public List<String> needUpdateTeachers = new ArrayList<String>();

    /**
     * Deletes every group row of the class type first, then inserts one row per unit in the
     * result, so an empty unit list leaves no class groups; teacher and user rows are not touched.
     */
    public void updateDbClassList(YBT_GetClassListResult result, Context ctx) {
        String type =String.valueOf( PhoneBookGroup_table.GROUP_CLASS);
        PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
        group_table.deleteBy(PhoneBookGroup_table.TYPE, type);

        for (YBT_GetClassListResult.ClassInfo oneclass : result.classlist.units) {
            ContentValues value = new ContentValues();
            value.put(PhoneBookGroup_table.UNIT_ID, oneclass.unitId);
            value.put(PhoneBookGroup_table.UNIT_NAME, oneclass.unitName);
            value.put(PhoneBookGroup_table.TYPE, PhoneBookGroup_table.GROUP_CLASS);
            group_table.insert(value);
        }


    }

    public void initPhonebookFromDb(Context ctx) {


        // The old list is cleared before it is dropped, so any caller still holding that list sees
        // it empty rather than stale.
        if (classlist != null)
            classlist.lists.clear();
        classlist = null;
        classlist = new PhoneBook();
        classlist.lists = readClassListFromDb(ctx);
    }

    /***
     * 读取班级列表
     */
    public List<GroupStruct> readClassListFromDb(Context ctx) {
        String type =String.valueOf( PhoneBookGroup_table.GROUP_CLASS);
        List<GroupStruct> grouplist = new ArrayList<GroupStruct>();
        PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
        // Rows come back ordered by UNIT_ID, which sets the order of the groups in the returned
        // list.
        Cursor c = group_table.QueryBy(PhoneBookGroup_table.TYPE, type,PhoneBookGroup_table.UNIT_ID);
        // The count check keeps the do-while from reading a row from an empty cursor, where
        // moveToFirst finds no row.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                GroupStruct g = new GroupStruct();
                g.g_id = c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_ID));
                g.g_name = c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_NAME));
                // Each group costs two more queries, one per table, so N groups open 2N extra
                // cursors.
                g.users = readUsersFromDb(ctx,g.g_id);
                grouplist.add(g);

            } while (c.moveToNext());
        }
        c.close();
        return grouplist;
    }

    /***
     * 学校和班级 都能读
     * 教师和学生分开保存的
     */
    public List<PhoneBookItemBean> readUsersFromDb(Context ctx, String groupId) {
        List<PhoneBookItemBean> users = new ArrayList<PhoneBookItemBean>();

        PhoneBookUser_Table tb = new PhoneBookUser_Table(ctx);
        PhoneBookTeacher_Table  tb_teacher = new PhoneBookTeacher_Table(ctx);
        // Teachers are read first and users second, each ordered by ACCOUNT_ID descending, so
        // every teacher comes before every user in the returned list.
        Cursor teacher = tb_teacher.QueryBy(PhoneBookTeacher_Table.GROUP_ID, groupId, PhoneBookTeacher_Table.ACCOUNT_ID + " desc");
        if (teacher.getCount() > 0) {
            teacher.moveToFirst();
            do {
                PhoneBookItemBean info = new PhoneBookItemBean();
                info.setAccountId(teacher.getString(teacher.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID)));
                info.setConnectorId(teacher.getString(teacher.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID)));
                info.setName(teacher.getString(teacher.getColumnIndex(PhoneBookTeacher_Table.NAME)));
                info.setMobile(teacher.getString(teacher.getColumnIndex(PhoneBookTeacher_Table.MOBILE)));
                // Teacher rows have no order or student column here, so the fixed values 0 and "0"
                // are filled in.
                info.setLxrOrder(0);
                info.setStudentId("0");

                info.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
                users.add(info);

            } while (teacher.moveToNext());
        }
        teacher.close();

        Cursor c = tb.QueryBy(PhoneBookUser_Table.GROUP_ID, groupId, PhoneBookUser_Table.ACCOUNT_ID + " desc");
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                PhoneBookItemBean info = new PhoneBookItemBean();
                info.setAccountId(c.getString(c.getColumnIndex(PhoneBookUser_Table.ACCOUNT_ID)));
                info.setConnectorFlag(c.getString(c.getColumnIndex(PhoneBookUser_Table.CONNECTOR_FLAG)));
                info.setConnectorId(c.getString(c.getColumnIndex(PhoneBookUser_Table.CONNECTOR_ID)));
                info.setName(c.getString(c.getColumnIndex(PhoneBookUser_Table.NAME)));
                info.setMobile(c.getString(c.getColumnIndex(PhoneBookUser_Table.MOBILE)));
                info.setLxrOrder(c.getInt(c.getColumnIndex(PhoneBookUser_Table.LXY_ORDER)));
                info.setStudentId(c.getString(c.getColumnIndex(PhoneBookUser_Table.STUDENT_ID)));

                info.setTeacheFlag(PhoneBookItemBean.FLAG_USER);
                users.add(info);

            } while (c.moveToNext());
        }
        c.close();

        return users;
    }

    public void log(PhoneBookItemBean one_user) {
        if (one_user != null) {
            if (one_user.getAccountId() != null) {
                // Only the entry whose account id is exactly "11" is logged; every other entry,
                // and a null entry or account id, is skipped.
                if (one_user.getAccountId().equals("11"))
                    YBTLog.d("ybt", one_user.toString());
            }
        }
    }

    /***
     * 把内存里的关系值写入数据库
     */
    public void writeClassList2Db(Context ctx){
        String type = String.valueOf(PhoneBookGroup_table.GROUP_CLASS);
        PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
        // Group rows are rewritten before the per-group teacher and user writes that follow.
        group_table.deleteBy(PhoneBookGroup_table.TYPE, type);
        for(GroupStruct g : classlist.lists){
            ContentValues value = new ContentValues();
            value.put(PhoneBookGroup_table.UNIT_ID, g.g_id);
            value.put(PhoneBookGroup_table.UNIT_NAME, g.g_name);
            value.put(PhoneBookGroup_table.TYPE, PhoneBookGroup_table.GROUP_CLASS);
            group_table.insert(value);
        }

        for(GroupStruct g : classlist.lists){
            updateClassTeacher2Db(ctx,g);
            updateClassUser2Db(ctx,g);
        }



    }
    /**
     * Only entries flagged FLAG_USER are written; teachers in the same list are handled by
     * updateClassTeacher2Db.
     */
    public void updateClassUser2Db(Context ctx,GroupStruct userlist){
        if (userlist != null) {
            PhoneBookUser_Table u_t = new PhoneBookUser_Table(ctx);
            List<ContentValues> values = new ArrayList<ContentValues>();
            for (PhoneBookItemBean info : userlist.users) {
                if(info.getTeacheFlag() == PhoneBookItemBean.FLAG_USER) {
                    // Rows with this connector id are deleted before the new row is queued, so the
                    // batch insert does not add a second row for the same connector.
                    u_t.deleteBy(PhoneBookUser_Table.CONNECTOR_ID, info.getConnectorId());
                    ContentValues value = new ContentValues();
                    value.put(PhoneBookUser_Table.GROUP_ID, userlist.g_id);
                    value.put(PhoneBookUser_Table.CONNECTOR_ID, info.getConnectorId());
                    value.put(PhoneBookUser_Table.ACCOUNT_ID, info.getAccountId());

                    value.put(PhoneBookUser_Table.FACE_URL, info.getFace_url());
                    value.put(PhoneBookUser_Table.NAME, info.getName());
                    value.put(PhoneBookUser_Table.STUDENT_ID, info.getStudentId());
                    value.put(PhoneBookUser_Table.VERSION, info.getVersion());
                    value.put(PhoneBookUser_Table.LXY_ORDER, info.getLxrOrder());
                    value.put(PhoneBookUser_Table.ACCOUNT_ID, info.getAccountId());
                    value.put(PhoneBookUser_Table.CONNECTOR_FLAG, info.getConnectorFlag());
                    values.add(value);
                }
            }
            // All rows for the group go in as one batch after the loop, so every delete above runs
            // before any insert.
            u_t.muliteInsert(values);
        }

    }

    /**
     * The teacher rows already stored for the group are read once and rescanned for each teacher
     * entry, to carry over a stored version and account id.
     */
    public void updateClassTeacher2Db(Context ctx,GroupStruct userlist){
        if (userlist != null) {
            PhoneBookTeacher_Table u_t = new PhoneBookTeacher_Table(ctx);
            int version = 0;
            Cursor c = u_t.QueryBy(PhoneBookUser_Table.GROUP_ID,userlist.g_id);

            String accountid = "";
            for (PhoneBookItemBean info : userlist.users) {
                if(info.getTeacheFlag() == PhoneBookItemBean.FLAG_TEACHER){
                    // version and accountid are reset only when the cursor has rows; with no
                    // stored rows they keep their initial values.
                    if (c.getCount() > 0) {
                        accountid = "";
                        version = 0;
                        c.moveToFirst();
                        do {

                            String connectorid = c.getString(c.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID));
                            if (connectorid.equals(info.getConnectorId())) {
                                version = c.getInt(c.getColumnIndex(PhoneBookTeacher_Table.VERSION));
                                // Example: a stored version of 3 against an in-memory version of 5
                                // gives 3 <= 5, so the teacher id is queued and the scan stops
                                // with version 3; a stored 7 against 5 keeps version 7, and the
                                // scan goes on through the later rows.
                                if (version <= info.getVersion()) {
                                    accountid = c.getString(c.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID));
                                    // needUpdateTeachers only grows here; nothing in this class
                                    // clears it, so repeated calls can queue the same id again.
                                    needUpdateTeachers.add(connectorid);
                                    break;  //只更新一次
                                }
                                accountid = c.getString(c.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID));
                                c.getString(c.getColumnIndex(PhoneBookTeacher_Table.FACE_URL));
                            }

                        } while (c.moveToNext());
                    }

                    // The insert is made for every teacher entry, whether or not a stored row
                    // matched, using the version the scan left.
                    ContentValues value = new ContentValues();
                    value.put(PhoneBookTeacher_Table.GROUP_ID, userlist.g_id);
                    value.put(PhoneBookTeacher_Table.TEACHER_ID, info.getConnectorId());
                    value.put(PhoneBookTeacher_Table.ACCOUNT_ID, accountid);

                    value.put(PhoneBookTeacher_Table.FACE_URL, info.getFace_url());
                    value.put(PhoneBookTeacher_Table.NAME, info.getName());
                    value.put(PhoneBookTeacher_Table.VERSION,version);
                    value.put(PhoneBookTeacher_Table.ACCOUNT_ID, info.getAccountId());
                    u_t.insert(value);
                }
            }
            c.close();
        }

    }

    /**
     * Unit groups are appended to whatever classlist already holds, so existing groups are kept
     * and calling twice adds the same units twice.
     */
    public void addUnitList(YBT_GetUnitListResult result) {
        if(classlist == null){
            classlist = new PhoneBook();
            classlist.lists = new ArrayList<GroupStruct>();
        }
        for (YBT_GetUnitListResult.School_unit school : result.units.units) {
            GroupStruct one = new GroupStruct();
            one.g_id = school.unitId;
            one.g_name = school.unitName;
            // Each teacher becomes an entry with only connector id, name, mobile and account id
            // set; its teacher flag is left at the bean's default.
            one.users = new ArrayList<PhoneBookItemBean>();
            for( YBT_GetUnitListResult.Teacher t :school.unitPersons){
                PhoneBookItemBean info = new PhoneBookItemBean();
                info.setConnectorId(t.teacherId);
                info.setName(t.teacherName);
                info.setMobile(t.teacherMob);
                info.setAccountId(t.teacherAccountId);
                one.users.add(info);

            }

            classlist.lists.add(one);

        }
    }
}
