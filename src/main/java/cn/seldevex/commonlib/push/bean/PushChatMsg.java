/*
 * Serializable bean for one pushed message: id, sender id, title, content, creation time, push and
 * message type codes, plus command and group fields. Each member only reads or writes a single
 * field, with no checks or conversion.
 */
package cn.seldevex.commonlib.push.bean;

import java.io.Serializable;

/**
 * A pushed message handed to the IM listeners: a chat message parsed from JSON, or one built from
 * an mp message (pushType 4) or a group command (pushType 5).
 */
public class PushChatMsg implements Serializable {

    private String id;
    private String fromUid;
    private String title;
    private String msgContent;
    /**
     * createdate is a raw long; no unit conversion is done here.
     */
    private long createdate;
    /**
     * pushType tells where the message came from, apart from type, the message's own code; both
     * are plain ints.
     */
    private int pushType;
    private int type;
    /**
     * command and the group fields stay null or 0 unless set.
     */
    private String command;
    private String groupId;
    private String groupName;
    private int groupType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
