/*
 * Builds notifications and posts them through NotificationManager, or hands them to a Service as
 * its foreground notification. A single lazily created instance wraps the first context it is
 * given. On Android 8 and later each builder first registers the channel it posts to: a
 * high-importance default channel for title-and-text notifications, and a silent low-importance
 * download channel for custom-view and bare ones. The send methods build and then notify by id,
 * and the cancel methods remove by id, remove all, or stop the foreground state.
 */
package cn.evrovik.teacher.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.evrovik.teacher.R;

/**
 * 创建通知
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * Used by getNotification; the DOWN channel serves getCustomNotification and
     * getNormalNotification.
     */
    public static final String CHANNEL_ID = "cn.evrovik.teacher.Default";
    private static final String CHANNEL_NAME = "cn.evrovik.teacher.DefaultChannel";
    public static final String DOWN_CHANNEL_ID = "cn.evrovik.teacher.Download";
    private static final String DOWN_CHANNEL_NAME = "cn.evrovik.teacher.DownloadChannel";

    /**
     * Used by sendNotification and cancelNotification when no id is given.
     */
    private static final int DEFAULT_ID = 273;
    public static final int DOWNLOAD_ID = 274;
    public static final int GLL_PLAY_ID = 275;
    public static final int QINZI_ID = 276;


    private NotificationManager mManager;
    private static NotificationUtils instance;
    /**
     * Created on the first call only; later calls return that instance and ignore their context
     * argument.
     */
    public static NotificationUtils getInstance(Context context){
        if (null == instance){
            instance = new NotificationUtils(context);
        }
        return instance;
    }

    private NotificationUtils(Context context)
    {
        super(context);




    }


    /**
     * Fetched once from the wrapped context and then reused.
     */
    private NotificationManager getManager()
    {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

 public void sendNotification(String title, String body, PendingIntent pendingIntent) {

        sendNotification(DEFAULT_ID,title,body,pendingIntent);

    }
    /**
     * Posting again with the same id updates the notification already shown.
     */
    public void sendNotification(int id,String title, String body, PendingIntent pendingIntent) {
        Notification notification = getNotification(title, body, pendingIntent);
        getManager().notify(id,notification );
    }
    public void sendCustomNotification(int id,PendingIntent pendingIntent,RemoteViews remoteViews){

        Notification notification = getCustomNotification(pendingIntent,remoteViews);
        getManager().notify(id,notification );
    }

    //避免Service被杀死
    public void sendCustomNotification(Service service, int id, PendingIntent pendingIntent, RemoteViews remoteViews) {
        // startForeground shows the notification under id and marks the service as running in the
        // foreground.
        Notification notification = getCustomNotification(pendingIntent,remoteViews);
        service.startForeground(id, notification);
    }

    /**
     * Below Android 8 there are no channels, so PRIORITY_HIGH takes the place of the channel's
     * high importance; setAutoCancel removes the notification when tapped.
     */
    public  Notification getNotification(String title, String body, PendingIntent pendingIntent) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every build; creating a channel whose id already exists does not add a
            // second one.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.icon_logo);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon_logo)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(8)
            ;
            notification = builder.build();
        }
        return notification;
    }

    /**
     * Uses NotificationCompat on every version; setOngoing keeps the user from swiping it away.
     * Priority is LOW below Android 8 and MAX from 8 on, where the channel's low importance
     * applies instead.
     */
    public Notification getCustomNotification(PendingIntent pendingIntent,RemoteViews remoteViews) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    DOWN_CHANNEL_ID,
                    DOWN_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);

            //关闭通知的提示音
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), DOWN_CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_logo)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(remoteViews)
                .setPriority(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? Notification.PRIORITY_LOW : Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setDefaults(8)
        ;
        notification = builder.build();
        return notification;
    }

    /**
     * Builds a notification on the download channel with no title, text or intent set.
     */
    public Notification getNormalNotification(int id) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    DOWN_CHANNEL_ID,
                    DOWN_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);

            //关闭通知的提示音
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(getApplicationContext(), DOWN_CHANNEL_ID);
            notification = builder.build();

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), DOWN_CHANNEL_ID);

            notification = builder.build();

        }

        return notification;
    }


    /**
     * Removes every notification this app has posted, whatever its id.
     */
    public void cancelAll() {
        getManager().cancelAll();

    }

    public void cancelNotification(){
        cancelNotification(DEFAULT_ID);
    }
    public void cancelNotification(int id){
        getManager().cancel(id);
    }

    //关闭避免Service被杀死的标识
    public void cancelNotification(Service service){
        // Passing true also removes the notification shown by startForeground.
        service.stopForeground(true);
    }


}
