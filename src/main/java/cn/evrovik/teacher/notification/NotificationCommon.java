/*
 * Collects string and int constants for notification channels, groups and ids, kept apart from the
 * code that posts notifications. The default channel id and name equal
 * NotificationUtils.CHANNEL_ID and CHANNEL_NAME, so either set names the same Android channel.
 */
package cn.evrovik.teacher.notification;

public class NotificationCommon {


    public static final String CHANNEL_ID = "cn.evrovik.teacher.Default";   //默认渠道ID
    public static final String CHANNEL_NAME = "cn.evrovik.teacher.DefaultChannel";    //默认渠道名


    public static final String CHANNEL_NOTIFY_ID = "cn.evrovik.teacher.Notify";  //消息推送渠道ID
    public static final String CHANNEL_NOTIFY_NAME = "cn.evrovik.teacher.NotifyChannel"; //消息推送渠道名

    public static final String CHANNEL_PLAYER_ID = "cn.evrovik.teacher.Player";   //通知栏播放服务渠道ID
    public static final String CHANNEL_PLAYER_NAME = "cn.evrovik.teacher.PlayerChannel";   //通知栏播放服务渠道名

    public static final String CHANNEL_SERVIC_ID = "cn.evrovik.teacher.Servic";  //Service渠道ID
    public static final String CHANNEL_SERVIC_NAME = "cn.evrovik.teacher.ServicChannel";  //Servic渠道名


    public static String GROUP_NOTIFY = "GROUP_NOTIFY";
    public static String GROUP_NOTIFY_NAME = "GROUP_NOTIFY_NAME";
    public static String GROUP_PLAYER = "GROUP_PLAYER";
    public static String GROUP_PLAYER_NAME = "GROUP_PLAYER_NAME";
    public static String GROUP_SERVIC = "GROUP_SERVICE";
    public static String GROUP_SERVIC_NAME = "GROUP_SERVICE_NAME";


    /**
     * Ids for notify calls; Android replaces a shown notification that has the same id, so each
     * value names one notification slot.
     */
    public static final int ID_NOTIFY_DEFAULT = 17;
    public static final int ID_NOTIFY_FIRST = 18;
    public static final int ID_NOTIFY_GLL_PLAY = 19;
    public static final int ID_NOTIFY_QINZI = 20;
    public static final int ID_NOTIFY_CLASSZONE = 21;
    public static final int ID_NOTIFY_SQUSARE = 22;
    public static final int ID_NOTIFY_STORY = 23;
    public static final int ID_NOTIFY_WEKE = 24;
    public static final int ID_NOTIFY_NOTICE = 24;
    public static final int ID_NOTIFY_CHAT = 25;
    public static final int ID_NOTIFY_ATTENDANCE = 32;

    /**
     * Player ids sit at 513 and up, apart from the message ids above.
     */
    public static final int ID_PLAYER_STORY = 513;
    public static final int ID_PLAYER_WEKE = 514;

    /**
     * Service ids run from 273 to 280; 273 and 274 equal DEFAULT_ID and DOWNLOAD_ID in
     * NotificationUtils.
     */
    public static final int ID_SERVICE_DEFAULT = 273;
    public static final int ID_SERVICE_DOWNLOAD = 274;
    public static final int ID_SERVICE_GLL_PLAY = 275;
    public static final int ID_SERVICE_QINZI = 276;
    public static final int ID_SERVICE_CLASSZONE = 277;
    public static final int ID_SERVICE_SQUSARE = 278;
    public static final int ID_SERVICE_STORY = 279;
    public static final int ID_SERVICE_WEKE = 280;



}
