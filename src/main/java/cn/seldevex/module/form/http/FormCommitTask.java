/*
 * Runs the attachment step of a form submission. Callers build a task with getInstance, chain
 * setFiles and setListener, then call start. If files are present, they upload in the background
 * behind a progress dialog. Each returned id is written into the matching FileBean, and the
 * listener then gets success or failure together with the list.
 */
package cn.seldevex.module.form.http;

import android.content.Context;
import android.os.AsyncTask;

import cn.seldevex.commonlib.file.bean.FileBean;
import cn.seldevex.commonlib.file.interfaces.IMultiFileUploadListener;
import cn.seldevex.commonlib.file.upload.MultiFileUploadTask;
import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.util.ProgressUtils;

import java.util.List;

public class FormCommitTask implements IMultiFileUploadListener {

    private final String TAG = FormCommitTask.class.getName();
    private static FormCommitTask instance;// FormCommitTask实例
    /**
     * Static, so it is shared by all tasks; each getInstance call overwrites it.
     */
    private static Context mContext;
    private List<FileBean> files;// 文件列表

    private ICommitFormListener listener;

    private FormCommitTask() {

    }

    /**
     * Returns a new task on every call, so files and listener must be set again each time.
     */
    public static FormCommitTask getInstance(Context context) {
        mContext = context;
        instance = new FormCommitTask();
        return instance;
    }

    public void start() {
        //先判断是否要上传文件
        if (files != null && files.size() > 0) {
            uploadFile();
        } else {
            commitForm();
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        ProgressUtils.show(mContext, "附件上传中...");
        // The key is the current time in milliseconds. The thread-pool executor lets this upload
        // run alongside other AsyncTasks instead of queueing behind them.
        new MultiFileUploadTask(String.valueOf(System.currentTimeMillis()),
                files, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 提交表单
     */
    private void commitForm() {
        if (listener != null) {
            // Makes no network call; it only reports success, with the id-filled file list, to the
            // listener if one is set.
            listener.fileUploadState(true, "发送成功!", files);
        }
    }

    //附件上传结果
    @Override
    public void allFileUploadFinish(boolean result, String key) {
        ProgressUtils.dismiss();
        if (result) {
            commitForm();
        } else if (listener != null) {
            listener.fileUploadState(false, "附件上传失败!", files);
        }
    }

    //每条文件上传成功
    @Override
    public void fileUploadDone(String path, String result, String fullPath) {
        AppLogger.e(TAG + "上传成功, filePath = " + fullPath);
        // Every bean whose path equals fullPath gets the id, so duplicate paths share one id.
        for (FileBean fileBean : files) {
            if (fullPath.equals(fileBean.getFilePath())) {
                fileBean.setFileId(result);
            }
        }
    }

    @Override
    public void fileUploadError(String error, String fullPath) {

    }

    @Override
    public void fileUploadProgress(String fullPath, int progress) {
        AppLogger.e(TAG + "progress = " + progress);
    }

    public FormCommitTask setListener(ICommitFormListener listener) {
        this.listener = listener;
        return this;
    }

    public FormCommitTask setFiles(List<FileBean> files) {
        // Keeps the caller's list itself, so ids written during upload show up in that same list.
        this.files = files;
        return this;
    }

    public interface ICommitFormListener {
        void fileUploadState(boolean result, String msg, List<FileBean> files);
    }
}
