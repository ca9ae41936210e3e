/*
 * An exported form data file: a numeric file id, the file name, and an MD5 string a caller can
 * compare with a digest of the downloaded bytes.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 导出的表单数据文件.
 */
public class SurveyFile extends BaseBean {

    /**
     * The file id is an int here, unlike the String fileId in Filled and FormShare.
     */
    private int fileId;
    private String fileName;
    private String fileMd5;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }
}
