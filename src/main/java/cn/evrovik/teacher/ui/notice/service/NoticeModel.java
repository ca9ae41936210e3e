/*
 * Sends queued notices or notice replies in the background, uploading any attachment files first.
 * Callers queue NoticeTask objects with newTask into a static list that every instance shares. The
 * worker thread started in onCreate scans that list every 200 ms under its lock. On each scan it
 * drops finished or exhausted tasks and starts ready or retryable ones through doTask. Uploads go
 * one file per request: each good upload result posts a Handler message that uploads the next
 * file, and when no file is left the notice or reply is sent. Result callbacks route on the call
 * id and set the task status that the next scan acts on.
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
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.ui.notice.bean.NoticeTask;
import cn.evrovik.teacher.ui.notice.network.YBT_RelpyNoticeRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_RelpyNoticeResult;
import cn.evrovik.teacher.ui.notice.network.YBT_SendNoticeRequest2;
import cn.evrovik.teacher.ui.notice.network.YBT_SendNoticeResult2;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 公告发送服务*/
public class NoticeModel extends JobService implements ResultInterface, Runnable {
    /**
     * Static, so it can be read without an instance; the worker loop keeps going only while both
     * this and the instance flag running are true.
     */
    public static volatile boolean isRun = false;
    /**
     * Shared task queue; newTask, run and hasTaskDoing all lock on this list object before
     * touching it.
     */
    private static ArrayList<NoticeTask> allTask = new ArrayList<NoticeTask>();
    private volatile boolean running = false;
    /**
     * Request call ids come back through getCallid on each result and pick the handler in
     * onSuccessResult and onFailResult.
     */
    public final int CallId_UpLoadFile = 1; //上传文件请求id
    public final int CallId_SendYBTPre = 2; //直接发通知
    public final int CallId_RelpyYBTPre = 3; //回复通知到服务器
    /**
     * A Message what code, separate from the request call ids, so sharing the value 1 with
     * CallId_UpLoadFile does not clash.
     */
    public final int Handle_UpLoadFile = 1; //上传文件消息id

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, so each
     * next upload started here runs on that thread.
     */
    public Handler sendFileHandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == Handle_UpLoadFile) {
                NoticeTask task = (NoticeTask) msg.obj;
                UpLoadFile(task);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Static, so tasks can be queued before the service exists; they wait in the list until a
     * worker scan finds them READY.
     */
    public static void newTask(NoticeTask task) {
        synchronized (allTask) {
            allTask.add(task);
        }
    }

    @Override
    public void onSuccessResult(final HttpResultBase resultBase) {
        // Each cast matches the result type of the request built with that call id.
        if (resultBase.getCallid() == CallId_UpLoadFile) {
            onSendFileResult((YBT_UpLoadFileResult) resultBase);
        } else if (resultBase.getCallid() == CallId_SendYBTPre) {
            onSendYBTPreResult((YBT_SendNoticeResult2) resultBase);
        } else if (resultBase.getCallid() == CallId_RelpyYBTPre) {
            onRelpyYBTPreResult((YBT_RelpyNoticeResult) resultBase);
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        HttpFailResult failResult = (HttpFailResult) resultBase;
        String err = failResult.getError();
        NoticeTask task = (NoticeTask) resultBase.getTag();
        // Every branch clears the collected file ids and sets sendSer back to 0, so a retry
        // uploads every file again from the first path; the prefix names the stage that failed.
        if (resultBase.getCallid() == CallId_UpLoadFile) {
            err = "上传文件错误：" + err;
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg(err);// 错误信息
        } else if (resultBase.getCallid() == CallId_SendYBTPre) {
            err = "公告发送错误：" + err;
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg(err);// 错误信息
        } else if (resultBase.getCallid() == CallId_RelpyYBTPre) {
            err = "公告回复错误：" + err;
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg(err);// 错误信息
        } else {
            task.resetfileIds();// 清空图片路径,重来一遍
            task.setSendSer(0);// 让发送序号从0开始
            task.setErrorMsg("发送公告未知错误");// 错误信息
        }
        if (task != null) {
            // FAIL lets the run loop retry the task while repeat is above 0, or drop it once
            // repeat reaches 0.
            task.setTaskStatus(NoticeTask.Status.FAIL);
        }
    }

    public void run() {
        while (isRun && running) {
            synchronized (allTask) {
            Iterator<NoticeTask> iter = allTask.iterator();
            while (iter.hasNext()) {
                NoticeTask task = iter.next();
                // A task in DOING matches no branch and is left alone until a callback moves it to
                // SUCCESS or FAIL.
                if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
                    iter.remove();
                } else if (task.getTaskStatus() == NoticeTask.Status.READY) {
                    doTask(task);
                } else if (task.getTaskStatus() == NoticeTask.Status.FAIL && task.repeat > 0) {
                    doTask(task);
                } else if (task.getTaskStatus() == NoticeTask.Status.FAIL && task.repeat <= 0) {
                    iter.remove();
                }
            }
            }
            try {
                // Pauses 200 ms between scans; an interrupt is only printed and the loop goes on.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void doTask(NoticeTask task) {
        if (task == null) {
            return;
        }
        // DOING is set first so the next scan does not start the same task again while its
        // requests are still running.
        task.setTaskStatus(NoticeTask.Status.DOING);
        // Each start uses one retry, READY starts included; for example, repeat 2 gives a READY
        // attempt (repeat 1), one FAIL retry (repeat 0), then removal on the next FAIL.
        task.repeat--;
        List<String> upList = task.getNeedUpList();
        if (upList != null && upList.size() > 0) {
            UpLoadFile(task);
        } else {
            sendOrReply(task);
        }
    }

    private void sendOrReply(NoticeTask task) {
        // isRelpyNotice picks between posting a reply and sending a new notice.
        if (task.isRelpyNotice()) {
            relpyNoticeToYBT(task); //回复公告
        } else {
            SendToYBT(task); //发公告
        }
    }

    //通过网络请求发送文件到服务器
    public void UpLoadFile(NoticeTask task) {
        // Uploads one file per call. onSendFileResult calls back through the Handler until no path
        // is left, then the notice is sent or the reply is posted.
        String filePath = getNextValidUpPath(task);
        if (filePath == null) {
            sendOrReply(task);
        } else {
            // Upload type code: "3" by default, "1" when FileUtils sees a picture; a voice length
            // above 0 overrides both with "2" and sends that length as the time field.
            String bizType = "3";
            if (FileUtils.isPic(filePath)) {
                bizType = "1";
            }
            String time = "0";
            if (task.getVoiceLength() > 0) {
                time = Long.toString(task.getVoiceLength());
                bizType = "2";
            }
            YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadFile, filePath, bizType, FileUtils.getFileName(filePath), "1", time);
            // The task rides on the request as its tag so the result callbacks can find which task
            // the response belongs to.
            request.setTag(task);
            request.setIcallback(this);
            request.sendRequest("post", false);
        }
    }

    /**
     * 上传文件到服务器结果
     */
    public void onSendFileResult(YBT_UpLoadFileResult result) {
        NoticeTask task = (NoticeTask) result.getTag();
        // On resultCode 1 the server fileId is kept and a message goes to the Handler, which calls
        // UpLoadFile for the next path; any other code resets the task like onFailResult does and
        // marks it FAIL.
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
            task.setTaskStatus(NoticeTask.Status.FAIL);
        }
    }

    /**
     * 回复公告
     */
    public void relpyNoticeToYBT(NoticeTask task) {
        YBT_RelpyNoticeRequest relpy = new YBT_RelpyNoticeRequest(CallId_RelpyYBTPre);
        relpy.setIcallback(this);
        relpy.setTag(task);
        relpy.sendRequest("post", false);
    }

    /**
     * 保存公告到服务器
     */
    public void SendToYBT(NoticeTask task) {
        // The sender id comes from the logged-in user; getFileIds holds the ids gathered from
        // uploads and from paths that already point at server files.
        String userId = UserMethod.getLoginUser().Web_id;
        YBT_SendNoticeRequest2 sendRequest = new YBT_SendNoticeRequest2(
                CallId_SendYBTPre, userId, task.getPhoneBook(),
                task.type, task.getMsgSrcType(), task.getMsgContent(),
                task.getSingName(), task.getFileIds(), task.getSourceId(),
                task.getSendTime(), task.getShowGroupName(), task.getOrgId());
        sendRequest.setIcallback(this);
        sendRequest.setTag(task);
        sendRequest.sendRequest("post", false);
    }

    /**
     * 保存公告到服务器结果
     */
    public void onSendYBTPreResult(YBT_SendNoticeResult2 result) {
        NoticeTask task = (NoticeTask) result.getTag();
        // Only resultCode 1 counts as sent; the server's notifyMsgId is kept on the task as
        // YBTMsgId.
        if (result.datas.resultCode != 1) {
            task.setErrorMsg(result.datas.resultMsg);
            task.setTaskStatus(NoticeTask.Status.FAIL);
        } else {
            task.YBTMsgId = result.datas.data.notifyMsgId;
            task.setTaskStatus(NoticeTask.Status.SUCCESS);
        }
    }

    public void onRelpyYBTPreResult(YBT_RelpyNoticeResult resultBase) {
    }

    /**
     * 获得要发送的文件路径，如果都发完了，返回null
     */
    public String getNextValidUpPath(NoticeTask task) {
        // Walks the list from sendSer, skipping paths isVaidpath rejects; for ["a",
        // "x/file.do?fileId=7", "b"] the calls return "a" (sendSer 1), then record id 7 and return
        // "b" (sendSer 3), then return null.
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
            // Stores the index past the returned path so the next call starts after it.
            task.setSendSer(sendSer + 1);
            return path;
        }
    }

    /**
     * 检查路径是否需要上传；服务器上已有的文件记下其fileId，不再上传
     */
    public boolean isVaidpath(NoticeTask task, String path) {
        if (path == null) {
            return false;
        }
        if (path.length() <= 0) {
            return false;
        }
        // For "x/file.do?fileId=42" the split on "?" gives "fileId=42", the split on "=" gives key
        // "fileId" and value "42", and "42" is added to the task's file ids without an upload.
        if (isYBTNetFile(path)) {
            String[] urls = path.split("\\?");
            if (urls != null && urls.length > 1) {
                String[] fIds = urls[1].split("=");
                String key = fIds[0];
                String value = fIds[1];
                if (key != null && key.equals("fileId") && value != null) {
                    task.addFileIds(value);
                }
            }
            return false;
        }
        return true;
    }

    //检查是否为服务器上的文件
    public boolean isYBTNetFile(String path) {
        // Any path containing "file.do" is treated as already on the server.
        if (path.contains("file.do")) {
            return true;
        }
        return false;
    }

    //判断当前是否有正在执行的任务
    public static boolean hasTaskDoing() {
        synchronized (allTask) {
        Iterator<NoticeTask> iter = allTask.iterator();
        while (iter.hasNext()) {
            NoticeTask task = iter.next();
            // READY tasks are not counted; only a task under way or a failed one with retries left
            // makes this true.
            if (task.getTaskStatus() == NoticeTask.Status.DOING || (task.getTaskStatus() == NoticeTask.Status.FAIL && task.repeat > 0)) {
                return true;
            }
        }
        }
        return false;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Returning false tells the job scheduler no work goes on for the job; sending is driven
        // by the thread started in onCreate.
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
        // Both flags are set before the thread starts, so the loop condition holds when run
        // begins.
        running = true;
        this.isRun = true;
        new Thread(NoticeModel.this).start();
        YBTLog.d("ybt-service", "公告发送服务启动");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        YBTLog.d("ybt-service", "公告发送服务结束");
        // Clearing the flags ends the worker loop after its current scan and sleep.
        running = false;
        this.isRun = false;
        stopSelf();
        super.onDestroy();
    }
}
