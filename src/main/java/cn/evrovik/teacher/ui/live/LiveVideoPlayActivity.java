/*
 * Shows one camera's live stream, taken from the launching Intent, through an EZOpenSDK player,
 * with play/stop, sound, quality, snapshot and local recording controls in a portrait set and a
 * landscape overlay set. Playback starts on a worker thread that builds a fresh EZPlayer and gives
 * it the UI handler. The player's success and failure messages, a one-second update timer and
 * quality-change results all return through that handler, which changes the views on the main
 * thread. The integer mStatus is the state every entry point checks: startRealPlay ignores calls
 * while starting or playing, stopRealPlay marks it stopped, and onStop marks the page stopped so
 * onResume restarts. Off Wi-Fi a dialog asks for consent unless a saved switch or this page's
 * consent allows play, and a twenty-minute countdown stops playback and asks the viewer to rest.
 */
package cn.evrovik.teacher.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.live.bean.LiveDevice;
import cn.evrovik.teacher.ui.live.ez.AudioPlayUtil;
import cn.evrovik.teacher.ui.live.util.ScreenOrientationHelper;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.dialog.NetworkAlertDailog;
import cn.evrovik.widget.image.LoadImageView;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoPlayActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback{
	/**
	 * Codes read by handler: the update timer posts MSG_PLAY_UI_UPDATE each second, and
	 * setQualityMode's worker thread posts MSG_SET_VEDIOMODE_SUCCESS or MSG_SET_VEDIOMODE_FAIL.
	 */
	public final static  int MSG_PLAY_UI_UPDATE = 200;
	public static final int MSG_AUTO_START_PLAY = 202;
	public static final int MSG_CLOSE_PTZ_PROMPT = 203;
	public static final int MSG_HIDE_PTZ_DIRECTION = 204;
	public static final int MSG_HIDE_PAGE_ANIM = 205;
	public static final int MSG_PLAY_UI_REFRESH = 206;
	public static final int MSG_PREVIEW_START_PLAY = 207;
	public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
	public static final int MSG_SET_VEDIOMODE_FAIL = 106;
	
	public static final float BIG_SCREEN_RATIO = 1.6f;
	
	ScreenOrientationHelper mScreenOrientationHelper;
	private int mStatus = 0;	//状态,0: 未开始，1：开始，2：停止，3：播放成功，4：页面停止
	/**
	 * Level handed to the SDK each time a stream starts; setQualityMode changes it and
	 * setVideoLevel shows it on the quality labels.
	 */
	private int mVideoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel();
	private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;

	/**
	 * Baseline byte count read from the player; each timer tick shows the difference from it and
	 * then replaces it, and stopRealPlay resets it to 0.
	 */
	private long mStreamFlow = 0; //当前的数据流量
	private int mRealFlow = 0;       //显示的数据流量
	/**
	 * Seconds of recording, advanced by the update timer only when the player's OSD time text
	 * changes, and shown by updateRecordTime.
	 */
	private int mRecordSecond = 0;	
	
	private int mOrientation = Configuration.ORIENTATION_PORTRAIT;		//屏幕的默认方向
	/**
	 * 0 means not forced; otherwise a Configuration orientation value that setOrientation must not
	 * override.
	 */
	private int mForceOrientation = 0; //是否强制屏幕方向
	private int mControlDisplaySec = 0;	//操作条显示时间
	PopupWindow mQualityPopupWindow;	//视频清晰度
	private boolean mIsRecording = false;
	private int mCaptureDisplaySec = 0;
	EZPlayer mEZPlayer;	//播放器
	
	private float mRealRatio = 0.5625f;		//录制第1帧时，的宽高比
	
	private Timer mUpdateTimer = null;
	private TimerTask mUpdateTimerTask = null;

	private AudioPlayUtil mAudioPlayUtil = null;
	/**
	 * Last OSD time string seen by the update timer, compared on each tick to tell when the
	 * stream's clock has moved on.
	 */
	private String mRecordTime = null;
	
	LiveDevice device;
	
	private Button back_btn;
	private Button back_btn2;
	
	private ProgressBar progressbar;
	private SurfaceView realplay_sv;
	private Button play_btn1;
	
	private ImageButton play_btn;
	private ImageButton play_btn2;
	private ImageButton size_btn;
	private ImageButton size_btn2;
	
	private TextView picture;
	private TextView picture2;
	private ImageButton sound_btn;
	private ImageButton sound_btn2;
	private TextView net_flow;
	private TextView net_flow2;
	private Button mv_btn;
	private Button mv_btn2;
	private Button jietu_btn;
	private Button jietu_btn2;
	
	RelativeLayout rootView2;
	LinearLayout titleBar2;
	LinearLayout menuRight2;
	RelativeLayout bottomLayout2;
	
	private LinearLayout bottomMenuLayout;
	
	RelativeLayout thumbLayout;
	LoadImageView thumbIv;
	ImageView thumbMark;
	
	LinearLayout recordLayout;
	ImageView recordIv;
	TextView recordTv;
	
	LinearLayout recordLayout2;
	ImageView recordIv2;
	TextView recordTv2;
	private RelativeLayout videoLayout;
	
	/**
	 * The user's sound choice, applied again to each new player in handlePlaySuccess so it
	 * survives restarts.
	 */
	private boolean isSoundOpen = true;
	
	private RelativeLayout bottomLayout;
	private RelativeLayout titleBar;
	
	/**
	 * Consent to play off Wi-Fi for this page only; unlike the saved live-play switch it ends with
	 * the activity.
	 */
	boolean isNetWorkPlay = false;
	/**
	 * True while countDownTimer runs, so startDownTimer does not start it twice and stopDownTimer
	 * cancels only a running timer.
	 */
	boolean isDownTimer = false;
	
	/**
	 * Inflates the layout and caches the views of both control sets: the portrait set in initView,
	 * then the landscape overlay in initView2.
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_live_video_play);
		initView();
		initView2();
	}

	@Override
	public void bindController() {

	}
	

	@Override
	public void setListener() {
		back_btn.setOnClickListener(this);
		back_btn2.setOnClickListener(this);
		play_btn.setOnClickListener(this);
		play_btn2.setOnClickListener(this);
		play_btn1.setOnClickListener(this);
		sound_btn.setOnClickListener(this);
		sound_btn2.setOnClickListener(this);
		picture.setOnClickListener(this);
		picture2.setOnClickListener(this);
		jietu_btn.setOnClickListener(this);
		mv_btn.setOnClickListener(this);
		jietu_btn2.setOnClickListener(this);
		mv_btn2.setOnClickListener(this);
		rootView2.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		// Registered before the device check, so the receiver is registered even when the page
		// finishes at once; onDestroy unregisters it.
		regReceiver();
		mAudioPlayUtil = AudioPlayUtil.getInstance(YBTApplication.getInstance());
		// A missing deviceBean extra ends the page, since every play path reads the device's
		// serial and channel.
		device = (LiveDevice) this.getIntent().getSerializableExtra("deviceBean");
		if(device == null){
			alertCommonText("设备信息错误");
			finish();
			return;
		}
		
		initAccessToken();
	}

	/**
	 * Without a stored token the SDK token and the title text are left untouched.
	 */
	private void initAccessToken(){
		String accessToken = SharePrefUtil.getLiveVideoAccessToken();
		if(accessToken!=null){
			initDeviceInfo(accessToken);
		}
	}
	
	private void initDeviceInfo(String accessToken){
		YBTApplication.getInstance().getOpenSDK().setAccessToken(accessToken);
		back_btn.setText(device.getChannelName());
		back_btn2.setText(device.getChannelName());
	}
	
	/**
	 * Runs on the UI thread after a quality change succeeded. A playing stream is stopped and
	 * restarted so the new level, which the start runnable passes to the SDK, takes effect;
	 * stopRealPlay sets mStatus to 2, which lets startRealPlay's guard through. The 500 ms sleep
	 * blocks the UI thread between the two.
	 */
	private void handleSetVedioModeSuccess() {
		closeQualityPopupWindow();
		setVideoLevel();
		if (mStatus == 3) {
			stopRealPlay();
			SystemClock.sleep(500);
			startRealPlay();
		}
	}
	
	/**
	 * setQualityMode has already reset mVideoLevel to balanced, so setVideoLevel relabels the
	 * buttons to match; errorCode is not used.
	 */
	private void handleSetVedioModeFail(int errorCode) {
		closeQualityPopupWindow();
		setVideoLevel();
		alertCommonText("视频质量切换失败");
	}
	
	/**
	 * Both size buttons start with a false tag and are handed to ScreenOrientationHelper in
	 * initView2.
	 */
	private void initView(){
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		back_btn = (Button) findViewById(R.id.back_btn);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		realplay_sv = (SurfaceView) findViewById(R.id.realplay_sv);
		play_btn1 = (Button) findViewById(R.id.play_btn1);
		play_btn = (ImageButton) findViewById(R.id.play_btn);
		size_btn = (ImageButton) findViewById(R.id.size_btn);
		picture = (TextView) findViewById(R.id.picture);
		sound_btn = (ImageButton) findViewById(R.id.sound_btn);
		net_flow = (TextView) findViewById(R.id.net_flow);
		jietu_btn = (Button) findViewById(R.id.jietu_btn);
		mv_btn = (Button) findViewById(R.id.mv_btn);
		bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		recordLayout = (LinearLayout) findViewById(R.id.record_layout);
		recordIv = (ImageView) findViewById(R.id.record_iv);
		recordTv = (TextView) findViewById(R.id.record_tv);
		size_btn.setTag(false);
	}
	
	/**
	 * Looks up the landscape overlay controls and the thumbnail shown after a capture or
	 * recording; it runs after initView because the helper also receives size_btn from it.
	 */
	private void initView2(){
		rootView2 = (RelativeLayout) findViewById(R.id.root_view2);
		back_btn2 = (Button) findViewById(R.id.back_btn2);
		titleBar2 = (LinearLayout) findViewById(R.id.title_bar2);
		menuRight2 = (LinearLayout) findViewById(R.id.menu_right2);
		bottomLayout2 = (RelativeLayout) findViewById(R.id.bottom_layout2);
		play_btn2 = (ImageButton) findViewById(R.id.play_btn2);
		size_btn2 = (ImageButton) findViewById(R.id.size_btn2);
		picture2 = (TextView) findViewById(R.id.picture2);
		sound_btn2 = (ImageButton) findViewById(R.id.sound_btn2);
		net_flow2 = (TextView) findViewById(R.id.net_flow2);
		jietu_btn2 = (Button) findViewById(R.id.jietu_btn2);
		mv_btn2 = (Button) findViewById(R.id.mv_btn2);
		recordLayout2 = (LinearLayout) findViewById(R.id.record_layout2);
		recordIv2 = (ImageView) findViewById(R.id.record_iv2);
		recordTv2 = (TextView) findViewById(R.id.record_tv2);
		
		thumbLayout = (RelativeLayout) findViewById(R.id.thumb_layout);
		thumbIv = (LoadImageView) findViewById(R.id.thumb_iv);
		thumbMark = (ImageView) findViewById(R.id.thumb_mark);
		size_btn2.setTag(false);
		mScreenOrientationHelper = new ScreenOrientationHelper(this, size_btn, size_btn2);
	}
	
	@Override  
    public void onClick(View v) {  
        // Each action has a portrait and a landscape button sharing one case. Play buttons go
        // through changeNetwork(1), so off Wi-Fi a play toggle may show the consent dialog first;
        // tapping the overlay background hides it.
        switch (v.getId()) {  
         case R.id.back_btn:
         case R.id.back_btn2:
        	 onBackPressed();
        	 break;
         case R.id.play_btn:
         case R.id.play_btn1:
         case R.id.play_btn2:
        	 changeNetwork(1);
        	 break;
         case R.id.sound_btn:
         case R.id.sound_btn2:
        	 onSoundBtnClick();
        	 break;
         case R.id.picture:
         case R.id.picture2:
        	 openQualityPopupWindow(v);
        	 break;
         case R.id.jietu_btn:
         case R.id.jietu_btn2:
        	 onCapturePicBtnClick();
        	 break;
         case R.id.mv_btn:
         case R.id.mv_btn2:
        	 onRecordBtnClick();
        	 break;
         case R.id.root_view2:
        	 fullView(View.GONE);
        	 break;
        	 
        }
	}
	
	@Override
	public void setDatas() {
	}
	
	/**
	 * A tap on the video in landscape shows the full-screen controls when they are hidden; in
	 * portrait, or before a player exists, it does nothing.
	 */
	private void onRealPlaySvClick() {
		if (mEZPlayer != null) {
			if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				if(rootView2.getVisibility() == View.GONE)
					fullView(View.VISIBLE);
			}
		}
		
	}

	/**
	 * Ignored while an orientation is forced; otherwise SCREEN_ORIENTATION_SENSOR turns sensor
	 * rotation on and any other value turns it off.
	 */
	private void setOrientation(int orientation) {
		if (mForceOrientation != 0) {
			LogUtil.d(TAG, "setOrientation mForceOrientation:" + mForceOrientation);
			return;
		}

		if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
			mScreenOrientationHelper.enableSensorOrientation();
		} else {
			mScreenOrientationHelper.disableSensorOrientation();
		}
	}
	
	/**
	 * Setting the same value again does nothing. A non-zero value rotates to that orientation when
	 * the screen is not already there and locks the sensor; 0 releases the lock and lets
	 * updateOrientation decide again.
	 */
	public void setForceOrientation(int orientation) {
		if (mForceOrientation == orientation) {
			LogUtil.d(TAG, "setForceOrientation no change");
			return;
		}
		mForceOrientation = orientation;
		if (mForceOrientation != 0) {
			if (mForceOrientation != mOrientation) {
				if (mForceOrientation == Configuration.ORIENTATION_PORTRAIT) {
					mScreenOrientationHelper.portrait();
				} else {
					mScreenOrientationHelper.landscape();
				}
			}
			mScreenOrientationHelper.disableSensorOrientation();
		} else {
			updateOrientation();
		}
	}
	
	/**
	 * Proceeds only when not starting (1) or playing (3), so repeated taps, the receiver and
	 * dialog buttons cannot launch two players at once. mStatus becomes 1 before the worker thread
	 * starts, which is what makes that guard hold; the loading dialog is dismissed by
	 * setRealPlaySuccessUI or updateRealPlayFailUI.
	 */
	private void startRealPlay() {
		LogUtil.d(TAG, "startRealPlay");

		if ((mStatus != 1) && (mStatus != 3)) {
			if (!ConnectionDetector.isNetworkAvailable(this)) {
				alertCommonText("视频播放失败，请检查您的网络");
				return;
			}
			mStatus = 1;
			new Thread(runnable).start();
			showLoadDialog("视频安全传输中....");
		}
	}
	
	/**
	 * Runs on a worker thread because the SDK calls here can block. Any earlier player is released
	 * before the next is created.
	 */
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				EZOpenSDK openSDK = YBTApplication.getInstance().getOpenSDK();
				if(mEZPlayer != null){
					mEZPlayer.release();
				}
				// A null player, like a BaseException, is reported as message 103 with no
				// ErrorInfo, which updateRealPlayFailUI turns into the generic error text with
				// code 0.
				mEZPlayer = openSDK.createPlayer(device.getDeviceSerial(),device.getChannelNo());
				if(mEZPlayer ==null ){
					handler.sendEmptyMessage(103);
					return;
				}
				// Encrypted devices need the validate code set before playback starts.
				if(1 ==device.getIsEncrypt()){
					mEZPlayer.setPlayVerifyCode(device.getValidateCode());
				}
				openSDK.setVideoLevel(device.getDeviceSerial(), device.getChannelNo(), mVideoLevel);
				// The player reports to this UI handler; by its case comments, 102 means play
				// success and 103 failure with an ErrorInfo in obj.
				mEZPlayer.setHandler(handler);
				realplay_sv.setOnTouchListener(mRealPlayTouchListener);
				mEZPlayer.setSurfaceHold(realplay_sv.getHolder());
				mEZPlayer.startRealPlay();
			} catch (BaseException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(103);
			}
		}
	};
	
	/**
	 * Created with the activity on the main thread, so every view update from the player, timers
	 * and worker threads passes through here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102://播放成功
				handlePlaySuccess(msg);// 此处代表播放成功
				break;
			case 103:// 播放失败
				handlePlayFail(msg.obj);
				break;
			case MSG_PLAY_UI_UPDATE:// 直播时界面的更新
				updateRealPlayUI();
				break;
			case MSG_SET_VEDIOMODE_SUCCESS:
				handleSetVedioModeSuccess();
				break;
			case MSG_SET_VEDIOMODE_FAIL:
				handleSetVedioModeFail(msg.arg1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	private void showControlRlAndFullOperateBar() {
	}
	
	/**
	 * Order matters: the countdown starts, mStatus becomes 3 (which also enables zoom in the touch
	 * listener), the sound choice is applied to the new player, then the UI switches to playing.
	 * Reading the stream flow last gives the per-second display a baseline, so the first tick does
	 * not show every byte already received.
	 */
	private void handlePlaySuccess(Message msg) {
		LogUtil.d(TAG, "handlePlaySuccess");
		startDownTimer();
		mStatus = 3;
		setRealPlaySound();
		
		mRealRatio = 0.5625f;
		setRealPlaySuccessUI();
		
		if (mEZPlayer != null) {
			mStreamFlow = mEZPlayer.getStreamFlow();
		}
	}
	
	/**
	 * Skipped while the rate label is hidden, that is while stopped.
	 */
	private void checkRealPlayFlow() {
		if (mEZPlayer == null) {
			return;
		}
		if (net_flow.getVisibility() != View.VISIBLE) {
			return;
		}
		long streamFlow = mEZPlayer.getStreamFlow();
		updateRealPlayFlowTv(streamFlow);
	}
	
	/**
	 * Derives the rate shown on each tick from the byte counter. Example: baseline 2,048,000 and
	 * current 2,099,200 give 51,200 bytes, shown as "50.00 k/s " since the timer runs once a
	 * second; a counter lower than the baseline shows 0.00.
	 */
	private void updateRealPlayFlowTv(long streamFlow) {
		long diffFlow = streamFlow - mStreamFlow;
		if (diffFlow < 0) {
			diffFlow = 0;
		}
		float flow = ((float) diffFlow) / 1024;
		String strFlow = String.format("%.2f k/s ", flow);
		
		net_flow.setText(strFlow);
		net_flow2.setText(strFlow);
		mStreamFlow = streamFlow;
	}
	
	/**
	 * Also starts the one-second update timer and re-evaluates orientation, which turns on sensor
	 * rotation now that a player exists.
	 */
	private void setRealPlaySuccessUI() {
		DismissLoadDialog();
		play_btn1.setVisibility(View.GONE);
		play_btn.setImageResource(R.drawable.ic_live_pause_btn_small);
		play_btn2.setImageResource(R.drawable.ic_live_pause_btn_full);
		net_flow.setVisibility(View.VISIBLE);
		net_flow2.setVisibility(View.VISIBLE);
		
		setVideoLevel();
		
		updateOrientation();
		
		startUpdateTimer();
	}
	
	/**
	 * Called on the UI thread for each timer tick.
	 */
	private void updateRealPlayUI() {
		checkRealPlayFlow();
		
		if (mIsRecording) {
			updateRecordTime();
		}
	}
	
	/**
	 * obj is null when the failure came from the start runnable, giving error code 0 and no
	 * description.
	 */
	private void handlePlayFail(Object obj) {
		int errorCode = 0;
		String desc = null;
		if (obj != null) {
			ErrorInfo errorInfo = (ErrorInfo) obj;
			errorCode = errorInfo.errorCode;
			desc = errorInfo.description;
			LogUtil.d(TAG, "handlePlayFail:" + errorInfo.errorCode);
		}

		stopRealPlay();
		setRealPlayStopUI();
		updateRealPlayFailUI(errorCode, desc);
		
	}
	
	/**
	 * Known SDK error codes map to fixed messages; any other code uses the SDK description,
	 * falling back to the generic text when that is empty. Example: code 0 with a null description
	 * shows "错误代码: 0 , 视频播放错误".
	 */
	private void updateRealPlayFailUI(int errorCode, String description) {
		LogUtil.i(TAG, "updateRealPlayFailUI: errorCode:" + errorCode);
		String msg = "视频播放错误";

		switch (errorCode) {
		case 380045:
			msg = "设备连接数过大，停止其他连接后再试试吧";
			break;
		case 400901://设备不在线
			msg = "设备不在线";
			break;
		case 400035:
		case 400036:
			msg = "验证码错误";
			break;
		case 400034:
			msg = "播放失败，连接设备异常";
			break;
		case 395405:
			msg = "连接设备超时";
			break;
		case 400902:
			msg = "验证信息已过期, 请返回尝试";
			break;
		case 400903:
			msg = "请在萤石客户端关闭终端绑定";
			break;
		case 101011:
		case 120005:
			msg = "视频播放错误";
			break;
		default:
			msg = description;
			if(TextUtils.isEmpty(description))
				msg = "视频播放错误";
			break;
		}
		
		DismissLoadDialog();
		alertCommonText(("错误代码: " + errorCode + " , " + msg));
	}
	
	/**
	 * Sets mStatus to 2 even when there is no player. Recording ends before the stream stops,
	 * because stopRealPlayRecord needs the player while still recording; the player is kept, and
	 * released only in exit or at the next start.
	 */
	private void stopRealPlay() {
		LogUtil.d(TAG, "stopRealPlay");
		stopDownTimer();
		mStatus = 2;
		stopUpdateTimer();
		if (mEZPlayer != null) {
			stopRealPlayRecord();
			mEZPlayer.stopRealPlay();
		}
		mStreamFlow = 0;
	}
	
	/**
	 * Any earlier timer is cancelled first, so at most one runs. The task runs on the Timer's own
	 * thread and only counts record seconds there; view changes go through MSG_PLAY_UI_UPDATE to
	 * the handler.
	 */
	private void startUpdateTimer() {
		stopUpdateTimer();
		
		mUpdateTimer = new Timer();
		mUpdateTimerTask = new TimerTask()
		{
			public void run()
			{
				if (mEZPlayer != null && mIsRecording) {
					Calendar c = mEZPlayer.getOSDTime();
					if (c != null) {
						String time = Utils.OSD2Time(c);
						// A second is counted only when the OSD time text changes, so the count
						// follows the stream's clock rather than the number of ticks.
						if (!TextUtils.equals(time, mRecordTime)) {
							mRecordSecond++;
							mRecordTime = time;
						}
					}
				}
				
				if (handler != null)
					handler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
			}
		};
		//定时器立即执行，频率1秒
		mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
	}
	
	/**
	 * Restores the stopped look: the big play button, play icons, hidden rate labels and no update
	 * timer.
	 */
	private void setRealPlayStopUI() {
		play_btn1.setVisibility(View.VISIBLE);

		net_flow.setText("0kb/s");
		net_flow.setVisibility(View.GONE);
		net_flow2.setText("0kb/s");
		net_flow2.setVisibility(View.GONE);
		play_btn.setImageResource(R.drawable.ic_live_play_btn_small);
		play_btn2.setImageResource(R.drawable.ic_live_play_btn_full);
		
		stopUpdateTimer();
		
		updateOrientation();
	}
	
	/**
	 * Also drops any MSG_PLAY_UI_UPDATE already queued, so no tick changes the UI after the timer
	 * is cancelled.
	 */
	private void stopUpdateTimer() {
		mCaptureDisplaySec = 4;
		updateCaptureUI();
		handler.removeMessages(MSG_PLAY_UI_UPDATE);

		if (mUpdateTimer != null) {
			mUpdateTimer.cancel();
			mUpdateTimer = null;
		}
		if (mUpdateTimerTask != null) {
			mUpdateTimerTask.cancel();
			mUpdateTimerTask = null;
		}
	}
	
	/**
	 * Touch handling for the video surface: zoom is allowed only while playing (3), canDrag
	 * returns false in every state, and a single tap goes to onRealPlaySvClick.
	 */
	CustomTouchListener mRealPlayTouchListener = new CustomTouchListener() {

		@Override
		public boolean canZoom(float scale) {
			return (mStatus == 3);
		}

		@Override
		public boolean canDrag(int direction) {
			if (mStatus != 3) {
				return false;
			}
			return false;
		}

		@Override
		public void onSingleClick() {
			onRealPlaySvClick();
		}

		@Override
		public void onDoubleClick(View view, MotionEvent event) {
		}

		@Override
		public void onZoom(float scale) {
			LogUtil.d(TAG, "onZoom:" + scale);

		}

		@Override
		public void onDrag(int direction, float xVelocity, float yVelocity) {
			LogUtil.d(TAG, "onDrag:" + direction);
		}

		@Override
		public void onEnd(int direction) {
			LogUtil.d(TAG, "onEnd:" + direction);
		}

		@Override
		public void onZoomChange(float scale, CustomRect oldRect, CustomRect newRect) {
			LogUtil.d(TAG, "onZoomChange:" + scale);
			if (mEZPlayer != null){
				return;
			}

			if (mStatus == 3 && scale > 1) {
				int zoomState = 1;
				if (scale < 1.1f) {
					zoomState = -1;
				} else if (scale == 1.1f) {
					zoomState = 0;
				} else {
					zoomState = 1;
				}
			}
		}
	};
	
	private void updateCaptureUI() {
	}
	
	/**
	 * Flips the saved choice and both icons, then applies it to the current player if one exists.
	 */
	private void onSoundBtnClick(){
		if(isSoundOpen){
			isSoundOpen = false;
			sound_btn.setImageResource(R.drawable.ic_live_sound_close_btn_small);
			sound_btn2.setImageResource(R.drawable.ic_live_sound_close_btn_full);
		}else{
			isSoundOpen = true;
			sound_btn.setImageResource(R.drawable.ic_live_sound_open_btn_small);
			sound_btn2.setImageResource(R.drawable.ic_live_sound_open_btn_full);
		}
		
		setRealPlaySound();
		
	}
	
	private void setRealPlaySound() {
		if (mEZPlayer != null) {
			if (isSoundOpen  ) {
				mEZPlayer.openSound();
			} else {
				mEZPlayer.closeSound();
			}
		}
	}
	
	/**
	 * Needs a usable card with at least 10485760 free, as SDCardUtil reports it. The capture runs
	 * on a worker thread, and a null bitmap ends it without a message. After saving, the media
	 * scanner is told about the file, and the UI thread shows a toast with the path and, in
	 * landscape, a thumbnail for 3 seconds.
	 */
	private void onCapturePicBtnClick() {
		mControlDisplaySec = 0;
		if (!SDCardUtil.isSDCardUseable()) {
			alertCommonText("存储卡不可用");
			return;
		}
		
		if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
			alertCommonText("抓图失败,存储空间已满");
			return;
		}

		if (mEZPlayer != null) {
			mCaptureDisplaySec = 4;
			updateCaptureUI();
			new Thread()
			{
				public void run()
				{
					Bitmap bitmap = mEZPlayer.capturePicture();
					if (bitmap == null)
						return;
					try
					{
						mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
						final String path = PhotoUtils.savePhotoToSDCard(bitmap);
						new MediaScanner(activity).scanFile(path, "jpg");
						
                        runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(!TextUtils.isEmpty(path) 
										&&mOrientation == Configuration.ORIENTATION_LANDSCAPE){
									thumbIv.setImageUrl(ImageUtil.nativeImageToPath(path));
									thumbMark.setVisibility(View.GONE);
									thumbLayout.setVisibility(View.VISIBLE);
									thumbLayout.postDelayed(new Runnable() {
										
										@Override
										public void run() {
				                            thumbLayout.setVisibility(View.GONE);
										}
									}, 3000);
				                    
								}
								Toast.makeText(activity, "已保存至相册 " + path, Toast.LENGTH_SHORT).show();
							}
						});
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
                   finally{
                	    // Recycled after saving whether or not saving threw; the early return for
                	    // a null bitmap skips this.
                	    bitmap.recycle();
                    }
				};
			}.start();
		}
	}
	
	/**
	 * Toggles recording with the same storage checks as capture. A new file is named from
	 * System.currentTimeMillis() plus ".mp4" under the video directory, and the boolean from
	 * startLocalRecordWithFile picks handleRecordSuccess or handleRecordFail.
	 */
	private void onRecordBtnClick() {
		mControlDisplaySec = 0;
		if (mIsRecording) {
			stopRealPlayRecord();
		} else {
			if (!SDCardUtil.isSDCardUseable()) {
				Utils.showToast(activity, "存储卡不可用");
				return;
			}
			
			if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
				Utils.showToast(activity, "录像中断,存储空间已满");
				return;
			}
			
			if (mEZPlayer != null) {
				mCaptureDisplaySec = 4;
				updateCaptureUI();
				
				mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
				
				String recordFile = CommonUtil.getVideoFilePath() + System.currentTimeMillis() + ".mp4";
				boolean ret = mEZPlayer.startLocalRecordWithFile(recordFile);
				if (ret)
					handleRecordSuccess(recordFile);
				else
					handleRecordFail();
			}
		}
	}
	
	/**
	 * Path of the current or last recording, kept after the stop so its thumbnail can be shown.
	 */
	String videoPath;
	/**
	 * Does nothing unless a recording is running, which stopRealPlay relies on. The record icon is
	 * reset on the button of the current orientation, and in landscape a frame from the saved file
	 * is shown with the video mark for 3 seconds.
	 */
	private void stopRealPlayRecord() {

		if (mEZPlayer != null && mIsRecording) {
			
			alertCommonText("已保存至相册");
			if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
				Drawable topDrawable = getResources().getDrawable(R.drawable.ic_live_video_normal_small);
				topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
				mv_btn.setCompoundDrawables(null, topDrawable, null, null);
			}else
				mv_btn2.setBackgroundResource(R.drawable.ic_live_video_normal_full);
			
			mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
			mEZPlayer.stopLocalRecord();
			
			if(!TextUtils.isEmpty(videoPath) 
					&&mOrientation == Configuration.ORIENTATION_LANDSCAPE){
				Bitmap bitmap = cn.seldevex.commonlib.util.Utils.getVideoThumbnail(videoPath);
				if(bitmap != null) {
					thumbIv.setImageBitmap(bitmap);
					thumbMark.setVisibility(View.VISIBLE);
					thumbLayout.setVisibility(View.VISIBLE);
					
					thumbLayout.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							thumbLayout.setVisibility(View.GONE);
							thumbMark.setVisibility(View.GONE);
						}
					}, 3000);
				}
			}
			
			recordLayout.setVisibility(View.GONE);
			
			mCaptureDisplaySec = 0;
			mIsRecording = false;
			updateCaptureUI();
		}
	}
	
	/**
	 * Remembers the file, marks the record button as pressed for the current orientation, shows
	 * the 00:00 counter and resets mRecordSecond, which the update timer then advances.
	 */
	private void handleRecordSuccess(String recordFile) {
		this.videoPath = recordFile;
		if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
			Drawable topDrawable = getResources().getDrawable(R.drawable.ic_live_video_press_small);
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
			mv_btn.setCompoundDrawables(null, topDrawable, null, null);
			recordLayout.setVisibility(View.VISIBLE);
			recordTv.setText("00:00");
			
		}else{
			mv_btn2.setBackgroundResource(R.drawable.ic_live_video_press_full);
			recordLayout.setVisibility(View.VISIBLE);
			recordTv.setText("00:00");
		}
		mIsRecording = true;
		mRecordSecond = 0;
	}
	
	/**
	 * Only called after a failed start, when mIsRecording is still false, so in practice this just
	 * reports the failure.
	 */
	private void handleRecordFail() {
		alertCommonText("录像失败");
		if (mIsRecording) {
			stopRealPlayRecord();
		}
	}
	
	/**
	 * Each tick flips the record dot's visibility, so it blinks once a second, then formats
	 * mRecordSecond as minutes and seconds. Example: 125 seconds gives min = (125 % 3600) / 60 = 2
	 * and sec = 125 % 60 = 5, shown as "02:05".
	 */
	private void updateRecordTime() {
		
		if(recordIv.getVisibility() == View.VISIBLE){
			recordIv.setVisibility(View.INVISIBLE);
		}else
			recordIv.setVisibility(View.VISIBLE);
		
		int hour = mRecordSecond%3600;
		int min = (hour%3600)/60;
		int sec = mRecordSecond%60;
		
		String recordTime = String.format("%02d:%02d", min, sec);
		recordTv.setText(recordTime);
	}
	
	/**
	 * mOrientation is updated before the relayout, since every layout and control choice below
	 * reads it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		mOrientation = newConfig.orientation;
		onOrientationChanged();
		super.onConfigurationChanged(newConfig);
	}
	
	private void onOrientationChanged() {
		setRealPlaySvLayout();
		updateOperatorUI();
		updateCaptureUI();
	}
	
	/**
	 * With a player the force is cleared and the sensor decides; without one the page is held in
	 * portrait.
	 */
	private void updateOrientation() {
		if (mEZPlayer != null) {
			mForceOrientation = 0;
			setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setForceOrientation(Configuration.ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * Portrait leaves full-screen window mode and re-evaluates orientation; landscape enters
	 * full-screen. An open quality popup is closed either way.
	 */
	private void updateOperatorUI() {
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			fullScreen(false);
			updateOrientation();
		} else {
			fullScreen(true);
		}
		
		closeQualityPopupWindow();
		if ((mStatus == 1)) {
			showControlRlAndFullOperateBar();
		}
	}
	
	/**
	 * Portrait gives the video a 200dp high box and the small controls; landscape fills the screen
	 * and shows the overlay. smallView and fullView both set rootView2, so the fullView call, made
	 * second, decides its final visibility.
	 */
	private void setRealPlaySvLayout() {
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			//竖屏布局
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			params.height = ScreenTools.instance(activity).dip2px(200);
			videoLayout.setLayoutParams(params);
			
		    smallView(View.VISIBLE);
		    fullView(View.GONE);
			
		} else {
			//横屏布局
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);		
			videoLayout.setLayoutParams(params);
			
			smallView(View.GONE);
			fullView(View.VISIBLE);
		}
	}
	
	private void smallView(int visibility){
		rootView2.setVisibility(visibility);
		titleBar.setVisibility(visibility);
		bottomLayout.setVisibility(visibility);
		bottomMenuLayout.setVisibility(visibility);
	}
	
	/**
	 * Showing the overlay schedules it to hide after 3 seconds, closing the quality popup too;
	 * hiding does both at once.
	 */
	private void fullView(int visibility){
		rootView2.setVisibility(visibility);
		titleBar2.setVisibility(visibility);
		bottomLayout2.setVisibility(visibility);
		menuRight2.setVisibility(visibility);
		if(visibility == View.VISIBLE){
			//控制条过一段时间自动隐藏
			rootView2.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					closeQualityPopupWindow();
					rootView2.setVisibility(View.GONE);
				}
			}, 3000);
		}else{
			closeQualityPopupWindow();
			rootView2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window extend past
	 * the screen decorations; leaving removes both.
	 */
	private void fullScreen(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);


		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
	/**
	 * Unless already stopped, playback stops and mStatus becomes 4, which initPlayResume treats as
	 * a reason to restart on return; a stream the user stopped (2) stays stopped.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		if(mScreenOrientationHelper!=null)
		mScreenOrientationHelper.postOnStop();
		
		handler.removeMessages(MSG_AUTO_START_PLAY);
		if(mStatus != 2){
			stopRealPlay();
			mStatus = 4;
			setRealPlayStopUI();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		changeNetwork(0);
	}
	
	/**
	 * Asks for consent when off Wi-Fi and neither the saved switch nor this page's consent allows
	 * play. Otherwise type 1, from a play button, toggles playback, and type 0, from onResume,
	 * resumes it.
	 */
	private void changeNetwork(int type){
		boolean livePlaySwitch = SharePrefUtil.getLivePlaySwitch(activity);
		if(!NetworkProber.isWifi(activity) && !livePlaySwitch && !isNetWorkPlay )
			showPlayNetworkAlertDialog(type);
		else {
			if(type == 1)
				initPlay();
			else
				initPlayResume();
		}
	}

	/**
	 * Toggle: any state other than stopped (2) is stopped, and stopped starts again.
	 */
	private void initPlay() {
		if(mStatus!= 2){
			stopRealPlay();
			setRealPlayStopUI();
		}else{
			startRealPlay();
		}
	}
	
	/**
	 * An existing player on a device whose status is not 1 is stopped and the device is reported
	 * offline. Otherwise playback starts only from not started (0), page stopped (4) or 5.
	 */
	private void initPlayResume(){
		if(mEZPlayer!=null && device!=null && device.getStatus() != 1){
			if(mStatus != 2){
				stopRealPlay();
			}
			alertCommonText("设备不在线");
			return;
		}
		if ((mStatus == 0) || (mStatus == 4) || (mStatus == 5)) {
			startRealPlay();
		}
	}
	
	/**
	 * In landscape the first back returns to portrait; only a back in portrait leaves the page.
	 */
	@Override
	public void onBackPressed() {
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			mScreenOrientationHelper.portrait();
			return;
		} 
		exit();
	}
	
	/**
	 * Stops playback and releases the player before finishing.
	 */
	private void exit() {

		if(mStatus!= 2){
			stopRealPlay();
			setRealPlayStopUI();			
		}
		if (mEZPlayer != null) {
			mEZPlayer.release();
		}
		handler.removeMessages(MSG_AUTO_START_PLAY);

		finish();
	}
	
	/**
	 * Only senders holding the named permission can deliver CHANGE_NETWORK2 to this receiver.
	 */
	private void regReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("CHANGE_NETWORK2");
		registerReceiver(receiver, filter, "cn.evrovik.teacher.receiver.permission", null);
	}
	
	private void unRegRecviver(){
		if(receiver!=null)
			unregisterReceiver(receiver);
	}

	/**
	 * Re-checks the network rule on each CHANGE_NETWORK2 broadcast: off Wi-Fi without consent it
	 * stops a running stream and asks; otherwise it closes a consent dialog that was waiting.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if("CHANGE_NETWORK2".equals(intent.getAction())){
				boolean livePlaySwitch = SharePrefUtil.getLivePlaySwitch(activity);
				if(!NetworkProber.isWifi(activity) && !livePlaySwitch && !isNetWorkPlay){
					if(mStatus!= 2){
						stopRealPlay();
						setRealPlayStopUI();
						showPlayNetworkAlertDialog(0);
					}
				}else{
					boolean waiting = dialog!=null && dialog.isShowing();
					if(waiting)
						dialog.dismiss();
					// startRealPlay ignores the call if the stream is already starting or playing.
					// A stopped screen, or a stream stopped without the dialog waiting, stays stopped.
					if(mStatus != 4 && (mStatus != 2 || waiting))
						startRealPlay();
				}
			}
		}
	};
	
	/**
	 * Labels follow mVideoLevel only once a player exists; a level other than the three known ones
	 * leaves the text unchanged.
	 */
	private void setVideoLevel(){
		if(device == null || mEZPlayer == null)
			return;

		picture.setEnabled(true);
		if(mVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()){
			picture.setText("流畅");
			picture2.setText("流畅");
		}else if(mVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()){
			picture.setText("标清");
			picture2.setText("标清");
		}else if(mVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()){
			picture.setText("高清");
			picture2.setText("高清");
		}
	}
	
	/**
	 * Builds a fresh popup each time after closing any open one, and disables the current level's
	 * button so it cannot be picked again. The offsets place it above the anchor: x moves 20dp
	 * left and y moves up by the 110dp popup height, the anchor's height and 8dp.
	 */
	private void openQualityPopupWindow(View v) {
		if (mEZPlayer == null) {
			return;
		}
        
		closeQualityPopupWindow();
        
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup popupView = (ViewGroup) layoutInflater.inflate(R.layout.popup_realplay_quality_items, null, true);
		Button qualityHDBtn = (Button) popupView.findViewById(R.id.quality_hd_btn);
		qualityHDBtn.setOnClickListener(mOnPopWndClickListener);
		Button qualityBalancedBtn = (Button) popupView.findViewById(R.id.quality_balanced_btn);
		qualityBalancedBtn.setOnClickListener(mOnPopWndClickListener);
		Button qualityFluentBtn = (Button) popupView.findViewById(R.id.quality_flunet_btn);
		qualityFluentBtn.setOnClickListener(mOnPopWndClickListener);
		
		if (mVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
			qualityFluentBtn.setEnabled(false);
		} else if (mVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
			qualityBalancedBtn.setEnabled(false);
		} else if (mVideoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
			qualityHDBtn.setEnabled(false);
		}

		{
			qualityFluentBtn.setVisibility(View.VISIBLE);
			qualityBalancedBtn.setVisibility(View.VISIBLE);
			qualityHDBtn.setVisibility(View.VISIBLE);
		}

		int height = Utils.dip2px(this, 110);

		mQualityPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
		Drawable popBgDrawable = new BitmapDrawable();
		mQualityPopupWindow.setBackgroundDrawable(popBgDrawable);
		// Nulling the field before closeQualityPopupWindow makes that call do nothing, so the
		// dismissal does not run twice.
		mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LogUtil.i(TAG, "KEYCODE_BACK DOWN");
				mQualityPopupWindow = null;
				closeQualityPopupWindow();
			}
		});
		try
		{
			mQualityPopupWindow.showAsDropDown(v, -Utils.dip2px(this, 20), -(height + v.getHeight() + Utils.dip2px(this, 8)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			closeQualityPopupWindow();
		}
	}
	
	private void closeQualityPopupWindow() {
		if (mQualityPopupWindow != null) {
			dismissPopWindow(mQualityPopupWindow);
			mQualityPopupWindow = null;
		}
	}
	
	/**
	 * Each of the three popup buttons maps to one SDK video level.
	 */
	private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.quality_hd_btn:
				setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
				break;
			case R.id.quality_balanced_btn:
				setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
				break;
			case R.id.quality_flunet_btn:
				setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 设置清晰度调节
	 */
	private void setQualityMode(final EZConstants.EZVideoLevel mode) {
		// The SDK call runs on a worker thread and reports back through the handler. Success
		// stores the chosen level; failure resets it to balanced, so the labels then show 标清.
		if (!ConnectionDetector.isNetworkAvailable(activity)) {
			alertCommonText("设置失败，请检查您的网络");
			return;
		}
		if (mEZPlayer != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						YBTApplication.getInstance().getOpenSDK().setVideoLevel(device.getDeviceSerial(),
								device.getChannelNo(), mode.getVideoLevel());
						mCurrentQulityMode = mode;
						mVideoLevel = mCurrentQulityMode.getVideoLevel();
						Message msg = Message.obtain();
						msg.what = MSG_SET_VEDIOMODE_SUCCESS;
						handler.sendMessage(msg);
						LogUtil.i(TAG, "setQualityMode success");
					} catch (BaseException e) {
						mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;
						mVideoLevel = mCurrentQulityMode.getVideoLevel();
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = MSG_SET_VEDIOMODE_FAIL;
						handler.sendMessage(msg);
						LogUtil.i(TAG, "setQualityMode fail");
					}
				}
			}).start();
		}
	}
	
	/**
	 * Skipped while the activity is finishing, and exceptions from dismiss are swallowed, so
	 * teardown paths can call it freely.
	 */
	private void dismissPopWindow(PopupWindow popupWindow) {
		if (popupWindow == null || isFinishing()) {
			return;
		}
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
		}
	}
	
	NetworkAlertDailog dialog;
	/**
	 * A new dialog is built only when none is showing, so repeated triggers do not stack. Close
	 * leaves the page; the cancel button starts play and saves the live-play switch so later
	 * visits skip the question; the done button starts play with consent for this page only.
	 */
	private void showPlayNetworkAlertDialog(final int type){
		if(dialog==null || !dialog.isShowing()){
			dialog = new NetworkAlertDailog(activity, R.style.popup_dialog_style);
			final Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			dialogWindow.setWindowManager(m, null, null);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.close_btn:
						dialog.dismiss();
						exit();
						break;
					case R.id.normal_dialog_cancel:
						startRealPlay();
						SharePrefUtil.saveLivePlaySwitch(activity, true);
						dialog.dismiss();
						break;
					case R.id.normal_dialog_done:
						startRealPlay();
						isNetWorkPlay = true;
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			});
		}
	}
	
	NetworkAlertDailog downTimeDialog;
	/**
	 * The same dialog type with reminder text; close and done both leave the page, while the
	 * cancel button resumes playback, which starts the countdown again through handlePlaySuccess.
	 */
	private void showDownTimerFinishDialog(){
		
		if(activity.isFinishing())
			return;
		
		if(downTimeDialog==null || !downTimeDialog.isShowing()){
			
			downTimeDialog = new NetworkAlertDailog(activity, R.style.popup_dialog_style);
			final Window dialogWindow = downTimeDialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			dialogWindow.setWindowManager(m, null, null);
			downTimeDialog.setCanceledOnTouchOutside(true);
			downTimeDialog.show();
			downTimeDialog.setTitleText("观看提醒");
			downTimeDialog.setContentText("您当前观看视频超过20分钟, 是否关闭视频休息一下.");
			downTimeDialog.setCancelButtonText("再看20分钟");
			downTimeDialog.setDoneButtonText("关闭");
			downTimeDialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.close_btn:
						downTimeDialog.dismiss();
						exit();
						break;
					case R.id.normal_dialog_cancel:
						startRealPlay();
						downTimeDialog.dismiss();
						break;
					case R.id.normal_dialog_done:
						downTimeDialog.dismiss();
						exit();
						break;
					default:
						break;
					}
				}
			});
		}
	}
	
	/**
	 * 20 * 60 * 1000 = 1,200,000 ms.
	 */
	long downTimer = 20 * 60 * 1000;
	MyCountDownTimer countDownTimer ;
	/**
	 * Ticks once a second, storing the remaining time in downTimer2; on finish it resets
	 * downTimer2 to the full length, then stops playback through the handler and shows the
	 * reminder.
	 */
	private class MyCountDownTimer extends CountDownTimer{

		public MyCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Log.e("Timer-onFinish", "onFinish: ");
			
			downTimer2 = downTimer;
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					stopRealPlay();
					setRealPlayStopUI();
					showDownTimerFinishDialog();
				}
			});

		}

		@Override
		public void onTick(long millisUntilFinished) {
			downTimer2 = millisUntilFinished;
			Log.e("Timer-onTick", "onTick: " + millisUntilFinished);
		}

	}
	
	/**
	 * Remaining time; it is read only when the timer object is first built.
	 */
	long downTimer2 = downTimer;
	/**
	 * The timer object is built once and reused, and CountDownTimer.start runs its built-in
	 * duration in full each time. isDownTimer blocks a second start while one is running.
	 */
	private void startDownTimer(){
		if(isDownTimer)
			return;
		if(countDownTimer==null)
			countDownTimer = new MyCountDownTimer(downTimer2, 1000);
		isDownTimer = true;
		countDownTimer.start();
	}
	
	/**
	 * Called from stopRealPlay, so every stop also halts the countdown.
	 */
	private void stopDownTimer(){
		if(countDownTimer!=null && isDownTimer){
			isDownTimer = false;
			countDownTimer.cancel();
		}
	}
	
	/**
	 * Cancels the countdown and unregisters the receiver registered in initDatas.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopDownTimer();
		unRegRecviver();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
}
