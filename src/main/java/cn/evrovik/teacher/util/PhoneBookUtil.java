/*
 * Reads contact data from two places: the device contacts provider, returned as ContractInfo
 * entries, and the in-memory group list in UserMethod.phonebookList, searched by account id or by
 * mobile number. Two further lookups read the local PhoneBookUser and PhoneBookGroup tables.
 * getStudentInfoByAccountId finds the student rows linked to an account and calls
 * getClassNameByClassId once per row to turn the row's group id into a class name. Both build
 * their SQL through sqlLiteral, so that values enter the statement as quoted literals.
 */
package cn.evrovik.teacher.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookUtil {
	/**通讯录实体*/
	public static class ContractInfo{  
        /**
         * from records where the entry came from; getPhoneContracts always sets it to "phone".
         */
        public String name;  
        public String from;  
        public String phoneNumber;  
  
        public String getName() {  
            return name;  
        }  
  
        public void setName(String name) {  
            this.name = name;  
        }  
  
        public String getFrom() {  
            return from;  
        }  
  
        public void setFrom(String from) {  
            this.from = from;  
        }  
  
        public String getPhoneNumber() {  
            return phoneNumber;  
        }  
  
        public void setPhoneNumber(String phoneNumber) {  
            this.phoneNumber = phoneNumber;  
        }  
    }
	/**
	 * 获取手机联系人
	 *
	 * @return List集合中存放的是封装的`ContractInfo`对象
	 */
	public static List<ContractInfo> getPhoneContracts(Context mContext){
		// Each row of the Phone data table is one number, so a contact with two numbers yields two
		// entries with the same name. Rows with an empty number are skipped, and a null cursor
		// gives an empty list.
		List<ContractInfo> list = new ArrayList<ContractInfo>();
		ContentResolver resolver = mContext.getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null, null, null);

		if(phoneCursor!=null){
			while (phoneCursor.moveToNext()) {

				//得到联系人姓名和手机号码
				int indexName = phoneCursor.getColumnIndex("display_name");
				// display_name and data1 are the column names behind Phone.DISPLAY_NAME and
				// Phone.NUMBER.
				String name = phoneCursor.getString(indexName);
				String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
				//当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber)) continue;
				ContractInfo ci = new ContractInfo();
				ci.setName(name);
				ci.setPhoneNumber(phoneNumber);
				ci.setFrom("phone");
				list.add(ci);
			}
			phoneCursor.close();
		}
		return list;
	}


	/**
	 * 在通讯录中查找是否存在
	 */
	public static PhoneBookItemBean findPhoneBookItemBeanByAccountId(String accountId){

		// Scans every group's members in list order, and the labelled break leaves both loops at
		// the first hit, so a member listed in several groups is taken from the earliest group.
		// Matching is by suffix: an accountId of "23" matches a stored id "0123". The result is
		// null when nothing matches or the list is null.
		List<PhoneBookGroupBean> phonebookList = UserMethod.phonebookList;
		PhoneBookItemBean phoneBookItemBean = null;
		if(UserMethod.phonebookList != null){
			out:
					for(int i=0; i<phonebookList.size(); i++){
						for(int j=0; j<phonebookList.get(i).getMember_list_js().size(); j++){
							if(phonebookList.get(i).getMember_list_js().get(j).getAccountId().endsWith(accountId)){
								phoneBookItemBean = phonebookList.get(i).getMember_list_js().get(j);
								break out;
							}
						}
					}
		}
		return phoneBookItemBean;
	}




	/**
	 * 在通讯录中查找是否存在电话号吗
	 */
	public static boolean	findPhoneBookItemBeanByPhoneNum(String phonenum){
		// Uses the same nested scan over mobile numbers, also by suffix, so "5678" matches
		// "13812345678". It returns true on the first match and false when the list is null or
		// holds no match.
		boolean isHavePhoneNum = false;
		List<PhoneBookGroupBean> phonebookList = UserMethod.phonebookList;
		if(UserMethod.phonebookList != null){
			out:
					for(int i=0; i<phonebookList.size(); i++){
						for(int j=0; j<phonebookList.get(i).getMember_list_js().size(); j++){
							if(phonebookList.get(i).getMember_list_js().get(j).getMobile().endsWith(phonenum)){
								isHavePhoneNum = true;
								break out;
							}
						}
					}
		}
		return isHavePhoneNum;
	}


	/**
	 * 获取关联的学生信息
	 */
	public static List<StudentBean> getStudentInfoByAccountId(String accountId,Context context){

		// Builds one StudentBean per user-table row whose account_id equals accountId, and each
		// row costs a second query through getClassNameByClassId. A null accountId becomes
		// account_id = NULL, which matches no row in SQL, so the list comes back empty.
		List<StudentBean> list = new ArrayList<>();
		PhoneBookUser_Table db = new PhoneBookUser_Table(context);
		String sql = "select * from "+PhoneBookUser_Table.T_NAME+" where account_id = "+sqlLiteral(accountId);
		Cursor cursor = db.QueryBySQL(sql);

		if (cursor!=null) {
			while (cursor.moveToNext()) {
				StudentBean studentBean = new StudentBean();
				studentBean.setName(cursor.getString(cursor.getColumnIndex("student_name")));
				studentBean.setClassname(getClassNameByClassId(cursor.getString(cursor.getColumnIndex("group_id")),context));
				list.add(studentBean);
			}
			cursor.close();
		}
		return list;
	}

	public static String getClassNameByClassId(String  UNIT_ID, Context context){
		// If several group rows share the UNIT_ID, the loop keeps the last row's UNIT_NAME. With
		// no row, or a null cursor, the result stays null.
		String class_name = null;
		PhoneBookGroup_table db = new PhoneBookGroup_table(context);
		String sql = "select * from "+ PhoneBookGroup_table.T_NAME+" where UNIT_ID = "+sqlLiteral(UNIT_ID);
		Cursor cursor = db.QueryBySQL(sql);

		if (cursor!=null) {
			while (cursor.moveToNext()) {
				class_name =cursor.getString(cursor.getColumnIndex("UNIT_NAME"));
			}
			cursor.close();
		}
		return class_name;
	}

	private static String sqlLiteral(String value){
		// sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
		// O'Neil becomes 'O''Neil'. Null is written as the bare keyword NULL.
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}


	/**学生实体*/
	public static class StudentBean {
		/**
		 * Filled by getStudentInfoByAccountId: name comes from the user row, and classname comes
		 * from the group table.
		 */
		public String  name;//姓名
		public String  classname;//班级名称

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getClassname() {
			return classname;
		}

		public void setClassname(String classname) {
			this.classname = classname;
		}
	}


}
