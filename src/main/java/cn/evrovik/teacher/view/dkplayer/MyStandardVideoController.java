/*
 * Draws controls over the player and mirrors its state: setPlayState switches the spinner,
 * thumbnail, play button and progress loop, and setPlayerState marks the full-screen button. While
 * playing, a task on the main handler refreshes the seek bar and times every 500 ms and stops
 * re-posting itself once the player is no longer playing. The dragging flag, shared by the seek
 * bar callbacks and updateProgress, keeps that refresh from moving the thumb under the user's
 * finger. The views are looked up in initView, so they are null before it runs.
 */
package cn.evrovik.teacher.view.dkplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.Locale;

import cn.evrovik.teacher.R;
import cn.evrovik.widget.image.LoadImageView;

/**
 * Video controls over the player: a thumbnail until playback starts, play/pause, a seek bar with
 * the current and total time, full screen, and a loading spinner while preparing or buffering.
 */
public class MyStandardVideoController extends BaseVideoController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private LoadImageView thumb;
    private ImageView playButton;
    private ImageView fullScreenButton;
    private SeekBar seekBar;
    private TextView currTime;
    private TextView totalTime;
    private ProgressBar loading;
    private View bottomBar;
    /**
     * True from touch start to touch end on the seek bar.
     */
    private boolean dragging;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself only while playing. The PLAYING state removes any pending copy before
     * posting, so one loop runs at most; pause, error, abort, completion and detach remove it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public MyStandardVideoController(Context context) {
        super(context);
    }

    public MyStandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyStandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        thumb = mControllerView.findViewById(R.id.thumb);
        playButton = mControllerView.findViewById(R.id.iv_play);
        fullScreenButton = mControllerView.findViewById(R.id.fullscreen);
        seekBar = mControllerView.findViewById(R.id.seekBar);
        currTime = mControllerView.findViewById(R.id.curr_time);
        totalTime = mControllerView.findViewById(R.id.total_time);
        loading = mControllerView.findViewById(R.id.loading);
        bottomBar = mControllerView.findViewById(R.id.bottom_container);
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        thumb.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // A tap on the controller area outside the buttons reaches onClick with the controller
        // itself as the view.
        setOnClickListener(this);
    }

    public LoadImageView getThumb() {
        return thumb;
    }

    /**
     * Checked in order: the full-screen button, then the controller background, and any other view
     * (the play button or the thumbnail) toggles play and pause.
     */
    @Override
    public void onClick(View v) {
        if (mMediaPlayer == null) {
            return;
        }
        if (v == fullScreenButton) {
            if (mMediaPlayer.isFullScreen()) {
                mMediaPlayer.stopFullScreen();
            } else {
                mMediaPlayer.startFullScreen();
            }
        } else if (v == this) {
            // Toggles only the bottom bar with the seek bar and times; the rest of the controls
            // stay.
            bottomBar.setVisibility(bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_PREPARING:
            case IjkVideoView.STATE_BUFFERING:
                loading.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                loading.setVisibility(GONE);
                // The button's selected state is true only while playing, so it can show the pause
                // look.
                playButton.setSelected(true);
                // Removing before posting keeps a repeated PLAYING state from starting a second
                // loop.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
                break;
            case IjkVideoView.STATE_PAUSED:
            case IjkVideoView.STATE_ERROR:
            case IjkVideoView.STATE_START_ABORT:
                loading.setVisibility(GONE);
                playButton.setSelected(false);
                handler.removeCallbacks(progressTask);
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                playButton.setSelected(false);
                thumb.setVisibility(VISIBLE);
                handler.removeCallbacks(progressTask);
                // Moves the bar back to the start on completion; the time texts keep their last
                // values.
                seekBar.setProgress(0);
                break;
            case IjkVideoView.STATE_IDLE:
                thumb.setVisibility(VISIBLE);
                playButton.setSelected(false);
                loading.setVisibility(GONE);
                break;
            default:
                loading.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // Selected only in full-screen mode.
        fullScreenButton.setSelected(playerState == IjkVideoView.PLAYER_FULL_SCREEN);
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back leaves full screen and consumes the event instead of passing it on.
        if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    private void updateProgress() {
        // Skipped while dragging so the thumb stays where the user holds it.
        if (mMediaPlayer == null || dragging) {
            return;
        }
        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        // An unknown or zero duration leaves the bar where it is instead of dividing by zero.
        if (duration > 0) {
            // Multiplies before dividing in long to keep precision; e.g. 30000 ms of 120000 on a
            // bar of max 1000 gives 250.
            seekBar.setProgress((int) (position * seekBar.getMax() / duration));
        }
        // The buffered percentage is scaled to the bar; e.g. 40% of max 1000 gives 400.
        seekBar.setSecondaryProgress(mMediaPlayer.getBufferedPercentage() * seekBar.getMax() / 100);
        currTime.setText(timeText(position));
        totalTime.setText(timeText(duration));
    }

    /**
     * Minutes and seconds with no hour part: 3725000 ms is 3725 s, shown as "62:05"; negative
     * input shows "00:00".
     */
    private static String timeText(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags preview the target time; setProgress from updateProgress comes with
        // fromUser false and leaves the text alone.
        if (fromUser && mMediaPlayer != null) {
            currTime.setText(timeText(mMediaPlayer.getDuration() * progress / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        if (mMediaPlayer != null) {
            // The thumb's share of the bar picks the target in ms; e.g. 250 of 1000 on a 120000 ms
            // video seeks to 30000.
            mMediaPlayer.seekTo(mMediaPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax());
            updateProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window so the handler does not keep posting for
        // a detached controller.
        handler.removeCallbacks(progressTask);
    }
}
