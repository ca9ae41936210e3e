package cn.seldevex.commonlib.file.interfaces;

/**
 * Per-file upload outcome; tempId echoes the id given to FileUploadTask, so one listener can tell
 * tasks apart.
 */
public interface IFileUploadListener {
    /**
     * 多文件上传之一
     * @param tempId
     * @param fileId
     * @param fileLoaclpath
     */
    void fileUploadDone(String tempId,String fileId,String fileLoaclpath);

    /**
     * 多文件上传之一失败
     * @param tempId
     * @param fileLoaclpath
     */
    void fileUploadError(String tempId,String fileLoaclpath);

    /**
     * 文件上传之一的进度百分比
     * @param tempId
     * @param percent
     */
    void fileUploadProgress(String tempId,int percent);
}
