/*
 * Uploads earlier log files from the xlog directory one at a time and deletes each one after the
 * server accepts it. onStartCommand queues every entry except those whose path contains today's
 * date string, and doUpload always sends the head of the shared fileList. The network callbacks
 * drive the loop: an accepted upload removes its file and sends the next head, while any other
 * outcome leaves the file at the head so it is sent again. The num counter stops the service after
 * more than three consecutive failures, and an empty list also stops it.
 */
package cn.evrovik.teacher.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XlogUploadService extends JobService implements ResultInterface {
    public static final int XLOG_FILE_UPLOAD = 0;
    /**
     * Pending files shared by onStartCommand, doUpload and onSuccessResult; its head is the file
     * currently being uploaded.
     */
    List<File> fileList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Appends to the list rather than replacing it, so files already queued stay at the head.
        fileList.addAll(initUploadData());
        if (fileList.size() > 0) {
            doUpload();
        }else{
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void doUpload() {
        // A new iterator on each call means the head is always sent. A file leaves the list only
        // in onSuccessResult, so a rejected file is sent again.
        Iterator iterator = fileList.iterator();
        if (iterator.hasNext()) {
            File file = (File) iterator.next();
            fileUpload(file);
        } else {
            stopSelf();
            Log.e("XlogUploadService", "doUpload: 上传结束");
        }

    }
    private void fileUpload(File file) {
        YBT_UpLoadFileRequest uLoadFileRequest = new YBT_UpLoadFileRequest(XLOG_FILE_UPLOAD, file.getAbsolutePath(), "3", FileUtils.getFileName(file.getAbsolutePath()), "20", "");
        // The absolute path is the tag so that onSuccessResult can match the response to its list
        // entry.
        uLoadFileRequest.setTag(file.getAbsolutePath());
        uLoadFileRequest.setIcallback(this);
        uLoadFileRequest.sendRequest("post", false);
    }

    private List<File> initUploadData() {
        List<File> fileList = new ArrayList<>();
        // Today's date string. Any file whose path contains it is skipped, which keeps the current
        // day's log out of the upload.
        String nowFileName = TimeUtil.getTimeFormt(System.currentTimeMillis(), TimeUtil.YYYYMMDD_FORMAT3);
        File file = new File(CommonUtil.getXlogPath());
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String path = files[i].getAbsolutePath();
                    if (!TextUtils.isEmpty(path) && !path.contains(nowFileName)) {
                        fileList.add(files[i]);
                    }
                }
            }
        }
        return fileList;
    }




    @Override
    public void onStartResult(int callId, Object result) {

    }

    /**
     * Counts consecutive failed attempts and is reset by any accepted upload. Failures raise it to
     * 1, 2 and 3, and each of these retries; the fourth raises it to 4 and stops the service.
     */
    private int num = 0;

    @Override
    public void onSuccessResult(HttpResultBase baseResult) {
        if (baseResult.getCallid() == XLOG_FILE_UPLOAD) {
            YBT_UpLoadFileResult result = (YBT_UpLoadFileResult) baseResult;
            if (1 == result.datas.resultCode) {
                num = 0;
                String filePath = (String) result.getTag();
                Iterator iterator = fileList.iterator();
                while (iterator.hasNext()) {
                    String path = ((File) iterator.next()).getAbsolutePath();
                    if (path.equals(filePath)) {
                        Log.e("XlogUploadService", "onSuccessResult: " + path );
                        FileUtils.deleteFile(path);
                        iterator.remove();
                        break;
                    }

                }
            }else{
                num++;
            }
            // Also reached after a success, where num is 0, so the loop continues until doUpload
            // finds the list empty and stops.
            if (num <=3){
                doUpload();
            } else {
                stopSelf();
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase baseResult) {
        if (baseResult.getCallid() == XLOG_FILE_UPLOAD) {
            num++;
            // Transport failures retry only on Wi-Fi. Otherwise the service stops and the
            // remaining files stay on disk.
            if (NetworkProber.isWifi(this) && num <=3){
                doUpload();
            } else {
                stopSelf();
            }
        }
    }

    @Override
    public void onStopResult(int callId, Object result) {

    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
