/*
 * Robolectric tests of posting to the class circle from Home: a text post, a text post to two
 * classes chosen by name, and a video post. After tapping 发布 or 发送, each test runs an upload
 * service with device.runService before awaiting quanmsgadd.do. Text posts use
 * CZOfflineUploadService and the video post uses ClasszoneOfficeService, and the tests check the
 * request's qid and content. The text-post tests first call noVideoFile so that MediaPlayer fails
 * on the empty path the editor uses.
 */
package cn.evrovik.teacher.ui.classzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneChooseActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneVideoNewActivity;
import cn.evrovik.teacher.ui.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.ui.classzone.service.CZOfflineUploadService;
import host.Camera;
import host.Device;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.backend.RecordedRequest;

/** A text post from Home "send_classzone" to the classes chosen, queued and sent by CZOfflineUploadService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszonePostTest {

    @Test
    public void aTextPostIsQueuedAndSentAndAnEmptyOneIsRefused() throws Exception {
        // Registered before the device starts, so the failure is in place whenever the editor
        // hands "" to MediaPlayer.
        noVideoFile("");
        try (Device device = Device.start("classzone")) {
            device.logIn();
            device.clickText("发班级圈");
            device.clickText("仅发文字");
            device.top(ClasszoneMsgNewActivity.class);

            // Publishing with no text and no picture is refused with a toast, and the editor must
            // stay on top.
            device.clickText("发布");
            assertEquals("请输入动态内容或添加图片", Device.toastText());
            device.top(ClasszoneMsgNewActivity.class);

            device.type(R.id.et_msg_content, "Trip photos tomorrow");
            device.clickText("发布");
            // The await below depends on this service run; if nothing arrived, the assert message
            // lists every recorded request.
            device.runService(CZOfflineUploadService.class);
            RecordedRequest add = device.backend.await("/ajax/q/quanmsgadd.do", 2000);
            assertNotNull(device.backend.requests().toString(), add);
            assertEquals("101", add.param("qid"));
            assertEquals("Trip photos tomorrow", Device.param(add, "content"));
        }
    }

    @Test
    public void aPostGoesToTheClassesChosenByTheirNames() throws Exception {
        noVideoFile("");
        try (Device device = Device.start("classzone")) {
            device.logIn();
            device.clickText("发班级圈");
            device.clickText("仅发文字");
            // The editor starts with Class One already chosen and shows its name.
            assertTrue(device.shownText(), device.shownText().contains("Class One"));
            device.clickText("发布到");
            device.top(ClasszoneChooseActivity.class);
            device.clickText("Class Two");
            // The done label counts the chosen classes: 2 once Class Two joins Class One.
            device.clickText("完成(2)");
            device.top(ClasszoneMsgNewActivity.class);
            assertTrue(device.shownText(), device.shownText().contains("多个班级（2）"));

            device.type(R.id.et_msg_content, "Both classes");
            device.clickText("发布");
            device.runService(CZOfflineUploadService.class);
            RecordedRequest add = device.backend.await("/ajax/q/quanmsgadd.do", 2000);
            // Both class ids go in one qid param, joined with a comma.
            assertEquals("101,102", add.param("qid"));
        }
    }

    @Test
    public void aVideoPostSendsTheTextTypedWithIt() throws Exception {
        try (Device device = Device.start("classzone")) {
            // Camera and microphone permissions are granted before recording, the camera through
            // Device.grant and audio on the shadow application.
            Device.grant(android.Manifest.permission.CAMERA);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            device.logIn();
            device.clickText("发班级圈");
            device.clickText("视频");
            Camera.recordVideo(device);
            // The recorded file reaches the video editor as the obj extra, an .mp4 path.
            assertTrue(device.top(ClasszoneVideoNewActivity.class).getIntent().getStringExtra("obj").endsWith(".mp4"));

            // The text box must show at least 48 dp of itself: at xhdpi the density is 2, so its
            // global visible rectangle needs 48 * 2 = 96 px of height.
            Rect shown = new Rect();
            View box = device.view(R.id.content_ed);
            assertTrue("the text box shows " + shown.height() + " of its " + box.getHeight() + " px", box.getGlobalVisibleRect(shown)
                    && shown.height() >= 48 * box.getResources().getDisplayMetrics().density);
            device.type(R.id.content_ed, "Our class song");
            // 发送 asks for confirmation; after 确定, the post goes out when ClasszoneOfficeService
            // runs.
            device.clickText("发送");
            device.clickText("确定");
            device.runService(ClasszoneOfficeService.class);
            RecordedRequest add = device.backend.await("/ajax/q/quanmsgadd.do", 2000);
            assertNotNull(device.backend.requests().toString(), add);
            assertEquals("Our class song", Device.param(add, "content"));
        }
    }

    /** As on a phone, MediaPlayer fails with an IOException on a path that is no file (the editor sets ""). */
    static void noVideoFile(String path) {
        // The exception is tied to the data source for path, so only a MediaPlayer given that
        // exact path fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("no such file: " + path));
    }

}
