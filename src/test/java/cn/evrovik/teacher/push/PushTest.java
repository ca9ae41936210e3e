/*
 * End-to-end push tests: a Device logs in, a push payload is delivered, and the test checks the
 * one notification posted. It then opens the notification's saved intent and checks the screen it
 * leads to. inBackground makes the system report another app on top; notification asserts that
 * exactly one notification was posted and returns it. Later tests cover alerts switched off in
 * settings, a new-version command that ends in a download request, and a new-user command that
 * rewrites a phone book row from a backend answer. Every test runs at local noon, so the
 * quiet-hours check cannot hide a notification.
 */
package cn.evrovik.teacher.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.db.PhoneBookUser_Table;
import cn.evrovik.teacher.service.UpdateMemberInfoService;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.main.service.SoftUpdateCheck;
import cn.evrovik.teacher.ui.setting.activity.VersionUpdateActivity;
import cn.evrovik.teacher.ui.setting.service.AppUpgradeService;
import host.Device;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Messages arrive as the broadcasts the push receiver is declared for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    /**
     * A chat message from 王老师 (u9): "你好", push id pId. (The app's databases outlive a test in this
     * JVM, so each test uses its own push ids.)
     */
    static String chat(int pId) {
        // pushType 2 with a sender id, name and message content; the notification text is expected
        // to be name:content.
        return "{\"pId\":\"" + pId + "\",\"pushType\":\"2\",\"id\":\"m1\",\"msgType\":\"1\",\"msgContent\":\"\\u4f60\\u597d\","
            + "\"fromUid\":\"u9\",\"fromUname\":\"\\u738b\\u8001\\u5e08\",\"fromtype\":\"1\",\"createdate\":\"1700000000000\"}";
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private TimeZone zone;

    @Before
    public void daytime() {
        // The app only alerts between 7:00 and 22:00 when 夜间免打扰 is on: run the test at noon.
        zone = TimeZone.getDefault();
        // Picks the offset that puts local time at noon. For example, at 03:xx UTC the offset is
        // 9, and UTC+9 reads 12:xx.
        int offset = 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
    }

    @After
    public void restore() {
        // The default time zone is JVM-wide, so it is restored for the tests that follow.
        TimeZone.setDefault(zone);
    }

    @Test
    public void chatPushIsNotifiedAndOpensTheChat() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            inBackground();
            device.push(chat(11));
            // The tap target is taken from the notification itself, which checks the intent the
            // app really posted.
            Notification shown = notification();
            assertEquals("王老师:你好", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            device.start(shadowOf(shown.contentIntent).getSavedIntent());
            device.top(ChatActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("你好"));
        }
    }

    @Test
    public void groupChatPushIsNotifiedAndOpensTheGroup() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            inBackground();
            // pushType 3 adds groupId, groupName and groupType to the chat fields; opening it
            // should show the group chat with the message.
            device.push("{\"pId\":\"15\",\"pushType\":\"3\",\"id\":\"m15\",\"msgType\":\"1\",\"msgContent\":\"\\u5927\\u5bb6\\u597d\","
                + "\"fromUid\":\"u9\",\"fromUname\":\"\\u738b\\u8001\\u5e08\",\"fromtype\":\"1\",\"createdate\":\"1700000000000\","
                + "\"groupId\":\"g15\",\"groupName\":\"\\u4e00\\u73ed\",\"groupType\":\"1\"}");
            Notification shown = notification();
            assertEquals("王老师:大家好", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            device.start(shadowOf(shown.contentIntent).getSavedIntent());
            device.top(cn.evrovik.teacher.activity.chat.GroupChatActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("大家好"));
        }
    }

    @Test
    public void attendanceHelpersTextIsNotifiedAndOpensItsAccount() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            inBackground();
            // pushType 4 carries an XML body in pContent. The notification is expected to use
            // FromUserName and the push title, and opening it should show the account named by
            // FromUserName.
            device.push("{\"pId\":\"17\",\"pushType\":\"4\",\"title\":\"到校提醒\",\"createdate\":\"1700000000000\",\"pContent\":"
                + "\"<xml><MsgType>text</MsgType><FromMpId>7</FromMpId><FromUserName>考勤助手</FromUserName>"
                + "<Content>李小明已到校</Content></xml>\"}");
            Notification shown = notification();
            assertEquals("考勤助手:到校提醒", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            device.start(shadowOf(shown.contentIntent).getSavedIntent());
            FirstParentHomeActivity account = device.top(FirstParentHomeActivity.class);
            assertEquals("考勤助手", ((TextView) account.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(device.shownText(), device.shownText().contains("李小明已到校"));
        }
    }

    @Test
    public void attendanceHelpersTextOnSeparateLinesKeepsItsName() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            inBackground();
            // The same kind of push with newlines between the elements and FromUserName after
            // Content; the expected name must still come out.
            device.push("{\"pId\":\"18\",\"pushType\":\"4\",\"title\":\"离校提醒\",\"createdate\":\"1700000000000\",\"pContent\":"
                + "\"<xml>\\n<MsgType>text</MsgType>\\n<FromMpId>7</FromMpId>\\n<Content>李小明已离校</Content>\\n"
                + "<FromUserName>考勤助手</FromUserName>\\n</xml>\"}");
            Notification shown = notification();
            assertEquals("考勤助手:离校提醒", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            device.start(shadowOf(shown.contentIntent).getSavedIntent());
            FirstParentHomeActivity account = device.top(FirstParentHomeActivity.class);
            assertEquals("考勤助手", ((TextView) account.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void noticePushIsNotified() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            // No inBackground call here: a notice push is expected to notify even without the
            // launcher on top.
            device.push("{\"pId\":\"16\",\"pushType\":\"1\",\"id\":16,\"fromUid\":9,\"msgType\":1,\"title\":\"\\u5f00\\u4f1a\",\"noticeContent\":\"x\"}");
            Notification shown = notification();
            assertEquals("新公告:开会", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            device.start(shadowOf(shown.contentIntent).getSavedIntent());
            device.top(cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity.class);
        }
    }

    @Test
    public void noNotificationWhenAlertsAreSwitchedOff() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            device.clickText("我的");
            device.clickText("设置");
            device.clickText("新消息通知");
            // Turns the new-message switch off through the settings screens. The chat push that
            // follows must then post nothing.
            device.click(device.view(R.id.swbtn_newmessage));
            inBackground();
            device.push(chat(12));
            assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        }
    }

    @Test
    public void newVersionPushOffersTheUpdateAndDownloadsIt() throws Exception {
        try (Device device = Device.start("setting")) {
            device.logIn();
            // External storage is marked mounted so the download step has somewhere to write.
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            device.push("{\"pId\":\"13\",\"pushType\":\"5\",\"pushAccountId\":\"1\",\"cmd\":{\"command\":\"newVersion\",\"version\":999}}");
            // The push alone is not enough: the service it leads to is run explicitly, and the
            // version request must reach the backend before the screen is checked.
            device.runService(SoftUpdateCheck.class);
            assertNotNull(device.backend.await("/ajax/getNewVersionInfo.do", 2000));
            device.settle();
            device.top(VersionUpdateActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("新版本说明"));
            device.clickText("更新");
            device.runService(AppUpgradeService.class);
            // On failure, the message lists every request the backend recorded.
            assertNotNull(device.backend.requests().toString(), device.backend.await("/download/ybt_js.apk", 5000));
        }
    }

    @Test
    public void newUserPushUpdatesThePhoneBookRow() throws Exception {
        try (Device device = Device.start()) {
            device.logIn();
            PhoneBookUser_Table table = new PhoneBookUser_Table(app);
            ContentValues row = new ContentValues();
            row.put(PhoneBookUser_Table.CONNECTOR_ID, "x77");
            row.put(PhoneBookUser_Table.NAME, "旧名");
            // A row with the connector id from the push and an old name; the push should overwrite
            // the name, face URL and account id.
            table.insert(row);
            // A canned answer for the user-info request. The test expects the service to ask for
            // the pushed account id and store the answer's name and image URL.
            device.answer("tchs.schoolapp.example/ajax/getUserBaseInfo.do.json", "{\"resultCode\":1,\"data\":{\"basicData\":"
                + "{\"accountId\":\"u77\",\"userName\":\"新名\",\"imageUrl\":\"http://img.example/u77.png\"}}}");
            device.push("{\"pId\":\"14\",\"pushType\":\"5\",\"pushAccountId\":\"1\",\"cmd\":{\"command\":\"newUser\","
                + "\"accountId\":\"u77\",\"userXxtId\":\"x77\",\"userType\":\"2\"}}");
            device.runService(UpdateMemberInfoService.class);
            assertEquals("u77", Device.param(device.backend.await("/ajax/getUserBaseInfo.do", 2000), "memberAccountId"));
            device.settle();
            // try-with-resources closes the cursor even when an assertion fails.
            try (Cursor c = table.QueryBy(PhoneBookUser_Table.CONNECTOR_ID, "x77")) {
                assertTrue(c.moveToFirst());
                assertEquals("新名", c.getString(c.getColumnIndex(PhoneBookUser_Table.NAME)));
                assertEquals("http://img.example/u77.png", c.getString(c.getColumnIndex(PhoneBookUser_Table.FACE_URL)));
                assertEquals("u77", c.getString(c.getColumnIndex(PhoneBookUser_Table.ACCOUNT_ID)));
            }
        }
    }

    /** The phone shows another app (the launcher): the app is in the background. */
    private void inBackground() {
        // A single running task whose top activity belongs to the launcher, so code that reads the
        // running tasks sees another app in front.
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification() {
        // Exactly one notification is required, so a duplicate or a missing alert fails here.
        List<Notification> all = new ArrayList<>(shadowOf(notifications()).getAllNotifications());
        assertEquals(1, all.size());
        return all.get(0);
    }

}
