/*
 * Builds a group from a one-to-one chat's settings and then uses it: a message is sent to the
 * group, the name is changed past two refused inputs, and a member is removed from the settings
 * grid. A second test picks a student through the chooser's search and checks the parent's account
 * joins instead. Each step checks the backend request its screen sends, and the group id returned
 * at creation is the one carried by the send, rename and removal requests. clickMember finds a
 * grid cell by the account id of its adapter item.
 */
package cn.evrovik.teacher.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.chat.GroupChatActivity;
import cn.evrovik.teacher.ui.chat.activity.ChatSettingActivity;
import cn.evrovik.teacher.ui.chat.activity.QunChatSettingActivity;
import cn.evrovik.teacher.ui.chat.activity.QunMemberListActivity;
import cn.evrovik.teacher.ui.chat.adapter.SettingGridViewAdp;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsChooseUserActivity;
import cn.evrovik.teacher.ui.phonebook.activity.NoticeChooseUserSearchActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** A group is made from a one-to-one chat, then chatted in, renamed and a member removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupChatTest {

    @Test
    public void aGroupIsCreatedFromAChatThenRenamedAndAMemberRemoved() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            ChatMessageTest.openChat(device, 3001, "20301", "赵老师", "建个群吧");
            device.clickText("设置");
            device.top(ChatSettingActivity.class);
            device.clickText("发起群聊");
            device.top(ContactsChooseUserActivity.class);
            ChatMessageTest.pickContact(device, "一年级1班", "李小明妈妈");
            RecordedRequest create = device.backend.await("/ajax/createCustomGroup.do", 2000);
            assertNotNull(device.backend.requests().toString(), create);
            // The creating account is sent as the group's manager.
            assertEquals("10001", create.param("qunManagerAccountId"));
            // the chat partner (a teacher, type 0) first, then the parent ticked
            assertEquals("赵老师,李小明妈妈", Device.param(create, "qunName"));
            // Members and their types are parallel lists: 20301 goes with type 0 and 20001 with
            // type 2.
            assertEquals("20301,20001", create.param("memberAccountIds"));
            assertEquals("0,2", create.param("user_types"));
            device.settle();
            device.top(GroupChatActivity.class);

            device.type(R.id.chat_textditor_eet_editer, "大家好");
            device.clickText("发送");
            RecordedRequest sent = device.backend.await("/im/pushgroup.do", 2000);
            assertNotNull(device.backend.requests().toString(), sent);
            // The group id 8301 is the same one the rename and removal below carry.
            assertEquals("8301", sent.param("groupId"));
            assertEquals("大家好", Device.param(sent, "msgContent"));
            device.settle();
            // The group message must be drawn inside the chat list, checked with the same helper
            // as one-to-one chats.
            ChatTest.shownInList(device, "大家好");

            device.clickText("设置");
            device.top(QunChatSettingActivity.class);
            // The member grid fills only after the member request returns, so it is awaited before
            // the name row is used.
            assertNotNull(device.backend.await("/ajax/getUserGroupMember1.do", 2000));
            device.settle();
            device.clickText("群聊名称");
            // A name of spaces only is refused with a prompt.
            device.type(R.id.widget_edit_dialog_new_ed, "  ");
            device.clickText("确定");
            assertEquals("请输入新的群名字", Device.toastText());
            // This name has 11 characters and is refused by the 10-character limit; the
            // 4-character name below passes.
            device.type(R.id.widget_edit_dialog_new_ed, "语文教研组的全体老师们");
            device.clickText("确定");
            assertEquals("群名字长度不能大于10", Device.toastText());
            // Neither refused name reached the server within 300 ms.
            assertNull(device.backend.await("/ajax/updateCustomGroupInfo.do", 300));
            device.type(R.id.widget_edit_dialog_new_ed, "语文教研");
            device.clickText("确定");
            RecordedRequest rename = device.backend.await("/ajax/updateCustomGroupInfo.do", 2000);
            assertNotNull(rename);
            assertEquals("8301", rename.param("qunId"));
            assertEquals("语文教研", Device.param(rename, "qunName"));
            device.settle();
            // After the rename settles the new name is shown on the settings screen.
            assertTrue(device.shownText(), device.find("语文教研") != null);

            // The delete cell is found by the adapter's delete flag standing in its item's account
            // id.
            clickMember(device, SettingGridViewAdp.deleFlag);
            device.top(QunMemberListActivity.class);
            View row = device.find("李小明妈妈");
            // The name's text view sits inside the row; climbing parents stops at the first
            // ancestor holding the row's checkbox.
            while (row.findViewById(R.id.cb_select) == null) {
                row = (View) row.getParent();
            }
            device.click(row.findViewById(R.id.cb_select));
            device.clickText("删除");
            RecordedRequest remove = device.backend.await("/ajax/removeCustomGroupMember.do", 2000);
            assertNotNull(device.backend.requests().toString(), remove);
            assertEquals("8301", remove.param("qunId"));
            // Only the ticked member is named in the removal.
            assertEquals("20001", remove.param("memberAccountIds"));
            device.settle();
            // After removal the settings screen is back on top.
            device.top(QunChatSettingActivity.class);
        }
    }

    /** A student picked in the chooser's search brings the student's parent into the new group. */
    @Test
    public void aStudentPickedInTheSearchJoinsTheGroupThroughTheParent() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            ChatMessageTest.openChat(device, 3001, "20301", "赵老师", "建个群吧");
            device.clickText("设置");
            device.clickText("发起群聊");
            device.top(ContactsChooseUserActivity.class);
            // The search screen is opened from the contact chooser.
            device.click(R.id.btc_search);
            device.top(NoticeChooseUserSearchActivity.class);
            device.type(R.id.edit_search, "小明");
            // Settles in 100 ms steps, up to 30 times, until the student's row appears.
            for (int i = 0; device.find("李小明") == null && i < 30; i++) {
                device.settle(100); // the search reads the contacts table off the main thread
            }
            device.clickText("李小明");
            device.click(R.id.btn_right);
            device.top(ContactsChooseUserActivity.class);
            // Back in the chooser, the confirm button counts one picked contact.
            assertEquals("确定(1)", ((TextView) device.view(R.id.btn_right)).getText().toString());
            device.click(R.id.btn_right);
            RecordedRequest create = device.backend.await("/ajax/createCustomGroup.do", 2000);
            assertNotNull(device.backend.requests().toString(), create);
            // The student's pick sends the same parent account, 20001, as picking the parent
            // directly.
            assertEquals("20301,20001", create.param("memberAccountIds"));
        }
    }

    /** Taps the cell of the settings' member grid that stands for this account (or the add/delete cell, which show pictures). */
    private static void clickMember(Device device, String accountId) {
        // Items are scanned by adapter position and the first whose account id matches is clicked;
        // none matching raises an AssertionError.
        GridView grid = device.view(R.id.gd_members);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (accountId.equals(((YBT_GetQunMemberResult.memberstruct) grid.getAdapter().getItem(i)).accountId)) {
                // getChildAt indexes shown children, so it matches position i only while the grid
                // shows from its first cell.
                grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
                device.settle();
                return;
            }
        }
        throw new AssertionError("no cell " + accountId);
    }
}
