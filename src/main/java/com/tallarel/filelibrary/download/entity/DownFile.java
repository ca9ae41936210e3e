/*
 * Serializable record of one download task: task id, source URL, save path, total size with 0 for
 * unknown, and bytes downloaded so far, each behind a getter and setter. A progress ratio from
 * fileDownSize and fileSize is only meaningful when fileSize is not 0.
 */
package com.tallarel.filelibrary.download.entity;

import java.io.Serializable;

/**
 * 一个下载任务的文件信息
 */
public class DownFile implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 任务 ID，唯一 */
    private String taskId;
    /** 下载地址 */
    private String fileUrl;
    /** 保存路径 */
    private String fileSavePath;
    /** 文件总大小，0 表示未知 */
    private long fileSize;
    /** 已下载大小 */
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

    public void setFileDownSize(long fileDownSize) {
        this.fileDownSize = fileDownSize;
    }
}
