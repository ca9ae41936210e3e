package cn.evrovik.teacher.util;

import java.io.File;

/**
 * What a Camera2 helper offers a capture screen, and the types and callbacks it uses.
 */
public interface ICamera2 {

    enum CameraType {FRONT, BACK}

    enum FlashState {AUTO, OPEN, CLOSE}

    enum CameraMode {TAKE_PHOTO, RECORD_VIDEO}

    enum MediaType {JPEG}

    /** Told when a photo has been written: the file, the helper's value (the light level), the EXIF orientation and the picture's width. */
    interface TakePhotoListener {
        void onTakePhotoFinish(File file, int value, int photoExifOrientation, int width);
    }

    /** Told once the preview runs and a photo can be taken. */
    interface CameraReady {
        void onCameraReady();
    }

    boolean openCamera(CameraType cameraType);

    void closeCamera();

    boolean switchCamera(CameraType cameraType);

    void takePhone(String path, MediaType mediaType);

    void flashSwitchState(FlashState flashState);

    void setCameraState(CameraMode cameraMode);

    String getPhotoFilePath();
}
