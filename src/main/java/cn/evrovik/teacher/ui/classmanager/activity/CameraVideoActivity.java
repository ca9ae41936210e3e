/*
 * Shows a camera preview for taking a photo and hands the saved file to a preview screen along
 * with the student extras from the starting intent. initDatas must run in this order: initView
 * builds the CameraHelper, wires its callbacks and registers the sensors, then initData and
 * initEvent both read that helper. onResume opens the camera once the texture view's surface is
 * available, and onPause closes the camera and stops the helper's background thread. A tap on the
 * record button asks the helper for a JPEG at mCameraPath, and the helper's onTakePhotoFinish
 * callback opens BasicPhotoPreviewActivity and ends this screen.
 */
package cn.evrovik.teacher.ui.classmanager.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.util.CameraHelper;
import cn.evrovik.teacher.util.ICamera2;
import cn.evrovik.teacher.view.AutoFitTextureView;
import cn.evrovik.teacher.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Receives the helper's photo-finished, camera-ready and capture-session callbacks as well as
 * sensor events. Callbacks that touch views are posted to the UI thread first.
 */
public class CameraVideoActivity extends BaseActivity implements ICamera2.TakePhotoListener, SensorEventListener, ICamera2.CameraReady, CameraHelper.CameraCaptureSessionListener {

    @BindView(R.id.video_texture)
    AutoFitTextureView videoTexture;
    @BindView(R.id.video_switch_flash)
    ImageView videoSwitchFlash;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.video_record)
    ImageButton videoRecord;
    @BindView(R.id.video_hint_text)
    TextView videoHintText;
    @BindView(R.id.video_fouces)
    ImageView videoFouces;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.txt_sb_txt)
    TextView tvSbTxt;
    /**
     * Records which lens is in use. The title bar's right button flips it, and onResume reopens
     * the camera with it after a pause.
     */
    private ICamera2.CameraType mNowCameraType = ICamera2.CameraType.BACK;
    private CameraHelper cameraHelper;
    private TranslateAnimation mShowAction;
    private AlphaAnimation mAlphaInAnimation;
    private AlphaAnimation mAlphaOutAnimation;
    private FoucesAnimation mFoucesAnimation;
    private String mCameraPath;
    private boolean isNoPremissionPause;

    private String stuId, stuName, orgId;
    private boolean hasRecordClick = false;

    @Override
    public void initDatas() {
        // 初始化各种组件
        initView();
        // 初始化数据
        initData();
        // 初始化标题栏的点击事件
        initEvent();

        // Read after initEvent so the title bar can show the name. A missing extra yields null,
        // which is also what gets passed on to the preview screen.
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        stuName = intent.getStringExtra("stuName");
        orgId = intent.getStringExtra("orgId");

        titleView.setLeftText(stuName);
    }

    @Override
    public void bindController() {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.camera_activity_main);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setDatas() {

    }

    /**
     * Clearing the list first keeps a repeated call from adding the bottom bar a second time.
     */
    protected void initView() {
        mLayoutList.clear();
        mLayoutList.add(mLayoutBottom);
        // animation
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // Starts one full own height above its resting place and slides down into place over 100
        // ms.
        mShowAction.setDuration(100);



        // 初始化相机
        initCameraMode();
        // Must follow initCameraMode, because FoucesAnimation's field initialisers call
        // cameraHelper.dip2px. Building it while the helper is still null would fail.
        mFoucesAnimation = new FoucesAnimation();
        mAlphaInAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAlphaInAnimation.setDuration(500);
        mAlphaOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAlphaOutAnimation.setDuration(500);

        LinearLayoutManager filtersLayoutManager = new LinearLayoutManager(this);
        filtersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager staterLayoutManager = new LinearLayoutManager(CameraVideoActivity.this);
        staterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    }

    protected void initData() {
        // Depends on cameraHelper, so it must run after initView. This path is the target for the
        // capture and for delete and save.
        mCameraPath = cameraHelper.getPhotoFilePath();
        // The back lens is the starting lens, so the flash controls start out visible.
        initFlashConfig(true);
    }



    /**
     * 初始化各种模式
     */
    private void initCameraMode() {
        // 检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Makes the next onPause return without closing the camera while CAMERA is not
            // granted. onPause clears the flag, so only one pause is skipped.
            isNoPremissionPause = true;
        }
        initCamera(mNowCameraType);
        // The setters that follow make this activity the receiver of the helper's photo-finished
        // and ready callbacks, and give the helper tvSbTxt to display text in.
        cameraHelper = new CameraHelper(this);
        cameraHelper.setTakePhotoListener(this);
        cameraHelper.setCameraReady(this);
        cameraHelper.setShowTextView(tvSbTxt);
        List<String> modes = new ArrayList<>();
        modes.add("拍照");
        // Only photo mode is configured, which matches the hint text set on the next line.
        cameraHelper.setCameraState(ICamera2.CameraMode.TAKE_PHOTO);
        videoHintText.setText("点击拍照");
        // 注册传感器
        registerSensor();

    }

    /**
     * 打开相机
     */
    private void initCamera(ICamera2.CameraType cameraType) {
        // Both guards turn a call into a no-op rather than a crash. With no helper or no CAMERA
        // permission nothing is opened, and onResume calls this again on every resume.
        if (cameraHelper == null) return;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The texture view is handed to the helper before each open so the preview has a target
        // surface.
        cameraHelper.setTextureView(videoTexture);
        cameraHelper.openCamera(cameraType);
    }

    /**
     * 初始化标题栏的点击事件
     */
    private void initEvent() {
        // Uses cameraHelper, so initEvent must run after initView.
        cameraHelper.setCaptureSessionListener(this);
        titleView.setLeftClick(view -> {
            finish();
        });
        // 前后摄像头切换
        titleView.setRightClick(view -> {
            // Flash controls are shown only for the back lens. Switching to FRONT hides them and
            // switching back shows them again.
            if (mNowCameraType == ICamera2.CameraType.BACK) {
                cameraHelper.switchCamera(ICamera2.CameraType.FRONT);
                mNowCameraType = ICamera2.CameraType.FRONT;
                initFlashConfig(false);
            } else {
                cameraHelper.switchCamera(ICamera2.CameraType.BACK);
                mNowCameraType = ICamera2.CameraType.BACK;
                initFlashConfig(true);
            }
        });
        // 闪光灯
        titleView.setRightClick2(view -> {
            // Toggles based on the helper's current state. The icon is then redrawn from what the
            // helper reports afterwards, not from the value that was requested.
            if (cameraHelper.isFlashing()) {
                cameraHelper.switchFlash(false);
            } else {
                cameraHelper.switchFlash(true);
            }
            titleView.setRightIcon2(cameraHelper.isFlashing() ? R.drawable.camera_flashing_open_icon : R.drawable.camera_flashing_close_icon);
        });
    }

    /**
     * 初始化闪光灯
     */
    private void initFlashConfig(boolean isBack) {
        // The icon always mirrors cameraHelper.isFlashing(). isBack decides only whether the icon
        // and its label are visible or gone.
        titleView.setRightIcon2( cameraHelper.isFlashing() ? R.drawable.camera_flashing_open_icon : R.drawable.camera_flashing_close_icon);
        titleView.setRightIcon2Visiaility(isBack ? View.VISIBLE : View.GONE);
        // camera_flash_word is not a bound field, so it is looked up each time. The layout must
        // contain it, or this call dereferences null.
        findViewById(R.id.camera_flash_word).setVisibility(isBack ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换闪光灯模式
     */
    @OnClick(R.id.video_switch_flash)
    public void cameraOnClickListener(View view) {
        // 闪光灯
        if (view.getId() == R.id.video_switch_flash) {

            //获取当前的闪光灯模式,默认是自动模式
            Object tag = videoSwitchFlash.getTag();
            // The tag holds the state to apply on this tap. No tag means this is the first tap,
            // which applies AUTO.
            if (tag != null) {
                int flashType = (int) tag;
                switch (flashType) {
                    case 0:
                        //自动
                        cameraHelper.flashSwitchState(ICamera2.FlashState.AUTO);
                        break;
                    case 1:
                        //开启
                        cameraHelper.flashSwitchState(ICamera2.FlashState.OPEN);
                        break;
                    default:
                        //关闭
                        cameraHelper.flashSwitchState(ICamera2.FlashState.CLOSE);
                        break;
                }
            } else {
                //自动
                cameraHelper.flashSwitchState(ICamera2.FlashState.AUTO);
            }
            // Advances the tag cyclically. The first tap applies AUTO and stores 1, the next
            // applies OPEN and stores 2, the next applies CLOSE and stores (2+1)%3 = 0, and the
            // one after that applies AUTO again.
            videoSwitchFlash.setTag(tag == null ? 1 : ((int) tag + 1) % 3);

        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0]; // Azimuth
            float y = event.values[1]; // pitch
            float z = event.values[2]; // roll

            int orientation = 1;
            if (z > (float) 55) {
            } else if (z < (float) -55) {
                orientation = -1;
            } else if (z == -55f) {
                orientation = 0;
            }
        }
        // For TYPE_LIGHT, values[0] is the ambient illuminance in lux, and it is forwarded to the
        // helper.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float lightSize = event.values[0];
            cameraHelper.setLight(lightSize);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    private void registerSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        Sensor sensorLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // With no orientation sensor the method returns here, so the light sensor is not
        // registered either.
        if (sensor == null) return;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, sensorLight, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onTakePhotoFinish(final File file, final int value, final int PhotoExifOrientation, final int width) {
        // Posted to the UI thread because the callback may arrive on another thread. Only the
        // file's absolute path is used; the other three arguments are ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gotoPreview(file.getAbsolutePath());
            }
        });
    }


    @Override
    public void onCameraReady() {
        // Re-enables the record button that closeCamera makes unclickable.
        videoRecord.setClickable(true);
    }

    private void gotoPreview(String image) {
        // The student extras are passed through unchanged along with the image path. This screen
        // then finishes, so going back from the preview skips it.
        Intent intent = new Intent(activity, BasicPhotoPreviewActivity.class);
        intent.putExtra("stuId", stuId);
        intent.putExtra("stuName", stuName);
        intent.putExtra("orgId", orgId);
        intent.putExtra("image", image);
        startActivity(intent);
        finish();
    }

    /**
     * 拍照逻辑
     * 1.检查录音和相机权限
     * 2.设置拍照的旋转角度
     * 3.使用相机方法获取图片
     */
    @OnClick(R.id.video_record)
    public void recordVideoOrTakePhoto() {
        // Further calls are ignored while the flag is set. It is cleared before this method
        // returns.
        if(hasRecordClick){
            return;
        }
        hasRecordClick = true;

        // Both RECORD_AUDIO and CAMERA must be granted. Without either one the tap is only logged
        // and the flag is reset.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e(TAG, "cameraOnClickListener: 动态权限获取失败...");
            hasRecordClick = false;
            return;
        } else if (mCameraPath == null) {

        } else {
            // The display rotation, one of the Surface.ROTATION_* constants, lets the helper
            // orient the JPEG. The result arrives later through onTakePhotoFinish.
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            cameraHelper.setDeviceRotation(rotation);
            cameraHelper.takePhone(mCameraPath, ICamera2.MediaType.JPEG);
        }

        hasRecordClick = false;
    }

    public void deleteVideoOrPicture() {
        // Removes the last capture if it exists and restarts the preview. initData then fetches
        // the path again and sets the flash controls for the back lens whichever lens is in use.
        File file = new File(mCameraPath);
        if (file.exists()) {
            file.delete();
        }
        cameraHelper.resumePreview();
        videoTexture.setVisibility(View.VISIBLE);
        videoHintText.setText("点击拍照");
        initData();
        /**
         * 成功之后 需要进行相应的view 的 setVisibility事件
         */
        videoRecord.setVisibility(View.VISIBLE);
        videoHintText.setVisibility(View.VISIBLE);
        videoSwitchFlash.setVisibility(View.VISIBLE);
    }

    public void saveVideoOrPhoto() {
        Intent intent = new Intent();
        // Returns the path to the caller with mediaType "image". saveMedia first asks the media
        // scanner to index the file.
        intent.putExtra("path",mCameraPath);
        intent.putExtra("mediaType","image");
        File file = new File(mCameraPath);
        saveMedia(file);
        setResult(RESULT_OK,intent);
        finish();
    }
    //******************************相机聚焦区域的动画******************************/
    /**
     * 对焦Runnable
     */
    private Runnable mImageFoucesRunnable = new Runnable() {
        @Override
        public void run() {
            videoFouces.setVisibility(View.GONE);
        }
    };
    /**
     * initView fills this list, and only the bottom bar is added to it.
     */
    private List<View> mLayoutList = new LinkedList<>();

    /**
     * Shrinks the focus frame from a 150 dp size toward a 65 dp floor as the animation runs,
     * shifting its margins relative to the stored tap point.
     */
    private class FoucesAnimation extends Animation {
        private int maxSize = cameraHelper.dip2px(CameraVideoActivity.this.activity, 150);
        private int minSize = cameraHelper.dip2px(CameraVideoActivity.this.activity, 65);
        private int oldMarginLeft, oldMarginTop;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) videoFouces.getLayoutParams();
            int top, left;
            // The size falls linearly with time. At t = 0.4 it is 60% of maxSize; once maxSize*(1
            // - t) drops below minSize, which happens past roughly t = 0.57 for 150 and 65, it is
            // held at minSize.
            int curSize = (int) (maxSize * (1 - interpolatedTime));
            curSize = curSize < minSize ? minSize : curSize;
            parm.width = curSize;
            parm.height = curSize;
            // At the minimum size only width and height are applied, and the margins keep the
            // values they last had.
            if (curSize == minSize) {
                videoFouces.setLayoutParams(parm);
                return;
            }
            // The left margin moves back by half the current size and the top margin moves down by
            // an eighth of it. For a tap at (x, y) with curSize 120, left becomes x - 60 and top
            // becomes y + 15.
            top = oldMarginTop + (curSize / 8);
            left = oldMarginLeft - (curSize / 2);
            parm.leftMargin = left;
            parm.topMargin = top;
            videoFouces.setLayoutParams(parm);
        }

        /**
         * Resetting the hide timer here means the frame disappears 500 ms after the most recent
         * focus request, not after the first one.
         */
        public void setOldMargin(int oldMarginLeft, int oldMarginTop) {
            this.oldMarginLeft = oldMarginLeft;
            this.oldMarginTop = oldMarginTop;
            // 重新安排对焦框的延时隐藏
            CameraVideoActivity.this.removeImageFoucesRunnable();
            CameraVideoActivity.this.imageFoucesDelayedHind();
        }
    }

    /**
     * 取消对焦框的延时隐藏
     */
    private void removeImageFoucesRunnable() {
        videoFouces.removeCallbacks(mImageFoucesRunnable);
    }

    /**
     * 延时隐藏对焦框
     */
    private void imageFoucesDelayedHind() {
        // Uses the same 500 ms as the focus animation's duration.
        videoFouces.postDelayed(mImageFoucesRunnable, 500);
    }

    private void closeCamera() {
        // The record button stays unclickable until the helper calls onCameraReady again.
        videoRecord.setClickable(false);
        cameraHelper.closeCamera();
        cameraHelper.stopBackgroundThread();
    }

    /**
     * 显示对焦框动画并请求对焦
     */
    private void moveFouces(int x, int y) {
        videoFouces.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoFouces.getLayoutParams();
        videoFouces.setLayoutParams(layoutParams);
        mFoucesAnimation.setDuration(500);
        mFoucesAnimation.setRepeatCount(0);
        // Stores the tap point and restarts the hide timer before the animation starts, then asks
        // the helper to focus at the same coordinates.
        mFoucesAnimation.setOldMargin(x, y);
        videoFouces.startAnimation(mFoucesAnimation);
        cameraHelper.requestFocus(x, y);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background thread is started before any open, since onPause stops it.
        if (cameraHelper != null) cameraHelper.startBackgroundThread();

        // 预览界面可用时直接打开相机，否则等待其可用
        if (videoTexture.isAvailable()) {
            initCamera(mNowCameraType);
        } else {
            videoTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    initCamera(mNowCameraType);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture p1, int p2, int p3) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture p1) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture p1) {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips closing only on the one pause flagged in initCameraMode, and only while CAMERA is
        // not granted, so the camera cannot have been opened.
        if (isNoPremissionPause) {
            isNoPremissionPause = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Pairs with startBackgroundThread and initCamera in onResume, so each resume reopens what
        // this pause closes.
        cameraHelper.closeCamera();
        cameraHelper.stopBackgroundThread();
    }

    @Override
    public void onDestroy() {
        // Unregisters this listener from every sensor that registerSensor attached it to.
        super.onDestroy();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    /**
     * 通知媒体库扫描文件
     *
     */
    private void saveMedia(File file) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media scanner to add the file to
        // the media store.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    public void onCameraCaptureSession() {
        // Shows the record button once the helper reports its capture session. The change is
        // posted to the UI thread.
        runOnUiThread(() -> videoRecord.setVisibility(View.VISIBLE));
    }
}
