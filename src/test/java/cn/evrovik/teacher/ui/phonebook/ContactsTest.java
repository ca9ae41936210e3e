/*
 * Walks the class and colleague address books from the home screen with the phonebook backend
 * data. It checks the lists shown, the search screens, and member cards, including the intents
 * their rows start. forgetEarlierScreens runs before each test because the app's screen list is
 * static and outlives a single test. startedBy clicks a row by its word and captures the started
 * intent before the device moves on.
 */
package cn.evrovik.teacher.ui.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.activity.MemberInfoActivityVersion2;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.phonebook.activity.MemberInfoActivityVersion;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsSearchActivity;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsUnitPersonActivity;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsUnitSearchActivity;
import cn.evrovik.teacher.ui.phonebook.activity.StuContactsActivity;
import host.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** The address books from the Home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest {

    /** The app keeps its open screens in a static list; a main screen of an earlier test would close the log-in. */
    @Before
    public void forgetEarlierScreens() {
        UserMethod.g_acList.clear();
    }

    @Test
    public void classAddressBookShowsTheSchoolsClassesAndSearches() throws Exception {
        try (Device device = Device.start("phonebook")) {
            device.logIn();
            device.clickText("班级通讯录");
            device.top(StuContactsActivity.class);
            String shown = device.shownText();
            assertTrue(shown, shown.contains("实验小学"));
            assertTrue(shown, shown.contains("一年级1班"));
            device.clickText("搜索");
            device.top(ContactsSearchActivity.class);
        }
    }

    @Test
    public void colleagueAddressBook() throws Exception {
        try (Device device = Device.start("phonebook")) {
            device.logIn();
            device.clickText("同事通讯录");
            device.top(ContactsUnitPersonActivity.class);
            String shown = device.shownText();
            // The recorded requests are added to the failure message to show what the colleague
            // list was loaded from.
            assertTrue(shown + device.backend.requests(), shown.contains("语文组"));
            device.clickText("搜索");
            device.top(ContactsUnitSearchActivity.class);
        }
    }

    /** A parent with no account (id "0") but a connector flag of 1: the card offers the invitation and SMS, with no lookup. */
    @Test
    public void parentWithoutAccountIsOfferedTheInvitation() throws Exception {
        try (Device device = Device.start("phonebook")) {
            device.logIn();
            device.clickText("班级通讯录");
            device.clickText("一年级1班");
            device.clickText("爸爸");
            device.top(MemberInfoActivityVersion.class);
            String shown = device.shownText();
            assertTrue(shown, shown.contains("邀请家长安装") && shown.contains("李小明爸爸") && shown.contains("发短信"));
            assertFalse(shown, shown.contains("不可用"));
            // A 500 ms await that returns null proves the card made no user-info request for the
            // parent without an account.
            assertNull(device.backend.await("/ajax/getUserBaseInfo.do", 500));
        }
    }

    @Test
    public void colleagueCardCallsTextsAndChats() throws Exception {
        try (Device device = Device.start("phonebook")) {
            device.logIn();
            device.clickText("同事通讯录");
            device.clickText("语文组");
            device.clickText("张老师");
            device.top(MemberInfoActivityVersion.class);
            RecordedRequest info = device.backend.await("/ajax/getUserBaseInfo.do", 2000);
            assertNotNull(device.backend.requests().toString(), info);
            // Opening the colleague's card requests the base info for account 10002, the account
            // the chat check below also expects.
            assertEquals("10002", info.param("memberAccountId"));
            assertEquals("张老师", ((TextView) device.view(R.id.name)).getText().toString());
            assertEquals("tel:13900000004", startedBy(device, "打电话").getDataString());
            device.clickText("发短信");
            device.top(SendNoticeActivity.class);
            // The SMS row opens the send screen; finishing it and settling returns to the card, so
            // the chat row can be clicked.
            device.top().finish();
            device.settle();
            device.clickText("在线聊天");
            ChatActivity chat = device.top(ChatActivity.class);
            // The chat screen gets the colleague as a PhoneBookItemBean under the extra "dataj".
            assertEquals("10002", ((PhoneBookItemBean) chat.getIntent().getSerializableExtra("dataj")).getAccountId());
            device.clickText("设置");
            // The head logo in the chat settings opens the second card version, which must offer
            // the same phone number.
            device.click(R.id.headlogo);
            device.top(MemberInfoActivityVersion2.class);
            assertTrue(device.shownText(), device.shownText().contains("张老师"));
            assertEquals("tel:13900000004", startedBy(device, "打电话").getDataString());
        }
    }

    /** Clicks the row that shows this word and returns the intent it started, before the device follows it. */
    private static Intent startedBy(Device device, String word) {
        ((View) device.find(word).getParent()).performClick();
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // call returns a different intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        device.settle();
        return started;
    }
}
