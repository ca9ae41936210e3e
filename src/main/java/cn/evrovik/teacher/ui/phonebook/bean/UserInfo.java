package cn.evrovik.teacher.ui.phonebook.bean;

import java.io.Serializable;

/**
 * The person a member card shows: ids, name, avatar, mobile, whether a teacher, and for a parent
 * the connector flag of the contact.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String accountId;
    private String name;
    private String faceUrl;
    private String mobile;
    private boolean teacher;
    private String connectorFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public String getConnectorFlag() {
        return connectorFlag;
    }

    /** The contact list keeps the flag as a number; the card compares its text ("1"). */
    public void setConnectorFlag(int connectorFlag) {
        this.connectorFlag = String.valueOf(connectorFlag);
    }
}
