/*
 * Posts the app's general notifications through one shared instance: plain text notices, a
 * foreground-service notification for playback, and a custom-view download notification. The base
 * class builds each one, which is then posted or handed to a service. The play and download
 * notifications use their own channel ids and names from NotificationCommon and are ongoing. They
 * stay until cancelled by id or, for the service one, until the service leaves the foreground.
 */
package cn.seldevex.commonlib.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * @Describe
 */
public class NotificationUtils extends BaseNotification {
    public static final int GLL_PLAY_ID= 0x113;
    /** Notification构造器 */
    private static NotificationUtils instance;
    /**
     * Keeps the first context for the process-wide instance; later calls ignore their argument.
     */
    public static NotificationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtils(context);
        }
        return instance;
    }

    private NotificationUtils(Context context) {
        super(context);
        this.mContext=context;
    }

    /**
     * 发送通知
     * @param id 唯一消息Id
     * @param title 标题
     * @param content 内容
     * @param contentIntent 跳转页面
     */
    public void sendNotification(int id,String title, String content, PendingIntent contentIntent) {
        Notification notification =getNotification(title,content,contentIntent);
        getManager().notify(id, notification);
    }

    /**
     * 播放类
     * @param id 通知id
     * @param service 前台服务
     * @param remoteViews 自定义通知视图
     * @param contentIntent 跳转页面
     */
    public void sendPlayNotification(int id, Service service, PendingIntent contentIntent, RemoteViews remoteViews) {
        // startForeground both shows the notification under id and puts the service in the
        // foreground, so the notification stays while the service runs.
        Notification notification = getCustomNotification(NotificationCommon.PLAY_DEFAULT_CHANNEL_ID, NotificationCommon.PLAY_DEFAULT_CHANNEL_NAME, contentIntent, remoteViews);
        service.startForeground(id, notification);
    }
    /**
     * 下载类的通知
     * @param id
     * @param contentIntent
     * @param remoteViews
     */
    public void sendDownNotification(int id,PendingIntent contentIntent, RemoteViews remoteViews) {
        // Calling again with the same id updates the shown notification in place, which is how a
        // download view is refreshed.
        Notification notification=getCustomNotification(NotificationCommon.DOWN_CHANNEL_ID,NotificationCommon.DOWN_CHANNEL_NAME,contentIntent,remoteViews);
        getManager().notify(id, notification);
    }

    /**
     * 取消该消息
     * @param NotificationId
     */
    public void cancelNotification(int NotificationId) {
        clearNotificationById(NotificationId);
    }
    /**
     * 取消该消息
     */
    public void cancelNotification(Service service) {
        // Passing true leaves the foreground state and also removes the notification posted by
        // startForeground.
        service.stopForeground(true);
    }


}
