/*
 * Uploads class-zone messages that were saved locally while offline. onStartCommand reads the
 * pending rows from ClasszoneDbUtil and moves each one in state 0 or 5 to state 2. Attached files
 * go through FileUploadTask on a thread pool, and the message itself is then posted with
 * YBT_ClasszoneMsgAddRequest. The service is both the upload listener and the HTTP callback, so
 * each outcome comes back here: progress is saved and broadcast, a sent message's row is deleted,
 * and a failure sets state 3 for files or 4 for the post, followed by a broadcast. The job
 * callbacks do nothing, so the work only starts through onStartCommand.
 */
package cn.evrovik.teacher.ui.classzone.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.FileUploadListener;
import cn.evrovik.teacher.http.FileUploadTask;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgAddRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgAddResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.seldevex.commonlib.receiver.BroadcastUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CZOfflineUploadService extends JobService implements FileUploadListener, ResultInterface {
    /**
     * Call id given to the add request and checked in both result callbacks. It is the only
     * request this service sends.
     */
    private final int CALLID_CLASSZONE_MSG_SEND = 0;
    private String TAG = "FileUploadTask";

    public CZOfflineUploadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells the job scheduler that no work is still running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Stops when there is no intent or no network. Pending rows stay in the database for a
        // later start.
        if (intent == null || !NetworkProber.isNetworkAvailable(this)) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        upload();
        return super.onStartCommand(intent, flags, startId);
    }

    private void upload() {
        Log.e(TAG, "upload:  开始上传消息" );

        // Returns one row per temp id. An empty list ends the call with nothing done.
        List<ClasszoneMessage> list = ClasszoneDbUtil.getAllOfflineClasszoneMessagesGroupByTempId();
        if (list.size() == 0) {
            return;
        }
        Log.e(TAG, "upload:  开始上传消息" + "  数量 = " + list.size());
        for (ClasszoneMessage czmsg : list) {
            Log.e(TAG, "upload:  开始上传消息" + " state" + czmsg.state);
            // Only states 0 and 5 are picked. State 2, which classzone sets, is skipped, so a
            // message already in flight is not started again by a later call.
            if (czmsg.state == 0) {
                classzone(czmsg);
            } else if (czmsg.state == 5) {
                classzone(czmsg);
            }
        }
    }

    /**
     * 发送班级
     */
    private void classzone(ClasszoneMessage clasMsg) {
        Log.e(TAG, "classzone: " + clasMsg.state + " : ");
        // For a video message the video becomes the only file, replacing any files list on the
        // in-memory object.
        if (clasMsg.msg.msgVideo != null) {
            List<FileBean> data = new ArrayList<>();
            FileBean fb = new FileBean();
            fb.fileId = clasMsg.msg.msgVideo.FileId;
            fb.FileType = clasMsg.msg.msgVideo.FileType;
            fb.FileUrl = clasMsg.msg.msgVideo.FileUrl;
            fb.path = clasMsg.msg.msgVideo.FileUrl;
            data.add(fb);
            clasMsg.msg.files = data;
        }
        // Marks the message in flight, both in memory and in the database, before any asynchronous
        // work starts.
        clasMsg.state = 2;
        ClasszoneDbUtil.updateClasszoneOfflineMessageState("2", clasMsg.tempid);

        // The temp id goes to the upload task so its callbacks can find the row. The shared thread
        // pool lets several messages upload at once. With no files, the message is posted right
        // away.
        if (clasMsg.msg.files != null && clasMsg.msg.files.size() > 0) {
            // 开启线程上传
            new FileUploadTask(this, clasMsg.tempid, clasMsg.msg.files, "11", clasMsg.qid).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            sendMessage(clasMsg.tempid);
        }
    }

    @Override
    public void allFileUploadFinish(boolean success, String tempId) {
        //根据id更新数据库并且发送消息
        Log.e(TAG, "allFileUploadFinish: " + (success ? "上传成功" : "上传失败") + " : tempId = " + tempId);
        // On file failure the row is set to state 3 and listeners get the temp id with that state.
        if (success) {
            sendMessage(tempId);
        } else {
            ClasszoneDbUtil.updateClasszoneOfflineMessageState("3", tempId);
            Intent intent = new Intent();
            intent.putExtra("tempId", tempId);
            intent.putExtra("state", 3);
            BroadcastUtils.sendBroadcastIntent(YBTApplication.getInstance(), "classzone_upload_state_error2", intent);
        }
    }

    @Override
    public void fileUploadDone(String tempId, String fileUrl, String fileBeanUrl) {//成功一个更新一个
        Log.e(TAG, "fileUploadDone: tempId=" + tempId + " : fileId = " + fileUrl + " : filePath = " + fileBeanUrl);
        // Each finished file is saved at once, so sendMessage, which rereads the row, sees its
        // uploaded reference.
        ClasszoneDbUtil.updateClasszoneOfflineFileId(fileUrl, fileBeanUrl);
    }

    @Override
    public void fileUploadProgress(String tempId, int percent) {
        // Progress is both stored and broadcast, so a screen opened later can still read the last
        // percent.
        ClasszoneDbUtil.updateClasszoneOfflineMessageProgress(tempId, percent);
        //通知更新
        Intent intent = new Intent();
        intent.putExtra("tempId", tempId);
        intent.putExtra("cz_progress", percent);
        BroadcastUtils.sendBroadcastIntent(YBTApplication.getInstance(), "classzone_refresh_offline2", intent);
    }

    //网络http请求发送消息
    private void sendMessage(String tempId) {
        // Rereads from the database because upload callbacks only carry the temp id. If the row is
        // gone, nothing is sent.
        ClasszoneMessage czm = ClasszoneDbUtil.getOfflineClasszone(tempId);
        if (czm != null) {
            if (czm.msg.msgVideo != null) {
                List<FileBean> data = new ArrayList<>();
                FileBean fb = new FileBean();
                fb.fileId = czm.msg.msgVideo.FileId;
                fb.FileType = czm.msg.msgVideo.FileType;
                fb.FileUrl = czm.msg.msgVideo.FileUrl;
                fb.path = czm.msg.msgVideo.FileUrl;
                data.add(fb);
                czm.msg.files = data;
            }
            StringBuffer sb = new StringBuffer();

            List<FileBean> fbs = czm.msg.files;
            if (fbs != null && fbs.size() > 0) {
                for (int i = 0; i < fbs.size(); ++i) {
                    FileBean fb = fbs.get(i);
                    // A file id is used first. Otherwise a remote URL gives the text after
                    // "fileId=", so a URL ending "?fileId=abc" yields "abc". Local files are left
                    // out.
                    if (!TextUtils.isEmpty(fb.fileId)) {
                        sb.append(fb.fileId + ",");
                    } else if (!TextUtils.isEmpty(fb.FileUrl) && !FileUtils.isLoaclFile(fb.FileUrl)) { //本地文件无须加入
                        sb.append(fb.FileUrl.split("fileId=")[1] + ",");
                    }
                }
            }
            String srsrc = sb.toString();
            String result = srsrc;
            // Drops the trailing comma, so "a,b," becomes "a,b". An empty list stays an empty
            // string.
            if (srsrc.length() > 1) {
                result = srsrc.substring(0, srsrc.length() - 1);
            }
            YBT_ClasszoneMsgAddRequest czReq = new YBT_ClasszoneMsgAddRequest(CALLID_CLASSZONE_MSG_SEND);
            czReq.setAlbumId(czm.selectedAlbumId);
            czReq.setContent(czm.msg.content);
            czReq.setFileIds(result.toString());
            czReq.setSmsCheck(czm.smsCheck);
            czReq.setIcallback(this);
            // A non-empty qids value takes precedence over the single qid.
            if (TextUtils.isEmpty(czm.qids)) {
                czReq.setQid(czm.qid);
            } else {
                czReq.setQid(czm.qids);
            }

            // The temp id travels with the request so the result callbacks can find the row again.
            czReq.setTempId(czm.tempid);
            czReq.sendRequest("post", false);
        }
    }

    @Override
    public void onStartResult(int callid, Object explain) {

    }

    @Override
    public void onStopResult(int callid, Object explain) {

    }

    @Override
    public void onSuccessResult(HttpResultBase responseInfo) {
        //成功从数据库中删除
        if (responseInfo.getCallid() == CALLID_CLASSZONE_MSG_SEND) {
            YBT_ClasszoneMsgAddResponse response = (YBT_ClasszoneMsgAddResponse) responseInfo;
            // Code 1 logs an analytics event and deletes the row. Code 2 also deletes the row,
            // without the event. Any other code sets state 4 and broadcasts an error.
            if (response.datas.resultCode == 1) {
                //发送成功
                Map<String, String> m = new HashMap<String, String>();
                m.put("accountId", UserMethod.getLoginUser().account_id);
                MobclickAgent.onEventValue(getApplicationContext(), "classzoneSendSuccess", m, 1);
                ClasszoneDbUtil.delOfflineClasszoneMessage(response.datas.tempId);
                doSendClasszoneBroadCast();
            } else if (response.datas.resultCode == 2) {
                ClasszoneDbUtil.delOfflineClasszoneMessage(response.datas.tempId);
                doSendClasszoneBroadCast();
            } else {
                ClasszoneDbUtil.updateClasszoneOfflineMessageState("4", response.datas.tempId);
                Intent intent = new Intent();
                intent.putExtra("tempId", response.datas.tempId);
                intent.putExtra("state", 4);
                BroadcastUtils.sendBroadcastIntent(YBTApplication.getInstance(), "classzone_upload_state_error2", intent);
            }
        }

    }

    @Override
    public void onFailResult(HttpResultBase httpResultBase) {
        //失败更新数据库中失败
        if (httpResultBase.getCallid() == CALLID_CLASSZONE_MSG_SEND) {
            Object tag = httpResultBase.getTag();
            // The tag is read as the temp id. When it is empty, no row is updated and the row
            // keeps state 2.
            if (!TextUtils.isEmpty((String) tag)) {
                ClasszoneDbUtil.updateClasszoneOfflineMessageState("4", (String) tag);
                //通知更新
                Intent intent = new Intent();
                intent.putExtra("tempId", (String) tag);
                intent.putExtra("state", 4);
                BroadcastUtils.sendBroadcastIntent(YBTApplication.getInstance(), "classzone_upload_state_error2", intent);
            }
        }
    }


    //发送成功重新刷新
    private void doSendClasszoneBroadCast() {
        Intent intent = new Intent();
        // Tells listeners a message was sent so they can refresh. This goes through the service's
        // own sendBroadcast, while the error broadcasts go through BroadcastUtils.
        intent.setAction("classzone_offline_send_recviver2");
        sendBroadcast(intent);
    }
}
