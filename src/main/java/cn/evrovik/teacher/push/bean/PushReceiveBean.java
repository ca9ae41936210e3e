/*
 * Carries the fields of a chat push. Gson fills the public fields by name from the JSON, so
 * renaming a field stops it being read. Ids, types and the date are kept as strings, msgSecret as
 * an int, and fileInfo as a list of attached file entries.
 */
package cn.evrovik.teacher.push.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chat push (pushType 2 personal, 3 group, 6 public account) as Gson reads it from the push JSON.
 */
public class PushReceiveBean implements Serializable {

    public String id;
    /**
     * Kept as text, so compare it with string values such as "2", not with ints.
     */
    public String pushType;
    public String msgType;
    public String msgContent;
    public String fromUid;
    public String fromUname;
    public String fromtype;
    public String createdate;
    public String groupId;
    public String groupName;
    public String groupType;
    public String title;
    public int msgSecret;
    /**
     * Null when the push JSON has no fileInfo key, so callers must check before iterating.
     */
    public List<FileInfo> fileInfo;

    /** One file attached to a voice, image or video message. */
    public static class FileInfo implements Serializable {
        public String fileId;
        public String fileParam;
        public String fileUrl;
    }

    public String getId() {
        return id;
    }

    public String getPushType() {
        return pushType;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getFromUid() {
        return fromUid;
    }

    public String getFromUname() {
        return fromUname;
    }

    public String getFromtype() {
        return fromtype;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public List<FileInfo> getFileInfo() {
        return fileInfo;
    }
}
