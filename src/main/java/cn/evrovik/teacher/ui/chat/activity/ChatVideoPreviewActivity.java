/*
 * Previews a recorded video whose path comes in the "videoPath" extra, then returns the user's
 * choice to the caller. onCreate makes the player area square at screen width, wires the listeners
 * and loads the path. onPrepared fills in the total time, sets the seek bar maximum in
 * milliseconds and checks the play box, which starts looping playback and a 10 ms Timer. Each
 * timer tick posts a message to videoHandler, which copies the player position into the seek bar,
 * and onProgressChanged shows it as mm:ss. The re-record and send buttons finish with RESULT_OK
 * and a result Intent holding the path and a "state" of 0 or 1; off Wi-Fi, send first asks for
 * confirmation.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.view.widget.VideoView;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ChatVideoPreviewActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, VideoView.OnPlayStateListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    LinearLayout videoLayout;
    String videoPath;
    private TextView back_btn;
    private Button anew_btn;
    private Button send_btn;
    private VideoView videoView;
    private int mWindowWidth;
    private CheckBox videoPreviewBtn;
    private SeekBar videoProgressbar;
    private TextView videoProgressTime;
    TextView timeOverall;
    private Timer timer;
    /**
     * Message code shared by MyTimerTask and videoHandler; it is only a what value, not a delay.
     */
    private final int UPDATE_VIDEO_SEEKBAR = 1000;
    /**
     * Turns timer ticks into seek-bar updates on the main thread. Progress is set in milliseconds,
     * matching the maximum set in onPrepared, and is skipped while paused, so the bar keeps its
     * last position.
     */
    private Handler videoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_VIDEO_SEEKBAR) {
                if (videoView.isPlaying()) {
                    Log.e("videoHandler", "videoHandler: " + videoView.getCurrentPosition());
                    videoProgressbar.setProgress(videoView.getCurrentPosition());
                }
            }

        }
    };

    /**
     * The BaseActivity setup hooks are left empty here; the layout and views are set up directly
     * in onCreate and initView instead.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is inflated because initView uses it as the video area's height,
        // which gives a square player as wide as the screen.
        mWindowWidth = SysUtils.getScreenWidth(this);
        setContentView(R.layout.activity_chat_video_preview);
        videoPath = getIntent().getStringExtra("videoPath");
        // A null or empty path shows a toast and finishes the activity.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
            finish();
        }
        initView();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        back_btn = (TextView) findViewById(R.id.video_preview_title_back);
        anew_btn = (Button) findViewById(R.id.video_preview_anew_btn);
        send_btn = (Button) findViewById(R.id.video_preview_send_btn);
        videoPreviewBtn = (CheckBox) findViewById(R.id.video_preview_ch);
        videoProgressbar = (SeekBar) findViewById(R.id.video_progressbar);
        videoProgressTime = (TextView) findViewById(R.id.video_progress_time);
        videoLayout = (LinearLayout) findViewById(R.id.video_layout);
        timeOverall = (TextView) findViewById(R.id.video_progress_time_overall);
        videoLayout.getLayoutParams().height = mWindowWidth;
        anew_btn.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPlayStateListener(this);
        videoProgressbar.setOnSeekBarChangeListener(this);
        videoPreviewBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking starts looping playback and a new Timer that posts an update every 10
                // ms from its own thread; unchecking pauses and cancels that timer. A cancelled
                // Timer cannot be scheduled again, which is why each check creates a new one.
                if (isChecked) {
                    videoView.start();
                    videoView.setLooping(true);
                    timer=new Timer();
                    timer.schedule(new MyTimerTask(),0,10);
                } else {
                    videoView.pause();
                    timer.cancel();
                }
            }
        });
        videoView.setVideoPath(videoPath);
        // Tapping the video itself acts like the back key, so playback is paused before leaving.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unchecking the play box runs its listener, which pauses the video and cancels the timer,
        // so no ticks keep posting while the activity is in the background.
        if (videoView != null && videoView.isPlaying()) {
            videoPreviewBtn.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoPreviewBtn.setChecked(false);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_preview_title_back:
                onBackPressed();
                break;
            case R.id.video_preview_anew_btn:
                Intent intent1 = getIntentObj();
                // State 0 tells the caller to record again; state 1, used by both send paths,
                // tells it to send the video at videoPath.
                intent1.putExtra("state", 0);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
            case R.id.video_preview_send_btn:
                if (NetworkProber.isWifi(this)) {
                    Intent intent = getIntentObj();
                    intent.putExtra("state", 1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Off Wi-Fi, the file's length in bytes is formatted for the warning text, and
                    // sending waits for the dialog's confirm button.
                    showNotWifiDialog(FileUtils.formatFileSize(new File(videoPath).length()));
                }
                break;
        }
    }

    private Intent getIntentObj() {
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        return intent;
    }

    private void showNotWifiDialog(String fileSize) {
        final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(wm, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText("提示");
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("非wifi环境下发布, 上传该视频需要消耗" + fileSize + "流量, 是否继续发布?");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonText("取消");
        dialog.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when the custom dialog's buttons are clicked.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Confirm returns the same state 1 result as the Wi-Fi path; cancel only
                    // closes the dialog and leaves the preview open.
                    case R.id.widget_normal_dialog_new_confirm_layout: {
                        Intent intent = getIntentObj();
                        intent.putExtra("state", 1);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        dialog.dismiss();
                    }
                    break;
                    case R.id.widget_normal_dialog_new_cancel_layout: {
                        dialog.dismiss();
                    }
                    break;
                    default: {
                    }
                }
            }
        });
    }

    /**
     * 播放视频准备好的时候回调callback
     *
     * @param mp 视频播放器对象
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Skipped while the activity is finishing, so a player that prepares late does not touch
        // the views or start playback.
        if (!isFinishing()) {
            int durationM = videoView.getDuration();
            int[] times = getMinuteAndSecond(durationM);
            Log.e("onPrepared", "onPrepared: " + durationM + " : " + times);
            timeOverall.setText(String.format("%02d:%02d", times[0], times[1]));
            // The maximum equals the duration in milliseconds, so seek-bar progress and player
            // position share units; checking the box next starts playback automatically.
            videoProgressbar.setMax(durationM);
            videoPreviewBtn.setChecked(true);
        }
    }

    /**
     * @param mp    播放器对象
     * @param what  消息id
     * @param extra 额外参数
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("TAG", "onError: " + what + " : " + extra + mp.getDuration());
        // Returning false reports the error as not handled by this listener; the only action taken
        // is a log line.
        return false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 75400 ms becomes 75 s, which splits into 1 minute and 15 seconds and
        // is shown as 01:15.
        int[] times = getMinuteAndSecond(progress);
        Log.e("", "onProgressChanged: " + progress);
        videoProgressTime.setText(String.format("%02d:%02d", times[0], times[1]));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStateChanged(boolean isRunning) {

    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds with integer division, so
     * partial seconds are dropped: 125999 ms gives {2, 5}. Minutes are not capped at 59, so one
     * hour shows as 60:00.
     */
    private int[] getMinuteAndSecond(int duration) {
        int s = duration / 1000;
        int minute = s / 60;
        int s2 = s % 60;
        return new int[]{minute, s2};
    }


    /**
     * Runs on the Timer thread, so it only posts a message and leaves view updates to
     * videoHandler, whose Handler was created on the main thread.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
        }
    }
}
