/*
 * Drives the camera in a fixed sequence of calls. setTextureView and startBackgroundThread come
 * first; openCamera then picks a camera, sizes the preview and creates the JPEG ImageReader, and
 * when the device opens, startPreview builds a session over both surfaces. When that session is
 * configured, resumePreview starts the repeating preview and the ready listeners are told.
 * takePhone sends one still request to the ImageReader, whose callback savePhoto writes the file
 * and reports back. flashState and cameraType are shared by the preview, still capture, focus
 * mapping and orientation math, and closeCamera releases everything, which also makes later calls
 * return early.
 */
package cn.evrovik.teacher.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.TextView;

import cn.evrovik.teacher.view.AutoFitTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Camera2 capture for the face-photo screens: opens the front or back camera into a TextureView,
 * runs the preview on a background thread, switches the flash, and writes a JPEG to a file when
 * asked. The ambient light level (from the light sensor) is shown as a hint.
 */
public class CameraHelper implements ICamera2 {

    /** Below this light level (lux) the hint asks for more light. */
    private static final float LOW_LIGHT = 50f;

    private final Activity activity;
    private final CameraManager cameraManager;
    private TextureView textureView;
    private TextView showTextView;
    private TakePhotoListener takePhotoListener;
    private CameraReady cameraReady;
    private CameraCaptureSessionListener captureSessionListener;
    /**
     * takePhone acts only while this is TAKE_PHOTO.
     */
    private CameraMode cameraMode = CameraMode.TAKE_PHOTO;
    private FlashState flashState = FlashState.CLOSE;
    private CameraType cameraType = CameraType.BACK;

    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder previewBuilder;
    private ImageReader imageReader;
    private CameraCharacteristics characteristics;
    private Size previewSize;
    /**
     * Taken as quarter turns: jpegOrientation multiplies it by 90.
     */
    private int deviceRotation;
    /**
     * Stays -1 until setLight runs, so a photo taken before any reading reports -1.
     */
    private float light = -1;
    /**
     * Set by getPhotoFilePath or takePhone; savePhoto falls back to a new path when it is still
     * null.
     */
    private String photoPath;

    public CameraHelper(Activity activity) {
        this.activity = activity;
        // openCamera checks for a null manager and returns false.
        this.cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    public void setCameraReady(CameraReady cameraReady) {
        this.cameraReady = cameraReady;
    }

    public void setCaptureSessionListener(CameraCaptureSessionListener listener) {
        this.captureSessionListener = listener;
    }

    public void setShowTextView(TextView textView) {
        this.showTextView = textView;
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void setCameraState(CameraMode cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setDeviceRotation(int rotation) {
        this.deviceRotation = rotation;
    }

    /** Ambient light in lux; shows a hint when it is too dark for a clear face photo. */
    public void setLight(float lightSize) {
        this.light = lightSize;
        if (showTextView != null) {
            // post moves the text change onto the view's UI thread, so the caller may run on any
            // thread. The test is strictly below 50, so 30 lux shows the hint and exactly 50
            // clears it.
            showTextView.post(() -> showTextView.setText(lightSize < LOW_LIGHT ? "光线较暗，请到明亮处拍摄" : ""));
        }
    }

    /** A new file in the app's picture folder for the next photo. */
    @Override
    public String getPhotoFilePath() {
        File dir = activity.getExternalFilesDir("camera");
        // getExternalFilesDir returns null when external storage is unavailable, so the photo then
        // goes under internal storage.
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "camera");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name carries the current time in milliseconds, and the path is stored in photoPath
        // as well as returned.
        photoPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return photoPath;
    }

    public int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void startBackgroundThread() {
        // A second call while the thread runs does nothing.
        if (backgroundThread != null) return;
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public void stopBackgroundThread() {
        if (backgroundThread == null) return;
        // quitSafely lets already queued messages finish, and join waits for the thread to end
        // before the fields are cleared.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared.
            Thread.currentThread().interrupt();
        }
        // Clearing both fields lets a later startBackgroundThread create a fresh thread.
        backgroundThread = null;
        backgroundHandler = null;
    }

    /**
     * Returns the first camera facing the requested way. If none matches, it returns the first
     * camera of any facing, so a device with only a back camera asked for FRONT gets the back
     * camera; with no cameras at all it returns null.
     */
    private String findCameraId(CameraType type) throws CameraAccessException {
        int facing = type == CameraType.FRONT ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        String[] ids = cameraManager.getCameraIdList();
        for (String id : ids) {
            Integer lens = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lens != null && lens == facing) {
                return id;
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean openCamera(CameraType type) {
        if (cameraManager == null || textureView == null) return false;
        // Set before the lookup, so orientation and focus mirroring follow the requested type even
        // when findCameraId falls back to another lens.
        cameraType = type;
        try {
            String id = findCameraId(type);
            if (id == null) return false;
            characteristics = cameraManager.getCameraCharacteristics(id);
            chooseSizes();
            // chooseSizes has just created a new reader. Capturing it lets onOpened notice that a
            // later openCamera or closeCamera replaced or nulled imageReader in the meantime.
            final ImageReader openReader = imageReader;
            cameraManager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // A stale open is closed instead of being kept, so only the latest request
                    // owns cameraDevice.
                    if (openReader != imageReader) {
                        camera.close();
                        return;
                    }
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                }
            }, backgroundHandler);
            // True only means the open request was issued; a later failure arrives in onError,
            // which closes the device.
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    private void chooseSizes() {
        // 1280x720 is the fallback for both sizes when the camera reports no stream map or no
        // sizes.
        Size largest = new Size(1280, 720);
        previewSize = new Size(1280, 720);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map != null) {
            Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
            if (jpegSizes != null && jpegSizes.length > 0) {
                largest = Collections.max(Arrays.asList(jpegSizes), new Comparator<Size>() {
                    @Override
                    public int compare(Size a, Size b) {
                        // Widths and heights are multiplied as longs, and signum turns the
                        // difference back into an int result. For example, 4000x3000 (12,000,000)
                        // beats 1920x1080 (2,073,600).
                        return Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
                    }
                });
            }
            Size[] previews = map.getOutputSizes(SurfaceTexture.class);
            if (previews != null && previews.length > 0) {
                // The first listed preview size is taken as is, without matching it to the view or
                // to the JPEG aspect ratio.
                previewSize = previews[0];
            }
        }
        // With room for 2 images, savePhoto's acquireLatestImage can skip an older frame instead
        // of stalling.
        imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(this::savePhoto, backgroundHandler);
        if (textureView instanceof AutoFitTextureView) {
            ((AutoFitTextureView) textureView).setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        }
    }

    private void startPreview() {
        // Returns silently until the texture is available; nothing in this method retries.
        if (cameraDevice == null || textureView == null || !textureView.isAvailable()) return;
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The buffer must match previewSize, or the preview stream is scaled to the texture's
            // default size.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            // The ImageReader surface has to be part of the session now, because takePhone later
            // targets it in this same session.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // Ignores a session that finishes configuring after closeCamera
                            // already dropped the device.
                            if (cameraDevice == null) return;
                            captureSession = session;
                            resumePreview();
                            if (cameraReady != null) {
                                // cameraReady is called on the UI thread, while
                                // captureSessionListener below runs on the background handler
                                // thread.
                                activity.runOnUiThread(() -> cameraReady.onCameraReady());
                            }
                            if (captureSessionListener != null) {
                                captureSessionListener.onCameraCaptureSession();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            // the screen stays without a preview; the capture button is not enabled
        }
    }

    /** Restarts the repeating preview with the current flash mode. */
    public void resumePreview() {
        if (captureSession == null || previewBuilder == null) return;
        try {
            // Restores continuous autofocus after requestFocus switched the builder to AUTO.
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(previewBuilder);
            captureSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            // session closed meanwhile
        }
    }

    /**
     * Used by both the preview and still requests, so the preview shows the same flash mode the
     * photo will use. OPEN keeps the torch lit; AUTO leaves flashing to auto-exposure.
     */
    private void applyFlash(CaptureRequest.Builder builder) {
        switch (flashState) {
            case OPEN:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
            case AUTO:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
        }
    }

    @Override
    public void flashSwitchState(FlashState state) {
        flashState = state;
        // Rebuilding the repeating request makes the change visible at once; before a session
        // exists, only the stored state changes.
        resumePreview();
    }

    public boolean isFlashing() {
        return flashState == FlashState.OPEN;
    }

    public void switchFlash(boolean open) {
        flashSwitchState(open ? FlashState.OPEN : FlashState.CLOSE);
    }

    @Override
    public boolean switchCamera(CameraType type) {
        // The old session, device and reader must be released before another camera opens.
        closeCamera();
        if (type == CameraType.FRONT) {
            // Switching to the front camera forces the flash off; switching to the back camera
            // keeps the previous state.
            flashState = FlashState.CLOSE;
        }
        return openCamera(type);
    }

    /** Focuses and meters on the tapped point of the preview. */
    public void requestFocus(int x, int y) {
        // The zero-size check keeps the divisions below from producing infinite or NaN values.
        if (captureSession == null || previewBuilder == null || characteristics == null || textureView == null
                || textureView.getWidth() == 0 || textureView.getHeight() == 0) return;
        Rect sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (sensor == null) return;
        int r = jpegOrientation();
        float u = (float) x / textureView.getWidth(), v = (float) y / textureView.getHeight();
        // The front preview is mirrored, so the horizontal tap position is flipped.
        if (cameraType == CameraType.FRONT) u = 1 - u;
        // Rotates the view coordinates into sensor coordinates by the same angle used for the
        // JPEG. Example: with r = 90 on the back camera, a tap at u = 0.25, v = 0.5 maps to su =
        // 0.5, sv = 0.75.
        float su = r == 90 ? v : r == 180 ? 1 - u : r == 270 ? 1 - v : u;
        float sv = r == 90 ? 1 - u : r == 180 ? 1 - v : r == 270 ? u : v;
        int cx = (int) (sensor.width() * su);
        int cy = (int) (sensor.height() * sv);
        // The region is a square one fifth of the shorter sensor side: a 4000x3000 array gives
        // half = 300, so the square is 600 wide and is clipped at the edges.
        int half = Math.min(sensor.width(), sensor.height()) / 10;
        Rect area = new Rect(Math.max(cx - half, 0), Math.max(cy - half, 0),
                Math.min(cx + half, sensor.width()), Math.min(cy + half, sensor.height()));
        MeteringRectangle[] regions = {new MeteringRectangle(area, MeteringRectangle.METERING_WEIGHT_MAX)};
        try {
            previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
            previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, regions);
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            // The trigger is sent once as a single capture, then reset to IDLE so the next
            // repeating request does not restart the focus scan.
            captureSession.capture(previewBuilder.build(), null, backgroundHandler);
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException | RuntimeException e) {
            // no focus change
        }
    }

    /** Takes a still JPEG into the path; the listener hears when it is written. */
    @Override
    public void takePhone(String path, MediaType mediaType) {
        // Returns silently when the session is not ready or the mode is not TAKE_PHOTO; no
        // listener is called.
        if (cameraDevice == null || captureSession == null || cameraMode != CameraMode.TAKE_PHOTO) return;
        // savePhoto reads this path when the image arrives.
        photoPath = path;
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            applyFlash(builder);
            builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation());
            // The JPEG arrives through the ImageReader listener, which runs savePhoto on the
            // background thread.
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            // no photo; the screen stays on the preview
        }
    }

    private int jpegOrientation() {
        Integer sensor = characteristics == null ? null : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // 90 is assumed when the sensor orientation is unknown.
        int sensorOrientation = sensor == null ? 90 : sensor;
        int degrees = deviceRotation * 90;
        if (cameraType == CameraType.FRONT) {
            // The front sensor turns the other way, so the device angle is added. Example: sensor
            // 270 with rotation 1 gives (270 + 90) % 360 = 0.
            return (sensorOrientation + degrees) % 360;
        }
        // Adding 360 keeps the result from going negative. Example: back sensor 90 with rotation 1
        // gives (90 - 90 + 360) % 360 = 0.
        return (sensorOrientation - degrees + 360) % 360;
    }

    private void savePhoto(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) return;
        File file = new File(photoPath != null ? photoPath : getPhotoFilePath());
        // Read before the finally block closes the image, after which its properties cannot be
        // read.
        int width = image.getWidth();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A JPEG Image carries the whole compressed file in its single plane, so the bytes are
            // written out unchanged.
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            out.write(bytes);
        } catch (IOException e) {
            // A failed write returns without notifying the listener; finally still closes the
            // image.
            return;
        } finally {
            image.close();
        }
        int exif = ExifInterface.ORIENTATION_NORMAL;
        try {
            exif = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // keeps ORIENTATION_NORMAL
        }
        if (takePhotoListener != null) {
            // Light is truncated to an int, so 49.7 lux is reported as 49.
            takePhotoListener.onTakePhotoFinish(file, (int) light, exif, width);
        }
    }

    @Override
    public void closeCamera() {
        // Release runs session, then device, then reader. Nulling the fields makes resumePreview,
        // requestFocus and takePhone return early, and a pending onOpened sees the changed reader
        // and closes its device.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    /** Told when the preview session is configured. */
    public interface CameraCaptureSessionListener {
        /**
         * Called on the background handler thread from the session's onConfigured, after the
         * preview has started.
         */
        void onCameraCaptureSession();
    }
}
