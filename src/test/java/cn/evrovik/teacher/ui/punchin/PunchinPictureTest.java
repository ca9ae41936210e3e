package cn.evrovik.teacher.ui.punchin;

import static host.Pictures.jpeg;
import static host.Pictures.pictures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import cn.evrovik.teacher.R;
import host.Device;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 43 with pictures: the publish screen's add cell offers the album, and a picture picked there shows in the task's grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PunchinPictureTest {

    @Test
    public void aPicturePickedFromTheAlbumShowsOnThePublishScreen() throws Exception {
        try (Device device = Device.start("punchin")) {
            Device.grant(android.Manifest.permission.CAMERA);
            device.logIn();
            device.clickText("打卡任务");
            device.clickText("发打卡");
            PunchinReleaseActivity screen = device.top(PunchinReleaseActivity.class);

            device.clickText("添加");
            assertTrue(device.shownText(), device.shownText().contains("相册") && device.shownText().contains("视频"));
            device.clickText("相册");
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent; // the system's picker, with the camera beside it
            Intent album = Intent.ACTION_CHOOSER.equals(pick.getAction()) ? pick.getParcelableExtra(Intent.EXTRA_INTENT) : pick;
            assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
            assertEquals("image/*", album.getType());

            File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/book.jpg"), 48, 72); // a picture on the phone
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertEquals(Collections.singletonList("48x72"), pictures(device, R.id.image));
            device.top(PunchinReleaseActivity.class);
        }
    }
}
