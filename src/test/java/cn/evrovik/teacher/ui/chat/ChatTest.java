/*
 * Drives the chat screens on a simulated device under Robolectric. One test pushes a message while
 * the app looks backgrounded, opens the notification it raises and replies in that chat; another
 * goes from the Me tab to a service account. Each Device lives in try-with-resources so it is
 * closed when its test ends, and network effects are checked by awaiting requests recorded on the
 * device's backend. shownInList is also called by other chat tests to prove a message really sits
 * inside the chat list.
 */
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
import android.view.View;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.chat.activity.MpHomeActivity;
import host.Device;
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

/** A chat opened from a received message, and the service accounts of the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatTest {

    /**
     * The application Robolectric builds for this test, used to reach the shadowed system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void replyInTheChatOpenedFromAReceivedMessage() throws Exception {
        // The JVM default zone is global, so it is saved here and put back in the finally block;
        // otherwise later tests would run in the shifted zone.
        TimeZone zone = TimeZone.getDefault();
        try (Device device = Device.start()) {
            // the app alerts between 7:00 and 22:00 only: run at noon, with the app in the background
            int offset = 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
            device.logIn();
            // A task list whose top activity belongs to another package makes any top-task check
            // see the app as not in front.
            ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
            launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
            device.push("{\"pId\":\"21\",\"pushType\":\"2\",\"id\":\"m21\",\"msgType\":\"1\",\"msgContent\":\"\\u4f60\\u597d\","
                    + "\"fromUid\":\"u9\",\"fromUname\":\"\\u738b\\u8001\\u5e08\",\"fromtype\":\"1\",\"createdate\":\"1700000000000\"}");
            // get(0) throws when nothing was posted, so a missing alert fails the test here.
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            // Starting the notification's saved intent takes the same path as tapping the alert.
            device.start(shadowOf(shown.contentIntent).getSavedIntent());
            device.top(ChatActivity.class);
            View received = shownInList(device, "你好");

            // Only spaces are typed; awaiting the send endpoint for 300 ms and getting null shows
            // nothing left the device.
            device.type(R.id.chat_textditor_eet_editer, "   ");
            device.clickText("发送");
            assertNull("an empty message is not sent", device.backend.await("/im/pushperson.do", 300));

            device.type(R.id.chat_textditor_eet_editer, "收到");
            device.clickText("发送");
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 2000);
            // The request log is the failure message, so a miss shows what was sent instead.
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("u9", Device.param(sent, "toUid"));
            assertEquals("收到", Device.param(sent, "msgContent"));
            // The sent message is drawn only after the main looper settles.
            device.settle();
            View mine = shownInList(device, "收到");
            // Index 0 is the x coordinate: the received message must start further left than the
            // reply.
            assertTrue("a received message stands left of a sent one", location(received)[0] < location(mine)[0]);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * The message with this text, shown inside the chat's message list, which has the most of the
     * screen's height.
     */
    static View shownInList(Device device, String text) {
        // The message is the view showing this exact text; the whole shown text is the failure
        // message when it is missing.
        View message = device.find(text);
        assertNotNull(device.shownText(), message);
        View list = device.view(R.id.chat_clv_list);
        // Guards the layout: a list squeezed to half the root view or less fails even if the
        // message is in it.
        assertTrue("the list gets the screen: " + list.getHeight(),
                list.getHeight() > list.getRootView().getHeight() / 2);
        int top = location(list)[1];
        int at = location(message)[1];
        // The message must lie wholly within the list's vertical bounds and have a non-zero
        // height, so a clipped or unmeasured view fails.
        assertTrue(text + " lies in the list", at >= top && at + message.getHeight() <= top + list.getHeight() && message.getHeight() > 0);
        android.view.ViewParent parent = message.getParent();
        // Climbs ancestors until the list is met or the chain leaves the view tree, where a
        // non-View parent ends the loop and the check below fails.
        while (parent instanceof View && parent != list) {
            parent = parent.getParent();
        }
        assertTrue(text + " stands in the list", parent == list);
        return message;
    }

    /**
     * Returns the view's window coordinates as {x, y}.
     */
    private static int[] location(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    @Test
    public void serviceAccountsAreListedAndOpen() throws Exception {
        // The "chat" data set supplies the backend answers these steps need.
        try (Device device = Device.start("chat")) {
            device.logIn();
            device.clickText("我的");
            device.clickText("服务号");
            device.top(MpHomeActivity.class);
            // Waiting for the account list request before settling lets its rows be drawn before
            // one is clicked.
            assertNotNull(device.backend.await("/appajax/mpList.do", 2000));
            device.settle();
            device.clickRow("第一父母");
            device.top(FirstParentHomeActivity.class);
            // Opening the account's home is shown by its menu being fetched.
            assertNotNull(device.backend.requests().toString(), device.backend.await("/appajax/getmpmenu.do", 2000));
        }
    }
}
