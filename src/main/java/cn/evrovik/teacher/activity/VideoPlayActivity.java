/*
 * Plays a video named by the "videoPath" intent extra, optionally checked against "videoMD5", and
 * lets the user copy it into the system album. On Android M and later, storage permissions are
 * checked first, and init() runs directly or after PermissionsActivity returns. A local path is
 * played in place. A URL is cached under getVideoFilePath() as md5(url) + ".MP4" and reused if
 * present and matching, otherwise downloaded with a round progress ring. Once the player is
 * prepared, checking the play box starts looping playback and a Timer whose ticks go through
 * videoHandler to move the seek bar, which in turn updates the elapsed-time label.
 */
package cn.evrovik.teacher.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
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
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.view.widget.VideoView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.progress.RoundProgressBar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnErrorListener,
		VideoView.OnPlayStateListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {

	private VideoView videoView;
	private RelativeLayout videoLayout;
	private CheckBox videoPreviewBtn;
	private SeekBar videoProgressbar;
	private TextView videoProgressTime, videoProgressTimeOverall;
	private RelativeLayout menuLayout;
	private ProgressBar mProgressBar;
	private RelativeLayout backLayout;
	private TextView videoBackBtn;
	private Timer timer;
	/**
	 * Only a message code for videoHandler; the number carries no time meaning.
	 */
	private final int UPDATE_VIDEO_SEEKBAR = 1000;
	private LoadImageView thumbIv;
	private ImageButton downBtn;
	private RoundProgressBar roundProgressbar;
	/**
	 * Screen width in pixels, used as the video area's height. It is set in setContentView() and
	 * must be set before initView() reads it.
	 */
	private int mWindowWidth;

	@Override
	public void setContentView() {
		mWindowWidth = SysUtils.getScreenWidth(this);
		setContentView(R.layout.activity_video_play);
	}

	@Override
	public void bindController() {
		initView();
	}

	@Override
	public void setListener() {
		videoBackBtn.setOnClickListener(this);
		videoPreviewBtn.setOnClickListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnPlayStateListener(this);
		videoProgressbar.setOnSeekBarChangeListener(this);
		videoPreviewBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked and unchecked keep playback and the Timer together: each check creates a
				// fresh Timer, because a cancelled Timer cannot be rescheduled.
				if (isChecked) {
					videoView.start();
					videoView.setLooping(true);
					timer = new Timer();
					// Fires immediately and then every 10 ms, about 100 ticks a second, on the
					// Timer's own thread.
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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] PERMISSIONS = new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			PermissionsChecker checker = new PermissionsChecker(this);
			if (checker.lacksPermissions(PERMISSIONS)) {
				// On return, onActivityResult calls init() for RESULT_OK and finishes otherwise.
				PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
			} else {
				init();
			}
		} else {
			init();
		}
	}

	private void init() {
		Intent intent = getIntent();
		String videoPath = intent.getStringExtra("videoPath");
		String videoMD5 = intent.getStringExtra("videoMD5");
		// Stored before validation because the save runnable later derives the file to copy from
		// it.
		basePath = videoPath;
		if (TextUtils.isEmpty(videoPath)) {
			Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
			finish();
		} else if (isLocalPath(videoPath)) {
			File file = new File(videoPath);
			if (file.exists()) {
				Log.d(TAG, "initDatas: " + file.getAbsolutePath());
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setVideoPlay(file.getAbsolutePath());
					}
				}, 300);
				// The first frame is shown as a placeholder until onPrepared hides it.
				thumbIv.setImageBitmap(getVideoThumbnail(videoPath));
			} else {
				Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			// The cache name depends only on the URL, so the same URL maps to the same cached file
			// on every launch; the save runnable derives the same name.
			String fileName = StringUtils.md5(videoPath) + ".MP4";
			thumbIv.setImageUrl(videoPath + "&imgsize=jpg");
			final File file = new File(CommonUtil.getVideoFilePath(), fileName);
			if (file.exists()) {
				Log.d(TAG, "initDatas: " + file.getAbsolutePath());
				// An empty videoMD5 skips the check and trusts the cached file; a null digest from
				// a read failure counts as a mismatch and triggers a fresh download.
				if (!TextUtils.isEmpty(videoMD5) && !videoMD5.equals(getMd5ByFile(file))) {
					Log.d(TAG, "initDatas: 文件MD5不符, 重新下载");
					file.delete();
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

	/**
	 * Passed to DownFileThread as the call id; the callbacks below receive it but do not branch on
	 * it.
	 */
	private static final int CALL_DOWN_VIDEO = 0;

	private void downloadFile(int callid, String url, String filePath, String fileName) {
		DownFileThread downthread = new DownFileThread(this, callid,
				null, url, filePath, fileName, new IhttpDownFile() {
			@Override
			public void onDownFileSuccess(int callid, Object tag, final String destPath, int statusCoce) {
				roundProgressbar.setVisibility(View.GONE);
				// Skips starting playback when the download ends after the activity has begun
				// closing.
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
			public void onDownFileProgress(int callid, Object tag, int progerss, long totalSize) {
				// Negative progress values are ignored, so the ring keeps its last percentage.
				if (roundProgressbar != null && progerss >= 0) {
					roundProgressbar.setProgress(progerss);
				}
			}

			@Override
			public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
				roundProgressbar.setVisibility(View.GONE);
				if (!isFinishing()) {
					Toast.makeText(VideoPlayActivity.this, "视频下载失败", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onDownFileBegin(int callid, Object tag) {
				roundProgressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDownFileEnd(int callid, Object tag) {
				roundProgressbar.setVisibility(View.GONE);
			}

		});
		downthread.down();
	}

	public void setVideoPlay(String path) {
		// The save button appears only once a playable file exists, so the save runnable has a
		// source to copy.
		downBtn.setVisibility(View.VISIBLE);
		videoView.setVideoPath(path);
	}

	@Override
	public void setDatas() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	protected void onDestroy() {
		super.onDestroy();
		if (videoView.isPlaying()) {

		}
		if (timer != null) {
			timer.cancel();
		}
		// Together with cancelling the Timer, drops seek-bar updates already queued, so none run
		// after destruction.
		videoHandler.removeMessages(UPDATE_VIDEO_SEEKBAR);
	}

	/** Lowercase hex MD5 of the whole file, or null on any exception: Md5.getMd5ByFile. */
	public static String getMd5ByFile(File file) {
		return Md5.getMd5ByFile(file);
	}

	private void initView() {
		videoBackBtn = (TextView) findViewById(R.id.video_back_btn);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		videoView = (VideoView) findViewById(R.id.video_view);
		videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		// Makes the video area square, as tall as the screen is wide.
		videoLayout.getLayoutParams().height = mWindowWidth;
		videoPreviewBtn = (CheckBox) findViewById(R.id.video_preview_btn);
		videoProgressbar = (SeekBar) findViewById(R.id.video_progressbar);
		videoProgressTime = (TextView) findViewById(R.id.video_progress_time);
		videoProgressTimeOverall = (TextView) findViewById(R.id.video_progress_time_overall);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		mProgressBar = (ProgressBar) findViewById(R.id.video_play_progressBar);
		thumbIv = (LoadImageView) findViewById(R.id.thumb_iv);
		downBtn = (ImageButton) findViewById(R.id.title_down_btn);
		roundProgressbar = (RoundProgressBar) findViewById(R.id.round_progressbar);
		// Download progress values from 0 to 100 fill the ring.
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
				// The copy is file I/O, so it runs on a new thread; the runnable posts its result
				// message back to the UI thread.
				new Thread(run).start();
			}
		});
	}

	private String basePath;

	/**
	 * A path naming device storage is played and saved in place; anything else is a URL whose
	 * download is cached under getVideoFilePath().
	 */
	private static boolean isLocalPath(String path) {
		// Matching is by substring anywhere in the string, so "/storage/emulated/0/a.mp4" and
		// "/sdcard/a.mp4" both qualify.
		return path.contains("storage/") || path.contains("sdcard/") || path.contains("mnt/");
	}

	Runnable run = new Runnable() {
		@Override
		public void run() {
			try {
				String fileName = StringUtils.md5(basePath) + ".MP4";
				// A local video is copied from where it is; a downloaded one from its cache file.
				File file = isLocalPath(basePath) ? new File(basePath)
						: new File(CommonUtil.getVideoFilePath(), fileName);
				// The album copy takes the md5-based name even for a local video, so saving the
				// same video twice targets the same album file.
				File fileAlbum = new File(CommonUtil.getSystemAlbumPath(), fileName);
				FileUtils.copyFile(file.getAbsolutePath(), fileAlbum.getAbsolutePath());
				Utils.videoSaveToAlbum(activity, fileAlbum);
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
				onBackPressed();
				break;

			default:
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
		// Unchecking the box instead of pausing directly runs the checked-change listener, which
		// both pauses and cancels the Timer, keeping the box, the player and the Timer in step.
		if (videoView != null && videoView.isPlaying()) {
			videoPreviewBtn.setChecked(false);
		}
	}

	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Only posts a message; the views are touched in videoHandler, which handles messages
			// on the main thread.
			videoHandler.sendEmptyMessage(UPDATE_VIDEO_SEEKBAR);
		}

	}

	/**
	 * Built during construction with the no-argument constructor, so it uses the main thread's
	 * looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler videoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_VIDEO_SEEKBAR:
					if (videoView.isPlaying()) {
						// Positions are in milliseconds, matching the maximum set to the duration
						// in onPrepared. Each setProgress call also fires onProgressChanged, which
						// refreshes the elapsed-time label.
						videoProgressbar.setProgress(videoView.getCurrentPosition());
					}
					break;

				default:
					break;
			}
		}
	};

	Handler mHandler = new Handler();

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Ignores a prepare that completes after the activity has begun closing.
		if (!isFinishing()) {
			mProgressBar.setVisibility(View.GONE);
			final int duration = videoView.getDuration();
			final int[] time = getMinuteAndSecond(duration);
			Log.e("onPrepared", "onPrepared: " + duration + " : " + time);
			videoProgressTimeOverall.setText(String.format("%02d:%02d", time[0], time[1]));
			videoProgressbar.setMax(duration);
			menuLayout.setVisibility(View.VISIBLE);
			// Turning the box on triggers its listener, which starts looping playback and the
			// progress Timer.
			videoPreviewBtn.setChecked(true);
			thumbIv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStateChanged(boolean isPlaying) {

	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
		Log.e("TAG", "onError: " + arg1 + " : " + arg2 + mediaPlayer.getDuration());
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int[] time = getMinuteAndSecond(progress);
		// For progress 125300 ms, getMinuteAndSecond gives {2, 5}, so the label reads "02:05".
		videoProgressTime.setText(String.format("%02d:%02d", time[0], time[1]));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private int[] getMinuteAndSecond(int mils) {
		// Integer division drops the sub-second part. Minutes are not wrapped into hours, so
		// 3725000 ms gives {62, 5}.
		int seconds = mils / 1000;
		int[] time = {seconds / 60, seconds % 60};
		return time;
	}

	public Bitmap getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			// The time is in microseconds: 1 ms is 1000 µs, a frame at the start of the video. If
			// setDataSource throws IllegalArgumentException, the method returns null.
			bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			try {
				// The retriever is released on every path. An exception from release is only
				// logged.
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

}
