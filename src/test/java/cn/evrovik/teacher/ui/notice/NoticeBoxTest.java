/*
 * Covers the inbox and the scheduled notices reached from the Home tab: listing, ticking and
 * deleting, favouriting, forwarding to the class circle, paging and the toasts shown on failure.
 * Tests either use openInbox, which logs in, opens the inbox and waits out its delayed server
 * call, or open the scheduled list themselves. Backend answers are replaced by writing files under
 * HOST, where a ".headers" file sets the response status.
 */
package cn.evrovik.teacher.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.activity.ShowReceiveNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.WaitNoticeActivity;
import host.Device;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** The inbox and the scheduled notices, from the Home tab's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticeBoxTest {

    /**
     * Host part of the answer file paths that tests override.
     */
    private static final String HOST = "tchs.schoolapp.example";

    /** Home → Inbox; the inbox asks the server 2 s after it shows its stored list. */
    private static void openInbox(Device device) {
        device.logIn();
        device.clickText("收件箱");
        device.top(ShowReceiveNoticeActivity.class);
        // Idling for 2 seconds runs the inbox's delayed server call; settle then lets its answer
        // reach the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        device.settle();
    }

    @Test
    public void inboxShowsNoticesAndDeletesTheTickedOne() throws Exception {
        try (Device device = Device.start("notice")) {
            openInbox(device);
            assertTrue(device.shownText(), device.shownText().contains("Staff meeting at 4"));
            assertTrue(device.shownText().contains("Ms Li"));

            device.clickText("编辑");
            // With nothing ticked the button reads 删除(0), and deleting is refused with a toast and
            // no request.
            device.clickText("删除(0)");
            assertEquals("没有选择删除的信息", Device.toastText());

            // Ticking the one notice raises the count in the button to 1.
            device.click(R.id.item_quick_inbox_checkbox);
            device.clickText("删除(1)");
            RecordedRequest delete = device.backend.await("/ajax/delReceivedNotifyMsg.do", 2000);
            assertNotNull(device.backend.requests().toString(), delete);
            // The delete request names the ticked notice, 601.
            assertEquals("601", delete.param("notifyMsgId"));
            assertEquals("删除成功!", Device.toastText());
            // After a successful delete the notice is gone from the list shown.
            assertFalse(device.shownText().contains("Staff meeting at 4"));
        }
    }

    @Test
    public void cancellingEditLeavesNothingSelected() throws Exception {
        try (Device device = Device.start("notice")) {
            openInbox(device);
            device.clickText("编辑");
            // Select all followed by cancel must clear the selection, so reopening edit starts
            // again at 删除(0).
            device.clickText("全选");
            device.clickText("取消");
            device.clickText("编辑");
            device.clickText("删除(0)");
            assertEquals("没有选择删除的信息", Device.toastText());
        }
    }

    @Test
    public void inboxFavouritesANotice() throws Exception {
        try (Device device = Device.start("notice")) {
            openInbox(device);
            device.clickText("收藏");
            RecordedRequest favour = device.backend.await("/ajax/addFavorite.do", 2000);
            assertNotNull(device.backend.requests().toString(), favour);
            // The favourite request carries the notice's text as msgContent and its sender id, 77.
            assertEquals("Staff meeting at 4", Device.param(favour, "msgContent"));
            assertEquals("77", favour.param("msgSrcAccountId"));
            assertEquals("收藏成功", Device.toastText());
        }
    }

    @Test
    public void forwardingToTheClassCircleWithNoClassIsRefused() throws Exception {
        try (Device device = Device.start("notice")) {
            // The answer has a resultCode of 1 but no data, so there is no class circle to forward
            // to.
            device.answer(HOST + "/ajax/q/shareunitlistget.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\"}");
            openInbox(device);
            device.clickText("转发");
            device.clickText("转发到班级圈");
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ajax/q/shareunitlistget.do", 2000));
            device.settle();
            // The refusal comes as a toast and the inbox stays on top.
            assertEquals("没有可转发的班级圈", Device.toastText());
            device.top(ShowReceiveNoticeActivity.class);
        }
    }

    @Test
    public void inboxTellsWhenTheListFails() throws Exception {
        try (Device device = Device.start("notice")) {
            // A status of 500 from the list request must end in the failure toast.
            device.answer(HOST + "/ajax/getReceivedNotifyMsgList.do.json.headers", "Status: 500\n");
            openInbox(device);
            assertEquals("获取公告失败", Device.toastText());
        }
    }

    @Test
    public void scheduledNoticeIsListedAndRemoved() throws Exception {
        try (Device device = Device.start("notice")) {
            device.logIn();
            device.clickText("定时公告");
            device.top(WaitNoticeActivity.class);
            String shown = device.shownText();
            // The scheduled entry shows its class, text and send time together.
            assertTrue(shown, shown.contains("Class 3") && shown.contains("Trip tomorrow") && shown.contains("2030-05-01 08:00"));

            device.clickText("删除");
            // The confirm area of the dialog is clicked by id, not by word.
            device.click(R.id.widget_normal_dialog_new_confirm_layout);
            RecordedRequest remove = device.backend.await("/ajax/removePresendMsg.do", 2000);
            assertNotNull(device.backend.requests().toString(), remove);
            assertEquals("501", remove.param("notifyMsgId"));
            assertFalse(device.shownText().contains("Trip tomorrow"));
        }
    }

    @Test
    public void scheduledNoticesPulledUpAfterAFullPageGoOnFromItsLastOne() throws Exception {
        try (Device device = Device.start("notice")) {
            StringBuilder page = new StringBuilder();
            // Builds 20 notices, ids 520 down to 501, newest first; the comma goes before every
            // item except the first.
            for (int id = 520; id > 500; id--) {
                page.append(id < 520 ? "," : "").append("{\"notifyMsgId\":").append(id).append(",\"state\":1,\"sendTime\":\"2030-05-01 08:00:00\","
                        + "\"msgContent\":\"<xml><MsgType>text</MsgType><ToUserName>Class 3</ToUserName><Content>Trip ").append(id).append("</Content></xml>\"}");
            }
            // Twenty items count as a full page here, so a pull-up is expected to ask for more.
            device.answer(HOST + "/ajax/presendMsgList.do.json", "{\"resultCode\":1,\"resultMsg\":\"ok\",\"data\":[" + page + "]}");
            device.logIn();
            device.clickText("定时公告");
            WaitNoticeActivity wait = device.top(WaitNoticeActivity.class);
            // Clearing the recorded requests makes the next await see only the pull-up's request.
            device.backend.clearRequests();
            wait.onPullUpToRefresh(null);
            RecordedRequest more = device.backend.await("/ajax/presendMsgList.do", 2000);
            assertNotNull(device.backend.requests().toString(), more);
            // The pull-up continues from the last listed notice, so it sends 501, the lowest id on
            // the page.
            assertEquals("501", more.param("notifyMsgId"));
            device.settle();

            device.backend.clearRequests();
            // A pull-down after a pull-up must drop the paging id again.
            wait.onPullDownToRefresh(null);
            RecordedRequest again = device.backend.await("/ajax/presendMsgList.do", 2000);
            assertNotNull(device.backend.requests().toString(), again);
            assertNull("a pull-down starts from the newest again", again.param("notifyMsgId"));
        }
    }

    @Test
    public void scheduledListFailureIsTold() throws Exception {
        try (Device device = Device.start("notice")) {
            // A status of 500 from the scheduled list must end in its failure toast.
            device.answer(HOST + "/ajax/presendMsgList.do.json.headers", "Status: 500\n");
            device.logIn();
            device.clickText("定时公告");
            assertEquals("待发公告加载失败", Device.toastText());
        }
    }
}
