/*
 * Holds the app-wide login state and an in-memory phone book as static fields, backed by shared
 * preferences and SQLite tables. getLoginUser lazily rebuilds the login user from preferences, and
 * setLoginUser writes changes to both memory and preferences. setUserInfo also replaces the single
 * row of the user info table before it updates that same state. The phone book list is loaded on
 * demand through the phone book utility, and lookups and removals on it take a one-permit
 * semaphore so they do not overlap. Open activities are tracked so all of them can be finished
 * together, and group chat entries from the server are merged into the message main page table.
 */
package cn.evrovik.teacher;

import cn.evrovik.teacher.base.YBTApplication;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.activity.network.YBT_GetUserGroupResult;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.PhoneBookTeacher_Table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.db.UserInfo_table;
import cn.evrovik.teacher.fragment.phonebook.PhoneBookUtils;
import cn.evrovik.teacher.service.INotifyUserSetChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public class UserMethod
{
	/**
	 * Cached login user. It is null until the first getLoginUser or setLoginUser call, and
	 * clearLoginUser and resetLoginUser set it back to null.
	 */
	private static UserBean loginUser;
	public static String loginone;
	private static String username;
	public static String userNickName;
	public static String avatar;
	public static String XXT_TICKET;
	public static String gt_clientId;
	public static String key;
    /**
     * One permit, so only one thread at a time walks or edits phonebookList through the locking
     * methods. It is not reentrant: a thread holding it that calls another locking method blocks.
     */
    public static final Semaphore semp=new Semaphore(1);
    /**
     * Copy-on-write, so the loops in delAllActivity and getActivityByName run over a snapshot even
     * if activities are added or removed meanwhile.
     */
    public static CopyOnWriteArrayList<Activity> g_acList=new CopyOnWriteArrayList<Activity>();
    public static boolean g_brefreshMainPager=false;
    /**
     * Preference keys for the saved login fields. Setters and getLoginUser must read and write
     * each field under the same key.
     */
    public static String Key_LoginUser="login_loginUser";
    public static String Key_accountId="login_accountid";
    public static String Key_webId="login_webid";
    public static String Key_password="login_password";
    public static String Key_check="login_check";
    public static String Key_UserType="login_usertype";
    public static String Key_crypttype="crypttype";
    public static String Key_userName="key_username";
    public static String Key_userNoticeName="key_userNoticeName";
    public static String Key_LoginError="login_Error";
    public static String Key_LoginOne="login_one";
    
    private static String Crypttype;

    public static boolean isLoginError(Context ctx){
    	// The default of true is used when the flag was never saved, so the state counts as a
    	// login error until setLoginError(false) is called.
    	return SharePrefUtil.getBoolean(ctx, Key_LoginError, true);
    }
    public static void setLoginError(boolean bError) {
		Context ctx=YBTApplication.getInstance();
		SharePrefUtil.saveBoolean(ctx, Key_LoginError, bError);
	}
    
    public static UserBean getLoginUser() {
    	Context ctx=YBTApplication.getInstance();
		// The first call builds the user from every saved field. Account id "0" and user type 2
		// are the defaults when nothing was saved.
		if(loginUser == null){
			loginUser=new UserBean();
			loginUser.mobile=SharePrefUtil.getString(ctx, Key_LoginUser, "");
			loginUser.account_id=SharePrefUtil.getString(ctx, Key_accountId, "0");
			loginUser.Web_id=SharePrefUtil.getString(ctx, Key_webId, "");
			loginUser.password=SharePrefUtil.getString(ctx, Key_password, "");
			loginUser.is_check=SharePrefUtil.getInt(ctx, Key_check, 0);
			loginUser.UserType=SharePrefUtil.getInt(ctx, Key_UserType, 2);
			loginone = SharePrefUtil.getString(ctx, Key_LoginOne, "");
			return loginUser;
		}
		else {
			// Later calls refresh only loginone, the user type and the account id from
			// preferences. Mobile, web id, password and the check flag keep whatever setLoginUser
			// last put in memory.
			loginone = SharePrefUtil.getString(ctx, Key_LoginOne, "");
			loginUser.UserType=SharePrefUtil.getInt(ctx, Key_UserType, 2);
			loginUser.account_id=SharePrefUtil.getString(ctx, Key_accountId, "0");
			return loginUser;
		}
		
		
	}
	public static void setLoginUser(UserBean user)
	{
		Context ctx=YBTApplication.getInstance();
		// A null user is ignored, leaving both the cache and preferences unchanged.
		if(user!=null){
			// Fields are copied into a fresh bean rather than keeping the caller's object, so
			// later edits to the argument do not change the cached login user.
			loginUser=new UserBean();
			loginUser.mobile=user.mobile;
			// An empty account id is neither copied nor saved. The older saved id stays in
			// preferences, and the next getLoginUser call puts it back into the cached user.
			if(!"".equals(user.account_id))
				loginUser.account_id=user.account_id;
			loginUser.Web_id=user.Web_id;
			loginUser.password=user.password;
			loginUser.is_check=user.is_check;
			loginUser.UserType=user.UserType;
			
			SharePrefUtil.saveString(ctx, Key_LoginUser, user.mobile);
			if(!"".equals(user.account_id))
				SharePrefUtil.saveString(ctx, Key_accountId, user.account_id);
			SharePrefUtil.saveString(ctx, Key_webId, user.Web_id);
			SharePrefUtil.saveString(ctx, Key_password, user.password);
			SharePrefUtil.saveInt(ctx, Key_check, user.is_check);
			SharePrefUtil.saveInt(ctx, Key_UserType, user.UserType);
		}
	}
	
	public static String getNoticeName()
	{
		String noticeName="";
		UserBean user=getLoginUser();
		if(user==null)
			return "";
		PhoneBookTeacher_Table t_t=new PhoneBookTeacher_Table(YBTApplication.getInstance());
		// Looks up the current account in the teacher phone book table and takes the name column
		// of the first matching row. The result stays "" when no row matches.
		Cursor cur=t_t.QueryBy(PhoneBookTeacher_Table.ACCOUNT_ID, user.account_id);
		if(cur!=null&&cur.getCount()>0)
		{
			cur.moveToFirst();
			noticeName=cur.getString(cur.getColumnIndex(PhoneBookTeacher_Table.NAME));
		}
		if(cur!=null)
			cur.close();
		return noticeName;
	}
	
	public static void clearLoginUser()
	{
		// Only drops the cache; preferences keep their values, so the next getLoginUser rebuilds
		// the same user.
		loginUser=null;
	}
	
    /**
     * Listeners for user changes, kept in a plain ArrayList that, unlike g_acList, has neither
     * copy-on-write nor a lock.
     */
    public static List<INotifyUserSetChange> changeInterfaceList = new ArrayList<INotifyUserSetChange>();
    public static void addINotify(INotifyUserSetChange i) {
 	   changeInterfaceList.add(i);
    }
    
    public static void delINotify(INotifyUserSetChange i) {
 	   if (null != i && null != changeInterfaceList) {
 		   changeInterfaceList.remove(i);
 	   }
    }
    
    /**
     * Shared phone book made of groups, each holding a member list. It is null before loading and
     * after any of the clear methods.
     */
    public static List<PhoneBookGroupBean> phonebookList; // 用来设置联系人通讯录
    /** Units of the history class circle list (czda.HistoryClasszoneListActivity); created by its screen. */
    public static List<cn.evrovik.teacher.czda.YBT_HistoryUnitListResponse.HistoryUnitList_Unit> unitList;

    public static void addActivity( Activity ac )
    {
        g_acList.add( ac );   
    }
    
    public static List<PhoneBookGroupBean> getPhoneBookClone()
    {
        List<PhoneBookGroupBean> phonebook=new ArrayList<PhoneBookGroupBean>();
        try {
            // Loads from the database when the list is missing or empty. If phonebookList is still
            // null afterwards, the loop throws and the catch returns the empty list.
            if(phonebookList==null||phonebookList.isEmpty()){
                PhoneBookUtils.ReadPhonebookFromDb(YBTApplication.getInstance());
            }
            // Each group is cloned so callers can change the copy without touching the shared
            // list. No permit is taken here, and an exception partway through returns the groups
            // cloned so far.
            for(PhoneBookGroupBean group: phonebookList){
                phonebook.add(group.clone());
            }
        } catch (Exception e) {
        }
        return phonebook;
    }
    
    /**
     * Unlike getPhoneBookClone, this hands out the shared list itself, which may still be null.
     */
    public static List<PhoneBookGroupBean> getPhoneBookPtr()
    {
        if(phonebookList==null||phonebookList.isEmpty()){
            PhoneBookUtils.ReadPhonebookFromDb(YBTApplication.getInstance());
        }
        return phonebookList;
    }
    
    private static PhoneBookItemBean getUserItemBean(String accountId){
       
        if(phonebookList==null){
            return null;
        }
        // Null, empty and "0" account ids never match; "0" is also the account id getLoginUser
        // uses when none is saved.
        if(accountId == null || accountId.length() == 0 || accountId.equals("0")){
            return null;
        }
        
        PhoneBookItemBean ret = null;
        boolean acquired = false;
        try {
            semp.acquire();
            acquired = true;
            // break leaves only the inner loop. If the account appears in several groups, the
            // clone from the last such group is returned.
            for(PhoneBookGroupBean group: phonebookList){
                for(PhoneBookItemBean item: group.getMember_list_js()){
                    if(accountId.equals(item.getAccountId())){
                       // A clone is returned so the caller holds no reference into the shared list
                       // after the permit is released.
                       ret = item.clone();
                       break;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            if(acquired)
                semp.release();
        }
        return ret;
    }
    
    public static PhoneBookItemBean getUserItemBean(String groupid, String accountId){
        
        // A null or "0" group id falls back to searching every group by account id alone.
        if(groupid == null || "0".equals(groupid)){
            return getUserItemBean(accountId);
        }
        
        if(phonebookList == null){
            return null;
        }
        
        if(accountId == null || accountId.length() == 0 || accountId.equals("0")){
            return null;
        }
        
        PhoneBookItemBean ret = null;
        try {
            semp.acquire();
            for(PhoneBookGroupBean group: phonebookList){
                // Only groups whose unit id equals groupid are searched. For example, group "12"
                // with account "34" skips a member with account "34" in group "13".
                if(!groupid.equals(group.getunitId())){
                    continue;
                }
                
                for(PhoneBookItemBean item: group.getMember_list_js()){
                    if(accountId.equals(item.getAccountId())){
                       ret = item.clone();
                       break;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            semp.release();
        }
        return ret;
    }
    
    public static PhoneBookItemBean getUserItemBean(int groupPosition,int childPosition)
    {
        if(phonebookList==null){
            return null;
        }
        PhoneBookItemBean ret = null;
        try {
            semp.acquire();
            // The positions index the list directly. Out-of-range positions throw from get and are
            // not caught, but finally still releases the permit.
            ret = phonebookList.get(groupPosition).getMemberItem(childPosition).clone();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            semp.release();
        }
        
        return ret;
    }
    
    public static void delActivity( Activity ac )
    {
    	g_acList.remove( ac );
    }
    
    /**
     * 关闭所有Activity
     */
    public static void delAllActivity()
    {
    	// The loop runs over a snapshot, so activities that call delActivity while finishing do
    	// not disturb it. The list is cleared afterwards either way.
    	Iterator<Activity> in=g_acList.iterator();
    	while(in.hasNext())
    	{
    		Activity   act=in.next();
    		act.finish();
    	}
    	g_acList.clear();
    }
    /**
     * 根据名字找Activity
     */
    public static Activity getActivityByName(String acname)
    {
    	Activity ret=null;
    	Iterator<Activity> in=g_acList.iterator();
    	while(in.hasNext())
    	{
    		ret=in.next();
    		// Matches by substring of the fully qualified class name and returns the first
    		// registered match. For example, "Home" matches both a.HomeActivity and
    		// a.HomeDetailActivity, whichever was added first.
    		if(ret.getClass().getName().contains(acname)){
    			return ret;
    		}
    	}
    	ret=null;
    	return ret;
    }
    
    public static UserBean getUserInfo() {
    	// The database result is not cached, so each call made while loginUser is null reads the
    	// table again.
    	if (null != loginUser) {
    		return loginUser;
    	} else {
    		return getUserInfoFromDb();
    	}
    }
    
    public static void resetLoginUser() {
    	
    	Context ctx = YBTApplication.getInstance();
    	// Empty and zero values are written instead of removing the keys. getLoginUser afterwards
    	// sees account id "" and type 0, not its "0" and 2 defaults.
    	SharePrefUtil.saveString(ctx, Key_LoginUser, "");
    	SharePrefUtil.saveString(ctx, Key_accountId, "");
    	SharePrefUtil.saveString(ctx, Key_webId, "");
    	SharePrefUtil.saveString(ctx, Key_password, "");
    	SharePrefUtil.saveInt(ctx, Key_check, 0);
    	SharePrefUtil.saveInt(ctx, Key_UserType, 0);
    	// setUsername(null) stores "default" in preferences and clears the cached name.
    	setUsername(null);
    	loginUser = null;
    }
    
    public static void clearPhoneBookList() {
    	// Under the permit, empties each group's member list and then the group list. The
    	// reference is set to null after the permit is released.
    	try {
            semp.acquire();
            if(phonebookList!=null)
            {
            	for(PhoneBookGroupBean group:phonebookList)
            	{
            		group.getMember_list_js().removeAll(group.getMember_list_js());
            		group.getMember_list_js().clear();
            	}
            	phonebookList.clear();
            }
		} catch (InterruptedException e) {
			e.printStackTrace();
		}finally{
			semp.release();
		}
		phonebookList = null;
    }
    
    /**
     * Same clearing without taking the permit, usable where semp is already held;
     * clearPhoneBookList would block there because the semaphore is not reentrant.
     */
    public static void clearPhoneBookListNoLock() {
    	if(phonebookList!=null)
        {
        	for(PhoneBookGroupBean group:phonebookList)
        	{
        		group.getMember_list_js().removeAll(group.getMember_list_js());
        		group.getMember_list_js().clear();
        	}
        	phonebookList.clear();
        }
		phonebookList = null;
    }
    
    /**
     * Same steps as clearPhoneBookListNoLock, also without the permit.
     */
    public static void superClearPhoneBookList() {
    	if(phonebookList!=null)
        {
        	for(PhoneBookGroupBean group:phonebookList)
        	{
        		group.getMember_list_js().removeAll(group.getMember_list_js());
        		group.getMember_list_js().clear();
        	}
        	phonebookList.clear();
        }
		phonebookList = null;
    }
    
    public static UserBean getUserInfoFromDb() {
    	UserInfo_table table = new UserInfo_table(YBTApplication.getInstance());
    	UserBean user = null;
    	Cursor c = table.Query();
    	if (null != c) {
    		// Only the first row is read. null is returned when the cursor is null or the table is
    		// empty.
    		if (c.moveToFirst()) {
    			user = new UserBean();
    			user = new UserBean();
    			user.mobile = c.getString(c.getColumnIndex(UserInfo_table.MOBILE));
    			user.account_id = c.getString(c.getColumnIndex(UserInfo_table.ACCOUNT_ID));
    			user.password = c.getString(c.getColumnIndex(UserInfo_table.PWD));
    			user.is_check = c.getInt(c.getColumnIndex(UserInfo_table.IS_CHECK));
    			user.Web_id = c.getString(c.getColumnIndex(UserInfo_table.WEB_ID));
    			user.UserType = c.getInt(c.getColumnIndex(UserInfo_table.USER_TYPE));
    			c.close();
    		} else {
    			c.close();
    		}
    	} 
    	
    	return user;
    }
    
    public static void setUserInfo(UserBean user) {
    	UserInfo_table table = new UserInfo_table(YBTApplication.getInstance());
    	// 清表，保证只有一个用户。
    	int ischeck = 0;
    	// Reads the stored check flag for this mobile before wiping the table, so the flag
    	// survives a re-login. A mobile with no row starts at 0.
    	Cursor c = table.QueryBy(UserInfo_table.MOBILE, user.mobile);
    	if (c.getCount() > 0) {
    		c.moveToFirst();
    		ischeck = c.getInt(c.getColumnIndex(UserInfo_table.IS_CHECK));
    	}
    	c.close();
    	// Wiping before the insert keeps the table at one user row.
    	table.removeAll();
    	
    	ContentValues value = new ContentValues();
    	value.put(UserInfo_table.MOBILE, user.mobile);
    	value.put(UserInfo_table.ACCOUNT_ID, user.account_id);
    	value.put(UserInfo_table.PWD, user.password);
    	value.put(UserInfo_table.IS_CHECK, ischeck);
    	value.put(UserInfo_table.WEB_ID, user.Web_id);
    	value.put(UserInfo_table.USER_TYPE, user.UserType);
    	table.insert(value);
    	table.closeDb();
    	
    	// setLoginUser takes is_check from the argument, so the cache and preferences can hold a
    	// different check flag than the preserved one written to the table.
    	setLoginUser(user);
    	return;
    }
    
	public static void setQun2Db(YBT_GetUserGroupResult result)
	{
		// Returns early on a missing or empty group list, so existing group rows are left in place
		// when the server sends no groups.
		if(result==null||result.qunlist==null||result.qunlist.qunDatas==null||result.qunlist.qunDatas.size()==0)
			return;
		MessageMainpageTable t=new MessageMainpageTable(YBTApplication.getInstance());
		String ids="";
		List<ContentValues> values=new ArrayList<ContentValues>();
		for(YBT_GetUserGroupResult.Qun_Struct qun:result.qunlist.qunDatas)
		{
			// sqlEscapeString wraps the id in single quotes and doubles any embedded quotes. The
			// same quoted text serves both the lookup and the later not-in list.
			String quotedQunId=DatabaseUtils.sqlEscapeString(String.valueOf(qun.qunId));
			// Message type is the group type plus 2: group type 0 becomes 2 and group type 1
			// becomes 3, the two types the final delete prunes.
			String sql=String.format("select * from %s where %s = %s and %s = %d", MessageMainpageTable.getT_NAME(),MessageMainpageTable.MESSAGE_ID,quotedQunId,MessageMainpageTable.MESSAGE_TYPE,(qun.qunType+2));

			Cursor c=t.QueryBySQL(sql);
			if(c.getCount()>0)
			{
				c.moveToFirst();
				c.getColumnIndex(MessageMainpageTable.ID);
				int ID=c.getInt(c.getColumnIndex(MessageMainpageTable.ID));
				ContentValues value=new ContentValues();
				value.put(MessageMainpageTable.MESSAGE_IMAGE, qun.qunImageUrl);
				value.put(MessageMainpageTable.MESSAGE_NAME, qun.qunName);
				value.put(MessageMainpageTable.MESSAGE_TYPE, qun.qunType+2);
				value.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
				value.put(MessageMainpageTable.MEMBERCOUNT, qun.memberCount);
				value.put(MessageMainpageTable.MESSAGE_QUN_MANAGEID, qun.qunManagerId);

				// Existing rows are updated at once and keep their content, time and read state.
				t.updateBy(value, MessageMainpageTable.ID, String.valueOf(ID));
			}
			else {
				ContentValues value=new ContentValues();
				value.put(MessageMainpageTable.MESSAGE_ID, qun.qunId);
				value.put(MessageMainpageTable.MESSAGE_IMAGE, qun.qunImageUrl);
				value.put(MessageMainpageTable.MESSAGE_NAME, qun.qunName);
				value.put(MessageMainpageTable.MESSAGE_TYPE, qun.qunType+2);
				value.put(MessageMainpageTable.MESSAGE_CONTENT, "");
				value.put(MessageMainpageTable.MESSAGE_READABLE, 1);
				value.put(MessageMainpageTable.MESSAGE_TOP, 0);
				value.put(MessageMainpageTable.MESSAGE_TIME, "");
				
				value.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
				value.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
				value.put(MessageMainpageTable.MEMBERCOUNT, qun.memberCount);
				value.put(MessageMainpageTable.MESSAGE_QUN_MANAGEID, qun.qunManagerId);
				
				// New rows for group type 0 are marked shown; all other types are hidden.
				if(qun.qunType==0)
					value.put(MessageMainpageTable.MESSAGE_SHOW, "1");
				else 
					value.put(MessageMainpageTable.MESSAGE_SHOW, "0");
					
				// New rows are collected here and inserted together after the loop.
				values.add(value);
			}
			ids+=quotedQunId+",";
			c.close();
		}
		t.muliteInsert(values);
		t.closeDb();
		// Trims the trailing comma, so ids 12 and 34 give '12','34'. The list is never empty here
		// because the early return guarantees at least one group.
		ids=ids.substring(0,ids.length()-1);
		// Deletes rows of type 2 or 3 whose id is not among the groups just received, dropping
		// groups the server no longer lists.
		String sql=String.format("delete from %s where %s not in(%s) and (%s=2 or %s = 3)", t.getTableName(),MessageMainpageTable.MESSAGE_ID,ids,MessageMainpageTable.MESSAGE_TYPE,MessageMainpageTable.MESSAGE_TYPE);
		t.exec(sql);
	}
	
	public final static PhoneBookGroupBean getItemGroupInfo(PhoneBookItemBean item)
	{
		if(phonebookList==null)
		{
			return null;
		}
		 try {
	            semp.acquire();
	            
	         for(PhoneBookGroupBean bean:phonebookList)
	         {
	        	 // Returns the shared group object, not a clone, for the first group whose unit id
	        	 // equals the item's group id. The finally block still releases the permit on this
	        	 // early return.
	        	 if(bean.getunitId().equals(item.getGroupId())){
	        		 return bean;
	        	 }
	         }
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }finally{
	            semp.release();
	        }
		 return null;
	}
	
	/**
	 * Drops a removed friend from the phone book in memory and from the phone book table.
	 */
	public static void delFriend(Context context, String accountId){
        try {
            semp.acquire();
            // Removes the account from every group in memory. The phone book user table is then
            // cleared of that account id even when the list is null.
            if(phonebookList!=null)
            for(PhoneBookGroupBean group:phonebookList){
            	Iterator<PhoneBookItemBean> iter = group.getMember_list_js().iterator();
            	while(iter.hasNext()){
            		if(accountId.equals(iter.next().getAccountId())){
            			iter.remove();
            		}
            	}
            }
            PhoneBookUser_Table user_table = new PhoneBookUser_Table(context);
            user_table.deleteBy(PhoneBookUser_Table.ACCOUNT_ID, accountId);
            user_table.closeDb();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            semp.release();
        }
    }

	public static void delStudent(PhoneBookItemBean student){
        try {
            semp.acquire();
            if(phonebookList!=null)
            for(PhoneBookGroupBean group:phonebookList){
            	// In memory only the student's own group is searched. The table delete by student
            	// id, however, removes matching rows in every group.
            	if(group.getunitId().equals(student.getGroupId())){
            		Iterator<PhoneBookItemBean> iter = group.getMember_list_js().iterator();
            		while(iter.hasNext()){
            			PhoneBookItemBean item = iter.next();
            			if(item.getStudentId()!= null && item.getStudentId().equals(student.getStudentId())){
            				iter.remove();
            			}
            		}
            	}
            }
            
            
            PhoneBookUser_Table user_table = new PhoneBookUser_Table(YBTApplication.getInstance());
            user_table.deleteBy(PhoneBookUser_Table.STUDENT_ID, student.getStudentId());
            user_table.closeDb();
            
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            semp.release();
        }
    }
	
	public static String getCrypttype() {
		
		// Read from preferences once and cached. A stored empty string is cached as "", so later
		// calls skip the read.
		if(null == Crypttype) {
			Crypttype = SharePrefUtil.getString(YBTApplication.getInstance(), Key_crypttype, "");
		}
		return Crypttype;
	}
	
	public static void setCrypttype(String crypttype){
		// null is ignored, so this setter cannot clear the cached or saved type.
		if(null != crypttype){
			Crypttype = crypttype;
			SharePrefUtil.saveString(YBTApplication.getInstance(), Key_crypttype, crypttype);
		}
	}
	
	public static String getUsername() {
		
		if(username == null) {
			username = SharePrefUtil.getString(YBTApplication.getInstance(), Key_userName, "");
		}
		
		// An empty saved name is reported as "default".
		if(username != null && 0< username.length()) {
			return username;
		}
		else {
			return "default";
		}
	}
	
	public static void setUsername(final String username) {
		// The literal "default" is never saved. null saves "default" but leaves the cache null, so
		// the next getUsername reads "default" back from preferences.
		if( !"default".equals(username)) {
			String value =username;
			if(username == null) {
				value = "default";
			}
			SharePrefUtil.saveString(YBTApplication.getInstance(), Key_userName, value);
			UserMethod.username = username;
		}
	}
    	
}
