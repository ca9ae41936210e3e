/*
 * Plays one video from the "videoPath" intent extra, looping and fit-centered, and closes when the
 * video is tapped. On Android M and later, initDatas first makes sure both storage permissions are
 * held. If they are not, onActivityResult runs init once the permission screen returns. init
 * treats a path containing storage/, sdcard/ or mnt/ as a local file and plays it if it exists.
 * Any other path is treated as a URL whose copy is cached under CommonUtil.getVideoFilePath, and
 * that copy is reused or downloaded again. Every playback start reaches setVideoPlay through a 300
 * ms post on mHandler.
 */
package cn.evrovik.teacher.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.util.CommonUtil;

import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.IOException;

public class VideoPlayActivity2 extends BaseActivity {

    public static String TAG = "VideoPlayActivity";

    /**
     * Call id handed to DownFileThread; the callbacks receive it back but none of them read it.
     */
    private static final int CALL_DOWN_VIDEO = 0;

    ScalableVideoView mScalableVideoView;
    ProgressBar mProgressBar;
    TextView tv;

    /**
     * Built while the activity is constructed on the main thread, so runnables posted here run on
     * the main thread, including those posted from download callbacks.
     */
    Handler mHandler = new Handler();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_video_play2);
    }

    @Override
    public void bindController() {
        initView();
    }

    private void initView() {
        mScalableVideoView = (ScalableVideoView) findViewById(R.id.video_play_view);
        mProgressBar = (ProgressBar) findViewById(R.id.video_play_progressBar);
        tv = (TextView) findViewById(R.id.video_play_tv);

        try {
            mScalableVideoView.setDataSource("");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        // A tap anywhere on the video closes the screen.
        mScalableVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        // Below Android M storage permissions are granted at install, so init runs directly; on M
        // and later a missing permission launches PermissionsActivity and returns, leaving init to
        // onActivityResult.
        String[] PERMISSIONS = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PERMISSIONS = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            PermissionsChecker checker = new PermissionsChecker(this);

            if (checker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);

                return;
            }
        }

        init();
    }

    private void init() {

        Intent intent = getIntent();
        final String videoPath = intent.getStringExtra("videoPath");
        // Optional expected hash of the cached copy; when absent the cached file is used without
        // checking.
        final String videoMD5 = intent.getStringExtra("videoMD5");

        // A missing or empty path shows an error toast and closes the screen; nothing is played.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //判断视频路径
            if (videoPath.contains("storage/") || videoPath.contains("sdcard/") || videoPath.contains("mnt/")) {
                // The match is a plain substring test anywhere in the string, so
                // "/storage/emulated/0/a.mp4" counts as local and skips the cache and download.
                final File file = new File(videoPath);
                if(file.exists()) {

                    Log.d(TAG, "initDatas: " + file.getAbsolutePath());

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVideoPlay(file.getAbsolutePath());
                        }
                    }, 300);
                } else {
                    Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {

                // The cache name is StringUtils.md5 of the whole path string plus ".MP4", so the
                // same URL always maps to the same file in the video folder.
                String fileName = StringUtils.md5(videoPath) + ".MP4";
                final File file = new File(CommonUtil.getVideoFilePath(), fileName);
                if(file.exists()){

                    Log.d(TAG, "initDatas: " + file.getAbsolutePath());

                    // The hash comparison is a case-sensitive equals against getMd5ByFile, so
                    // videoMD5 must be lowercase hex to match; if hashing throws and returns null,
                    // the check fails and the file is downloaded again.
                    if(!TextUtils.isEmpty(videoMD5) && !videoMD5.equals(getMd5ByFile(file))) {
                        Log.d(TAG, "initDatas: 文件MD5不符, 重新下载");

                        downloadFile(CALL_DOWN_VIDEO, videoPath, CommonUtil.getVideoFilePath(), fileName);
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setVideoPlay(file.getAbsolutePath());
                            }
                        }, 300);
                    }
                } else {

                    downloadFile(CALL_DOWN_VIDEO, videoPath, CommonUtil.getVideoFilePath(), fileName);
                }
            }
        }

    }

    private void downloadFile(int callid, String url, String filePath, String fileName) {
        // Only the success callback acts; begin, end, progress and failure are ignored, so on
        // failure the progress bar simply stays visible.
        DownFileThread downthread = new DownFileThread(VideoPlayActivity2.this, callid, null, url,filePath, fileName,
                new IhttpDownFile() {

                    @Override
                    public void onDownFileBegin(int callid, Object tag) {
                    }

                    @Override
                    public void onDownFileEnd(int callid, Object tag) {
                    }

                    @Override
                    public void onDownFileFail(int callid, Object tag, int statusCode, Throwable responseBody) {

                    }

                    @Override
                    public void onDownFileProgress(int callid, Object tag, int progerss, long totalSize) {
                    }

                    @Override
                    public void onDownFileSuccess(int callid, Object tag, final String destPath, int statusCoce) {
                        // Skips playback if the screen is already closing; otherwise the saved
                        // path is played through mHandler.
                        if (!isFinishing()) {

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setVideoPlay(destPath);
                                }
                            }, 300);
                        }
                    }
                });
        downthread.down();
    }

    /**
     * Prepares the player at path, scaled FIT_CENTER and looping; the progress bar is hidden, the
     * text shown and playback started only in the prepared callback. An IOException is printed and
     * the progress bar is left showing.
     */
    public void setVideoPlay(String path) {
        // 设置播放的视频源
        try {
            mScalableVideoView.setDataSource(path);
            mScalableVideoView.setScalableType(ScalableType.FIT_CENTER);
            mScalableVideoView.setLooping(true);
            mScalableVideoView.prepare(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mProgressBar.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    mScalableVideoView.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request is handled: RESULT_OK continues with init, any other result
        // closes the screen.
        switch (requestCode) {
            case PermissionsChecker.PERMISSION_REQUEST_CODE_1:
                if (resultCode == RESULT_OK) {
                    init();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mScalableVideoView.isPlaying()) {
        }

    }

    /** Lowercase hex MD5 of the whole file, or null on any exception: Md5.getMd5ByFile. */
    public static String getMd5ByFile(File file) {
        return Md5.getMd5ByFile(file);
    }
}
