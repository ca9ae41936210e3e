package cn.seldevex.commonlib.file.bean;

import java.io.Serializable;

/**
 * One download task: where the file comes from, where it is saved, its total size and how much
 * of it is already on disk.
 */
public class FileDown implements Serializable {

    private String taskId;
    private String fileUrl;
    private String fileSavePath;
    private long fileSize;
    private long fileDownSize;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileDownSize() {
        return fileDownSize;
    }
}
