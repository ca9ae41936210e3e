/*
 * Per-person check-in tally for a form. It records who filled it (filled user id, account id, user
 * type code, name and file id) and on how many days. Every field has a plain getter and setter.
 */
package cn.seldevex.common.service.form;

import cn.seldevex.commonlib.base.BaseBean;

/**
 * 填写人的打卡统计. userType: 0 教师, 2 学生.
 */
public class FilledUserCount extends BaseBean {

    private int filledUserid;
    private int accountId;
    private int userType;
    private String userName;
    private String fileId;
    /**
     * filledDays is a plain count that the server or caller supplies. Nothing here derives it from
     * dates or bounds it, so it stays 0 until set.
     */
    private int filledDays;

    public int getFilledUserid() {
        return filledUserid;
    }

    public void setFilledUserid(int filledUserid) {
        this.filledUserid = filledUserid;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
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

    public int getFilledDays() {
        return filledDays;
    }

    public void setFilledDays(int filledDays) {
        this.filledDays = filledDays;
    }
}
