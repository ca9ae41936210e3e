/*
 * Tests how the app handles a pushed notice: when the inbox is not on top the push posts a
 * notification whose intent opens the inbox, and when the phone reports the inbox as the top
 * activity the notice joins the open list with no notification. notice builds the push JSON and
 * notifications reads the posted notifications through Robolectric's NotificationManager shadow.
 */
package cn.evrovik.teacher.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity;
import host.Device;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The inbox by push: a pushed notice opens the running inbox, or joins its list when the inbox is open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticePushTest {

    /** A notice push (push type 1) with this id, title and text. */
    private static String notice(int id, String title, String text) {
        // The notice body is XML escaped inside a JSON string, always from Ms Li with a fixed
        // create time; pId and id carry the same number.
        return "{\"pId\":\"" + id + "\",\"pushType\":\"1\",\"id\":" + id + ",\"fromUid\":77,\"msgType\":1,\"title\":\"" + title
            + "\",\"noticeContent\":\"<xml><MsgType>text</MsgType><FromUserName>Ms Li</FromUserName><Content>" + text
            + "</Content><CreateTime>2024-03-02 09:00:00</CreateTime></xml>\"}";
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void noticePushOpensTheRunningInboxWithItsNotices() throws Exception {
        try (Device device = Device.start("notice")) {
            device.logIn();
            device.push(notice(31, "Trip", "Trip on Monday"));
            // With the inbox not reported on top, the push must post a notification whose text is
            // 新公告: followed by the title.
            Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
            assertEquals("新公告:Trip", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Starting the notification's saved content intent stands for the user tapping it.
            device.start(shadowOf(shown.contentIntent).getSavedIntent());
            device.top(ShowReceiveNoticeActivity.class);
            // As when the inbox is opened by hand, its delayed server call runs after 2 seconds
            // and settle lets the list fill.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            device.settle();
            assertTrue(device.shownText(), device.shownText().contains("Staff meeting at 4"));
        }
    }

    @Test
    public void noticePushedWhileTheInboxIsOpenJoinsItsList() throws Exception {
        try (Device device = Device.start("notice")) {
            device.logIn();
            device.clickText("收件箱");
            device.top(ShowReceiveNoticeActivity.class);
            // The phone reports the inbox as the top activity of the app's task.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(device.top(), ShowReceiveNoticeActivity.class);
            // The task list goes to the ActivityManager shadow; without it the inbox would not be
            // reported on top and the push would take the notification path.
            shadowOf((ActivityManager) device.top().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            device.push(notice(32, "Trip", "Trip on Monday"));
            // No notification may be posted, and the pushed text must appear in the open list.
            assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
            assertTrue(device.shownText(), device.shownText().contains("Trip on Monday"));
        }
    }
}
