/*
 * Loads the phone book from local database tables into bean objects: groups sorted by type and
 * then by unit name, each filled with teacher entries and with students whose contact entries are
 * read one student at a time. ReadPhonebookFromDb rebuilds the shared static
 * UserMethod.phonebookList, putting a pseudo group made from group-chat message rows (ReadQun)
 * ahead of the database groups, while ReadPhonebookFromDbAndReturn builds a separate list with no
 * pseudo group. getPhonebookFromDbOld with ReadMemberfromDb is a second path that puts every
 * member into member_list_js and chooses its queries by group type. Each reader opens a table
 * helper, walks a cursor with do/while after a row-count check, then closes the cursor.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.database.Cursor;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.PhoneBookStuBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.PhoneBookStu_Table;
import cn.evrovik.teacher.db.PhoneBookTeacher_Table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no fields; the one shared state they touch is
 * UserMethod.phonebookList.
 */
public class PhoneBookUtils {
	
	
	/**
	 * Returns a new list and leaves UserMethod.phonebookList alone. A null cursor or zero rows
	 * gives an empty list. An exception inside the loop is caught, so groups read before the
	 * failing row stay in the result and the rest are skipped.
	 */
	public static List<PhoneBookGroupBean> ReadPhonebookFromDbAndReturn(Context ctx){
		List<PhoneBookGroupBean> phonebookList = new ArrayList<>();

		PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
		// Sorts first by TYPE, then by UNIT_NAME inside each type, so all groups of one type sit
		// together.
		String orderby = PhoneBookGroup_table.TYPE+","+PhoneBookGroup_table.UNIT_NAME;
		Cursor c = group_table.QueryOrderBy(orderby);
		if(c!=null){
			if(c.getCount()>0){
				if(c.moveToFirst()){
					try {
						do{
							PhoneBookGroupBean group = new PhoneBookGroupBean();
							group.setunitId(c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_ID)));
							group.setOrgId(c.getString(c.getColumnIndex(PhoneBookGroup_table.ORG_ID)));
							group.setOrgName(c.getString(c.getColumnIndex(PhoneBookGroup_table.ORG_NAME)));
							group.setunitName(c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_NAME)));
							group.setUnitVersion(c.getInt(c.getColumnIndex(PhoneBookGroup_table.UNIT_VERSION)));
							group.setGroup_type(c.getInt(c.getColumnIndex(PhoneBookGroup_table.TYPE)));

							// Each group costs further queries: one on the teacher table, one on
							// the student table, and one contact query per student. A group with
							// 30 students therefore issues 32 queries.
							group.member_list_js = ReadTeacherMemberfromDb(group, ctx);
							group.member_list_stu = ReadStuMemberfromDb(group, ctx);
							// The member readers use their own cursors, so reading MANAGER_ID from
							// c after them still sees the current group row.
							group.setManagerId(c.getString(c.getColumnIndex(PhoneBookGroup_table.MANAGER_ID)));

							phonebookList.add(group);
						}while(c.moveToNext());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The cursor and the group table are closed only when the query returned a cursor.
			c.close();
			group_table.closeDb();
		}



		return phonebookList;
	}
	/**
	 * Refreshes the shared list in place rather than returning one. The list is cleared, or
	 * created if null, before anything is added, so a repeat call does not leave duplicate groups.
	 */
	public static void ReadPhonebookFromDb(Context ctx){
		UserMethod.clearPhoneBookListNoLock();
		if(UserMethod.phonebookList != null){
			UserMethod.phonebookList.clear();
		}else{
			UserMethod.phonebookList = new ArrayList<>();
		}
		
		// Must run after the clear above, or the pseudo group would be wiped, and before the loop,
		// so that when it exists it sits at index 0 ahead of the database groups.
		ReadQun(ctx);
		
		PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
		String orderby = PhoneBookGroup_table.TYPE+","+PhoneBookGroup_table.UNIT_NAME; 
		Cursor c = group_table.QueryOrderBy(orderby);
		if(c!=null){
			if(c.getCount()>0){
				// Unlike ReadPhonebookFromDbAndReturn, this loop has no try/catch. An exception
				// leaves the shared list holding only the groups added before it.
				c.moveToFirst();
				do{
					PhoneBookGroupBean group = new PhoneBookGroupBean();
					group.setunitId(c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_ID)));
					group.setOrgId(c.getString(c.getColumnIndex(PhoneBookGroup_table.ORG_ID)));
					group.setOrgName(c.getString(c.getColumnIndex(PhoneBookGroup_table.ORG_NAME)));
					group.setunitName(c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_NAME)));
					group.setUnitVersion(c.getInt(c.getColumnIndex(PhoneBookGroup_table.UNIT_VERSION)));
					group.setGroup_type(c.getInt(c.getColumnIndex(PhoneBookGroup_table.TYPE)));

					group.member_list_js = ReadTeacherMemberfromDb(group, ctx);
					group.member_list_stu = ReadStuMemberfromDb(group, ctx);
					group.setManagerId(c.getString(c.getColumnIndex(PhoneBookGroup_table.MANAGER_ID)));

					UserMethod.phonebookList.add(group);
				}while(c.moveToNext());
			}
			c.close();
			group_table.closeDb();
		}
	}
	
	/**
	 * Selects the group's students by GROUP_ID equal to the unit id, ordered by STUDENT_ID
	 * descending. Each student gets a connector list from its own nested query.
	 */
	public static List<PhoneBookStuBean> ReadStuMemberfromDb(PhoneBookGroupBean group,Context ctx){
		List<PhoneBookStuBean> stus = new ArrayList<>();
		PhoneBookStu_Table s_t = new PhoneBookStu_Table(ctx);
		Cursor c = s_t.QueryBy(
				PhoneBookStu_Table.GROUP_ID,group.getunitId(), 
				PhoneBookStu_Table.STUDENT_ID+" desc");

		if(c.getCount()>0){
			c.moveToFirst();
			do{
				PhoneBookStuBean info = new PhoneBookStuBean();
				
				info.studentId = c.getString(c.getColumnIndex(PhoneBookStu_Table.STUDENT_ID));
				info.studentName = c.getString(c.getColumnIndex(PhoneBookStu_Table.STUDENT_NAME));
				
				// Contacts are matched on both group and student id, so one student in two groups
				// gets two separate contact lists.
				info.connectorList=ReadJzMemberfromDb(group,ctx,info.studentId);

				stus.add(info);
				
			}while(c.moveToNext());
		}
		c.close();
		s_t.closeDb();
		return stus;
		
	}
	
	/**
	 * Reads the contact rows that match both the group and the student, ordered by ACCOUNT_ID
	 * descending. Every item is marked FLAG_USER, and its relation name, number and relationship
	 * come straight from the row.
	 */
	public static List<PhoneBookItemBean> ReadJzMemberfromDb(PhoneBookGroupBean group,Context ctx,String studentId){
		List<PhoneBookItemBean> items = new ArrayList<>();
		
		PhoneBookUser_Table u_t = new PhoneBookUser_Table(ctx);
		Cursor c = u_t.QueryBy(
				PhoneBookUser_Table.GROUP_ID,group.getunitId(), 
				PhoneBookUser_Table.STUDENT_ID,studentId,
				PhoneBookUser_Table.ACCOUNT_ID+" desc");
		if(c.getCount()>0){
			c.moveToFirst();
			do{
				PhoneBookItemBean info = new PhoneBookItemBean();
				info.setAccountId(c.getString(c.getColumnIndex(PhoneBookUser_Table.ACCOUNT_ID)));
				info.setConnectorFlag(c.getString(c.getColumnIndex(PhoneBookUser_Table.CONNECTOR_FLAG)));
				info.setConnectorId(c.getString(c.getColumnIndex(PhoneBookUser_Table.CONNECTOR_ID)));
				info.setName(c.getString(c.getColumnIndex(PhoneBookUser_Table.NAME)));
				info.setMobile(c.getString(c.getColumnIndex(PhoneBookUser_Table.MOBILE)));
				info.setLxrOrder(c.getInt(c.getColumnIndex(PhoneBookUser_Table.LXY_ORDER)));
				info.setStudentId(c.getString(c.getColumnIndex(PhoneBookUser_Table.STUDENT_ID)));
				info.setStudentName(c.getString(c.getColumnIndex(PhoneBookUser_Table.STUDENT_NAME)));
				info.setTeacheFlag(PhoneBookItemBean.FLAG_USER);
				info.setFace_url(c.getString(c.getColumnIndex(PhoneBookUser_Table.FACE_URL)));
				info.setRelationname(c.getString(c.getColumnIndex(PhoneBookUser_Table.RELATIONNAME)));
				info.setRelationno(c.getString(c.getColumnIndex(PhoneBookUser_Table.RELATIONNO)));
				info.setRelationship(c.getString(c.getColumnIndex(PhoneBookUser_Table.RELATIONSHIP)));
				// Every item starts unselected.
				info.selectFlag = 0;
				info.setGroupId(c.getString(c.getColumnIndex(PhoneBookUser_Table.GROUP_ID)));
				
				items.add(info);
				
			}while(c.moveToNext());
		}
		c.close();
		u_t.closeDb();
		
		return items;
		
	}
	
	/**
	 * Reads all teacher rows for the group; no sort order is passed. Fields the teacher table
	 * lacks get fixed values: connector flag "1", order 1, student id "0" and an empty student
	 * name. Teacher items thus fill the same fields that contact items get from their rows.
	 */
	public static List<PhoneBookItemBean> ReadTeacherMemberfromDb(PhoneBookGroupBean group,Context ctx){
		List<PhoneBookItemBean> items = new ArrayList<>();

		PhoneBookTeacher_Table t_t = new PhoneBookTeacher_Table(ctx);
		Cursor t_cur = t_t.QueryBy(PhoneBookTeacher_Table.GROUP_ID,group.getunitId());
		if(t_cur.getCount()>0){
			t_cur.moveToFirst();
			do{
				PhoneBookItemBean info = new PhoneBookItemBean();
				info.setAccountId(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID)));
				info.setConnectorFlag("1");
				info.setConnectorId(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID)));
				info.setName(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.NAME)));
				info.setMobile(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.MOBILE)));
				info.setLxrOrder(1);
				info.setStudentId("0");
				info.setStudentName("");
				info.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
				info.setFace_url(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.FACE_URL)));
				info.selectFlag = 0;
				info.setGroupId(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.GROUP_ID)));

				items.add(info);

			}while(t_cur.moveToNext());
		}
		t_cur.close();

		return items;
	}

	// Group chats from the message list are collected into one pseudo group
	public static void ReadQun(Context ctx){
		MessageMainpageTable tb = new MessageMainpageTable(ctx);
		// Only message rows whose MESSAGE_TYPE is "3" are read. The pseudo group is built only
		// when at least one such row exists, so no empty group is ever added.
		Cursor c = tb.QueryBy(MessageMainpageTable.MESSAGE_TYPE, "3");
		if(c.getCount()>0){
			PhoneBookGroupBean group = new PhoneBookGroupBean();
			group.setGroup_type(PhoneBookGroup_table.GROUP_QUN);
			group.setunitName("群组");
			// The ids are all "-1" because this group has no row in the group table.
			group.setunitId("-1");
			group.setOrgId("-1");
			group.setOrgName("群组");
			group.setManagerId("-1");
			
			c.moveToFirst();
			do{
				PhoneBookItemBean item = new PhoneBookItemBean();
				// The message id serves as the member's account id, and the connector id is "-1"
				// because no contact row backs the entry.
				item.setAccountId(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_ID)));
				item.setConnectorId("-1");
				item.setName(c.getString(c.getColumnIndex(MessageMainpageTable.MESSAGE_NAME)));
				
				group.addMember(item);
			}while(c.moveToNext());
			// The null check lets ReadQun run alone. Within ReadPhonebookFromDb the list has
			// already been created.
			if(UserMethod.phonebookList == null){
				UserMethod.phonebookList = new ArrayList<>();
			}
			UserMethod.phonebookList.add(group);
		}
		c.close();
		tb.closeDb();
	}
	
	
	
	/**
	 * Same group query and sort as the other loaders, but ReadMemberfromDb puts each group's
	 * members into member_list_js only, with no per-student nesting and no try/catch.
	 */
	public static List<PhoneBookGroupBean> getPhonebookFromDbOld(Context ctx){
		List<PhoneBookGroupBean> phonebookList = new ArrayList<>();
		
		PhoneBookGroup_table group_table = new PhoneBookGroup_table(ctx);
		String orderby = PhoneBookGroup_table.TYPE+","+PhoneBookGroup_table.UNIT_NAME; 
		Cursor c = group_table.QueryOrderBy(orderby);
		if(c!=null){
			if(c.getCount()>0){
				c.moveToFirst();
				do{
					PhoneBookGroupBean group = new PhoneBookGroupBean();
					group.setunitId(c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_ID)));
					group.setOrgId(c.getString(c.getColumnIndex(PhoneBookGroup_table.ORG_ID)));
					group.setOrgName(c.getString(c.getColumnIndex(PhoneBookGroup_table.ORG_NAME)));
					group.setunitName(c.getString(c.getColumnIndex(PhoneBookGroup_table.UNIT_NAME)));
					group.setUnitVersion(c.getInt(c.getColumnIndex(PhoneBookGroup_table.UNIT_VERSION)));
					group.setGroup_type(c.getInt(c.getColumnIndex(PhoneBookGroup_table.TYPE)));
					
					group.member_list_js = ReadMemberfromDb(group, ctx);
					group.setManagerId(c.getString(c.getColumnIndex(PhoneBookGroup_table.MANAGER_ID)));
					
					phonebookList.add(group);
				}while(c.moveToNext());
			}
			c.close();
			group_table.closeDb();
		}
		return phonebookList;
	}
	

	/**
	 * Chooses queries by group type. A class group gets its teachers first and then all its
	 * contact rows. A unit group gets teachers only. Any other type, such as the pseudo group
	 * type, returns an empty list.
	 */
	public static List<PhoneBookItemBean> ReadMemberfromDb(PhoneBookGroupBean group,Context ctx){
		List<PhoneBookItemBean> items = new ArrayList<>();

		if(group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS){
			
			PhoneBookTeacher_Table t_t = new PhoneBookTeacher_Table(ctx);
			// No sort order is passed here, while the unit branch below sorts teachers by
			// ACCOUNT_ID descending.
			Cursor t_cur = t_t.QueryBy(PhoneBookTeacher_Table.GROUP_ID,group.getunitId());
			if(t_cur.getCount()>0){
				t_cur.moveToFirst();
				do{
					PhoneBookItemBean info = new PhoneBookItemBean();
					info.setAccountId(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID)));
					info.setConnectorFlag("1");
					info.setConnectorId(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID)));
					info.setName(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.NAME)));
					info.setMobile(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.MOBILE)));
					info.setLxrOrder(1);
					info.setStudentId("0");
					info.setStudentName("");
					info.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
					info.setFace_url(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.FACE_URL)));
					info.selectFlag = 0;
					info.setGroupId(t_cur.getString(t_cur.getColumnIndex(PhoneBookTeacher_Table.GROUP_ID)));
					
					items.add(info);
					
				}while(t_cur.moveToNext());
			}
			t_cur.close();
			
			
			PhoneBookUser_Table u_t = new PhoneBookUser_Table(ctx);
			// Matches on group only, so the contacts of every student in the class land in one
			// flat list, ordered by ACCOUNT_ID descending. Only the relation name is copied;
			// relation number and relationship are not set.
			Cursor c = u_t.QueryBy(PhoneBookUser_Table.GROUP_ID,group.getunitId(), PhoneBookUser_Table.ACCOUNT_ID+" desc");
			if(c.getCount()>0){
				c.moveToFirst();
				do{
					PhoneBookItemBean info = new PhoneBookItemBean();
					info.setAccountId(c.getString(c.getColumnIndex(PhoneBookUser_Table.ACCOUNT_ID)));
					info.setConnectorFlag(c.getString(c.getColumnIndex(PhoneBookUser_Table.CONNECTOR_FLAG)));
					info.setConnectorId(c.getString(c.getColumnIndex(PhoneBookUser_Table.CONNECTOR_ID)));
					info.setName(c.getString(c.getColumnIndex(PhoneBookUser_Table.NAME)));
					info.setMobile(c.getString(c.getColumnIndex(PhoneBookUser_Table.MOBILE)));
					info.setLxrOrder(c.getInt(c.getColumnIndex(PhoneBookUser_Table.LXY_ORDER)));
					info.setStudentId(c.getString(c.getColumnIndex(PhoneBookUser_Table.STUDENT_ID)));
					info.setStudentName(c.getString(c.getColumnIndex(PhoneBookUser_Table.STUDENT_NAME)));
					info.setTeacheFlag(PhoneBookItemBean.FLAG_USER);
					info.setFace_url(c.getString(c.getColumnIndex(PhoneBookUser_Table.FACE_URL)));
					info.setRelationname(c.getString(c.getColumnIndex(PhoneBookUser_Table.RELATIONNAME)));
					info.selectFlag = 0;
					info.setGroupId(c.getString(c.getColumnIndex(PhoneBookUser_Table.GROUP_ID)));
					
					items.add(info);
					
				}while(c.moveToNext());
			}
			c.close();
			u_t.closeDb();
			
		}else if(group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT){
			// Sets fewer fields than the class branch: connector flag, order and student fields
			// are left at whatever PhoneBookItemBean sets by default.
			PhoneBookTeacher_Table t_t = new PhoneBookTeacher_Table(ctx);
			Cursor c = t_t.QueryBy(PhoneBookTeacher_Table.GROUP_ID,group.getunitId(),PhoneBookTeacher_Table.ACCOUNT_ID+" desc");
			if(c.getCount()>0){
				c.moveToFirst();
				do{
					PhoneBookItemBean info = new PhoneBookItemBean();
					info.setAccountId(c.getString(c.getColumnIndex(PhoneBookTeacher_Table.ACCOUNT_ID)));
					info.setConnectorId(c.getString(c.getColumnIndex(PhoneBookTeacher_Table.TEACHER_ID)));
					info.setName(c.getString(c.getColumnIndex(PhoneBookTeacher_Table.NAME)));
					info.setMobile(c.getString(c.getColumnIndex(PhoneBookTeacher_Table.MOBILE)));
					info.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
					info.setFace_url(c.getString(c.getColumnIndex(PhoneBookTeacher_Table.FACE_URL)));
					info.setGroupId(c.getString(c.getColumnIndex(PhoneBookTeacher_Table.GROUP_ID)));
					info.selectFlag = 0;
					items.add(info);
					
				}while(c.moveToNext());
			}
			c.close();
			t_t.closeDb();
			
		}
		
		// Empty when the group type matched neither branch, or when the matching queries returned
		// no rows.
		return items;
		
	}
	
}
