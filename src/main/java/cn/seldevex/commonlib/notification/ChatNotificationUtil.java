/*
 * Posts chat notifications with a custom layout on the chat channel, using the base class's
 * channel and builder helpers. One shared instance is kept. Each send fills the layout's title,
 * content and logo views, builds the chat channel and the notification, and posts it under the
 * caller's id.
 */
package cn.seldevex.commonlib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import cn.seldevex.commonlib.R;

/**
 * @Describe 创建聊天消息栏通知
 */
public class ChatNotificationUtil extends BaseNotification {
    private final String NOTIF_GROUP_NAME="notif_chat_group";
    /** Notification构造器 */
    private static ChatNotificationUtil instance;
    /**
     * Creates the single instance from the first context passed in. Later calls ignore their
     * context argument.
     */
    public static ChatNotificationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ChatNotificationUtil(context);
        }
        return instance;
    }

    private ChatNotificationUtil(Context context) {
        super(context);
    }
    /**
     * 发送通知
     * @param id 唯一消息Id
     * @param title 标题
     * @param content 内容
     * @param smallIcon 图标
     * @param contentIntent 跳转页面
     */
    public void sendChatNotification(int id,String title, String content, int smallIcon,PendingIntent contentIntent) {
        // The view is inflated from notification_layout_default in this app's package; its title,
        // content and logo views are filled below.
        RemoteViews smallView=new RemoteViews(mContext.getPackageName(), R.layout.notification_layout_default);
        smallView.setTextViewText(R.id.title,title);
        smallView.setTextViewText(R.id.content,content);
        smallView.setImageViewResource(R.id.logo,smallIcon);
        NotificationChannel channel=createNotificationChannel(NotificationCommon.CHAT_CHANNEL_ID, NotificationCommon.CHAT_CHANNEL_NAME,NotificationCommon.CHAT_CHANNEL_DESC,NotificationCommon.IMPORTANCE);
        Notification notification =createNotification(NotificationCommon.CHAT_CHANNEL_ID,channel,smallView,contentIntent);
        // Posting with an id that is already showing replaces that notification rather than adding
        // a second one.
        mManager.notify(id, notification);
    }


}
