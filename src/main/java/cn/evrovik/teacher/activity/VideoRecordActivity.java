/*
 * Records a short video while a button is held and returns its file path to the caller. onCreate
 * opens the default camera and a WXLikeVideoRecorder that writes at 320x240 under
 * CommonUtil.getRecordVideoPath; if the camera cannot be opened the screen closes before any view
 * is set. onTouch drives a recording. A press starts a fresh 10-second countdown and the recorder,
 * moving the finger only switches the cancel hint, and release decides through isCancelRecord
 * whether stopRecord keeps or deletes the file. The countdown's end, onPause and audio errors also
 * stop the recorder. A kept file is returned as "videoPath" with RESULT_OK; an audio error returns
 * "error" instead.
 */
package cn.evrovik.teacher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.widget.LineProgress;

import java.text.SimpleDateFormat;

import sz.itguy.utils.FileUtil;
import sz.itguy.wxlikevideo.camera.CameraHelper;
import sz.itguy.wxlikevideo.recorder.WXLikeVideoRecorder;
import sz.itguy.wxlikevideo.views.CameraPreviewView;
import sz.itguy.wxlikevideo.views.CircleBackgroundTextView;

/**
 * Hold-to-record screen. Pressing starts recording with a countdown, sliding up
 * cancels, and releasing stops.
 */
public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WXLikeVideoRecorder.OnRecordErrorListener {

    private static final String TAG = "VideoRecordActivity";
    private final static float RATIO = 4.0f/3.0f;
    /**
     * Output frame size passed to the recorder in onCreate.
     */
    private static final int OUTPUT_WIDTH = 320;
    private static final int OUTPUT_HEIGHT = 240;

    int cameraId;
    private Camera mCamera;
    private WXLikeVideoRecorder mRecorder;
    private float mDownX;
    private float mDownY;
    /**
     * Screen Y grows downward, so a negative difference means the finger moved up; e.g. pressed at
     * y=400 and now at y=290 gives -110, which is below -100 and counts as a cancel.
     */
    private static final int CANCEL_RECORD_OFFSET = -100;
    /**
     * Written on press and release and read by stopRecord; a move into the cancel zone changes
     * only the UI, not this flag.
     */
    private boolean isCancelRecord = false;
    private Button title_back;
    private CameraPreviewView camera_preview;
    private TextView statueTv;
    private TextView toastTv;
    private LineProgress progressbar;
    private CircleBackgroundTextView start_btn;
    private ImageView upCancel;
    private ImageView songCancel;
    /**
     * Longest recording in seconds; the countdown runs videoTime * 1000 ms in 50 ms ticks.
     */
    private int videoTime = 10;
    private VideoCountDownTimer downTimer = null;
    /**
     * Press time, compared on release with endTime to reject recordings of 2 s or less.
     */
    long startTime = 0;
    long endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 真正执行相机初始化和录制
        cameraId = CameraHelper.getDefaultCameraID();
        mCamera = CameraHelper.getCameraInstance(cameraId);
        // 打开相机失败
        if ( mCamera == null) {
            Toast.makeText(this, "打开相机失败！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mRecorder = new WXLikeVideoRecorder(this, CommonUtil.getRecordVideoPath());
            mRecorder.setErrorListener(this);
            mRecorder.setOutputSize(OUTPUT_WIDTH, OUTPUT_HEIGHT);

            setContentView(R.layout.activity_video_recorder);
            initView();
            initEvent();
        }
    }

    private void initView() {
        title_back = (Button) findViewById(R.id.video_recorder_title_back);
        camera_preview = (CameraPreviewView) findViewById(R.id.video_recorder_camera_preview);
        // The preview shows this camera, and the recorder is given the same preview view to record
        // from.
        camera_preview.setCamera(mCamera, cameraId);
        mRecorder.setCameraPreviewView(camera_preview);

        upCancel = (ImageView) findViewById(R.id.video_recorder_up_cancel);
        songCancel = (ImageView) findViewById(R.id.video_recorder_song_cancel);
        statueTv = (TextView) findViewById(R.id.video_recorder_statue_tv);
        toastTv = (TextView) findViewById(R.id.video_recorder_toast_tv);
        progressbar = (LineProgress) findViewById(R.id.video_recorder_progressbar);
        progressbar.setColor(Color.GREEN);
        start_btn = (CircleBackgroundTextView) findViewById(R.id.video_recorder_start_btn);

        // A timer exists before any press, so onPause can cancel it even if recording never began;
        // each press replaces it.
        downTimer = new VideoCountDownTimer(videoTime * 1000, 50);
        progressbar.setProgress(50);
        // Progress is counted in milliseconds, so the full bar equals the 10 s countdown.
        progressbar.setMaxProgress(videoTime * 1000);
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        start_btn.setOnTouchListener(this);

        // The status hint hides itself 2 s after the screen opens.
        statueTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                statueTv.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * The BaseActivity hooks are left empty; this screen does its setup in onCreate.
     */
    @Override
    public void setContentView() {

    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_recorder_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void startRecord() {
        // Recording starts only when it is not already running and the SD card is mounted; a
        // failed start shows a toast and leaves the recorder idle.
        if (!mRecorder.isRecording() && prepareVideoRecorder()) {
            if (!mRecorder.startRecording()) {
                Toast.makeText(this, "录制失败…", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 检测SD卡是否存在
    private boolean prepareVideoRecorder(){
        if (FileUtil.isSDCardMounted()) {
            return true;
        } else {
            Toast.makeText(this, "SD卡不可用！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Reached from release and from the countdown's end. When the countdown ends first,
     * isCancelRecord still holds the false set on press, so the clip is kept even if the finger
     * sits in the cancel zone. A kept clip closes the screen with its path; a cancelled one is
     * deleted and the screen stays for another try.
     */
    private void stopRecord() {
        upCancel.setVisibility(View.GONE);
        songCancel.setVisibility(View.GONE);
        mRecorder.stopRecording();
        String videoPath = mRecorder.getFilePath();
        if (!TextUtils.isEmpty(videoPath)) {
            if (isCancelRecord) {
                // 删除录像文件
                FileUtil.deleteFile(videoPath);
            } else {
                // 发送视频
                Intent intent = new Intent();
                intent.putExtra("videoPath", videoPath);
                setResult(RESULT_OK, intent);
                finish();
            }
            progressbar.setProgress(0);
        }
    }

    /**
     * 取消录制
     */
    private void cancelRecoreder(String text) {
        // Only changes the display (red bar, release-to-cancel image); the real decision is taken
        // again from the release position.
        Log.e("cancelRecoreder_" + text, " time = " + formatTimeToSSS(System.currentTimeMillis()));
        progressbar.setColor(Color.RED);
        upCancel.setVisibility(View.GONE);
        statueTv.setVisibility(View.GONE);
        songCancel.setVisibility(View.VISIBLE);
    }

    /**
     * 继续录制
     */
    private void continueRecoreder(String text) {
        // Restores the recording display: green bar and the slide-up-to-cancel image.
        Log.e("continueRecoreder_" + text, " time = " + formatTimeToSSS(System.currentTimeMillis()));
        progressbar.setColor(Color.GREEN);
        upCancel.setVisibility(View.VISIBLE);
        songCancel.setVisibility(View.GONE);
        statueTv.setVisibility(View.GONE);
    }

    /**
     * Formats epoch milliseconds as day, abbreviated month, year and time with milliseconds, using
     * the default locale and time zone; used only for log tags.
     */
    private String formatTimeToSSS(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS");
        String formatStr = formatter.format(time);
        return formatStr;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("onTouch - ACTION_DOWN", " time = " + formatTimeToSSS(System.currentTimeMillis()));
                start_btn.setRectColor(getResources().getColor(R.color.green_88ff36));
                // A new 10 s timer per press, started before the recorder, so the bar counts down
                // from the full value.
                downTimer =  new VideoCountDownTimer(videoTime * 1000, 50);
                isCancelRecord = false;
                mDownX = event.getX();
                mDownY = event.getY();
                continueRecoreder("DOWN");

                downTimer.start();

                // 开始录像
                startTime = System.currentTimeMillis();
                startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("onTouch - ACTION_MOVE", " time = " + formatTimeToSSS(System.currentTimeMillis()) + " : " + mRecorder.isRecording());
                float moveY = event.getY();
                if (moveY - mDownY < CANCEL_RECORD_OFFSET) {
                    // 取消录制
                    cancelRecoreder("MOVE");
                } else{
                    // 继续录制
                    continueRecoreder("MOVE");
                }
                break;
            case MotionEvent.ACTION_UP:
                // 停止录像并保存
                start_btn.setRectColor(getResources().getColor(R.color.black_444444));
                Log.e("onTouch - ACTION_UP", " time = " + formatTimeToSSS(System.currentTimeMillis()));
                float mUpY = event.getY();
                // Cancelled first, so the timer's onFinish cannot call stopRecord a second time
                // after release.
                downTimer.cancel();
                if (mUpY - mDownY < CANCEL_RECORD_OFFSET) {
                    if(! isCancelRecord){
                        isCancelRecord = true;
                        Toast.makeText(this, "取消录制", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 也别太短
                    endTime = System.currentTimeMillis();
                    long recordTime = endTime - startTime;
                    // Holds of 2000 ms or less are discarded with the too-short hint; e.g. a 1500
                    // ms hold is deleted and a 2500 ms hold is kept.
                    if(recordTime <= 2000) {
                        isCancelRecord = true;
                        showShortToast();
                    } else {
                        isCancelRecord = false;
                    }
                }
                stopRecord();
                break;
        }
        // Consuming every event, the down event included, keeps the move and up events for this
        // gesture coming to this listener.
        return true;
    }

    /**
     * 显示时间过短
     */
    private void showShortToast(){
        // The too-short hint is not restarted while it is already visible, and it hides itself
        // after 1800 ms.
        if(! toastTv.isShown()){
            toastTv.setVisibility(View.VISIBLE);
            toastTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastTv.setVisibility(View.GONE);
                }
            }, 1800);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 页面不可见时停止拍摄并删除当前正在拍摄的文件
        if (mRecorder != null) {
            // Captured before stopping because the file is deleted only if a recording was running
            // when the screen was left.
            boolean isRecording = mRecorder.isRecording();
            mRecorder.stopRecording();
            downTimer.cancel();
            if (isRecording) {
                FileUtil.deleteFile(mRecorder.getFilePath());
            }
        }

        // The camera is always released and the screen always finished, so this screen never comes
        // back after it loses the foreground.
        releaseCamera();

        finish();
    }

    // 计时器
    private class VideoCountDownTimer extends CountDownTimer {

        public VideoCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int current = (int) (millisUntilFinished / 1000);
            // Progress is set to the milliseconds left, so the bar shrinks from 10000 toward 0.
            progressbar.setProgress((int)millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // At the end of the full 10 s the recording is stopped as if the button had been
            // released.
            stopRecord();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview callback is cleared before the preview stops and the camera is released;
            // nulling mCamera makes later calls do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onAudioError() {
        // The error is handed to mHandler so the UI and file work below run on the main thread;
        // the handler ignores the message number.
        mHandler.sendEmptyMessage(1);
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 录音失败
            upCancel.setVisibility(View.GONE);
            songCancel.setVisibility(View.GONE);
            // On an audio error the file is deleted and the caller gets RESULT_OK with "error" set
            // to "audio" instead of a "videoPath", so the two outcomes are told apart by the
            // extra.
            mRecorder.stopRecording();
            String videoPath = mRecorder.getFilePath();
            if (!TextUtils.isEmpty(videoPath)) {
                FileUtil.deleteFile(videoPath);

                Intent intent = new Intent();
                intent.putExtra("error", "audio");
                setResult(RESULT_OK, intent);
                finish();

                progressbar.setProgress(0);
            }
        }
    };
}
