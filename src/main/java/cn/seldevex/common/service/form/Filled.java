/*
 * Data holder for one person who has submitted a form. It carries account and user ids, a user
 * type code, the display name, a file id and the submission time. Every field except userId has
 * both a getter and a setter.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 已提交的人.
 */
public class Filled extends BaseBean {

    private int accountId;
    private int userId;
    private int userType;
    private String userName;
    /**
     * fileId is kept as text here, while SurveyFile holds its file id as an int.
     */
    private String fileId;
    /**
     * The submission time is a long, and nothing here converts or formats it.
     */
    private long submitTime;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }
}
