/*
 * Runs a background story-audio player that plays a shared static playlist through one MediaPlayer
 * and keeps activities informed by broadcasts. Commands arrive through onStartCommand extras and
 * through GllReceiver broadcasts. Both routes end in play, pause, resume or stop, and those keep
 * isPause, currentPlay and PLAY_MUSIC_PATH in step. Playback is prepared asynchronously:
 * PreparedListener starts it, the completion listener chooses the next story from the looping mode
 * and the play-count limit, and handler message 1 broadcasts position and duration once a second.
 * Each state change also refreshes a custom ongoing notification and shows or hides a draggable
 * floating icon drawn over other apps.
 */
package cn.evrovik.teacher.ui.story.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.story.activity.GllPlayActivity;
import cn.evrovik.teacher.ui.story.activity.LockScreenActivity;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.util.AlarmUtils;
import cn.evrovik.teacher.ui.story.util.GllNetworkPlayDialog;
import cn.evrovik.teacher.ui.story.util.HttpProxyCacheUtil;
import cn.evrovik.teacher.ui.story.util.ToolUtils;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SystemUtils;
import cn.evrovik.teacher.util.XlogUtils;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import m.framework.utils.Utils;

public class GllPlayService2 extends Service implements CacheListener{
	/**
	 * Button ids carried in INTENT_BUTTONID_TAG by the notification PendingIntents and switched on
	 * in GllReceiver; each also serves as that PendingIntent's request code.
	 */
	public static final int BUTTON_PREV_ID = 1;
	public static final int BUTTON_PALY_ID = 2;
	public static final int BUTTON_NEXT_ID = 3;
	public static final int BUTTON_CLEAN = 4;

	public static final String INTENT_BUTTONID_TAG = "actionButtonId";
	
	private static final String TAG = "gllPlayService";
	
	/**
	 * Set in onCreate; static helpers such as initFloatWindow and timeFinish use it as their
	 * Context, so they depend on the service having been created first.
	 */
	public static GllPlayService2 gllPlayService;
	/**
	 * Static, so activities and the service share one list and one current index; currentPlay is
	 * clamped to 0 whenever it is read back from an out-of-range value in onStartCommand.
	 */
	public static List<AllStory> playList = new ArrayList<AllStory>();
	public static int currentPlay = -1;
	/**
	 * Current looping mode, one of the four values below; GllReceiver sets it from the "control"
	 * extra and the completion listener reads it.
	 */
	public static int PLAY_LOOPING_STATUS = 0;
	public static boolean isPause = true;
	public static int PLAY_LOOPING_ORDER = 0;
	public static int PLAY_LOOPING_ONE = 1;
	public static int PLAY_LOOPING_ALL = 2;
	public static int PLAY_NO_LOOPING = 3;

	// 播放类型 是定时播放还是定次播放或者是不定时
	public static int DEFINE_TIME_TYPE = 0;
	public static int DEFINE_TIME_TYPE_TIME = 1;
	public static int DEFINE_TIME_TYPE_COUNT = 2;
	public static int NEEDSTOP = 0;
	public static int START_COUNT = 1;
	public static int RECORD_COUNT = 0;
	/**
	 * Address handed to MediaPlayer; play2 replaces remote addresses with the cache proxy URL
	 * before use.
	 */
	private static String PLAY_MUSIC_PATH = "";

	/**
	 * Starting offset for the ticker: 0 means none, a positive value is a pending seek target, and
	 * -1 marks the list as finished or the network as missing.
	 */
	public static int PLAY_CURRENT_TIME = 0;
	private static OnCacheListener onCacheListener;

	public static YBTApplication application = null;
	/**
	 * Read from onStartCommand; when it is 1 the ticker reports "dismiss" while the position is
	 * still zero.
	 */
	private int indexActivityTag;
	public GllReceiver gllReceiver;


	private AnimationDrawable floatViewAnimaition;
	public static void setOnCacheListener(OnCacheListener onCacheListener2) {
		onCacheListener = onCacheListener2;
		
	}

	public static interface OnCacheListener {
		public void getCacheProgress(int cacheProgress);
	}
	private NotificationManager mNM;
	/**
	 * Looked up by reflection in onCreate and left null when the method cannot be found.
	 */
	private Method mStartForeground;
	private Method mStopForeground;
	private static final Class[] mStartForegroundSignature = new Class[]{
		int.class, Notification.class};
	private static final Class[] mStopForegroundSignature = new Class[]{
		boolean.class};

	private Object[] mStartForegroundArgs = new Object[2];
	private Object[] mStopForegroundArgs = new Object[1];
	private Notification notification = null;
	/**
	 * Opens GllPlayActivity when the notification body is tapped; created once in onCreate with a
	 * random request code.
	 */
	PendingIntent contentIntent = null;
	private int duration;
	private int currentTime;
	/**
	 * 1 from a seekTo in play2 until onSeekComplete fires; while it is 1 the ticker always reports
	 * "show".
	 */
	private static int IS_SEEK_LOADING = 0;
	AudioManager mAudioManager ;
	private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;

	private Handler handler = new Handler() {
		
		// Message 1 is a self-repeating ticker: each run re-posts itself after one second, so one
		// sendEmptyMessage starts an endless chain, and a null player ends it.
		public void handleMessage(Message msg) {
			if(msg.what==1) {
				if(mediaPlayer!=null){
					currentTime = mediaPlayer.getCurrentPosition();
				}else{
					return;
				}
				
				Intent intent = new Intent();
				intent.setAction(ReceiverCommon.MUSIC_DURATION);
				intent.putExtra("duration", duration);
				
				// The "msg" extra is chosen in layers: first from PLAY_CURRENT_TIME when the
				// position is zero, then overridden to "dismiss" while playing, then to "show"
				// while a seek is loading. For example, position 0 with PLAY_CURRENT_TIME 30000
				// and no seek reports 30000 with "dismiss".
				if (currentTime == 0 && PLAY_CURRENT_TIME != 0) {
					if (PLAY_CURRENT_TIME == -1) {
						// 播放完毕
						currentTime = 0;
						intent.putExtra("duration", 0);
						intent.putExtra("msg", "dismiss");
					} else {
						currentTime = PLAY_CURRENT_TIME;
						intent.putExtra("msg", "show");
						if (IS_SEEK_LOADING == 0) {
							intent.putExtra("msg", "dismiss");
						} else {
							intent.putExtra("msg", "show");
						}
					}

				} else if (currentTime == 0 && PLAY_CURRENT_TIME == 0) {
					if(indexActivityTag == 1){
						intent.putExtra("msg", "dismiss");
					}else{
						intent.putExtra("msg", "show");
					}
				}else {
					intent.putExtra("msg", "dismiss");
				}
				
				if(mediaPlayer.isPlaying()){
					intent.putExtra("msg", "dismiss");
				}
				
				if(IS_SEEK_LOADING == 1){
					intent.putExtra("msg", "show");
				}
				// 发广播
				Intent intent_current = new Intent();
				// The position broadcast is sent before the duration broadcast on every tick.
				intent_current.setAction(ReceiverCommon.MUSIC_CURRENT);
				intent_current.putExtra("currentTime", currentTime);
				sendBroadcast(intent_current);
				sendBroadcast(intent);
				// 每隔1秒发一次广播
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};
	private static MediaPlayer mediaPlayer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent means a sticky restart with nothing to do, so no command runs.
		if (intent == null) {
			return START_STICKY_COMPATIBILITY;
		}
		msg = intent.getIntExtra("MSG", 0);
		indexActivityTag = intent.getIntExtra("IndexActivityTag",0);
		// 2 暂停 4 继续播放 时沿用当前位置
		if (!(msg == ToolUtils.PAUSE_MSG || msg == ToolUtils.CONTINUE_MSG)) {
			currentPlay = intent.getIntExtra("listPosition", 0);
			if (currentPlay < 0 || currentPlay > playList.size() - 1) {
				currentPlay = 0;
			}
		} else {
			if (currentPlay < 0 || currentPlay > playList.size() - 1) {
				currentPlay = 0;
			}
		}
		// Commands are ignored entirely when the playlist is empty.
		if(playList!=null&&playList.size()>0&&playList.size() - 1>=currentPlay){
			PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
			if (msg == ToolUtils.PLAY_MSG) {
				// 播放
				cancleCount();
				play(0);
			} else if (msg == ToolUtils.PAUSE_MSG) {
				// 暂停
				pause();
				XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() != null?getPlayingStory().getDataId():"");
			}else if (msg == 11) {
				//试听
				cancleCount();
				// Code 11 plays from the start then pauses at once, on a worker thread; because
				// preparation is asynchronous, PreparedListener sees isPause and pauses again
				// after starting.
				new Thread(){
					public void run() {
						play(0);
						pause();
					}
				}.start();

			}else if (msg == ToolUtils.STOP_MSG) {
				// 停止
				stop();
				XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() != null?getPlayingStory().getDataId():"");
			} else if (msg == ToolUtils.CONTINUE_MSG) {
				// 继续播放
				resume();
				XlogUtils.getInstance().storyResume(gllPlayService, getPlayingStory() != null?getPlayingStory().getDataId():"");
			} else if (msg == ToolUtils.PRIVIOUS_MSG) {
				// 上一首
				cancleCount();
				previousEndXlog();
				previous();
			} else if (msg == ToolUtils.NEXT_MSG) {
				// 下一首
				cancleCount();
				nextEndXlog();
				next();
			} else if (msg == ToolUtils.PROGRESS_CHANGE) {
				// 跳到指定进度播放
				resume();
				isPause = false;
				PLAY_CURRENT_TIME = currentTime = intent.getIntExtra("progress", -1);
				new Thread() {
					public void run() {
						play(PLAY_CURRENT_TIME);
					}

				}.start();
			}else if(msg == 8){
				// 获取时长和进度
				handler.sendEmptyMessage(1);
			}
		}

		// Returns the Service default start mode for every command that reaches this point.
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public void onCreate() {
		super.onCreate();
		gllPlayService = this;

		// The floating view is built before anything else, and createFloatView leaves it hidden.
		if(mFloatLayout==null){
			createFloatView();
		}


		mNM = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
            mStartForeground = GllPlayService2.class.getMethod("startForeground", mStartForegroundSignature);
            mStopForeground = GllPlayService2.class.getMethod("stopForeground", mStopForegroundSignature);
        } catch (NoSuchMethodException e) {
        	mStopForeground = null;
        	mStartForeground = null;
        }
		// A random request code keeps this PendingIntent from sharing an entry with other activity
		// PendingIntents of this app.
		contentIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), new Intent(this, GllPlayActivity.class), 0);

		application = (YBTApplication) getApplication();
		// The player is static, so the static helpers cleanList and timeFinish act on the one
		// owned by the live service.
		mediaPlayer = new MediaPlayer();
		cancleCount();
		gllReceiver = new GllReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverCommon.CTR_ACTION);
		filter.addAction(ReceiverCommon.GLL_NETWORK_DOWNLOAD_ACTION);
		filter.addAction(ReceiverCommon.GLL_NETWORK_PLAY_ACTION);
		filter.addAction(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON);
		filter.addAction(ReceiverCommon.GLL_SERVICE_DESTROY);
		filter.addAction(ReceiverCommon.GLL_SERVICE_STOP);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(gllReceiver, filter);
		regAudioFocus();

		// Runs when a story ends. The count step runs first, then the next story is chosen by
		// looping mode, and a pending NEEDSTOP pauses whatever was just started. With RECORD_COUNT
		// 3, the first two completions raise START_COUNT to 2 and 3, and the third matches it and
		// sets NEEDSTOP.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				PLAY_CURRENT_TIME = 0;

				if (DEFINE_TIME_TYPE == DEFINE_TIME_TYPE_COUNT) {
					if (START_COUNT == RECORD_COUNT) {
						// 结束完毕这个故事之后就需要将mediaPlayer暂停
						NEEDSTOP = 1;
					} else {
						START_COUNT++;
					}
					BroadcastUtils.sendBroadcast(GllPlayService2.this, ReceiverCommon.TIMING_SETTING_ACTION, null);
					
				}

				Log.i("chopin", "PLAY_LOOPING_STATUS="+PLAY_LOOPING_STATUS);
				XlogUtils.getInstance().storyNormalEnd(gllPlayService, getPlayingStory() == null?"":getPlayingStory().getDataId());
				// In order mode, running past the last story wraps to index 0, seeks to 0, sets
				// PLAY_CURRENT_TIME to -1 and plays the first story again.
				if (PLAY_LOOPING_STATUS == PLAY_LOOPING_ORDER) {
					// 顺序播放
					currentPlay++;
					if (currentPlay <= playList.size() - 1) {
						Intent intent = new Intent(ReceiverCommon.UPDATE_ACTION);
						intent.putExtra("current", currentPlay);
						sendBroadcast(intent);
						PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
						PLAY_CURRENT_TIME = 0;
						play(0);
					} else {
						PLAY_CURRENT_TIME = -1;
						mediaPlayer.seekTo(0);
						currentPlay = 0;
						Intent intent = new Intent(ReceiverCommon.UPDATE_ACTION);
						intent.putExtra("current", currentPlay);
						PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
						sendBroadcast(intent);
						play(0);
					}
				} else if (PLAY_LOOPING_STATUS == PLAY_LOOPING_ALL) {
					// 全部循环
					currentPlay++;
					if (currentPlay > playList.size() - 1) {
						currentPlay = 0;
					}
					Intent intent = new Intent(ReceiverCommon.UPDATE_ACTION);
					intent.putExtra("current", currentPlay);
					sendBroadcast(intent);
					PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
					play(0);
				} else if (PLAY_LOOPING_STATUS == PLAY_LOOPING_ONE) {
					// 单曲循环
					XlogUtils.getInstance().storyPlay(gllPlayService, getPlayingStory()==null ? "" : getPlayingStory().getDataId());
					// Calling start() after completion replays the same source from its beginning
					// without preparing it again.
					mediaPlayer.start();
				} else if (PLAY_LOOPING_STATUS == PLAY_NO_LOOPING) {
					// 不循环
				}

				// play(0) above only begins asynchronous preparation; pause() sets isPause, so
				// PreparedListener pauses the new story as soon as it is ready.
				if (NEEDSTOP == 1) {
					// 需要停止
					cancleCount();
					pause();
					XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() != null?getPlayingStory().getDataId():"");
				}
			}
		});

	}
	
	/**
	 * Builds the focus listener once and reuses it; play2 calls this again on every fresh source,
	 * so focus is requested for each new story.
	 */
	private void regAudioFocus() {

		if (mAudioFocusChangeListener == null) mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
			
			@Override
			public void onAudioFocusChange(int focusChange) {
				
				// Permanent and transient loss both pause only audio that is actually playing, and
				// they mark it with isAudioAutoFocus. Gain resumes only audio paused that way, so
				// a pause the user chose survives a focus gain.
				if(focusChange == AudioManager.AUDIOFOCUS_LOSS) {
					
					if(mediaPlayer != null && mediaPlayer.isPlaying()) {
						pause();	
						isAudioAutoFocus = true;
					}
				}else if(focusChange == AudioManager.AUDIOFOCUS_GAIN) {
					if(isAudioAutoFocus) {
						resume();
						isAudioAutoFocus = false;
					}

				}else if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
					if(mediaPlayer != null && mediaPlayer.isPlaying()) {
						pause();
						isAudioAutoFocus = true;		
					}
				}else if(focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
					if(isAudioAutoFocus) {
						resume();
						isAudioAutoFocus = false;
					}
							
				}
			}
		};
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	
	}


	private void unRegAudioFocus() {

		if(mAudioManager != null && mAudioFocusChangeListener != null) {
			mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
		}
	}


	
	// 因失去音频焦点而自动暂停时为true
	private boolean isAudioAutoFocus = false; 

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static player is nulled after release so the ticker and the static helpers see it as
		// gone.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// 取消注册音频焦点监听
		unRegAudioFocus();
		HttpProxyCacheUtil.getProxy().unregisterCacheListener(this);
		clearNotification();
		YBTApplication.isNetworkPlay = false;
		GllPlayService2.isPause = true;
		unregisterReceiver(gllReceiver);
		AlarmUtils.cancleMusicTime(this);

		// The overlay must be removed from the WindowManager explicitly, or it stays on screen
		// after the service is gone.
		if(mFloatLayout!=null){
			mWindowManager.removeView(mFloatLayout);
			mFloatLayout =null;
		}

		XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() == null ? "" : getPlayingStory().getDataId());
	}
	
	/**
	 * Gate before playback: play2 runs only on Wi-Fi, with the store-play switch on, with network
	 * play allowed, or when a cached file for the URL exists under the temp path. Otherwise
	 * playback pauses and GllNetworkPlayDialog opens; the GLL_NETWORK_PLAY_ACTION broadcast later
	 * calls back into this method.
	 */
	private void play(int str){
		boolean storePlaySwitch = SharePrefUtil.getStorePlaySwitch(gllPlayService);
		String url = getPlayingStory()== null ? "" : getPlayingStory().getAudiourl();
		String cacheFileName = ToolUtils.getCacheFileName(url);
		File audioFile = new File(ToolUtils.getTempPath(), cacheFileName);
		if (NetworkProber.isWifi(gllPlayService) || storePlaySwitch || YBTApplication.isNetworkPlay || audioFile.exists()) {
			play2(str);
		} else {
			pause();
			Intent intent = new Intent(gllPlayService, GllNetworkPlayDialog.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	/**
	 * 播放音频
	 * @param str 播放起始位置
	 */
	private void play2(int str) {
	    // A non-empty preference other than "0" hides the floating icon during playback; empty or
	    // "0" shows it.
	    String switchValue = SharePreTableUtil.selectSharePr(getApplicationContext(),"IS_GLLPLAY_TOP");
        if(!TextUtils.isEmpty(switchValue) && !"0".equals(switchValue)) {
            dismissFloatView();
        }else{
            showFloatView();
        }
		try {
			isPause = false;
			if(PLAY_MUSIC_PATH == null) {
				if(playList != null && playList.size()-1 >= currentPlay){
					PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
				}
			}

            // A start from zero is logged as a new play; a seek target is not.
            if(str <= 0) {
                XlogUtils.getInstance().storyPlay(gllPlayService, playList.get(currentPlay).getDataId());
            }
            StoryDbUtil.getInstance().installTiningStory(playList.get(currentPlay));
            SharePrefUtil.saveStoreLatelyTiningMark(true);
			// Remote addresses go through the cache proxy, with this service registered for cache
			// progress; local paths are used as they are.
			if(!FileUtils.isNativePath(PLAY_MUSIC_PATH)){
				HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
				proxy.registerCacheListener(gllPlayService, PLAY_MUSIC_PATH);
				PLAY_MUSIC_PATH = proxy.getProxyUrl(PLAY_MUSIC_PATH);
			}	
			showButtonNotify(playList.get(currentPlay));
			// A non-zero start seeks within the source already prepared, so no reset happens;
			// IS_SEEK_LOADING stays at 1 until the seek-complete listener clears it.
			if (str != 0) {
				mediaPlayer.seekTo(str);
				IS_SEEK_LOADING = 1;
				mediaPlayer.start();
			} else {
				// reset() returns the player to idle, which setDataSource requires before a new
				// source.
				mediaPlayer.reset();
				regAudioFocus();

				if (PLAY_MUSIC_PATH != null) {
					mediaPlayer.setDataSource(PLAY_MUSIC_PATH);
					if(PLAY_MUSIC_PATH.contains("http://")) {
						// With no network the source is set but never prepared, and the method
						// returns before the ticker is posted.
						if(!NetworkProber.isNetworkAvailable(this)){
							// 无网络，按播放完毕处理
							PLAY_CURRENT_TIME = -1;
							return ;
						}
					}
					mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
						@Override
						public void onSeekComplete(MediaPlayer arg0) {
							IS_SEEK_LOADING = 0;
						}
					});
					// 监听音频资源是否准备好
					mediaPlayer.setOnPreparedListener(new PreparedListener(str));
					// prepareAsync() returns at once. The listener set just above starts playback
					// when the source is ready.
					mediaPlayer.prepareAsync();
				}
			}
			// Starts the once-a-second ticker for either path.
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			// 播放出错
			Log.i("chopin", "出错了"+str);
			e.printStackTrace();
			// On any error the state falls back to paused, the icon is hidden and the notification
			// redrawn with a play button.
			isPause = true;
			dismissFloatView();
			showButtonNotify(getPlayingStory());
		}
	}
	
	/**
	 * 模拟service的销毁方法
	 */
	public void finishStoryService() {
		// Does what onDestroy does to the UI and the timer but keeps the service and player alive,
		// so playback can restart later.
		dismissFloatView();
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
		isPause = true;
		clearNotification();
		AlarmUtils.cancleMusicTime(gllPlayService);
		XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() == null ? "" : getPlayingStory().getDataId());
	}

	/**
	 * 暂停音频
	 */
	private void pause() {
		dismissFloatView();
		if(mediaPlayer != null&&mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
		isPause = true;

		// An empty list gives null, and showButtonNotify then returns without drawing.
		AllStory story = playList.isEmpty() ? null : playList.get((currentPlay>=0 && currentPlay<=playList.size()-1)? currentPlay:0);
		showButtonNotify(story);
	}

	/**
	 * 继续播放
	 */
	private void resume() {

		// Runs only when paused; a call while playing changes nothing.
		if (mediaPlayer != null && isPause) {
			mediaPlayer.start();
			AllStory story = null;

			isPause = false;
            String switchValue = SharePreTableUtil.selectSharePr(getApplicationContext(),"IS_GLLPLAY_TOP");
            if(!TextUtils.isEmpty(switchValue) && !"0".equals(switchValue)) {
                dismissFloatView();
            }else{
                showFloatView();
            }
			story = playList.get((currentPlay>=0 && currentPlay<=playList.size()-1)? currentPlay:0);
			showButtonNotify(story);
		}
	}
	
	/**
	 * 播放上一首
	 */
	private void previous(){
		// currentPlay and PLAY_MUSIC_PATH must already point at the target story; listeners of
		// UPDATE_ACTION receive that index.
		Intent intent = new Intent(ReceiverCommon.UPDATE_ACTION);
		intent.putExtra("current", currentPlay);
		sendBroadcast(intent);
		play(0);
	}
	
	private void next() {
		Intent intent = new Intent(ReceiverCommon.UPDATE_ACTION);
		intent.putExtra("current", currentPlay);
		sendBroadcast(intent);
		play(0);
	}
	
	private void stop() {
		if(mediaPlayer != null){
			isPause = true;
			// stop() is followed by prepareAsync so the player becomes usable again. The
			// PreparedListener still attached fires and, since isPause is true, pauses right after
			// starting.
			mediaPlayer.stop();
			try {
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				Log.i("chopin", "playservice stop()");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
		if (onCacheListener != null) {
			// 按缓存百分比换算成已缓存的播放时长
			double cacheProgress = mediaPlayer.getDuration() * (percentsAvailable / 100.0);
			onCacheListener.getCacheProgress((int) cacheProgress);
		}
	}
	
	// 广播接收
	public class GllReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Modes 0 to 3 map to the four looping constants; any other value keeps the current
			// mode.
			if (action.equals(ReceiverCommon.CTR_ACTION)) {
				int mode = intent.getIntExtra("control", -1);
				if (mode == 0) {
					// 顺序播放
					PLAY_LOOPING_STATUS = PLAY_LOOPING_ORDER;
				} else if (mode == 1) {
					// 单曲循环
					PLAY_LOOPING_STATUS = PLAY_LOOPING_ONE;
				} else if (mode == 2) {
					// 全部循环
					PLAY_LOOPING_STATUS = PLAY_LOOPING_ALL;
				} else if (mode == 3) {
					// 不循环
					PLAY_LOOPING_STATUS = PLAY_NO_LOOPING;
				}
			} else if(action.equals(ReceiverCommon.GLL_NETWORK_PLAY_ACTION)){
				play(0);
			}  else if (action.equals(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON)) {
				int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
				switch (buttonId) {
				case BUTTON_PALY_ID:
					Log.d(TAG, "播放/暂停");
					if(isPause){
						resume();
						
						XlogUtils.getInstance().storyResume(gllPlayService, getPlayingStory() != null?getPlayingStory().getDataId():"");
					}else{
						pause();
						XlogUtils.getInstance().storyPause(gllPlayService, getPlayingStory() != null?getPlayingStory().getDataId():"");
					}
					break;
				case BUTTON_NEXT_ID:
					Log.d(TAG, "下一曲");
				     // Next wraps from the last index to 0, and previous wraps from 0 to the last
				     // index; the path is updated before playing.
				     if(currentPlay == playList.size()-1){
				       currentPlay = 0;
				      }else {
				       currentPlay+=1;
				      }
					PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
					nextEndXlog();
					next();
					break;
				case BUTTON_PREV_ID:
					Log.d(TAG, "上一曲");
				     if(currentPlay == 0){
				       currentPlay = playList.size()-1;
				      }else {
				       currentPlay-=1;
				      }
				     PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
					 previousEndXlog();
					 previous();
					break;
				case BUTTON_CLEAN:
					Log.d(TAG, "清除");
					finishStoryService();
				default:
					break;
				}
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)){
				System.out.println("收到锁屏广播");
				// Only a story that is playing brings up LockScreenActivity when the screen turns
				// off.
				if(!isPause) {
					Intent intent2 = new Intent(gllPlayService,LockScreenActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent2);
				}
			} else if(action.equals(ReceiverCommon.GLL_SERVICE_DESTROY)){
				// Ends the service outright, which leads to onDestroy; GLL_SERVICE_STOP only stops
				// playback and clears the UI.
				stopSelf();
			} else if(action.equals(ReceiverCommon.GLL_SERVICE_STOP)){
				finishStoryService();
			}
		}
		
	}
	
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		/**
		 * Start offset captured when preparation began; it shadows the service field of the same
		 * name.
		 */
		private int currentTime;
		
		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Starts first and pauses afterwards when isPause is set, so a pause requested during
			// preparation still wins.
			mediaPlayer.start();
			// Only a fresh start from zero marks the story with setIsTining(1) and saves it; a
			// seek does not.
			if(currentTime <= 0) {
				if(PLAY_MUSIC_PATH == null && playList.size() > 0 && playList.size()-1>=currentPlay) {
					if(FileUtils.isNativePath(playList.get(currentPlay).getAudiourl())) {
						// 如果要播放的东西在本地
						PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
					}else {
						// 播放网络资源的地方
						PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
						HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
						proxy.registerCacheListener(gllPlayService, PLAY_MUSIC_PATH);
						PLAY_MUSIC_PATH = proxy.getProxyUrl(PLAY_MUSIC_PATH);
					}
				}
				
				playList.get(currentPlay).setIsTining(1);
				StoryDbUtil.getInstance().installTiningStory(playList.get(currentPlay));
			}
			if(isPause) {
				mediaPlayer.pause();
			}
			
			Intent intent = new Intent();
			intent.setAction(ReceiverCommon.MUSIC_DURATION);
			// Duration is read only here, so the ticker reports the last prepared story's length.
			duration = mediaPlayer.getDuration();
			intent.putExtra("duration", duration);
			intent.putExtra("msg", "show");
			sendBroadcast(intent);
		}
	}
	
	/**
	 * 获取正在播放的对象
	 */
	public static AllStory getPlayingStory () {
		// Returns null for an empty list or for an index outside 0..size-1, including the initial
		// -1.
		if(playList != null && playList.size() > 0 && playList.size()-1 >= currentPlay&&currentPlay>-1) {
			return playList.get(currentPlay);
		}
		
		return null;
	}
	
	/**
	 * 判断是否已经有故事在播放列表中了 如果有的话就不加了 没有就顶置
	 */
	public static void addPlayStory (AllStory story) {
		
		// A story counts as already present when its dataId or its name matches. The loop runs
		// over a copy of the list.
		boolean isCanAdd = true;
		
		List<AllStory>  copyList = new ArrayList<AllStory>();
		copyList.addAll(playList);
		for(AllStory allStory : copyList) {
			if(TextUtils.equals(allStory.getDataId(), story.getDataId()) || allStory.getName().equals(story.getName())) {
				isCanAdd = false;
				break;
			}
		}
		
		if(!isCanAdd) {
			// 播放列表里有了，不需要加了
			return;
		}
		
		// New stories go to the head, which shifts every existing index up by one; currentPlay is
		// left as it is.
		playList.add(0, story);
	}

	/**
	 * 设置播放的次数
	 * 
	 * @param: @param count 播放多少次
	 */
	public static void setCount(int count) {
		// 需要计数
		DEFINE_TIME_TYPE = DEFINE_TIME_TYPE_COUNT;
		// 初始需要停止状态为0
		NEEDSTOP = 0;
		// 初始计数为1
		START_COUNT = 1;
		// 记录需要播放的次数
		RECORD_COUNT = count;
	}

	/**
	 * 取消定时器
	 * 
	 * @param:
	 */
	public static void cancleCount() {
		// Returns to untimed play and also clears the seek-loading flag, so the ticker stops
		// forcing "show".
		DEFINE_TIME_TYPE = 0;
		NEEDSTOP = 0;
		START_COUNT = 1;
		RECORD_COUNT = 0;
		IS_SEEK_LOADING = 0;
	}

	/**
	 * 定时播放
	 */
	public static void setCountTime() {
		// Switches to timed mode; timeFinish then acts only while this mode is set.
		DEFINE_TIME_TYPE = DEFINE_TIME_TYPE_TIME;
		NEEDSTOP = 0;
		START_COUNT = 1;
		RECORD_COUNT = 0;
	}

	/**
	 * 定时播放完成
	 */
	public static void timeFinish() {
		// Does nothing unless timed mode is active. Otherwise it pauses directly, without the
		// notification refresh done by pause(), and saves timing type 0.
		if (DEFINE_TIME_TYPE == DEFINE_TIME_TYPE_TIME) {
			NEEDSTOP = 1;
			START_COUNT = 1;
			RECORD_COUNT = 0;
			cancleCount();
			dismissFloatView();
			if(mediaPlayer != null && mediaPlayer.isPlaying()){
				mediaPlayer.pause();
			}
			isPause = true;
			SharePrefUtil.saveGllPlayTimingType(gllPlayService, 0, 0L);
		}
	}
	
	/**
	 * 返回在播放列表中的集合位置
	 */
	public static int getStoryIndex(AllStory allStory) {
		// Matches by dataId or by name; when nothing matches it returns 0, which looks the same as
		// a match at the first index.
		int index = 0;
		for(int i = 0; i < playList.size(); i++) {
			if(allStory.getDataId() == playList.get(i).getDataId() || allStory.getName().equals(playList.get(i).getName())) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 返回在播放列表中的集合位置
	 */
	public static int getStoryIndexBuyType(AllStory allStory,YBTApplication application) {
		// Uses the same matching and the same 0 fallback as getStoryIndex.
		int index = 0;
		for(int i = 0; i < playList.size(); i++) {
			if(allStory.getDataId() == playList.get(i).getDataId() || allStory.getName().equals(playList.get(i).getName())) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	private int msg ;
	/**
	 * 停止前台服务并结束自身
	 */
	public void stops() {
		// stopSelf ends the service through onDestroy after the foreground calls.
		startForeground(0, notification);
		stopForeground(true);
		stopSelf();
	}
	
	/**
	 * 清空播放列表
	 */
	public static void cleanList() {
		// The player is stopped and its prepared listener removed before a blocking prepare(), so
		// no start follows; if that fails the player is reset to idle.
		playList.clear();
		if(mediaPlayer!=null) {
			try{
				mediaPlayer.stop();
				mediaPlayer.setOnPreparedListener(null);
				mediaPlayer.prepare();
			}catch(Exception e) {
				e.printStackTrace();
				mediaPlayer.reset();
			}
		}
	}

	/**
	 * Runs after currentPlay has moved forward and logs the story before it, wrapping at the
	 * start: with 5 stories and currentPlay 0 it logs index 4.
	 */
	private void nextEndXlog() {
		int indexOfPlaying = currentPlay;
		if (indexOfPlaying == 0) {
			indexOfPlaying = playList.size();
		}
		indexOfPlaying = indexOfPlaying - 1;

		AllStory story = null;

		// 代表列表中为空了
		if (playList.size() == 0) {
			story = null;
		}else {
			story = playList.get(indexOfPlaying);
		}

		if(story != null) {
			XlogUtils.getInstance().storyNextEnd(gllPlayService, story.getDataId());
		}
	}

	/**
	 * Runs after currentPlay has moved back and logs the story after it: with 5 stories and
	 * currentPlay 4 it logs index 0.
	 */
	private void previousEndXlog() {
		int indexOfPlaying = currentPlay;
		if (indexOfPlaying == playList.size()-1) {
			indexOfPlaying = 0;
		} else {
			indexOfPlaying = indexOfPlaying + 1;
		}

		AllStory story = null;

		// 代表列表中为空了
		if (playList.size() == 0) {
			story = null;
		}else {
			story = playList.get(indexOfPlaying);
		}

		if(story != null) {
			XlogUtils.getInstance().storyPreviousEnd(gllPlayService, story.getDataId());
		}
	}

	/**
	 * 自定义通知栏
	 */
	public void showButtonNotify(AllStory vo) {
		// A null story means nothing is drawn and any existing notification is left as it was.
		if(vo == null) {
			return ;
		}

		RemoteViews views;
		NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
		views = new RemoteViews(getPackageName(), R.layout.notification_gll_story_view);
		
		// The icon is a locally cached bitmap for the image URL; an empty URL uses the error
		// drawable.
		if(vo.getImgurl() != null && !vo.getImgurl().equals("")) {
			views.setImageViewBitmap(R.id.custom_song_icon, getImageBitmap(vo.getImgurl()));
		} else {
			views.setImageViewResource(R.id.custom_song_icon, R.drawable.story_loading_error);
		}

		views.setTextViewText(R.id.tv_custom_song_name, vo == null ? "" : vo.getName());

		// When SystemUtils.getVersion returns 9 or less the control buttons are hidden; otherwise
		// the play button shows play while paused and pause while playing.
		if(SystemUtils.getVersion(gllPlayService) <= 9) {
			// 隐藏播放按钮
			views.setViewVisibility(R.id.ll_custom_button, View.GONE);
		}else {
			views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
			if(isPause) {
				views.setImageViewResource(R.id.btn_custom_play, R.drawable.ic_gll_play_ing_lock_btn);
			}else {
				views.setImageViewResource(R.id.btn_custom_play, R.drawable.ic_gll_play_pause_lock_btn);
			}
		}

		// One Intent is reused for all four buttons. The differing request codes keep the four
		// PendingIntents apart, and FLAG_UPDATE_CURRENT puts each one's extra in place.
		Intent buttonIntent = new Intent(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON);

		//上一首按钮
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);
		//这里加了广播，所及INTENT的必须用getBroadcast方法
		PendingIntent intent_prev = PendingIntent.getBroadcast(this, BUTTON_PREV_ID, buttonIntent,  PendingIntent.FLAG_UPDATE_CURRENT);	
		views.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);		

		//播放/暂停  按钮
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);
		PendingIntent intent_paly = PendingIntent.getBroadcast(this, BUTTON_PALY_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);		
		views.setOnClickPendingIntent(R.id.btn_custom_play, intent_paly);

		//下一首 按钮
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);
		PendingIntent intent_next = PendingIntent.getBroadcast(this, BUTTON_NEXT_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);		
		views.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);	
		
		//关闭通知栏
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLEAN);
		PendingIntent intent_clean = PendingIntent.getBroadcast(this, BUTTON_CLEAN, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);		
		views.setOnClickPendingIntent(R.id.clean, intent_clean);
		
		builder.setContent(views)
				.setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis())
				.setTicker(vo != null ? vo.getName() : "")
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(true)
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.icon_logo);
		
		Notification noti=builder.build();
		// Assigning flags replaces every flag the builder set, auto-cancel included, and leaves
		// only the ongoing flag.
		noti.flags=Notification.FLAG_ONGOING_EVENT;
		// Id 200 is shared with clearNotification, so every refresh replaces the same
		// notification.
		mNM.notify(200, noti);
	}
	
	/**
	 * 清除notification
	 */
	private void clearNotification() {
		if(mNM != null) {
			mNM.cancel(200);
		}
	}
	
	/**
	 * 根据路径获取本地图片的bitmap
	 */
	private Bitmap getImageBitmap(String imgId) {
		// Looks up the image URL's cache path and decodes the local file found there.
		return ImageUtil.getLoacalBitmap(ImageUtil.frescoImageCachePath(imgId));
	}

	/**
	 * 浮动窗口代码区域
	 */
	private static WindowManager mWindowManager;
	private static WindowManager.LayoutParams wmParams;
	private static LinearLayout mFloatLayout;
	private static ImageView mFloatView;

	private void createFloatView(){
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Window type depends on API level: Android 8 and up need TYPE_APPLICATION_OVERLAY, 7.x
		// uses TYPE_SYSTEM_ALERT, and older versions use TYPE_PHONE when the overlay permission is
		// granted, else TYPE_TOAST.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//android8.0使用TYPE_APPLICATION_OVERLAY
			} else {
				wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//7 及以下。。
			}
		}else {
			String pkgName = getPackageName();
			int result = getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, pkgName);
			boolean checkPermission = result == PackageManager.PERMISSION_GRANTED;
			if(checkPermission){  //6
				wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			}else {
				wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}
		}

		wmParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so keys and focus keep going to the app underneath.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;

		// Starts near the bottom-right: 40 dp in from the right edge and 140 dp up from the
		// bottom.
		wmParams.x = SysUtils.getScreenWidth(this) - Utils.dipToPx(this, 40);
		wmParams.y = SysUtils.GetScreenHight(this) - Utils.dipToPx(this, 140);
		// 设置悬浮窗口长宽数据
		wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		initFloatWindow();
		mFloatView.setOnTouchListener(new View.OnTouchListener() {
			int firstX = 0;
			int secondX = 0;
			boolean isClick;
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only horizontal travel decides between drag and click. ACTION_DOWN returns false
				// so the click listener can still fire, and a move or up more than 5 px from the
				// down point consumes the event. Down at x 100 and up at 103 is a click; up at 110
				// is a drag.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isClick = false;
						firstX = (int) event.getRawX();
						return false;
					case MotionEvent.ACTION_MOVE:
						isClick = true;
						// Centres the icon under the finger, raised by 75 px; the measured size
						// comes from the measure pass in initFloatWindow.
						wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
						wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2-75;
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);
						secondX = (int) event.getRawX();
						return Math.abs(secondX - firstX)>5;
					case MotionEvent.ACTION_UP:
						// 移动超过5像素时消费事件，不当作点击
						secondX = (int) event.getRawX();
						return Math.abs(secondX - firstX)>5;
					default:
						return false;
				}
			}
		});

		// 点击悬浮图标，打开播放页
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GllPlayActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

			}
		});

		mFloatView.setBackgroundResource(R.drawable.story_windows_menu_anim);
		floatViewAnimaition = (AnimationDrawable) mFloatView.getBackground();
		floatViewAnimaition.start();
		// Built and animated but hidden; play2 and resume decide whether it shows.
		dismissFloatView();
	}

	// 初始化悬浮窗视图并添加到窗口
	private static void initFloatWindow(){
		// Needs gllPlayService, mWindowManager and wmParams to be set already, which
		// createFloatView does first.
		mFloatLayout = (LinearLayout) LayoutInflater.from(gllPlayService).inflate(R.layout.story_window_menu, null);
		//添加mFloatLayout
		mWindowManager.addView(mFloatLayout, wmParams);
		mFloatView = (ImageView) mFloatLayout.findViewById(R.id.alert_window_imagebtn);
		// Measures with unspecified bounds so the drag code has a measured size before the first
		// layout.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
	}

	public static void showFloatView(){
		// Shows and hides by posting to floatViewHandler instead of changing the view directly,
		// because play2 also runs on worker threads.
		floatViewHandler.sendEmptyMessage(1);
	}

	public static void dismissFloatView(){
		floatViewHandler.sendEmptyMessage(2);
	}

	public void playFloatViewAnimaition() {
		if(floatViewAnimaition != null && !floatViewAnimaition.isRunning()) {
			floatViewAnimaition.start();
		}
	}

	public void stopFloatViewAnimaition() {
		if(floatViewAnimaition != null && floatViewAnimaition.isRunning()) {
			floatViewAnimaition.stop();
		}
	}

	/**
	 * 显示／隐藏浮动窗体
	 */
	private static Handler floatViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Showing is skipped when isPause is set at the time the message is handled.
					// The layout is rebuilt when it has been removed, for example after onDestroy.
					if (!isPause) {
						if (mFloatLayout == null) {
							initFloatWindow();
						}
						mFloatLayout.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					if (mFloatLayout != null) {
						mFloatLayout.setVisibility(View.GONE);
					}
					break;
			}
		}
	};
}
