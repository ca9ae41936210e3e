/*
 * Takes a photo through the send-notice screen without a real camera. It grants the permission,
 * opens the screen with SendNoticeTest.openSendNotice, and catches the camera intent Robolectric
 * records. It then writes a 90x60 JPEG into the intent's output uri, delivers an OK result and
 * checks the picture grid.
 */
package cn.evrovik.teacher.ui.notice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import host.Device;
import host.Pictures;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A notice with a photo: the picture the camera took shows in the notice's grid. Pictures decode in Robolectric's native graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SendNoticePictureTest {

    /** The photo's cell shows the JPEG at a picture's size, not as a strip collapsed to a few pixels. */
    @Test
    public void photoTakenShowsInTheGridAtAPicturesSize() throws Exception {
        try (Device device = Device.start("phonebook", "notice-send")) {
            Device.grant(android.Manifest.permission.CAMERA);
            SendNoticeTest.openSendNotice(device);
            SendNoticeActivity screen = device.top(SendNoticeActivity.class);
            device.clickText("添加");
            device.clickText("拍照");
            // No camera app runs, so the intent the screen started for a result is taken from the
            // activity's shadow.
            Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File jpeg = Pictures.jpeg(new File(device.data, "trip.jpg"), 90, 60);
            // The JPEG is written through the content resolver to the uri the screen handed to the
            // camera, which is where a camera app would put it.
            try (OutputStream out = new FileOutputStream(screen.getContentResolver().openFileDescriptor(photo, "w").getFileDescriptor())) {
                Files.copy(jpeg.toPath(), out);
            }
            // The result intent is empty, so the screen has to read the photo from the uri it
            // supplied and not from result extras.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
            // The decoded 90x60 size must be among those reported for the fileImage views; this
            // decoding needs the NATIVE graphics mode set on the class.
            assertTrue(Pictures.pictures(device, R.id.fileImage).contains("90x60"));
            // Only the first grid cell is checked, the one holding the single photo, against 64
            // with Pictures.assertRoom.
            Pictures.assertRoom(((ViewGroup) device.view(R.id.gd_files)).getChildAt(0).findViewById(R.id.fileImage), 64);
        }
    }
}
