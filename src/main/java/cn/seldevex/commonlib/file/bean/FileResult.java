package cn.seldevex.commonlib.file.bean;

import java.io.Serializable;

/**
 * The data of an upload response: the stored file's id and its file id.
 */
public class FileResult implements Serializable {

    private String id;
    private String fileId;

    public String getId() {
        return id;
    }

    public String getFileId() {
        return fileId;
    }
}
