/*
 * Drives the quick-notice screens through the Device helper on a small phone configuration,
 * checking both what is shown and what requests the backend records. openGroup is the shared first
 * step for three tests: it logs in, opens the outbox, checks the group's row and reaches the
 * group's send screen. The pull-down test does not use it. Instead it loads 25 notices, starts the
 * older send activity directly with a QuickGroupInfo extra, and reads the activity's private
 * notice list by reflection.
 */
package cn.evrovik.teacher.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickGroupInfo;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickNoticeInfo;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeSendActivity;
import cn.evrovik.teacher.ui.notice.activity.QuickSendSettingActivty;
import cn.evrovik.teacher.ui.notice.service.QuickNoticeModel;
import host.Device;
import java.net.URLDecoder;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.RecordedRequest;

/** The outbox by recipient group, sending again to a group, and the group's members. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuickNoticeTest {

    /** Home → Outbox → the group's row. */
    private static void openGroup(Device device) {
        // Logging in first is required, because the outbox link is reached from the home screen
        // shown after log-in.
        device.logIn();
        device.clickText("发件箱");
        device.top(QuickNoticeOutboxActivity.class);
        assertTrue(device.shownText(), device.shownText().contains("Class 3 parents"));
        // The group's last notice is text, so both extra lines of the row must be hidden; if
        // either one shows, the assertion fails.
        assertFalse("a text notice's row shows no voice length or file count line",
                device.view(R.id.item_quick_outbox_voice_length).isShown() || device.view(R.id.item_quick_outbox_files_num_tv).isShown());
        device.clickText("Class 3 parents");
        device.top(QuickNoticeSendActivity.class);
        // The QuickNoticeModel service is run once the send screen is on top, so that the send in
        // outboxGroupIsSentANewNotice has the service behind it.
        device.runService(QuickNoticeModel.class);
    }

    @Test
    public void outboxGroupIsSentANewNotice() throws Exception {
        try (Device device = Device.start("notice")) {
            openGroup(device);
            // The group screen lists the group's earlier notice, which proves its history loaded
            // before anything is typed.
            assertTrue(device.shownText(), device.shownText().contains("Bring a coat"));

            device.type(R.id.quick_notice_input_ed, "Lunch at noon");
            device.clickText("发送");
            // await waits up to 3000 ms and yields null when no matching request came; the
            // assertion message then lists every recorded request.
            RecordedRequest send = device.backend.await("/ajax/notifyGroupSend.do", 3000);
            assertNotNull(device.backend.requests().toString(), send);
            // The json parameter arrives URL-encoded, so it is decoded before the substring
            // checks; groupId 88 is the id of the group opened from the outbox.
            String json = URLDecoder.decode(send.param("json"), "UTF-8");
            assertTrue(json, json.contains("\"groupId\":\"88\"") && json.contains("\"msgSrcType\":0"));
        }
    }

    @Test
    public void emptyNoticeToAGroupIsRefused() throws Exception {
        try (Device device = Device.start("notice")) {
            openGroup(device);
            // Nothing is typed before the send, so the screen must refuse with its toast rather
            // than make a request.
            device.clickText("发送");
            assertEquals("请输入公告内容", Device.toastText());
        }
    }

    @Test
    public void groupSettingsListTheMembers() throws Exception {
        try (Device device = Device.start("notice")) {
            openGroup(device);
            device.clickText("设置");
            device.top(QuickSendSettingActivty.class);
            // The settings screen asks for the member list of the same group, id 88, within 2000
            // ms.
            assertEquals("88", device.backend.await("/ajax/notifyGroupUserList.do", 2000).param("groupId"));
            String shown = device.shownText();
            // The header count 成员(2) must agree with the members listed, and the group name must
            // show as well.
            assertTrue(shown, shown.contains("成员(2)") && shown.contains("Tom's mum") && shown.contains("Class 3 parents"));
        }
    }

    /**
     * With 25 notices of the group stored and the newest 10 shown, a pull-down on the group's
     * screen of the older outbox puts the 10 just before them on top: 706 to 715.
     */
    @Test
    public void aPullDownShowsTheNoticesJustBeforeTheShownOnes() throws Exception {
        try (Device device = Device.start("notice")) {
            // The loop builds 25 notice objects from id 725 down to 701, newest first. Every
            // object except the first (725) is preceded by a comma, which keeps the joined list
            // valid JSON.
            StringBuilder notices = new StringBuilder();
            for (int id = 725; id >= 701; id--) {
                notices.append(id < 725 ? "," : "").append("{\"notifyMsgId\":\"").append(id).append("\",\"groupId\":\"88\",\"sendAccountId\":\"1\",")
                        .append("\"msgContent\":\"<xml><MsgType>text</MsgType><Content>Notice ").append(id).append("</Content></xml>\"}");
            }
            // The %s slot takes the notice list, so the same envelope serves both a full answer
            // and an empty one.
            String answer = "{\"_rc\":\"success\",\"resultCode\":1,\"groupId\":\"88\",\"totalPersonNum\":2,\"validPersonNum\":2,\"resultDatas\":[%s]}";
            // The answers are keyed by path and notifyMsgId. A fetch from id 0 gets all 25, while
            // a fetch after the newest id, 725, gets an empty list, so nothing new arrives after
            // the first load.
            device.answer("tchs.schoolapp.example/ajax/notifyGroupMsgList.do@notifyMsgId=0.json", String.format(answer, notices));
            device.answer("tchs.schoolapp.example/ajax/notifyGroupMsgList.do@notifyMsgId=725.json", String.format(answer, ""));
            device.logIn();
            QuickGroupInfo bean = new QuickGroupInfo();
            bean.setGroup_id("88");
            bean.setDest_info("Class 3 parents");
            bean.setNotifyMsgId("701");
            // The class named here is the older send activity in the activity.notice.quicknotice
            // package, not the ui.notice one imported above.
            Intent open = new Intent(RuntimeEnvironment.getApplication(),
                    cn.evrovik.teacher.activity.notice.quicknotice.QuickNoticeSendActivity.class).putExtra("bean", bean);
            device.start(open).finish(); // the first opening stores the 25
            cn.evrovik.teacher.activity.notice.quicknotice.QuickNoticeSendActivity group =
                    (cn.evrovik.teacher.activity.notice.quicknotice.QuickNoticeSendActivity) device.start(open);
            // getField returns the activity's own list object. The assertions made after onRefresh
            // see its new contents without reading the field again.
            List<QuickNoticeInfo> shown = ReflectionHelpers.getField(group, "list");
            // The newest 10 are 716 to 725 and the first entry is 716, so the list runs oldest
            // first.
            assertEquals("716", shown.get(0).getNotifyMsgId());
            // onRefresh is called directly in place of a swipe gesture; settle lets the load it
            // starts finish.
            group.onRefresh();
            device.settle();
            // There are 10 older notices on top of the 10 shown: 706 to 715 take indexes 0 to 9,
            // which moves 716 to index 10.
            assertEquals(20, shown.size());
            assertEquals("706", shown.get(0).getNotifyMsgId());
            assertEquals("715", shown.get(9).getNotifyMsgId());
        }
    }
}
