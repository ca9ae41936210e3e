/*
 * Inflates the send-quick-notice layout and does nothing more in onCreate. The class also holds a
 * set of plain fields with getters and setters that describe a sent message and its destination
 * units, held in the nested DestPersonsBean type. No code in this class reads or writes those
 * fields itself, so they hold only what callers put in through the setters.
 */
package cn.evrovik.teacher.activity.notice.quicknotice;

import android.app.Activity;
import android.os.Bundle;

import cn.evrovik.teacher.R;

import java.util.List;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_quick_notice);
    }

    /**
     * The int fields default to 0 and the String and List fields to null until a setter assigns
     * them.
     */
    private int xxtMsgId;
    private String createTime;
    private String sendName;
    private String imageUrl;
    private int sendAccountId;
    private int msgChannel;
    private String sendTime;
    private String groupId;
    private int sendWebId;
    private String msgContent;
    private int notifyMsgId;
    private int msgType;
    private String destInfo;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made by the caller show up through getDestPersons.
     */
    private List<DestPersonsBean> destPersons;

    public int getXxtMsgId() {
        return xxtMsgId;
    }

    public void setXxtMsgId(int xxtMsgId) {
        this.xxtMsgId = xxtMsgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSendAccountId() {
        return sendAccountId;
    }

    public void setSendAccountId(int sendAccountId) {
        this.sendAccountId = sendAccountId;
    }

    public int getMsgChannel() {
        return msgChannel;
    }

    public void setMsgChannel(int msgChannel) {
        this.msgChannel = msgChannel;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getSendWebId() {
        return sendWebId;
    }

    public void setSendWebId(int sendWebId) {
        this.sendWebId = sendWebId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getNotifyMsgId() {
        return notifyMsgId;
    }

    public void setNotifyMsgId(int notifyMsgId) {
        this.notifyMsgId = notifyMsgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getDestInfo() {
        return destInfo;
    }

    public void setDestInfo(String destInfo) {
        this.destInfo = destInfo;
    }

    public List<DestPersonsBean> getDestPersons() {
        return destPersons;
    }

    public void setDestPersons(List<DestPersonsBean> destPersons) {
        this.destPersons = destPersons;
    }

    /**
     * Holds one destination as two int values. Being a static nested class, it can be created
     * without an activity instance and holds no reference to one.
     */
    public static class DestPersonsBean {
        private int dest_unit_type;
        private int dest_unitid;

        public int getDest_unit_type() {
            return dest_unit_type;
        }

        public void setDest_unit_type(int dest_unit_type) {
            this.dest_unit_type = dest_unit_type;
        }

        public int getDest_unitid() {
            return dest_unitid;
        }

        public void setDest_unitid(int dest_unitid) {
            this.dest_unitid = dest_unitid;
        }
    }

}
