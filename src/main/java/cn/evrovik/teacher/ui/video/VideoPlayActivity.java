/*
 * Plays a video named by the "videoPath" extra, either in place from local storage or from a cache
 * file downloaded first, and can copy that file into the system album. After storage permission is
 * granted, init chooses the source. Paths containing storage/, sdcard/ or mnt/ play directly with
 * a first-frame thumbnail. Other paths map to a cache file named by hashing the encoded path; it
 * is reused when present and matching the optional "videoMD5" extra, and downloaded otherwise.
 * Every route ends in setVideoPlay, which shows the save button and gives the path to the
 * VideoView. onPrepared then hides the spinner and thumbnail, sizes the seek bar and checks the
 * play box, whose listener starts looping playback and a 10 ms Timer that feeds position updates
 * through videoHandler.
 */
package cn.evrovik.teacher.ui.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.Md5;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.Utils;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.view.widget.VideoView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.progress.RoundProgressBar;

import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

@Deprecated
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, VideoView.OnPlayStateListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Passed to DownFileThread as the call id for the video download.
     */
    private static final int CALL_DOWN_VIDEO = 0;
    private TextView videoBackBtn;
    private RelativeLayout backLayout;
    private VideoView videoView;
    private CheckBox videoPreviewBtn;
    private SeekBar videoProgressbar;
    private RelativeLayout videoLayout;
    private String videoPath;
    private String videoThumb;
    private TextView videoProgressTime;
    private TextView videoProgressTimeOverall;
    private int mWindowWidth;
    private RelativeLayout menuLayout;


    private ProgressBar mProgressBar;
    private LoadImageView thumbIv;
    private RoundProgressBar roundProgressbar;

    /**
     * Replaced with a new Timer each time the play box is checked; cancelled on uncheck and in
     * onDestroy.
     */
    private Timer timer;
    private final int UPDATE_VIDEO_SEEKBAR = 1000;
    private ImageButton downBtn;
    @Override
    public void setContentView() {
        mWindowWidth = SysUtils.getScreenWidth(this);
        setContentView(R.layout.activity_video_play1);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    protected void initImmersionBar() {
        // ImmersionBar treats the back bar as the title bar, so it is kept clear of the status
        // bar.
        ImmersionBar.with(this).titleBar(backLayout).init();
    }

    @Override
    public void setListener() {
        videoBackBtn.setOnClickListener(this);
        videoPreviewBtn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPlayStateListener(this);
        videoProgressbar.setOnSeekBarChangeListener(this);
        // The checkbox listener must exist before onPrepared checks the box, or that check would
        // not start playback.
        onPlay();
    }

    private void onPlay() {
        videoPreviewBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoView.start();
                    videoView.setLooping(true);
                    timer = new Timer();
                    // Fires at once, then every 10 ms, posting up to 100 messages a second; a new
                    // Timer is needed because a cancelled one cannot be scheduled again.
                    timer.schedule(new MyTimerTask(), 0, 10);
                } else {
                    videoView.pause();
                    timer.cancel();
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // Nothing is loaded until storage permission is granted; a refusal closes the screen.
        PermissionsUtil.openSDPermissions(activity, granted -> {
            if (granted) {
                init();
            } else {
                finish();
            }
        });
    }

    private void init() {
        Intent intent = getIntent();
        // The local videoPath shadows the field: it keeps the raw extra, used for the thumbnail
        // URL, while the field holds the encoded form used for hashing, file lookup and playback.
        String videoPath = intent.getStringExtra("videoPath");
        String videoMd5 = intent.getStringExtra("videoMD5");
        this.videoPath = ImageUtil.urlEncode(videoPath);
        this.videoThumb = videoPath;
        if (TextUtils.isEmpty(this.videoPath)) {
            Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A path containing one of these segments is treated as a file on the device and played
        // without downloading; a missing file closes the screen.
        if (this.videoPath.contains("storage/")
                || this.videoPath.contains("sdcard/")
                || this.videoPath.contains("mnt/")) {
            File file = new File(this.videoPath);
            if (!file.exists()) {
                Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Log.d(TAG, "initDatas: " + file.getAbsolutePath());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVideoPlay(file.getAbsolutePath());
                }
            }, 300);
            // The first frame of the local file serves as the placeholder until onPrepared hides
            // it.
            thumbIv.setImageBitmap(getVideoThumbnail(this.videoPath));
            return;
        }
        // Hashing the encoded path gives each source a stable cache name, so a second open of the
        // same video finds the file already downloaded.
        String fileName = StringUtils.md5(this.videoPath) + ".MP4";
        // The thumbnail is requested by appending the imgsize=jpg parameter to the raw path before
        // encoding it.
        videoThumb = ImageUtil.urlEncode(String.format("%s&imgsize=jpg", videoPath));
        thumbIv.setImageUrl(videoThumb);
        File file = new File(CommonUtil.getVideoFilePath(), fileName);
        if (file.exists()) {
            Log.d(TAG, "initDatas: " + file.getAbsolutePath());
            // The check runs only when an MD5 extra is supplied. A hash that cannot be computed
            // comes back null and also counts as a mismatch, so the cached copy is deleted and
            // fetched again.
            if (!TextUtils.isEmpty(videoMd5) && !videoMd5.equals(getMd5ByFile(file))) {
                Log.d(TAG, "initDatas: 文件MD5不符, 重新下载");
                file.delete();
                downloadFile(CALL_DOWN_VIDEO, this.videoPath, CommonUtil.getVideoFilePath(), fileName);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVideoPlay(file.getAbsolutePath());
                    }
                }, 300);
            }
        } else {
            downloadFile(CALL_DOWN_VIDEO, this.videoPath, CommonUtil.getVideoFilePath(), fileName);
        }
    }

    /**
     * Starts a DownFileThread for the URL into the given directory and name; its callbacks show
     * and hide the round progress bar and, on success, play the written path.
     */
    private void downloadFile(int type, String videoUrl, String filePath, String fileName) {
        DownFileThread downFileThread = new DownFileThread(this, type, null, videoUrl, filePath, fileName, new IhttpDownFile() {
            @Override
            public void onDownFileBegin(int callId, Object tag) {
                roundProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownFileEnd(int callId, Object tag) {
                roundProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onDownFileSuccess(int callId, Object tag, String destPath, int fileSize) {
                roundProgressbar.setVisibility(View.GONE);

                // A download that finishes after the user has left does not start playback.
                if (!isFinishing()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setVideoPlay(destPath);
                        }
                    }, 300);
                }
            }

            @Override
            public void onDownFileFail(int callId, Object tag, int result, Throwable t) {
                roundProgressbar.setVisibility(View.GONE);
                // On failure the screen is closed, unless it is already finishing.
                if (!isFinishing()) {
                    Toast.makeText(VideoPlayActivity.this, "视频下载失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onDownFileProgress(int callId, Object tag, int totalSize, long progress) {
                if (roundProgressbar != null) {
                    if (totalSize >= 0)
                        roundProgressbar.setProgress(totalSize);
                }
            }
        });
        downFileThread.down();
    }

    /**
     * Main-thread handler used only for the 300 ms delayed calls to setVideoPlay.
     */
    Handler mHandler = new Handler();

    /**
     * The save button appears only once a playable file exists, since the copy in run needs that
     * file.
     */
    public void setVideoPlay(String filePath) {
        downBtn.setVisibility(View.VISIBLE);
        videoView.setVideoPath(filePath);
    }

    /**
     * For each message MyTimerTask posts, updates the seek bar on the main thread, skipping the
     * update while playback is paused.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_VIDEO_SEEKBAR) {
                if (videoView.isPlaying()) {
                    videoProgressbar.setProgress(videoView.getCurrentPosition());
                }
            }
        }
    };

    /**
     * Stops the timer and drops queued update messages, so no seek bar update is handled after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.isPlaying();
        if (timer != null) {
            timer.cancel();
        }
        videoHandler.removeMessages(UPDATE_VIDEO_SEEKBAR);
    }

    /**
     * Maps the whole file read-only and hashes it with MD5, returning the digest as hex from
     * Md5.byteArrayToHex. Any exception, such as a missing file or one over Integer.MAX_VALUE
     * bytes that map rejects, is printed and yields null; the stream is closed in every case.
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            value = Md5.byteArrayToHex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return value;
    }

    /**
     * Looks up every view and sets the taps that do not go through onClick: tapping the video acts
     * as back, and the save button runs the copy on a new thread per press.
     */
    private void initView() {
        videoBackBtn = (TextView) findViewById(R.id.video_back_btn);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoPreviewBtn = (CheckBox) findViewById(R.id.video_preview_btn);
        videoProgressbar = (SeekBar) findViewById(R.id.video_progressbar);
        videoProgressTime = (TextView) findViewById(R.id.video_progress_time);
        videoProgressTimeOverall = (TextView) findViewById(R.id.video_progress_time_overall);
        menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);

        mProgressBar = (ProgressBar) findViewById(R.id.video_play_progressBar);

        thumbIv = findViewById(R.id.thumb_iv);
        downBtn = findViewById(R.id.title_down_btn);
        roundProgressbar = findViewById(R.id.round_progressbar);
        // The round download bar works on a 0 to 100 scale.
        roundProgressbar.setMax(100);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy does file I/O, so it runs off the main thread; run reports the outcome
                // back with runOnUiThread.
                new Thread(run).start();
            }
        });
    }
    /**
     * Copies the cached video, or the local file played in place, into the album directory under
     * the cache name, then registers it with the album. Any exception, such as a missing source, shows the failure message.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                // Recomputes the same hashed name init used, so the source is the downloaded cache
                // file and the album copy gets that name too.
                String filename = StringUtils.md5(videoPath) + ".MP4";
                File videoSrc = new File(CommonUtil.getVideoFilePath(), filename);
                if (ImageUtil.isNativeImagePath(videoPath)) {
                    videoSrc = new File(videoPath);
                }
                File videoDest = new File(CommonUtil.getSystemAlbumPath(), filename);
                FileUtils.copyFile(videoSrc.getAbsolutePath(), videoDest.getAbsolutePath());
                Utils.videoSaveToAlbum(activity, videoDest);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertCommonText("视频下载成功");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertCommonText("视频下载失败");
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_back_btn:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing video is stopped here; unchecking the box runs onPlay's listener, which
        // pauses and cancels the timer.
        if (videoView != null && videoView.isPlaying()) {
            videoPreviewBtn.setChecked(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare callback that arrives during finishing is ignored.
        if (isFinishing()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        int duration = videoView.getDuration();
        int[] ss = getMinuteAndSecond(duration);
        Log.e("onPrepared", "onPrepared: " + duration + " : " + ss);
        videoProgressTimeOverall.setText(String.format("%02d:%02d", ss[0], ss[1]));
        // The duration in milliseconds becomes the bar's maximum, matching the positions
        // videoHandler sets.
        videoProgressbar.setMax(duration);
        menuLayout.setVisibility(View.VISIBLE);
        // Checking starts looping playback through onPlay's listener, after which the thumbnail
        // placeholder is hidden.
        videoPreviewBtn.setChecked(true);
        thumbIv.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        Log.e(TAG, "onStateChanged: " + isPlaying);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("TAG", "onError: " + what + " : " + extra + mp.getDuration());
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Formats both handler updates and user drags as mm:ss; for example, progress 125,400
        // gives 125 s, so "02:05".
        int[] ss = getMinuteAndSecond(progress);
        videoProgressTime.setText(String.format("%02d:%02d", ss[0], ss[1]));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void setDatas() {

    }

    /**
     * Splits milliseconds into whole minutes and seconds by truncating division; minutes are not
     * wrapped at an hour, so 3,725,000 ms gives [62, 5].
     */
    private int[] getMinuteAndSecond(int milliseconds) {
        milliseconds /= 1000;
        int[] ss = new int[2];
        ss[0] = milliseconds / 60;
        ss[1] = milliseconds % 60;
        return ss;
    }


    /**
     * Runs on the Timer thread and only posts UPDATE_VIDEO_SEEKBAR, leaving view work to
     * videoHandler.
     */
    private class MyTimerTask extends TimerTask {//计时器

        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    }

    /**
     * Grabs a frame near the start: 1 ms is converted to 1000 microseconds, the unit
     * getFrameAtTime expects. A path the retriever rejects with IllegalArgumentException yields
     * null, and the retriever is released either way.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            b = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }
}
