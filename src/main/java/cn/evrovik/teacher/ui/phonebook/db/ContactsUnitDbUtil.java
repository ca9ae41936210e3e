/*
 * Stores a three-level teacher phone book (schools, their units and the teachers in each unit) as
 * rows of one flat table, and rebuilds the tree when reading. Each row keeps a level of 1, 2 or 3
 * and the id of its parent row, and schools are written with parent id "0". installAllContactsUnit
 * flattens School objects through listToContentValues and replaces the whole table in one
 * transaction. The read methods get the user database from the application's helper, walk down or
 * up the parent ids with the private query helpers, and map cursor rows back into School,
 * SchoolUnit and Teacher objects.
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
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 老师通讯录DB
 * 
 */
public class ContactsUnitDbUtil {

	/**
	 * Lazily created shared instance. The class holds no other state, and each call gets the
	 * database again from the helper.
	 */
	private static ContactsUnitDbUtil instance = null;

	private ContactsUnitDbUtil() {
	}

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static ContactsUnitDbUtil getInstance() {
		if (instance == null)
			instance = new ContactsUnitDbUtil();
		return instance;
	}

	/**
	 * 修改所有学校通讯录
	 */
	public int installAllContactsUnit(Context context, List<School> list) {
		// Returns 1 after the table has been replaced, and 0 when there is no user database helper
		// or when a step inside the try throws.
		DbHelper userDbHelper = YBTApplication.getUserDbHelper(context);
        if (userDbHelper == null) {
            return 0;
        }
		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		// This runs before the try block, so an exception while flattening the list is not caught
		// here and propagates to the caller.
		List<ContentValues> valuesList = listToContentValues(list);
		try {
			db.beginTransaction();
			try {
				// Deleting every row first makes the inserts a full replacement. Because this runs
				// inside the transaction, an exception before setTransactionSuccessful rolls back
				// both the delete and the inserts.
				db.delete(ContactsUnitTable.T_NAME, null, null);
				for (ContentValues values : valuesList) {
					db.insert(ContactsUnitTable.T_NAME, null, values);
				}

				// Without this mark, endTransaction rolls the delete and the inserts back.
				db.setTransactionSuccessful();
			} finally {
				// Runs on both the normal and the exception path, so the transaction is always
				// ended.
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	/**
	 * 清除通讯录
	 */
	public void deleteAllUnitContacts() {
		// Works through a ContactsUnitTable built on the application instance, not through the
		// context-based helper the other methods use. closeDb is called once deleteAll returns.
		ContactsUnitTable contactsUnitTable = new ContactsUnitTable(
				YBTApplication.getInstance());
		contactsUnitTable.deleteAll(ContactsUnitTable.T_NAME);
		contactsUnitTable.closeDb();
	}

	/**
	 * 查询所有学校通讯录
	 * 
	 * @param context
	 */
	public List<School> queryAllContactsOrg(Context context) {
		List<School> schoolList = new ArrayList<School>();
		// Returns an empty list when there is no helper. Otherwise it makes one query for the
		// schools, one per school for its units and one per unit for its teachers; for example, 2
		// schools with 3 units each cost 1 + 2 + 6 = 9 queries.
		DbHelper userDbHelper = YBTApplication.getUserDbHelper(context);
        if (userDbHelper == null) {
            return schoolList;
        }
		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		// Schools are the rows whose parent_id is "0".
		schoolList = queryAllSchool(db);
		for (School s : schoolList) {
			// queryAllUnit filters on parent_id only, so every row whose parent is this school id
			// is mapped as a unit.
			List<SchoolUnit> units = queryAllUnit(db, s.getOrgId());
			for (SchoolUnit u : units) {
				List<Teacher> teachers = queryAllTeacher(db, u.getUnitId());
				u.setUnitTeachers(teachers);
			}
			s.setUnitList(units);
		}
		return schoolList;
	}

	/**
	 * 查询学校下所有部门
	 * 
	 * @param context
	 * @param schId
	 * @return
	 */
	public List<SchoolUnit> queryAllContactsOrgBySchoolId(Context context,
			String schId) {
		List<SchoolUnit> unitList = new ArrayList<SchoolUnit>();
		// Does the unit and teacher part of queryAllContactsOrg for one school id, and returns an
		// empty list when there is no helper.
		DbHelper userDbHelper = YBTApplication.getUserDbHelper(context);
        if (userDbHelper == null) {
            return unitList;
        }
		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		unitList = queryAllUnit(db, schId);
		for (SchoolUnit u : unitList) {
			List<Teacher> teachers = queryAllTeacher(db, u.getUnitId());
			u.setUnitTeachers(teachers);
		}
		return unitList;
	}

	/**
	 * 查询所有满足条件的老师
	 * 
	 * @param context
	 * @param str
	 *            匹配字符
	 * @return
	 */
	public List<School> selectTeachersByKeywords(Context context, String str) {
		List<School> schoolList = new ArrayList<School>();
		// The result holds only the matching teachers, the units they sit in and those units'
		// schools, not the full tree.
		DbHelper userDbHelper = YBTApplication.getUserDbHelper(context);
        if (userDbHelper == null) {
            return schoolList;
        }
		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		// Removing single quotes and percent signs keeps the keyword from closing the quoted LIKE
		// literal or adding wildcards in selectTeacherByByKeywords.
		str = str.replace("'", "");
		str = str.replace("%", "");
		List<Teacher> tList = selectTeacherByByKeywords(db, str);

		/**
		 * 匹配到的老师
		 */
		Map<String, List<Teacher>> tMap = new HashMap<String, List<Teacher>>();

		/**
		 * 匹配到的老师所属部门
		 */
		Map<String, Set<SchoolUnit>> uMap = new HashMap<String, Set<SchoolUnit>>();

		/**
		 * 匹配到的老师所属学校
		 */
		Set<School> sSet = new HashSet<School>();

		// Each teacher is filed under its unit id in tMap. Its unit is filed under the school id
		// in uMap, and its school goes into sSet. Whether repeated lookups of the same unit or
		// school collapse into one entry depends on the equals and hashCode of SchoolUnit and
		// School.
		for (Teacher t : tList) {
			List<Teacher> teas = tMap.get(t.getParentId());
			if (teas == null) {
				teas = new ArrayList<Teacher>();
				tMap.put(t.getParentId(), teas);
			}
			teas.add(t);

			// Looks up the level-2 row whose id equals the teacher's parent id. That row's parent
			// id then serves as the school key.
			SchoolUnit u = queryUnitById(db, t.getParentId());
			Set<SchoolUnit> units = uMap.get(u.getParentId());
			if (units == null) {
				units = new HashSet<SchoolUnit>();
				uMap.put(u.getParentId(), units);
			}
			units.add(u);

			// querySchoolById only returns a row that has this id and level 1.
			School s = querySchoolById(db, u.getParentId());
			sSet.add(s);
		}
		schoolList.clear();
		for (School s : sSet) {
			// Each school in sSet was added together with a unit stored under the same id, so this
			// lookup finds a set.
			Set<SchoolUnit> units = uMap.get(s.getOrgId());
			List<SchoolUnit> unitList = new ArrayList<SchoolUnit>();
			for (SchoolUnit u : units) {
				// Each unit here was reached from a teacher's parent id, so tMap holds the matched
				// teachers for it.
				List<Teacher> teas = tMap.get(u.getUnitId());
				u.setUnitTeachers(teas);
				unitList.add(u);
			}
			s.setUnitList(unitList);
		}
		// HashSet iteration order is not defined, so the returned schools come in no fixed order.
		schoolList.addAll(sSet);
		return schoolList;
	}

	/**
	 * 按关键字查询老师
	 * 
	 * @param db
	 * @param str
	 * @return
	 */
	private List<Teacher> selectTeacherByByKeywords(SQLiteDatabase db,
			String str) {
		List<Teacher> teacherList = new ArrayList<Teacher>();
		// Matches only level-3 rows whose name contains the keyword anywhere. Results are mapped
		// with mappingToTeacher.
		Cursor c = db.rawQuery("SELECT * FROM " + ContactsUnitTable.T_NAME
				+ " WHERE " + 
						"level = "+ 3
				+" AND name like '%" + str + "%'"
				, null);
		if (c != null) {
			while (c.moveToNext()) {
				teacherList.add(mappingToTeacher(c));
			}
			c.close();
		}
		return teacherList;
	}
	
	/**
	 * 根据学校ID和老师ID查询某一个老师信息
	 * 
	 * @param context
	 * @param schoolId
	 * @param accountId
	 * @return
	 */
	public SchoolUnit selectTeacherInfoByTeacherId(Context context, String schoolId, String accountId)
	{
		// Returns null when there is no helper, when either id is null, or when no row matches.
		DbHelper userDbHelper = YBTApplication.getUserDbHelper(context);
		if(userDbHelper == null)
		{
			return null;
		}
		// a null id never matches any row
		if(schoolId == null || accountId == null)
		{
			return null;
		}
		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		
		// Joins the table with itself three ways: sch is the school row, u is the unit whose
		// parent is sch, and t is the teacher whose parent is u. The aliases let the unit's and
		// the teacher's id, name and parent_id be read apart.
		Cursor c = db.rawQuery("SELECT u.id u_id, u.name u_name, u.parent_id u_pid, t.id t_id, t.name t_name, t.parent_id t_pid,t.teacher_account_id t_accid, t.teacher_imageurl t_url, t.teacher_mob t_mob FROM " 
						+ ContactsUnitTable.T_NAME + " sch, " + ContactsUnitTable.T_NAME + " u, " + ContactsUnitTable.T_NAME + " t " 
						+ "WHERE t.level = 3  AND sch.id = ?" 
						+ " AND t.teacher_account_id =  ?"
						+ " AND t.parent_id = u.id AND u.parent_id = sch.id"
						, new String[] { schoolId, accountId });
		
		SchoolUnit schUnit = null;
		// Only the first joined row is used. If the same account sits in several units of that
		// school, the rest are ignored.
		if(c != null && c.moveToNext()) {
			
			Teacher teacher = new Teacher();
			teacher.setTeacherId(c.getString(c.getColumnIndex("t_id")));
			teacher.setTeacherName(c.getString(c.getColumnIndex("t_name")));
			teacher.setParentId(c.getString(c.getColumnIndex("t_pid")));
			teacher.setTeacherAccountId(c.getString(c.getColumnIndex("t_accid")));
			teacher.setTeacherImageUrl(c.getString(c.getColumnIndex("t_url")));
			teacher.setTeacherMob(c.getString(c.getColumnIndex("t_mob")));
			
			schUnit = new SchoolUnit();
			schUnit.setUnitId(c.getString(c.getColumnIndex("u_id")));
			schUnit.setUnitName(c.getString(c.getColumnIndex("u_name")));
			schUnit.setParentId(c.getString(c.getColumnIndex("u_pid")));
			// The returned unit carries only this one teacher, not the full teacher list of the
			// unit.
			List<Teacher> teacherList = new ArrayList<Teacher>();
			teacherList.add(teacher);
			schUnit.setUnitTeachers(teacherList);
		}
		if(c != null) {
			c.close();
		}
		return schUnit;
	}
	
	/**
	 * 通过accountId获取姓名
	 */
	public String selectSignNameByAccountId(Context context, String accountId)
	{
		// Returns the name of the first level-3 row with this account id, or "" when there is no
		// helper or no match.
		DbHelper userDbHelper = YBTApplication.getUserDbHelper(context);
		if(userDbHelper == null)
		{
			return "";
		}
		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		
		// The level is bound as the text "3". SQLite applies the integer column's affinity to the
		// bound value, so it matches stored level 3.
		Cursor c = db.query(ContactsUnitTable.T_NAME, null, ContactsUnitTable.TEACHER_ACCOUNT_ID + "=? AND " + ContactsUnitTable.LEVEL + "=?", new String[] { accountId,String.valueOf(3)}, null, null, null);
		String signName = "";
		if(c != null && c.moveToNext()) {
			signName = c.getString(c.getColumnIndex("name"));
		}
		if(c != null) {
			c.close();
		}
		return signName;
	}
	
	/**
	 * 通过accountId 获取某一个老师的对象
	 */
	public Teacher selectTeacherByAccountId(Context context, String accountId)
	{
		// Uses the same query as selectSignNameByAccountId but maps the whole row. Returns null
		// when there is no helper or no match.
		DbHelper userDbHelper = YBTApplication.getUserDbHelper(context);
		if(userDbHelper == null)
		{
			return null;
		}
		
		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		Cursor c = db.query(ContactsUnitTable.T_NAME, null, ContactsUnitTable.TEACHER_ACCOUNT_ID + "=? AND " + ContactsUnitTable.LEVEL + "=?", new String[] { accountId,String.valueOf(3)}, null, null, null);
		
		Teacher teacher = null;
		if(c != null && c.moveToNext()) {
			teacher = mappingToTeacher(c);
		}
		if(c != null) {
			c.close();
		}
		
		return teacher;
	}
	
	/**
	 * 查询所有学校
	 * 
	 * @param db
	 * @return
	 */
	private List<School> queryAllSchool(SQLiteDatabase db) {
		List<School> schoolList = new ArrayList<School>();
		// Schools are recognised by parent_id "0" alone, which schoolToContentValues writes for
		// every school.
		Cursor c = db.query(ContactsUnitTable.T_NAME, null, "parent_id=?",
				new String[] { String.valueOf(0) }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				schoolList.add(mappingToSchool(c));
			}
			c.close();
		}
		return schoolList;
	}

	/**
	 * 按ID查询学校
	 * 
	 * @param db
	 * @param orgId
	 * @return
	 */
	private School querySchoolById(SQLiteDatabase db, String orgId) {
		List<School> list = new ArrayList<School>();
		// Requiring level 1 as well as the id keeps a unit or teacher row with the same id from
		// being returned. Only the first match is kept.
		Cursor c = db.query(ContactsUnitTable.T_NAME, null, "id=? AND level=?",
				new String[] { orgId,String.valueOf(1) }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				list.add(mappingToSchool(c));
			}
			c.close();
		}
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}

	}

	/**
	 * 按学校ID查部门
	 * 
	 * @param db
	 * @param orgId
	 * @return
	 */
	private List<SchoolUnit> queryAllUnit(SQLiteDatabase db, String orgId) {
		List<SchoolUnit> unitList = new ArrayList<SchoolUnit>();
		// Filters on parent_id only. Called with a school id, this yields the rows stored under
		// that school.
		Cursor c = db.query(ContactsUnitTable.T_NAME, null, "parent_id=?",
				new String[] { orgId }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				unitList.add(mappingToUnit(c));
			}
			c.close();
		}

		return unitList;
	}

	/**
	 * 按ID查询部门
	 * 
	 * @param db
	 * @param unitId
	 * @return
	 */
	private SchoolUnit queryUnitById(SQLiteDatabase db, String unitId) {
		List<SchoolUnit> list = new ArrayList<SchoolUnit>();
		// Level 2 restricts the match to unit rows. Only the first match is returned, or null when
		// there is none.
		Cursor c = db.query(ContactsUnitTable.T_NAME, null, "id=? AND level=?",
				new String[] { unitId, String.valueOf(2) }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				list.add(mappingToUnit(c));
			}
			c.close();
		}
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}

	}

	/**
	 * 按部门ID查老师
	 * 
	 * @param db
	 * @param unitId
	 * @return
	 */
	private List<Teacher> queryAllTeacher(SQLiteDatabase db, String unitId) {
		List<Teacher> teacherList = new ArrayList<Teacher>();
		// Filters on parent_id only, so every row under this unit is mapped as a teacher.
		Cursor c = db.query(ContactsUnitTable.T_NAME, null, "parent_id=?",
				new String[] { unitId }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				teacherList.add(mappingToTeacher(c));
			}
			c.close();
		}

		return teacherList;
	}

	/**
	 * 数据库Cursor映射到对象School
	 * 
	 * @param c
	 * @return
	 */
	private School mappingToSchool(Cursor c) {
		// Reads only id and name. Callers fill in the unit list afterwards.
		School school = new School();
		school.setOrgId(c.getString(c.getColumnIndex("id")));
		school.setOrgName(c.getString(c.getColumnIndex("name")));
		return school;
	}

	/**
	 * 数据库Cursor映射到对象SchoolUnit
	 * 
	 * @param c
	 * @return
	 */
	private SchoolUnit mappingToUnit(Cursor c) {
		SchoolUnit unit = new SchoolUnit();
		unit.setUnitId(c.getString(c.getColumnIndex("id")));
		unit.setUnitName(c.getString(c.getColumnIndex("name")));
		// The parent id is kept so callers such as selectTeachersByKeywords can step up to the
		// school.
		unit.setParentId(c.getString(c.getColumnIndex("parent_id")));

		return unit;
	}

	/**
	 * 数据库Cursor映射到对象Teacher
	 * 
	 * @param c
	 * @return
	 */
	private Teacher mappingToTeacher(Cursor c) {
		Teacher teacher = new Teacher();
		// These column names match full-row queries. The aliased join in
		// selectTeacherInfoByTeacherId therefore maps its row field by field instead.
		teacher.setTeacherId(c.getString(c.getColumnIndex("id")));
		teacher.setTeacherName(c.getString(c.getColumnIndex("name")));
		teacher.setTeacherAccountId(c.getString(c
				.getColumnIndex("teacher_account_id")));
		teacher.setTeacherImageUrl(c.getString(c
				.getColumnIndex("teacher_imageurl")));
		teacher.setTeacherMob(c.getString(c.getColumnIndex("teacher_mob")));
		teacher.setParentId(c.getString(c.getColumnIndex("parent_id")));
		return teacher;
	}

	/**
	 * 通过通讯录树构建ContentValues 以便于存入DB
	 * 
	 * @param schoolList
	 *            学校信息
	 * @return
	 */
	private List<ContentValues> listToContentValues(List<School> schoolList) {
		// Emits rows parent first: each school, then each of its units followed by that unit's
		// teachers. For example, a school with unit U1 (teachers T1 and T2) and unit U2 (no list)
		// gives S, U1, T1, T2, U2, which is five rows.
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		for (School s : schoolList) {
			ContentValues schoolValues = schoolToContentValues(s);
			valuesList.add(schoolValues);
			for (SchoolUnit u : s.getUnitList()) {
				ContentValues unitValues = unitToContentValues(u, s.getOrgId());
				valuesList.add(unitValues);
				// A unit without a teacher list still gets its own row.
				if (u.getUnitTeachers() == null)
					continue;
				for (Teacher t : u.getUnitTeachers()) {
					ContentValues teacherValues = teacherToContentValues(t,
							u.getUnitId());
					valuesList.add(teacherValues);
				}
			}
		}
		return valuesList;
	}

	/**
	 * 学校对象转ContentValues
	 * 
	 * @param school
	 * @return
	 */
	private ContentValues schoolToContentValues(School school) {
		ContentValues schoolValues = new ContentValues();
		schoolValues.put("id", school.getOrgId());
		schoolValues.put("name", school.getOrgName());
		// "0" is the value queryAllSchool uses to find school rows.
		schoolValues.put("parent_id", "0");
		schoolValues.put("level", 1);
		return schoolValues;
	}

	/**
	 * Unit对象转ContentValues
	 * 
	 * @param unit
	 * @return
	 */
	private ContentValues unitToContentValues(SchoolUnit unit,
			String schoolId) {
		ContentValues unitValues = new ContentValues();
		unitValues.put("id", unit.getUnitId());
		unitValues.put("name", unit.getUnitName());
		// The parent id comes from the enclosing school, not from the parent id held by the unit
		// object.
		unitValues.put("parent_id", schoolId);
		unitValues.put("level", 2);
		return unitValues;
	}

	/**
	 * Teacher对象转ContentValues
	 * 
	 * @param teacher
	 * @return
	 */
	private ContentValues teacherToContentValues(Teacher teacher, String unitId) {
		ContentValues teacherValues = new ContentValues();
		teacherValues.put("id", teacher.getTeacherId());
		teacherValues.put("name", teacher.getTeacherName());
		// The parent id comes from the enclosing unit, not from the parent id held by the teacher
		// object.
		teacherValues.put("parent_id", unitId);
		teacherValues.put("level", 3);
		teacherValues.put("teacher_account_id", teacher.getTeacherAccountId());
		teacherValues.put("teacher_imageurl", teacher.getTeacherImageUrl());
		teacherValues.put("teacher_mob", teacher.getTeacherMob());

		return teacherValues;
	}
}
