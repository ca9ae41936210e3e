package cn.seldevex.module.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.evrovik.teacher.R;
import cn.seldevex.module.classzone.FormShareClasszoneActivity;
import cn.seldevex.module.contacts.ContactsChooseActivity;
import host.Device;
import java.net.URLDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** Job 49 from the app's start: Home "ybt_form" → a form from a template → preview → publish → share to the class zone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FormPublishTest {

    /** Home → forms → "+" → the template → its preview → "发布" → the publish settings. */
    private static void openPubSetting(Device device) throws InterruptedException {
        device.logIn();
        device.click(R.id.ybt_form);
        device.top(FormActivity.class);
        device.click(R.id.title_right_text);
        device.top(FormCreateActivity.class);
        assertNotNull(device.backend.await("/survey/temlateList.do", 2000));
        device.clickText("Trip consent");
        device.top(FormEditActivity.class);
        assertEquals("9", device.backend.await("/survey/templateInfo.do", 2000).param("templateId"));
        device.click(R.id.preview_ll);
        device.top(FormPreviewActivity.class);
        assertTrue(device.shownText(), device.shownText().contains("Zoo on Friday") && device.shownText().contains("May your child go?"));
        device.click(R.id.pub_tv);
        device.top(FormPubSettingActivity.class);
    }

    @Test
    public void formIsPublishedToAClassAndSharedToItsZone() throws Exception {
        try (Device device = Device.start("form-fill", "form-pub")) {
            openPubSetting(device);
            device.click(R.id.end_time_rl);
            device.clickText("确定");
            device.click(R.id.form_single_cb);
            device.click(R.id.unit_choose_rl);
            device.top(ContactsChooseActivity.class);
            device.clickText("Hill School");
            device.click(R.id.title_right_text);
            device.top(FormPubSettingActivity.class);
            device.click(R.id.pub_tv);
            device.click(R.id.done_btn);
            RecordedRequest pub = device.backend.await("/survey/pubSurvey.do", 3000);
            assertNotNull(device.backend.requests().toString(), pub);
            String survey = URLDecoder.decode(pub.param("survey"), "UTF-8");
            assertTrue(survey, survey.contains("Trip consent") && survey.contains("May your child go?") && survey.contains("Class 3"));
            device.top(FormPubSuccessActivity.class);
            device.click(R.id.classzone_ll);
            device.top(FormShareClasszoneActivity.class);
            device.click(R.id.title_right_text);
            RecordedRequest share = device.backend.await("/ajax/q/quansharelink.do", 3000);
            assertEquals("501", share.param("qid"));
            assertEquals("41", share.param("dataId"));
            assertEquals("分享到班级圈成功！", Device.toastText());
        }
    }

    @Test
    public void publishWithoutEndTimeOrReceiversIsRefused() throws Exception {
        try (Device device = Device.start("form-fill", "form-pub")) {
            openPubSetting(device);
            device.click(R.id.pub_tv);
            assertEquals("请设置截止时间", Device.toastText());
            device.click(R.id.end_time_rl);
            device.clickText("确定");
            device.click(R.id.pub_tv);
            assertEquals("请选择接收人员", Device.toastText());
            assertNull(device.backend.await("/survey/pubSurvey.do", 300));
        }
    }
}
