/*
 * Plays back a recorded video from the "videoPath" extra and lets the user re-record or send it,
 * reporting the choice to the caller as a "state" extra (0 or 1) alongside the same path. A check
 * box drives playback: checking it starts looping playback and a Timer that every 10 ms posts a
 * message to videoHandler, which copies the current position into the seek bar, whose listener
 * then renders the elapsed time; unchecking pauses and cancels that Timer. onPrepared sets the
 * seek bar range and checks the box to start playback, and pausing or leaving the screen unchecks
 * it. Sending off Wi-Fi asks for confirmation first.
 */
package cn.evrovik.teacher.activity.chat;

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
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.view.widget.VideoView;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频预览
 */
public class ChatVideoPreviewActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, VideoView.OnPlayStateListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener{

    private VideoView videoView;
    private TextView back_btn;//返回按钮
    private Button anew_btn;//重录按钮
    private Button send_btn;//发送按钮
    private CheckBox videoPreviewBtn;
    private SeekBar videoProgressbar;
    private TextView videoProgressTime;
    TextView timeOverall;
    LinearLayout videoLayout;
    String videoPath;
    /**
     * Screen width in pixels, also used as the video area's height.
     */
    private int mWindowWidth;
	/**
	 * Created anew on every play because a cancelled Timer cannot schedule again; cancelled
	 * whenever the play box is unchecked.
	 */
	private Timer timer;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is read before the layout is built so initView can size the video area.
        mWindowWidth = SysUtils.getScreenWidth(this);
        setContentView(R.layout.activity_chat_video_preview);
        videoPath = getIntent().getStringExtra("videoPath");
		if (TextUtils.isEmpty(videoPath)) {
			Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
			this.finish();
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
        
		// Setting the height to the screen width makes the video area square.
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
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					videoView.start();
			        videoView.setLooping(true);
					timer = new Timer();
					// Delay 0 and period 10 ms: the first seek bar update is posted immediately.
					timer.schedule(new MyTimerTask(), 0, 10);
				} else {
					videoView.pause();
					timer.cancel();
				}
			}
		});
        
        // The path is set only after the listeners are registered, so the prepared and error
        // callbacks are already attached.
        videoView.setVideoPath(videoPath);
        
        // Tapping the video behaves like the back button.
        videoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
        
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Unchecking the play box, rather than pausing directly, also cancels the progress timer.
    	if (videoView != null) {
			if (videoView.isPlaying()) {
				videoPreviewBtn.setChecked(false);
			}
		}
    }
    
    @Override
    public void onBackPressed() {
    	if (videoView != null) {
			if (videoView.isPlaying()) {
				videoPreviewBtn.setChecked(false);
			}
		}
    	super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.video_preview_title_back://返回
            	onBackPressed();
                break;
            case  R.id.video_preview_anew_btn://重录
            	// Re-record returns RESULT_OK with state 0 and the path.
            	Intent intent = getIntentObj();
            	intent.putExtra("state", 0);
            	setResult(RESULT_OK,intent);
            	finish();
                break;
            case  R.id.video_preview_send_btn://发送
            	// Off Wi-Fi, the file size formatted by FileUtils goes into a confirmation dialog
            	// instead of returning at once; on Wi-Fi the screen returns state 1 straight away.
            	if (!NetworkProber.isWifi(this)) {
            		File file = new File(videoPath);
            		showNotWifiDialog(FileUtils.formatFileSize(file.length()));
            	} else {
            		Intent intent1 = getIntentObj();
            		intent1.putExtra("state", 1);
                	setResult(RESULT_OK,intent1);
                	finish();
            	}
                break;
            default:
                break;
        }
        
    }
    
    private Intent getIntentObj() {
    	Intent intent1 = new Intent();
    	intent1.putExtra("videoPath", videoPath);
    	return intent1;
    }

	/**
	 * The BaseActivity hooks stay empty because onCreate loads the layout and wires the views
	 * itself.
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
	
	private void showNotWifiDialog(String size) {
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);
		// Tapping outside closes the dialog, which, like the cancel button, leaves the screen
		// open.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("非wifi环境下发布, 上传该视频需要消耗" + size + "流量, 是否继续发布?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					// Confirm returns the same state 1 result as sending on Wi-Fi.
					Intent intent1 = getIntentObj();
            		intent1.putExtra("state", 1);
                	setResult(RESULT_OK,intent1);
                	finish();
					dialog.dismiss();
					break;
				}
			}
		});
		
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!isFinishing()) {
			// Duration is in milliseconds and becomes the seek bar's maximum, so progress values
			// and playback positions share one unit; for example 75500 ms shows as "01:15".
			int duration = videoView.getDuration();
			int[] time = getMinuteAndSecond(duration);
			Log.e("onPrepared", "onPrepared: " + duration + " : " + time);
			timeOverall.setText(String.format("%02d:%02d", time[0], time[1]));
			videoProgressbar.setMax(duration);
			// Checking the box starts playback automatically once the video is ready; isFinishing
			// skips this when the screen is already closing.
			videoPreviewBtn.setChecked(true);
		}
	}

	@Override
	public void onStateChanged(boolean isPlaying) {
		
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		Log.e("TAG", "onError: " + what + " : " + extra + mediaPlayer.getDuration());
		// Returning false reports the error as not handled by this listener.
		return false;
	}
	private final int UPDATE_VIDEO_SEEKBAR = 1000;
	/**
	 * Created on the main thread, so it updates the seek bar on the UI thread even though the
	 * Timer posts from its own thread.
	 */
	private Handler videoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_VIDEO_SEEKBAR:
				// Messages that arrive while paused are ignored, leaving the bar where it was.
				if (videoView.isPlaying()) {
					Log.e("videoHandler", "videoHandler: " + videoView.getCurrentPosition());
					videoProgressbar.setProgress(videoView.getCurrentPosition());
				}
				break;
			}
		};
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs both for timer updates and for user drags; only the elapsed-time label changes
		// here, since the tracking callbacks below are empty.
		int[] time = getMinuteAndSecond(progress);
		Log.e("", "onProgressChanged: " + progress);
		videoProgressTime.setText(String.format("%02d:%02d", time[0], time[1]));
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	private int[] getMinuteAndSecond(int mils) {
		// Integer division drops the leftover milliseconds: 75500 becomes 75 seconds, then [1,
		// 15]; minutes are not capped at 59.
		int second = mils / 1000;
		int[] time = new int[]{second / 60, second % 60};
		return time;
	}
	
	/**
	 * Runs on the Timer's background thread, so it only posts a message instead of touching views.
	 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
		}
	}
}
