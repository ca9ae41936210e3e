package cn.seldevex.commonlib.file.bean;

import java.io.Serializable;

/**
 * A file to upload or show. fileId is empty until the server has stored the file; filePath is
 * the local or remote path and compressPath the compressed copy that is uploaded. id ties the
 * file to its owner (for a form, the question id).
 */
public class FileBean implements Serializable {

    private int id;
    private String fileId;
    private String filePath;
    private String compressPath;
    private String fileName;
    private int fileType;
    private int msgType;
    private String fileParam;
    private String qId;
    private String albumId;
    private long fileSize;
    private String fileMd5;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFileParam() {
        return fileParam;
    }

    public String getqId() {
        return qId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
