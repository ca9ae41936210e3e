/*
 * Share details for a published form: its survey id, the title and description to show, the link
 * to share and a file id. Each field is read and written through a plain accessor.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 表单发布后的分享信息.
 */
public class FormShare extends BaseBean {

    private int surveyId;
    private String title;
    private String desc;
    /**
     * The link is kept as a String, and no URL check happens here.
     */
    private String shareLink;
    private String fileId;

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
