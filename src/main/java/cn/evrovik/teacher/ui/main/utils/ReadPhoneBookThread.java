/*
 * Loads the teacher's phone book on a background thread, either from the local database or, at
 * most once per time bucket, from two chained network requests. When bLock is set, a semaphore
 * shared by all instances lets only one locking thread load at a time. In the network path, run
 * starts a Looper, sends the class-list request and blocks in Looper.loop. The success and failure
 * callbacks then write the database tables, request the unit list, and finally release the permit,
 * post endMsg to the handler and quit the looper.
 */
package cn.evrovik.teacher.ui.main.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookStuBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.PhoneBookStu_Table;
import cn.evrovik.teacher.db.PhoneBookTeacher_Table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.network.YBT_GetClassListRequest;
import cn.evrovik.teacher.ui.main.network.YBT_GetClassListResult;
import cn.evrovik.teacher.ui.main.network.YBT_GetUnitListRequest;
import cn.evrovik.teacher.ui.main.network.YBT_GetUnitListResult;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.util.DesUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class ReadPhoneBookThread extends Thread implements ResultInterface {
    /**
     * Call ids passed to the requests and read back through getCallid() in the callbacks to tell
     * the class-list reply from the unit-list reply.
     */
    private final int GETCLASSLIST = 1;
    private final int GETUNITLIST = 2;
    /**
     * Optional; when non-null it receives one endMsg message, carrying tag as obj, each time a
     * load finishes on any path.
     */
    private Handler hander;
    /**
     * Set only in the network path of run; stays null in the database path, which is why
     * quitLooper checks it.
     */
    private Looper looper;
    /**
     * Forced to true by run whenever bGetFromNet reports the stored refresh time as stale, so
     * passing false only limits network use within the current bucket.
     */
    private boolean bNetFlush;
    /**
     * When true, the database path rereads the tables even if UserMethod.phonebookList is already
     * loaded.
     */
    private boolean bDbFlush = false;

    private Context ctx;
    /**
     * Defaults to true; only the second constructor can turn it off, in which case the thread
     * never acquires or releases semp.
     */
    private boolean bLock = true;
    public int beginMsg = 9;
    public int endMsg = 10;
    public String lastNetTimeTag = "pbNetTag";
    public Object tag = null;
    /**
     * Static with one permit, so all locking instances in the process share it and load one after
     * another. Whoever acquires it must release it once, in run, a callback or destroy.
     */
    private final static Semaphore semp = new Semaphore(1);

    /**
     * Uses the defaults bLock = true and bDbFlush = false.
     */
    public ReadPhoneBookThread(Handler h, boolean bNetFlush, int beginMsg,
                               int endMsg, Object tag) {
        ctx = YBTApplication.getInstance();
        this.hander = h;
        this.bNetFlush = bNetFlush;
        this.beginMsg = beginMsg;
        this.endMsg = endMsg;
        this.tag = tag;
        // Must run after ctx is set, because the key it builds is used with ctx by the
        // refresh-time methods.
        initFlushNetTag();
    }

    public ReadPhoneBookThread(Handler h, boolean Lock, boolean bNetFlush,
                               int beginMsg, int endMsg, Object tag) {
        this.bLock = Lock;
        ctx = YBTApplication.getInstance();
        this.hander = h;
        this.bNetFlush = bNetFlush;
        this.beginMsg = beginMsg;
        this.endMsg = endMsg;
        this.tag = tag;
        initFlushNetTag();
    }

    public ReadPhoneBookThread(boolean dbFlush, Handler h, boolean bNetFlush, int beginMsg,
                               int endMsg, Object tag) {
        ctx = YBTApplication.getInstance();
        this.hander = h;
        this.bNetFlush = bNetFlush;
        this.beginMsg = beginMsg;
        this.endMsg = endMsg;
        this.bDbFlush = dbFlush;
        this.tag = tag;
        initFlushNetTag();
    }

    public void initFlushNetTag() {
        UserBean curUser = UserMethod.getLoginUser();
        if (curUser != null) {
            // Makes the refresh-time key per user, so switching accounts does not reuse another
            // user's timestamp. Without a login user the key stays "pbNetTag".
            lastNetTimeTag = curUser.mobile + "fleshPhonebookTime";
        }
    }

    /**
     * @Description:保存上次更新时间
     */
    public void setNetFlushTime() {
        // Called only after a successful write, so a failed or rejected request leaves the old
        // time in place and the next run tries the network again.
        String now = TimeUtil.Now();
        SharePrefUtil.saveString(ctx, lastNetTimeTag, now);
    }

    public String getNetFlushTime() {
        // Returns an empty string when nothing has been saved, which bGetFromNet treats as stale.
        String last = SharePrefUtil.getString(ctx, lastNetTimeTag, "");
        return last;
    }

    /**
     * Splits each day into two buckets, hours 00–05 ("1") and 06–23 ("2"), and asks for a network
     * refresh whenever the stored bucket differs from the current one. For example, stored hour 05
     * and current hour 07 on the same date give "1" versus "2", so it returns true. Stored 07 and
     * current 23 are both "2", so it returns false.
     */
    public boolean bGetFromNet() {
        String last = getNetFlushTime();
        // Timestamps shorter than 14 characters, including the empty default, skip the comparison
        // and force a network load.
        if (last != null && last.length() >= 14) {
            // Assumes the date occupies the first 10 characters and the two-digit hour sits at
            // positions 11–12 of the stored string.
            String lastdate = last.substring(0, 10);
            int hour = Integer.parseInt(last.substring(11, 13));
            String night = "2";
            if (hour < 6) {
                night = "1";
            }
            String now = TimeUtil.Now();
            String nowdate = now.substring(0, 10);
            hour = Integer.valueOf(now.substring(11, 13));
            String nownight = "2";
            if (hour < 6) {
                nownight = "1";
            }

            if ((lastdate + night).equals(nowdate + nownight)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first cached group of class type. Otherwise it only makes sure
     * UserMethod.phonebookList is non-null, without reading any table.
     */
    public void ReadClistListFromDb() {
        if (UserMethod.phonebookList != null) {
            for (PhoneBookGroupBean gb : UserMethod.phonebookList) {
                if (gb.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
                    return;
                }
            }
        }
        if (UserMethod.phonebookList == null) {
            UserMethod.phonebookList = new ArrayList<PhoneBookGroupBean>();
        }
    }

    public void ReadClistListFromNet() {
        // 统一班级请求
        UserBean bean = UserMethod.getLoginUser();
        // The GETCLASSLIST id routes the reply to the class branch of onSuccessResult or
        // onFailResult on this object.
        YBT_GetClassListRequest requests = new YBT_GetClassListRequest(
                GETCLASSLIST, bean.account_id, bean.Web_id);
        requests.setIcallback(this);
        requests.sendRequest("post", false);
    }

    public void ReadUnitListFromDb() {
        if (UserMethod.phonebookList != null) {
        }
    }

    /**
     * Called from the class success callback, or from the class failure callback for UserType 0 or
     * 9, so it is the second step of a network load.
     */
    public void ReadUnitListFromNet() {
        UserBean bean = UserMethod.getLoginUser();
        YBT_GetUnitListRequest requests = new YBT_GetUnitListRequest(
                GETUNITLIST, bean.account_id, bean.Web_id);
        requests.setIcallback(this);
        requests.sendRequest("post", false);
    }

    /**
     * Clears the in-memory list and empties the group, user and student tables. The group table
     * holds both class and unit groups, so unit group rows are also removed and must be rewritten
     * by WriteUnitListResult2Db.
     */
    public void DeletePhoneBook() {
        UserMethod.superClearPhoneBookList();
        PhoneBookGroup_table pbgrouptable = new PhoneBookGroup_table(ctx);
        pbgrouptable.removeAll();
        pbgrouptable.closeDb();

        PhoneBookUser_Table userTable = new PhoneBookUser_Table(ctx);
        userTable.removeAll();
        userTable.closeDb();

        PhoneBookStu_Table stuTable = new PhoneBookStu_Table(ctx);
        stuTable.removeAll();
        stuTable.closeDb();
    }

    /**
     * Empties only the teacher table; unit group rows are not touched here.
     */
    public void deleteUnitPhoneBook() {
        PhoneBookTeacher_Table pbteachertable = new PhoneBookTeacher_Table(ctx);
        pbteachertable.removeAll();
        pbteachertable.closeDb();
    }

    @Override
    public void run() {
        try {
            if (bLock) {
                // Blocks while another locking instance holds the permit.
                semp.acquire();
                YBTLog.d("ybt-lock", "加锁");
            }
        } catch (InterruptedException e) {
            YBTLog.d("ybt-lock", "解锁");
            // If interrupted while waiting, waits again without interruption, so the code below
            // always runs holding the permit that some later path releases.
            semp.acquireUninterruptibly();
            e.printStackTrace();
        }
        // 是否从网络更新
        if (bGetFromNet()) {
            bNetFlush = true;
        }
        if (bNetFlush) {
            // The Looper keeps this thread alive and waiting after the asynchronous request is
            // sent. The callbacks end it through quitLooper.
            Looper.prepare();
            looper = Looper.myLooper();
            ReadClistListFromNet();
            // Blocks until quitLooper is called from one of the callbacks. The permit is released
            // there, not here.
            Looper.loop();
        } else {
            YBTLog.d("ybt-lock", "ReadPhonebookFromDb2");
            // Skips the database read when the list is already cached, unless bDbFlush forces it.
            if (UserMethod.phonebookList == null || bDbFlush) {
                PhoneBookUtils.ReadPhonebookFromDb(ctx);
            }
            YBTLog.d("ybt-lock", "ReadPhonebookFromDb");
            // In the database path the permit is released here, before the handler is notified.
            if (bLock) {
                semp.release();
                YBTLog.d("ybt-lock", "解锁");
            }
            if (hander != null) {
                Message msg = new Message();
                msg.what = endMsg;
                msg.obj = tag;
                hander.sendMessage(msg);
            }
        }
        // This subclass is built without a Runnable target, so Thread.run has nothing to call and
        // this returns at once.
        super.run();
    }

    /**
     * Stops the Looper started in run so that Looper.loop returns and the thread can finish. With
     * no looper, as in the database path, it does nothing.
     */
    private void quitLooper() {
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * Lets a caller give back the shared permit from outside the thread. It releases whenever
     * bLock is set, whether or not this instance still holds it.
     */
    public void destroy() {
        YBTLog.d("ybt-lock", "解锁");
        if (bLock) {
            semp.release();
        }
    }

    public void WriteClassListResult2Db(YBT_GetClassListResult result) {
        Intent intent = new Intent();
        // Sends a group-change broadcast before any row is written.
        intent.setAction("cn.evrovik.teacher.fragment.message.MessageFragment.QunChangeReciver");
        if (ctx == null) {
            ctx = YBTApplication.getInstance();
        }
        ctx.sendBroadcast(intent);
        try {
            new DesUtils();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String type = String.valueOf(PhoneBookGroup_table.GROUP_CLASS);

        List<ContentValues> user_values_list = new ArrayList<ContentValues>();
        List<ContentValues> stu_values_list = new ArrayList<ContentValues>();
        // Group rows are inserted one by one inside the loop, while user and student rows are
        // collected and inserted in two batches after it.
        PhoneBookGroup_table pbgrouptable = new PhoneBookGroup_table(ctx);
        // DeletePhoneBook has just cleared this list, so the class groups added below are appended
        // to it.
        if (UserMethod.phonebookList == null) {
            UserMethod.phonebookList = new ArrayList<PhoneBookGroupBean>();
        }
        if (result.classlist != null && result.classlist.data != null
                && result.classlist.data.size() > 0) {
            // 班级
            for (YBT_GetClassListResult.ClassInfo item : result.classlist.data) {
                PhoneBookGroupBean group = new PhoneBookGroupBean();
                // Null entries are skipped; the group created just above is then dropped.
                if (item == null)
                    continue;
                group.setunitId(item.unitId);
                group.setunitName(item.unitName);
                group.setOrgId(item.orgId);
                group.setOrgName(item.orgName);
                group.setGroup_type(PhoneBookGroup_table.GROUP_CLASS);
                group.setManagerId(item.managerTeacherId);
                ContentValues values = new ContentValues();
                values.put(PhoneBookGroup_table.UNIT_ID, group.getunitId());
                values.put(PhoneBookGroup_table.UNIT_NAME, group.getunitName());
                values.put(PhoneBookGroup_table.ORG_ID, group.getOrgId());
                values.put(PhoneBookGroup_table.ORG_NAME, group.getOrgName());
                values.put(PhoneBookGroup_table.TYPE, type);
                values.put(PhoneBookGroup_table.MANAGER_ID,
                        group.getManagerId());
                pbgrouptable.insert(values);

                // The head teacher is added to the in-memory group only; no row for them goes to
                // the user table.
                PhoneBookItemBean mbean = new PhoneBookItemBean();
                mbean.setName(item.managerTeacherName);
                mbean.setMobile(item.managerTeacherMob);
                mbean.setConnectorId(item.managerTeacherId);
                mbean.setAccountId(item.managerAccountId);
                mbean.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
                mbean.setGroupId(group.getunitId());
                mbean.setFace_url(item.managerImageUrl);
                group.addMember(mbean);

                if (item.unitPersons != null) {
                    for (YBT_GetClassListResult.StudentInfo user : item.unitPersons) {

                        PhoneBookStuBean stubean = new PhoneBookStuBean();
                        stubean.studentId = user.studentId;
                        stubean.studentName = user.studentName;

                        // A student with no connectors gets no student row and is not added to
                        // member_list_stu. The group itself is still kept.
                        if (user.connectors != null && user.connectors.size() > 0) {
                            for (YBT_GetClassListResult.Connector connector : user.connectors) {
                                // 班级成员
                                PhoneBookItemBean ubean = new PhoneBookItemBean();
                                ubean.setConnectorId(connector.connectorId);
                                ubean.setMobile(connector.connectorMobile);
                                ubean.setName(connector.connectorName);
                                ubean.setConnectorFlag(connector.connectorFlag);
                                ubean.setStudentId(user.studentId);
                                ubean.setStudentName(user.studentName);
                                ubean.setGroupId(group.getunitId());
                                ubean.setTeacheFlag(PhoneBookItemBean.FLAG_USER);
                                ubean.setAccountId(connector.connectorAccountId);
                                ubean.setFace_url(connector.connectorImageUrl);
                                ubean.setConnectorFlag(connector.connectorFlag);
                                ubean.setGroupId(group.getunitId());
                                ubean.setRelationname(connector.relationName);
                                ubean.setRelationno(connector.relationno);
                                ubean.setRelationship(connector.relationship);
                                ubean.selectFlag = 0;
                                stubean.connectorList.add(ubean);

                                // 班级成员表数据
                                ContentValues user_values = new ContentValues();
                                user_values.put(PhoneBookUser_Table.ACCOUNT_ID,
                                        connector.connectorAccountId);
                                user_values.put(PhoneBookUser_Table.GROUP_ID, group.getunitId());
                                user_values.put(PhoneBookUser_Table.FACE_URL,
                                        connector.connectorImageUrl);
                                user_values.put(PhoneBookUser_Table.MOBILE,
                                        connector.connectorMobile);
                                user_values.put(PhoneBookUser_Table.NAME, connector.connectorName);
                                user_values.put(PhoneBookUser_Table.CONNECTOR_ID,
                                        connector.connectorId);
                                user_values.put(PhoneBookUser_Table.CONNECTOR_FLAG,
                                        connector.connectorFlag);
                                user_values.put(PhoneBookUser_Table.STUDENT_ID, user.studentId);
                                user_values.put(PhoneBookUser_Table.LXY_ORDER, connector.relationno);
                                user_values.put(PhoneBookUser_Table.STUDENT_NAME,
                                        user.studentName);
                                user_values.put(PhoneBookUser_Table.RELATIONNAME,
                                        connector.relationName);
                                user_values.put(PhoneBookUser_Table.RELATIONNO,
                                        connector.relationno);
                                user_values.put(PhoneBookUser_Table.RELATIONSHIP,
                                        connector.relationship);
                                user_values_list.add(user_values);
                            }

                            // One student row per student that has connectors, written after all
                            // of that student's user rows have been queued.
                            ContentValues stu_value = new ContentValues();
                            stu_value.put(PhoneBookStu_Table.STUDENT_ID, user.studentId);
                            stu_value.put(PhoneBookStu_Table.STUDENT_NAME, user.studentName);
                            stu_value.put(PhoneBookStu_Table.GROUP_ID, group.getunitId());
                            stu_values_list.add(stu_value);
                            group.member_list_stu.add(stubean);
                        }
                    }
                }
                // Each non-null class becomes a group in the cached list, even if none of its
                // students were kept.
                UserMethod.phonebookList.add(group);
            }
        }

        PhoneBookUser_Table userTabloe = new PhoneBookUser_Table(ctx);
        userTabloe.muliteInsert(user_values_list);
        PhoneBookStu_Table stuTable = new PhoneBookStu_Table(ctx);
        stuTable.muliteInsert(stu_values_list);

        userTabloe.closeDb();
        stuTable.closeDb();

        // Stamps the refresh time even when the class list was empty.
        setNetFlushTime();

    }

    public void WriteUnitListResult2Db(YBT_GetUnitListResult result) {
        // Writes nothing and leaves the refresh time unchanged unless the data list is non-empty
        // and resultCode is 1.
        if (result.units != null && result.units.data != null
                && result.units.data.size() != 0) {
            if (result.units.resultCode != 1) {
                return;
            }
            DesUtils des = null;
            try {
                des = new DesUtils();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            List<ContentValues> valueslist = new ArrayList<ContentValues>();
            String type = String.valueOf(PhoneBookGroup_table.GROUP_UNIT);
            // Unit groups are built in memory but never added to UserMethod.phonebookList here.
            // onSuccessResult calls PhoneBookUtils.ReadPhonebookFromDb right after this method.
            PhoneBookGroup_table pbgrouptable = new PhoneBookGroup_table(ctx);
            for (YBT_GetUnitListResult.School_unit unit : result.units.data) {
                PhoneBookGroupBean group = new PhoneBookGroupBean();
                group.setunitId(unit.unitId);
                group.setunitName(unit.unitName);
                group.setUnitVersion(unit.unitVersion);
                group.setOrgId(unit.orgId);
                group.setOrgName(unit.orgName);
                group.setGroup_type(PhoneBookGroup_table.GROUP_UNIT);

                ContentValues values = new ContentValues();
                values.put(PhoneBookGroup_table.UNIT_ID, group.getunitId());
                values.put(PhoneBookGroup_table.UNIT_NAME, group.getunitName());
                // Unlike class groups, unit groups carry a version and have no manager id.
                values.put(PhoneBookGroup_table.UNIT_VERSION, unit.unitVersion);
                values.put(PhoneBookGroup_table.ORG_ID, group.getOrgId());
                values.put(PhoneBookGroup_table.ORG_NAME, group.getOrgName());
                values.put(PhoneBookGroup_table.TYPE, type);
                pbgrouptable.insert(values);
                // A unit with no unitPersons still gets its group row, with no teachers.
                if (unit.unitPersons != null)
                for (YBT_GetUnitListResult.Teacher item : unit.unitPersons) {
                    PhoneBookItemBean mbean = new PhoneBookItemBean();
                    mbean.setConnectorId(item.teacherId);
                    mbean.setMobile(item.teacherMob);
                    mbean.setName(item.teacherName);
                    mbean.setVersion(item.teacherVersion);
                    mbean.setTeacheFlag(PhoneBookItemBean.FLAG_TEACHER);
                    mbean.setFace_url(item.teacherImageUrl);
                    mbean.setAccountId(item.teacherAccountId);
                    mbean.setGroupId(group.getunitId());
                    mbean.selectFlag = 0;
                    group.addMember(mbean);

                    ContentValues user_values = new ContentValues();
                    user_values.put(PhoneBookTeacher_Table.ACCOUNT_ID, item.teacherAccountId);
                    user_values.put(PhoneBookTeacher_Table.GROUP_ID, group.getunitId());
                    user_values.put(PhoneBookTeacher_Table.FACE_URL, item.teacherImageUrl);
                    // On every branch the mobile number is stored exactly as received.
                    if (des != null) {
                        try {
                            user_values.put(PhoneBookTeacher_Table.MOBILE, item.teacherMob);
                        } catch (Exception e) {
                            user_values.put(PhoneBookTeacher_Table.MOBILE, item.teacherMob);
                            e.printStackTrace();
                        }
                    } else {
                        user_values.put(PhoneBookTeacher_Table.MOBILE, item.teacherMob);
                    }
                    user_values.put(PhoneBookTeacher_Table.NAME, item.teacherName);
                    user_values.put(PhoneBookTeacher_Table.VERSION, item.teacherVersion);
                    user_values.put(PhoneBookTeacher_Table.TEACHER_ID, item.teacherId);
                    valueslist.add(user_values);
                }

            }
            // All teacher rows for all units are inserted in one batch after the loop.
            PhoneBookTeacher_Table teacherTable = new PhoneBookTeacher_Table(
                    ctx);
            teacherTable.muliteInsert(valueslist);
            teacherTable.closeDb();
            setNetFlushTime();
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase base) {

        UserMethod.getLoginUser();
        // Class success clears and rewrites the class data, then chains the unit request while
        // keeping the permit and the looper. Unit replies always finish the load.
        switch (base.getCallid()) {
            case GETCLASSLIST:
                YBT_GetClassListResult result = (YBT_GetClassListResult) base;
                // Both checks must hold: resultCode 1 and the message text "success". Any other
                // reply ends the load and keeps the old tables.
                if ((result.classlist.resultCode == 1)
                        && "success".equals(result.classlist.getResultMsg())) {
                    // The tables and cached list are cleared before the new class data is written,
                    // so the write rebuilds them from scratch instead of adding to old rows.
                    DeletePhoneBook();
                    PhoneBookUtils.ReadQun(ctx);
                    WriteClassListResult2Db(result);
                    // The permit and looper stay held; the load ends only in the GETUNITLIST
                    // branch of one of the callbacks.
                    ReadUnitListFromNet();
                } else {
                    // Ends a load that got a class reply without success: releases the permit,
                    // notifies the handler, then lets run return.
                    if (bLock) {
                        semp.release();
                    }
                    if (hander != null) {
                        Message msg2 = new Message();
                        msg2.what = endMsg;
                        msg2.obj = tag;
                        hander.sendMessage(msg2);
                    }
                    quitLooper();
                }

                break;
            case GETUNITLIST:
                YBT_GetUnitListResult unitresult = (YBT_GetUnitListResult) base;
                if ((unitresult.units.resultCode == 1)
                        && "success".equals(unitresult.units.getResultMsg())) {
                    deleteUnitPhoneBook();
                    WriteUnitListResult2Db(unitresult);
                    // Runs only after both the class and unit writes, so it sees the new rows.
                    PhoneBookUtils.ReadPhonebookFromDb(ctx);
                }
                // Runs whether or not the unit reply succeeded; a rejected unit reply leaves the
                // teacher table and refresh time as they were.
                YBTLog.d("ybt-lock", "解锁");
                if (bLock) {
                    semp.release();
                }
                if (hander != null) {
                    Message msg2 = new Message();
                    msg2.obj = tag;
                    msg2.what = endMsg;
                    hander.sendMessage(msg2);
                }
                quitLooper();
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase base) {
        switch (base.getCallid()) {
            case GETCLASSLIST:
                UserBean bean = UserMethod.getLoginUser();
                // Users of type 0 or 9 still go on to the unit request after the class request
                // fails, so the lock and looper stay held. Other users end the load with no tables
                // changed.
                if (bean.UserType == 0 || bean.UserType == 9) {
                    ReadUnitListFromNet();
                } else {
                    if (hander != null) {
                        Message msg2 = new Message();
                        msg2.what = endMsg;
                        msg2.obj = tag;
                        hander.sendMessage(msg2);
                    }
                    YBTLog.d("ybt-lock", "解锁");
                    if (bLock) {
                        semp.release();
                    }
                    quitLooper();
                }
                break;
            case GETUNITLIST:
                // A failed unit request ends the load without deleting or writing any table, so
                // the data already stored stays in place.
                if (hander != null) {
                    Message msg2 = new Message();
                    msg2.what = endMsg;
                    msg2.obj = tag;
                    hander.sendMessage(msg2);
                }
                YBTLog.d("ybt-lock", "解锁");
                if (bLock) {
                    semp.release();
                }
                quitLooper();
                break;
        }

    }

    /**
     * Required by ResultInterface; the request start needs no action here.
     */
    @Override
    public void onStartResult(int callid, Object exparam) {

    }

    /**
     * Required by ResultInterface; stopping is not handled here, and only the success and failure
     * callbacks release the permit and quit the looper.
     */
    @Override
    public void onStopResult(int callid, Object exparam) {

    }

}
