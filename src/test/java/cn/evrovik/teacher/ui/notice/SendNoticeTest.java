/*
 * Tests for sending a notice from the send screen, each run on a Device started with the phonebook
 * and notice-send backend data. openSendNotice also serves SendNoticePictureTest. It and pickClass
 * bring the screen to a state with one class, 一年级1班, chosen. After 发送, running the NoticeModel
 * service carries the send, and the tests check the recorded requests: the json parameter is
 * URL-encoded, and msgContent and signName inside it are AES-encrypted and URL-encoded once more.
 * Uploads of a photo or voice come before the notice request, whose fileIds carry the id the
 * upload answer gave.
 */
package cn.evrovik.teacher.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.activity.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeVoiceActivity;
import cn.evrovik.teacher.ui.notice.activity.WaitNoticeActivity;
import cn.evrovik.teacher.ui.notice.activity.TemplateNewActivity;
import cn.evrovik.teacher.ui.notice.activity.TemplateSearchActivity;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.phonebook.activity.NoticeChooseUserActivity;
import cn.evrovik.teacher.view.timehandler.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.Device;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** A notice from the app's start: Home "send_notice" → 选择联系人, a class → write → 发送 through the NoticeModel service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SendNoticeTest {

    /**
     * This helper is package-private so the picture test can reuse it. It returns only after the
     * send screen is on top and the teacher title request was recorded within 2000 ms.
     */
    static void openSendNotice(Device device) throws InterruptedException {
        device.logIn();
        device.clickText("发公告");
        device.top(SendNoticeActivity.class);
        assertNotNull(device.backend.await("/ajax/getTeacherTitle.do", 2000));
    }

    /** The class's check box on the chooser. */
    private static void pickClass(Device device) {
        device.clickText("选择联系人");
        device.top(NoticeChooseUserActivity.class);
        // The class name text has no check box of its own. The box is found in the name's parent
        // row, and the name is asserted non-null first so that a missing class fails with the
        // shown text rather than a NullPointerException.
        View name = device.find("一年级1班");
        assertNotNull(device.shownText(), name);
        View row = (View) name.getParent();
        device.click(row.findViewById(R.id.section_select));
        // The confirm label holds the count of picked entries, so 确定(1) exists only once exactly
        // one class is ticked.
        device.clickText("确定(1)");
        device.top(SendNoticeActivity.class);
    }

    /** The template button → a recommended template → its text in the notice. */
    @Test
    public void templateIsPickedIntoTheNotice() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            openSendNotice(device);
            device.clickText("模板");
            device.top(TemplateNewActivity.class);
            // The template list comes from smsTemplateQuery.do; settle lets it render before the
            // template's text is clicked.
            assertNotNull(device.backend.await("/ajax/smsTemplateQuery.do", 2000));
            device.settle();
            device.clickText("Rain tomorrow, bring an umbrella");
            device.top(SendNoticeActivity.class);
            assertEquals("Rain tomorrow, bring an umbrella", ((TextView) device.view(R.id.et_message)).getText().toString());
        }
    }

    /** The template search finds a template by a word, and the one tapped goes into the notice. */
    @Test
    public void templateIsFoundBySearch() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            openSendNotice(device);
            device.clickText("模板");
            device.clickText("搜索");
            device.top(TemplateSearchActivity.class);
            device.type(R.id.template_search_input, "sports");
            // The search button is clicked again here, this time on the search screen, which sends
            // the typed word as searchWord.
            device.clickText("搜索");
            RecordedRequest search = device.backend.await("/ajax/smsTemplateQueryBySearchWord.do", 2000);
            assertNotNull(device.backend.requests().toString(), search);
            assertEquals("sports", search.param("searchWord"));
            device.settle();
            device.clickText("Sports day: wear trainers");
            device.top(SendNoticeActivity.class);
            assertEquals("Sports day: wear trainers", ((TextView) device.view(R.id.et_message)).getText().toString());
        }
    }

    /** A picked class and a text go to the backend through the NoticeModel service. */
    @Test
    public void noticeIsSentToThePickedClass() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            openSendNotice(device);
            pickClass(device);
            device.type(R.id.et_message, "Sports day on Friday");
            device.clickText("发送");
            // The service is run only after 发送, which queues the send it carries out.
            device.runService(NoticeModel.class);
            RecordedRequest send = device.backend.await("/ajax/sendNotifyMsg.do", 3000);
            assertNotNull(device.backend.requests().toString(), send);
            JsonObject json = JsonParser.parseString(URLDecoder.decode(send.param("json"), "UTF-8")).getAsJsonObject();
            // 201 is the unitId of 一年级1班 in the class contacts data, so the picked class becomes
            // the only destination unit.
            assertEquals("[\"201\"]", json.get("destUnitIds").toString());
            // The text is decoded in three steps: the json parameter is URL-decoded, then its
            // msgContent field is URL-decoded, then it is AES-decrypted with AesEncryptUtils.
            assertEquals("Sports day on Friday", AesEncryptUtils.decryptMsg(URLDecoder.decode(json.get("msgContent").getAsString(), "UTF-8")));
            // Waiting 2500 ms lets the success toast appear and the screen move on to the outbox.
            device.settle(2500);
            assertEquals("发送成功", Device.toastText());
            device.top(QuickNoticeOutboxActivity.class);
        }
    }

    /** A second class that the server lists without students: the class is still picked and confirmed. */
    @Test
    public void classIsPickedBesideAClassWithoutStudents() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            // This answer replaces the class contacts with two classes. The second, 202, has no
            // unitPersons at all, and pickClass must still tick 201 and confirm with a count of 1.
            device.answer("tchs.schoolapp.example/ajax/classcontacts1.do.json", "{\"resultCode\": 1, \"resultMsg\": \"success\", \"data\": [{\"orgId\": \"501\", \"orgName\": \"实验小学\", \"unitList\": ["
                    + "{\"unitId\": \"201\", \"unitName\": \"一年级1班\", \"sendGGRights\": 1, \"unitPersons\": [{\"studentId\": \"7001\", \"studentName\": \"李小明\", \"connectors\": [{\"connectorId\": \"9001\", \"relationName\": \"妈妈\", \"connectorAccountId\": \"20001\", \"connectorMobile\": \"13900000003\", \"nickName\": \"李妈妈\", \"connectorFlag\": 1}]}]}, "
                    + "{\"unitId\": \"202\", \"unitName\": \"一年级2班\", \"sendGGRights\": 1}]}]}");
            openSendNotice(device);
            pickClass(device);
        }
    }

    /** No receiver: the error popup under the receivers; no text: the app's message. */
    @Test
    public void noticeWithoutReceiverOrTextIsRefused() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            openSendNotice(device);
            device.type(R.id.et_message, "Sports day on Friday");
            device.clickText("发送");
            // With no receiver the refusal is a popup window, not a toast, so it is found as the
            // application's latest popup.
            PopupWindow error = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(error.isShowing());
            assertEquals("请选择联系人", ((TextView) ((ViewGroup) error.getContentView()).getChildAt(0)).getText().toString());

            pickClass(device);
            // The receiver is now set and the text cleared, which isolates the empty-text refusal.
            device.type(R.id.et_message, "");
            device.clickText("发送");
            assertEquals("请输入发送内容", Device.toastText());
        }
    }

    /** A photo from the camera, a picked signature and a send time: the photo goes up, its id, the signature and the time go with the notice. */
    @Test
    public void photoNoticeWithSignatureAndTimeIsUploadedAndScheduled() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            Device.grant(android.Manifest.permission.CAMERA);
            openSendNotice(device);
            pickClass(device);
            SendNoticeActivity screen = device.top(SendNoticeActivity.class);
            device.type(R.id.et_message, "Trip photos");
            device.clickText("添加");
            device.clickText("拍照");
            Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = new FileOutputStream(screen.getContentResolver().openFileDescriptor(photo, "w").getFileDescriptor())) {
                // An 8x8 PNG is enough to stand as the photo written to the camera's output uri.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
            device.settle();
            // The counter reads 1/5 once the single photo is attached.
            assertEquals("1/5", ((TextView) device.view(R.id.tv_fileNum)).getText().toString());

            device.click(R.id.send_notice_signature_btn);
            device.clickText("班主任");
            device.clickText("定时发送");
            // The wheels are indexed from their first entry: a year Y is item Y − 1990, month and
            // day are one less than their values, and hour item 9 with minute item 0 gives 09:00.
            LocalDate tomorrow = LocalDate.now().plusDays(1);
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(tomorrow.getYear() - 1990);
            ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(tomorrow.getMonthValue() - 1);
            ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(tomorrow.getDayOfMonth() - 1);
            ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(9);
            ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(0);
            device.click(picker.findViewById(R.id.time_sure));
            // LocalDate prints as yyyy-MM-dd, so the string built here matches both the timing
            // button's text and the sendDate sent.
            String time = tomorrow + " 09:00";
            assertEquals(time, ((TextView) device.view(R.id.send_notice_timing_btn)).getText().toString());

            device.clickText("发送");
            device.runService(NoticeModel.class);
            RecordedRequest upload = device.backend.await("/ajax/fileUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            // The photo goes up with fileType 1, while the voice test expects 2.
            assertEquals("1", Device.part(upload, "fileType"));
            JsonObject json = sentNotice(device);
            // f-71 is the id the upload answer returns, and it must be carried into the notice's
            // fileIds.
            assertEquals("[\"f-71\"]", json.get("fileIds").toString());
            assertEquals("班主任", AesEncryptUtils.decryptMsg(URLDecoder.decode(json.get("signName").getAsString(), "UTF-8")));
            assertEquals(time, json.get("sendDate").getAsString());
            device.settle();
            // A scheduled send toasts 定时成功 and lands on the waiting-notice screen instead of the
            // outbox.
            assertEquals("定时成功", Device.toastText());
            device.top(WaitNoticeActivity.class);
        }
    }

    /** A voice held for two seconds on the voice screen goes up as a voice and is sent with the signature picked there. */
    @Test
    public void voiceNoticeIsRecordedUploadedAndSent() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            Device.grant(android.Manifest.permission.RECORD_AUDIO);
            openSendNotice(device);
            pickClass(device);
            device.clickText("语音");
            device.top(SendNoticeVoiceActivity.class);
            // The press is held for 2200 ms, just over two seconds, so the recording is long
            // enough to keep.
            device.hold(R.id.ly_press, 2200);

            device.clickText("发送");
            // Sending from the voice screen asks for confirmation first, then offers the signature
            // choice.
            device.click(R.id.widget_normal_dialog_new_confirm_layout);
            device.clickText("班主任");
            device.runService(NoticeModel.class);
            RecordedRequest upload = device.backend.await("/ajax/fileUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            assertEquals("2", Device.part(upload, "fileType"));
            // fileParam must be at least 2, matching the length of the hold.
            assertTrue(Integer.parseInt(Device.part(upload, "fileParam")) >= 2);
            // The multipart file part's header ends with the quoted file name, so the check
            // includes the closing quote after .amr.
            assertTrue(upload.body(), Device.part(upload, "file").endsWith(".amr\""));
            JsonObject json = sentNotice(device);
            // msgSrcType 3 marks the voice notice here, where the group text notice in
            // QuickNoticeTest sends 0.
            assertEquals(3, json.get("msgSrcType").getAsInt());
            assertEquals("[\"f-71\"]", json.get("fileIds").toString());
            assertEquals("班主任", AesEncryptUtils.decryptMsg(URLDecoder.decode(json.get("signName").getAsString(), "UTF-8")));
            device.settle(2500);
            assertEquals("语音公告发送成功", Device.toastText());
            device.top(QuickNoticeOutboxActivity.class);
        }
    }

    /** A voice held for two seconds and released over the title bar's left corner is discarded: nothing to send, the button stays. */
    @Test
    public void voiceReleasedAtTheTopLeftIsDiscarded() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            Device.grant(android.Manifest.permission.RECORD_AUDIO);
            openSendNotice(device);
            pickClass(device);
            device.clickText("语音");
            Activity screen = device.top(SendNoticeVoiceActivity.class);
            // Window coordinates of the press area and the back corner give the down and up points
            // of the gesture.
            int[] press = new int[2];
            int[] corner = new int[2];
            device.view(R.id.ly_press).getLocationInWindow(press);
            device.view(R.id.back_area).getLocationInWindow(corner);
            long down = SystemClock.uptimeMillis();
            // The down event lands 10 px inside the press area; both events share the same
            // downTime, so they form one gesture.
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, press[0] + 10, press[1] + 10, 0));
            // settle(2200) lets the recording run past two seconds before the finger lifts.
            device.settle(2200);
            // The release lands 2 px inside the back area, away from the press area, which is the
            // case that discards the recording.
            screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, corner[0] + 2, corner[1] + 2, 0));
            device.settle();
            // The press area is still visible and the right button stays disabled, so no recording
            // is left to send.
            assertEquals(View.VISIBLE, device.view(R.id.ly_press).getVisibility());
            assertFalse(device.view(R.id.btn_right).isEnabled());
        }
    }

    /** The JSON body of the sendNotifyMsg.do request. */
    private static JsonObject sentNotice(Device device) throws Exception {
        // The helper fails with the full request list when no send arrives within 3000 ms, so
        // callers always get a parsed object.
        RecordedRequest send = device.backend.await("/ajax/sendNotifyMsg.do", 3000);
        assertNotNull(device.backend.requests().toString(), send);
        return JsonParser.parseString(URLDecoder.decode(send.param("json"), "UTF-8")).getAsJsonObject();
    }
}
