/*
 * Collects the fields for a new Punchin, uploads any attached files first and then reports the
 * outcome to an ICreatePunchinListener. Callers chain setters on the object getInstance returns,
 * then call start. When there are files, FileUploadTask runs on the thread pool and calls back
 * fileUploadDone for each file and allFileUploadFinish at the end. That last callback dismisses
 * the progress dialog and notifies the listener. fileUploadDone writes each returned id into its
 * FileBean, so getJsonParam carries uploaded ids only when called after the uploads finish.
 */
package cn.evrovik.teacher.ui.punchin.http;

import android.content.Context;
import android.os.AsyncTask;

import cn.evrovik.framework.util.log.AppLogger;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.FileUploadListener;
import cn.evrovik.teacher.http.FileUploadTask;
import cn.priraren.framework.util.ProgressUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CreatePunchinTask implements FileUploadListener {
    private final String TAG = CreatePunchinTask.class.getName();

    /**
     * Holds the context of the getInstance call that built this instance.
     */
    private Context mContext;
    /**
     * Millisecond timestamp taken at construction and passed to FileUploadTask as its tempId; two
     * tasks built in the same millisecond get the same value.
     */
    private String tempId;
    private ICreatePunchinListener listener;

    private List<FileBean> files;

    private String templateld;
    private String title;
    private String content;
    private List<Integer> unitIds;
    private int frequency;
    private String startdate;
    private String enddate;
    private int msgFlag;


    private CreatePunchinTask() {
        tempId = String.valueOf(System.currentTimeMillis());
    }

    public static CreatePunchinTask getInstance(Context context) {
        // Builds a fresh instance, so builder calls must be chained on the returned object.
        CreatePunchinTask task = new CreatePunchinTask();
        task.mContext = context;
        return task;
    }

    public void start() {
        // A null or empty file list skips the upload and the progress dialog and goes straight to
        // sendPunchin.
        if (files != null && files.size() > 0) {
            uploadFile();
        } else {
            sendPunchin();
        }
    }

    private void uploadFile() {
        // The progress dialog shown here is dismissed only in allFileUploadFinish.
        ProgressUtils.show(mContext, "附件上传中...");
        new FileUploadTask(this, tempId, files, "11").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendPunchin() {
        // Reports success through the listener; with no listener set, nothing happens.
        if (listener != null) {
            listener.fileUploadState(true, "发送成功!");
        }
    }

    @Override
    public void allFileUploadFinish(boolean allSuccess, String message) {
        ProgressUtils.dismiss();
        if (allSuccess) {
            sendPunchin();
        } else {
            // This branch needs a listener, because it is called here without a null check.
            listener.fileUploadState(false, "附件上传失败!");
        }
    }

    @Override
    public void fileUploadDone(String tempId, String fileId, String fileUrl) {
        AppLogger.e(TAG + "上传成功, filePath = " + fileUrl);
        // Matching is by URL. Every FileBean whose fileUrl equals the uploaded one gets the id,
        // and a bean with no match keeps its previous id.
        for (FileBean fileBean : files) {
            if (fileUrl.equals(fileBean.getFileUrl())) {
                fileBean.setFileId(fileId);
            }
        }
    }

    @Override
    public void fileUploadProgress(String tempId, int progress) {
        AppLogger.e(TAG + "progress = " + progress);
    }

    public CreatePunchinTask setListener(ICreatePunchinListener listener) {
        this.listener = listener;
        return this;
    }

    public CreatePunchinTask setFiles(List<FileBean> files) {
        this.files = files;
        return this;
    }

    public CreatePunchinTask setTemplateld(String templateld) {
        this.templateld = templateld;
        return this;
    }

    public CreatePunchinTask setTitle(String title) {
        this.title = title;
        return this;
    }

    public CreatePunchinTask setContent(String content) {
        this.content = content;
        return this;
    }

    public CreatePunchinTask setUnits(List<Integer> unitIds) {
        this.unitIds = unitIds;
        return this;
    }

    public CreatePunchinTask setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public CreatePunchinTask setStartdate(String startdate) {
        this.startdate = startdate;
        return this;
    }

    public CreatePunchinTask setEnddate(String enddate) {
        this.enddate = enddate;
        return this;
    }

    public CreatePunchinTask setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
        return this;
    }

    public String getJsonParam() {
        // Each call builds a new Params that copies the current field values, so setter changes
        // made after one call appear in the next.
        Params params = new Params();
        String jsonMsg = params.toJsonString();
        AppLogger.e(TAG + "jsonMsg = " + jsonMsg);
        return jsonMsg;
    }

    private class Params {
        /**
         * Each field copies the outer value when Params is constructed, and Gson writes these
         * field names as the JSON keys.
         */
        private String templateld = CreatePunchinTask.this.templateld;
        private String title = CreatePunchinTask.this.title;
        private String content = CreatePunchinTask.this.content;
        private int frequency = CreatePunchinTask.this.frequency;
        private String startdate = CreatePunchinTask.this.startdate;
        private String enddate = CreatePunchinTask.this.enddate;
        private int msgFlag = CreatePunchinTask.this.msgFlag;
        private List<String> fileIds;
        private List<Integer> unitIds = CreatePunchinTask.this.unitIds;

        public Params() {
            // With no files, fileIds stays null, and Gson's default settings leave it out of the
            // JSON instead of writing an empty array.
            if (files != null && files.size() > 0) {
                fileIds = new ArrayList<>();
                for (FileBean fileBean : files) {
                    fileIds.add(fileBean.getFileId());
                }
            }
        }

        public String toJsonString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    public interface ICreatePunchinListener {
        void fileUploadState(boolean isSuccess, String msg);
    }
}
