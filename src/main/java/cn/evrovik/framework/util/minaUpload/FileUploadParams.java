/*
 * Holds the inputs and runtime state of one upload request: account and file details, the local
 * path, a listener for the outcome, a retry count and a task status.
 */
package cn.evrovik.framework.util.minaUpload;

import java.io.Serializable;

public class FileUploadParams implements Serializable {

    public String accountId;//用户id
    public String fileName;//文件名称(带文件类型)
    public String fileType;//所属文件类型
    public String msgType;//消息类型
    public String fileParam;//文件参数

    public String uploadFilePath;
    public IFileUploadListener listener;
    public int repeat = 2;
    public Status taskStatus;

    public FileUploadParams() {
        taskStatus = Status.READY;
    }

    public enum Status {
        READY, DOING, SUCCESS, FAIL
    }

}
