/*
 * Builds Android notifications and owns the NotificationManager used to post and cancel them. The
 * constructor stores the context and fetches the manager at once, so mManager is set before any
 * builder method runs. On Android O and later the builders create or refresh a notification
 * channel, then return a Notification without posting it; callers, such as the subclasses, post it
 * through the manager or a foreground service. getNotification gives an auto-cancelling text
 * notification, getCustomNotification an ongoing low-importance one with a custom view, and
 * createNotification a custom-view one on a channel the caller supplies.
 */
package cn.seldevex.commonlib.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.seldevex.commonlib.R;

/**
 * @Describe 创建Notification
 */
public class BaseNotification {
    /**
     * Cached system notification service, filled by getManager and shared by every builder and
     * cancel method.
     */
    public NotificationManager mManager;
    public Context mContext;
    /**
     * 传递Content
     */
    public BaseNotification(Context context){
        this.mContext = context;
        getManager();
    }
    /**
     * 获取系统消息管理者
     */
    public NotificationManager getManager() {
        // The service is looked up only once; later calls return the cached instance.
        if (mManager == null) {
            mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        }
        return mManager;
    }
    /**
     * 默认的Notification
     */

    public Notification getNotification(String title,String content, PendingIntent contentIntent) {
        Notification notification;
        // Channels exist only from Android O (API 26). Below that the compat builder is used, and
        // importance is set on each notification as a priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call. Re-creating an existing id does not change its
            // importance, so IMPORTANCE_HIGH takes effect only when the channel is first
            // registered.
            NotificationChannel channel=new NotificationChannel(NotificationCommon.DEFAULT_CHANNEL_ID,NotificationCommon.DEFAULT_CHANNEL_NAME,NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(mContext, NotificationCommon.DEFAULT_CHANNEL_ID)
                    .setContentIntent(contentIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.launcher_icon_app_logo);
            notification=builder.build();
        }else {
            // On these versions NotificationCompat ignores the channel id, so PRIORITY_HIGH is
            // what makes the notification prominent.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NotificationCommon.DEFAULT_CHANNEL_ID)
                    .setContentIntent(contentIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.launcher_icon_app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(8);
            notification=builder.build();
        }
        return notification;
    }
    /**
     * Builds an ongoing notification whose body is the given RemoteViews, on a channel named by
     * the caller.
     */
    public Notification getCustomNotification(String channelId,String channelName,PendingIntent contentIntent, RemoteViews remoteViews){
        Notification notification;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel channel =new NotificationChannel(channelId,channelName,NotificationManager.IMPORTANCE_LOW);
            // Clearing the channel sound keeps repeated posts under the same id silent, for
            // example each refresh of a download view.
            channel.setSound(null,null);
            getManager().createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder=new NotificationCompat.Builder(mContext,channelId)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.launcher_icon_app_logo)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(remoteViews)
                .setPriority(Build.VERSION.SDK_INT<Build.VERSION_CODES.O ? Notification.PRIORITY_LOW:NotificationManager.IMPORTANCE_LOW)
                .setOngoing(true)
                .setDefaults(8);
        notification=builder.build();
        return notification;
    }

    /**
     * 创建通知消息
     * @param channelId 渠道Id
     * @param channel 渠道属性
     * @param remoteViews 自定义视图
     * @param intent 卡片点击事件
     * @return
     */
    public Notification createNotification(String channelId, NotificationChannel channel,RemoteViews remoteViews,PendingIntent intent) {
        // On Android O and later, channel must be non-null. channelId should match its id, because
        // the builder shows the notification in the channel named by channelId.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // mManager is read directly here; it is already set because the constructor calls
            // getManager.
            mManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(mContext, channelId)
                .setSmallIcon(R.mipmap.launcher_icon_app_logo)
                .setContentIntent(intent)
                .setCustomContentView(remoteViews)
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setAutoCancel(true);//在通知栏上点击此通知后自动清除此通知
        Notification notification = b.build();
        return notification;
    }
    /**
     * 创建通知消息属性
     * @param channelId 渠道Id
     * @param channelName 渠道名称
     * @param channelDescription 渠道描述
     * @param importance 渠道优先级
     * @return
     */
    public NotificationChannel createNotificationChannel(String channelId, String channelName,String channelDescription, int importance) {
        // Uses the NotificationChannel class, which exists only from Android O, so this method can
        // only run on API 26 or higher.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);//通知渠道的描述
        notificationChannel.canBypassDnd();//设置可以绕过，请勿打扰模式
        notificationChannel.setBypassDnd(true);//设置绕过免打扰模式
        notificationChannel.canShowBadge();//桌面launcher的消息角标
        notificationChannel.setShowBadge(true);//设置显示角标
        notificationChannel.setSound(null,null);//设置通知铃声
        notificationChannel.enableLights(true);//设置通知闪光
        notificationChannel.setLightColor(Color.RED);//设置通知指示灯
        // The pattern alternates wait and vibrate durations in milliseconds: a 100 ms wait, then
        // 200 ms of vibration, and so on.
        notificationChannel.enableVibration(true);//设置震动 数组为震动参数
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});//设置震动模式
        return notificationChannel;
    }
    /**
     * 清除某个通知
     * cn.seldevex.commonlib.receiver.ReceiverCommon
     * cn.seldevex.commonlib.notification.NotificationCommon
     */
    public void clearNotificationById(int NotificationId) {
        // Cancels the notification posted with this id and no tag. An id with nothing showing is
        // ignored.
        getManager().cancel(NotificationId);
    }

    /**
     * 清除所有通知
     */
    public void clearNotificationAll(){
        getManager().cancelAll();
    }
}
