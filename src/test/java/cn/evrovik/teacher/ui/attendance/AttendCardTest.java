package cn.evrovik.teacher.ui.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.TextureView;
import android.widget.TextView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.attendance.activity.TchAttendCardActivity;
import cn.evrovik.teacher.ui.classmanager.activity.BasicPhotoPreviewActivity;
import cn.evrovik.teacher.ui.classmanager.activity.CameraVideoActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import host.Device;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;
import standin.backend.RecordedRequest;

/** Job 22: my attendance card and face photo, from the Me tab's card row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttendCardTest {

    @Before
    public void forgetEarlierScreens() {
        UserMethod.g_acList.clear();
    }

    @Test
    public void job22_myCardsAndAFacePhotoTakenAndSent() throws Exception {
        try (Device device = Device.start("attendance", "attendcard")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
            addBackCamera();
            device.logIn();
            device.click(R.id.tab_me);
            device.click(R.id.rl_myAttendCard);
            device.top(TchAttendCardActivity.class);
            assertEquals("501", device.backend.await("/attend/tchCardList.do", 2000).param("orgId"));
            String shown = device.shownText();
            assertTrue(shown, shown.contains("0012345678"));
            assertTrue(shown, shown.contains("标准照未上传"));
            device.clickText("采集照片");
            device.top(CameraVideoActivity.class);
            takePhoto(device);
            device.top(BasicPhotoPreviewActivity.class);
            device.click(R.id.send_btn);
            RecordedRequest upload = device.backend.await("/attend/tch/basicPicUpload.do", 3000);
            assertNotNull(device.backend.requests().toString(), upload);
            assertEquals("501", upload.param("orgId"));
            assertEquals("f-9", upload.param("imgFileId"));
            device.top(TchAttendCardActivity.class);
            assertEquals("标准照上传成功", Device.toastText());
        }
    }

    /** A back camera on Robolectric's camera service. */
    private static void addBackCamera() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) org.robolectric.shadow.api.Shadow.extract(back))
                .set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
    }

    /**
     * On the camera screen: the preview surface comes up, the camera (Robolectric's) opens on it and
     * the shutter is pressed. Robolectric's image reader cannot hand the app a JPEG frame, so the test
     * then does what the app's CameraHelper does with the frame: writes the photo to the path the
     * screen asked for and tells the screen it is taken.
     */
    private static void takePhoto(Device device) throws Exception {
        TextureView preview = device.view(R.id.video_texture);
        SurfaceTexture texture = new SurfaceTexture(false);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 720, 1280);
        device.settle();
        assertTrue("the camera is not ready", device.view(R.id.video_record).isClickable());
        device.click(R.id.video_record);
        CameraVideoActivity camera = device.top(CameraVideoActivity.class);
        File photo = new File((String) ReflectionHelpers.getField(camera, "mCameraPath"));
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(72, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        camera.onTakePhotoFinish(photo, 0, ExifInterface.ORIENTATION_NORMAL, 72);
        device.settle();
    }
}
