package cn.evrovik.teacher.http;

/**
 * 类描述：监听多个文件上传的所有过程
 */
public interface FileUploadListener {

    // 上传完成
    public void allFileUploadFinish( boolean isSuccess, String tempId);

    //单个文件上传完成
    public void fileUploadDone(String tempId, String fileId, String filePath);
    // 进度
    public void fileUploadProgress(String tempId, int percent);
}
