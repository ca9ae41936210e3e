package cn.evrovik.teacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.seldevex.module.chat.ChatComplainActivity;
import host.Device;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Job 29: a received chat message is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatMessageTest {

    @Test
    public void job29_aReceivedMessageIsReportedWithAReasonAndADescription() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            openChat(device, 2901, "20291", "周老师", "买课程吗");
            longClick(device, "买课程吗");
            device.clickText("举报/投诉");
            device.top(ChatComplainActivity.class);

            device.click(R.id.submit_btn);
            assertEquals("请选择投诉原因", Device.toastText());
            device.clickText("营销广告");
            device.click(R.id.submit_btn);
            assertEquals("请填写投诉描述", Device.toastText());
            assertNull(device.backend.await("/im/complainmsg.do", 300));

            device.type(R.id.content_ed, " 推销课程 ");
            device.click(R.id.submit_btn);
            RecordedRequest sent = device.backend.await("/im/complainmsg.do", 2000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("2901", sent.param("msgId"));
            assertEquals("4", sent.param("type"));
            assertEquals("推销课程", Device.param(sent, "content"));
            device.settle();
            assertEquals("提交成功!", Device.toastText());
            device.top(ChatActivity.class);
        }
    }

    @Test
    public void job29_aRefusedReportShowsTheServersMessageAndStays() throws Exception {
        try (Device device = Device.start("chat")) {
            device.answer("api.example/im/complainmsg.do.json", "{\"resultCode\":0,\"resultMsg\":\"已举报过\"}");
            device.logIn();
            openChat(device, 2902, "20292", "吴老师", "明天见");
            longClick(device, "明天见");
            device.clickText("举报/投诉");
            device.clickText("其他");
            device.type(R.id.content_ed, "骚扰");
            device.click(R.id.submit_btn);
            assertNotNull(device.backend.await("/im/complainmsg.do", 2000));
            device.settle();
            assertEquals("已举报过", Device.toastText());
            device.top(ChatComplainActivity.class);
        }
    }

    /**
     * A text message from uid (name) with server id msgId arrives as the push SDK's broadcast while the
     * app is in the background at noon; opens the chat from the notification it shows.
     */
    static ChatActivity openChat(Device device, int msgId, String uid, String name, String text) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
        TimeZone zone = TimeZone.getDefault();
        try {
            // the app alerts between 7:00 and 22:00 only
            int offset = 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
            device.push("{\"pId\":\"" + msgId + "\",\"pushType\":\"2\",\"id\":\"" + msgId + "\",\"msgType\":\"1\",\"msgContent\":\"" + text
                    + "\",\"fromUid\":\"" + uid + "\",\"fromUname\":\"" + name + "\",\"fromtype\":\"0\",\"createdate\":\"1700000000000\"}");
        } finally {
            TimeZone.setDefault(zone);
        }
        Notification shown = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(text)) {
                shown = n;
            }
        }
        assertNotNull("no notification of " + text, shown);
        device.start(shadowOf(shown.contentIntent).getSavedIntent());
        ChatActivity chat = device.top(ChatActivity.class);
        assertTrue(device.shownText(), device.shownText().contains(text));
        return chat;
    }

    /** Holds a finger on the shown message with this text (its menu opens). */
    static void longClick(Device device, String text) {
        View message = device.find(text);
        assertNotNull(device.shownText(), message);
        message.performLongClick();
        device.settle();
    }

    /** In the contact picker: opens the class, ticks the person and confirms. */
    static void pickContact(Device device, String unit, String name) {
        RecyclerView list = device.view(R.id.recyclerview);
        reveal(device, list, unit);
        device.clickText(unit);
        reveal(device, list, name);
        device.clickText(name);
        device.click(R.id.btn_right);
    }

    /** Scrolls the list until a row shows this text. */
    private static void reveal(Device device, RecyclerView list, String text) {
        for (int i = 0; device.find(text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            device.settle(100);
        }
    }
}
