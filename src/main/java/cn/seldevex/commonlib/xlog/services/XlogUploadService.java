/*
 * Uploads the xlog files from earlier days one at a time and deletes each local copy once its
 * upload succeeds. A start command fills fileList from the log directory. The head file goes to a
 * FileUploadTask that reports back through this listener, and fileUploadDone drops that file and
 * starts the next, so uploads run strictly one after another. Consecutive failures are counted in
 * num. The service stops itself when the queue is empty or after too many failures, and the
 * JobService callbacks do no work.
 */
package cn.seldevex.commonlib.xlog.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.bean.FileMsgType;
import cn.seldevex.commonlib.file.bean.FileType;
import cn.seldevex.commonlib.file.interfaces.IFileUploadListener;
import cn.seldevex.commonlib.file.upload.FileUploadTask;
import cn.seldevex.commonlib.util.FileUtil;
import cn.seldevex.commonlib.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XlogUploadService extends JobService implements IFileUploadListener {

    public static final int XLOG_FILE_UPLOAD = 0;

    /**
     * Pending uploads in order. The head element is always the one being sent, and it leaves the
     * list only after a matching success callback.
     */
    List<File> fileList = new ArrayList<>();
    /**
     * Consecutive failures since the last success; fileUploadDone resets it to 0.
     */
    private int num = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<File> data = initUploadData();
        fileList.addAll(data);
        if (fileList.size() > 0) {
            doUpload();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void doUpload() {
        Iterator<File> iterator = fileList.iterator();
        if (iterator.hasNext()) {
            File file = iterator.next();
            fileUpload(file);
        } else {
            stopSelf();
            Log.e("XlogUploadService", "doUpload: 上传结束");
        }
    }

    private void fileUpload(File file) {
        //构造对象
        FileBean fileBean = new FileBean();
        fileBean.setFilePath(file.getAbsolutePath());
        fileBean.setFileName(file.getName());
        fileBean.setFileType(FileType.MSG_TYPE_MORE);
        fileBean.setMsgType(FileMsgType.MSG_TYPE_XLOG);
        // The task id is the current time in milliseconds; the callbacks here ignore it and match
        // on the file path instead.
        FileUploadTask fileUploadTask = new FileUploadTask(String.valueOf(System.currentTimeMillis()), fileBean, this);
        fileUploadTask.start();
    }

    private List<File> initUploadData() {
        List<File> data = new ArrayList<>();
        String today = TimeUtil.getTimeFormt(System.currentTimeMillis(), TimeUtil.YYYYMMDD_FORMAT3);
        File dir = new File(FileUtil.getXlogFilePath());
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String absolutePath = files[i].getAbsolutePath();
                    // Skips any entry whose path contains today's date as formatted above, so the
                    // current day's log stays put; subdirectories are not excluded.
                    if (!TextUtils.isEmpty(absolutePath) && !absolutePath.contains(today)) {
                        data.add(files[i]);
                    }
                }
            }
        }
        return data;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false tells JobScheduler that no work is still running for this job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }


    @Override
    public void fileUploadDone(String taskId, String url, String path) {
        num = 0;
        Iterator<File> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            String absolutePath = iterator.next().getAbsolutePath();
            // If the path matches no queued file, nothing is removed, so the next doUpload resends
            // the same head file.
            if (absolutePath.equals(path)) {
                Log.e("XlogUploadService", "fileUploadDone: " + absolutePath);
                FileUtil.deleteFile(absolutePath);
                iterator.remove();
                break;
            }
        }
        doUpload();
    }

    @Override
    public void fileUploadError(String taskId, String error) {
        num++;
        // num is 1 to 3 for the first three consecutive failures, and each of these retries the
        // head file. The fourth failure stops the service with files still queued.
        if (num <= 3) {
            doUpload();
        } else {
            stopSelf();
        }
    }

    @Override
    public void fileUploadProgress(String taskId, int percent) {

    }
}
