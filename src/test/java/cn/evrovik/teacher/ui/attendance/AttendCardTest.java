/*
 * Walks through the Me tab's attendance card screen: the card list request and its result, then
 * taking a face photo with the camera screen and uploading it. Cameras and permissions are
 * prepared before login. The flash controls are checked as the lens switches between front and
 * back. The upload request and the final toast are then checked.
 */
package cn.evrovik.teacher.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.camera2.CameraCharacteristics;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.activity.TchAttendCardActivity;
import cn.evrovik.teacher.ui.classmanager.activity.BasicPhotoPreviewActivity;
import cn.evrovik.teacher.ui.classmanager.activity.CameraVideoActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import host.Camera;
import host.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.RecordedRequest;

/** My attendance card and face photo, from the Me tab's card row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttendCardTest {

    @Before
    public void forgetEarlierScreens() {
        // The list is a static field on UserMethod, so entries from earlier tests in this JVM
        // would otherwise remain.
        UserMethod.g_acList.clear();
    }

    @Test
    public void myCardsAndAFacePhotoTakenAndSent() throws Exception {
        try (Device device = Device.start("attendance", "attendcard")) {
            // Permissions are granted first, so no permission prompt interrupts the camera screen.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both lenses are registered so the switch button has a front and a back camera to
            // move between.
            Camera.addBack();
            Camera.addFront();
            device.logIn();
            device.clickText("我的");
            device.clickText("我的考勤卡");
            device.top(TchAttendCardActivity.class);
            // The card list must be requested with the logged-in user's organisation id.
            assertEquals("501", device.backend.await("/attend/tchCardList.do", 2000).param("orgId"));
            String shown = device.shownText();
            assertTrue(shown, shown.contains("0012345678"));
            assertTrue(shown, shown.contains("标准照未上传"));
            device.clickText("采集照片");
            device.top(CameraVideoActivity.class);
            Camera.showPreview(device);
            device.clickText("切换");
            assertEquals(CameraCharacteristics.LENS_FACING_FRONT, Camera.facing(device));
            // Only the front lens hides both flash controls; switching back to the back lens must
            // show them again.
            assertFalse("the front camera shows no flash and no flash word",
                    device.view(R.id.title_right_icon2).isShown() || device.view(R.id.camera_flash_word).isShown());
            device.clickText("切换");
            assertEquals(CameraCharacteristics.LENS_FACING_BACK, Camera.facing(device));
            assertTrue(device.view(R.id.title_right_icon2).isShown() && device.view(R.id.camera_flash_word).isShown());
            Camera.takePhoto(device);
            device.top(BasicPhotoPreviewActivity.class);
            device.clickText("确定上传");
            // The upload is expected to carry the organisation id and the file id; the message on
            // failure lists every recorded request.
            RecordedRequest upload = device.backend.await("/attend/tch/basicPicUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            assertEquals("501", upload.param("orgId"));
            assertEquals("f-9", upload.param("imgFileId"));
            device.top(TchAttendCardActivity.class);
            // After upload the app returns to the card screen and reports success in a toast.
            assertEquals("标准照上传成功", Device.toastText());
        }
    }
}
