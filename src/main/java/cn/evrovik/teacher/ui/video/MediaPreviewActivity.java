/*
 * Shows a full-screen, looping preview of the video whose path arrives in the "videoPath" intent
 * extra. onCreate rejects an empty path, inflates the layout, and lets initView wire listeners and
 * hand the path to the VideoView. onPlay then installs the play checkbox's listener, which has to
 * be in place before onPrepared checks the box, or that check would not start playback. Checking
 * starts looping playback plus a Timer whose task posts a message every 10 ms; videoHandler turns
 * each message into a seek bar update on the main thread, and onProgressChanged renders the
 * position as mm:ss. Unchecking the box, which onPause also does, pauses and cancels the timer.
 */
package cn.evrovik.teacher.ui.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.view.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class MediaPreviewActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, VideoView.OnPlayStateListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    private TextView videoBackBtn;
    private VideoView videoView;
    private CheckBox videoPreviewBtn;
    private SeekBar videoProgressbar;
    LinearLayout videoLayout;
    private String videoPath;
    private TextView videoProgressTime;
    TextView timeOverall;
    private int mWindowWidth;


    private Timer timer;
    /**
     * Message code shared by MyTimerTask, which sends it, and videoHandler, which acts only on
     * this code.
     */
    private final int UPDATE_VIDEO_SEEKBAR = 1000;
    @Override
    public void setContentView() {

    }

    @Override
    public void bindController() {

    }

    private void initView() {
        videoBackBtn = (TextView) findViewById(R.id.video_back_btn);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoPreviewBtn = (CheckBox) findViewById(R.id.video_preview_btn);
        videoProgressbar = (SeekBar) findViewById(R.id.video_progressbar);
        videoProgressTime = (TextView) findViewById(R.id.video_progress_time);
        videoLayout = (LinearLayout) findViewById(R.id.video_layout);
        timeOverall = (TextView) findViewById(R.id.video_progress_time_overall);
        videoBackBtn.setOnClickListener(this);
        videoPreviewBtn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPlayStateListener(this);
        videoProgressbar.setOnSeekBarChangeListener(this);
        videoView.setVideoPath(videoPath);
    }

    private void onPlay() {
        videoPreviewBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    videoView.start();
                    videoView.setLooping(true);
                    // A fresh Timer is made on every check because a cancelled Timer cannot be
                    // scheduled again; the task fires at once and then every 10 ms.
                    timer = new Timer();
                    timer.schedule(new MyTimerTask(),0,10);
                } else {
                    videoView.pause();
                    timer.cancel();
                }
            }
        });
        // Tapping the video itself behaves like the back button.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Built during construction on the main thread, so its messages are handled there and may
     * touch views; the timer thread only posts to it.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_VIDEO_SEEKBAR) {
                // Updates are skipped while not playing, so a paused video leaves the bar where it
                // was.
                if (videoView.isPlaying()) {
                    Log.e("videoHandler", "videoHandler: "+videoView.getCurrentPosition());
                    videoProgressbar.setProgress(videoView.getCurrentPosition());
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindowWidth = SysUtils.getScreenWidth(this);
        videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "拍摄信息读取失败！请检查SD卡，稍后重试！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Set before the layout is inflated, hiding the status bar for the preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_preview1);
        initView();
        onPlay();
    }

    @Override
    public void initDatas() {

    }
    @Override
    public void setDatas() {

    }
    @Override
    public void setListener() {

    }

    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_back_btn:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The fields are still null when onCreate returned early for an empty path; otherwise
        // unchecking runs the listener that pauses and cancels the timer.
        if (videoPreviewBtn != null && videoPreviewBtn.isChecked()) {
            videoPreviewBtn.setChecked(false);
        }
    }

    @Override
    public void onStateChanged(boolean isPlaying) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare callback that arrives while the activity is finishing is ignored, so playback
        // does not start on a closing screen.
        if (isFinishing()) {
            return;
        }
        int duration = videoView.getDuration();
        int[] ss = getMinuteAndSecond(duration);
        Log.e("onPrepared", "onPrepared: "+duration+" : "+ ss);
        timeOverall.setText(String.format("%02d:%02d",ss[0],ss[1]));
        // The bar's range is the duration in milliseconds, matching the positions videoHandler
        // writes into it.
        videoProgressbar.setMax(duration);
        // Checking the box runs onPlay's listener, so the video starts on its own once ready.
        videoPreviewBtn.setChecked(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("TAG", "onError: "+what+" : "+ extra+mp.getDuration());

        // Returning false reports the error as not handled by this listener.
        return false;
    }

    /**
     * Runs for the handler's updates and for user drags alike; both only rewrite the elapsed-time
     * label, e.g. progress 65,000 becomes "01:05".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int[] ss = getMinuteAndSecond(progress);
        Log.e("", "onProgressChanged: "+progress);
        videoProgressTime.setText(String.format("%02d:%02d",ss[0],ss[1]));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Truncating split of milliseconds into whole minutes and seconds: 125,400 ms becomes 125 s,
     * so [2, 5]. Minutes are not wrapped at an hour, so 3,725,000 ms gives [62, 5], and anything
     * under 1,000 ms gives [0, 0].
     */
    private int[] getMinuteAndSecond(int milliseconds) {
        milliseconds /= 1000;
        int[] ss = new int[2];
        ss[0] = milliseconds/60;
        ss[1] = milliseconds%60;
        return ss;
    }


    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves all view work to
     * videoHandler.
     */
    private class MyTimerTask extends TimerTask {//计时器

        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    }
}
