/*
 * Holds the logged-in user's account state and other app-wide state in static fields. Login
 * details are kept three ways: a cached UserBean, SharedPreferences entries written through
 * SharePrefUtil, and a single row in UserInfo_table. setUserInfo writes the database row and then
 * calls setLoginUser, which refreshes the cache and the preferences; getLoginUser serves the cache
 * or rebuilds it from preferences. The shared phone book list is loaded through PhoneBookUtils
 * when it is missing or empty, and the semp semaphore guards most reads and changes of it.
 * setQun2Db syncs a server group list into MessageMainpageTable, while g_acList tracks open
 * activities so they can be found or finished together.
 */
package cn.evrovik.teacher.ui.login.bean;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.ui.login.db.UserInfo_table;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.main.utils.PhoneBookUtils;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetUserGroupResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/************************************************************************
 * @NAME：UserMethod
 * @DESCRIPTION：储存用户与应用状态信息
 **********************************************************************/
public class UserMethod {

    /**
     * In-memory copy of the login user; setLoginUser fills it, getLoginUser rebuilds it from
     * preferences when null, and clearLoginUser and resetLoginUser null it.
     */
    private static UserBean loginUser = null;
    /**
     * Lazily cached by getCrypttype; once read, even an empty value stays cached until
     * setCrypttype replaces it.
     */
    private static String Crypttype = null;
    private static String username = null;

    /**
     * 最近一次登陆的ticket
     */
    public static String XXT_TICKET;
    /**
     * 用户昵称
     */
    public static String userNickName;
    /**
     * 头像地址
     */
    public static String avatar;
    public static String gt_clientId;
    public static String key;

    public static String loginone;

    /**
     * One-permit, non-reentrant lock around phonebookList; a thread that already holds it and
     * calls another method here that acquires it blocks forever.
     */
    public static final Semaphore semp = new Semaphore(1);

    /**
     * Copy-on-write list, so a loop over it sees a snapshot and does not fail if activities are
     * added or removed during the loop.
     */
    public static CopyOnWriteArrayList<Activity> g_acList = new CopyOnWriteArrayList<Activity>();
    public static boolean g_brefreshMainPager = false;

    /**
     * Shared live phone book list; lookups here return clones of members, but getPhoneBookPtr and
     * getItemGroupInfo hand out the live objects.
     */
    public static List<PhoneBookGroupBean> phonebookList;


    //登录信息存储键
    public static String Key_LoginUser = "login_loginUser"; //mobile
    /**
     * setLoginUser writes this key only when the new account id is non-empty, so an earlier stored
     * id survives a login that reports an empty one.
     */
    public static String Key_accountId = "login_accountid"; //account id
    public static String Key_webId = "login_webid";
    public static String Key_password = "login_password";
    public static String Key_check = "login_check";
    public static String Key_UserType = "login_usertype";//老师学生 of 类型
    public static String Key_crypttype = "crypttype";
    public static String Key_userName = "key_username";
    public static String Key_userNoticeName = "key_userNoticeName";
    public static String Key_LoginError = "login_Error";//是否有登录错误
    public static String Key_LoginOne = "login_one";

    public static void addActivity(Activity ac) {
        g_acList.add(ac);
    }

    /** 得到登陆用户信息
     */
    public static UserBean getLoginUser() {
        // The cached branch still re-reads loginone, UserType and account_id from preferences on
        // every call, so values saved there since the cache was built are returned.
        YBTApplication mapp = YBTApplication.getInstance();
        if (loginUser != null) {

            //重新载入loginone/accountid/usertype
            loginone = SharePrefUtil.getString(mapp, Key_LoginOne, "");
            // Defaults apply only when a key is absent; after resetLoginUser the stored values are
            // 0 and "", not 2 and "0".
            loginUser.UserType = SharePrefUtil.getInt(mapp, Key_UserType, 2);
            loginUser.account_id = SharePrefUtil.getString(mapp, Key_accountId, "0");

            return loginUser;
        }

        loginUser = new UserBean();

        loginUser.mobile = SharePrefUtil.getString(mapp, Key_LoginUser, "");
        loginUser.account_id = SharePrefUtil.getString(mapp, Key_accountId, "0");
        loginUser.Web_id = SharePrefUtil.getString(mapp, Key_webId, "");
        loginUser.password = SharePrefUtil.getString(mapp, Key_password, "");
        loginUser.is_check = SharePrefUtil.getInt(mapp, Key_check, 0);
        loginUser.UserType = SharePrefUtil.getInt(mapp, Key_UserType, 2);
        loginone = SharePrefUtil.getString(mapp, Key_LoginOne, "");
        // The token comes from SharePreTableUtil, not SharePrefUtil; setLoginUser sets the token
        // only in memory, so after the cache is cleared it is rebuilt from this table.
        loginUser.token = SharePreTableUtil.selectSharePr(mapp, "TOKEN");
        return loginUser;
    }

    /**
     * 看是否登录错误
     */
    public static boolean isLoginError(Context context) {
        // Defaults to true, so an install that never saved this flag counts as having a login
        // error.
        return SharePrefUtil.getBoolean(context, Key_LoginError, true);
    }

    public static void setLoginError(boolean flag) {
        SharePrefUtil.saveBoolean(YBTApplication.getInstance(), Key_LoginError, flag);
    }

    public static void setLoginUser(UserBean loginUser) {
        YBTApplication mapp = YBTApplication.getInstance();
        if (loginUser == null) return;

        // A fresh bean is built rather than storing the argument, so later changes to the caller's
        // object do not reach the cache.
        UserMethod.loginUser = new UserBean();

        UserMethod.loginUser.mobile = loginUser.mobile;
        // When account_id is empty the new bean's field is left unset, but the next getLoginUser
        // call refills it from the preference still holding the previous id.
        if (!"".equals(loginUser.account_id))
            UserMethod.loginUser.account_id = loginUser.account_id;
        UserMethod.loginUser.Web_id = loginUser.Web_id;
        UserMethod.loginUser.password = loginUser.password;
        UserMethod.loginUser.is_check = loginUser.is_check;
        UserMethod.loginUser.UserType = loginUser.UserType;
        UserMethod.loginUser.token = loginUser.token;
        SharePrefUtil.saveString(mapp, Key_LoginUser, loginUser.mobile);
        if (!"".equals(loginUser.account_id))
            SharePrefUtil.saveString(mapp, Key_accountId, loginUser.account_id);
        SharePrefUtil.saveString(mapp, Key_webId, loginUser.Web_id);
        SharePrefUtil.saveString(mapp, Key_password, loginUser.password);
        SharePrefUtil.saveInt(mapp, Key_check, loginUser.is_check);
        SharePrefUtil.saveInt(mapp, Key_UserType, loginUser.UserType);

    }

    public static String getNoticeName() {
        UserBean bean = getLoginUser();
        if(bean==null)
            return "";
        // account_id may be the default "0" when no user was ever saved; the lookup then runs with
        // that id.
        return ContactsUnitDbUtil.getInstance()
                .selectSignNameByAccountId(YBTApplication.getInstance(),bean.account_id);
    }

    /**
     * Preferences are left intact, so the next getLoginUser call rebuilds the same user from them.
     */
    public static void clearLoginUser() {
        loginUser = null;
    }

    /**
     * Plain ArrayList with no locking, so adding or removing listeners is unguarded across
     * threads.
     */
    public static List<INotifyUserSetChange> changeInterfaceList = new ArrayList<INotifyUserSetChange>();

    public static void addINotify(INotifyUserSetChange inotify) {
        changeInterfaceList.add(inotify);
    }

    public static void delINotify(INotifyUserSetChange inotify) {
        if (inotify != null && changeInterfaceList != null) changeInterfaceList.remove(inotify);
    }

    public static List<PhoneBookGroupBean> getPhoneBookClone() {
        List<PhoneBookGroupBean> clones = new ArrayList<PhoneBookGroupBean>();

        try {
            // PhoneBookUtils is asked to load the list only when it is null or empty, and no
            // semaphore is taken here.
            if (phonebookList == null || phonebookList.isEmpty()) {
                //需要读取一次
                PhoneBookUtils.ReadPhonebookFromDb(YBTApplication.getInstance());
            }

            // If phonebookList is still null, iterating it throws; the catch below swallows that
            // and any clone failure, so the caller gets an empty or partial list instead of an
            // error.
            for (PhoneBookGroupBean item : phonebookList) {
                clones.add(item.clone());
            }
        } catch (Exception e) {

        }

        return clones;
    }

    /**
     * 获取通讯录的指针，真正的数据哦
     */
    public static List<PhoneBookGroupBean> getPhoneBookPtr() {
        // Returns the shared list itself without taking semp, so callers that change it change the
        // phone book everyone else sees.
        if (phonebookList == null || phonebookList.isEmpty()) {
            //需要读取一次
            PhoneBookUtils.ReadPhonebookFromDb(YBTApplication.getInstance());
        }
        return phonebookList;
    }

    private static PhoneBookItemBean getUserItemBean(String accountid) {
        // Null, empty or "0" account ids return null before the lock is taken; "0" is also the
        // default account id from getLoginUser.
        if (phonebookList == null || accountid == null || accountid.length() == 0
                || accountid.equals("0"))
            return null;
        PhoneBookItemBean item = null;
        // acquired records whether the permit was actually obtained, so an interrupt during
        // acquire does not release a permit this thread never held.
        boolean acquired = false;
        try {
            semp.acquire();
            acquired = true;
            for (PhoneBookGroupBean group : phonebookList) {
                for (PhoneBookItemBean useritem : group.getMember_list_js()) {
                    if (accountid.equals(useritem.getAccountId())) {
                        item = useritem.clone();
                        break;
                    }
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (acquired)
                semp.release();
        }
        return item;
    }

    /**
     * 通过groupid及对应的accountid，获得通讯录成员数据
     */
    public static PhoneBookItemBean getUserItemBean(String groupid, String accountid) {
        // A null or "0" group id falls back to the search across all groups.
        if (groupid == null || "0".equals(groupid))
            return getUserItemBean(accountid);

        if (phonebookList == null || accountid == null || accountid.length() == 0
                || accountid.equals("0"))
            return null;
        PhoneBookItemBean item = null;
        try {
            semp.acquire();
            for (PhoneBookGroupBean group : phonebookList) {
                if (groupid.equals(group.getunitId())) {
                    for (PhoneBookItemBean useritem : group.getMember_list_js()) {
                        if (accountid.equals(useritem.getAccountId())) {
                            item = useritem.clone();
                            break;
                        }
                    }
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            semp.release();
        }
        return item;

    }

    /**
     * 通过通讯录的行号，获得数据哦
     *
     * @param group_pos
     * @param member_pos
     */
    public static PhoneBookItemBean getUserItemBean(int group_pos, int member_pos) {
        if (phonebookList == null) return null;
        PhoneBookItemBean item = null;
        try {
            semp.acquire();
            // Indexes are positions in phonebookList and in the group's member list; an
            // out-of-range index throws an exception that is not caught here, although the finally
            // block still releases the permit.
            item = phonebookList.get(group_pos).getMemberItem(member_pos)
                    .clone();
        } catch (InterruptedException e) {

            e.printStackTrace();
        } finally {
            semp.release();

        }

        return item;
    }

    public static void delActivity(Activity ac) {
        g_acList.remove(ac);
    }

    public static void delAllActivity() {
        // Iterates a snapshot, so an activity whose finish path calls delActivity does not disturb
        // the loop; clear then empties the list.
        for (Activity ac : g_acList) {
            ac.finish();
        }
        g_acList.clear();
    }

    /**
     * 通过类名获取activity
     *
     * @param activityname
     */
    public static Activity getActivityByName(String activityname) {

        for (Activity ac : g_acList) {
            // Substring match on the fully qualified class name, first match in insertion order;
            // for example "Main" matches both MainActivity and MainSettingActivity, and whichever
            // was added first is returned.
            if (ac.getClass().getName().contains(activityname)) return ac;
        }
        return null;
    }

    /**
     * 从内存中，获取用户信息，没有信息就去数据库,获取用户信息
     */
    public static UserBean getUserInfo() {
        // Prefers the cache; a database result is returned but not stored in loginUser.
        if (loginUser != null) return loginUser;
        return getUserInfoFromDb();
    }

    public static void resetLoginUser() {
        YBTApplication mapp = YBTApplication.getInstance();
        // Blanks the stored login fields; crypttype, loginone and the login-error flag are left as
        // they are.
        SharePrefUtil.saveString(mapp, Key_LoginUser, "");
        SharePrefUtil.saveString(mapp, Key_accountId, "");
        SharePrefUtil.saveString(mapp, Key_webId, "");
        SharePrefUtil.saveString(mapp, Key_password, "");
        SharePrefUtil.saveInt(mapp, Key_check, 0);
        SharePrefUtil.saveInt(mapp, Key_UserType, 0);



        // Passing null stores "default" in preferences and nulls the cached name, so the next
        // getUsername call reads and caches "default".
        setUsername(null);

        loginUser = null;
    }

    public static void clearPhoneBookList() {
        try {
            semp.acquire();
            if (null != phonebookList) {
                for (PhoneBookGroupBean pb : phonebookList) {
                    // Member lists and the outer list are emptied in place before the field is
                    // nulled, so any caller still holding these live objects sees them empty too.
                    pb.getMember_list_js().removeAll(pb.getMember_list_js());
                    pb.getMember_list_js().clear();
                }
                phonebookList.clear();
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            semp.release();
        }
        phonebookList = null;
    }

    /**
     * Same clearing as clearPhoneBookList without taking semp, for use where acquiring the
     * one-permit semaphore again would block.
     */
    public static void clearPhoneBookListNoLock() {
        if (null != phonebookList) {
            for (PhoneBookGroupBean pb : phonebookList) {
                pb.getMember_list_js().removeAll(pb.getMember_list_js());
                pb.getMember_list_js().clear();
            }
            phonebookList.clear();
        }
        phonebookList = null;
    }

    public static void superClearPhoneBookList() {
        if (null != phonebookList) {
            for (PhoneBookGroupBean pb : phonebookList) {
                pb.getMember_list_js().removeAll(pb.getMember_list_js());
                pb.getMember_list_js().clear();
            }
            phonebookList.clear();
        }
        phonebookList = null;
    }

    /**
     * 从数据库,获取用户信息
     */
    public static UserBean getUserInfoFromDb() {
        UserInfo_table table = new UserInfo_table(YBTApplication.getInstance());
        Cursor cursor = table.Query();
        if (cursor == null) return null;
        // Only the first row is read; null is returned when the query yields no cursor or no rows,
        // and the cursor is closed on both paths.
        if (cursor.moveToFirst()) {
            UserBean bean = new UserBean();
            bean.mobile = cursor.getString(cursor.getColumnIndex(UserInfo_table.MOBILE));
            bean.account_id = cursor.getString(cursor.getColumnIndex(UserInfo_table.ACCOUNT_ID));
            bean.password = cursor.getString(cursor.getColumnIndex(UserInfo_table.PWD));
            bean.is_check = cursor.getInt(cursor.getColumnIndex(UserInfo_table.IS_CHECK));
            bean.Web_id = cursor.getString(cursor.getColumnIndex(UserInfo_table.WEB_ID));
            bean.UserType = cursor.getInt(cursor.getColumnIndex(UserInfo_table.USER_TYPE));
            bean.token = cursor.getString(cursor.getColumnIndex(UserInfo_table.TOKEN));
            cursor.close();
            return bean;
        }
        cursor.close();
        return null;
    }

    /**
     * 设置保存用户信息
     */
    public static void setUserInfo(final UserBean bean) {
        UserInfo_table usertable = new UserInfo_table(YBTApplication.getInstance());
        // The existing row for this mobile supplies IS_CHECK, so the stored check state survives
        // re-login and a new mobile starts at 0; bean.is_check is not written to the table.
        Cursor cursor = usertable.QueryBy(UserInfo_table.MOBILE, bean.mobile);
        int isCheck = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                isCheck = cursor.getInt(cursor.getColumnIndex(UserInfo_table.IS_CHECK));
            }
            cursor.close();
            // The whole table is wiped before the insert, so it keeps one user row; the wipe runs
            // only when the query returned a cursor.
            usertable.removeAll();
        }
        ContentValues values = new ContentValues();
        values.put(UserInfo_table.MOBILE, bean.mobile);
        values.put(UserInfo_table.ACCOUNT_ID, bean.account_id);
        values.put(UserInfo_table.PWD, bean.password);
        values.put(UserInfo_table.IS_CHECK, isCheck);
        values.put(UserInfo_table.WEB_ID, bean.Web_id);
        values.put(UserInfo_table.USER_TYPE, bean.UserType);
        values.put(UserInfo_table.TOKEN, bean.token);
        usertable.insert(values);
        usertable.closeDb();
        // Runs after the database write, so the cache and preferences get the bean's own is_check
        // even when the table kept an older value.
        UserMethod.setLoginUser(bean);
    }

    /**
     * 更新群信息
     */
    public static void setQun2Db(YBT_GetUserGroupResult item) {
        if (item == null) return;
        if (item.qunlist == null) return;
        if (item.qunlist.data == null) return;
        // An empty group list returns early; this also keeps the id list built below non-empty,
        // because the delete at the end needs at least one id.
        if (item.qunlist.data.size() == 0) return;

        //更新数据库
        MessageMainpageTable mainTable = new MessageMainpageTable(YBTApplication.getInstance());
        List<ContentValues> contentList = new ArrayList<>();
        String qund = "";
        for (YBT_GetUserGroupResult.Qun_Struct struct : item.qunlist.data) {
            // sqlEscapeString quotes the id, so it can go straight into the SELECT and into the
            // NOT IN list used by the final delete.
            String qunIdLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(struct.qunId));
            //查询是否已经存在
            String sql = String.format("select * from %s where %s = %s and %s = %d", MessageMainpageTable.getT_NAME(), MessageMainpageTable.MESSAGE_ID, qunIdLiteral,
                    MessageMainpageTable.MESSAGE_TYPE, (struct.qunType + 2));
            Cursor cursor = mainTable.QueryBySQL(sql);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                cursor.getColumnIndex(MessageMainpageTable.ID);
                int id = cursor.getInt(cursor.getColumnIndex(MessageMainpageTable.ID));
                //存在则更新
                ContentValues up_values = new ContentValues();
                up_values.put(MessageMainpageTable.MESSAGE_IMAGE, struct.qunImageUrl);
                up_values.put(MessageMainpageTable.MESSAGE_NAME, struct.qunName);
                up_values.put(MessageMainpageTable.MESSAGE_TYPE, (struct.qunType + 2));
                up_values.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
                up_values.put(MessageMainpageTable.MEMBERCOUNT, struct.memberCount);
                up_values.put(MessageMainpageTable.MESSAGE_QUN_MANAGEID, struct.qunManagerId);
                // Existing rows are updated at once, while new rows are collected and written in
                // one batch after the loop.
                mainTable.updateBy(up_values, MessageMainpageTable.ID, String.valueOf(id));

            } else {
                //不存在则插入数据
                ContentValues c_values = new ContentValues();
                c_values.put(MessageMainpageTable.MESSAGE_ID, struct.qunId);
                c_values.put(MessageMainpageTable.MESSAGE_IMAGE, struct.qunImageUrl);
                c_values.put(MessageMainpageTable.MESSAGE_NAME, struct.qunName);
                c_values.put(MessageMainpageTable.MESSAGE_TYPE, (struct.qunType + 2));
                c_values.put(MessageMainpageTable.MESSAGE_CONTENT, "");
                c_values.put(MessageMainpageTable.MESSAGE_READABLE, 1);
                c_values.put(MessageMainpageTable.MESSAGE_TOP, 0);
                c_values.put(MessageMainpageTable.MESSAGE_TIME, "");
                c_values.put(MessageMainpageTable.MESSAGE_TOP_TIME, "");
                c_values.put(MessageMainpageTable.MESSAGE_QUN_FLAG, "1");
                c_values.put(MessageMainpageTable.MEMBERCOUNT, struct.memberCount);
                c_values.put(MessageMainpageTable.MESSAGE_QUN_MANAGEID, struct.qunManagerId);
                // Only rows for qunType 0 are inserted with MESSAGE_SHOW "1"; other types start
                // hidden, and updates never change this flag.
                if (struct.qunType == 0)
                    c_values.put(MessageMainpageTable.MESSAGE_SHOW, "1");
                else
                    c_values.put(MessageMainpageTable.MESSAGE_SHOW, "0");
                contentList.add(c_values);
            }
            // Builds a comma-separated list of quoted ids; for ids 11 and 12 it becomes '11','12',
            // and the trailing comma is removed below.
            qund += qunIdLiteral + ",";
            cursor.close();
        }
        mainTable.muliteInsert(contentList);
        mainTable.closeDb();
        //删除多余数据
        qund = qund.substring(0, qund.length() - 1);
        // Deletes group rows of type 2 or 3 whose id was not in this server list, so groups the
        // user has left are dropped from the main page table.
        String sql = String.format("delete from %s where %s not in(%s) and (%s=2 or %s = 3)",
                mainTable.getTableName(), MessageMainpageTable.MESSAGE_ID, qund, MessageMainpageTable.MESSAGE_TYPE, MessageMainpageTable.MESSAGE_TYPE);
        mainTable.exec(sql);
    }

    /**
     * 获取通讯录成员所在的组
     */
    public final static PhoneBookGroupBean getItemGroupInfo(PhoneBookItemBean item) {
        if (phonebookList == null) return null;

        try {
            // Returns the live group object, not a clone; the permit is released in finally before
            // the return value reaches the caller.
            semp.acquire();
            for (PhoneBookGroupBean group : phonebookList) {
                if (group.getunitId().equals(item.getGroupId())) {
                    return group;
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            semp.release();
        }
        return null;

    }


    /**
     * 清除通讯录中指定的StudentID数据
     */
    public static void delStudent(PhoneBookItemBean item) {
        try {
            semp.acquire();
            if (phonebookList != null)
            for (PhoneBookGroupBean group : phonebookList) {
                // In memory, members are removed only from the item's own group, matched by
                // student id; members with a null student id are kept.
                if (group.getunitId().equals(item.getGroupId())) {
                    Iterator<PhoneBookItemBean> iter = group.getMember_list_js().iterator();
                    while (iter.hasNext()) {
                        PhoneBookItemBean moveStudent = iter.next();
                        if (moveStudent.getStudentId() != null && moveStudent.getStudentId().equals(item.getStudentId())) {
                            iter.remove();
                        }
                    }
                }
            }

            PhoneBookUser_Table table = new PhoneBookUser_Table(YBTApplication.getInstance());
            // The database delete filters only by student id, so it removes that student's rows in
            // every group; it runs while the permit is still held.
            table.deleteBy(PhoneBookUser_Table.STUDENT_ID, item.getStudentId());
            table.closeDb();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            semp.release();
        }

    }

    /**
     * 获取登录用户的加密类型
     */
    public static String getCrypttype() {
        if (Crypttype == null) {
            YBTApplication mapp = YBTApplication.getInstance();
            // A missing preference is cached as "", and later calls return that cache without
            // reading preferences again.
            Crypttype = SharePrefUtil.getString(mapp, Key_crypttype, "");
        }
        return Crypttype;
    }

    /**
     * 设置登录用户的加密类型
     */
    public static void setCrypttype(String Crypttype1) {
        YBTApplication mapp = YBTApplication.getInstance();
        // Null is ignored, leaving both the cache and the stored value unchanged.
        if (Crypttype1 == null) return;
        Crypttype = Crypttype1;
        SharePrefUtil.saveString(mapp, Key_crypttype, Crypttype1);
    }

    /**
     * 获取用户名，未设置时返回"default"
     */
    public static String getUsername() {
        YBTApplication mapp = YBTApplication.getInstance();
        if (username == null) {
            username = SharePrefUtil.getString(mapp, Key_userName, "");
        }
        // Both an empty stored name and a missing key end up returning "default".
        if (username != null && username.length() > 0) return username;
        return "default";
    }


    /**
     * 保存UserName，为null时存储"default"
     *
     * @param username1
     */
    public static void setUsername(String username1) {
        // An explicit "default" is ignored entirely, so the cache and the stored name keep their
        // current values.
        if ("default".equals(username1)) return;

        String savedName = username1 != null ? username1 : "default";
        SharePrefUtil.saveString(YBTApplication.getInstance(), Key_userName, savedName);
        UserMethod.username = username1;
    }
}
