/*
 * Records video from the camera held by a CameraPreviewView into an MP4 file in the given folder,
 * using MediaRecorder. startRecording makes a new file path, then tries a recorder with audio and,
 * if that fails, one without; each attempt first releases any earlier recorder and locks the
 * camera again. stopRecording stops and releases the recorder and relocks the camera. Both public
 * calls are synchronized on the instance and mRecording is volatile, so isRecording can be polled
 * from another thread.
 */
package sz.itguy.wxlikevideo.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.util.List;

import sz.itguy.wxlikevideo.views.CameraPreviewView;

/**
 * 短视频录制：用 MediaRecorder 录下预览视图所用相机的画面和麦克风声音，存为 MP4
 * （文件名 Constants.FILE_START_NAME + 时间 + Constants.VIDEO_EXTENSION，放在构造时给的目录）。
 * 麦克风不可用时通知 OnRecordErrorListener.onAudioError 并只录画面。
 */
public class WXLikeVideoRecorder {

    private static final String TAG = "WXLikeVideoRecorder";

    public interface OnRecordErrorListener {
        /** 录音出错（可能在非主线程回调） */
        void onAudioError();
    }

    private final Context mContext;
    private final String mFolder;
    /**
     * Default target size; only chooseSize reads it, as a target for the nearest supported size.
     */
    private int mOutputWidth = 320;
    private int mOutputHeight = 240;
    private CameraPreviewView mPreviewView;
    private OnRecordErrorListener mErrorListener;
    /**
     * Non-null from prepare until releaseRecorder, including after a failed prepare.
     */
    private MediaRecorder mMediaRecorder;
    private volatile boolean mRecording;
    /**
     * Replaced on each startRecording that gets past the folder check and kept after stop.
     */
    private String mFilePath;

    public WXLikeVideoRecorder(Context context, String folder) {
        mContext = context.getApplicationContext();
        mFolder = folder;
    }

    public void setErrorListener(OnRecordErrorListener listener) {
        mErrorListener = listener;
    }

    /** 期望的输出尺寸（横向宽 x 高），实际取相机支持的最接近的尺寸 */
    public void setOutputSize(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void setCameraPreviewView(CameraPreviewView previewView) {
        mPreviewView = previewView;
    }

    public boolean isRecording() {
        return mRecording;
    }

    /** 最近一次录制的文件路径，未录制过时为 null */
    public String getFilePath() {
        return mFilePath;
    }

    /** 开始录制，失败返回 false */
    public synchronized boolean startRecording() {
        // A second call while recording returns true without making a new file.
        if (mRecording) {
            return true;
        }
        Camera camera = mPreviewView == null ? null : mPreviewView.getCamera();
        if (camera == null) {
            return false;
        }
        File dir = new File(mFolder);
        // If the folder cannot be made, no file path is set and the camera is not touched.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        mFilePath = new File(dir, Constants.FILE_START_NAME + System.currentTimeMillis() + Constants.VIDEO_EXTENSION)
                .getAbsolutePath();
        // Audio first; the silent attempt runs only when the audio one fails, and its prepare
        // releases the first recorder.
        if (tryStart(camera, true) || tryStart(camera, false)) {
            return true;
        }
        // Both attempts failed: release whatever recorder is left, relock the camera and remove
        // any file the attempts created.
        releaseRecorder(camera);
        new File(mFilePath).delete();
        return false;
    }

    private boolean tryStart(Camera camera, boolean withAudio) {
        if (!prepare(camera, withAudio)) {
            return false;
        }
        try {
            mMediaRecorder.start();
            mRecording = true;
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "start withAudio=" + withAudio, e);
            // Fires when a recorder with audio failed to start, so the caller learns the video may
            // go on without sound.
            if (withAudio && mErrorListener != null) {
                mErrorListener.onAudioError();
            }
            return false;
        }
    }

    private boolean prepare(Camera camera, boolean withAudio) {
        // Releasing first gives each attempt a fresh recorder and relocks the camera before the
        // unlock below.
        releaseRecorder(camera);
        Camera.Size size = chooseSize(camera);
        mMediaRecorder = new MediaRecorder();
        try {
            // The camera is unlocked before setCamera so MediaRecorder can use it; the calls below
            // follow MediaRecorder's order: sources, output format, encoders and sizes, then
            // output file and prepare.
            camera.unlock();
            mMediaRecorder.setCamera(camera);
            if (withAudio) {
                try {
                    mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                } catch (RuntimeException e) {
                    // Returning false here lets startRecording go on to the attempt without audio.
                    if (mErrorListener != null) {
                        mErrorListener.onAudioError();
                    }
                    return false;
                }
            }
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (withAudio) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // With no size found, the recorder's own default video size is used.
            if (size != null) {
                mMediaRecorder.setVideoSize(size.width, size.height);
            }
            // Constants.RESOLUTION_MEDIUM is multiplied by 1000 and passed as bits per second.
            mMediaRecorder.setVideoEncodingBitRate(Constants.RESOLUTION_MEDIUM * 1000);
            // Stores the sensor orientation of the preview's camera in the file as a rotation
            // hint.
            mMediaRecorder.setOrientationHint(orientationHint(mPreviewView.getCameraId()));
            mMediaRecorder.setPreviewDisplay(mPreviewView.getHolder().getSurface());
            mMediaRecorder.setOutputFile(mFilePath);
            mMediaRecorder.prepare();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "prepare withAudio=" + withAudio, e);
            return false;
        }
    }

    private static int orientationHint(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * Scores each size by area difference plus width difference and keeps the first lowest.
     * Example: target 320x240 (76800); 352x288 scores 24576 + 32 = 24608, 320x240 scores 0 and
     * wins.
     */
    private Camera.Size chooseSize(Camera camera) {
        List<Camera.Size> sizes;
        try {
            Camera.Parameters params = camera.getParameters();
            sizes = params.getSupportedVideoSizes();
            // Null means no separate video sizes, so preview sizes are used.
            if (sizes == null) {
                sizes = params.getSupportedPreviewSizes();
            }
        } catch (RuntimeException e) {
            // Parameters unavailable: null leaves the video size unset.
            return null;
        }
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // Products are taken as long so large sizes cannot overflow int.
            long diff = Math.abs((long) s.width * s.height - (long) mOutputWidth * mOutputHeight)
                    + Math.abs(s.width - mOutputWidth);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    /** 停止录制；录制时间过短导致文件无效时删除文件 */
    public synchronized void stopRecording() {
        Camera camera = mPreviewView == null ? null : mPreviewView.getCamera();
        if (mRecording && mMediaRecorder != null) {
            try {
                // stop throws when too little was recorded, for example right after start; the
                // unusable file is then deleted.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop", e);
                if (mFilePath != null) {
                    new File(mFilePath).delete();
                }
            }
        }
        // Cleared and released even when not recording, so a failed start leaves no recorder
        // behind.
        mRecording = false;
        releaseRecorder(camera);
    }

    private void releaseRecorder(Camera camera) {
        if (mMediaRecorder != null) {
            // reset before release frees the recorder's resources in MediaRecorder's required
            // order.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (camera != null) {
                try {
                    // Locks the camera back for the app's own use after MediaRecorder had it; a
                    // failure is only logged.
                    camera.lock();
                } catch (RuntimeException e) {
                    Log.e(TAG, "lock", e);
                }
            }
        }
    }
}
