/*
 * Drives chat features on a simulated device under native graphics: reporting a message, sending a
 * photo, voice, video and location, a push without its type, and the album browsers. openChat is
 * the shared entry. It makes the app look backgrounded, delivers a text push at local noon so it
 * raises a notification, then opens the chat from that notification's intent. longClick,
 * pickContact and reveal help with later steps, and ArticleTest also calls pickContact. Upload
 * failures are forced with a ".headers" status file, deleted again so the next try goes through.
 */
package cn.evrovik.teacher.ui.chat;

import static host.Pictures.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.chat.activity.ChatActivity;
import cn.evrovik.teacher.ui.chat.activity.ChatVideoPreviewActivity;
import cn.evrovik.teacher.ui.chat.activity.ImageBrowserSendActivity;
import cn.evrovik.teacher.ui.image.previewimage.ImageBrowserActivity;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.map.MyLocationBean;
import cn.seldevex.module.chat.ChatComplainActivity;
import com.google.gson.Gson;
import host.Camera;
import host.Device;
import host.Pictures;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.backend.RecordedRequest;

/** A photo and a voice are sent in a chat, and a received message is reported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sent photo decodes into its bubble in the native graphics mode only
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatMessageTest {

    @Test
    public void aReceivedMessageIsReportedWithAReasonAndADescription() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            openChat(device, 2901, "20291", "周老师", "买课程吗");
            longClick(device, "买课程吗");
            device.clickText("举报/投诉");
            device.top(ChatComplainActivity.class);

            // The reason is checked before the description, and neither check sends anything.
            device.clickText("提交");
            assertEquals("请选择投诉原因", Device.toastText());
            device.clickText("营销广告");
            device.clickText("提交");
            assertEquals("请填写投诉描述", Device.toastText());
            assertNull(device.backend.await("/im/complainmsg.do", 300));

            // The description is typed with spaces around it and must be sent trimmed.
            device.type(R.id.content_ed, " 推销课程 ");
            device.clickText("提交");
            RecordedRequest sent = device.backend.await("/im/complainmsg.do", 2000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("2901", sent.param("msgId"));
            // The 营销广告 reason is sent as complaint type 4.
            assertEquals("4", sent.param("type"));
            assertEquals("推销课程", Device.param(sent, "content"));
            device.settle();
            assertEquals("提交成功!", Device.toastText());
            device.top(ChatActivity.class);
        }
    }

    @Test
    public void aRefusedReportShowsTheServersMessageAndStays() throws Exception {
        try (Device device = Device.start("chat")) {
            // A resultCode of 0 counts as refused: the server's resultMsg is shown as the toast
            // and the report screen stays open.
            device.answer("api.example/im/complainmsg.do.json", "{\"resultCode\":0,\"resultMsg\":\"已举报过\"}");
            device.logIn();
            openChat(device, 2902, "20292", "吴老师", "明天见");
            longClick(device, "明天见");
            device.clickText("举报/投诉");
            device.clickText("其他");
            device.type(R.id.content_ed, "骚扰");
            device.clickText("提交");
            assertNotNull(device.backend.await("/im/complainmsg.do", 2000));
            device.settle();
            assertEquals("已举报过", Device.toastText());
            device.top(ChatComplainActivity.class);
        }
    }

    @Test
    public void aPhotoTakenInTheChatIsPreviewedUploadedAndSentAndShowsInItsBubble() throws Exception {
        try (Device device = Device.start("chat")) {
            Device.grant(android.Manifest.permission.CAMERA);
            device.logIn();
            ChatActivity chat = openChat(device, 2903, "20293", "郑老师", "发张照片");
            device.clickText("更多");
            device.clickText("拍照");
            // Taking a photo starts the camera for a result, and the app names the photo's target
            // Uri in EXTRA_OUTPUT.
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // the camera app writes the photo where the app asked (the descriptor stays open: Robolectric can't close it on Java 17)
            try (OutputStream out = new FileOutputStream(chat.getContentResolver().openFileDescriptor(photo, "w").getFileDescriptor())) {
                // A 120×90 image is written to that Uri, and its size comes back later as the
                // bubble's "120x90".
                Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The result's data intent is empty, so the app has to read the photo from the Uri it
            // passed.
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
            device.settle();
            device.top(ImageBrowserSendActivity.class);
            device.clickText("发送");
            device.settle();
            device.top(ChatActivity.class);
            RecordedRequest upload = device.backend.await("/ajax/fileUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            // A photo upload is fileType 1 and its chat message is msgType 3; voice is 2 and 2,
            // video 4 and 7.
            assertEquals("1", Device.part(upload, "fileType"));
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 3000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("20293", Device.param(sent, "toUid"));
            assertEquals("3", sent.param("msgType"));
            assertEquals("f-29", sent.param("fileId"));
            List<String> shown = Pictures.pictures(device, R.id.message_iv_msgimage);
            assertEquals("the sent photo shows in its bubble", Collections.singletonList("120x90"), shown);
        }
    }

    @Test
    public void aVoiceHeldForTwoSecondsIsSentAndAShorterOrFailedOneIsNot() throws Exception {
        try (Device device = Device.start("chat")) {
            Device.grant(android.Manifest.permission.RECORD_AUDIO);
            device.logIn();
            openChat(device, 2904, "20294", "冯老师", "说句话");
            device.clickText("语音");
            // A hold of 0 ms, a second or less, is dropped without upload.
            device.hold(R.id.btnaudiopress, 0);
            assertNull("a press of a second or less is dropped", device.backend.await("/ajax/fileUpload.do", 300));

            // With the upload failing, a 2200 ms clip shows 发送失败 and no chat message follows.
            device.answer("tchs.schoolapp.example/ajax/fileUpload.do.json.headers", "Status: 500");
            device.hold(R.id.btnaudiopress, 2200);
            assertNotNull(device.backend.await("/ajax/fileUpload.do", 3000));
            assertEquals("发送失败", Device.toastText());
            assertNull(device.backend.await("/im/pushperson.do", 300));

            new File(device.data, "tchs.schoolapp.example/ajax/fileUpload.do.json.headers").delete();
            device.backend.clearRequests();
            device.hold(R.id.btnaudiopress, 2200);
            RecordedRequest upload = device.backend.await("/ajax/fileUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            assertEquals("2", Device.part(upload, "fileType"));
            // The file part's header ends with the quoted file name, so the closing quote follows
            // the .amr suffix.
            assertTrue(upload.body(), Device.part(upload, "file").endsWith(".amr\""));
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 3000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("20294", Device.param(sent, "toUid"));
            assertEquals("2", sent.param("msgType"));
            assertEquals("f-29", sent.param("fileId"));
        }
    }

    @Test
    public void aVoiceIsRecordedAndSentAfterOneWhoseFileCouldNotBeMade() throws Exception {
        try (Device device = Device.start("chat")) {
            Device.grant(android.Manifest.permission.RECORD_AUDIO);
            device.logIn();
            openChat(device, 2907, "20297", "褚老师", "再说一遍");
            device.clickText("语音");
            // a file stands where the voice folder goes, so the first clip's file cannot be made
            File voices = new File(CommonUtil.getSendVoicePath());
            for (File old : voices.listFiles()) {
                old.delete();
            }
            assertTrue(voices.delete() && voices.createNewFile());
            device.hold(R.id.btnaudiopress, 2200);
            // The first attempt's outcome is not asserted; the wait only lets it finish.
            device.backend.await("/im/pushperson.do", 3000);

            // Removing the plain file lets the second clip's folder and file be made.
            voices.delete();
            device.backend.clearRequests();
            device.hold(R.id.btnaudiopress, 2200);
            RecordedRequest upload = device.backend.await("/ajax/fileUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            assertNotNull("the clip is recorded and uploaded", Device.part(upload, "file"));
            assertTrue(upload.body(), Device.part(upload, "file").endsWith(".amr\""));
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 3000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("2", sent.param("msgType"));
        }
    }

    @Test
    public void aRecordedVideoIsUploadedAndSentAfterTheUserAcceptsMobileData() throws Exception {
        try (Device device = Device.start("chat")) {
            Device.grant(android.Manifest.permission.CAMERA);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            device.logIn();
            openChat(device, 2905, "20295", "陈老师", "拍段视频");
            device.clickText("更多");
            device.clickText("视频");
            // Camera.recordVideo answers the capture intent, which must be ACTION_VIDEO_CAPTURE,
            // and the preview screen follows.
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, Camera.recordVideo(device).getAction());
            device.top(ChatVideoPreviewActivity.class);
            device.clickText("使用视频");
            // 确定 accepts the prompt about sending over mobile data, after which the upload starts.
            device.clickText("确定");
            device.top(ChatActivity.class);
            RecordedRequest upload = device.backend.await("/ajax/fileUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            assertEquals("4", Device.part(upload, "fileType"));
            assertTrue(upload.body(), Device.part(upload, "file").endsWith(".mp4\""));
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 3000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("20295", Device.param(sent, "toUid"));
            assertEquals("7", sent.param("msgType"));
            assertEquals("f-29", sent.param("fileId"));
        }
    }

    @Test
    public void thePhonesLocationIsSent() throws Exception {
        try (Device device = Device.start("chat")) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(39.9);
            here.setLongitude(116.4);
            here.setTime(System.currentTimeMillis());
            // A GPS fix at 39.9, 116.4, stamped with the current time, is simulated as the phone's
            // location.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            device.logIn();
            openChat(device, 2906, "20296", "卫老师", "你在哪");
            device.clickText("更多");
            device.clickText("位置");
            RecordedRequest sent = device.backend.await("/im/pushperson.do", 3000);
            assertNotNull(device.backend.requests().toString(), sent);
            assertEquals("20296", Device.param(sent, "toUid"));
            assertEquals("5", sent.param("msgType"));
            // msgContent holds the place as MyLocationBean JSON, and its latitude and longitude
            // come back as strings.
            MyLocationBean place = new Gson().fromJson(Device.param(sent, "msgContent"), MyLocationBean.class);
            assertEquals("39.9", place.getLatitude());
            assertEquals("116.4", place.getLongitude());
        }
    }


    @Test
    public void aPushWithoutItsTypeLeavesTheOpenChatAsItWas() throws Exception {
        try (Device device = Device.start("chat")) {
            device.logIn();
            openChat(device, 2907, "20297", "褚老师", "在吗");
            // This push has no pushType field, and the open chat must still be on top showing its
            // earlier message.
            device.push("{\"pId\":\"2908\",\"id\":\"2908\",\"msgType\":\"1\",\"msgContent\":\"晚安\","
                    + "\"fromUid\":\"20297\",\"fromUname\":\"褚老师\",\"fromtype\":\"0\",\"createdate\":\"1700000000000\"}");
            device.top(ChatActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("在吗"));
        }
    }

    @Test
    public void anAlbumOfThreePicturesOpensAtItsLastOneInBothBrowsers() throws Exception {
        try (Device device = Device.start("chat")) {
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                // Three 60×40 JPEGs, p0 to p2, are written to DCIM, and position 2 opens the last
                // one, shown as 3/3.
                paths.add(jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/p" + i + ".jpg"), 60, 40).getPath());
            }
            Intent album = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserSendActivity.class)
                    .putExtra("image_type", "image_album").putStringArrayListExtra("paths", paths).putExtra("position", 2)
                    .putExtra("MESSAGE_TYPE", "send");
            device.start(album);
            assertEquals("3/3", device.<TextView>view(R.id.imagebrowser_ptv_page).getText().toString());
            assertEquals(3, device.<ViewPager>view(R.id.imagebrowser_svp_pager).getAdapter().getCount());

            // The same intent is retargeted to the preview browser, which puts the page in its
            // back button's title.
            device.start(album.setClass(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class));
            assertEquals("图片预览(3/3)", device.<TextView>view(R.id.imagebrowser_back_btn).getText().toString());
            assertEquals(3, device.<ViewPager>view(R.id.imagebrowser_svp_pager).getAdapter().getCount());
        }
    }

    /**
     * A text message from uid (name) with server id msgId arrives as the push SDK's broadcast while the
     * app is in the background at noon; opens the chat from the notification it shows.
     */
    static ChatActivity openChat(Device device, int msgId, String uid, String name, String text) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        // The only running task has the launcher as its top activity, which is how the app is made
        // to look like it is in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(launcher));
        TimeZone zone = TimeZone.getDefault();
        try {
            // the app alerts between 7:00 and 22:00 only
            int offset = 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
            device.push("{\"pId\":\"" + msgId + "\",\"pushType\":\"2\",\"id\":\"" + msgId + "\",\"msgType\":\"1\",\"msgContent\":\"" + text
                    + "\",\"fromUid\":\"" + uid + "\",\"fromUname\":\"" + name + "\",\"fromtype\":\"0\",\"createdate\":\"1700000000000\"}");
        } finally {
            TimeZone.setDefault(zone);
        }
        Notification shown = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing text extra into "null" rather than throwing. If
            // several notifications match, the last one is kept.
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith(text)) {
                shown = n;
            }
        }
        assertNotNull("no notification of " + text, shown);
        // The notification's content intent is opened through the intent saved in its
        // PendingIntent.
        device.start(shadowOf(shown.contentIntent).getSavedIntent());
        ChatActivity chat = device.top(ChatActivity.class);
        assertTrue(device.shownText(), device.shownText().contains(text));
        return chat;
    }

    /** Holds a finger on the shown message with this text (its menu opens). */
    static void longClick(Device device, String text) {
        View message = device.find(text);
        // When no shown view has the text the lookup gives null, and the screen's text becomes the
        // failure message.
        assertNotNull(device.shownText(), message);
        message.performLongClick();
        device.settle();
    }

    /** In the contact picker: opens the class, ticks the person and confirms. */
    static void pickContact(Device device, String unit, String name) {
        RecyclerView list = device.view(R.id.recyclerview);
        // The class row is revealed and clicked to open it, then the person's row, then btn_right
        // confirms the pick.
        reveal(device, list, unit);
        device.clickText(unit);
        reveal(device, list, name);
        device.clickText(name);
        device.click(R.id.btn_right);
    }

    /** Scrolls the list until a row shows this text. */
    private static void reveal(Device device, RecyclerView list, String text) {
        // The loop scrolls to position 0, 1, 2 and so on, settling 100 ms each time, and stops
        // once the text is shown or after one pass over all positions. A row at position 5, for
        // example, is found after at most six scrolls.
        for (int i = 0; device.find(text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            device.settle(100);
        }
    }
}
