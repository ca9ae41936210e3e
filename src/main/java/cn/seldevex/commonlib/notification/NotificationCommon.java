/*
 * Central constants for notifications. It holds channel ids, names and descriptions for the
 * default, player, chat and download channels, and the integer ids that notifications are posted
 * and cancelled under. Channel ids start with the app's package name, so each installed app gets
 * its own ids.
 */
package cn.seldevex.commonlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

import cn.priraren.framework.util.AppUtils;

/**
 * @Describe 通知属性:id, name, desc, 唯一id
 */
public class NotificationCommon {
    /**
     * On Android N and later this is the channel importance IMPORTANCE_DEFAULT; on older versions
     * it falls back to the notification priority PRIORITY_DEFAULT. ChatNotificationUtil passes it
     * as a channel importance.
     */
    public static final int IMPORTANCE= (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? NotificationManager.IMPORTANCE_DEFAULT : Notification.PRIORITY_DEFAULT;
    /**
     * Built once, when the class is first loaded, from whatever AppUtils.getPackageName() returns
     * at that moment. For a package p the id is p followed by ".Notification".
     */
    public static final String DEFAULT_CHANNEL_ID= AppUtils.getPackageName()+".Notification";
    public static final String PLAY_DEFAULT_CHANNEL_ID=AppUtils.getPackageName()+".play_notification";
    public static final String DEFAULT_CHANNEL_NAME="默认通知消息";
    public static final String DEFAULT_CHANNEL_DESC="通知消息";

    public static final String PLAY_DEFAULT_CHANNEL_NAME="音频播放器通知";
    public static final String PLAY_DEFAULT_CHANNEL_DESC="音频播放器通知";

    public static final String CHAT_CHANNEL_ID= AppUtils.getPackageName()+".jxlx_chat";
    public static final String CHAT_CHANNEL_NAME="新消息通知";
    public static final String CHAT_CHANNEL_DESC="聊天, 班级群新消息通知";

    public static final String DOWN_CHANNEL_ID= AppUtils.getPackageName()+".Download";
    public static final String DOWN_CHANNEL_NAME="默认下载通知";
    public static final String DOWN_CHANNEL_DESC="下载类的通知";
    //下载消息
    public static final int DOWNLOAD_ID= 0x112;

    //IM消息ID
    public static final int NOTIFICATION_CHAT_USER_ID=0x101;
    public static final int NOTIFICATION_CHAT_GROUP_ID=0x102;
    public static final int NOTIFICATION_CHAT_MP_ID=0x103;

    public final static int NOTIFICATION_STORY_PLAY=0x201;//睡前故事播放
	public final static int NOTIFICATION_STORY_NOTIFY=0x202;
	
	public final static int NOTIFICATION_WEKE_PLAY=0x301;
	public final static int NOTIFICATION_WEKE_NOTIFY=0x302;

    /**
     * In hex, 0x19 is 25 and the next id, 0x20, is 32, so 26 to 31 are unused. All ids in this
     * class differ, and two notifications posted with the same id would have the second replace
     * the first.
     */
    public static final int ID_NOTIFY_NOTICE=0x11;// 信息
    public static final int ID_NOTIFY_STORY=0x15;//睡前故事
    public static final int ID_NOTIFY_SQUSARE=0x16;//广场
    public static final int ID_NOTIFY_WEKE=0x17;

    public static final int ID_NOTIFY_QINZI=0x18;//更新亲子
    public static final int ID_NOTIFY_ATTENDANCE=0x19;//更新通勤记录
    public static final int ID_NOTIFY_PUNCHIN=0x20;//校园打卡结果反馈
    public static final int ID_NOTIFY_WEB_URL=0x21;//连接到web
    public static final int ID_NOTIFY_SURVEY=0x22;//调研提醒



}
