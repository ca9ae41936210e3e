/*
 * Shows the message history of one quick-notice group and lets the user send it text with up to
 * five images, or a recorded voice clip. History comes first from the local database and then from
 * the server, and swipe-to-refresh prepends older pages. Each send builds a QuickNoticeTask, adds
 * a pending row to both the list and the database keyed by a millisecond temp id, and queues the
 * task on the QuickNoticeModel service; status callbacks are posted to taskHandler, which finds
 * the row by that temp id and updates it. Recording is driven from dispatchTouchEvent while the
 * voice panel is open, with a 100 ms poll loop updating the timer and level meter and ending the
 * take at 60 seconds. Long-press menus on history rows offer forwarding, favouriting, deleting and
 * resending.
 */
package cn.evrovik.teacher.activity.notice.quicknotice;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.bean.SoundMeter;
import cn.evrovik.teacher.activity.chat.VoiceUtil;
import cn.evrovik.teacher.activity.notice.NoticeHandler;
import cn.evrovik.teacher.activity.notice.quicknotice.adapter.QuickImageLvAdapter;
import cn.evrovik.teacher.activity.notice.quicknotice.adapter.QuickNoticeSendAdapter;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickGroupInfo;
import cn.evrovik.teacher.activity.notice.quicknotice.entity.QuickNoticeInfo;
import cn.evrovik.teacher.activity.notice.quicknotice.model.IQuickNoticeClick;
import cn.evrovik.teacher.activity.notice.quicknotice.model.ISendQuickNoticeInterface;
import cn.evrovik.teacher.activity.notice.quicknotice.model.QuickNoticeModel;
import cn.evrovik.teacher.activity.notice.quicknotice.model.QuickNoticeTask;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickGroupMsgListRequest;
import cn.evrovik.teacher.activity.notice.quicknotice.network.YBT_QuickGroupMsgListResult;
import cn.evrovik.teacher.activity.notice.quicknotice.util.QuickNoticeDbUtil;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.firstparent.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.ImageNativePreviewActivity;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.widget.dialog.NewListDialog;
import cn.evrovik.widget.listview.decoration.VerticalDividerItemDecoration;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 快捷公告发送页面
 */
public class QuickNoticeSendActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ISendQuickNoticeInterface, IQuickNoticeClick, QuickImageLvAdapter.ItemClickListener {
    /**
     * Group being viewed, taken from the required "bean" extra in initDatas. Its group id and
     * notify message id are copied into every list request and send task, and its valid person
     * count gates both send buttons. The first-list reply overwrites the id and the counts with
     * server values.
     */
    QuickGroupInfo quickOutbox;

    private final boolean isVoice = false;
    /**
     * Request code for the album picker; its result clears both image lists and rebuilds them from
     * the returned "pics" paths. The camera result is matched by the literal 1 in
     * onActivityResult.
     */
    public final int INTENT_RESULT_SELECTPIC = 5;
    /**
     * Request code for the image preview screen, whose result replaces imgFileList and
     * imgSrcFileList with the lists it sends back.
     */
    private static final int INTENT_RESULT_PREVIEW = 0;
    /**
     * Call id handed to every DownFileThread started here, both for voice caching in onClickVoice
     * and for opening attachments in onClickFile.
     */
    public static final int DownFileId = 1;

    private String LOG_TAG = "QuickNoticeSendActivity";
    /**
     * Cleared when a press inside the record button starts a take and set by stop().
     * dispatchTouchEvent handles ACTION_UP only while it is false, so lifting the finger after the
     * time limit has already stopped the take does nothing.
     */
    public boolean bStop = false;
    /////////////////////// 声音///////////////////////////////////////
    private static final int POLL_INTERVAL = 100;//0.1秒
    /**
     * Message codes for voicePlayHandler, which starts or stops the animation on the recording
     * preview icon.
     */
    public static final int START_PLAT_ANIM = 1;//开始播放动画
    public static final int STOP_PLAT_ANIM = 2;//结束播放动画
    /**
     * Created on the activity's thread, so mPollTask runs there and may touch views directly.
     */
    private Handler mHandler = new Handler();


    /**
     * Call ids attached to requests and switched on in onSuccessResult and onFailResult to tell
     * replies apart; the two list ids decide whether server rows are appended or prepended.
     */
    private static final int QUICK_GROUP_FIRST_LIST = 0;//倒序查新快捷消息初始列表
    private static final int QUICK_GROUP_REFRESH_LIST = 1;//倒序查新快捷消息刷新列表
    private static final int QUICK_GROUP_LOADMORE_LIST = 2;//正序查新快捷消息加载更多列表
    private static final int QUICK_GROUP_SHARE_FAVOR = 10;//收藏内容
    private static final int QUICK_GROUP_SHARE_CLASS_LIST = 11;//转发到班级圈群组列表
    private static final int QUICK_GROUP_DOWNVOICE = 19;//缓存语音
    private static final int REFRESH = 2;
    private static final int LOADMORE = 1;

    private Button voice_cancel_btn;
    private Button voice_sned_btn;
    private TextView voice_title_tv;
    private ImageView playImageView;//语音播放
    private ImageView voice_play_iv;
    private TextView voice_state_tv;
    private TextView num_tv;
    private ImageView voice_sound_meter_iv;

    private LinearLayout voice_layout;
    private LinearLayout voice_play_layout;//语音播放
    private LinearLayout input_layout;
    private LinearLayout voice_btn;
    private RelativeLayout top_layout;

    private RecyclerView image_lv;
    private RecyclerView recycler_view;
    private SwipeRefreshLayout refresh_layout;
    LinearLayoutManager refreshLm;
    private EditText input_ed;
    private Button back;
    private Button send_btn;
    private ImageButton right;
    private ImageButton menu_voice;
    private ImageButton menu_image;
    private ImageButton menu_camera;
    private LinearLayout menu_layout;
    private LinearLayout bottom_layout;
    /**
     * Adapter over list; it receives this activity as the IQuickNoticeClick listener, so taps and
     * long presses on rows come back to the onClick and onLongClick methods below.
     */
    QuickNoticeSendAdapter adapter;
    QuickImageLvAdapter imageAdapter;
    /**
     * Rows in display order, shared by reference with the adapter, so every add, remove or reorder
     * here must be followed by a notify call. Older pages are prepended and new sends appended.
     */
    List<QuickNoticeInfo> list;
    /**
     * Message waiting to go to the class zone. It is set just before the share-unit request and
     * read when that request's success arrives, so a second forward started before the reply
     * replaces it.
     */
    private ChatMessageBean transmitClsaazoneBean;
    //////////////////////////////声音/////////////////////////////////////////////////////
    public AnimationDrawable animationDrawable;
    /**
     * Created in setDatas; start() begins writing a named take, stop() ends it, and mPollTask
     * samples its amplitude in between.
     */
    SoundMeter mSoundMeter;
    /**
     * Millisecond clock value at the press that began the current take; it names the file and is
     * the base for both the live timer and the final length.
     */
    private long startVoiceT;
    private long endVoiceT;
    private long voiceT;
    /**
     * True while a history voice plays through the shared VoiceUtil player; together with
     * playImageView's tag it lets a second tap on the same row stop playback instead of restarting
     * it.
     */
    boolean playFlag = false;


    /////////////////////////发送//////////////////////////////////////////////////////////
    public ArrayList<String> imgFileList;
    /**
     * Source paths in the same order as imgFileList; passed to the album and preview screens so
     * they know the current selection.
     */
    public ArrayList<String> imgSrcFileList;
    /**
     * Reused for every send: cleared, refilled with the upload paths, then handed to the new task.
     */
    public ArrayList<String> needUpList;
    public String currentFile;
    String voiceDir = CommonUtil.getReceiveNoticeVoicePath();
    /**
     * Plays back the take just recorded so it can be checked before sending; separate from the
     * shared VoiceUtil player used for history rows, and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * File name of the current take, built as the start millis plus ".amr" inside the send-voice
     * directory. onDel sets it to an empty string and hideVoiceLayout to null; either makes the
     * voice send button refuse to send.
     */
    private String voiceName;
    /**
     * Attachment limit used by onSelectPic to tell the album how many more images may be picked.
     */
    private int num = 5;
    /**
     * Set when any send succeeds; onBackPressed then returns RESULT_OK to the caller.
     */
    private boolean backMark = false;//返回时回传结果的标记

    /**
     * Creates the lists before the layout is inflated, so the adapter and the callbacks set up
     * later never see them null.
     */
    @Override
    public void setContentView() {
        list = new ArrayList<>();
        imgFileList = new ArrayList<String>();
        needUpList = new ArrayList<String>();
        imgSrcFileList = new ArrayList<String>();
        setContentView(R.layout.activity_send_quick_notice);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {

    }

    /**
     * Needs initView to have bound the views, since it wires listeners first. The "bean" extra
     * must be present, because the title reads it straight away.
     */
    @Override
    public void initDatas() {
        initEvent();
        quickOutbox = (QuickGroupInfo) getIntent().getSerializableExtra("bean");
        // Title shows the group name with its valid member count in parentheses, for example
        // "Class 3 (42)"; the first-list reply rewrites it with the server count.
        back.setText(quickOutbox.getDest_info() + "(" + quickOutbox.getValidPersonNum() + ")");
        //如果没有发送服务,就去启动
        startSendService();
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        // The vertical manager set here replaces the one set in initView and is kept in refreshLm.
        refreshLm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(refreshLm);
        adapter = new QuickNoticeSendAdapter(QuickNoticeSendActivity.this, list, this);
        recycler_view.setAdapter(adapter);
        LinearLayoutManager imageLm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        image_lv.setLayoutManager(imageLm);
        // Transparent divider whose width comes from the quick_image_decoration dimension, spacing
        // the thumbnails in the horizontal strip.
        image_lv.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT).size(getResources().getDimensionPixelSize(R.dimen.quick_image_decoration)).build());
        doQuickNoticeFirstList();
    }

    /**
     * Reads quickOutbox, so it depends on initDatas having run first.
     */
    @Override
    public void setDatas() {
        // Disabled to start; restoring the draft on the next line fires the TextWatcher, which
        // re-enables it when the draft has text.
        send_btn.setEnabled(false);
        // Draft saved by onBackPressed under a key that ends in the group id, so each group keeps
        // its own draft.
        input_ed.setText(  SharePreTableUtil.selectSharePr(this, "QUICK_SEND_TEXT_CAOGAO_" + quickOutbox.getGroup_id()));
        mSoundMeter = new SoundMeter();
    }

    /**
     * Binds the view fields only; listeners are attached later in initEvent.
     */
    private void initView() {
        back = (Button) findViewById(R.id.quick_notice_back);
        right = (ImageButton) findViewById(R.id.quick_notice_right);
        top_layout = (RelativeLayout) findViewById(R.id.quick_notice_top_layout);

        recycler_view = (RecyclerView) findViewById(R.id.quick_notice_recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.quick_notice_refresh_layout);

        input_ed = (EditText) findViewById(R.id.quick_notice_input_ed);
        num_tv = (TextView) findViewById(R.id.quick_notice_num_tv);
        send_btn = (Button) findViewById(R.id.quick_notice_send_btn);
        input_layout = (LinearLayout) findViewById(R.id.quick_notice_input_layout);
        image_lv = (RecyclerView) findViewById(R.id.quick_notice_image_lv);

        menu_voice = (ImageButton) findViewById(R.id.quick_notice_menu_voice);
        menu_image = (ImageButton) findViewById(R.id.quick_notice_menu_image);
        menu_camera = (ImageButton) findViewById(R.id.quick_notice_menu_camera);
        menu_layout = (LinearLayout) findViewById(R.id.quick_notice_menu_layout);
        bottom_layout = (LinearLayout) findViewById(R.id.quick_notice_bottom_layout);

        voice_layout = (LinearLayout) findViewById(R.id.quick_notice_voice_layout);
        voice_title_tv = (TextView) findViewById(R.id.quick_notice_voice_title_tv);
        voice_sound_meter_iv = (ImageView) findViewById(R.id.quick_notice_voice_sound_meter_iv);
        voice_btn = (LinearLayout) findViewById(R.id.quick_notice_voice_btn);
        voice_state_tv = (TextView) findViewById(R.id.quick_notice_voice_state_tv);
        voice_cancel_btn = (Button) findViewById(R.id.quick_notice_voice_cancel_btn);
        voice_sned_btn = (Button) findViewById(R.id.quick_notice_voice_sned_btn);
        voice_play_layout = (LinearLayout) findViewById(R.id.quick_notice_voice_play_layout);
        voice_play_iv = (ImageView) findViewById(R.id.quick_notice_voice_play_iv);
    }

    /**
     * Rejects any inserted chunk containing a code point in U+1F000–U+1F3FF, U+1F400–U+1F7FF or
     * U+2600–U+27FF. The surrogate pairs in the pattern form these ranges because Java regex
     * matches supplementary characters as whole code points.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            Matcher emojiMatcher = emoji.matcher(source);

            // find() searches the whole inserted source, so pasting text that holds one such
            // character drops the entire paste, not just that character. Example: with "ok" typed,
            // pasting "hi ☀" (U+2600) leaves "ok".
            if (emojiMatcher.find()) {
                long t = System.currentTimeMillis();
                // Throttles the toast to once per 3000 ms using toastT, so a burst of rejected
                // input shows it only once.
                if (t - toastT > 3000) {
                    toastT = t;
                    alertToastText("公告不支持输入自定义表情");
                }
                // Returning an empty string replaces the inserted range with nothing; returning
                // null on the next path keeps the input unchanged.
                return "";
            }
            return null;
        }

    };

    /**
     * Time of the last emoji toast, shared across calls of the filter; it starts at 0, so the
     * first rejection always shows the toast.
     */
    private long toastT = 0;


    /**
     * Called from initDatas before any data is loaded; all buttons share this activity's onClick.
     */
    private void initEvent() {
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        menu_voice.setOnClickListener(this);
        menu_image.setOnClickListener(this);
        menu_camera.setOnClickListener(this);
        voice_cancel_btn.setOnClickListener(this);
        voice_sned_btn.setOnClickListener(this);
        voice_play_layout.setOnClickListener(this);
        input_ed.addTextChangedListener(new InuputTextChange());
        // setFilters replaces the whole filter array, so the emoji filter is the only one on the
        // input field.
        input_ed.setFilters(new InputFilter[]{
                emojiFilter
        });
        input_ed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch", "onTouch");
                // On finger up, waits 300 ms and then scrolls the history to its end.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    recycler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recycler_view.smoothScrollToPosition(list.size());
                        }
                    }, 300);

                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement work as usual.
                return false;
            }
        });
        recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Dragging the history while the text bar is visible hides the soft
                        // keyboard; returning false keeps normal scrolling.
                        if (bottom_layout.getVisibility() == View.VISIBLE) {
                            hideKeyBoard();
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });


    }

    /**
     * Builds a fresh adapter over the live imgFileList on each call, so showFile rebinds the strip
     * after each added image.
     */
    private void initImageLv() {
        imageAdapter = new QuickImageLvAdapter(QuickNoticeSendActivity.this, imgFileList, this);
        image_lv.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_notice_back:
                onBackPressed();
                break;
            // Opens the group settings screen with the group id and display name.
            case R.id.quick_notice_right:
                Intent intent = new Intent(this, QuickSendSettingActivty.class);
                intent.putExtra("groupId", quickOutbox.getGroup_id());
                intent.putExtra("destInfo", quickOutbox.getDest_info());
                startActivity(intent);
                break;
            case R.id.quick_notice_voice_play_layout:
                onPlay();
                break;
            case R.id.quick_notice_voice_cancel_btn:
                hideVoiceLayout();
                break;
            case R.id.quick_notice_voice_sned_btn:
                // Both send paths refuse when the group has no valid members; voice also needs a
                // recorded file.
                if (quickOutbox.getValidPersonNum() > 0) {
                    if (TextUtils.isEmpty(voiceName)) {
                        alertCommonText("未发现录音文件");
                    } else {
                        onVoiceSend();
                    }
                } else {
                    alertFailText("本群组已无学生，请重新选择班级发送。");
                }
                break;
            case R.id.quick_notice_send_btn:
                if (quickOutbox.getValidPersonNum() > 0) {
                    onImageTextSend();
                } else {
                    alertFailText("本群组已无学生，请重新选择班级发送。");
                }
                break;
            case R.id.quick_notice_menu_voice:
                // On API 23 and above, missing storage or recording permission launches
                // PermissionsActivity with code 2, and the panel then opens from onActivityResult
                // once that returns RESULT_OK. Older versions open the panel directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                    PermissionsChecker mPermissionsChecker = new PermissionsChecker(QuickNoticeSendActivity.this);//权限检测器
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(QuickNoticeSendActivity.this, PermissionsChecker.PERMISSION_REQUEST_CODE_2, PERMISSIONS);
                    } else {
                        showVoiceLayout();
                        voice_layout.setVisibility(View.VISIBLE);
                        bottom_layout.setVisibility(View.GONE);
                    }
                } else {
                    showVoiceLayout();
                    voice_layout.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.quick_notice_menu_image:
                // Only images count toward the limit; with five already picked, neither the album
                // nor the camera opens.
                if (getFileCount() >= 5) {
                    alertFailText("最多添加" +  + 5 + "个附件");
                } else {
                    onSelectPic();
                }
                break;
            case R.id.quick_notice_menu_camera:
                if (getFileCount() >= 5) {
                    alertFailText("最多添加" +  + 5 + "个附件");
                } else {
                    onCamera();
                }
                break;
        }
    }

    /**
     * Resets both panels: the voice title, icon, prompt and meter return to idle, picked images
     * are cleared and the text is emptied. Emptying the text fires the TextWatcher, which disables
     * send.
     */
    private void initBottomLayout() {
        voice_title_tv.setText("发语音公告");
        voice_play_iv.setImageResource(R.drawable.icon_notice_voice);
        voice_state_tv.setText("按住录音");
        voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_1);
        imgFileList.clear();
        imgSrcFileList.clear();
        input_ed.setText("");
        image_lv.setVisibility(View.GONE);
    }

    /**
     * Opening the voice panel runs initBottomLayout, so any typed text and picked images are
     * discarded.
     */
    private void showVoiceLayout() {
        initBottomLayout();
        hideKeyBoard();//隐藏文字表情输入
        voice_layout.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.GONE);
        voice_sound_meter_iv.setVisibility(View.VISIBLE);
        recycler_view.smoothScrollToPosition(list.size());
    }

    /**
     * Cancels the take through onDel, which stops preview playback and clears voiceName, then
     * restores the text bar.
     */
    private void hideVoiceLayout() {
        onDel();
        initBottomLayout();
        voiceName = null;
        voice_layout.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.VISIBLE);
        recycler_view.smoothScrollToPosition(list.size());
    }

    /**
     * Checks run in this order: empty text with no images, then length over 180 after trimming.
     * The message source type is 0 for text only, 1 for images only and 2 for both; for example
     * "hello" plus two images gives type 2 with two upload paths.
     */
    private void onImageTextSend() {
        String ed = input_ed.getText().toString().trim();
        if (TextUtils.isEmpty(ed) && imgFileList.size() <= 0) {
            alertCommonText("请输入公告内容");
        } else if (ed.length() > 180) {
            alertCommonText("公告内容不能超过180字");
        } else {
            boolean isHasImage = false;
            QuickNoticeTask task = new QuickNoticeTask();
            needUpList.clear();
            if (imgFileList != null) {
                for (String item : imgFileList) {
                    needUpList.add(item);
                    isHasImage = true;
                }
            }
            if (ed.length() > 0 && !isHasImage) {
                task.setMsgSrcType(0);
            } else if (ed.length() <= 0 && isHasImage) {
                task.setMsgSrcType(1);
            } else if (ed.length() > 0 && isHasImage) {
                task.setMsgSrcType(2);
            } else {
                alertCommonText("请输入公告内容或图片");
                return;
            }
            task.setCtx(this);
            task.setFrom(this);
            task.setGroupId(quickOutbox.getGroup_id());
            task.setParentId(quickOutbox.getNotifyMsgId());
            task.setMsgContent(ed);
            task.setNeedUpList(needUpList);
            // Millisecond time used as the temp id; it is also stored on the pending row so status
            // callbacks can find that row.
            task.setTempId(System.currentTimeMillis());
            // The pending row is added to the list and written to the database before the task is
            // queued, so an early status callback already has a row to update.
            list.add(toTextMsg(task));
            adapter.notifyDataSetChanged();
            recycler_view.smoothScrollToPosition(list.size());
            // Clears the input and images after the row is added, so the next message starts
            // empty.
            initBottomLayout();
            QuickNoticeModel.newTask(task);
        }
    }

    /**
     * Sends the take named by voiceName as type 3, with a single upload path.
     */
    private void onVoiceSend() {
        if (TextUtils.isEmpty(voiceName)) {
            alertCommonText("请录入语音内容");
        } else {
            needUpList.clear();
            QuickNoticeTask task = new QuickNoticeTask();
            task.setCtx(this);
            task.setFrom(this);
            task.setMsgSrcType(3);
            needUpList.add(CommonUtil.getSendNoticeVoicePath() + voiceName);
            task.setGroupId(quickOutbox.getGroup_id());
            task.setParentId(quickOutbox.getNotifyMsgId());
            task.setTempId(System.currentTimeMillis());
            task.setNeedUpList(needUpList);
            // Length in whole seconds, read from the tag that updateTime or OverTimeDeal set
            // during recording.
            task.setVoiceLength((int) voice_title_tv.getTag());
            list.add(toVoiceMsg(task));
            adapter.notifyDataSetChanged();
            recycler_view.smoothScrollToPosition(list.size());
            initBottomLayout();
            // Runs after the row has been added, because it resets voiceName and the panel; the
            // full path was already copied into needUpList.
            hideVoiceLayout();
            QuickNoticeModel.newTask(task);
        }
    }

    /**
     * 文本消息入库，先解析成xml
     * @param task
     * @return
     */
    private QuickNoticeInfo toTextMsg(QuickNoticeTask task) {
        // Builds the pending row for a text or image send and stores it. Status starts as
        // SEND_STATUE_ING and the content is XML listing the local file paths; sendStatueOk later
        // swaps that content for the task's own XML.
        QuickNoticeInfo info = new QuickNoticeInfo();
        info.setGroupId(task.getGroupId());
        info.setNotifyMsgId(task.getParentId());
        info.setImageUrl(SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO"));
        info.setSendStatue(QuickNoticeInfo.SEND_STATUE_ING);
        info.setTempId(task.getTempId());
        info.setMsgType("" + task.getMsgSrcType());
        info.setCreateTime(TimeUtil.dateToString(new Date()));
        info.setSendTime(TimeUtil.dateToString(new Date()));
        info.setMsgContent(createMsgXmlImageText(task.getMsgContent(), task.getNeedUpList()));
        QuickNoticeDbUtil.getInstance(this).installNoticeMsg(info);
        return info;
    }

    /**
     * 转换语音消息入库，先解析成xml
     * @param task
     * @return
     */
    private QuickNoticeInfo toVoiceMsg(QuickNoticeTask task) {
        // Same as toTextMsg, but the content is voice XML; the first and only entry of the upload
        // list is the local clip path.
        QuickNoticeInfo info = new QuickNoticeInfo();
        info.setGroupId(task.getGroupId());
        info.setNotifyMsgId(task.getParentId());
        info.setImageUrl(SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO"));
        info.setSendStatue(QuickNoticeInfo.SEND_STATUE_ING);
        info.setTempId(task.getTempId());
        info.setMsgType("" + task.getMsgSrcType());
        info.setCreateTime(TimeUtil.dateToString(new Date()));
        info.setSendTime(TimeUtil.dateToString(new Date()));
        info.setMsgContent(createMsgXmlVoice(task.getVoiceLength(), task.getNeedUpList().get(0)));
        QuickNoticeDbUtil.getInstance(this).installNoticeMsg(info);
        return info;
    }

    /**
     * 按下语音录制按钮时
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the voice panel is hidden, events dispatch normally. Otherwise the record button's
        // rectangle is compared with the event coordinates, which at activity level are also in
        // window coordinates. A press inside starts a take; lifting inside ends it and keeps it if
        // it lasted at least 2 whole seconds; lifting outside cancels it and deletes the file.
        boolean result = false;
        if (voice_layout.getVisibility() != View.VISIBLE) {
            result = super.dispatchTouchEvent(event);
        } else {//这里表示在录音区域,如果按住语音录制按钮，开始录音

            // loc holds the left, top, right and bottom of voice_btn: getLocationInWindow gives
            // left and top, and width and height give the other two.
            int[] loc = new int[4];
            int[] location = new int[2];
            voice_btn.getLocationInWindow(location);
            loc[0] = location[0];
            loc[1] = location[1];
            loc[2] = location[0] + voice_btn.getWidth();
            loc[3] = location[1] + voice_btn.getHeight();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Without external storage the press is refused and the event is not passed on to
                // any view.
                if (!Environment.getExternalStorageDirectory().exists()) {
                    alertFailText("No SDCard");
                    return result;
                }
                System.out.println("2");
                if (event.getY() >= loc[1] && event.getY() <= loc[3] && event.getX() >= loc[0] && event.getX() <= loc[2]) {
                    System.out.println("3");
                    YBTLog.d(LOG_TAG, "手指按下");

                    bStop = false;
                    voice_play_layout.setVisibility(View.GONE);
                    voice_btn.setBackgroundResource(R.drawable.ic_quick_send_voice_btn_press);
                    voice_sound_meter_iv.setVisibility(View.VISIBLE);
                    // The take's file name comes from this timestamp, so each press writes a new
                    // file.
                    startVoiceT = System.currentTimeMillis();
                    voiceName = startVoiceT + ".amr";
                    start(voiceName);
                    voice_state_tv.setText("录制中,手指上滑取消");
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (event.getY() < loc[1] || event.getY() > loc[3] || event.getX() < loc[0] || event.getX() > loc[2]) {
                }

                if (event.getY() < loc[1] || event.getY() > loc[3] || event.getX() < loc[0] || event.getX() > loc[2]) {
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP && !bStop) {
                System.out.println("4");

                if (event.getY() >= loc[1] && event.getY() <= loc[3] && event.getX() >= loc[0] && event.getX() <= loc[2]) {
                    voice_play_layout.setVisibility(View.VISIBLE);
                    voice_sound_meter_iv.setVisibility(View.GONE);
                    YBTLog.d(LOG_TAG, "手指松开");
                    stop();
                    voice_state_tv.setText("按住重新录制");
                    endVoiceT = System.currentTimeMillis();
                    voiceT = endVoiceT - startVoiceT;
                    // Integer division drops the fraction: 1900 ms gives 1 and is rejected as too
                    // short, while 2000 ms gives 2 and is kept for preview.
                    int time = (int) (voiceT / 1000);
                    voice_btn.setBackgroundResource(R.drawable.ic_quick_send_voice_btn_normal);
                    if (time <= 1) {
                        alertFailText("时间太短了");
                        onDel();
                    } else {
                        showVoice(time, voiceName);
                    }
                } else {

                    YBTLog.d(LOG_TAG, "手势按下的位置不在语音录制按钮的范围内");
                    stop();
                    onDel();
                    voice_sound_meter_iv.setVisibility(View.VISIBLE);
                    // Lifting outside the button cancels the take, and the partial file is removed
                    // from the send-voice directory.
                    File file = new File(CommonUtil.getSendNoticeVoicePath() + voiceName);
                    if (file.exists()) {
                        file.delete();
                    }
                    voice_state_tv.setText("按住录音");
                }
            }
            // Every event is still dispatched after the recording logic, so the cancel, send and
            // preview controls in the panel keep working.
            result = super.dispatchTouchEvent(event);
        }

        return result;
    }


    /**
     * Enables send when the trimmed text or the image list is non-empty; called after each
     * activity result, because image changes do not fire the TextWatcher.
     */
    private void sendBtnStatueListener() {
        String ed = input_ed.getText().toString().trim();
        if (ed.length() <= 0 && imgFileList.size() <= 0) {
            send_btn.setEnabled(false);
        } else {
            send_btn.setEnabled(true);
        }

    }

    /**
     * Looks the service up by class name and starts it only if it is not already running.
     */
    public void startSendService() {
        if (!SysUtils.isServiceRunning(getApplication(), QuickNoticeModel.class.getName())) {
            YBTLog.d("ybt", "启动快捷公告发送服务");
            Intent service = new Intent(this, QuickNoticeModel.class);
            this.startService(service);
        }
    }

    public void stopSendService() {
        Intent service = new Intent(this, QuickNoticeModel.class);
        this.stopService(service);
    }

    /**
     * Keeps the send button and character counter in step with the text. The counter appears only
     * past 100 trimmed characters and turns red past 180, the send limit: 150 shows "150/180" in
     * grey, and 190 shows "190/180" in red.
     */
    private class InuputTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String text = s.toString().trim();
            if (text.length() > 0 || imgFileList.size() > 0) {
                send_btn.setEnabled(true);
                if (text.length() > 100) {
                    num_tv.setText(text.length() + "/" + 180);
                    if (text.length() > 180) {
                        num_tv.setTextColor(getResources().getColor(R.color.red_c94040));
                    } else {
                        num_tv.setTextColor(getResources().getColor(R.color.gray_B1B1B1));
                    }
                } else {
                    num_tv.setText("");
                }
            } else {
                send_btn.setEnabled(false);
                num_tv.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Only RESULT_OK results are handled; each handled case ends by re-evaluating the send button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case INTENT_RESULT_PREVIEW:
                    // The preview returns the remaining images. When that list is present it
                    // replaces imgFileList, creating the strip adapter if none exists yet, and the
                    // strip hides when nothing is left; the source list is replaced, or cleared
                    // when absent.
                    List<String> l = (List<String>) data.getSerializableExtra("imageList");
                    List<String> l_src = (List<String>) data.getSerializableExtra("imageList_src");
                    if (l != null) {
                        imgFileList.clear();
                        imgFileList.addAll(l);
                        if (imageAdapter != null) {
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            initImageLv();
                        }
                        if (imgFileList.size() <= 0) {
                            image_lv.setVisibility(View.GONE);
                        }
                    }
                    if (l_src != null) {
                        imgSrcFileList.clear();
                        imgSrcFileList.addAll(l_src);
                    } else {
                        imgSrcFileList.clear();
                    }
                    break;
                // PhotoUtils.takePicture set currentFile before the camera opened, so the captured
                // file is added here.
                case 1://拍照返回
                    if (currentFile != null) {
                        showFile();
                    }
                    break;
                case INTENT_RESULT_SELECTPIC://选择图片返回
                    if (data != null) {
                        // The album result is taken as the full selection: both lists are cleared
                        // and each returned path goes through showFile, which compresses and adds
                        // it.
                        ArrayList<String> slist = data.getStringArrayListExtra("pics");
                        if (slist != null) {
                            if (imgSrcFileList != null) {
                                imgSrcFileList.clear();
                            }
                            if (imgFileList != null) {
                                imgFileList.clear();
                            }
                            for (String path : slist) {
                                currentFile = path;
                                showFile();
                            }
                        }
                    }
                    break;
                //拍照权限
                case PermissionsChecker.PERMISSION_REQUEST_CODE_1:
                    // PermissionsActivity came back after the camera permissions were granted, so
                    // the camera opens now.
                    currentFile = PhotoUtils.takePicture(QuickNoticeSendActivity.this);
                    break;
                //录音权限
                case PermissionsChecker.PERMISSION_REQUEST_CODE_2:
                    // The recording permissions were granted through PermissionsActivity, so the
                    // voice panel opens as it does in onClick.
                    showVoiceLayout();
                    voice_layout.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.GONE);
                    break;
            }
            sendBtnStatueListener();
        }

    }


    /**
     * Pull-down loads older messages, first from the database and then from the server.
     */
    @Override
    public void onRefresh() {
        doQuickNoticeRefreshList();
    }

    // 任务状态改变回调 ------------------------------------------------------------------------------------------

    @Override
    public void onTaskStatusChanged(QuickNoticeTask task) {

        // Each status is wrapped in a Message and sent to taskHandler, so the list and adapter are
        // updated on the thread that created it. DOING maps to 3, SUCCESS to 1 and FAIL to 2;
        // other statuses are ignored.
        switch (task.getTaskStatus()) {
            case DOING:
                Message message3 = new Message();
                message3.obj = task;
                message3.what = 3;
                taskHandler.sendMessage(message3);
                break;

            case SUCCESS:
                Message message = new Message();
                message.obj = task;
                message.what = 1;
                taskHandler.sendMessage(message);
                break;

            case FAIL:
                Message message2 = new Message();
                message2.obj = task;
                message2.what = 2;
                taskHandler.sendMessage(message2);
                break;
        }

    }

    /**
     * Marks the send as done in the database and in the first list row whose temp id matches. That
     * row takes the server message id, or "0" when the id is empty, and the task's XML content.
     */
    private void sendStatueOk(QuickNoticeTask task) {
        backMark = true;//设置回传标记
        QuickNoticeDbUtil.getInstance(this).updateNoticeMsgByTempId(task.getTempId(), QuickNoticeInfo.SEND_STATUE_OK, task.YBTMsgId, task.getMsgXmlContent());
        for (int i = 0; i < list.size(); i++) {
            QuickNoticeInfo info = list.get(i);
            if (info.getTempId() == task.getTempId()) {
                info.setSendStatue(QuickNoticeInfo.SEND_STATUE_OK);
                info.setNotifyMsgId((!TextUtils.isEmpty(task.YBTMsgId) ? task.YBTMsgId : "0"));
                info.setMsgContent(task.getMsgXmlContent());
                adapter.notifyItemChanged(i);
                recycler_view.smoothScrollToPosition(list.size());
                break;
            }
        }
    }

    /**
     * Keeps the row in the sending state but records the server id and the XML the task has so
     * far.
     */
    private void sendStatueReady(QuickNoticeTask task) {
        QuickNoticeDbUtil.getInstance(this).updateNoticeMsgByTempId(task.getTempId(), QuickNoticeInfo.SEND_STATUE_ING, task.YBTMsgId, task.getMsgXmlContent());
        for (int i = 0; i < list.size(); i++) {
            QuickNoticeInfo info = list.get(i);
            if (info.getTempId() == task.getTempId()) {
                info.setSendStatue(QuickNoticeInfo.SEND_STATUE_ING);
                info.setNotifyMsgId(task.YBTMsgId);
                info.setMsgContent(task.getMsgXmlContent());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Marks the matching row as failed, which makes its long-press menu offer resend; the database
     * update is passed an empty id and empty content.
     */
    private void sendStatueError(QuickNoticeTask task) {
        QuickNoticeDbUtil.getInstance(this).updateNoticeMsgByTempId(task.getTempId(), QuickNoticeInfo.SEND_STATUE_ERROR, "", "");
        for (int i = 0; i < list.size(); i++) {
            QuickNoticeInfo info = list.get(i);
            if (info.getTempId() == task.getTempId()) {
                info.setSendStatue(QuickNoticeInfo.SEND_STATUE_ERROR);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Runs the three status updates on the thread that created the activity; the codes must match
     * those used in onTaskStatusChanged.
     */
    Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuickNoticeTask task = (QuickNoticeTask) msg.obj;

            switch (msg.what) {
                case 3:
                    sendStatueReady(task);
                    break;
                case 1:
                    sendStatueOk(task);
                    break;
                case 2:
                    sendStatueError(task);
                    break;
            }
        }
    };

    /**
     * 首次加载列表
     */
    private void doQuickNoticeFirstList() {
        // With a real group id, up to 10 cached rows are shown first. A server request always
        // follows, asking for messages after the largest notify message id stored for the group.
        if ((TextUtils.isEmpty(quickOutbox.getGroup_id())) || "0".equals(quickOutbox.getGroup_id())) {
            //这里就不做了
        } else {//这里先取本地数据
            List<QuickNoticeInfo> queryList = QuickNoticeDbUtil.getInstance(this).queryNoticeMsgListByGrupId(quickOutbox.getGroup_id(), 10);
            list.addAll(queryList);
            adapter.notifyDataSetChanged();
            // Scrolls to the end after 300 ms so the latest cached message is visible.
            recycler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recycler_view.smoothScrollToPosition(list.size());
                }
            }, 300);
        }
        YBT_QuickGroupMsgListRequest request = new YBT_QuickGroupMsgListRequest(QUICK_GROUP_FIRST_LIST);
        request.setDirection(1);
        request.setNotifyMsgId(QuickNoticeDbUtil.getInstance(this).queryMaxNotifyMsgId(quickOutbox.getGroup_id()));
        request.setGroupId(quickOutbox.getGroup_id());
        request.setParentId(quickOutbox.getNotifyMsgId());
        SendRequets(request, "post", false);
    }

    /**
     * Swipe刷新
     */
    private void doQuickNoticeRefreshList() {
        // Loads up to 10 rows older than the first one shown, falling back to the server
        // (direction 2) only when the database has none. With an empty list the anchor id is "0".
        // An empty or "0" group id just stops the spinner.
        if ((TextUtils.isEmpty(quickOutbox.getGroup_id())) || "0".equals(quickOutbox.getGroup_id())) {
            refresh_layout.setRefreshing(false);
        } else {//这里先取本地数据
            List<QuickNoticeInfo> queryList = QuickNoticeDbUtil.getInstance(this).queryNoticeMsgListByGrupId(quickOutbox.getGroup_id(), list.size() <= 0 ? "0" : list.get(0).getNotifyMsgId(), 10);
            if (queryList.size() > 0) {
                List<QuickNoticeInfo> tempList = new ArrayList<>();
                tempList.addAll(list);
                list.clear();
                list.addAll(queryList);
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
                // The local path stops the spinner itself; the server path relies on onStopResult.
                refresh_layout.setRefreshing(false);
            } else {
                YBT_QuickGroupMsgListRequest request = new YBT_QuickGroupMsgListRequest(QUICK_GROUP_REFRESH_LIST);
                request.setDirection(2);
                request.setNotifyMsgId(list.size() <= 0 ? "0" : list.get(0).getNotifyMsgId());
                request.setGroupId(quickOutbox.getGroup_id());
                request.setParentId(quickOutbox.getNotifyMsgId());
                SendRequets(request, "post", false);
            }

        }

    }

    /**
     * 上拉加载更多
     */
    private void doQuickNoticeLoadmoreList() {
        // Requests messages after the last row's id. It reuses the refresh call id, so the reply
        // is handled in the refresh branch of onSuccessResult. The list must be non-empty.
        YBT_QuickGroupMsgListRequest request = new YBT_QuickGroupMsgListRequest(QUICK_GROUP_REFRESH_LIST);
        request.setDirection(1);
        request.setNotifyMsgId(list.get(list.size() - 1).getNotifyMsgId());
        request.setGroupId(quickOutbox.getGroup_id());
        request.setParentId(quickOutbox.getNotifyMsgId());
        SendRequets(request, "post", false);

    }

    /**
     * Handles the list replies and the favour and class-zone replies; other call ids reach only
     * the base class.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        switch (result.getCallid()) {
            case QUICK_GROUP_FIRST_LIST:
                YBT_QuickGroupMsgListResult rt = (YBT_QuickGroupMsgListResult) result;
                // The server's group id, member counts and title replace the values from the
                // intent, and the database links the group id to the notify message id.
                quickOutbox.setGroup_id(rt.datas.groupId);
                quickOutbox.setValidPersonNum(rt.datas.validPersonNum);
                quickOutbox.setTotalPersonNum(rt.datas.totalPersonNum);
                back.setText(quickOutbox.getDest_info() + "(" + quickOutbox.getValidPersonNum() + ")");
                QuickNoticeDbUtil.getInstance(this).updateGroupByMsgId(quickOutbox.getNotifyMsgId(), quickOutbox.getGroup_id());
                List<QuickNoticeInfo> tempList = rt.datas.resultDatas;
                if (tempList != null && tempList.size() > 0) {
                    // Reversed in place. tempList is the same object as rt.datas.resultDatas, so
                    // the database insert below also receives the reversed order.
                    Collections.reverse(tempList);//反转一下
                    // A page of 10 or more rows makes the group's cache and the displayed list be
                    // dropped before the new rows are added; a shorter page is appended after the
                    // cached rows.
                    if (tempList.size() >= 10) {
                        QuickNoticeDbUtil.getInstance(this).deleteAllNoticeMsgByGroupId(quickOutbox.getGroup_id());
                        list.clear();
                    }
                    QuickNoticeDbUtil.getInstance(this).installAllNoticeMsg(rt.datas.resultDatas);
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case QUICK_GROUP_REFRESH_LIST:
                rt = (YBT_QuickGroupMsgListResult) result;
                // Stored before the reverse, so the database gets the server's order while the
                // list gets the reversed rows prepended ahead of those already shown.
                QuickNoticeDbUtil.getInstance(this).installAllNoticeMsg(rt.datas.resultDatas);
                quickOutbox.setGroup_id(rt.datas.groupId);
                List<QuickNoticeInfo> newList = rt.datas.resultDatas;
                if (newList != null && newList.size() > 0) {
                    Collections.reverse(newList);//反转一下
                    tempList = new ArrayList<>();
                    tempList.addAll(list);
                    list.clear();
                    list.addAll(newList);
                    list.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case QUICK_GROUP_SHARE_FAVOR:
                YBT_SendFavorResult item = (YBT_SendFavorResult) result;
                alertSucccessText(item.messageresult.resultMsg);
                break;

            case QUICK_GROUP_SHARE_CLASS_LIST:

                // A forward needs resultCode 1 and at least one unit; ClassZoneTransmitUtil then
                // receives the message saved in transmitClsaazoneBean.
                YBT_ClasszoneGetShareUnitListResponse reponse = (YBT_ClasszoneGetShareUnitListResponse) result;
                if (reponse.datas.resultCode == 1) {
                    if (reponse.datas.unitList != null && reponse.datas.unitList.size() >= 1) {
                        ClassZoneTransmitUtil classtransUtil = new ClassZoneTransmitUtil(this, transmitClsaazoneBean);
                        classtransUtil.dealTransToClassZone(reponse.datas);
                    } else {
                        alertFailText("没有可转发的班级圈");
                    }

                } else {
                    alertFailText(reponse.datas.resultMsg);
                }

                break;
        }
    }

    /**
     * Only favour and class-zone failures show a message; list failures are silent apart from the
     * spinner stopping in onStopResult.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        switch (result.getCallid()) {
            case QUICK_GROUP_SHARE_FAVOR:
                alertCommonText("收藏失败");
                break;
            case QUICK_GROUP_SHARE_CLASS_LIST:
                alertCommonText("转发到班级圈失败");
                break;
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        super.onStartResult(callid, tag);
    }

    /**
     * Runs for every call id, so it ends the refresh spinner after any request, including the
     * first-list load.
     */
    @Override
    public void onStopResult(int callid, Object tag) {
        super.onStopResult(callid, tag);
        refresh_layout.setRefreshing(false);
    }

    /**
     * The preview opens with INTENT_RESULT_PREVIEW, so removals made there come back through
     * onActivityResult.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        // Passes both lists and the tapped index, so the preview opens on that image.
        Intent intent = new Intent(this, ImageNativePreviewActivity.class);
        intent.putExtra("imageList", imgFileList);
        intent.putExtra("imageList_src", imgSrcFileList);
        intent.putExtra("position", position);
        startActivityForResult(intent, INTENT_RESULT_PREVIEW);
    }


    @Override
    public void onLongItemClickListener(View view, int position) {

    }


    // 隐藏键盘
    private boolean hideKeyBoard() {
        // getCurrentFocus() returns null when no view has focus; the resulting
        // NullPointerException is caught and false is returned.
        try {
            InputMethodManager imm = ((InputMethodManager) this
                    .getSystemService(this.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } catch (NullPointerException e) {
        }
        return false;
    }


    /**
     * On API 23 and above, missing permissions route through PermissionsActivity with code 1, and
     * the camera then opens from onActivityResult. currentFile is set before the camera runs, so
     * the result handler can find the file.
     */
    public void onCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsChecker mPermissionsChecker = new PermissionsChecker(QuickNoticeSendActivity.this);//权限检测器
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(QuickNoticeSendActivity.this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);// 请求拍照权限
            } else {
                currentFile = PhotoUtils.takePicture(QuickNoticeSendActivity.this);
            }
        } else {
            currentFile = PhotoUtils.takePicture(QuickNoticeSendActivity.this);
        }
    }

    /**
     * Tells the album how many more images it may return; with two already picked, canCount is 3.
     * The original-image flag is reset to false first, so showFile compresses unless the album
     * turns the flag back on.
     */
    public void onSelectPic() {
        int canCount = num - getFileCount();
        Intent intent = new Intent(QuickNoticeSendActivity.this, AlbumMainActivity.class);

        intent.putExtra("num", canCount);

        SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
        intent.putStringArrayListExtra("currentpic", imgSrcFileList);
        startActivityForResult(intent, INTENT_RESULT_SELECTPIC);
    }


    /**
     * Only images count as attachments, so the count equals the image list size.
     */
    public int getFileCount() {

        int imgCount = getImgFileListSize();
        return imgCount;
    }

    public int getImgFileListSize() {
        return imgFileList == null ? 0 : imgFileList.size();
    }


    /**
     * Adds currentFile when it is a picture. The upload list gets either the raw path or the
     * compressed copy from ImageUtil.getimage, depending on the isOrginalImage preference, and the
     * source list gets the raw path; other files are skipped. The strip is rebuilt and shown
     * whenever at least one image is present.
     */
    public void showFile() {
        if (imgFileList == null) {
            imgFileList = new ArrayList<>();
        }
        if (FileUtils.isPic(currentFile)) {
            String filepath = "";
            boolean isOriginal = SharePrefUtil.getBoolean(this, "isOrginalImage", false);
            if (isOriginal) {
                filepath = new String(currentFile);
            } else {
                filepath = new String(ImageUtil.getimage(currentFile));
            }
            imgFileList.add(filepath);
            imgSrcFileList.add(currentFile);
        }
        if (imgFileList.size() > 0) {
            initImageLv();
            image_lv.setVisibility(View.VISIBLE);
        } else {
            image_lv.setVisibility(View.GONE);
        }
    }

    /**
     * Only reveals the preview control; the name is used for logging and the time is not read.
     */
    public void showVoice(int time, String voiceName) {
        YBTLog.d(LOG_TAG, "ShowVoice:" + voiceName);
        voice_play_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the preview while recording and schedules the first poll after POLL_INTERVAL.
     */
    private void start(String name) {

        YBTLog.d(LOG_TAG, "开始录音，名字：" + name);

        voice_play_layout.setVisibility(View.GONE);

        mSoundMeter.start(name, 1);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        YBTLog.d(LOG_TAG, "开始mPollTask");

    }

    /**
     * Removes pending poll and sleep runs before stopping the meter, then sets bStop so a later
     * finger-up is ignored. At the time limit it runs more than once for the same take: once
     * directly and once through recordStopHandler.
     */
    private void stop() {
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        YBTLog.d(LOG_TAG, "移除mPollTask");
        mSoundMeter.stop();
        bStop = true;
        voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_1);
    }

    //录音定时器
    private Runnable mSleepTask = new Runnable() {
        // Stops the take when run; stop() also removes any pending run of this task.
        public void run() {
            stop();
        }
    };
    //音频收集数据器
    private Runnable mPollTask = new Runnable() {
        // Reads the amplitude, updates the timer, redraws the meter, then reposts itself after
        // POLL_INTERVAL.
        public void run() {
            double amp = mSoundMeter.getAmplitude();
            updateTime();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    //录音试听的播放动画
    public Handler voicePlayHandler = new Handler() {
        // START swaps the preview icon for the voice_open animation and starts it; STOP restores
        // the static icon and does nothing until START has run at least once.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_PLAT_ANIM:
                    voice_play_iv.setImageResource(R.drawable.voice_open);
                    animationDrawable = (AnimationDrawable) voice_play_iv.getDrawable();
                    animationDrawable.start();
                    break;
                case STOP_PLAT_ANIM:
                    if (null != animationDrawable) {
                        animationDrawable.stop();
                        voice_play_iv.setImageResource(R.drawable.icon_notice_voice);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns the voice panel to its idle state and stops preview playback. The file stays on
     * disk; only voiceName is cleared, which makes the send button refuse it.
     */
    public void onDel() {
        voice_btn.setBackgroundResource(R.drawable.ic_quick_send_voice_btn_normal);
        voice_play_layout.setVisibility(View.GONE);
        voice_sound_meter_iv.setVisibility(View.VISIBLE);
        voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_1);
        voice_state_tv.setText("按住录音");
        voice_play_layout.setVisibility(View.GONE);
        voice_title_tv.setText("发语音公告");
        voicePlayHandler.sendEmptyMessage(STOP_PLAT_ANIM);
        stopplay();
        voiceName = "";
    }

    /**
     * Toggles preview playback, so a tap while playing stops it. Otherwise the player is reset,
     * prepared synchronously on the take's path and started. Failures such as a missing file are
     * only printed.
     */
    public void onPlay() {
        YBTLog.d(LOG_TAG, "发送语音路径是：" + CommonUtil.getSendNoticeVoicePath() + voiceName);
        try {
            if (mMediaPlayer.isPlaying()) {
                stopplay();
            } else {
                // A MediaPlayer that has already played must be reset to its idle state before it
                // accepts a new data source.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(CommonUtil.getSendNoticeVoicePath() + voiceName);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        voicePlayHandler.sendEmptyMessage(STOP_PLAT_ANIM);

                    }
                });
                voicePlayHandler.sendEmptyMessage(START_PLAT_ANIM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while the preview is playing, and then also resets the preview icon.
     */
    public void stopplay() {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                voicePlayHandler.sendEmptyMessage(STOP_PLAT_ANIM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the whole seconds since the press, shows them as mm:ss and keeps them in the title's
     * tag as the clip length; 75 s shows "01:15". A negative value, from the clock moving back, is
     * ignored. Past the limit, OverTimeDeal takes over the display.
     */
    private void updateTime() {
        long nowVoiceT = System.currentTimeMillis();
        int time = (int) ((nowVoiceT - startVoiceT) / 1000);
        if (time < 0) {
            return;
        }
        if (!OverTimeDeal(time)) {
            int minute = time / 60;
            int second = time % 60;
            String tmp = String.format("%02d:%02d", minute, second);
            voice_title_tv.setText(tmp);
            voice_title_tv.setTag(time);
        }

    }

    //最大可录音时间
    public int overtime = 60;

    /**
     * At or past overtime (60 s unless changed), ends the take: shows the limit message, sets
     * voiceT to 60000 ms, shows the final time, stops recording and reveals the preview. Returns
     * true so updateTime skips its own display update.
     */
    public boolean OverTimeDeal(int time) {
        if (time >= overtime) {
            voiceT = 60000L;//还是要在60秒的情况下试听为好
            String msg = String.format("最多录音不能超过%d秒", overtime);
            YBTLog.d(LOG_TAG, msg);
            alertFailText(msg);
            voice_play_layout.setVisibility(View.VISIBLE);
            recordStopHandler.sendEmptyMessage(0);//在主线程中停止录音
            voice_state_tv.setText("按住重新录制");
            int minute = time / 60;
            int second = time % 60;
            String tmp = String.format("%02d:%02d", minute, second);
            voice_title_tv.setText(tmp);
            voice_title_tv.setTag(time);

            voice_sound_meter_iv.setVisibility(View.GONE);
            voice_btn.setBackgroundResource(R.drawable.ic_quick_send_voice_btn_normal);
            if (time <= 1) {
                alertFailText("时间太短了");
                onDel();
            } else {
                YBTLog.d(LOG_TAG, "显示试听界面");
                showVoice(time, voiceName);
            }
            stop();
            return true;
        } else {
            return false;
        }


    }

    /**
     * Calls stop() on the thread that created this handler, whichever thread sends message 0.
     */
    private Handler recordStopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stop();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Maps the amplitude to one of ten meter images by truncating it to int: 3.7 shows level 3,
     * and 0 and 1 both show level 1. Values of 10 or 11, and anything else outside 0–11, show
     * level 10.
     */
    private void updateDisplay(double signalEMA) {
        switch ((int) signalEMA) {
            case 0:
            case 1:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_1);
                break;
            case 2:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_2);
                break;
            case 3:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_3);
                break;
            case 4:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_4);
                break;
            case 5:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_5);
                break;
            case 6:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_6);
                break;
            case 7:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_7);
                break;
            case 8:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_8);
                break;
            case 9:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_9);
                break;
            case 10:
            case 11:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_10);
                break;
            default:
                voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_10);
                break;
        }
    }

    /**
     * Builds the voice message XML: a root "xml" element with MsgType voice, CreateTime as
     * yyyy-MM-dd HH:mm:ss, and a Voice element holding FileType 2, the path as CDATA and the
     * length. A 5-second clip gets VoiceLength 5. Returns null if building fails.
     */
    public String createMsgXmlVoice(long voiceLength, String voicePath) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Document doc = DocumentHelper.createDocument();
            Element root = doc.addElement("xml");

            root.addElement("MsgType").addCDATA("voice");

            root.addElement("CreateTime").addText(sdf.format(new Date()));
            String VoiceLength = String.valueOf(voiceLength);
            Element voiceElement = root.addElement("Voice");
            voiceElement.addElement("FileType").addText("2");
            Element fileUrlElement = voiceElement.addElement("FileUrl");
            fileUrlElement.addCDATA(voicePath);
            voiceElement.addElement("VoiceLength").addText(VoiceLength);

            String text = doc.asXML();
            return text;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }


    //FileType 1 代表图片 2 代表音频
    public String createMsgXmlImageText(String content, List<String> fileList) {
        // Builds the text and image XML: CreateTime, MsgType news, Content only when the text is
        // non-empty, and a Files element, present even when empty, with one item per path. Returns
        // null if building fails.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Document doc = DocumentHelper.createDocument();
            Element root = doc.addElement("xml");

            root.addElement("CreateTime").addText(sdf.format(new Date()));
            root.addElement("MsgType").addCDATA("news");
            if (!TextUtils.isEmpty(content))
                root.addElement("Content").addCDATA(content);
            Element filesElement = root.addElement("Files");
            for (String fileInfo : fileList) {
                Element itemElement = filesElement.addElement("item");
                itemElement.addElement("FileType").addText("1");
                Element fileUrlElement = itemElement.addElement("FileUrl");
                fileUrlElement.addCDATA(fileInfo);
            }

            String text = doc.asXML();
            return text;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }


    /**
     * Routes the back key through onBackPressed, so the draft is saved and the result is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Stops any history voice still playing, saves the trimmed input under this group's draft key
     * (an empty input stores an empty string), and returns RESULT_OK only if a send succeeded.
     */
    @Override
    public void onBackPressed() {
        if (VoiceUtil.getMMediaPlayer().isPlaying()) {
            VoiceUtil.getMMediaPlayer().stop();
        }
        //草稿保存在SharePre
        String text = input_ed.getText().toString().trim();

        SharePreTableUtil.insertSharePre(this, "QUICK_SEND_TEXT_CAOGAO_" + quickOutbox.getGroup_id(), text);
        if(backMark){
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();

    }

    /**
     * Tapping the row that is already playing stops it; any other tap stops the current playback
     * and plays the tapped clip. Local paths play directly. A remote URL is cached in the
     * receive-voice directory as the md5 of the URL plus ".amr", and is downloaded first if
     * missing.
     */
    @Override
    public void onClickVoice(QuickNoticeInfo item, View playView) {
        NoticeHandler handle = item.getHandler();
        // playFlag is tested first, so playImageView, which is null until something has played, is
        // read only after playMusic has set it. The tag holds the notify message id of the playing
        // row.
        if (playFlag && (playImageView.getTag() == null ? "0" : (String) playImageView.getTag()).equals(item.getNotifyMsgId())) {
            playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);
            VoiceUtil.getMMediaPlayer().stop();
            playFlag = false;
        } else {
            if(playFlag){
                playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);
                VoiceUtil.getMMediaPlayer().stop();
                playFlag = false;
            }
            // A URL containing none of storage/, sdcard/ or mnt/ is treated as remote.
            if (!handle.VoiceUrl.contains("storage/")
                    && !handle.VoiceUrl.contains("sdcard/")
                    && !handle.VoiceUrl.contains("mnt/")) {
                String fileName = StringUtils.md5(handle.VoiceUrl);
                fileName += ".amr";
                File file = new File(CommonUtil.getReceiveNoticeVoicePath() + fileName);
                if (file.exists()) {
                    playMusic(file.getAbsolutePath(), (ImageView) playView,item.getNotifyMsgId());
                } else {
                    playImageView = (ImageView) playView;
                    playImageView.setTag(item.getNotifyMsgId());
                    DownFileThread downthread = new DownFileThread(QuickNoticeSendActivity.this,
                            DownFileId, item.getHandler().files,
                            handle.VoiceUrl, CommonUtil.getReceiveNoticeVoicePath(), fileName,
                            new IhttpDownFile() {
                                @Override
                                public void onDownFileBegin(int callid, Object tag) {
                                    showNumberProgress("文件下载中");
                                }

                                @Override
                                public void onDownFileProgress(int callid, Object tag, int progerss, long totalSize) {
                                    setNumberProgress(progerss);
                                }

                                @Override
                                public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
                                    dismissNumberProgressBar();
                                    // Plays the cached file path computed before the download,
                                    // which uses the same directory and name handed to
                                    // DownFileThread.
                                    playMusic(file.getAbsolutePath(), (ImageView) playView,item.getNotifyMsgId());
                                }

                                @Override
                                public void onDownFileEnd(int callid, Object tag) {
                                    dismissNumberProgressBar();
                                }

                                @Override
                                public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
                                    dismissNumberProgressBar();
                                }
                            });
                    downthread.down();
                }
            } else {
                playMusic(handle.VoiceUrl, (ImageView) playView,item.getNotifyMsgId());
            }
        }

    }

    /**
     * The menu depends on the row's status: sent rows offer forwarding, favouriting and deletion,
     * failed rows offer resend and deletion, and rows in any other status, such as still sending,
     * get an empty menu.
     */
    @Override
    public void onLongClickVoice(QuickNoticeInfo item, final View playView) {
        String[] array = new String[]{};
        if(item.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK){
            array = new String[]{"转发到聊天", "收藏", "转发到公告", "删除"};
        }else if(QuickNoticeInfo.SEND_STATUE_ERROR == item.getSendStatue()){
            array = new String[]{"重发", "删除",};
        }
	    // Centred dialog that closes when tapped outside; the list is set after show().
	    final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
    	Window win = dialog.getWindow();
    	win.setGravity(Gravity.CENTER);
    	WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	win.setWindowManager(mWindowManager, null, null); 
    	dialog.setCanceledOnTouchOutside(true);
	    dialog.show();
    	dialog.setListArray(array);
    	dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    			ListView listview = (ListView) parent;
    			String name = (String) listview.getItemAtPosition(position);
    			if(name.equals("转发到聊天")){
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.VOICE);
                    msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    // Keeps the URL from "/ajax" onward: for prefix/ajax/path?id=N the content
                    // becomes /ajax/path?id=N. The URL must contain "/ajax".
                    String[] url = item.getHandler().VoiceUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    msg.setVoicetime(item.getHandler().VoiceLength);
                    Intent intento = new Intent();
                    intento.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                }else if(name.equals("收藏")){
                    // url[1] is the text between the first and second "=", sent as the favoured
                    // item's id.
                    String[] url = item.getHandler().VoiceUrl.split("=");
                    String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                    String msgSrcAccountType = "1";
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "2", url[1], "", msgSrcAccountId, null, msgSrcAccountType, item.getHandler().FromUserName,item.getHandler().VoiceLength );
                    SendRequets(request, "post", false);
                }else if(name.equals("转发到公告")){
                        if(!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                            alertCommonText("网络连接不可用，请检查您的网络设置");
                            return;
                        }
                    // Forwarding to a notice needs a server message id and a remote URL; unsent
                    // rows and local paths are refused.
                    if(TextUtils.isEmpty(item.getNotifyMsgId()) ||
                            item.getHandler().VoiceUrl.contains("storage/")
                            || item.getHandler().VoiceUrl.contains("sdcard/")
                            || item.getHandler().VoiceUrl.contains("mnt/")){
                        alertCommonText("暂时不能转发");
                        return;
                    }
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.VOICE);
                    msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    String[] url = item.getHandler().VoiceUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    msg.setVoicetime(item.getHandler().VoiceLength);
                    Intent intento = new Intent();
                    intento.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                }else if(name.equals("删除")){
                    // Deletes by notify message id and temp id. When a database row is removed,
                    // the list entry at the item's recorded position is dropped, so that position
                    // must match the item's index in list.
                    int row = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId() );
                    if (row > 0) {
                        alertToastText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }
                }else if ("重发".equals(name)) {
                    // Resends using the row's own temp id, so the existing bubble is updated
                    // rather than a new one added.
                    readyVoiceSend(item);
                }
    			dialog.dismiss();
    		}
    	});
    }

    @Override
    public void onClickText(QuickNoticeInfo item, View textview) {

    }

    /**
     * Uses the same status-based menu as voice, with copy and class-zone forwarding added for sent
     * text.
     */
    @Override
    public void onLongClickText(QuickNoticeInfo item, final View textview) {
        String[] array = new String[]{};
        if(item.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK){
            array = new String[]{"复制", "转发到聊天", "收藏", "转发到公告", "转发到班级圈", "删除"};
        }else if(QuickNoticeInfo.SEND_STATUE_ERROR == item.getSendStatue()){
            array = new String[]{"重发", "删除",};
        }
        final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                ListView listview = (ListView) parent;
                String name = (String) listview.getItemAtPosition(position);
                if(name.equals("复制")){
                    // On API levels above 11 the content ClipboardManager is used; both branches
                    // copy the handler's content text.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(item.getHandler().content);
                    } else {
                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(item.getHandler().content);
                    }
                }else if(name.equals("转发到聊天")){
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContent(item.getHandler().content);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intento = new Intent();
                    intento.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                }else if(name.equals("收藏")){
                    String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                    String msgSrcAccountType = "1";
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "1", null, item.getHandler().content, msgSrcAccountId, null, msgSrcAccountType, item.getHandler().FromUserName, null);
                    SendRequets(request, "post", false);
                }else if(name.equals("转发到公告")){
                    if (!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                        alertCommonText("网络连接不可用，请检查您的网络设置");
                        return;
                    }
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContent(item.getHandler().content);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intento = new Intent();
                    intento.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                }else if(name.equals("转发到班级圈")){
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContent(item.getHandler().content);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    // The message is kept until the class-zone unit list arrives; onSuccessResult
                    // then does the forward.
                    transmitClsaazoneBean = msg;
                    YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(QUICK_GROUP_SHARE_CLASS_LIST);
                    SendRequets(request, "post", false);
                }else if(name.equals("删除")){
                    int row = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId() );
                    if (row > 0) {
                        alertCommonText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }
                }else if ("重发".equals(name)) {
                    readyImageTextSend(item);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Stamps the sender account id on every image bean before opening the preview at the tapped
     * index.
     */
    @Override
    public void onClickPic(QuickNoticeInfo item, GridViewPlus view, int position) {
        ArrayList<FileBean> imageL = item.getHandler().imageFiles;
        for (FileBean f : imageL) {
            f.setCreateId(item.getSendAccountId());
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, imageL);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        startActivity(intent);
    }

    @Override
    public void onLongClickPic(QuickNoticeInfo item, GridViewPlus view, int position) {
        String[] array = new String[]{};
        if(item.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK){
            array = new String[]{"转发到聊天", "收藏", "转发到公告", "转发到班级圈", "删除"};
        }else if(QuickNoticeInfo.SEND_STATUE_ERROR == item.getSendStatue()){
            array = new String[]{"重发", "删除",};
        }
        // Chosen before the dialog opens, because the dialog's own click callback has a position
        // parameter that shadows this one.
        final FileBean bean  = item.getHandler().imageFiles.get(position);
        final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                ListView listview = (ListView) parent;
                String name = (String) listview.getItemAtPosition(position);
                if(name.equals("转发到聊天")){
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    String[] url = bean.FileUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    Intent intento = new Intent();
                    intento.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                }else if(name.equals("收藏")){
                    String[] url = bean.FileUrl.split("=");

                    String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                    String msgSrcAccountType = "1";
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "3", url[1], "", msgSrcAccountId, null, msgSrcAccountType, item.getHandler().FromUserName, null);
                    SendRequets(request, "post", false);

                }else if(name.equals("转发到公告")){
                    if (!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                        alertCommonText("网络连接不可用，请检查您的网络设置");
                        return;
                    }
                    if(TextUtils.isEmpty(item.getNotifyMsgId()) ||
                            bean.FileUrl.contains("storage/")
                            || bean.FileUrl.contains("sdcard/")
                            || bean.FileUrl.contains("mnt/")){
                        alertCommonText("暂时不能转发");
                        return;
                    }

                    ChatMessageBean msg = new ChatMessageBean();
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    String[] url = bean.FileUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    Intent intento = new Intent();
                    intento.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                    intento.putExtra("dataj", msg);
                    startActivity(intento);
                }else if(name.equals("转发到班级圈")){
                    if(TextUtils.isEmpty(item.getNotifyMsgId()) ||
                            bean.FileUrl.contains("storage/")
                            || bean.FileUrl.contains("sdcard/")
                            || bean.FileUrl.contains("mnt/")){
                        alertCommonText("暂时不能转发");
                        return;
                    }
                    ChatMessageBean msg = new ChatMessageBean();
                    msg.messageId = null;
                    msg.setSERVER_ID(null);
                    msg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    String[] url = bean.FileUrl.split("/ajax");
                    msg.setContent("/ajax" + url[1]);
                    // The file id is the text after the first "=" in the part after "/ajax"; for
                    // prefix/ajax/path?id=N it is N.
                    msg.setFILEID(url[1].split("=")[1]);
                    transmitClsaazoneBean = msg;
                    YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(QUICK_GROUP_SHARE_CLASS_LIST);
                    SendRequets(request, "post", false);
                }else if(name.equals("删除")){
                    int row = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId() );
                    if (row > 0) {
                        alertCommonText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }
                }else if ("重发".equals(name)) {
                    readyImageTextSend(item);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Downloads the attachment into the receive-voice directory under its file name and opens it
     * on success; onDownFileFail does nothing here.
     */
    @Override
    public void onClickFile(QuickNoticeInfo item, ListViewPlus view, int position) {
        final FileBean fs = item.getHandler().files.get(position);
        DownFileThread downthread = new DownFileThread(QuickNoticeSendActivity.this,
                DownFileId, item.getHandler().files,
                ImageUtil.fileIdImageToPath(fs.getFileId()),
                CommonUtil.getReceiveNoticeVoicePath(), fs.FileName,
                new IhttpDownFile() {
                    @Override
                    public void onDownFileBegin(int callid, Object tag) {
                        showNumberProgress("文件下载中");
                    }

                    @Override
                    public void onDownFileProgress(int callid, Object tag, int progerss, long totalSize) {
                        setNumberProgress(progerss);
                    }

                    @Override
                    public void onDownFileSuccess(int callid, Object tag, String destPath, int statusCoce) {
                        FileUtils.openFile(QuickNoticeSendActivity.this, destPath);
                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileEnd(int callid, Object tag) {
                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileFail(int callid, Object tag, int statusCode, Throwable error) {
                    }
                });
        downthread.down();
    }

    /**
     * Offers deletion only, whatever the row's status.
     */
    @Override
    public void onLongClickFile(QuickNoticeInfo item, ListViewPlus view, int position) {
        final String[] array  = new String[]{"删除"};
        final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                if(array[position].equals("删除")){
                    int row = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId() );
                    if (row > 0) {
                        alertCommonText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClickUserFace(QuickNoticeInfo item, View faceView, PhoneBookItemBean bean) {

    }

    @Override
    public void onLongClickUserFace(QuickNoticeInfo item, View faceView, PhoneBookItemBean bean) {

    }

    /**
     * Only rows of message type ZF_DYFM react. The first article is copied into an ItemStruct and
     * passed to the article page, together with a chat-message wrapper holding it as JSON, so the
     * article list must not be empty.
     */
    @Override
    public void onClickBody(QuickNoticeInfo item, View view) {
        if("ZF_DYFM".equals(item.getHandler().getMsgType())){
            Intent intent = new Intent();
            PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
            item1.ArticleId = item.getHandler().articals.get(0).ArticleId;
            item1.Description = item.getHandler().articals.get(0).Description;
            item1.PicUrl = item.getHandler().articals.get(0).PicUrl;
            item1.Title = item.getHandler().articals.get(0).Title;
            item1.Url = item.getHandler().articals.get(0).Url;

            ChatMessageBean msg = new ChatMessageBean();
            msg.messageId = String.valueOf(item.getSendAccountId());
            msg.setSERVER_ID(null);
            msg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
            msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
            msg.transmitContent = new Gson().toJson(item1);
            intent.setClass(this, FirstParentsNewsInfoActivity.class);
            item1.setSourceType("1");

            intent.putExtra("dataj", item1);
            intent.putExtra("transmitdata", msg);

            startActivity(intent);
        }
    }

    /**
     * Fixed menu for ZF_DYFM rows; each forward copies the first article into a new ItemStruct and
     * sends it as JSON.
     */
    @Override
    public void onLongClickBody(QuickNoticeInfo item, View view) {
        if ("ZF_DYFM".equals(item.getHandler().getMsgType())) {
            final String[] array = new String[]{"转发到聊天", "收藏", "转发到公告", "转发到班级圈", "删除"};
            final NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setListArray(array);
            dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (array[position].equals("转发到聊天")) {
                        ChatMessageBean msg = new ChatMessageBean();
                        PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
                        item1.ArticleId = item.getHandler().articals.get(0).ArticleId;
                        item1.Description = item.getHandler().articals.get(0).Description;
                        item1.PicUrl = item.getHandler().articals.get(0).PicUrl;
                        item1.Title = item.getHandler().articals.get(0).Title;
                        item1.Url = item.getHandler().articals.get(0).Url;

                        msg.messageId = null;
                        msg.setSERVER_ID(null);
                        msg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        msg.transmitContent = new Gson().toJson(item1);
                        Intent intento = new Intent();
                        intento.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                        intento.putExtra("dataj", msg);
                        startActivity(intento);
                    } else if (array[position].equals("收藏")) {
                        String msgSrcAccountId = UserMethod.getLoginUser().account_id;
                        String msgSrcAccountType = "1";
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "6", item.getHandler().articals.get(0).ArticleId, "", msgSrcAccountId, null, msgSrcAccountType, item.getHandler().FromUserName, null);
                        SendRequets(request, "post", false);
                    } else if (array[position].equals("转发到公告")) {
                        if (!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                            alertCommonText("网络连接不可用，请检查您的网络设置");
                            return;
                        }
                        ChatMessageBean mMsg = new ChatMessageBean();
                        PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
                        item1.ArticleId = item.getHandler().articals.get(0).ArticleId;
                        item1.Description = item.getHandler().articals.get(0).Description;
                        item1.PicUrl = item.getHandler().articals.get(0).PicUrl;
                        item1.Title = item.getHandler().articals.get(0).Title;
                        item1.Url = item.getHandler().articals.get(0).Url;

                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        mMsg.transmitContent = new Gson().toJson(item1);
                        Intent intento = new Intent();
                        intento.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                        intento.putExtra("dataj", mMsg);
                        startActivity(intento);
                    } else if (array[position].equals("转发到班级圈")) {
                        ChatMessageBean msg = new ChatMessageBean();
                        PushXmlHandler.ItemStruct item1 = new PushXmlHandler.ItemStruct();
                        item1.ArticleId = item.getHandler().articals.get(0).ArticleId;
                        item1.Description = item.getHandler().articals.get(0).Description;
                        item1.PicUrl = item.getHandler().articals.get(0).PicUrl;
                        item1.Title = item.getHandler().articals.get(0).Title;
                        item1.Url = item.getHandler().articals.get(0).Url;

                        msg.messageId = String.valueOf(item.getSendAccountId());
                        msg.setSERVER_ID(null);
                        msg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        msg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        msg.transmitContent = new Gson().toJson(item1);
                        msg.setContent(new Gson().toJson(item1));
                        transmitClsaazoneBean = msg;
                        YBT_ClasszoneGetShareUnitListRequest request = new YBT_ClasszoneGetShareUnitListRequest(QUICK_GROUP_SHARE_CLASS_LIST);
                        SendRequets(request, "post", false);
                    } else if (array[position].equals("删除")) {
                        int row = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId());
                        if (row > 0) {
                            alertCommonText("删除成功");
                            list.remove(item.getPosition());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    dialog.dismiss();
                }
            });
        }
    }



    /**
     * Rebuilds a send from a failed row. DecodeContent runs before the handler fields are read,
     * the image paths become the upload list, and the type follows the same 0/1/2 rule as
     * onImageTextSend. The row's temp id is reused and no new row is added; rows with neither text
     * nor images are skipped.
     */
    private void readyImageTextSend(QuickNoticeInfo info) {
        info.DecodeContent();
        boolean isHasImage = false;
        QuickNoticeTask task = new QuickNoticeTask();
        needUpList.clear();
        if (info.getHandler().imageFiles != null) {
            for (FileBean item : info.getHandler().imageFiles) {
                needUpList.add(item.getPath());
                isHasImage = true;
            }
        }
        String edText = info.getHandler().content;
        if (edText.length() > 0 && !isHasImage) {
            task.setMsgSrcType(0);
        } else if (edText.length() <= 0 && isHasImage) {
            task.setMsgSrcType(1);
        } else if (edText.length() > 0 && isHasImage) {
            task.setMsgSrcType(2);
        } else {
            return;
        }
        task.setCtx(this);
        task.setFrom(this);
        task.setGroupId(info.getGroupId());
        task.setParentId(quickOutbox.getNotifyMsgId());
        task.setMsgContent(edText);
        task.setNeedUpList(needUpList);
        task.setTempId(info.getTempId());
        QuickNoticeModel.newTask(task);
    }

    /**
     * Rebuilds a voice resend from a failed row, uploading the stored voice URL under the row's
     * temp id. An empty stored length becomes 0, and a non-numeric one throws
     * NumberFormatException.
     */
    private void readyVoiceSend(QuickNoticeInfo info) {
        info.DecodeContent();
        needUpList.clear();
        QuickNoticeTask task = new QuickNoticeTask();
        task.setCtx(this);
        task.setFrom(this);
        task.setMsgSrcType(3);
        needUpList.add(info.getHandler().VoiceUrl);
        task.setGroupId(info.getGroupId());
        task.setParentId(quickOutbox.getNotifyMsgId());
        task.setTempId(info.getTempId());
        task.setNeedUpList(needUpList);
        task.setVoiceLength(TextUtils.isEmpty(info.getHandler().VoiceLength) ? 0L : Integer.parseInt(info.getHandler().VoiceLength));
        QuickNoticeModel.newTask(task);
    }

    /**
     * Stops the shared player, tags the tapped icon with the notify id, starts its animation and
     * plays the file after a synchronous prepare. On completion the flag and icon reset; errors
     * are only printed.
     */
    private void playMusic(String name, ImageView iv, String notifyMsgId) {
        Log.i("chopin", "发送语音路径是：" + name);
        try {
            if (VoiceUtil.getMMediaPlayer().isPlaying()) {
                VoiceUtil.getMMediaPlayer().stop();
            }
            playFlag = true;
            playImageView = iv;
            playImageView.setTag(notifyMsgId);
            playImageView.setImageResource(R.drawable.quick_notice_send_voice_play);
            AnimationDrawable animDraw = (AnimationDrawable) playImageView.getDrawable();
            VoiceUtil.getMMediaPlayer().reset();
            VoiceUtil.getMMediaPlayer().setDataSource(name);
            VoiceUtil.getMMediaPlayer().prepare();
            animDraw.start();
            VoiceUtil.getMMediaPlayer().start();
            VoiceUtil.getMMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playFlag = false;
                    playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the screen stops history playback and resets the icon, so nothing shows as playing
     * on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        playFlag = false;
        VoiceUtil.getMMediaPlayer().stop();
        if (playImageView != null) {
            playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);
        }

    }

    /**
     * Releases only the preview player owned here; the shared VoiceUtil player is stopped in
     * onStop but not released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPlayer.release();
    }

}
