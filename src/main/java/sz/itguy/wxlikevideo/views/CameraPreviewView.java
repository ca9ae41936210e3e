/*
 * Shows a camera's live preview on this surface, turned to the screen's orientation. setCamera
 * stores the camera and id, sets the display orientation from CameraHelper and picks
 * continuous-video focus when the camera offers it. It starts the preview at once if the surface
 * already exists. Otherwise the surface callbacks start the preview when the surface is created,
 * restart it when the surface changes and stop it when the surface is destroyed. The view only
 * starts and stops the preview: it never opens or releases the camera.
 */
package sz.itguy.wxlikevideo.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import sz.itguy.wxlikevideo.camera.CameraHelper;

/**
 * 相机预览：Surface 建好后把画面显示出来（竖屏方向）
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreviewView";

    private Camera mCamera;
    private int mCameraId;

    public CameraPreviewView(Context context) {
        super(context);
        init();
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the surface callbacks reach the view however it was
     * created.
     */
    private void init() {
        getHolder().addCallback(this);
    }

    /**
     * A null camera is stored, so the callbacks then do nothing, and the method returns before
     * touching the camera; the id is kept either way. If setting a parameter fails, the error is
     * only logged and the preview is still attempted.
     */
    public void setCamera(Camera camera, int cameraId) {
        mCamera = camera;
        mCameraId = cameraId;
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setDisplayOrientation(CameraHelper.getDisplayOrientation(cameraId));
            Camera.Parameters params = mCamera.getParameters();
            List<String> modes = params.getSupportedFocusModes();
            // getSupportedFocusModes may return null. Parameters are written back only when
            // continuous-video focus is supported, so other devices keep their own focus mode.
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(params);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "setCamera", e);
        }
        // When the surface is already valid, surfaceCreated has fired before the camera arrived
        // and will not fire again, so the preview must start here.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return mCameraId;
    }

    /**
     * Binds the camera to the holder before starting it. IOException and RuntimeException are
     * logged rather than thrown, so a failing camera cannot crash the surface callbacks.
     */
    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stopping first and then binding again lets the running preview pick up the new surface.
        // If the preview had not started yet, stopPreview may throw, and that exception is
        // swallowed.
        if (mCamera == null || holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (RuntimeException ignored) {
            // 预览尚未开始
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped when the surface goes away, but the camera stays open for its
        // owner to release.
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // 相机已释放
            }
        }
    }
}
