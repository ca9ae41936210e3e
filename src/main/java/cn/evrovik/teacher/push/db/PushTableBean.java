/*
 * Holds one push row's id, channel, type and time; time defaults to the creation moment in epoch
 * milliseconds, as a string.
 */
package cn.evrovik.teacher.push.db;

import java.io.Serializable;

/**
 * 推送的消息ID和时间数据 model 对象
 */

public class PushTableBean implements Serializable {

    public String pId;
    public String time=String.valueOf(System.currentTimeMillis());
    public String channel;
    public String pushType;
}
