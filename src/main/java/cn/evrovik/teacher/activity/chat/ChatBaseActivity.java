/*
 * Runs a chat screen that combines a text editor, an emoji panel, a media grid and a hold-to-talk
 * voice recorder, and turns their results into send, resend, favorite and forward-to-class-zone
 * requests. Panel visibility is coordinated by onClick, the touch listeners and onTextChanged, so
 * opening the emoji panel or the media grid hides the other. Voice capture flows from onTouchEvent
 * through start and stop. A polling Runnable turns the amplitude into volume images, and a
 * 50-second timer followed by a 10-second countdown caps each clip. Picked or captured images go
 * from onActivityResult to a preview screen and come back into sendImage. The shared
 * selectPicReturn string chooses which message table and which request class each operation uses.
 * sendVoiceMessage, sendVideo, sendLocation and refreshList are empty hooks here.
 */
package cn.evrovik.teacher.activity.chat;

import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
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
import android.view.inputmethod.InputMethodManager;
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
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.activity.network.YBT_UpLoadFileRequest;
import cn.evrovik.teacher.ui.chat.adapter.ChatAdapter;
import cn.evrovik.teacher.ui.chat.adapter.ChatPlusGridViewAdapter;
import cn.evrovik.teacher.ui.chat.bean.SoundMeter;
import cn.evrovik.teacher.ui.chat.network.TestYBT_SendMessageRequest;
import cn.evrovik.teacher.ui.chat.network.TestYBT_SendQunMessageRequest;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.bean.RecordResult;
import cn.evrovik.teacher.bean.UserBean;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.db.ChatMessageTable;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.QinziMessageTable;
import cn.evrovik.teacher.db.QunChatMessageTable;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.network.YBT_FirstParentsSendMessageRequest;
import cn.evrovik.teacher.fragment.phonebook.ReadPhoneBookThread;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.map.MyLocationListenner;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.ui.chat.utils.ChatListView;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sz.itguy.wxlikevideo.camera.CameraHelper;

/**
 * Implements TextWatcher so the editor's content decides whether the plus button or the send
 * button is shown; see onTextChanged.
 */
public class ChatBaseActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Call id passed to every text and media message request built in reSendMessage.
     */
    protected static int REQUEST_CODE_CHAT_MESSAGE = 0;

    protected static int REQUEST_CODE_UNREADMESSAGE = 1;
    protected ImageButton bt_back, bt_logo, bt_right;
    protected LinearLayout ll_model_chat, ll_model_gh;
    protected ImageView btn_gh_togh, btn_gh_tochat;
    protected TextView tv_title;
    protected ChatPlusGridViewAdapter chatplusapapter;
    protected List<ChatMessageBean> mMessages = new ArrayList<ChatMessageBean>();
    protected ChatAdapter mAdapter;
    protected BaseApplication mApplication;
    protected PhoneBookItemBean phoneBookItemBean;
    protected RelativeLayout ly_back;
    protected UserBean user;
    protected LinearLayout chat_layout_editor, layout_custommenu;
    public ChatListView mClvList;
    protected EmoticonsEditText mEetTextDitorEditer;
    protected EmoteInputView mInputView;
    protected ImageButton mIbTextDitorEmote;
    protected ImageButton mIbTextDitorKeyBoard;
    protected ImageButton mIbTextDitorPlus;
    protected ImageButton mBtnTextDitorSend;
    /**
     * Unsent text passed in through the "draft" extra; initDatas copies it into the editor.
     */
    protected String draft;
    protected ChatMessageBean transmitChatBean;
    protected GridView chatplusgrid;
    /**
     * Set by PhotoUtils.takePicture when grid item 1 is tapped, read by result case 1 and then
     * reset to null so a later result cannot reuse an old path.
     */
    protected String mCameraImagePath;

    /**
     * Call ids tag the network requests. onSuccessResult and onFailResult handle only the Favor
     * and ClassUnitList ids here; the upload ids tag the retries in reSendMessage.
     */
    protected final int CallId_UpLoadVoice = 98;
    protected final int CallId_UpLoadPic = 99;
    protected final int CallId_Favor = 100;
    protected final int CallId_UpLoadVideo = 102;
    protected final int CallId_ClassUnitList = 101;
    /**
     * Appended to either the external storage root or the app cache directory by
     * getCamaraCacheFileUrl and getCamaraCacheFile, so both methods produce the same file.
     */
    private final static String AVATAR_CAMARA_CACHE_NAME = java.io.File.separator + "ybt_camara_cache";
    private ImageButton mIvTextDitorAudio;
    private RelativeLayout btnaudiopress;
    private RelativeLayout btnkeyboard;
    /**
     * True only while the bottom bar is in hold-to-talk mode. While it is false, onTouchEvent
     * returns at once and no recording can start.
     */
    private boolean audioParentsTouchEventsFlag = false;
    /**
     * Compared with "1" to "4" to choose tables and request types. It starts as null, and
     * reSendMessage, updateVoiceReadState and toImageActivity call equals on it, so it must be set
     * before they run.
     */
    protected String selectPicReturn = null;
    protected boolean transmitFlag = false;

    ImageView miandarao_laba_icon;
    protected String parentId = null;
    protected String cometype = "";
    protected String quntype = null;
    /**
     * Milliseconds between amplitude reads, so the volume image refreshes about three times a
     * second.
     */
    private final static int POLL_INTERVAL = 300;
    private Handler mHandler = new Handler();
    protected String finalPath = null;
    private LinearLayout voice_rcd_hint_rcding, voice_rcd_hint_loading, del_re;
    private RelativeLayout voice_rcd_hint_tooshort;
    private View rcChat_popup;
    private ImageView volume;
    /**
     * Set while the too-short hint is shown, so the delayed swap from the loading hint to the
     * recording hint started on press does not cover it.
     */
    private boolean isShosrt = false;
    /**
     * 1 means no recording gesture is active and 2 means a press started recording. Move and up
     * events are acted on only in state 2.
     */
    private int flag = 1;
    private SoundMeter mSensor;
    /**
     * Wall-clock milliseconds taken at press and at release. Their difference gives the clip
     * length in whole seconds.
     */
    private long startVoiceT, endVoiceT;
    // 语音文件名
    private String voiceName;
    private TextView textnotice;

    /**
     * Inflates the chat layout. This must happen before bindController looks up views in it.
     */
    public void setContentView() {
        setContentView(R.layout.activity_chat);
    }

    /**
     * Caches every view of the layout. setListener, initDatas and setDatas use these fields, so
     * this must run before them.
     */
    public void bindController() {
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

        // SoundMeter is taken as a single shared instance, so start and stop here drive the same
        // recorder used anywhere else.
        mSensor = SoundMeter.getInstance();
        rcChat_popup = findViewById(R.id.rcChat_popup);
        volume = (ImageView) findViewById(R.id.volume);
        textnotice = (TextView) findViewById(R.id.textnotice);
        ly_back = (RelativeLayout) findViewById(R.id.back_area);
        bt_back = (ImageButton) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_right = (ImageButton) findViewById(R.id.btn_right);
        bt_right.setVisibility(View.VISIBLE);
        bt_logo = (ImageButton) findViewById(R.id.btn_logo);
        btn_gh_togh = (ImageView) findViewById(R.id.btn_gh_togh);
        btn_gh_tochat = (ImageView) findViewById(R.id.btn_gh_tochat);
        layout_custommenu = (LinearLayout) findViewById(R.id.layout_custommenu);
        ll_model_chat = (LinearLayout) findViewById(R.id.ll_model_chat);
        ll_model_gh = (LinearLayout) findViewById(R.id.ll_model_gh);
        chat_layout_editor = (LinearLayout) findViewById(R.id.chat_layout_editor);
        miandarao_laba_icon = (ImageView) findViewById(R.id.miandarao_laba_icon);
    }

    /**
     * Attaches the click, item-click and touch listeners. Every field it uses is filled by
     * bindController, which must run first.
     */
    public void setListener() {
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

    /**
     * Closes the media grid and the emoji panel when the editor is touched. Returning false lets
     * the EditText still handle the touch itself, so focus and the keyboard work as usual.
     */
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

    @Override
    public void onClick(View v) {
        // Toggles the emoji panel. The keyboard is hidden in both branches, so the panel and the
        // keyboard are never shown together.
        if (v.equals(mIbTextDitorEmote)) {// 点击表情切换到表情列表
            audioParentsTouchEventsFlag = false;
            chatplusgrid.setVisibility(View.GONE);
            mEetTextDitorEditer.requestFocus();
            if (mInputView.isShown()) {
                hideKeyBoard();
                mInputView.setVisibility(View.GONE);
            } else {
                hideKeyBoard();
                mInputView.setVisibility(View.VISIBLE);
            }
        } else if (v.equals(mIbTextDitorPlus)) {// 点击加号切换到多媒体选择界面
            // Opens the media grid and also puts the bar back into text mode: the audio icon is
            // shown, the keyboard icon and the hold-to-talk button are hidden.
            audioParentsTouchEventsFlag = false;
            if (mInputView.isShown()) {
                mInputView.setVisibility(View.GONE);
            }
            if (!chatplusgrid.isShown()) {
                chatplusgrid.setVisibility(View.VISIBLE);
            }
            hideKeyBoard();
            mIbTextDitorKeyBoard.setVisibility(View.GONE);
            mIvTextDitorAudio.setVisibility(View.VISIBLE);
            btnaudiopress.setVisibility(View.GONE);
            btnkeyboard.setVisibility(View.VISIBLE);
        } else if (v.equals(mIvTextDitorAudio)) {
            // On Android 6 and later, a missing audio, storage or phone-state permission opens the
            // permission screen and returns. Audio mode is not entered, so the user has to tap
            // again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                    return;
                }
            }
            hideKeyBoard();
            // From here on, onTouchEvent treats presses as recording gestures.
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
        } else if (v.equals(mIbTextDitorKeyBoard)) {
            // Returns the bar to text mode and closes the media grid. The emoji panel and the soft
            // keyboard are left as they are.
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

    /**
     * Seconds left in the final countdown. timerVoice resets it to 10 and voiceHandler counts it
     * down.
     */
    private int timeLeft = 10;
    private Timer timer = new Timer();
    /**
     * True from press until release. Both the timer task and the countdown check it, so a tick
     * that arrives after release changes nothing.
     */
    private boolean voiceRecordingFlag = false;

    /**
     * A touch on the message list hides the keyboard and both panels. It returns false so the list
     * still scrolls.
     */
    private View.OnTouchListener listOtcl = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyBoard();
            if (chatplusgrid.isShown()) {
                chatplusgrid.setVisibility(View.GONE);
            }
            if (mInputView.isShown()) {
                mInputView.setVisibility(View.GONE);
            }
            return false;
        }
    };

    @SuppressLint("HandlerLeak")
    protected Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:

                    // After release this branch is skipped, but stop() still runs in the else
                    // branch. The up handler removes pending ticks to limit that.
                    if (voiceRecordingFlag && timeLeft >= 1) {
                        timeLeft--;
                        textnotice.setText("还可以说" + timeLeft + "秒");

                        voiceHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        textnotice.setText("松开发送");

                        stop();
                    }
                    break;
            }
        }
    };

    /**
     * A java.util.Timer cannot schedule again after cancel, so a new one is made each time. The
     * task fires once after 50000 ms and starts the countdown, so a clip ends near 50 + 10 = 60
     * seconds.
     */
    protected void timerVoice() {
        timer.cancel();
        timer = new Timer();
        timeLeft = 10;
        timer.schedule(new TimerTask() {
            public void run() {
                if (voiceRecordingFlag) {
                    voiceHandler.sendEmptyMessage(2);
                }
            }
        }, 50000);
    }

    @SuppressLint("ClickableViewAccessibility")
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

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (audioParentsTouchEventsFlag == false) {
            return true;
        } else {

            // Window positions of the record button and the delete area are read on every event,
            // because layout can move them between gestures.
            int[] location = new int[2];
            btnaudiopress.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
            int btn_rc_Y = location[1];
            int btn_rc_X = location[0];
            int[] del_location = new int[2];
            del_re.getLocationInWindow(del_location);
            int del_Y = del_location[1];
            int del_x = del_location[0];
            // A press starts recording only in the idle state (flag 1), so a second press during a
            // recording is ignored.
            if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) // 表示按下
            {
                btnaudiopress.setBackgroundResource(R.drawable.send_btn_press);
                // Without external storage the recording is not started, and flag stays 1.
                if (!Environment.getExternalStorageDirectory().exists()) {
                    Toast.makeText(ChatBaseActivity.this, "No SDCard", Toast.LENGTH_LONG).show();
                    return false;
                }

                System.out.println("2");
                // The press counts only below and to the right of the button's top-left window
                // corner. Other presses leave flag at 1, so later move and up events are ignored.
                if ((event.getY() > btn_rc_Y) && (event.getX() > btn_rc_X)) {
                    System.out.println("3");
                    rcChat_popup.setVisibility(View.VISIBLE);
                    voice_rcd_hint_loading.setVisibility(View.VISIBLE);
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    voice_rcd_hint_tooshort.setVisibility(View.GONE);
                    // The loading hint stays for 300 ms and is then replaced by the recording
                    // hint, unless a too-short result has set isShosrt in the meantime.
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
                    // The file name is the start time plus ".amr". For example, a start time of
                    // 12345 ms gives 12345.amr inside CommonUtil.getSendVoicePath().
                    voiceName = startVoiceT + ".amr";
                    voiceRecordingFlag = true;
                    timerVoice();

                    // Recording starts after timerVoice, so the 60-second cap is already armed
                    // when sound capture begins.
                    start(voiceName);
                    flag = 2;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && flag == 2) {
                // 手指在屏幕上移动时
                if (event.getY() < btn_rc_Y) {
                    // A finger above the button's top edge shows the release-to-cancel hint. Below
                    // it, the slide-up hint is restored only while timeLeft is 10, so the
                    // countdown text is not overwritten.
                    textnotice.setText("松开取消发送");
                } else {
                    if (timeLeft == 10) {
                        textnotice.setText("上滑取消发送");
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {
                System.out.println("4");
                btnaudiopress.setBackgroundResource(R.drawable.send_btn_normal);
                // Any release ends the recording, so the countdown stops here for every branch below.
                voiceRecordingFlag = false;
                timer.cancel();
                voiceHandler.removeMessages(2);
                // A release inside del_re's window bounds cancels: the recorder stops, flag goes
                // back to 1 and the partial file is deleted.
                if (event.getY() >= del_Y && event.getY() <= del_Y + del_re.getHeight() && event.getX() >= del_x && event.getX() <= del_x + del_re.getWidth()) {
                    rcChat_popup.setVisibility(View.GONE);
                    del_re.setVisibility(View.GONE);
                    stop();
                    flag = 1;
                    File file = new File(CommonUtil.getSendVoicePath() + voiceName);
                    if (file.exists()) {
                        file.delete();
                    }
                } else {
                    voice_rcd_hint_rcding.setVisibility(View.GONE);
                    endVoiceT = System.currentTimeMillis();
                    flag = 1;
                    // Integer division drops the fraction. A press at 1000 ms released at 3500 ms
                    // gives 2500 / 1000 = 2 seconds.
                    int time = (int) ((endVoiceT - startVoiceT) / 1000);
                    // At 60 seconds or more stop() is skipped here; the countdown in voiceHandler
                    // calls stop() near the 60-second mark.
                    if (time < 60) {
                        stop();
                    }
                    // A clip of 1 second or less (under 2000 ms held) shows the too-short hint for
                    // 500 ms. Then the popup is closed and isShosrt is cleared, and nothing is
                    // sent.
                    if (time <= 1) {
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
                    // A release above the button's top edge ends the recording without sending it.
                    if (event.getY() < btn_rc_Y) {
                        // 放弃录音
                    } else {
                        // The reported length is capped, so 62 measured seconds are sent as 60.
                        if (time > 60) {
                            time = 60;
                        }
                        sendVoiceMessage(time, voiceName);

                    }
                }

            }
            // The gesture is also passed to the base activity's handling, which returns its own
            // result.
            return super.onTouchEvent(event);
        }
    }

    // 发送语音信息
    protected void sendVoiceMessage(int time, String voiceName) {
    }

    /**
     * The meter records into the given name. The first amplitude poll is scheduled POLL_INTERVAL
     * ms later, and mPollTask then keeps itself going.
     */
    private void start(String name) {
        mSensor.start(name, 0);
        // /定时轮询调用getAmplitude()方法返回当前的振幅值
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * Cancels pending poll and sleep callbacks before stopping the meter, so no amplitude read
     * runs on a stopped recorder. It then resets the volume image to its lowest level.
     */
    private void stop() {
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageResource(R.drawable.amp1);
    }

    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };

    /**
     * Reads the amplitude, updates the image and reposts itself every 300 ms until stop removes
     * it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    /**
     * 将分贝值显示成图片
     *
     * @param signalEMA
     */
    private void updateDisplay(double signalEMA) {
        // The amplitude is truncated to an int. 0 and 1 use amp1, 2 to 11 use the image with the
        // same number, and anything else, including values above 11 or below 0, uses amp11.
        // Example: 7.8 becomes 7 and shows amp7.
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
     * Request codes for the video recorder and the video preview screens handled in
     * onActivityResult. The same literal 10 is also passed to showRecordPage.
     */
    private static final int INTENT_SELECT_RECORDER_VIDEO = 10;
    private static final int INTENT_PREVIEW_VIDEO = 11;

    @Override
    public void initDatas() {
        // Reads the contact, the forward flag and data, the entry type and the draft from the
        // launching intent. The user comes from UserMethod.
        phoneBookItemBean = (PhoneBookItemBean) getIntent().getSerializableExtra("dataj");
        transmitFlag = getIntent().getBooleanExtra("transmitFlag", false);
        transmitChatBean = (ChatMessageBean) getIntent().getSerializableExtra("transmitdata");
        cometype = getIntent().getStringExtra("cometype");
        chatplusapapter = new ChatPlusGridViewAdapter(ChatBaseActivity.this);
        user = UserMethod.getUserInfo();
        draft = getIntent().getStringExtra("draft");
        // The text watcher is added before the draft is set, so setText fires onTextChanged and a
        // restored draft already shows the send button.
        mEetTextDitorEditer.addTextChangedListener(this);
        if (!TextUtils.isEmpty(draft)) {
            mEetTextDitorEditer.setText(draft);
        }
        // Location updates go to myListener every 15000 ms with address data and GPS on. onResume
        // and onRestart start the client again if it is stopped, and onDestroy stops it.
        mLocClient = new LocationClient(YBTApplication.getInstance());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(15000);// 设置发起定位请求的间隔时间为15000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void setDatas() {
        // Links the emoji panel to the editor so picked emoji go into it.
        chatplusgrid.setAdapter(chatplusapapter);
        mInputView.setEditText(mEetTextDitorEditer);
        // Marks this conversation as read: readable "1" and unread count 0. The row is matched by
        // MESSAGE_ID equal to the contact's account id and a MESSAGE_TYPE chosen from
        // selectPicReturn: "4" for "1", quntype for "2", "7" for "3", and no update for "4" or any
        // other value.
        ContentValues contentValue = new ContentValues();
        contentValue.put(MessageMainpageTable.MESSAGE_READABLE, "1");
        contentValue.put(MessageMainpageTable.MESSAGE_UNREAD_COUNT, 0);
        if ("1".equals(selectPicReturn)) {
            MessageMainpageTable mMessageMainpageTable = new MessageMainpageTable(this);
            mMessageMainpageTable.updateBy(contentValue,
                    MessageMainpageTable.MESSAGE_ID, phoneBookItemBean.getAccountId(), "MESSAGE_TYPE", "4");
        } else if ("2".equals(selectPicReturn)) {
            MessageMainpageTable mMessageMainpageTable = new MessageMainpageTable(this);
            mMessageMainpageTable.updateBy(contentValue, MessageMainpageTable.MESSAGE_ID,
                    phoneBookItemBean.getAccountId(), "MESSAGE_TYPE",
                    quntype);
        } else if ("3".equals(selectPicReturn)) {
            MessageMainpageTable mMessageMainpageTable = new MessageMainpageTable(this);
            mMessageMainpageTable.updateBy(contentValue, MessageMainpageTable.MESSAGE_ID,
                    phoneBookItemBean.getAccountId(), "MESSAGE_TYPE",
                    "7");
        } else if ("4".equals(selectPicReturn)) {
        }

        // The btn_gh_togh switch is shown only when selectPicReturn is "3". The ll_model_gh area
        // starts hidden in every case.
        if ("3".equals(selectPicReturn)) {
            btn_gh_togh.setVisibility(View.VISIBLE);
        } else {
            btn_gh_togh.setVisibility(View.GONE);
        }
        ll_model_gh.setVisibility(View.GONE);

    }

    /**
     * mAdapter is not assigned in this class, so it has to be set before this is called.
     */
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    // 发送地理位置信息
    protected void sendLocation() {
    }

    /**
     * Opens the video recording page with the value 10 and true. This is also how the preview
     * screen's re-record choice starts again.
     */
    private void onSelectVideo() {
        QupaiService qupaiService = QupaiManager.getQupaiService(this);
        qupaiService.showRecordPage(this, 10, true);
    }

    // 发送小视频
    public void sendVideo(String videoPath) {

    }

    /**
     * Stores the file's absolute path as uploadPath and opens the send preview. Used by the
     * no-edit camera result with the camera cache file.
     */
    protected void onCropSucceed(java.io.File file) {
        String path = file.getAbsolutePath();
        uploadPath = path;
        toImageBrowerActivity(path);
    }

    /**
     * Opens the default camera and releases it at once. It returns false only when no camera
     * instance could be obtained.
     */
    private boolean checkCamera() {
        int cameraId = CameraHelper.getDefaultCameraID();
        Camera mCamera = CameraHelper.getCameraInstance(cameraId);
        if (mCamera == null) {
            return false;
        }
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        return true;
    }

    protected void onCropFailed() {

    }

    /**
     * Closes the emoji panel before asking for the keyboard, so the two are not shown together.
     */
    protected void showKeyBoard() {
        if (mInputView.isShown()) {
            mInputView.setVisibility(View.GONE);
        }
        // 显示软键盘
        mEetTextDitorEditer.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEetTextDitorEditer, 0);
    }

    /**
     * The keyboard is hidden through the focused view's window token. With no focused view,
     * nothing happens.
     */
    protected void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = ChatBaseActivity.this.getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the emoji panel first, then the media grid, and each of those consumes the
        // key. With neither open, it returns to the main screen with FLAG_ACTIVITY_CLEAR_TOP,
        // finishes this activity and still returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInputView.isShown()) {
                mInputView.setVisibility(View.GONE);
                return true;
            } else if (chatplusgrid.isShown()) {
                chatplusgrid.setVisibility(View.GONE);
                return true;
            } else {
                Intent intent = new Intent();
                intent.setClass(this, TchMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                this.finish();
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows the plus button. Any text swaps it for the send button and closes the
        // media grid.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before the switch, so each case below handles
        // only RESULT_OK.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // A gallery pick returns a content Uri. Its MediaStore DATA column gives the file
            // path, which is opened in the preview and kept as uploadPath. A missing row or null
            // path does nothing.
            case 0:
                if (data.getData() != null) {
                    if (!FileUtils.isSdcardExist()) {
                        alertFailText("SD卡不可用,请检查");
                        break;
                    }
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String path = cursor.getString(column_index);
                            if (path != null) {
                                toImageBrowerActivity(path);
                                uploadPath = path;
                            }
                        }
                        cursor.close();
                    }
                }
                break;
            case 1:
                // The camera wrote to the path saved when the grid item was tapped. That path is
                // previewed, and the field is cleared either way.
                if (mCameraImagePath != null) {
                    toImageBrowerActivity(mCameraImagePath);
                    uploadPath = mCameraImagePath;
                }
                mCameraImagePath = null;
                break;
            // Result of the preview screen opened by toImageBrowerActivity with request 4. It
            // returns the final path and whether the original image was chosen, and these go
            // straight to sendImage.
            case 4:
                finalPath = data.getStringExtra("finalPath");
                uploadPath = finalPath;
                sendImage(uploadPath, data.getBooleanExtra("isOrginalImage", false));
                break;
            // The album returns a "pics" list, and each path goes through sendPics. The
            // original-image preference is reset afterwards, so the next selection starts as not
            // original.
            case 8:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<String> slist = data.getStringArrayListExtra("pics");
                        if (slist != null) {
                            for (String path : slist) {
                                sendPics(path);
                            }
                        }
                    }
                }
                SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
                break;
            case INTENT_SELECT_RECORDER_VIDEO:


                // A recorded video is shown in ChatVideoPreviewActivity first. An empty path skips
                // the preview.
                if (data != null) {
                    RecordResult result = new RecordResult(data);
                    String videoPath = result.getPath();// 视频路径
                    String videoThumbnailPath = result.getThumbnail();// 视频图标 路径
                    int mDuration = result.getDuration(); //视频时长 毫秒
                    if (!TextUtils.isEmpty(videoPath)) {
                        Intent mintent = new Intent(ChatBaseActivity.this, ChatVideoPreviewActivity.class);
                        mintent.putExtra("videoPath", videoPath);
                        startActivityForResult(mintent, INTENT_PREVIEW_VIDEO);
                    }
                }
                break;
            case INTENT_PREVIEW_VIDEO:
                if (data != null) {
                    String videoPath = data.getStringExtra("videoPath");
                    int state = data.getIntExtra("state", 0);
                    // State 0, which is also the default when the extra is absent, re-opens the
                    // recorder. Any other state sends the returned path.
                    if (state == 0) {
                        //重新拍摄
                        onSelectVideo();
                    } else {
                        sendVideo(videoPath);
                    }
                }
                break;
            // The camera wrote to the fixed cache file given as EXTRA_OUTPUT in TackPictureNoEdit,
            // so that file is read here.
            case REQUEST_CAMERA_NOEDIT:
                onCropSucceed(getCamaraCacheFile());
                break;
        }
    }

    /**
     * Uses the "isOrginalImage" preference to choose whether each picked path is sent as the
     * original. onSelectPic resets it to false before the album opens.
     */
    public void sendPics(String path) {
        if (SharePrefUtil.getBoolean(ChatBaseActivity.this, "isOrginalImage", false)) {
            sendImage(path, true);
        } else {
            sendImage(path, false);
        }
    }

    /**
     * Path of the image most recently chosen or captured. It is set by the gallery, camera,
     * preview and crop paths.
     */
    protected String uploadPath = null;

    public void onSelectPic() {
        // The album allows at most 5 pictures. Its result comes back as request 8, which
        // request_selectPic repeats.
        int canCount = 5;
        Intent mintent = new Intent(this, AlbumMainActivity.class);
        mintent.putExtra("num", canCount);
        mintent.putExtra("PicImgTag", PicImgTag);
        SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
        startActivityForResult(mintent, 8);
    }


    public final int request_selectPic = 8;

    public String PicImgTag = "ChatPicImgTag";

    private void toImageBrowerActivity(String path) {
        // The rotation angle is read here only for the log. The actual rotation happens in
        // sendImage after the preview returns.
        int iAngle = ImageUtil.readPictureDegree(path);
        YBTLog.d("ybt", "图片角度:" + iAngle);
        Intent imageBrowerIntent = new Intent(ChatBaseActivity.this, ImageBrowserSendActivity.class);
        imageBrowerIntent.putExtra("image_type", "image_photo");
        imageBrowerIntent.putExtra("path", path);
        imageBrowerIntent.putExtra("MESSAGE_TYPE", "send");

        // The preview screen receives selectPicReturn too. Its result returns as request 4 to
        // onActivityResult.
        imageBrowerIntent.putExtra("selectPicReturn", selectPicReturn);

        startActivityForResult(imageBrowerIntent, 4);
        this.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    /**
     * Sends three messages in order to the handler: show the processing dialog, dismiss it, then
     * open the preview for picPath. Because they are queued in that order, the dialog is gone
     * before the preview starts.
     */
    public class RoteThread extends Thread {
        public UIHandle handler = null;
        public String picPath = "";

        public RoteThread(UIHandle handler, String picPath) {
            this.handler = handler;
            this.picPath = picPath;
        }

        @Override
        public void run() {
            Message msg = handler.obtainMessage(0);
            msg.obj = "图片处理中";
            handler.sendMessage(msg);
            msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
            msg = handler.obtainMessage(3);
            msg.obj = picPath;
            handler.sendMessage(msg);
            super.run();
        }
    }


    /**
     * Holds the activity through a WeakReference, so a queued message does not keep the screen in
     * memory. Messages 0 to 3 show the loading dialog, dismiss it, show a text alert and open the
     * image preview.
     */
    static class UIHandle extends Handler {
        WeakReference<ChatBaseActivity> mActivity = null;

        public UIHandle(ChatBaseActivity activity) {
            mActivity = new WeakReference<ChatBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatBaseActivity ac = mActivity.get();
            switch (msg.what) {
                case 0:
                    ac.showLoadDialog(msg.obj.toString());
                    break;
                case 1:
                    ac.DismissLoadDialog();
                    break;
                case 2:
                    ac.alertCommonText(msg.obj.toString());
                    break;
                case 3:
                    ac.toImageBrowerActivity(msg.obj.toString());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public UIHandle basePicHanlder = new UIHandle(this);

    /**
     * When the EXIF angle is not 0, the image is decoded, rotated and written back over the same
     * file, and both bitmaps are recycled. finalPath then takes the result of ImageUtil.getimage.
     * A null path leaves finalPath unchanged.
     */
    protected void sendImage(String path, boolean isOrginalImage) {
        if (path != null) {
            // 按照拍摄角度旋转图片
            int iAngle = ImageUtil.readPictureDegree(path);
            if (iAngle != 0) {
                Bitmap orgBitmap = ImageUtil.getLoacalBitmap(path);
                Bitmap destBitmap = ImageUtil.rotaingImageView(iAngle, orgBitmap);
                ImageUtil.saveImage(destBitmap, path);
                orgBitmap.recycle();
                destBitmap.recycle();
            }
            finalPath = ImageUtil.getimage(path);
        }
    }

    /**
     * Request code for the camera capture without crop, handled by the matching case in
     * onActivityResult.
     */
    private final static int REQUEST_CAMERA_NOEDIT = 903;

    public void TackPictureNoEdit() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The old cache file and its compressed copy are deleted first, so the result handler
        // cannot pick up an earlier photo. The camera is launched only if some app can handle the
        // intent.
        java.io.File header = getCamaraCacheFile();
        if (header.exists()) {
            header.delete();
        }
        String compressImgUrl = ImageUtil.getFileName(getCamaraCacheFileUrl());
        java.io.File companyHeader = new java.io.File(compressImgUrl);
        if (companyHeader.exists()) {
            companyHeader.delete();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(header));
        intent.putExtra("return-data", false);
        if (isIntentAvailable(intent)) {
            startActivityForResult(intent, REQUEST_CAMERA_NOEDIT);
        }
    }

    /**
     * Must build the same path as getCamaraCacheFile. External storage is used when it is mounted,
     * otherwise the app cache directory.
     */
    protected String getCamaraCacheFileUrl() {
        String camara_temp_path = null;
        if (isSDCardAvailable()) {
            camara_temp_path = Environment.getExternalStorageDirectory() + AVATAR_CAMARA_CACHE_NAME;
        } else {
            camara_temp_path = getCacheDir().getAbsolutePath() + AVATAR_CAMARA_CACHE_NAME;
        }
        return camara_temp_path;
    }

    protected java.io.File getCamaraCacheFile() {
        String camara_temp_path = null;
        if (isSDCardAvailable()) {
            camara_temp_path = Environment.getExternalStorageDirectory() + AVATAR_CAMARA_CACHE_NAME;
        } else {
            camara_temp_path = getCacheDir().getAbsolutePath() + AVATAR_CAMARA_CACHE_NAME;
            YBTLog.d("ybt.debug", camara_temp_path);
        }
        return new java.io.File(camara_temp_path);
    }

    private boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    protected void refreshList() {
    }

    /**
     * Retries a failed message. It first sets SENDSTATE to "2" in the table chosen by
     * selectPicReturn and refreshes the list, then sends again by content type. Each request is
     * tagged with the local message id. Content holding "getFile.do" is already uploaded and is
     * sent by its file id; other content is uploaded again first.
     */
    public void reSendMessage(ChatMessageBean mMsg) {
        if (selectPicReturn.equals("1")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ChatMessageTable.SENDSTATE, "2");
            ChatMessageTable mChatMessageTable = new ChatMessageTable(ChatBaseActivity.this);
            mChatMessageTable.updateBy(contentValues, "ID",
                    mMsg.getId());
            refreshList();
            if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
                TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                        phoneBookItemBean.getAccountId(), mMsg.getContent(), "1", null, null, null, null, "" + phoneBookItemBean.getTeacheFlag());
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)) {

                // The file id is the second piece after splitting on "=". For example,
                // "getFile.do?id=42" splits into "getFile.do?id" and "42", and "42" is sent.
                if (mMsg.getContent().contains("getFile.do")) {
                    String[] op = mMsg.getContent().split("=");
                    TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                            phoneBookItemBean.getAccountId(), "图片消息", "3", op[1], parentId, null, null, "" + phoneBookItemBean.getTeacheFlag());
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                } else {
                    YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadPic, mMsg.getContent(), "1",
                            FileUtils.getFileName(mMsg.getContent()), "2", "");
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                }

            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VOICE)) {
                if (mMsg.getContent().contains("getFile.do")) {
                    String[] op = mMsg.getContent().split("=");
                    TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                            phoneBookItemBean.getAccountId(), "语音消息", "2", op[1], parentId, null, null, "" + phoneBookItemBean.getTeacheFlag());
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                } else {
                    // Voice content holds only the file name, so the send-voice directory is added
                    // in front. The duration goes along as a string.
                    YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadVoice, CommonUtil.getSendVoicePath() + mMsg.getContent(),
                            "2", mMsg.getContent(), "2", String.valueOf(mMsg.getVoicetime()));
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                }

            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)) {
                if (mMsg.getContent().contains("getFile.do")) {
                    String[] op = mMsg.getContent().split("=");
                    TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                            phoneBookItemBean.getAccountId(), "小视频", "7", op[1], parentId, null, null, "" + phoneBookItemBean.getTeacheFlag());
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                } else {
                    YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadVideo, mMsg.getContent(),
                            "4", FileUtils.getFileName(mMsg.getContent()), "2", "");
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                }
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.MAP)) {
                TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                        phoneBookItemBean.getAccountId(), mMsg.getContent(), "5", null, null, null, null, "" + phoneBookItemBean.getTeacheFlag());
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
                // For this type the content is JSON. It is parsed into an ItemStruct to get the
                // ArticleId sent with the request.
                Gson gson = new Gson();
                PushXmlHandler.ItemStruct struct = gson.fromJson(mMsg.getContent(), PushXmlHandler.ItemStruct.class);
                TestYBT_SendMessageRequest request = new TestYBT_SendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                        phoneBookItemBean.getAccountId(), mMsg.getContent(), "6", null, parentId, struct.ArticleId, String.valueOf(1), "" + phoneBookItemBean.getTeacheFlag());
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            }
        } else if (selectPicReturn.equals("2")) {
            // Group retries mark QunChatMessageTable and use the group request. That request has
            // no teacher-flag argument, and parentId is passed only for video and the forwarded
            // type.
            ContentValues contentValues = new ContentValues();
            contentValues.put(ChatMessageTable.SENDSTATE, "2");
            QunChatMessageTable mQunChatMessageTable = new QunChatMessageTable(ChatBaseActivity.this);
            mQunChatMessageTable.updateBy(contentValues, "ID",
                    mMsg.getId());
            refreshList();
            if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
                TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        mMsg.getContent(), "1", null, null, null, null);
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)) {
                if (mMsg.getContent().contains("getFile.do")) {
                    String[] op = mMsg.getContent().split("=");
                    TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                            "图片消息", "3", op[1], null, null, null);
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                } else {
                    YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadPic, mMsg.getContent(), "1", FileUtils.getFileName(mMsg.getContent()), "2", "");
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                }
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VOICE)) {
                if (mMsg.getContent().contains("getFile.do")) {
                    String[] op = mMsg.getContent().split("=");
                    TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                            "语音消息", "2", op[1], null, null, null);
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                } else {
                    YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadVoice, CommonUtil.getSendVoicePath() + mMsg.getContent(),
                            "2", mMsg.getContent(), "2", String.valueOf(mMsg.getVoicetime()));
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                }
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VIDEO)) {

                if (mMsg.getContent().contains("getFile.do")) {
                    String[] op = mMsg.getContent().split("=");
                    TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                            "小视频", "7", op[1], parentId, null, null);
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                } else {
                    YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadVideo, mMsg.getContent(),
                            "4", FileUtils.getFileName(mMsg.getContent()), "2", "");
                    request.setTag(mMsg.getId());
                    SendRequets(request, "post", false);
                }
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.MAP)) {
                TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE, phoneBookItemBean.getAccountId(),
                        mMsg.getContent(), "5", null, null, null, null);
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
                Gson gson = new Gson();
                PushXmlHandler.ItemStruct struct = gson.fromJson(mMsg.getContent(), PushXmlHandler.ItemStruct.class);
                TestYBT_SendQunMessageRequest request = new TestYBT_SendQunMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                        phoneBookItemBean.getAccountId(), mMsg.getContent(),
                        "6", null, parentId, struct.ArticleId, String.valueOf(1));
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            }
        } else if (selectPicReturn.equals("3")) {
            // This branch has no uploaded-file check: images and voice are always uploaded again,
            // and text and map use the first-parents request. Video and the forwarded type only
            // get their state changed.
            ContentValues contentValues = new ContentValues();
            contentValues.put(ChatMessageTable.SENDSTATE, "2");
            QinziMessageTable mQinziMessageTable = new QinziMessageTable(ChatBaseActivity.this);
            mQinziMessageTable.updateBy(contentValues, "ID",
                    mMsg.getId());
            refreshList();

            if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TEXT)) {
                YBT_FirstParentsSendMessageRequest request = new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                        "1", mMsg.getContent(), "1", null);
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.IMAGE)) {
                YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadPic, mMsg.getContent(), "1", FileUtils.getFileName(mMsg.getContent()), "2", "");
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.VOICE)) {
                YBT_UpLoadFileRequest request = new YBT_UpLoadFileRequest(CallId_UpLoadVoice, CommonUtil.getSendVoicePath() + mMsg.getContent(),
                        "2", mMsg.getContent(), "2", String.valueOf(mMsg.getVoicetime()));
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.MAP)) {
                YBT_FirstParentsSendMessageRequest request = new YBT_FirstParentsSendMessageRequest(REQUEST_CODE_CHAT_MESSAGE,
                        "1", mMsg.getContent(), "5", null);
                request.setTag(mMsg.getId());
                SendRequets(request, "post", false);
            } else if (mMsg.getContentType().equals(ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {

            }


        }
    }

    /**
     * Receives the share-unit list forwarded by onSuccessResult as message 2. An empty or missing
     * list shows a failure alert. Otherwise ClassZoneTransmitUtil forwards transmitClassZoneBean
     * to the listed units.
     */
    private Handler tHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle bundle = msg.getData();
                    YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct datas = (YBT_ClasszoneGetShareUnitListResponse.YBT_ClasszoneGetShareUnitResponse_struct) bundle.getSerializable("data");
                    if (datas.resultCode == 1) {
                        if (datas.unitList == null || datas.unitList.size() < 1) {
                            alertFailText("没有可转发的班级圈");
                            return;
                        }
                        ClassZoneTransmitUtil util = new ClassZoneTransmitUtil(ChatBaseActivity.this, transmitClassZoneBean);
                        util.dealTransToClassZone(datas);
                    } else {
                        alertSucccessText(datas.resultMsg);
                    }
                    break;
            }
        }

        ;

    };

    /**
     * Holds the message being forwarded from the moment the unit-list request is sent until
     * tHandler uses it.
     */
    private ChatMessageBean transmitClassZoneBean = null;

    public void transmitToClasszone(ChatMessageBean mMsg) {
        // The message is stored before the request is sent, because the response handling reads
        // it.
        transmitClassZoneBean = mMsg;
        YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(CallId_ClassUnitList);
        SendRequets(request, "post", false);
    }

    /**
     * Sets SENDSTATE to "1" for the row with the given server id in the table chosen by
     * selectPicReturn. Other values change nothing.
     */
    public void updateVoiceReadState(String SERVER_ID) {
        if (selectPicReturn.equals("1")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ChatMessageTable.SENDSTATE, "1");
            ChatMessageTable mChatMessageTable = new ChatMessageTable(
                    ChatBaseActivity.this);
            mChatMessageTable.updateBy(contentValues, "SERVER_ID",
                    SERVER_ID);
        } else if (selectPicReturn.equals("2")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ChatMessageTable.SENDSTATE, "1");
            QunChatMessageTable mQunChatMessageTable = new QunChatMessageTable(
                    ChatBaseActivity.this);
            mQunChatMessageTable.updateBy(contentValues,
                    "SERVER_ID", SERVER_ID);
        } else if (selectPicReturn.equals("3")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ChatMessageTable.SENDSTATE, "1");
            QinziMessageTable mQinziMessageTable = new QinziMessageTable(
                    ChatBaseActivity.this);
            mQinziMessageTable.updateBy(contentValues,
                    "SERVER_ID", SERVER_ID);
        }

    }

    ;

    public void toImageActivity(String id, String messageId) {
        String TableName = null;
        // 是否隐藏底部收藏工具条
        boolean isHideFav = false;
        // The table is chosen from selectPicReturn. Only "3" hides the favorites bar in the
        // preview.
        if (selectPicReturn.equals("1")) {
            TableName = ChatMessageTable.T_NAME;
        } else if (selectPicReturn.equals("2")) {
            TableName = QunChatMessageTable.T_NAME;
        } else if (selectPicReturn.equals("3")) {
            isHideFav = true;
            TableName = QinziMessageTable.T_NAME;
        }
        // Collects the conversation's image messages and finds the tapped image's position, so the
        // preview opens on that image.
        ArrayList<FileBean> mImageBeans1 = new ChatUtil().selectImageMessage2(messageId,
                TableName);
        int mPosition = new ChatUtil().getPositionOfImageMessages(id,
                mImageBeans1);
        Intent mintent = new Intent(this, ImagePreviewActivity.class);
        mintent.putExtra(ImagePreviewActivity.IMAGE_LIST, mImageBeans1);
        mintent.putExtra(ImagePreviewActivity.POSITION, mPosition);
        mintent.putExtra(ImagePreviewActivity.CREATE_ID, "");
        mintent.putExtra(ImagePreviewActivity.IS_HIDE_FAV, isHideFav);
        startActivity(mintent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        //友盟数据统计  onPause方法  用于记录当前Activity耗时及页面跳转等数据统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The location client is started again before the base class resumes.
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        super.onRestart();
    }

    /**
     * Builds a favorite request. The source account comes from selectPicReturn and the message
     * direction: the logged-in user for sent messages, and the peer or group member for received
     * ones. For "3" and "4", received messages use id "0" with type "3". msg_param stays "0"
     * except for voice, where it carries the duration.
     */
    public void favor(ChatMessageBean mMsg) {
        String msg_type = null;
        String msg_resource_id = null;
        String msg_content = null;
        String msg_src_account_id = null;
        String msg_src_account_type = null;
        String msg_param = "0";// 默认:0, 语音长度：x；
        if ("1".equals(selectPicReturn)) {
            if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                msg_src_account_id = UserMethod.getLoginUser().account_id;
            } else if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                msg_src_account_id = mMsg.messageId;
            }
            msg_src_account_type = "1";
        } else if ("2".equals(selectPicReturn)) {
            if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                msg_src_account_id = UserMethod.getLoginUser().account_id;
            } else if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                msg_src_account_id = mMsg.getGROUPMEMBER_ID();
            }
            msg_src_account_type = "1";
        } else if ("3".equals(selectPicReturn)) {
            if (ChatMessageBean.MESSAGE_TYPE.SEND.equals(mMsg.getMessageType())) {
                msg_src_account_id = UserMethod.getLoginUser().account_id;
                msg_src_account_type = "1";
            } else {
                msg_src_account_id = "0";
                msg_src_account_type = "3";
            }
        } else if ("4".equals(selectPicReturn)) {
            if (ChatMessageBean.MESSAGE_TYPE.SEND.equals(mMsg.getMessageType())) {
                msg_src_account_id = UserMethod.getLoginUser().account_id;
                msg_src_account_type = "1";
            } else {
                msg_src_account_id = "0";
                msg_src_account_type = "3";
            }
        }

        // Type codes: text kinds use "1", voice "2", image "3", video "4", and the two article
        // kinds "6". Sent media use the stored file id; received media take the part after "=" in
        // the content.
        switch (mMsg.getContentType()) {
            case TEXT:
                msg_type = "1";
                msg_content = mMsg.getContent();
                break;
            case QINZITEXT:
                msg_type = "1";
                msg_content = mMsg.getContent();
                break;
            case VOICE:
                msg_type = "2";
                if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                    msg_resource_id = mMsg.getFILEID();
                } else if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                    msg_resource_id = mMsg.getContent().split("=")[1];
                }
                msg_param = String.valueOf(mMsg.getVoicetime());
                break;
            case IMAGE:
                msg_type = "3";
                if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                    msg_resource_id = mMsg.getFILEID();// resourceId
                } else if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                    msg_resource_id = mMsg.getContent().split("=")[1];
                }
                break;
            case VIDEO:
                msg_type = "4";
                if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.SEND)) {
                    msg_resource_id = mMsg.getFILEID();// resourceId
                } else if (mMsg.getMessageType().equals(ChatMessageBean.MESSAGE_TYPE.RECEIVER)) {
                    msg_resource_id = mMsg.getContent().split("=")[1];
                }
                break;
            // This case reads the article JSON from getTransmitContent, while the forwarded
            // first-parents case reads it from getContent.
            case QINZILIST:
                msg_type = "6";
                Gson gson2 = new Gson();
                PushXmlHandler.ItemStruct struct1 = gson2
                        .fromJson(mMsg.getTransmitContent(), PushXmlHandler.ItemStruct.class);
                msg_resource_id = struct1.ArticleId;
                break;
            case TRANSMITFIRSTPARENTS:
                Gson gson = new Gson();
                PushXmlHandler.ItemStruct struct = gson.fromJson(mMsg.getContent(), PushXmlHandler.ItemStruct.class);
                msg_resource_id = struct.ArticleId;
                msg_type = "6";
                break;
        }
        // Fields not set above go out as null. A content type outside the switch sends a request
        // with a null type.
        YBT_SendFavorRequest request = new YBT_SendFavorRequest(CallId_Favor, msg_type, msg_resource_id, msg_content, msg_src_account_id, null, msg_src_account_type, null, msg_param);
        SendRequets(request, "post", false);
    }

    /**
     * Favor results show the server's message. A unit-list result with code 1 is wrapped in a
     * Bundle and posted as message 2 to tHandler. Any other code shows the failure message.
     */
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == CallId_Favor) {
            YBT_SendFavorResult item = (YBT_SendFavorResult) result;
            alertSucccessText(item.messageresult.resultMsg);
        } else if (result.getCallid() == CallId_ClassUnitList) {
            YBT_ClasszoneGetShareUnitListResponse reponse = (YBT_ClasszoneGetShareUnitListResponse) result;
            if (reponse.datas.resultCode == 1) {
                android.os.Message msg = new android.os.Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", reponse.datas);
                msg.setData(bundle);
                msg.what = 2;
                tHandler.sendMessage(msg);
            } else {
                alertFailText(reponse.datas.resultMsg);
            }
        }
    }

    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // Only a failed favorite shows an alert here. Other failed calls get only the base class
        // handling.
        if (result.getCallid() == CallId_Favor) {
            alertFailText("收藏失败");
        }
    }

    /**
     * Message codes passed to ReadPhoneBookThread. handle acts on what_readend_db and on 1.
     */
    public final int what_readbegin_db = 9;
    public final int what_readend_db = 10;
    public final int what_readbegin = 11;
    public final int what_readend = 12;
    /**
     * Registered with the location client in initDatas and given this activity at construction.
     */
    public MyLocationListenner myListener = new MyLocationListenner(this);
    LocationClient mLocClient;

    /**
     * Message 1 reloads the phone book from the network. When the database read ends, a cached
     * list with more than one entry is kept. A list with one entry, none, or null triggers a
     * network load.
     */
    public Handler handle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    loadPhoneBookFromNet();
                    break;
                case what_readend_db:
                    if (UserMethod.getPhoneBookPtr() != null && UserMethod.getPhoneBookPtr().size() > 1) {

                    } else {
                        loadPhoneBookFromNet();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The database read reports through handle. Its end message can start loadPhoneBookFromNet.
     */
    public void loadPhoneBookFromDb() {
        ReadPhoneBookThread thread = new ReadPhoneBookThread(handle,
                false, what_readbegin_db, what_readend_db, null);
        thread.start();
    }

    public void loadPhoneBookFromNet() {
        ReadPhoneBookThread thread = new ReadPhoneBookThread(handle,
                true, what_readbegin, what_readend, null);
        thread.start();
    }

    /**
     * Stops location updates, any voice playback and any recording when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocClient.stop();
        timer.cancel();
        voiceHandler.removeMessages(2);
        // Flag 2 means a recording gesture was still active, so the recorder and the amplitude
        // polling are stopped as well.
        if (flag == 2) {
            stop();
        }
        if (VoiceUtil.getMMediaPlayer().isPlaying()) {
            VoiceUtil.getMMediaPlayer().stop();
        }
    }

    /**
     * The dialog is shown before its texts are set, with the cancel button hidden. Either button
     * only dismisses the dialog.
     */
    private void showNotVideoErrorDialog(String messageTitle, String messageText) {
        NewNormalDialog dialog;
        dialog = new NewNormalDialog(ChatBaseActivity.this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setTitleText(messageTitle);
        dialog.setCancelButtonText("取消");
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setConfirmButtonText("知道了");
        dialog.setContentText(messageText);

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

                }
            }
        });

    }

    /**
     * Grid positions: 0 opens the album, 1 the camera, 2 the video recorder and 3 sends the
     * location. On Android 6 and later, the camera and video items first check their permissions.
     * If any is missing they open the permission screen and leave the grid open.
     */
    protected AdapterView.OnItemClickListener chatplusoicl = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    onSelectPic();
                    chatplusgrid.setVisibility(View.GONE);
                    break;
                case 1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        if (new PermissionsChecker(ChatBaseActivity.this).lacksPermissions(PERMISSIONS)) {
                            PermissionsActivity.startActivityForResult(ChatBaseActivity.this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                            break;
                        }
                    }
                    // The camera output path is kept in mCameraImagePath for result case 1.
                    mCameraImagePath = PhotoUtils.takePicture(ChatBaseActivity.this);
                    chatplusgrid.setVisibility(View.GONE);
                    break;
                case 2:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
                        if (new PermissionsChecker(ChatBaseActivity.this).lacksPermissions(PERMISSIONS)) {
                            PermissionsActivity.startActivityForResult(ChatBaseActivity.this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                            break;
                        }
                    }
                    chatplusgrid.setVisibility(View.GONE);
                    onSelectVideo();
                    break;
                case 3:
                    chatplusgrid.setVisibility(View.GONE);
                    sendLocation();
                    break;
                default:
                    break;
            }
        }
    };


}
