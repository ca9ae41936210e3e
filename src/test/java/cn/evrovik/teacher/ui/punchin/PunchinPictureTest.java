/*
 * Drives the punch-in publish screen on a simulated phone. Each test starts a Device on the
 * "punchin" data, logs in, goes through 打卡任务 and 发打卡, and then works one part of
 * PunchinReleaseActivity. The album test catches the picker intent the screen starts and returns a
 * generated JPEG as its result. The video test records through host.Camera, and the other two open
 * the 周期 dialog. Each Device lives in try-with-resources, so it is closed even when an assertion
 * fails. The class runs in Robolectric's native graphics mode, so pictures go through the real
 * graphics code.
 */
package cn.evrovik.teacher.ui.punchin;

import static host.Pictures.jpeg;
import static host.Pictures.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import cn.evrovik.teacher.R;
import host.Camera;
import host.Device;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.backend.RecordedRequest;

/**
 * Punch-in tasks as drawn: the publish screen's add cell offers the album, and a picture picked there shows in the task's grid;
 * the frequency dialog lays out each of its choices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PunchinPictureTest {

    @Test
    public void aPicturePickedFromTheAlbumShowsOnThePublishScreen() throws Exception {
        try (Device device = Device.start("punchin")) {
            // The camera permission is granted before the flow starts, so no runtime permission
            // request interrupts it.
            Device.grant(android.Manifest.permission.CAMERA);
            device.logIn();
            device.clickText("打卡任务");
            device.clickText("发打卡");
            PunchinReleaseActivity screen = device.top(PunchinReleaseActivity.class);

            device.clickText("添加");
            // The add cell's menu must offer both 相册 and 视频 before one is chosen; the whole shown
            // text is the failure message.
            assertTrue(device.shownText(), device.shownText().contains("相册") && device.shownText().contains("视频"));
            device.clickText("相册");
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent; // the system's picker, with the camera beside it
            // When the started intent is a chooser, the album request is the EXTRA_INTENT inside
            // it; otherwise the started intent is the album request itself.
            Intent album = Intent.ACTION_CHOOSER.equals(pick.getAction()) ? pick.getParcelableExtra(Intent.EXTRA_INTENT) : pick;
            assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
            assertEquals("image/*", album.getType());

            // jpeg writes a 48 by 72 picture into DCIM on external storage, and that file's Uri is
            // what the picker hands back.
            File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/book.jpg"), 48, 72); // a picture on the phone
            // The result is delivered against the same intent that was started, so the screen can
            // match it to its pending request.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // pictures lists each image view's picture as "WxH". A single entry of "48x72" shows
            // that the picked file, at its own size, fills the grid.
            assertEquals(Collections.singletonList("48x72"), pictures(device, R.id.image));
            // Picking a picture must leave the publish screen on top.
            device.top(PunchinReleaseActivity.class);
        }
    }

    @Test
    public void aRecordedVideoShowsOnThePublishScreen() throws Exception {
        try (Device device = Device.start("punchin")) {
            Device.grant(android.Manifest.permission.CAMERA);
            // RECORD_AUDIO is granted on the application's shadow, next to CAMERA, before the
            // video choice is taken.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            device.logIn();
            device.clickText("打卡任务");
            device.clickText("发打卡");
            device.clickText("添加");
            device.clickText("视频");
            Camera.recordVideo(device); // a clip whose first frame the phone cannot take
            // settle lets the recording's result be handled before the screen is checked.
            device.settle();
            device.top(PunchinReleaseActivity.class);
            // The video area is shown even though the clip gives no first frame.
            assertEquals(View.VISIBLE, device.view(R.id.video_layout).getVisibility());
        }
    }

    @Test
    public void theFrequencyDialogCanBeCancelled() throws Exception {
        try (Device device = Device.start("punchin")) {
            device.logIn();
            device.clickText("打卡任务");
            device.clickText("发打卡");
            device.clickText("周期");
            // The frequency dialog lists 周末 among its choices.
            assertTrue(device.shownText(), device.shownText().contains("周末"));
            device.clickText("取消");
            // After 取消 no dialog remains, and the publish screen is still on top.
            assertNull(device.shownText(), device.dialog());
            device.top(PunchinReleaseActivity.class);
        }
    }

    @Test
    public void aWeekendTaskIsPublished() throws Exception {
        try (Device device = Device.start("punchin")) {
            device.logIn();
            device.clickText("打卡任务");
            device.clickText("发打卡");
            device.type(R.id.mt_name_ed, "周末运动");
            device.type(R.id.content_ed, "跑步半小时");
            device.clickText("发布给");
            // The class chooser here is the same one the task tests use, so its row is ticked
            // through their helper.
            PunchinTaskTest.tickClass(device, "一年级1班");
            device.click(R.id.btn_right);
            device.clickText("结束时间");
            // btn_confirm accepts whatever end time the picker starts on.
            device.click(R.id.btn_confirm);

            device.clickText("周期");
            device.clickText("周末");
            device.clickText("发布");
            device.clickText("确定"); // not on wifi: publish anyway

            // await waits up to 3000 ms and gives null if create.do never arrives; the list of all
            // requests is then the failure message.
            RecordedRequest create = device.backend.await("/app/clock/create.do", 3000);
            assertNotNull(device.backend.requests().toString(), create);
            String json = create.param("msgJson");
            // Choosing 周末 is sent inside msgJson as "frequency":3.
            assertTrue(json, json.contains("\"frequency\":3"));
        }
    }
}
