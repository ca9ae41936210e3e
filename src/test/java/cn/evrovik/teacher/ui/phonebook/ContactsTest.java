package cn.evrovik.teacher.ui.phonebook;

import static org.junit.Assert.assertTrue;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsSearchActivity;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsUnitPersonActivity;
import cn.evrovik.teacher.ui.phonebook.activity.StuContactsActivity;
import host.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 26–28: the address books from the Home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest {

    /** The app keeps its open screens in a static list; a main screen of an earlier test would close the log-in. */
    @Before
    public void forgetEarlierScreens() {
        UserMethod.g_acList.clear();
    }

    @Test
    public void job26_classAddressBookShowsTheSchoolsClassesAndSearches() throws Exception {
        try (Device device = Device.start("phonebook")) {
            device.logIn();
            device.click(R.id.stu_book);
            device.top(StuContactsActivity.class);
            String shown = device.shownText();
            assertTrue(shown, shown.contains("实验小学"));
            assertTrue(shown, shown.contains("一年级1班"));
            device.click(R.id.title_right_btn);
            device.top(ContactsSearchActivity.class);
        }
    }

    @Test
    public void job27_colleagueAddressBook() throws Exception {
        try (Device device = Device.start("phonebook")) {
            device.logIn();
            device.click(R.id.unit_book);
            device.top(ContactsUnitPersonActivity.class);
            String shown = device.shownText();
            assertTrue(shown + device.backend.requests(), shown.contains("语文组"));
        }
    }
}
