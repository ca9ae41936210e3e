/*
 * Static helpers for the android.hardware.Camera API: picking a default camera id, opening a
 * camera without throwing, and computing the preview rotation for an id.
 */
package sz.itguy.wxlikevideo.camera;

import android.hardware.Camera;
import android.util.Log;

/**
 * 相机（android.hardware.Camera）的获取
 */
public class CameraHelper {

    private static final String TAG = "CameraHelper";

    /** 后置相机的 ID；没有后置时取第一个相机；没有相机时为 -1 */
    public static int getDefaultCameraID() {
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            return -1;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // Cameras exist but none faces back, so the first one is used.
        return 0;
    }

    /** 打开指定相机，失败（被占用、无权限、ID 无效）时返回 null */
    public static Camera getCameraInstance(int cameraId) {
        // The -1 from getDefaultCameraID on a device without cameras ends here as null.
        if (cameraId < 0) {
            return null;
        }
        try {
            return Camera.open(cameraId);
        } catch (Exception e) {
            Log.e(TAG, "open camera " + cameraId + " failed", e);
            return null;
        }
    }

    /** 竖屏预览时相机画面应旋转的角度 */
    public static int getDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the rotation is reversed: orientation 270 gives (360
            // - 270) % 360 = 90, and 0 gives 360 % 360 = 0.
            return (360 - info.orientation % 360) % 360;
        }
        // Back cameras use the sensor orientation as it is, for example 90.
        return info.orientation % 360;
    }
}
