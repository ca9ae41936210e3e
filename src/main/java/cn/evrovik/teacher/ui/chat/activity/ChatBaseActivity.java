/*
 * Implements a chat screen's shared behaviour: the input bar with its text, emote and plus panels,
 * hold-to-talk voice recording, picking or capturing images and video, one-shot location,
 * resending failed messages, favoriting and forwarding to a class zone. The chat kind held in
 * selectPicReturn ("1" single, "2" group, "3" parent-child) picks which message table is updated
 * and which request class is built. Views are bound in bindController, which must run before
 * setListener, initDatas and setDatas because those use the views. Media results come back through
 * onActivityResult, usually via an image browse page under request code 4, and end in sendImage or
 * sendVideo. Network replies are matched to their requests by call id in onSuccessResult and
 * onFailResult. sendVoiceMessage, sendLocation, sendVideo and refreshList are empty here, so
 * nothing is sent or redrawn unless they are overridden.
 */
package cn.evrovik.teacher.ui.chat.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.adapter.ChatAdapter;
import cn.evrovik.teacher.ui.chat.adapter.ChatPlusGridViewAdapter;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.SoundMeter;
import cn.evrovik.teacher.ui.chat.db.ChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.QinziMessageTable;
import cn.evrovik.teacher.ui.chat.db.QunChatMessageTable;
import cn.evrovik.teacher.ui.chat.network.TestYBT_SendMessageRequest;
import cn.evrovik.teacher.ui.chat.network.TestYBT_SendQunMessageRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_FirstParentsSendMessageRequest;
import cn.evrovik.teacher.ui.chat.utils.ChatListView;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.chat.utils.VoiceUtil;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.login.bean.UserBean;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.ui.main.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.main.utils.ReadPhoneBookThread;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.map.MyLocationListenner;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives edit-text changes through TextWatcher and location fixes through BDLocationListener.
 * Voice recording is driven by the activity's own onTouchEvent, which only sees touches that no
 * view consumed.
 */
public class ChatBaseActivity extends BaseActivity implements View.OnClickListener
		, TextWatcher,BDLocationListener {

	/**
	 * Appended to either external storage or the app cache directory. getCamaraCacheFile and
	 * getCamaraCacheFileUrl both use it, so they always yield the same path.
	 */
	private static final String AVATAR_CAMARA_CACHE_NAME = File.separator + "ybt_camara_cache";
	/**
	 * Request code for TackPictureNoEdit; onActivityResult sends its result to onCropSucceed with
	 * the cache file.
	 */
	private static final int REQUEST_CAMERA_NOEDIT = 903;
	public ChatListView mClvList;
	protected List<ChatMessageBean> mMessages = new ArrayList<ChatMessageBean>();
	protected ChatAdapter mAdapter;
	protected EmoticonsEditText mEetTextDitorEditer;
	protected ImageButton mIbTextDitorEmote;
	protected ImageButton mIbTextDitorKeyBoard;
	protected ImageButton mIbTextDitorPlus;
	protected ImageButton mBtnTextDitorSend;
	protected EmoteInputView mInputView;
	protected GridView chatplusgrid;
	protected ChatPlusGridViewAdapter chatplusapapter;
	protected LinearLayout chat_layout_editor;
	private ImageButton mIvTextDitorAudio;
	protected PhoneBookItemBean phoneBookItemBean;
	protected UserBean user;
	private LinearLayout del_re;
	/**
	 * Recording state for onTouchEvent: 1 is idle and 2 is recording. DOWN only starts a recording
	 * at 1, MOVE and UP only act at 2, and onDestroy stops the recorder while it is 2.
	 */
	private int flag = 1;
	/**
	 * Main-thread handler for the delayed hint swaps and the repeating amplitude poll; stop()
	 * removes the poll from it.
	 */
	private Handler mHandler = new Handler();
	private String voiceName;
	/**
	 * Millisecond timestamps taken at DOWN and UP. Their difference, divided by 1000 with integer
	 * division, gives the whole-second duration.
	 */
	private long startVoiceT, endVoiceT;
	private RelativeLayout btnaudiopress;
	private RelativeLayout btnkeyboard;
	private LinearLayout voice_rcd_hint_rcding;
	private LinearLayout voice_rcd_hint_loading;
	private RelativeLayout voice_rcd_hint_tooshort;
	private SoundMeter mSensor;
	private View rcChat_popup;
	private ImageView volume;
	private TextView textnotice;
	/**
	 * Set while the "too short" hint is showing, so the delayed swap posted at DOWN does not
	 * replace it with the recording hint.
	 */
	private boolean isShosrt = false;
	protected BaseApplication mApplication;
	protected String draft;
	/**
	 * Set from PhotoUtils.takePicture; onActivityResult case 1 reads it and then clears it.
	 */
	protected String mCameraImagePath;
	/**
	 * Call ids passed to requests and checked in onSuccessResult and onFailResult to tell the
	 * replies apart.
	 */
	protected final int CallId_UpLoadVoice = 98, CallId_UpLoadPic = 99, CallId_Favor = 100, CallId_UpLoadVideo = 102;
	protected final int CallId_ClassUnitList = 101;
	/**
	 * Milliseconds between amplitude reads in mPollTask.
	 */
	private static final int POLL_INTERVAL = 300;
	/**
	 * True only after the audio button switches to voice mode with permission granted. While
	 * false, onTouchEvent consumes every event without recording.
	 */
	private boolean audioParentsTouchEventsFlag = false;
	protected LinearLayout layout_custommenu, ll_model_chat, ll_model_gh;
	protected RelativeLayout ly_back;
	protected ImageButton bt_back,bt_right,bt_logo;
	protected TextView tv_title;
	protected ImageView btn_gh_togh, btn_gh_tochat;

	// 定位相关
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner(this);
	/**
	 * Static and not final. REQUEST_CODE_CHAT_MESSAGE is the call id given to every send-message
	 * request in reSendMessage.
	 */
	protected static int REQUEST_CODE_CHAT_MESSAGE = 0,REQUEST_CODE_UNREADMESSAGE = 1;
	/**
	 * Chat kind: "1", "2" and "3" are handled by the DB and resend code, and "4" is also checked
	 * by setDatas and favor. It is null here; reSendMessage, updateVoiceReadState and
	 * toImageActivity call equals on it, so it must be set before they run.
	 */
	protected String selectPicReturn = null;
	protected ChatMessageBean transmitChatBean;
	protected boolean transmitFlag = false;
	protected String parentId = null;
	protected String cometype = "";
	/**
	 * MESSAGE_TYPE value used in setDatas when the chat kind is group.
	 */
	protected String quntype = null;
	/**
	 * Written by sendImage with ImageUtil.getimage's result, and by result case 4 with the browse
	 * page's returned path.
	 */
	protected String finalPath = null;
	/**
	 * Request code for the multi-image picker opened by onSelectPic.
	 */
	public final int request_selectPic = 8;
	
	public String PicImgTag = "ChatPicImgTag";

	// 点击输入框时收起加号面板和表情面板
	private View.OnTouchListener edittextTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (chatplusgrid.isShown()) {
				chatplusgrid.setVisibility(View.GONE);
			}
			if (mInputView.isShown()) {
				mInputView.setVisibility(View.GONE);
			}
			return false;
		}
	};

	// 触摸消息列表时收起键盘、加号面板和表情面板
	private View.OnTouchListener listOtcl = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideKeyBoard(v);
			if (chatplusgrid.isShown()) {
				chatplusgrid.setVisibility(View.GONE);
			}
			if (mInputView.isShown()) {
				mInputView.setVisibility(View.GONE);
			}
			return false;
		}
	};

	// 按下录音按钮时记录时间并停止正在播放的语音
	private View.OnTouchListener btnaudiopressotcl = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			SharePrefUtil.saveString(ChatBaseActivity.this, "voiceFlag", String.valueOf(System.currentTimeMillis()));
			if (VoiceUtil.getMMediaPlayer().isPlaying()) {
				VoiceUtil.getMMediaPlayer().stop();
			}
			return false;
		}
	};

	/**
	 * Grid positions 0 to 3 map to the actions named in the case comments; other positions do
	 * nothing.
	 */
	protected AdapterView.OnItemClickListener chatplusoicl = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (position) {
			case 0: // 选择图片
				onSelectPic();
				chatplusgrid.setVisibility(View.GONE);
				break;
			case 1: // 拍照
				// The permission callback runs later. The panel is hidden only when access is
				// granted, and the returned path waits in mCameraImagePath for the camera result.
				PermissionsUtil.openCameraPermissions(activity, granted -> {
					if (granted) {
						mCameraImagePath = PhotoUtils.takePicture(ChatBaseActivity.this);
						chatplusgrid.setVisibility(View.GONE);
					}
				});
				break;
			case 2: // 录制视频
				PermissionsUtil.openVideoPermissions(activity, granted -> {
					if (granted) {
						chatplusgrid.setVisibility(View.GONE);
						onSelectVideo();
					}
				});
				break;
			case 3: // 发送位置
				// Unlike the camera and video cells, this cell hides the panel before asking for
				// permission, so it closes even if access is denied.
				chatplusgrid.setVisibility(View.GONE);
				// All three permissions are requested together; initLocation runs only if the
				// callback reports a grant.
				String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION",
						"android.permission.ACCESS_FINE_LOCATION",
						"android.permission.READ_PHONE_STATE"};
				PermissionsUtil.openPermissions(activity, permissions, granted -> {
					if (granted) {
						initLocation();
					}
				});
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_chat);
	}

	@Override
	public void bindController() {
		// Every widget used by the listeners and handlers is looked up here. Calling them before
		// this method leaves the fields null.
		mClvList = (ChatListView) findViewById(R.id.chat_clv_list);
		mEetTextDitorEditer = (EmoticonsEditText) findViewById(R.id.chat_textditor_eet_editer);
		mInputView = (EmoteInputView) findViewById(R.id.chat_eiv_inputview);
		mIbTextDitorEmote = (ImageButton) findViewById(R.id.chat_textditor_ib_emote);
		mIbTextDitorKeyBoard = (ImageButton) findViewById(R.id.chat_textditor_ib_keyboard);
		chatplusgrid = (GridView) findViewById(R.id.chatplusgrid);
		mIbTextDitorPlus = (ImageButton) findViewById(R.id.chat_textditor_ib_plus);
		mBtnTextDitorSend = (ImageButton) findViewById(R.id.chat_textditor_btn_send);
		mIvTextDitorAudio = (ImageButton) findViewById(R.id.chat_textditor_iv_audio);
		btnaudiopress = (RelativeLayout) findViewById(R.id.btnaudiopress);
		btnkeyboard = (RelativeLayout) findViewById(R.id.btnkeyboard);
		del_re = (LinearLayout) findViewById(R.id.del_re);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_tooshort = (RelativeLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		// SoundMeter is a shared singleton, so start and stop here act on the same recorder
		// instance used elsewhere.
		mSensor = SoundMeter.getInstance();
		rcChat_popup = findViewById(R.id.rcChat_popup);
		volume = (ImageView) findViewById(R.id.volume);
		textnotice = (TextView) findViewById(R.id.textnotice);
		ly_back=(RelativeLayout)findViewById(R.id.back_area);
		bt_back=(ImageButton)findViewById(R.id.btn_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		bt_right=(ImageButton)findViewById(R.id.btn_right);
		// The right title button is always shown for chat screens.
		bt_right.setVisibility(View.VISIBLE);
		bt_logo=(ImageButton)findViewById(R.id.btn_logo);
		btn_gh_togh = (ImageView)findViewById(R.id.btn_gh_togh);
		btn_gh_tochat = (ImageView)findViewById(R.id.btn_gh_tochat);
		layout_custommenu = (LinearLayout)findViewById(R.id.layout_custommenu);
		ll_model_chat = (LinearLayout)findViewById(R.id.ll_model_chat);
		ll_model_gh = (LinearLayout)findViewById(R.id.ll_model_gh);
		chat_layout_editor = (LinearLayout)findViewById(R.id.chat_layout_editor);
		miandarao_laba_icon = (ImageView)findViewById(R.id.miandarao_laba_icon);
	}

	@Override
	public void setListener() {
		// The audio press area gets only a touch listener. The recording itself is handled in
		// onTouchEvent, not here.
		mClvList.setOnTouchListener(listOtcl);
		mIbTextDitorEmote.setOnClickListener(this);
		mIbTextDitorPlus.setOnClickListener(this);
		mIvTextDitorAudio.setOnClickListener(this);
		mIbTextDitorKeyBoard.setOnClickListener(this);
		mBtnTextDitorSend.setOnClickListener(this);
		chatplusgrid.setOnItemClickListener(chatplusoicl);
		btnaudiopress.setOnTouchListener(btnaudiopressotcl);
		mEetTextDitorEditer.setOnTouchListener(edittextTouchListener);
		
	}

	@Override
	public void onClick(final View view) {
		// Both branches hide the soft keyboard and differ only in whether the emote panel ends up
		// shown or hidden. requestFocus keeps the edit text as the target of emote input.
		if (view.equals(mIbTextDitorEmote)) {
			audioParentsTouchEventsFlag = false;
			chatplusgrid.setVisibility(View.GONE);
			mEetTextDitorEditer.requestFocus();
			if (mInputView.isShown()) {
				hideKeyBoard(view);
				mInputView.setVisibility(View.GONE);
			} else {
				hideKeyBoard(view);
				mInputView.setVisibility(View.VISIBLE);
			}
		} else if (view.equals(mIbTextDitorPlus)) {
			audioParentsTouchEventsFlag = false;
			if (mInputView.isShown()) {
				mInputView.setVisibility(View.GONE);
			}
			if (!chatplusgrid.isShown()) {
				chatplusgrid.setVisibility(View.VISIBLE);
			}
			hideKeyBoard(view);
			mIbTextDitorKeyBoard.setVisibility(View.GONE);
			mIvTextDitorAudio.setVisibility(View.VISIBLE);
			btnaudiopress.setVisibility(View.GONE);
			btnkeyboard.setVisibility(View.VISIBLE);
		} else if (view.equals(mIvTextDitorAudio)) {
			// Voice mode is entered only inside the permission callback. Setting
			// audioParentsTouchEventsFlag is what lets onTouchEvent start recordings.
			PermissionsUtil.openAudioPermissions(activity, granted -> {
				if (granted) {
					hideKeyBoard(view);
					audioParentsTouchEventsFlag = true;
					mIbTextDitorKeyBoard.setVisibility(View.VISIBLE);
					mIvTextDitorAudio.setVisibility(View.GONE);
					btnaudiopress.setVisibility(View.VISIBLE);
					btnkeyboard.setVisibility(View.GONE);
					if (chatplusgrid.isShown()) {
						chatplusgrid.setVisibility(View.GONE);
					}
					if (mInputView.isShown()) {
						mInputView.setVisibility(View.GONE);
					}
				}
			});
		} else if (view.equals(mIbTextDitorKeyBoard)) {
			audioParentsTouchEventsFlag = false;
			mIbTextDitorKeyBoard.setVisibility(View.GONE);
			mIvTextDitorAudio.setVisibility(View.VISIBLE);
			btnaudiopress.setVisibility(View.GONE);
			btnkeyboard.setVisibility(View.VISIBLE);
			if (chatplusgrid.isShown()) {
				chatplusgrid.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside voice mode the event is consumed at once and super is never reached.
		if(!audioParentsTouchEventsFlag){
			return true;
		}
		// Window positions of the press area and delete area are compared directly with the
		// event's x and y.
		int[] location = new int[2];
		btnaudiopress.getLocationInWindow(location);
		int btn_rc_Y = location[1];
		int btn_rc_X = location[0];
		int[] del_location = new int[2];
		del_re.getLocationInWindow(del_location);
		int del_Y = del_location[1];
		int del_x = del_location[0];
		// A new recording starts only from the idle state, so a second DOWN during a recording is
		// ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
			btnaudiopress.setBackgroundResource(R.drawable.send_btn_press);
			// Without external storage the method returns before recording, leaving flag at 1.
			if (!Environment.getExternalStorageDirectory().exists()) {
				Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
				return false;
			}
			System.out.println("2");
			// Only the top-left corner is checked, so any point below the button's top and right
			// of its left edge counts. Example: with the button at (0, 1700), a touch at (500,
			// 1750) starts recording.
			if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {// 判断手势按下的位置是否是语音录制按钮的范围内
				System.out.println("3");
				rcChat_popup.setVisibility(View.VISIBLE);
				voice_rcd_hint_loading.setVisibility(View.VISIBLE);
				voice_rcd_hint_rcding.setVisibility(View.GONE);
				voice_rcd_hint_tooshort.setVisibility(View.GONE);
				// After 300 ms the loading hint becomes the recording hint, unless a too-short
				// release has already set isShosrt.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						if (!isShosrt) {
							voice_rcd_hint_loading.setVisibility(View.GONE);
							voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
						}
					}
				}, 300);
				del_re.setVisibility(View.GONE);
				startVoiceT = System.currentTimeMillis();
				// The file name is the start timestamp plus ".amr". It is later resolved against
				// CommonUtil.getSendVoicePath() when deleting.
				voiceName = startVoiceT + ".amr";
				voiceRecordingFlag = true;
				// The countdown timer is armed before the recorder starts; timerVoice resets
				// timeLeft to 10 for this recording.
				timerVoice();
				start(voiceName);
				flag = 2;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && flag == 2) {// 滑动手指时
			// Moving above the button's top switches the hint to "release to cancel". Below it,
			// the hint is reset only while timeLeft is still 10, so the countdown text is not
			// overwritten.
			if (event.getY() < btn_rc_Y) {// 上滑手指取消发送
				textnotice.setText("松开取消发送");
			} else {
				if(timeLeft == 10){
					textnotice.setText("上滑取消发送");
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {
			System.out.println("4");
			btnaudiopress.setBackgroundResource(R.drawable.send_btn_normal);
			// A release inside the delete area's bounds discards the recording: it stops the
			// recorder and timer, clears pending countdown messages and removes the file.
			if (event.getY() >= del_Y
					&& event.getY() <= del_Y + del_re.getHeight()
					&& event.getX() >= del_x
					&& event.getX() <= del_x + del_re.getWidth()) {
				rcChat_popup.setVisibility(View.GONE);
				del_re.setVisibility(View.GONE);
				stop();
				flag = 1;
				voiceRecordingFlag = false;
				timer.cancel();
				voiceHandler.removeMessages(2);
				File file = new File(CommonUtil.getSendVoicePath() + voiceName);
				if (file.exists()) {
					file.delete();
				}
			} else {
				voice_rcd_hint_rcding.setVisibility(View.GONE);
				endVoiceT = System.currentTimeMillis();
				flag = 1;
				voiceRecordingFlag = false;
				timer.cancel();
				voiceHandler.removeMessages(2);
				// Whole seconds, truncated. Example: 1999 ms gives 1 and is treated as too short;
				// 2000 ms gives 2 and is sent.
				int time = (int) ((endVoiceT - startVoiceT) / 1000);
				// From about 60 s (a 50 s timer delay plus ten 1 s countdown steps),
				// voiceHandler's else branch has already called stop(), so only shorter recordings
				// stop here.
				if (time < 60)
					stop();
				// One second or less shows the too-short hint for 500 ms, then hides the popup and
				// clears isShosrt. The method returns without sending.
				if (time <= 1 ) {
					isShosrt = true;
					voice_rcd_hint_loading.setVisibility(View.GONE);
					voice_rcd_hint_rcding.setVisibility(View.GONE);
					voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
					mHandler.postDelayed(new Runnable() {
						public void run() {
							voice_rcd_hint_tooshort.setVisibility(View.GONE);
							rcChat_popup.setVisibility(View.GONE);
							isShosrt = false;
						}
					}, 500);
					return false;
				}
				// Releasing above the button's top cancels the message and deletes the recorded
				// file.
				if (event.getY() < btn_rc_Y) {// 放开手指，取消发送语音
					rcChat_popup.setVisibility(View.GONE);
					File file = new File(CommonUtil.getSendVoicePath() + voiceName);
					if (file.exists()) {
						file.delete();
					}
				} else {
					// Clamped to 60 seconds. Example: time 62 is sent as 60.
					sendVoiceMessage(time > 60?60:time, voiceName);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * True from a recording's DOWN until its UP or delete-area release; the timer task and
	 * voiceHandler stop counting when it is false.
	 */
	private boolean voiceRecordingFlag = false;
	/**
	 * Seconds left in the final countdown, shown once the 50 s timer fires.
	 */
	private int timeLeft = 10;
	private Timer timer = new Timer();

	protected void timerVoice() {
		// A cancelled java.util.Timer cannot schedule new tasks, so the old one is cancelled and
		// replaced on each recording.
		timer.cancel();
		timer = new Timer();
		timeLeft = 10;
		// Runs on the timer thread after 50000 ms and only posts message 2, so all UI changes
		// happen on voiceHandler's thread.
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (voiceRecordingFlag) {
					voiceHandler.sendEmptyMessage(2);
				}
			}
		}, 50000);
	}

	/**
	 * Each message 2 lowers timeLeft by one, shows it, and re-posts itself one second later.
	 * Example: the first message turns 10 into 9. At 0, or once recording has ended, it shows
	 * "release to send" and stops the recorder.
	 */
	protected Handler voiceHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 2){
				if (voiceRecordingFlag && timeLeft >= 1) {
					timeLeft--;
					textnotice.setText("还可以说"+timeLeft+"秒");
					voiceHandler.sendEmptyMessageDelayed(2, 1000);
				} else{
					textnotice.setText("松开发送");
					stop();
				}
			}
		};
	};
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	/**
	 * Reads the amplitude, updates the volume image and re-posts itself every POLL_INTERVAL ms
	 * until stop() removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSensor.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);

		}
	};

	/**
	 * Receives the duration already clamped to at most 60 seconds and the file name relative to
	 * the voice send directory.
	 */
	protected void sendVoiceMessage(int time, String voiceaName) {
	}

	/**
	 * Polling is first scheduled one interval after recording starts.
	 */
	private void start(String name) {
		mSensor.start(name, 0);

		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	/**
	 * Both runnables are removed before the sensor stops, so no poll reads a stopped recorder. The
	 * volume image is reset to its lowest level.
	 */
	private void stop() {
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mSensor.stop();
		volume.setImageResource(R.drawable.amp1);
	}

	/**
	 * The amplitude is truncated toward zero: 0 and 1 show amp1, 2 to 11 show the matching image,
	 * anything else shows amp11. Example: 3.7 becomes 3 and shows amp3; -1.5 becomes -1 and shows
	 * amp11.
	 */
	private void updateDisplay(double signalEMA) {

		switch ((int) signalEMA) {
		case 0:
		case 1:
			volume.setImageResource(R.drawable.amp1);
			break;
		case 2:
			volume.setImageResource(R.drawable.amp2);

			break;
		case 3:
			volume.setImageResource(R.drawable.amp3);
			break;
		case 4:
			volume.setImageResource(R.drawable.amp4);
			break;
		case 5:
			volume.setImageResource(R.drawable.amp5);
			break;
		case 6:
			volume.setImageResource(R.drawable.amp6);
			break;
		case 7:
			volume.setImageResource(R.drawable.amp7);
			break;
		case 8:
			volume.setImageResource(R.drawable.amp8);
			break;
		case 9:
			volume.setImageResource(R.drawable.amp9);
			break;
		case 10:
			volume.setImageResource(R.drawable.amp10);
			break;
		case 11:
			volume.setImageResource(R.drawable.amp11);
			break;
		default:
			volume.setImageResource(R.drawable.amp11);
			break;
		}
	}

	/**
	 * Last chosen image path, set by several result cases and by onCropSucceed.
	 */
	private String uploadPath = null;
	@SuppressWarnings("unchecked")
	@Override
	public void initDatas() {
		// Reads the conversation partner, forwarding data, entry type and draft from intent extras
		// under these keys.
		phoneBookItemBean = (PhoneBookItemBean) getIntent().getSerializableExtra("dataj");
		transmitFlag = getIntent().getBooleanExtra("transmitFlag", false);
		transmitChatBean = (ChatMessageBean) getIntent().getSerializableExtra("transmitdata");
		cometype = getIntent().getStringExtra("cometype");
		chatplusapapter = new ChatPlusGridViewAdapter(ChatBaseActivity.this);
		user = UserMethod.getUserInfo();
		draft = getIntent().getStringExtra("draft");
		// The watcher is added before the draft is set, so a non-empty draft immediately swaps the
		// plus button for the send button.
		mEetTextDitorEditer.addTextChangedListener(this);
		if (!TextUtils.isEmpty(draft)) {
			mEetTextDitorEditer.setText(draft);
		}
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setDatas() {
		chatplusgrid.setAdapter(chatplusapapter);
		mInputView.setEditText(mEetTextDitorEditer);
		// 置为已读
		ContentValues values = new ContentValues();
		values.put(MessageMainpageTable.MESSAGE_READABLE, "1");
		// 置未读数量为0
		values.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
		if ("1".equals(selectPicReturn)) {
			new MessageMainpageTable( ChatBaseActivity.this).updateBy(values,
					MessageMainpageTable.MESSAGE_ID, phoneBookItemBean.getAccountId(), "MESSAGE_TYPE", "4");// 单聊
		} else if ("2".equals(selectPicReturn)) {
			new MessageMainpageTable(ChatBaseActivity.this).updateBy(values,
					MessageMainpageTable.MESSAGE_ID, phoneBookItemBean.getAccountId(), "MESSAGE_TYPE", quntype);// 群聊
		} else if ("3".equals(selectPicReturn)) {
			new MessageMainpageTable(ChatBaseActivity.this).updateBy(values,
					MessageMainpageTable.MESSAGE_ID, phoneBookItemBean.getAccountId(), "MESSAGE_TYPE", "7");// 亲子消息
		} else if ("4".equals(selectPicReturn)) {
		}
		// The switch button to the other panel appears only for kind "3"; that panel itself always
		// starts hidden.
		if ("3".equals(selectPicReturn)) {
			btn_gh_togh.setVisibility(View.VISIBLE);
		} else {
			btn_gh_togh.setVisibility(View.GONE);
		}
		ll_model_gh.setVisibility(View.GONE);
	}
	
	protected void refreshList() {
		
		
	}
	public void refreshAdapter() {
		// Requires mAdapter to have been assigned, since it is not created here.
		mAdapter.notifyDataSetChanged();
	}

	protected void initLocation() {
		// The loading dialog shown here is dismissed in onReceiveLocation.
		showLoadDialog("位置获取中");
		// Any earlier client is stopped before a new one is made, so only the newest client
		// reports.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mLocClient = new LocationClient(YBTApplication.getInstance());
		mLocClient.registerLocationListener(this);
		// Requests GPS, bd09ll coordinates and a street address. The fix arrives in
		// onReceiveLocation because this activity is the registered listener.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	private static final int INTENT_SELECT_RECORDER_VIDEO = 10;
	private static final int INTENT_PREVIEW_VIDEO = 11;
	/**
	 * 选择视频
	 */
	private void onSelectVideo() {
		// The same code is passed for both arguments; the result comes back under
		// INTENT_SELECT_RECORDER_VIDEO in onActivityResult.
		VideoRecorderUtil.videoRecorer(activity, INTENT_SELECT_RECORDER_VIDEO,
				INTENT_SELECT_RECORDER_VIDEO);
	}

	protected void onCropSucceed(File file) {
		// The cropped file goes to the image browse page, whose result returns under request code
		// 4.
		uploadPath = file.getAbsolutePath();
		toImageBrowerActivity(uploadPath);
	}

	protected void onCropFailed() {

	}

	// 显示键盘，隐藏表情控件
	protected void showKeyBoard() {
		if (mInputView.isShown()) {
			mInputView.setVisibility(View.GONE);
		}
		mEetTextDitorEditer.requestFocus();
		KeyboardUtils.showKeyboard(mEetTextDitorEditer);
	}

	// 隐藏键盘
	protected void hideKeyBoard(View view) {
		KeyboardUtils.hideKeyboard(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mInputView.isShown()) {
				mInputView.setVisibility(View.GONE);
				return true;
			} else if (chatplusgrid.isShown()) {
				chatplusgrid.setVisibility(View.GONE);
				return true;
			} else{ //进入主页面
				Intent intent = new Intent();
				intent.setClass(this, TchMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text shows the plus button and hides send. Typed text swaps them and closes an
		// open plus panel.
		if (TextUtils.isEmpty(s)) {
			mIbTextDitorPlus.setVisibility(View.VISIBLE);
			mBtnTextDitorSend.setVisibility(View.GONE);
		} else {
			mIbTextDitorPlus.setVisibility(View.GONE);
			mBtnTextDitorSend.setVisibility(View.VISIBLE);
			if (chatplusgrid.isShown()) {
				chatplusgrid.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	/**
	 * Receives the messages posted by RoteThread and holds this activity only weakly.
	 */
	public UIHandle basePicHanlder = new UIHandle(this);

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only RESULT_OK results are handled; any other result code is ignored for every request.
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case 1: { // 拍照上传
				// The captured photo goes to the browse page, and the path is cleared afterwards
				// so a later result cannot reuse it.
				if (mCameraImagePath != null) {
					toImageBrowerActivity(mCameraImagePath);
					uploadPath = mCameraImagePath;
				}
				mCameraImagePath = null;
				break;
			}
			case 0: // 从本地选择图片回调
			{
				Uri uri = arg2.getData();
				
				if (uri == null) {
					return;

				}
				if (!FileUtils.isSdcardExist()) {
					alertFailText("SD卡不可用,请检查");
					return;
				}
				// The file path is read from the MediaStore DATA column of the first row; a null
				// cursor or null path sends nothing.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				if (cursor == null) {
					break;
				}
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.getCount() > 0 && cursor.moveToFirst())
				{
					String sourceFile = cursor.getString(column_index);
					if (sourceFile != null) {
						toImageBrowerActivity(sourceFile);
						uploadPath = sourceFile;
					}
				}
				cursor.close();
				break;
			}
			case INTENT_SELECT_RECORDER_VIDEO: //视频选择
				//返回的结果类型
				if(arg2 != null){
					// Type 4001 is handled as an image and 4002 as a video. An image path
					// containing ".mp4" is treated as a video still and opened in the video
					// preview rather than sent.
					int type = arg2.getIntExtra("result_type", 0);
					if(type == 4001){ //如果是图片
						String pictureUrl = arg2.getStringExtra("crop_path");
						if(!TextUtils.isEmpty(pictureUrl)){
							if(pictureUrl.contains(".mp4")){ //视频的截图
								Intent intent = new Intent(this, ChatVideoPreviewActivity.class);
								intent.putExtra("videoPath", pictureUrl);
								startActivityForResult(intent, INTENT_PREVIEW_VIDEO);
							}else{ //发送图片
								sendPics(pictureUrl);
							}
						}
					}else if(type == 4002){ //如果是视频
						String videoUrl = arg2.getStringExtra("output_path");
						if(!TextUtils.isEmpty(videoUrl)){
							Intent intent = new Intent(this, ChatVideoPreviewActivity.class);
							intent.putExtra("videoPath", videoUrl);
							startActivityForResult(intent, INTENT_PREVIEW_VIDEO);
						}
					}
				}else{ 	//取消录制
					if(arg1 == 0 /*RESULT_CANCELED*/){
						Toast.makeText(activity, "取消录制", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case INTENT_PREVIEW_VIDEO: //视频预览的回调
			{
				if(arg2 != null){
					String ret = arg2.getStringExtra("videoPath");
					// A state of 0 reopens the recorder; any other state sends the returned path
					// through sendVideo.
					int state = arg2.getIntExtra("state", 0); //视频预览的状态 0重新拍摄 其他使用视频
					if(state == 0){
						onSelectVideo();
					}else{
						sendVideo(ret);
					}
				}
			}
				break;
			case request_selectPic:{
				if(arg1 == RESULT_OK && arg2 != null){
					// Every picked path is sent directly through sendPics as an original image,
					// without the browse page.
					List<String> paths = MediaLibUtil.matisseImageByIntent(arg2);
					if(paths != null){
						for(String path : paths){
							sendPics(path);
						}
					}
				}
			}
				break;
			case REQUEST_CAMERA_NOEDIT: {
				// The camera wrote to the cache file chosen in TackPictureNoEdit, which then goes
				// to the browse page through onCropSucceed.
				onCropSucceed(getCamaraCacheFile());
				break;
			}
			case 4: //图片浏览发送页返回
			{
				// The browse page returns the final path and the original-image choice, which are
				// passed on to sendImage.
				finalPath = arg2.getStringExtra("finalPath");
				uploadPath = finalPath;
				boolean isOrginalImage = arg2.getBooleanExtra("isOrginalImage", false);
				sendImage(finalPath, isOrginalImage);
			}
				break;
			default:
				break;
			}
		}
	}

	public void sendPics(String path) {
		// Always sends as an original image.
		sendImage(path,true);

	}

	public void onSelectPic() {
		// The result returns under request_selectPic and is read with
		// MediaLibUtil.matisseImageByIntent.
		MediaLibUtil.multipleImage(this, 5, request_selectPic);
	}

	private void toImageBrowerActivity(String imagePath) {
		// The rotation angle is logged only; the browse page receives the path, a send marker and
		// the chat kind, and replies under request code 4.
		YBTLog.d("ybt", "图片角度:"+ImageUtil.readPictureDegree(imagePath));
		Intent intent = new Intent(ChatBaseActivity.this, ImageBrowserSendActivity.class);
		intent.putExtra("image_type", "image_photo");
		intent.putExtra("path", imagePath);
		intent.putExtra("MESSAGE_TYPE", "send");
		intent.putExtra("selectPicReturn", selectPicReturn);
		startActivityForResult(intent, 4);
		overridePendingTransition(R.anim.zoom_enter, 0);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The dialog is dismissed before the null check, so it closes even when no fix arrives.
		DismissLoadDialog();
		if (location == null)
			return;

		// Latitude and longitude are saved to preferences on every fix.
		SharePrefUtil.saveString(YBTApplication.getInstance(), "Latitude", String.valueOf(location.getLatitude()));
		SharePrefUtil.saveString(YBTApplication.getInstance(), "Longitude", String.valueOf(location.getLongitude()));
		// The address is saved only when it is non-null, non-empty and not the text "null", so an
		// earlier saved address stays otherwise.
		if (location.getAddrStr() != null && !"null".equals(String.valueOf(location.getAddrStr())) && location.getAddrStr().length() != 0)
			SharePrefUtil.saveString(YBTApplication.getInstance(), "address", String.valueOf(location.getAddrStr()));

		// Called after the preferences are written.
		sendLocation();

	}
	
	protected void sendLocation() {
		
	}
	public void sendVideo(String path) {
		
		
	}
	protected void sendImage(String path,boolean isOrginalImage) {
		// A null path does nothing.
		if (path != null) {
			// When the image has a non-zero rotation angle, it is rotated and written back over
			// the same file, and both bitmaps are recycled. finalPath then takes
			// ImageUtil.getimage's result for that file.
			int degree = ImageUtil.readPictureDegree(path);// 读取图片旋转角度
			if (degree != 0) {// 旋转图片
				Bitmap bitmap = ImageUtil.getLoacalBitmap(path);
				Bitmap newBitmap = ImageUtil.rotaingImageView(degree, bitmap);
				ImageUtil.saveImage(newBitmap, path);
				bitmap.recycle();
				newBitmap.recycle();
			} 
			finalPath = ImageUtil.getimage(path);
			return;
		}
		
	}
	public void TackPictureNoEdit() {
		// Any old cache file and the file named from its path are deleted first, so the camera
		// writes fresh output to the cache file.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File file = getCamaraCacheFile();
		if (file.exists()) {
			file.delete();
		}
		String file_name = getCamaraCacheFileUrl();
		String path = ImageUtil.getFileName(file_name);

		File file1 = new File(path);
		if (file1.exists()) {
			file1.delete();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		intent.putExtra("return-data", false);
		// Stops without launching when isIntentAvailable returns false for the capture intent.
		if (!isIntentAvailable(intent))
			return;
		
		startActivityForResult(intent, REQUEST_CAMERA_NOEDIT);
	}
	
	protected String getCamaraCacheFileUrl() {
		String cacheFilePath;
		// Uses external storage only when its state is MEDIA_MOUNTED, and the app cache directory
		// otherwise.
		if (isSDCardAvailable()) {
			cacheFilePath = Environment.getExternalStorageDirectory() + AVATAR_CAMARA_CACHE_NAME;
		} else {
			cacheFilePath = getCacheDir().getAbsolutePath() + AVATAR_CAMARA_CACHE_NAME;
		}
		return cacheFilePath;
	}
	
	protected File getCamaraCacheFile() {
		String cacheFilePath;
		if (isSDCardAvailable()) {
			cacheFilePath = Environment.getExternalStorageDirectory() + AVATAR_CAMARA_CACHE_NAME;
		} else {
			cacheFilePath = getCacheDir().getAbsolutePath() + AVATAR_CAMARA_CACHE_NAME;
			YBTLog.d("gaoyihang.debug", cacheFilePath);
		}
		return new File(cacheFilePath);
	}

	private boolean isSDCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 消息重发
	 * @param sendMsg
	 */
	public void reSendMessage(final ChatMessageBean sendMsg) {
		if(selectPicReturn.equals("1")){
			ContentValues updateValues2 = new ContentValues();
			updateValues2.put(ChatMessageTable.SENDSTATE, "2");//重发状态
			new ChatMessageTable(ChatBaseActivity.this).updateBy(updateValues2,"ID",sendMsg.getId());
			refreshList();
			if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
				TestYBT_SendMessageRequest request=new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), sendMsg.getContent(), "1", null, null, null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			} else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)) { // 发送图片
				// Content containing "file.do" was already uploaded, so only the message is sent,
				// using the text after the first "=" as the file id. Example: "x/file.do?k=v"
				// splits into ["x/file.do?k", "v"] and sends "v". Otherwise the local file is
				// uploaded first under CallId_UpLoadPic.
				if (sendMsg.getContent().contains("file.do")) {
					String[] files = sendMsg.getContent().split("=");
				
					TestYBT_SendMessageRequest request=new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), "图片消息", "3", files[1],parentId,null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				}else{
					YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadPic,sendMsg.getContent(), "1",FileUtils.getFileName(sendMsg.getContent()), "2","");
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				}
			} else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VOICE)) {
				if (sendMsg.getContent().contains("file.do")) {
					String[] files = sendMsg.getContent().split("=");
					TestYBT_SendMessageRequest request=new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), "语音消息", "2", files[1],parentId,null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				} else {
					// Voice content is a bare file name here, so the voice send directory is
					// prepended and the duration goes along with it.
					YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadVoice, CommonUtil.getSendVoicePath() + sendMsg.getContent(), "2", sendMsg.getContent(), "2",String.valueOf(sendMsg.getVoicetime()));
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				}
			} else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)) {
				if (sendMsg.getContent().contains("file.do")) {
					String[] files = sendMsg.getContent().split("=");
					TestYBT_SendMessageRequest request=new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), "小视频", "7", files[1],parentId,null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				} else {
					//不是wifi提示
					if(!NetworkProber.isWifi(getApplicationContext())){
						showNotWifiDialog(sendMsg);
					}else{
						YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadVideo, sendMsg.getContent(), "4", FileUtils.getFileName(sendMsg.getContent()), "2","");
						request.setTag(sendMsg.getId());
						SendRequets(request, "post", false);
					}
				}
			}else if(sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.MAP)){
				// Map content is resent as-is without any upload step.
				TestYBT_SendMessageRequest request=new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), sendMsg.getContent(), "5", null, null,null, null,String.valueOf(phoneBookItemBean.getTeacheFlag()));
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			}else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
				String transmitContent = sendMsg.getContent();
				// The stored content is JSON parsed with Gson to take the article id sent along
				// with it.
				PushXmlHandler.ItemStruct item = new Gson().fromJson(transmitContent,PushXmlHandler.ItemStruct.class);
				TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(
						REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
						transmitContent, "6", null, parentId, item.ArticleId, "1", String.valueOf(phoneBookItemBean.getTeacheFlag()));
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			}
		}
		// ******************************************群聊消息
		else if(selectPicReturn.equals("2")){
			ContentValues updateValues2 = new ContentValues();
			updateValues2.put(ChatMessageTable.SENDSTATE, "2");//重发状态
			new QunChatMessageTable(ChatBaseActivity.this).updateBy(updateValues2,"ID",sendMsg.getId());
			refreshList();
			if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
				TestYBT_SendQunMessageRequest request=new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), sendMsg.getContent(), "1", null, null, null, null);
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			} else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)) { // 发送图片
				if (sendMsg.getContent().contains("file.do")) {
					String[] files = sendMsg.getContent().split("=");
					TestYBT_SendQunMessageRequest request=new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), "图片消息", "3", files[1],null,null, null);
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				}else{
					YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadPic,sendMsg.getContent(), "1",FileUtils.getFileName(sendMsg.getContent()), "2","");
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				}
			} else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VOICE)) {
				if (sendMsg.getContent().contains("file.do")) {
					String[] files = sendMsg.getContent().split("=");
					TestYBT_SendQunMessageRequest request=new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), "语音消息", "2", files[1],null,null, null);
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				} else {
					YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadVoice, CommonUtil.getSendVoicePath() + sendMsg.getContent(), "2", sendMsg.getContent(), "2",String.valueOf(sendMsg.getVoicetime()));
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				}
			} else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)) {
				if (sendMsg.getContent().contains("file.do")) {
					String[] files = sendMsg.getContent().split("=");
					TestYBT_SendQunMessageRequest request=new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), "小视频", "7", files[1],parentId,null, null);
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
				} else {
					//不是wifi提示
					if(!NetworkProber.isWifi(getApplicationContext())){
						showNotWifiDialog(sendMsg);
					}else{
						YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadVideo, sendMsg.getContent(), "4", FileUtils.getFileName(sendMsg.getContent()), "2","");
						request.setTag(sendMsg.getId());
						SendRequets(request, "post", false);
					}
				}
			}else if(sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.MAP)){
				TestYBT_SendQunMessageRequest request=new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(), sendMsg.getContent(), "5", null, null,null, null);
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			}else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
				String transmitContent = sendMsg.getContent();
				PushXmlHandler.ItemStruct item = new Gson().fromJson(transmitContent,PushXmlHandler.ItemStruct.class);
				TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
						transmitContent, "6", null, parentId, item.ArticleId, "1");
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			}
		}
		// *******************************************发送亲子消息
		else if(selectPicReturn.equals("3")){
			ContentValues updateValues2 = new ContentValues();
			updateValues2.put(ChatMessageTable.SENDSTATE, "2");//重发状态
			new QinziMessageTable(ChatBaseActivity.this).updateBy(updateValues2,"ID",sendMsg.getId());
			refreshList();
			if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
				YBT_FirstParentsSendMessageRequest request=new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, "1", sendMsg.getContent(), "1", null);
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			} 
			else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)) { // 发送图片
					YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadPic,sendMsg.getContent(), "1",FileUtils.getFileName(sendMsg.getContent()), "2","");
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
			} 
			else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VOICE)) {
					YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadVoice, CommonUtil.getSendVoicePath() + sendMsg.getContent(), "2", sendMsg.getContent(), "2",String.valueOf(sendMsg.getVoicetime()));
					request.setTag(sendMsg.getId());
					SendRequets(request, "post", false);
			} 
			else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)) {
					//不是wifi提示
					if(!NetworkProber.isWifi(getApplicationContext())){
						showNotWifiDialog(sendMsg);
					}else{
						YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadVideo, sendMsg.getContent(), "4", FileUtils.getFileName(sendMsg.getContent()), "2","");
						request.setTag(sendMsg.getId());
						SendRequets(request, "post", false);
					}
				}
			else if(sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.MAP)){
				YBT_FirstParentsSendMessageRequest request=new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE, "1", sendMsg.getContent(), "5", null);
				request.setTag(sendMsg.getId());
				SendRequets(request, "post", false);
			}
			else if (sendMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
			}
		}
	}
	/**
	 * 非wifi环境提示
	 * @param msg
	 */
	private void showNotWifiDialog(final ChatMessageBean msg) {
		// The video's local file size is formatted for the warning text.
		String size = FileUtils.formatFileSize(new File(msg.getContent()).length());
		// 显示dialog
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		window.setWindowManager(windowManager, null, null);
		
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("非wifi环境下发布, 上传该视频需要消耗"+size+"流量, 是否继续发布?");
		dialog.setConfirmButtonText("确定");
		dialog.setCancelButtonText("取消");
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.widget_normal_dialog_new_cancel_layout: //取消
				{
					// Cancelling marks the message failed ("0") in the table for the current chat
					// kind and refreshes the list.
					ContentValues updateValues = new ContentValues();
					updateValues.put(ChatMessageTable.SENDSTATE, "0");//失败
					if ("1".equals(selectPicReturn)) {
						new ChatMessageTable(getApplicationContext()).updateBy(updateValues, "ID", msg.getId());
					} else if ("2".equals(selectPicReturn)) {
						new QunChatMessageTable(getApplicationContext()).updateBy(updateValues, "ID", msg.getId());
					} else if ("3".equals(selectPicReturn)) {
						new QinziMessageTable(getApplicationContext()).updateBy(updateValues, "ID", msg.getId());
					}
					refreshList();
					dialog.dismiss();
				}
					break;
				case R.id.widget_normal_dialog_new_confirm_layout: //确定
				{
					// Confirming uploads the video under CallId_UpLoadVideo, tagged with the
					// message id.
					YBT_UpLoadFileRequest request=new YBT_UpLoadFileRequest(CallId_UpLoadVideo, msg.getContent(), "4", FileUtils.getFileName(msg.getContent()), "2","");
					request.setTag(msg.getId());
					SendRequets(request, "post", false);
					dialog.dismiss();
				}
					break;

				default:
					break;
				}
			}
		});

	}

	public void transmitToClasszone(ChatMessageBean chatMessageBean) {
		// The message is kept until the share-unit list arrives. The reply is routed through
		// onSuccessResult to tHandler, which hands both to ClassZoneTransmitUtil.
		this.transmitClassZoneBean = chatMessageBean;
		SendRequets(new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList), "post", false);

	}
	private ChatMessageBean transmitClassZoneBean = null;
	private Handler tHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 2){
				YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct des = (YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct) msg.getData().getSerializable("data");
				// A successful list with no entries only shows an alert. Any other result code
				// shows its message.
				if (des.resultCode == 1) { // 获取班级圈列表成功
					if (des.data == null || des.data.size() < 1) {
						alertFailText("没有可转发的班级圈");
						return;
					}
					ClassZoneTransmitUtil czu = new ClassZoneTransmitUtil(ChatBaseActivity.this,transmitClassZoneBean);
					czu.dealTransToClassZone(des);
				} else {
					alertSucccessText(des.resultMsg);
				}
			}
		};
	};

/**
 * 语音已读更新状态为 1(已读)
 * @param voiceId
 */
	public void updateVoiceReadState(String voiceId) {
		if(selectPicReturn.toString().equals("1")){//单聊
			ContentValues updateValues2 = new ContentValues();
			updateValues2.put(ChatMessageTable.SENDSTATE, "1");//已读
			new ChatMessageTable(ChatBaseActivity.this).updateBy(updateValues2,"SERVER_ID",voiceId);
		}else if(selectPicReturn.toString().equals("2")){//群聊
			ContentValues updateValues2 = new ContentValues();
			updateValues2.put(ChatMessageTable.SENDSTATE, "1");//已读
			new QunChatMessageTable(ChatBaseActivity.this).updateBy(updateValues2,"SERVER_ID",voiceId);
		}else if(selectPicReturn.toString().equals("3")){//亲子消息
			ContentValues updateValues2 = new ContentValues();
			updateValues2.put(ChatMessageTable.SENDSTATE, "1");//已读
			new QinziMessageTable(ChatBaseActivity.this).updateBy(updateValues2,"SERVER_ID",voiceId);
		}
	}	/**
	 * 打开图片预览
	 * @param imagePathId
	 * @param sender_Account_Id
	 */
	public void toImageActivity(String imagePathId, String sender_Account_Id) {
		String TableName = null;
		int isHideFav = 0;
		if (selectPicReturn.toString().equals("1")) {// 单聊
			isHideFav = 1;
			TableName = ChatMessageTable.T_NAME;
		} else if (selectPicReturn.toString().equals("2")) {// 群聊
			isHideFav = 2;
			TableName = QunChatMessageTable.T_NAME;
		} else if (selectPicReturn.toString().equals("3")) {// 亲子
			isHideFav = 3;
			TableName = QinziMessageTable.T_NAME;
		}
		ArrayList<FileBean> pictureList = new ArrayList<FileBean>();
		pictureList = new ChatUtil().selectImageMessage2(sender_Account_Id, TableName);
		int position = new ChatUtil().getPositionOfImageMessages(imagePathId, pictureList);
		Intent intent = new Intent(ChatBaseActivity.this, ImagePreviewActivity.class);
		intent.putExtra(ImagePreviewActivity.IMAGE_LIST, pictureList);
		intent.putExtra(ImagePreviewActivity.POSITION, position);
		intent.putExtra(ImagePreviewActivity.CREATE_ID, "");
		intent.putExtra(ImagePreviewActivity.IS_HIDE_FAV, isHideFav);
		ChatBaseActivity.this.startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		// A location client that exists but has stopped is started again when the screen returns.
		if (mLocClient != null && !mLocClient.isStarted())
			mLocClient.start();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestart() {
		if (mLocClient != null && !mLocClient.isStarted())
			mLocClient.start();
		super.onRestart();
	}
	
	/**
	 * The source and target account depend on chat kind and direction. Sent messages use the
	 * logged-in account; received ones use the sender, the group member, or "0" with source "3"
	 * for kinds "3" and "4".
	 */
	public void favor(ChatMessageBean msg) {
		String toAccountId = null;
		String collectSource = null;
		if ("1".equals(selectPicReturn)) {
			collectSource = "1";
			if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
				toAccountId = UserMethod.getLoginUser().account_id;
			} else if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
				toAccountId = msg.messageId;
			}
		} else if ("2".equals(selectPicReturn)) {
			collectSource = "1";
			if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
				toAccountId = UserMethod.getLoginUser().account_id;
			} else if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
				toAccountId = msg.getGROUPMEMBER_ID();
			}
		} else if ("3".equals(selectPicReturn)) {
			if (ChatMessageBean.MESSAGE_TYPE.SEND.equals(msg.getMessageType()))
			{
				collectSource = "1";
				toAccountId = UserMethod.getLoginUser().account_id;
			}
			else
			{
				collectSource = "3";
				toAccountId = "0";
			}
		}
		else if("4".equals(selectPicReturn))
		{
			if (ChatMessageBean.MESSAGE_TYPE.SEND.equals(msg.getMessageType())) {
				collectSource = "1";
				toAccountId = UserMethod.getLoginUser().account_id;
			} else {
				collectSource = "3";
				toAccountId = "0";
			}
		}
		
		String entryId = null;
		String entryType = null;
		String entryStr = null;
		String entryTime = "0";

		// Text is sent as entryStr. Voice, image and video send a file id, taken from FILEID for
		// sent messages and from after the first "=" in the content for received ones. Articles
		// send the id parsed from their JSON. entryTime stays "0" except for voice, which sends
		// its duration.
		switch (msg.getContentType()) {
		case TEXT:
		case QINZITEXT:
			entryStr = msg.getContent();
			entryType = "1";
			break;
		case VOICE:
			if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
			{
				entryId = msg.getFILEID();
			}
			else if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER))
			{
				entryId = msg.getContent().split("=")[1];
			}
			entryTime = String.valueOf(msg.getVoicetime());
			entryType = "2";
			break;
		case IMAGE:
			if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
			{
				entryId = msg.getFILEID();
			}
			else if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER))
			{
				entryId = msg.getContent().split("=")[1];
			}
			entryType = "3";
			break;
		case VIDEO:
			if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND))
			{
				entryId = msg.getFILEID();
			}
			else if (msg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER))
			{
				entryId = msg.getContent().split("=")[1];
			}
			entryType = "4";
			break;
		case QINZILIST:
			PushXmlHandler.ItemStruct item = new Gson().fromJson(msg.getTransmitContent(),PushXmlHandler.ItemStruct.class);
			entryId = item.ArticleId;
			entryType = "6";
			break;
		case TRANSMITFIRSTPARENTS: //亲子圈转发
			PushXmlHandler.ItemStruct item1 = new Gson().fromJson(msg.getContent(), PushXmlHandler.ItemStruct.class);
			entryId = item1.ArticleId;
			entryType = "6";
			break;
		default:
			break;
		}
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor,entryType, entryId, entryStr, toAccountId, null, collectSource, null, entryTime);
		SendRequets(request, "post", false);
	}
	@Override
	public void onSuccessResult(HttpResultBase des) {
		// Base handling runs first; this activity then reacts only to the favor and
		// class-unit-list call ids.
		super.onSuccessResult(des);
		if (des.getCallid() == CallId_Favor) {
			YBT_SendFavorResult result = (YBT_SendFavorResult) des;
			alertSucccessText(result.messageresult.resultMsg);
		}else if(des.getCallid() == CallId_ClassUnitList){ //获取班级圈列表
			YBT_ClasszoneGetShareUnitListResponse response = (YBT_ClasszoneGetShareUnitListResponse) des;
			// Only a result code of 1 is posted to tHandler; the struct travels in a Bundle under
			// "data".
			if (response.datas.resultCode == 1) { // 获取班级圈列表成功
				Message msg = new Message();
				Bundle data = new Bundle();
				YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct struct = response.datas;
				data.putSerializable("data", struct);
				msg.setData(data);
				msg.what = 2;
				tHandler.sendMessage(msg);
			} else {
				alertFailText(response.datas.resultMsg);
			}
		}
	}
	@Override
	public void onFailResult(HttpResultBase des) {
		super.onFailResult(des);
		if (des.getCallid() == CallId_Favor) {
			alertFailText("收藏失败");
		}
	}
	/**
	 * Message codes handed to ReadPhoneBookThread for its begin and end signals.
	 */
	public final int what_readbegin_db = 9, what_readend_db = 10;
	public final int what_readbegin = 11, what_readend = 12;

	public Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadPhoneBookFromNet();
				break;
			// After the local read ends, a phone book that is null or has fewer than two entries
			// triggers a network load. Example: a size of 1 loads from the network.
			case what_readend_db:
				if (UserMethod.getPhoneBookPtr() != null
						&& UserMethod.getPhoneBookPtr().size() > 1) {

				} else {
					loadPhoneBookFromNet();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	
	// 从本地获取通讯录数据
	public void loadPhoneBookFromDb() {
		// The false flag and the _db codes mark a local read; loadPhoneBookFromNet passes true and
		// the network codes.
		ReadPhoneBookThread rpbt = new ReadPhoneBookThread(handle, false,
				what_readbegin_db, what_readend_db, null);
		rpbt.start();
	}

	public void loadPhoneBookFromNet() {
		ReadPhoneBookThread rpbt = new ReadPhoneBookThread(handle, true,
				what_readbegin, what_readend, null);
		rpbt.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops location updates, the countdown timer and pending countdown messages. It stops the
		// recorder only if a recording is in progress, and halts any voice playback.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		timer.cancel();
		voiceHandler.removeMessages(2);
		if (flag == 2) {
			stop();
		}
		if (VoiceUtil.getMMediaPlayer().isPlaying()) {
			VoiceUtil.getMMediaPlayer().stop();
		}
	}

	/**
	 * Bound in bindController.
	 */
	protected ImageView miandarao_laba_icon;
	/**
	 * A single-button notice dialog; both button ids only dismiss it.
	 */
	private void showNotVideoErrorDialog(String title, String content) {
		// 显示dialog
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		window.setWindowManager(windowManager, null, null);
		
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleText(title);
		dialog.setCancelButtonText("取消");
		dialog.setCancelBtnVisible(View.GONE);
		dialog.setConfirmButtonText("知道了");
		dialog.setContentText(content);
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.widget_normal_dialog_new_cancel_layout:
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_confirm_layout:
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}
	/**
	 * run sends three messages in order: show a loading dialog with text, dismiss it, then open
	 * the browse page for picPath. The handler processes them in the order sent.
	 */
	public class RoteThread extends Thread{
		public UIHandle handler = null;
		public String picPath = "";
		public RoteThread(UIHandle handler, String picPath){
			this.handler = handler;
			this.picPath = picPath;
		}
		@Override
		public void run() {
			Message msg = handler.obtainMessage(0);
			msg.obj = ("图片处理中");
			handler.sendMessage(msg);
			Message msg1 = handler.obtainMessage(1);
			handler.sendMessage(msg1);
			Message msg2 = handler.obtainMessage(3);
			msg2.obj = picPath;
			handler.sendMessage(msg2);
			super.run();
		}
	}
	/**
	 * Holds the activity through a WeakReference so queued messages do not keep it alive. What 0
	 * shows a loading dialog, 1 dismisses it, 2 shows an alert, and 3 opens the image browse page
	 * with the given path.
	 */
	static class UIHandle extends Handler {
		WeakReference<ChatBaseActivity> mActivity;
		public UIHandle(ChatBaseActivity activity) {
			mActivity = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			ChatBaseActivity activity = mActivity.get();
			switch (msg.what) {
				case 0:

					activity.showLoadDialog(msg.obj.toString());
					break;
				case 1:
					activity.DismissLoadDialog();
					break;
				case 2:
					activity.alertCommonText(msg.obj.toString());
					break;
				case 3:
					activity.toImageBrowerActivity(msg.obj.toString());
					break;
			}
			super.handleMessage(msg);
		}
	}

}
