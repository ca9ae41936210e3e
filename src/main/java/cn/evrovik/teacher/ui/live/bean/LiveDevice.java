/*
 * Holds one camera channel's fields as read-only values with getters only, and is Serializable so
 * it can be put into an intent extra whole.
 */
package cn.evrovik.teacher.ui.live.bean;

import java.io.Serializable;

/**
 * 一路班级摄像头（获取视频设备列表的一项），作为 "deviceBean" 交给 LiveVideoPlayActivity。
 * isEncrypt 为 1 时播放需要 validateCode；status 为 1 表示设备在线。
 */
public class LiveDevice implements Serializable {

    private String deviceSerial;
    private int channelNo;
    private String channelName;
    private int isEncrypt;
    private String validateCode;
    /**
     * The list screen reads this field: 1 shows as online, any other value as offline.
     */
    private int status;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public int getStatus() {
        return status;
    }
}
