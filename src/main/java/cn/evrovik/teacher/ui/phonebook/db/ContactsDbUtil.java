/*
 * Stores and rebuilds a four-level contact tree of schools, units, students and their contacts in
 * one SQLite table, where each row's level (1 to 4) marks its kind and parent_id links it to the
 * row one level up; schools use the parent id "0". Writing flattens the bean tree into rows,
 * parents before children, and replaces the whole table in one transaction. Reading walks back
 * down with one parent_id query per node. Keyword search instead starts at matching students and
 * climbs to their unit and school before regrouping. Each public method that asks for the per-user
 * DbHelper returns 0, an empty list or null when that helper is missing.
 */
package cn.evrovik.teacher.ui.phonebook.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.db.DbHelper;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 联系人数据库操作工具类
 */
public class ContactsDbUtil {

    /**
     * Lazily created single instance; the class keeps no other state, so every call works only
     * through the database it looks up or is handed.
     */
    private static ContactsDbUtil instance;

    private ContactsDbUtil() {

    }

    public static ContactsDbUtil getInstance() {
        if (instance == null) {
            instance = new ContactsDbUtil();
        }
        return instance;
    }

    /**
     * 初始化所有联系人
     */
    public int installAllContacts(Context context, List<School> list) {
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The tree is flattened before the transaction opens, so an exception while building rows
        // leaves the stored table untouched.
        List<ContentValues> valuesList = listToContentValues(list);
        try {
            db.beginTransaction();
            // Clearing and refilling share one transaction: if any step throws,
            // setTransactionSuccessful is never reached and endTransaction rolls back the delete
            // as well, so the old contacts stay in place.
            db.delete(ContactsTable.T_NAME, null, null);
            for (ContentValues values : valuesList) {
                db.insert(ContactsTable.T_NAME, null, values);
            }
            db.setTransactionSuccessful();
            // Returns 1 for a committed replacement and 0 when there is no user helper or a step
            // threw; the commit itself happens in the finally block after this return value is
            // chosen.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Guarding with inTransaction avoids calling endTransaction when beginTransaction
            // itself threw.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * 删除所有联系人数据
     */
    public void deleteAllContacts() {
        // Unlike the other methods, this opens a ContactsTable on the application instance instead
        // of asking for the per-user helper, and calls closeDb once the rows are gone.
        ContactsTable table = new ContactsTable(YBTApplication.getInstance());
        table.deleteAll(ContactsTable.T_NAME);
        table.closeDb();
    }

    /**
     * 查询所有学校
     */
    public List<School> queryAllSchool(Context context) {
        List<School> allSchool = new ArrayList<>();
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null) {
            return allSchool;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Gives only the top rows as School objects with id and name; their unit lists are left
        // unset.
        List<School> schoolList = queryAllSchool(db);
        allSchool.addAll(schoolList);//add all
        return allSchool;
    }

    /**
     * 查询所有联系人
     */
    public List<School> queryAllContacts(Context context) {
        List<School> allSchool = new ArrayList<School>();
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null) {
            return allSchool;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rebuilds the full tree top-down, issuing one query per node: for each school its units,
        // for each unit its students, for each student its contacts. Example: one school with two
        // units of 30 students each costs 1 + 1 + 2 + 60 = 64 queries.
        List<School> schoolList = queryAllSchool(db);
        for (School school : schoolList) {
            List<SchoolUnit> unitList = queryAllUnit(db, school.getOrgId());
            for (SchoolUnit unit : unitList) {
                List<Student> studentList = queryAllStudent(db, unit.getUnitId());
                for (Student student : studentList) {
                    List<StuConnector> connectorList = queryAllConnector(db, student.getStudentId());
                    student.setConnectors(connectorList);
                }
                unit.setUnitPersons(studentList);
            }
            school.setUnitList(unitList);
        }
        allSchool.addAll(schoolList);//add all
        return allSchool;
    }

    public List<School> selectContactsByKeywords(Context context, String keyWord) {
        List<School> searchList = new ArrayList<School>();
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null) {
            return searchList;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Single quotes and percent signs are removed because the key is placed inside a quoted
        // LIKE pattern, where a quote would end the literal and a percent would act as a wildcard.
        String key = keyWord.replace("'", "");
        key = key.replace("%", "");
        // Matching students come back with their contacts already attached.
        List<Student> studentList = selectStudentInfoByByKeywords(db, key);
        Map<String, List<Student>> studentMap = new HashMap<String, List<Student>>();
        Map<String, Set<SchoolUnit>> unitMap = new HashMap<String, Set<SchoolUnit>>();
        Set<School> schoolSet = new HashSet<School>();
        for (Student student : studentList) {
            // studentMap groups matches by unit id, unitMap groups units by school id, and
            // schoolSet gathers the schools, so the second loop can rebuild a trimmed tree holding
            // only the matching students.
            List<Student> students = studentMap.get(student.getParentId());
            if (students == null) {
                students = new ArrayList<Student>();
                studentMap.put(student.getParentId(), students);
            }
            students.add(student);

            // Each matching student triggers its own unit and school lookup, and each lookup
            // builds a new object. The sets therefore hold one entry per student unless SchoolUnit
            // and School equality merges equal rows.
            SchoolUnit unit = queryUnitById(db, student.getParentId());
            Set<SchoolUnit> units = unitMap.get(unit.getParentId());
            if (units == null) {
                units = new HashSet<SchoolUnit>();
                unitMap.put(unit.getParentId(), units);
            }
            units.add(unit);

            School school = querySchoolById(db, unit.getParentId());
            schoolSet.add(school);
        }

        searchList.clear();

        Iterator<School> schoolIterator = schoolSet.iterator();
        while (schoolIterator.hasNext()) {
            School school = schoolIterator.next();
            // Units come from unitMap by the school's org id and receive only the matched
            // students, taken from studentMap by unit id. Example: a single match A in unit U of
            // school S gives studentMap {U: [A]} and unitMap {S: {U}}, so S ends up with U holding
            // A.
            Set<SchoolUnit> units = unitMap.get(school.getOrgId());
            Iterator<SchoolUnit> unitIterator = units.iterator();
            List<SchoolUnit> unitList = new ArrayList<SchoolUnit>();
            while (unitIterator.hasNext()) {
                SchoolUnit unit = unitIterator.next();
                unit.setUnitPersons(studentMap.get(unit.getUnitId()));
                unitList.add(unit);
            }
            school.setUnitList(unitList);
        }
        // School order follows HashSet iteration, not table order.
        searchList.addAll(schoolSet);
        return searchList;
    }

    /**
     * 按学校和联系人账号查询所在班级、学生及该联系人
     */
    public SchoolUnit selectStudentInfoByConAccountId(Context context, String orgId, String accountId) {

        SchoolUnit schoolUnit = null;
        DbHelper dbHelper = YBTApplication.getUserDbHelper(context);
        if (dbHelper == null) {
            return schoolUnit;
        }
        // 参数为空时不可能匹配到任何记录
        if (orgId == null || accountId == null) {
            return schoolUnit;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Joins four copies of the table and follows parent_id links from a level-4 row with the
        // given account id, up through its student and unit rows, to the school row with the given
        // id. Columns are renamed so that each level's fields can be read apart from the same
        // cursor row.
        String sql = "SELECT u.id u_id, u.name u_name, u.parent_id u_pid, " +
                "s.id s_id, s.name s_name, s.parent_id s_pid, " +
                "c.id con_id, c.connector_Account_Id con_accid, c.connector_Mobile con_mob, c.connector_Flag con_flag," +
                "c.relation_Id con_relid, c.relation_Name con_relname, c.relation_No con_relno, c.parent_id c_pid " +
                "FROM " + ContactsTable.T_NAME + " sch, " +
                ContactsTable.T_NAME + " u, " + ContactsTable.T_NAME + " s, " +
                ContactsTable.T_NAME + " c " +
                "WHERE c.level = 4 AND sch.id = ?" +
                " AND c.connector_Account_Id = ?" +
                " AND c.parent_id = s.id AND s.parent_id = u.id AND u.parent_id = sch.id";
        Cursor cursor = db.rawQuery(sql, new String[]{orgId, accountId});
        if (cursor != null) {
            // Only the first joined row is used, so an account linked to students in several units
            // of that school yields just one of them. The result is a unit holding one student
            // holding one contact, or null when nothing matched.
            if (cursor.moveToNext()) {
                StuConnector connector = new StuConnector();
                connector.setConnectorId(cursor.getString(cursor.getColumnIndex("con_id")));
                connector.setConnectorFlag(cursor.getInt(cursor.getColumnIndex("con_flag")));
                connector.setConnectorMobile(cursor.getString(cursor.getColumnIndex("con_mob")));
                connector.setConnectorAccountId(cursor.getString(cursor.getColumnIndex("con_accid")));
                connector.setRelationId(cursor.getInt(cursor.getColumnIndex("con_relid")));
                connector.setRelationName(cursor.getString(cursor.getColumnIndex("con_relname")));
                connector.setRelationNo(cursor.getInt(cursor.getColumnIndex("con_relno")));
                connector.setParentId(cursor.getString(cursor.getColumnIndex("c_pid")));
                Student student = new Student();
                student.setStudentId(cursor.getString(cursor.getColumnIndex("s_id")));
                student.setStudentName(cursor.getString(cursor.getColumnIndex("s_name")));
                student.setParentId(cursor.getString(cursor.getColumnIndex("s_pid")));
                schoolUnit = new SchoolUnit();
                schoolUnit.setUnitId(cursor.getString(cursor.getColumnIndex("u_id")));
                schoolUnit.setUnitName(cursor.getString(cursor.getColumnIndex("u_name")));
                schoolUnit.setParentId(cursor.getString(cursor.getColumnIndex("u_pid")));
                List<StuConnector> connectors = new ArrayList<StuConnector>();
                connectors.add(connector);
                List<Student> students = new ArrayList<Student>();
                student.setConnectors(connectors);
                students.add(student);
                schoolUnit.setUnitPersons(students);
            }
            cursor.close();
        }
        return schoolUnit;
    }

    private List<Student> selectStudentInfoByByKeywords(SQLiteDatabase db, String keyWords) {
        List<Student> studentList = new ArrayList<Student>();
        // Only level-3 rows are searched, so the match is on student names alone; an empty key
        // gives the pattern '%%', which matches every student.
        String sql = "SELECT * FROM " + ContactsTable.T_NAME +
                " WHERE level = 3" +
                " AND name like '%" + keyWords + "%'";
        Cursor cursor = db.rawQuery(sql,null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Student student = mappingToStudent(cursor);
                List<StuConnector> connectorList = queryAllConnector(db, student.getStudentId());
                student.setConnectors(connectorList);
                studentList.add(student);
            }
            cursor.close();
        }
        return studentList;
    }

    private List<School> queryAllSchool(SQLiteDatabase db) {
        List<School> allSchool = new ArrayList<School>();
        // Schools are found by the parent id "0" that schoolToContentValues writes for them, not
        // by their level.
        Cursor cursor = db.query(ContactsTable.T_NAME, null, ContactsTable.PARENT_ID + "=?", new String[]{String.valueOf(0)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                School school = mappingToSchool(cursor);
                allSchool.add(school);
            }
            cursor.close();
        }
        return allSchool;
    }

    private School querySchoolById(SQLiteDatabase db, String id) {
        List<School> allSchool = new ArrayList<School>();
        // Checking level as well as id keeps a row of another kind that shares the id from being
        // read as a school; the first match is returned, or null if there is none.
        Cursor cursor = db.query(ContactsTable.T_NAME, null,
                ContactsTable.ID + "=? AND " + ContactsTable.LEVEL + "=?",
                new String[]{id, String.valueOf(1)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                School school = mappingToSchool(cursor);
                allSchool.add(school);
            }
            cursor.close();
        }
        return allSchool.size() > 0 ? allSchool.get(0) : null;
    }

    private List<SchoolUnit> queryAllUnit(SQLiteDatabase db, String orgId) {
        List<SchoolUnit> unitList = new ArrayList<SchoolUnit>();
        // Children are found by parent_id alone, with their level implied: units are stored with
        // their school's id as parent, students with their unit's id and contacts with their
        // student's id.
        Cursor cursor = db.query(ContactsTable.T_NAME, null, ContactsTable.PARENT_ID + "=?", new String[]{orgId}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SchoolUnit unit = mappingToUnit(cursor);
                unitList.add(unit);
            }
            cursor.close();
        }
        return unitList;
    }

    private SchoolUnit queryUnitById(SQLiteDatabase db, String id) {
        List<SchoolUnit> allSchool = new ArrayList<SchoolUnit>();
        // Same lookup as querySchoolById but at level 2; returns null when no unit row has that
        // id.
        Cursor cursor = db.query(ContactsTable.T_NAME, null,
                ContactsTable.ID + "=? AND " + ContactsTable.LEVEL + "=?",
                new String[]{id, String.valueOf(2)}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SchoolUnit unit = mappingToUnit(cursor);
                allSchool.add(unit);
            }
            cursor.close();
        }
        return allSchool.size() > 0 ? allSchool.get(0) : null;
    }

    private List<Student> queryAllStudent(SQLiteDatabase db, String unitId) {
        List<Student> studentList = new ArrayList<Student>();
        Cursor cursor = db.query(ContactsTable.T_NAME, null, ContactsTable.PARENT_ID + "=?", new String[]{unitId}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Student student = mappingToStudent(cursor);
                studentList.add(student);
            }
            cursor.close();
        }
        return studentList;
    }

    private List<StuConnector> queryAllConnector(SQLiteDatabase db, String studentId) {
        List<StuConnector> connectorList = new ArrayList<StuConnector>();
        Cursor cursor = db.query(ContactsTable.T_NAME, null, ContactsTable.PARENT_ID + "=?", new String[]{studentId}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StuConnector connector = mappingToConnector(cursor);
                connectorList.add(connector);
            }
            cursor.close();
        }
        return connectorList;
    }

    private School mappingToSchool(Cursor cursor) {
        School school = new School();
        school.setOrgId(cursor.getString(cursor.getColumnIndex(ContactsTable.ID)));
        school.setOrgName(cursor.getString(cursor.getColumnIndex(ContactsTable.NAME)));
        return school;
    }

    private SchoolUnit mappingToUnit(Cursor cursor) {
        SchoolUnit unit = new SchoolUnit();
        unit.setUnitId(cursor.getString(cursor.getColumnIndex(ContactsTable.ID)));
        unit.setUnitName(cursor.getString(cursor.getColumnIndex(ContactsTable.NAME)));
        // Only unit rows are written with send_gg_rights; school, student and contact rows leave
        // it empty.
        unit.setSendGGRights(cursor.getInt(cursor.getColumnIndex(ContactsTable.SEND_GG_RIGHTS)));
        unit.setParentId(cursor.getString(cursor.getColumnIndex(ContactsTable.PARENT_ID)));
        return unit;
    }

    private Student mappingToStudent(Cursor cursor) {
        Student student = new Student();
        student.setStudentId(cursor.getString(cursor.getColumnIndex(ContactsTable.ID)));
        student.setStudentName(cursor.getString(cursor.getColumnIndex(ContactsTable.NAME)));
        student.setParentId(cursor.getString(cursor.getColumnIndex(ContactsTable.PARENT_ID)));
        return student;
    }

    /**
     * Reads back the contact columns that connectorToContentValues writes, so a stored contact
     * keeps its account, mobile, flag and relation fields.
     */
    private StuConnector mappingToConnector(Cursor cursor) {
        StuConnector connector = new StuConnector();
        connector.setConnectorId(cursor.getString(cursor.getColumnIndex(ContactsTable.ID)));
        connector.setConnectorAccountId(cursor.getString(cursor.getColumnIndex(ContactsTable.CONNECTOR_ACCOUNT_ID)));
        connector.setConnectorFlag(cursor.getInt(cursor.getColumnIndex(ContactsTable.CONNECTOR_FLAG)));
        connector.setConnectorMobile(cursor.getString(cursor.getColumnIndex(ContactsTable.CONNECTOR_MOBILE)));
        connector.setConnectorAccountId(cursor.getString(cursor.getColumnIndex(ContactsTable.CONNECTOR_ACCOUNT_ID)));
        connector.setRelationId(cursor.getInt(cursor.getColumnIndex(ContactsTable.RELATION_ID)));
        connector.setRelationName(cursor.getString(cursor.getColumnIndex(ContactsTable.RELATION_NAME)));
        connector.setRelationNo(cursor.getInt(cursor.getColumnIndex(ContactsTable.RELATION_NO)));
        connector.setParentId(cursor.getString(cursor.getColumnIndex(ContactsTable.PARENT_ID)));
        return connector;
    }

    private List<ContentValues> listToContentValues(List<School> list) {
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        // Emits rows depth-first, each parent before its children: the school, then each unit
        // followed by its students, each student followed by its contacts. Parent ids come from
        // the enclosing bean, not from the child's own parentId field. A unit with null persons,
        // or a student with null connectors, still gets its own row but no children.
        for (School school : list) {
            valuesList.add(schoolToContentValues(school));
            List<SchoolUnit> unitList = school.getUnitList();
            for (SchoolUnit unit : unitList) {
                valuesList.add(unitToContentValues(unit, school.getOrgId()));
                List<Student> students = unit.getUnitPersons();
                if (students == null) continue;
                for (Student student : students) {
                    valuesList.add(studentToContentValues(student, unit.getUnitId()));
                    List<StuConnector> connectors = student.getConnectors();
                    if (connectors == null) continue;
                    for (StuConnector connector : connectors) {
                        valuesList.add(connectorToContentValues(connector, student.getStudentId()));
                    }
                }
            }
        }
        return valuesList;
    }

    private ContentValues schoolToContentValues(School school) {
        ContentValues values = new ContentValues();
        values.put(ContactsTable.ID, school.getOrgId());
        values.put(ContactsTable.NAME, school.getOrgName());
        // The "0" parent marks a school row; queryAllSchool selects schools by this value.
        values.put(ContactsTable.PARENT_ID, "0");
        // Levels 1 to 4 are written for school, unit, student and contact rows; the lookups by id
        // and the keyword search filter on them.
        values.put(ContactsTable.LEVEL, 1);
        return values;
    }

    private ContentValues unitToContentValues(SchoolUnit unit, String orgId) {
        ContentValues values = new ContentValues();
        values.put(ContactsTable.ID, unit.getUnitId());
        values.put(ContactsTable.NAME, unit.getUnitName());
        values.put(ContactsTable.SEND_GG_RIGHTS, unit.getSendGGRights());
        values.put(ContactsTable.PARENT_ID, orgId);
        values.put(ContactsTable.LEVEL, 2);
        return values;
    }

    private ContentValues studentToContentValues(Student student, String unitId) {
        ContentValues values = new ContentValues();
        values.put(ContactsTable.ID, student.getStudentId());
        values.put(ContactsTable.NAME, student.getStudentName());
        values.put(ContactsTable.PARENT_ID, unitId);
        values.put(ContactsTable.LEVEL, 3);
        return values;
    }

    private ContentValues connectorToContentValues(StuConnector connector, String sid) {
        ContentValues values = new ContentValues();
        // Contact rows store no name, so they never affect the name search, which reads level 3
        // only.
        values.put(ContactsTable.ID, connector.getConnectorId());
        values.put(ContactsTable.PARENT_ID, sid);
        values.put(ContactsTable.LEVEL, 4);
        values.put(ContactsTable.CONNECTOR_ACCOUNT_ID, connector.getConnectorAccountId());
        values.put(ContactsTable.CONNECTOR_MOBILE, connector.getConnectorMobile());
        values.put(ContactsTable.CONNECTOR_FLAG, connector.getConnectorFlag());
        values.put(ContactsTable.RELATION_ID, connector.getRelationId());
        values.put(ContactsTable.RELATION_NAME, connector.getRelationName());
        values.put(ContactsTable.RELATION_NO, connector.getRelationNo());
        return values;
    }
}
