/*
 * Forwards a message received in one chat, once to another chat already in the list and once to a
 * new chat with a contact picked for it. Both tests open chats through ChatMessageTest's helpers,
 * long-click a message, choose forwarding, and then check the outgoing person-to-person send: the
 * target's uid and the original text. The first also checks the confirmation dialog names the
 * target and that the request carries the source chat's id.
 */
package cn.evrovik.teacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** A received message is forwarded to another chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForwardTest {

    @Test
    public void aMessageIsForwardedToAChatOfTheList() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            // Two chats are opened so the message can go from the second one to the first, which
            // is then listed as a target.
            ChatMessageTest.openChat(device, 3101, "20311", "孙老师", "收到通知");
            ChatMessageTest.openChat(device, 3102, "20312", "钱老师", "周五春游");
            ChatMessageTest.longClick(device, "周五春游");
            device.clickText("转发到聊天");
            device.top(TransmitOrginalChatListActivity.class);
            device.clickText("孙老师");
            // The confirmation dialog must name the chosen target before it is accepted.
            assertNotNull(device.shownText(), device.dialog().findViewById(android.R.id.message));
            assertEquals("孙老师", ((android.widget.TextView) device.dialog().findViewById(android.R.id.message)).getText().toString());
            device.clickText("确定");
            device.top(ChatActivity.class);
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 2000);
            assertNotNull(device.backend.requests().toString(), sent);
            // 20311 is the uid the first chat was opened with, so the message went to that chat's
            // partner.
            assertEquals("20311", Device.param(sent, "toUid"));
            assertEquals("周五春游", Device.param(sent, "msgContent"));
            // 3102 is the id given to the chat the message came from.
            assertEquals("3102", sent.param("parentId"));
        }
    }

    @Test
    public void aMessageIsForwardedToANewChatWithAPickedContact() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            ChatMessageTest.openChat(device, 3103, "20313", "李老师", "教案已传");
            ChatMessageTest.longClick(device, "教案已传");
            device.clickText("转发到聊天");
            device.clickText("创建新聊天");
            ChatMessageTest.pickContact(device, "一年级1班", "李小明妈妈");
            device.top(ChatActivity.class);
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 2000);
            assertNotNull(device.backend.requests().toString(), sent);
            // The picked parent contact's uid in the "chat" data set.
            assertEquals("20001", Device.param(sent, "toUid"));
            assertEquals("教案已传", Device.param(sent, "msgContent"));
        }
    }
}
