/*
 * Sends queued quick notices to a group in the background, uploading attachment files first.
 * Callers queue QuickNoticeTask objects with newTask into a static list that every instance
 * shares. The thread started in onCreate scans that list every 200 ms under its lock. On each scan
 * it drops finished or exhausted tasks and starts ready or retryable ones. Uploads chain through
 * the Handler one file per request, then SendToYBT posts the notice. A successful send also clears
 * the saved draft for the logged-in account and stores the server's message id and XML content on
 * the task.
 */
package cn.evrovik.teacher.ui.notice.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickNoticeSendRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickNoticeSendResult;
import cn.evrovik.teacher.ui.notice.utils.QuickNoticeTask;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 通知快捷发送*/
public class QuickNoticeModel extends JobService implements ResultInterface, Runnable {
    public static boolean isRun = false;
    /**
     * Shared task queue; newTask, run and hasTaskDoing all lock on this list object before
     * touching it.
     */
    private static ArrayList<QuickNoticeTask> allTask = new ArrayList<QuickNoticeTask>();
    public final int CallId_UpLoadFile = 1;
    public final int CallId_SendYBTPre = 2;
    public final int Handle_UpLoadFile = 1;
    /**
     * The worker loop runs only while it is the thread stored here, so replacing or nulling this
     * field makes any older loop exit after its current scan.
     */
    private volatile Thread workerThread;


    /**
     * Bound to the looper of the thread that builds the service; continues the upload chain posted
     * from onSendFileResult.
     */
    public Handler sendFileHandle = new Handler(){
        public void handleMessage(Message msg){
            if(msg.what == Handle_UpLoadFile){
                QuickNoticeTask task = (QuickNoticeTask)  msg.obj;
                UpLoadFile(task);
            }
            super.handleMessage(msg);
        }
    };

    public static void newTask(QuickNoticeTask task){
        synchronized (allTask) {
            allTask.add(task);
        }
    }

    @Override
    public void onSuccessResult(final HttpResultBase resultBase) {
        if (resultBase.getCallid() == CallId_UpLoadFile) {
            onSendFileResult((YBT_UpLoadFileResult) resultBase);
        } else if (resultBase.getCallid() == CallId_SendYBTPre) {
            // Clears the saved draft for the logged-in account only when resultCode is 1.
            if (((YBT_QuickNoticeSendResult) resultBase).datas.resultCode == 1)
                SharePrefUtil.saveString(this,  "notice_temp" + UserMethod.getLoginUser().account_id, "");
            onSendYBTPreResult((YBT_QuickNoticeSendResult) resultBase);
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        HttpFailResult failResult = (HttpFailResult)resultBase;
        String err = failResult.getError();
        QuickNoticeTask task = (QuickNoticeTask)resultBase.getTag();
        // Every branch clears collected file ids and sets sendSer back to 0 so a retry uploads all
        // files from the first path.
        if(resultBase.getCallid() == CallId_UpLoadFile){
            err = "上传文件错误：" + err;
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg(err);// 错误信息
        }else if(resultBase.getCallid() == CallId_SendYBTPre){
            err = "公告发送错误：" + err;
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg(err);// 错误信息
        }else{
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg("发送公告未知错误");// 错误信息
        }
        if(task != null){
            task.setTaskStatus(QuickNoticeTask.Status.FAIL);
        }
    }

    public void run(){
        // Both the static flag and this thread identity check must hold; onDestroy clears both.
        while(isRun && workerThread == Thread.currentThread()){
            synchronized (allTask) {
            Iterator<QuickNoticeTask> iter = allTask.iterator();
            while(iter.hasNext()){
                QuickNoticeTask task = iter.next();
                // DOING tasks match no branch and wait for a callback to set SUCCESS or FAIL.
                if(task.getTaskStatus() == QuickNoticeTask.Status.SUCCESS){
                    iter.remove();
                }else if(task.getTaskStatus() == QuickNoticeTask.Status.READY){
                    doTask(task);
                }else if(task.getTaskStatus() == QuickNoticeTask.Status.FAIL && task.repeat > 0){
                    doTask(task);
                }else if(task.getTaskStatus() == QuickNoticeTask.Status.FAIL && task.repeat <= 0){
                    iter.remove();
                }
            }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void doTask(QuickNoticeTask task){
        if(task == null){
            return;
        }
        // Marked DOING before any request so later scans skip it; each start, READY included, uses
        // one of repeat.
        task.setTaskStatus(QuickNoticeTask.Status.DOING);
        task.repeat --;
        List<String> upList = task.getNeedUpList();
        if(upList != null && upList.size() > 0){
            UpLoadFile(task);
        }else{
            // With nothing to upload the send request goes out at once.
            SendToYBT(task);
        }
    }

    //通过网络请求发送文件到服务器
    public void UpLoadFile(QuickNoticeTask task) {
        String filePath = getNextValidUpPath(task);
        if (filePath == null) {
            SendToYBT(task);
        } else {
            // Type code "3" by default, "1" for a picture, and "2" with the voice length as time
            // when a voice length is set.
            String bizType = "3";
            if(FileUtils.isPic(filePath)){
                bizType = "1";
            }
            String time="0";
            if(task.getVoiceLength() > 0){
                time=Long.toString(task.getVoiceLength());
                bizType="2";
            }
            YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadFile, filePath, bizType, FileUtils.getFileName(filePath),"1",time);
            request.setTag(task);
            request.setIcallback(this);
            request.sendRequest("post", false);
        }
    }

    /** 上传文件到服务器结果*/
    public void onSendFileResult(YBT_UpLoadFileResult result) {
        QuickNoticeTask task = (QuickNoticeTask)result.getTag();
        // A good upload keeps the server fileId and posts to the Handler, which uploads the next
        // path or sends once none remain; a failed code resets the task and marks it FAIL.
        if (1 == result.datas.resultCode) {
            String filId = new String(result.datas.data.fileId);
            task.addFileIds(filId);
            Message msgSent = this.sendFileHandle.obtainMessage();
            msgSent.what = Handle_UpLoadFile;
            msgSent.obj = task;
            this.sendFileHandle.sendMessage(msgSent);
        } else {
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg("文件上传失败");// 错误信息
            task.setTaskStatus(QuickNoticeTask.Status.FAIL);
        }
    }

    /** 保存公告到服务器*/
    public void SendToYBT(QuickNoticeTask task) {
        // Sends the group id, source type, content, file ids gathered so far and the template id.
        YBT_QuickNoticeSendRequest sendRequest = new YBT_QuickNoticeSendRequest(
                CallId_SendYBTPre,
                task.getGroupId(),
                task.getMsgSrcType(),
                task.getMsgContent(),
                task.getFileIds(),
                task.getTempId());
        sendRequest.setIcallback(this);
        sendRequest.setTag(task);
        sendRequest.sendRequest("post", false);
    }

    /** 保存公告到服务器结果*/
    public void onSendYBTPreResult(YBT_QuickNoticeSendResult result){
        QuickNoticeTask task = (QuickNoticeTask)result.getTag();
        // Only resultCode 1 counts as sent; the id and XML content returned by the server are kept
        // on the task.
        if (result.datas.resultCode != 1) {
            task.setErrorMsg(result.datas.resultMsg);
            task.setTaskStatus(QuickNoticeTask.Status.FAIL);
        } else {
            task.YBTMsgId = result.datas.data.notifyMsgId;
            task.setMsgXmlContent(result.datas.data.msgXmlContent);
            task.setTaskStatus(QuickNoticeTask.Status.SUCCESS);
        }
    }

    /** 获得要发送的文件路径，如果都发完了，返回null*/
    public String getNextValidUpPath(QuickNoticeTask task) {
        // Starts at sendSer and skips paths isVaidpath rejects; for ["x/file.do?fileId=5", "b"]
        // one call records id 5 and returns "b" with sendSer 2, and the next returns null.
        List<String> upList = task.getNeedUpList();
        int listSize = upList.size();
        int sendSer = task.getSendSer();
        if (sendSer >= listSize) {
            return null;
        }
        String path = upList.get(sendSer);
        // 循环寻找合法路径
        while (!isVaidpath(task, path)) {
            if (sendSer >= listSize) {
                break;
            }
            sendSer++;
            if (sendSer < listSize) {
                path = upList.get(sendSer);
                task.setSendSer(sendSer);
            } else {
                break;
            }
        }
        if (sendSer >= listSize) {
            return null;
        } else {
            // Stores the index past the returned path so the next call continues after it.
            task.setSendSer(sendSer + 1);
            return path;
        }
    }

    /**
     * 检查路径是否需要上传；服务器上已有的文件记下其fileId，不再上传
     */
    public boolean isVaidpath(QuickNoticeTask task, String path){
        if (path == null) {
            return false;
        }
        if (path.length() <= 0) {
            return false;
        }
        // A path such as "x/file.do?fileId=9" yields key "fileId" and value "9"; the id is kept
        // and the path is not uploaded.
        if (isYBTNetFile(path)) {
            String[] urls=path.split("\\?");
            if(urls != null && urls.length > 1) {
                String[] fIds=urls[1].split("=");
                String key=fIds[0];
                String value=fIds[1];
                if (key != null && key.equals("fileId") && value != null) {
                    task.addFileIds(value);
                }
            }
            return false;
        }
        return true;
    }
    //检查是否为服务器上的文件
    public boolean isYBTNetFile(String path){
        if (path.contains("file.do")) {
            return true;
        }
        return false;
    }
    //判断当前是否有正在执行的任务
    public static boolean hasTaskDoing() {
        synchronized (allTask) {
        Iterator<QuickNoticeTask> iter = allTask.iterator();
        while(iter.hasNext()){
            QuickNoticeTask task = iter.next();
            // READY tasks are not counted; only tasks under way or failed ones with retries left
            // are.
            if(task.getTaskStatus() == QuickNoticeTask.Status.DOING
                    || (task.getTaskStatus() == QuickNoticeTask.Status.FAIL && task.repeat > 0)){
                return true;
            }
        }
        }
        return false;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Returning false tells the job scheduler no work goes on for the job; sending is driven
        // by the worker thread.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    @Override
    public void onStartResult(int callId, Object callBackObj) {

    }

    @Override
    public void onStopResult(int callId, Object callBackObj) {

    }

    @Override
    public void onCreate() {
        this.isRun = true;
        // The thread is stored before it starts, so its first identity check in run matches.
        workerThread = new Thread(QuickNoticeModel.this);
        workerThread.start();
        YBTLog.d("ybt-service", "公告发送服务启动");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        YBTLog.d("ybt-service", "公告发送服务结束");
        this.isRun = false;
        // Nulling the field breaks the identity check, so the loop ends after its current scan and
        // sleep.
        workerThread = null;
        stopSelf();
        super.onDestroy();
    }
}
