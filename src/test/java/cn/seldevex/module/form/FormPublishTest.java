/*
 * Follows publishing a form made from a template: the path to the publish settings, the required
 * settings, choosing receivers, the publish request, and sharing to the class zone. Device.start
 * is given two answer sets, form-fill and form-pub. openPubSetting checks each request and screen
 * along the way, so a failure points at the step that broke. The refusal test checks that the end
 * time and the receivers are each demanded before anything is sent.
 */
package cn.seldevex.module.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.seldevex.module.classzone.FormShareClasszoneActivity;
import cn.seldevex.module.contacts.ContactsChooseActivity;
import host.Device;
import java.net.URLDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** From the app's start: Home "ybt_form" → a form from a template → preview → publish → share to the class zone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FormPublishTest {

    /** Home → forms → "+" → the template → its preview → "发布" → the publish settings. */
    private static void openPubSetting(Device device) throws InterruptedException {
        device.logIn();
        device.clickText("智慧表单");
        device.top(FormActivity.class);
        device.clickText("创建");
        device.top(FormCreateActivity.class);
        assertNotNull(device.backend.await("/survey/temlateList.do", 2000));
        device.clickText("Trip consent");
        device.top(FormEditActivity.class);
        // Choosing the template loads it into the editor by templateId 9. Its texts must then
        // appear in the preview.
        assertEquals("9", device.backend.await("/survey/templateInfo.do", 2000).param("templateId"));
        device.clickText("预览");
        device.top(FormPreviewActivity.class);
        assertTrue(device.shownText(), device.shownText().contains("Zoo on Friday") && device.shownText().contains("May your child go?"));
        device.clickText("发布");
        device.top(FormPubSettingActivity.class);
    }

    @Test
    public void formIsPublishedToAClassAndSharedToItsZone() throws Exception {
        try (Device device = Device.start("form-fill", "form-pub")) {
            openPubSetting(device);
            // Opens the end-time picker and accepts its preset value.
            device.clickText("截止时间");
            device.clickText("确定");
            device.clickText("单次填写");
            device.clickText("发布班级");
            device.top(ContactsChooseActivity.class);
            device.clickText("Hill School");
            androidx.recyclerview.widget.RecyclerView chosen = device.view(cn.evrovik.teacher.R.id.result_rv);
            // After tapping the school, the strip of chosen items must hold two entries, the same
            // count the confirm label then shows.
            assertEquals("both chosen classes show in the strip", 2, chosen.getChildCount());
            device.clickText("确定(2)");
            device.top(FormPubSettingActivity.class);
            device.clickText("发布");
            device.clickText("确定");
            RecordedRequest pub = device.backend.await("/survey/pubSurvey.do", 3000);
            assertNotNull(device.backend.requests().toString(), pub);
            // The survey parameter arrives URL-encoded. Decoding it with UTF-8 lets the test
            // search it for the title, the question and the class name.
            String survey = URLDecoder.decode(pub.param("survey"), "UTF-8");
            assertTrue(survey, survey.contains("Trip consent") && survey.contains("May your child go?") && survey.contains("Class 3"));
            // A successful publish opens the success screen, whose share button leads to the class
            // zone share screen.
            device.top(FormPubSuccessActivity.class);
            device.clickText("分享到班级圈");
            device.top(FormShareClasszoneActivity.class);
            device.clickText("发布");
            RecordedRequest share = device.backend.await("/ajax/q/quansharelink.do", 3000);
            // The share must carry qid 501 and dataId 41.
            assertEquals("501", share.param("qid"));
            assertEquals("41", share.param("dataId"));
            assertEquals("分享到班级圈成功！", Device.toastText());
        }
    }

    @Test
    public void publishWithoutEndTimeOrReceiversIsRefused() throws Exception {
        try (Device device = Device.start("form-fill", "form-pub")) {
            openPubSetting(device);
            // The end time is checked first. Once it is set, the missing receivers still refuse
            // the publish.
            device.clickText("发布");
            assertEquals("请设置截止时间", Device.toastText());
            device.clickText("截止时间");
            device.clickText("确定");
            device.clickText("发布");
            assertEquals("请选择接收人员", Device.toastText());
            // After both refusals, no publish request was sent.
            assertNull(device.backend.await("/survey/pubSurvey.do", 300));
        }
    }
}
