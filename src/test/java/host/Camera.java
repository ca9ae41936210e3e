package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.TextureView;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.activity.CameraVideoActivity;
import com.ali.shortvideo.recorder.AliyunVideoRecorder;
import java.io.File;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

/** The phone's camera for the app's camera screen: Robolectric's camera service with a back camera and, where a test adds it, a front one. */
public final class Camera {

    private Camera() {
    }

    /** A back camera on Robolectric's camera service. */
    public static void addBack() {
        add("0", CameraCharacteristics.LENS_FACING_BACK);
    }

    /** A front camera on Robolectric's camera service, beside the back one. */
    public static void addFront() {
        add("1", CameraCharacteristics.LENS_FACING_FRONT);
    }

    private static void add(String id, int facing) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(camera)).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera(id, camera);
    }

    /** Which way the camera that the camera screen opened last faces (CameraCharacteristics.LENS_FACING_*). */
    public static int facing(Device device) {
        Object helper = ReflectionHelpers.getField(device.top(CameraVideoActivity.class), "cameraHelper");
        return ((CameraCharacteristics) ReflectionHelpers.getField(helper, "characteristics")).get(CameraCharacteristics.LENS_FACING);
    }

    /** On the camera screen: the preview surface comes up and the camera (Robolectric's) opens on it. */
    public static void showPreview(Device device) {
        TextureView preview = device.view(R.id.video_texture);
        SurfaceTexture texture = new SurfaceTexture(false);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 720, 1280);
        device.settle();
    }

    /**
     * On the camera screen: the preview comes up unless it is up already, and the shutter is pressed.
     * Robolectric's image reader cannot hand the app a JPEG frame, so this then does what the app's
     * CameraHelper does with the frame: writes the photo to the path the screen asked for and tells
     * the screen it is taken.
     */
    public static void takePhoto(Device device) throws Exception {
        if (!device.<TextureView>view(R.id.video_texture).isAvailable()) {
            showPreview(device);
        }
        assertTrue("the camera is not ready", device.view(R.id.video_record).isClickable());
        device.click(R.id.video_record);
        CameraVideoActivity camera = device.top(CameraVideoActivity.class);
        File photo = new File((String) ReflectionHelpers.getField(camera, "mCameraPath"));
        Pictures.jpeg(photo, 72, 96);
        camera.onTakePhotoFinish(photo, 0, ExifInterface.ORIENTATION_NORMAL, 72);
        device.settle();
    }

    /**
     * On the video recorder screen: the camera app it started records a clip and hands back where it put
     * it. Returns the intent the recorder started the camera app with.
     */
    public static Intent recordVideo(Device device) throws Exception {
        AliyunVideoRecorder recorder = device.top(AliyunVideoRecorder.class);
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        File clip = new File(recorder.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        return camera;
    }
}
