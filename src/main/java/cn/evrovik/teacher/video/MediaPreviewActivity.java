/*
 * Plays one local video, passed as the videoPath extra, in a square view with a play/pause
 * checkbox, a seek bar, and elapsed and total time labels. When the player is prepared, onPrepared
 * sets the seek bar range to the duration and checks the checkbox. The checkbox listener then
 * starts looped playback and a Timer that posts to videoHandler every 10 ms; the handler copies
 * the current position into the seek bar, and onProgressChanged turns that position into the
 * elapsed label. Unchecking pauses playback and cancels the timer, and onPause and onBackPressed
 * both uncheck while playing, so the timer stops with the screen.
 */
package cn.evrovik.teacher.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class MediaPreviewActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, VideoView.OnPlayStateListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {

	private TextView videoBackBtn;
	private VideoView videoView;
	private CheckBox videoPreviewBtn;
	private SeekBar videoProgressbar;
	private TextView videoProgressTime;
	private String videoPath;
	private int mWindowWidth;
	LinearLayout videoLayout;
	TextView timeOverall;

	private Timer timer;
	/**
	 * Only a message code that the timer task and videoHandler agree on; its value does not set
	 * the update rate.
	 */
	private final int UPDATE_VIDEO_SEEKBAR = 1000;

	/**
	 * Runs on the Timer's own thread, so it only posts a message and never touches views.
	 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
		}
	}

	/**
	 * Created without a Looper argument while the activity is being constructed, so it handles
	 * messages on the main thread, where views may be changed. Progress is set only while playing,
	 * so a paused video keeps its last position.
	 */
	private Handler videoHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what){
				case UPDATE_VIDEO_SEEKBAR:
					if(videoView.isPlaying()){
						Log.e("videoHandler", "videoHandler: "+videoView.getCurrentPosition() );
						videoProgressbar.setProgress(videoView.getCurrentPosition());
					}
					break;
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWindowWidth = SysUtils.getScreenWidth(this);
		videoPath = getIntent().getStringExtra("videoPath");
		// With no path there is nothing to play, so the screen finishes without inflating the
		// layout and the view fields stay null. onBackPressed and onPause test videoView for null
		// because of this case.
		if(TextUtils.isEmpty(videoPath)){
			Toast.makeText(this,"拍摄信息读取失败！请检查SD卡，稍后重试！",Toast.LENGTH_SHORT).show();
			finish();
		}else{
			setContentView(R.layout.activity_media_preview);
			initView();
			initEvent();
		}
	}

	private void initView(){
		videoBackBtn = (TextView)findViewById(R.id.video_back_btn);
		videoView = (VideoView)findViewById(R.id.video_view);
		videoPreviewBtn = (CheckBox)findViewById(R.id.video_preview_btn);
		videoProgressbar= (SeekBar)findViewById(R.id.video_progressbar);
		videoProgressTime = (TextView)findViewById(R.id.video_progress_time);
		videoLayout = (LinearLayout)findViewById(R.id.video_layout);
		timeOverall = (TextView)findViewById(R.id.video_progress_time_overall);
		// Setting the container height to the screen width makes the video area square.
		videoLayout.getLayoutParams().height = mWindowWidth;
		videoBackBtn.setOnClickListener(this);
		videoPreviewBtn.setOnClickListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPlayStateListener(this);
		videoProgressbar.setOnSeekBarChangeListener(this);
		videoView.setVideoPath(videoPath);
	}
	
	private void initEvent(){
		videoPreviewBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					videoView.start();
					videoView.setLooping(true);
					// A cancelled Timer cannot be scheduled again, so each start creates a new
					// one. A delay of 0 and a period of 10 fire once immediately and then every 10
					// ms.
					timer = new Timer();
					timer.schedule(new MyTimerTask(), 0, 10);
				}else{
					videoView.pause();
					timer.cancel();
				}
			}
		});
		// Tapping the video itself acts like the back key.
		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		
		// Unchecking runs the checkbox listener first, which pauses playback and cancels the timer
		// before the activity closes.
		if(videoView!=null&&videoView.isPlaying()){
			videoPreviewBtn.setChecked(false);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.video_back_btn:
			onBackPressed();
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
		if(videoView!=null&&videoView.isPlaying()){
			videoPreviewBtn.setChecked(false);
		}
	}

	/**
	 * Left empty: this screen does its setup in onCreate rather than through these BaseActivity
	 * hooks.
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
	public void onPrepared(MediaPlayer mp) {
		// Preparation can finish after finish() has been called; skipping in that case keeps
		// playback from starting on a closing screen.
		if(!isFinishing()){
			int duration = videoView.getDuration();
			int[] time = getMinuteAndSecond(duration);
			Log.e("onPrepared", "onPrepared: "+duration+" : "+time );
			timeOverall.setText(String.format("%02d:%02d",time[0],time[1]));
			// The seek bar counts in milliseconds, the same unit as getCurrentPosition, so timer
			// updates map straight onto it.
			videoProgressbar.setMax(duration);
			// Checking the box fires its listener, so playback starts by itself as soon as the
			// video is ready.
			videoPreviewBtn.setChecked(true);
		}
	}

	@Override
	public void onStateChanged(boolean state) {
		
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("TAG", "onError: "+what+" : "+extra+mp.getDuration() );
		// The error is only logged; returning false reports it as not handled here.
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int[] time = getMinuteAndSecond(progress);
		Log.e("", "onProgressChanged: "+progress );
		// Runs for every progress change, including the 10 ms timer updates, so the elapsed label
		// follows playback.
		videoProgressTime.setText(String.format("%02d:%02d",time[0],time[1]));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private int[] getMinuteAndSecond(int mil){
		// Integer division drops the leftover milliseconds, and minutes never roll into hours. For
		// example, 125400 ms gives 125 s, then {2, 5}, shown as 02:05, while 3723000 ms gives {62,
		// 3}.
		int second = mil/1000;
		int[] time={second/60,second%60};
		return time;
	}
}
