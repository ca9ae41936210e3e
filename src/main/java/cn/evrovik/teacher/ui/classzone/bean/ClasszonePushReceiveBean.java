/*
 * Holds one class-zone push as public mutable fields, plus a nested Command that carries the
 * operation's own ids, arrays and strings. String type names and integer broadcast ids are
 * declared as constants. The outer bean and Command both implement Serializable with fixed
 * serialVersionUID values, so the whole object can be serialized as one. getCreatedate renders the
 * epoch-millisecond createdate as local date-time text, and each toString writes out the fields.
 */
package cn.evrovik.teacher.ui.classzone.bean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public class ClasszonePushReceiveBean implements Serializable{

    /**
     * With a fixed serialVersionUID, streams written by one build still deserialize in another as
     * long as the fields stay compatible; changing this value makes existing serialized data
     * unreadable.
     */
    private static final long serialVersionUID = 7710130305489911913L;

    public static final String QUAN_MSG_ADD                     = "quanMsgAdd";
    public static final String QUAN_MSG_DEL                     = "quanMsgDel";
    public static final String QUAN_MSG_REPLY_ADD               = "quanMsgReplyAdd";
    public static final String QUAN_MSG_REPLY_DEL               = "quanMsgReplyDel";
    public static final String QUAN_MSG_ZAN_ADD                 = "quanZanMsgAdd";
    public static final String QUAN_MSG_ZAN_DEL                 = "quanZanMsgDel";
    public static final String QUAN_ALBUM_ADD                   = "quanAlbumAdd";
    public static final String QUAN_ALBUM_DEL                   = "quanAlbumDel";
    public static final String QUAN_ALBUM_NAME_MODI             = "quanAlbumNameModi";
    public static final String QUAN_COVER_MODI                  = "quanCoverModi";
    public static final String QUAN_INFO_MODI                   = "quanInfoModi";
    public static final String QUAN_PIC_MOV                     = "quanPicMov";
    public static final String QUAN_PIC_DEL                     = "quanPicDel";

    /**
     * All these ids are distinct. Most run from 901 to 914, but 9010, 9031 and 9041 lie outside
     * that run, so any new id must be checked against all of them.
     */
    public static final int    BROADCAST_MSGID_MESSAGE_ADD      = 901;
    public static final int    BROADCAST_MSGID_MESSAGE_DEL      = 902;
    public static final int    BROADCAST_MSGID_APPROVAL_ADD     = 903;
    public static final int    BROADCAST_MSGID_APPROVAL_DEL     = 904;
    public static final int    BROADCAST_MSGID_COMMENTARY_ADD   = 905;
    public static final int    BROADCAST_MSGID_COMMENTARY_DEL   = 906;
    public static final int    BROADCAST_MSGID_INFO_MODI        = 907;//班级信息修改
    public static final int    BROADCAST_MSGID_COVER_MODI       = 908;//相册封面修改
    public static final int    BROADCAST_MSGID_ALBUM_ADD        = 909;//添加相册
    /**
     * The value is 9010, not 910; 910 is used below for the album-name change, so the two must not
     * be swapped.
     */
    public static final int    BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS = 9010;  //班级圈消息发送成功后广播
    public static final int    BROADCAST_MSGID_ALBUM_NAME_MODI  = 910;//相册名修改
    public static final int    BROADCAST_MSGID_ALBUM_DEL        = 911;//相册删除
    public static final int    BROADCAST_MSGID_PICS_MOV         = 912;//相片移动
    public static final int    BROADCAST_MSGID_PICS_DEL         = 913;//相片删除
    public static final int    PRO_BROADCAST_MSGID_APPROVAL_ADD = 9031;
    public static final int    PRO_BROADCAST_MSGID_APPROVAL_DEL = 9041;
    public static final int    CLASSZONE_SHOW_DIALOG_ADAPTER	= 914;

    public String accountId;
    public int	unitId;
    public int	pushType;
    public int	destObjectType;
    public int	destObjectId;
    public int	pushAccountId;
    public String msgType;
    public int	msgId;
    public int	qId;
    public int	albumId;
    public int	isRemind;
    public String  pushContent;
    public int	replyId;
    public int	zanId;
    public String  personName;
    public int  personAccountId;
    public long createdate;
    public int	pId;
    /**
     * Created eagerly, so cmd is non-null on any new instance, and toString can print it without a
     * null check.
     */
    public Command cmd = new Command();

    /**
     * Uses the default time zone and adds 1 because Calendar months start at 0. No field is
     * zero-padded, so in a UTC zone a createdate of 0 gives "1970-1-1 0:0:0". The raw long field
     * stays in milliseconds, and toString prints that raw value.
     */
    public String getCreatedate(){
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(createdate);
        return ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1) + "-" + ca.get(Calendar.DAY_OF_MONTH)
                + " " + ca.get(Calendar.HOUR_OF_DAY) + ":" + ca.get(Calendar.MINUTE)
                + ":" + ca.get(Calendar.SECOND);
    }

    /**
     * Command is a non-static inner class, so each instance holds a hidden reference to its
     * enclosing bean. Serializing a Command on its own therefore also serializes the outer
     * ClasszonePushReceiveBean.
     */
    public class Command implements Serializable{

        private static final long	serialVersionUID			= -230353679305521482L;

        public int qId;
        public int zanId;
        public int msgId;
        public int isRemind;
        public int replyId;
        public int albumId;
        public int destAlbumId;
        public int fileId;
        public int[] picIds;
        public int[] albumIds;
        public String albumName;
        public String description;
        public String createDate;
        public String command;

        @Override
        public String toString() {
            // Arrays.toString prints "null" for a null array, so picIds and albumIds may be unset
            // without breaking this method.
            return "Command [command=" + command + ", qId=" + qId + ", zanId=" + zanId + ", msgId=" + msgId
                    + ", isRemind=" + isRemind + ", replyId=" + replyId + ", albumIds=" + Arrays.toString(albumIds)
                    + ", picIds=" + Arrays.toString(picIds) + ", fileId=" + fileId
                    + ", albumId=" + albumId + ", albumName=" + albumName + ", description=" + description + ", createDate=" + createDate
                    + ", destAlbumId=" + destAlbumId 
                    + "]";
        }



    }

    @Override
    public String toString() {
        // accountId and unitId are left out of this text, while cmd is rendered through
        // Command.toString.
        return "ClasszonePushReceiveBean [pushType=" + pushType + ", destObjectType=" + destObjectType
                + ", destObjectId=" + destObjectId + ", pushAccountId=" + pushAccountId + ", msgType=" + msgType
                + ", msgId=" + msgId + ", qId=" + qId + ", albumId=" + albumId + ", isRemind=" + isRemind
                + ", pushContent=" + pushContent + ", replyId=" + replyId + ", zanId=" + zanId + ", personName="
                + personName + ", personAccountId=" + personAccountId + ", createdate=" + createdate + ", pId=" + pId + ", cmd=" + cmd + "]";
    }
}
