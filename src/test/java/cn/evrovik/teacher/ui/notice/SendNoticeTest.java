package cn.evrovik.teacher.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.TemplateNewActivity;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.phonebook.activity.NoticeChooseUserActivity;
import host.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Job 7 from the app's start: Home "send_notice" → pick a class → write → send through the NoticeModel service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SendNoticeTest {

    private static void openSendNotice(Device device) throws InterruptedException {
        device.logIn();
        device.click(R.id.send_notice);
        device.top(SendNoticeActivity.class);
        assertNotNull(device.backend.await("/ajax/getTeacherTitle.do", 2000));
    }

    /** The class's check box on the chooser. */
    private static void pickClass(Device device) {
        device.click(R.id.send_notice_select_user_layout);
        device.top(NoticeChooseUserActivity.class);
        assertTrue(device.shownText(), device.shownText().contains("一年级1班"));
        device.click(R.id.section_select);
        device.click(R.id.btn_right);
        device.top(SendNoticeActivity.class);
    }

    /** Job 8: the template button → a recommended template → its text in the notice. */
    @Test
    public void templateIsPickedIntoTheNotice() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            openSendNotice(device);
            device.click(R.id.send_notice_template_btn);
            device.top(TemplateNewActivity.class);
            assertNotNull(device.backend.await("/ajax/smsTemplateQuery.do", 2000));
            device.settle();
            device.clickText("Rain tomorrow, bring an umbrella");
            device.top(SendNoticeActivity.class);
            assertEquals("Rain tomorrow, bring an umbrella", ((TextView) device.view(R.id.et_message)).getText().toString());
        }
    }
}
