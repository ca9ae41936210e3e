/*
 * Fetches member info for the id passed in the intent extra dataj and writes the returned name and
 * avatar URL into the local phone book and message list tables. onStartCommand stores the optional
 * PushNewUserBean and sends the request. onSuccessResult keeps the response in item and, on result
 * code 1, calls updateDataFromDB, which reads both fields. Without a PushNewUserBean the avatar is
 * refreshed by account id across several tables; with one, existing rows found by the contact id
 * from its cmd are rewritten. A pbdb_change broadcast announces the change, and the service stops
 * after any response.
 */
package cn.evrovik.teacher.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.db.PhoneBookFriend_Table;
import cn.evrovik.teacher.db.PhoneBookTeacher_Table;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.push.bean.PushNewUserBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetMemberInfoRequest;
import cn.evrovik.teacher.ui.phonebook.network.YBT_GetMemberInfoResult;

public class UpdateMemberInfoService extends JobService implements ResultInterface {
    private static int REQUEST_CODE_GETMEMBETINFO = 1;
    /**
     * Response of the last successful request, read by updateDataFromDB.
     */
    YBT_GetMemberInfoResult item;


    @Override
    public boolean onStartJob(final JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Set from the intent on each start; null selects the avatar-refresh path in updateDataFromDB.
     */
    PushNewUserBean newUserBean = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent or no dataj extra nothing is requested, and stopSelf is not called
        // here.
        if (intent == null || intent.getStringExtra("dataj") == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        newUserBean = (PushNewUserBean) intent.getSerializableExtra("PushNewUserBean");

        // Sends request code 1 with the dataj value as the member to look up.
        YBT_GetMemberInfoRequest request = new YBT_GetMemberInfoRequest(REQUEST_CODE_GETMEMBETINFO, intent.getStringExtra("dataj"));
        request.setIcallback(this);
        request.sendRequest("post", false);


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStartResult(int requestCode, Object o) {

    }

    @Override
    public void onSuccessResult(HttpResultBase hrb) {
        item = (YBT_GetMemberInfoResult) hrb;
        // Only result code 1 updates the database; any other code, and any failure, just stops the
        // service.
        if (1 == item.messageresult.getResultCode()) {
            String accountId = item.messageresult.data.basicData.accountId;
            updateDataFromDB(accountId);

        }
        // Runs after updateDataFromDB returns, so the database writes and the broadcast finish
        // first.
        stopSelf();
    }

    @SuppressWarnings("resource")
    private void updateDataFromDB(String accountId) {
        // Avatar-refresh path: each table is written only when imageUrl is present, and rows are
        // matched by account id, so existing rows change but none are inserted.
        if (newUserBean == null) {
            PhoneBookUser_Table user_table = new PhoneBookUser_Table(getApplicationContext());
            ContentValues cv = new ContentValues();
            if (item != null
                    && item.messageresult != null
                    && item.messageresult.data.basicData != null
                    && item.messageresult.data.basicData.imageUrl != null) {
                cv.put(PhoneBookUser_Table.FACE_URL, item.messageresult.data.basicData.imageUrl);
                user_table.updateBy(cv, PhoneBookUser_Table.ACCOUNT_ID, accountId);
            }

            PhoneBookTeacher_Table teacher_table = new PhoneBookTeacher_Table(this);
            ContentValues cv1 = new ContentValues();
            if (item.messageresult.data.basicData.imageUrl != null) {
                cv1.put(PhoneBookTeacher_Table.FACE_URL, item.messageresult.data.basicData.imageUrl);
                teacher_table.updateBy(cv1, PhoneBookTeacher_Table.ACCOUNT_ID, accountId);
            }
            PhoneBookFriend_Table phonebookFriend_table = new PhoneBookFriend_Table(this);
            ContentValues cv3 = new ContentValues();
            if (item.messageresult.data.basicData.imageUrl != null) {
                cv3.put(PhoneBookFriend_Table.IMAGURL, item.messageresult.data.basicData.imageUrl);
                phonebookFriend_table.updateBy(cv3, PhoneBookFriend_Table.ACCOUNT, accountId);
            }
            MessageMainpageTable message_table = new MessageMainpageTable(this);
            ContentValues cv2 = new ContentValues();
            // The name is put into the values but written only together with the image, since the
            // update below runs only when imageUrl is non-null.
            cv2.put(MessageMainpageTable.MESSAGE_NAME, item.messageresult.data.basicData.userName);
            if (item.messageresult.data.basicData.imageUrl != null) {
                cv2.put(MessageMainpageTable.MESSAGE_IMAGE, item.messageresult.data.basicData.imageUrl);
                // Only message-list rows of type 4 for this account are touched.
                message_table.updateBy(cv2, MessageMainpageTable.MESSAGE_ID, accountId,
                        MessageMainpageTable.MESSAGE_TYPE, "4");
            }
        } else {
            if (newUserBean.cmd != null) {// 联系人发生变化
                if (newUserBean.cmd.userXxtId == null || "0".equals(newUserBean.cmd.userXxtId))
                    return;// 没有有效id的用户不处理
                if ("2".equals(newUserBean.cmd.userType)) {// 朋友（亲友信息表）
                    PhoneBookUser_Table user_table = new PhoneBookUser_Table(getApplicationContext());
                    ContentValues cv = new ContentValues();
                    // ACCOUNT_ID and CONNECTOR_ID are written into the row as well, so the matched
                    // row is linked to the account id from the response.
                    cv.put(PhoneBookUser_Table.ACCOUNT_ID, accountId);
                    cv.put(PhoneBookUser_Table.CONNECTOR_ID, newUserBean.cmd.userXxtId);
                    if (item.messageresult.data.basicData.userName != null)
                        cv.put(PhoneBookUser_Table.NAME, item.messageresult.data.basicData.userName);
                    if (item.messageresult.data.basicData.imageUrl != null)
                        cv.put(PhoneBookUser_Table.FACE_URL, item.messageresult.data.basicData.imageUrl);
                    // The row is updated only if one already exists for this contact id; an
                    // unknown contact is not inserted.
                    Cursor c = user_table.QueryBy(PhoneBookUser_Table.CONNECTOR_ID, newUserBean.cmd.userXxtId);
                    if (c != null && c.getCount() > 0)
                        user_table.updateBy(cv, PhoneBookUser_Table.CONNECTOR_ID, newUserBean.cmd.userXxtId);
                    c.close();
                } else if ("0".equals(newUserBean.cmd.userType)) {// 老师（亲友信息表、老师信息表）
                    PhoneBookUser_Table user_table = new PhoneBookUser_Table(getApplicationContext());
                    ContentValues cv = new ContentValues();
                    cv.put(PhoneBookUser_Table.ACCOUNT_ID, accountId);
                    cv.put(PhoneBookUser_Table.CONNECTOR_ID, newUserBean.cmd.userXxtId);
                    if (item.messageresult.data.basicData.userName != null)
                        cv.put(PhoneBookUser_Table.NAME, item.messageresult.data.basicData.userName);
                    if (item.messageresult.data.basicData.imageUrl != null)
                        cv.put(PhoneBookUser_Table.FACE_URL, item.messageresult.data.basicData.imageUrl);
                    Cursor c = user_table.QueryBy(PhoneBookUser_Table.CONNECTOR_ID, newUserBean.cmd.userXxtId);
                    if (c != null && c.getCount() > 0)
                        user_table.updateBy(cv, PhoneBookUser_Table.CONNECTOR_ID, newUserBean.cmd.userXxtId);
                    c.close();

                    // A teacher is updated in the teacher table too, matched there by TEACHER_ID,
                    // with the same existence check as the user table.
                    PhoneBookTeacher_Table teacher_table = new PhoneBookTeacher_Table(getApplicationContext());
                    ContentValues cv1 = new ContentValues();
                    cv1.put(PhoneBookTeacher_Table.ACCOUNT_ID, accountId);
                    cv1.put(PhoneBookTeacher_Table.TEACHER_ID, newUserBean.cmd.userXxtId);
                    if (item.messageresult.data.basicData.userName != null)
                        cv1.put(PhoneBookTeacher_Table.NAME, item.messageresult.data.basicData.userName);
                    if (item.messageresult.data.basicData.imageUrl != null)
                        cv1.put(PhoneBookTeacher_Table.FACE_URL, item.messageresult.data.basicData.imageUrl);
                    Cursor c1 = teacher_table.QueryBy(PhoneBookTeacher_Table.TEACHER_ID, newUserBean.cmd.userXxtId);
                    if (c1 != null && c1.getCount() > 0)
                        teacher_table.updateBy(cv1, PhoneBookTeacher_Table.TEACHER_ID, newUserBean.cmd.userXxtId);
                    c1.close();
                }
            }
        }
        // Sent whenever the method does not return early, including when cmd is null or userType
        // is neither "0" nor "2" and nothing was written.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.pbdb_change");
        intent.putExtra("type", "DB");
        getApplication().sendBroadcast(intent);
    }

    @Override
    public void onFailResult(HttpResultBase hrb) {
        // A failed request is not retried; the service just stops.
        stopSelf();
    }

    @Override
    public void onStopResult(int requestCode, Object o) {

    }
}
