/*
 * Tests changing the class circle's cover from the feed's logo. The first test picks a photo from
 * a class album, confirms it, and checks the quanmodi request and the coverPicId stored in shared
 * preferences. The second test picks a phone photo through the system picker, whose result is
 * delivered by hand through Robolectric's activity shadow, and requires the picked file to be
 * byte-for-byte unchanged after the upload. The third test leaves external storage unmounted and
 * expects a toast and no album screen. Each test sets the storage state before Device.start.
 */
package cn.evrovik.teacher.ui.classzone;

import static host.Pictures.jpeg;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumPicListActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneAlbumSelectActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePicConfimActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import host.Device;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import standin.backend.RecordedRequest;

/** The class circle's cover is changed to a photo of a class album. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClasszoneCoverTest {

    @Test
    public void aPhotoOfAnAlbumBecomesTheCover() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (Device device = Device.start("classzone")) {
            ClasszoneFeedTest.openFeed(device);
            // Tapping the logo offers the cover choices, and "从相册选择" leads to the album chooser.
            device.click(R.id.iv_classzone_logo);
            device.clickText("从相册选择");
            device.top(ClasszoneAlbumSelectActivity.class);
            device.clickText("Spring outing");
            device.top(ClasszoneAlbumPicListActivity.class);

            GridView grid = device.view(R.id.gd_classzone_pics);
            // Tapping a photo in the album opens the confirm screen, not a preview.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            device.settle();
            device.top(ClasszonePicConfimActivity.class);
            device.clickText("确认");

            RecordedRequest modi = device.backend.await("/ajax/q/quanmodi.do", 2000);
            assertEquals("101", modi.param("qid"));
            // qid is the first class (101), and coverPicId 61 is the chosen photo's id. After
            // returning to the main activity, the same value is found in preferences.
            assertEquals("61", modi.param("coverPicId"));
            device.top(TchMainActivity.class);
            assertEquals(61, SharePrefUtil.getShareIntData("classzone_coverPicId"));
        }
    }

    @Test
    public void aPhonePhotoUploadedAsTheCoverStaysAsItWas() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (Device device = Device.start("classzone")) {
            ClasszoneFeedTest.openFeed(device);
            device.click(R.id.iv_classzone_logo);
            device.clickText("从相册选择");
            ClasszoneAlbumSelectActivity select = device.top(ClasszoneAlbumSelectActivity.class);
            device.clickText("从手机相册选择");
            // The picker intent is taken from the shadow, and the result is later sent back
            // against that same intent, so the activity receives it as its own request's reply.
            Intent pick = shadowOf(select).getNextStartedActivityForResult().intent; // the system's picker
            File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/class.jpg"), 100, 80);
            // The photo's bytes are read before the result is delivered, so the comparison after
            // the upload shows whether the file on disk was changed.
            byte[] taken = Files.readAllBytes(photo.toPath());
            shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertNotNull(device.backend.requests().toString(), device.backend.await("/ajax/fileUpload.do", 3000));
            assertArrayEquals(taken, Files.readAllBytes(photo.toPath()));
        }
    }

    @Test
    public void withoutStorageTheCoverIsNotChanged() throws Exception {
        // With storage removed, "从相册选择" only shows the "SD卡不可用,请检查" toast and the main activity
        // stays on top.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        try (Device device = Device.start("classzone")) {
            ClasszoneFeedTest.openFeed(device);
            device.click(R.id.iv_classzone_logo);
            device.clickText("从相册选择");
            assertEquals("SD卡不可用,请检查", Device.toastText());
            device.top(TchMainActivity.class);
        }
    }
}
