package cn.evrovik.teacher.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.TemplateNewActivity;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.phonebook.activity.NoticeChooseUserActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.Device;
import java.net.URLDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        View name = device.find("一年级1班");
        assertNotNull(device.shownText(), name);
        View row = (View) name.getParent();
        device.click(row.findViewById(R.id.section_select));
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

    /** Job 7: a picked class and a text go to the backend through the NoticeModel service. */
    @Test
    public void noticeIsSentToThePickedClass() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            openSendNotice(device);
            pickClass(device);
            device.type(R.id.et_message, "Sports day on Friday");
            device.click(R.id.btn_right);
            device.runService(NoticeModel.class);
            RecordedRequest send = device.backend.await("/ajax/sendNotifyMsg.do", 3000);
            assertNotNull(device.backend.requests().toString(), send);
            JsonObject json = JsonParser.parseString(URLDecoder.decode(send.param("json"), "UTF-8")).getAsJsonObject();
            assertEquals("[\"201\"]", json.get("destUnitIds").toString());
            assertEquals("Sports day on Friday", AesEncryptUtils.decryptMsg(URLDecoder.decode(json.get("msgContent").getAsString(), "UTF-8")));
            device.settle(2500);
            assertEquals("发送成功", Device.toastText());
            device.top(QuickNoticeOutboxActivity.class);
        }
    }

    /** No receiver: the error popup under the receivers; no text: the app's message. */
    @Test
    public void noticeWithoutReceiverOrTextIsRefused() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            openSendNotice(device);
            device.type(R.id.et_message, "Sports day on Friday");
            device.click(R.id.btn_right);
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

            pickClass(device);
            device.type(R.id.et_message, "");
            device.click(R.id.btn_right);
            assertEquals("请输入发送内容", Device.toastText());
        }
    }
}
