/*
 * Lets the user post quick notices to one recipient group, given as a QuickGroupInfo in the "bean"
 * intent extra. The screen shows the group's message history and lets the user compose text with
 * up to five pictures, or record a voice clip. History is read from QuickNoticeDbUtil when the
 * group id is known. It is then replaced by the server list from YBT_QuickGroupMsgListRequest, and
 * pull-to-refresh puts older server rows in front. Each new post is stored and shown at once as in
 * progress under a millisecond tempId, then handed to the QuickNoticeModel service as a
 * QuickNoticeTask. Task status reports go through taskHandler, which updates the row whose tempId
 * matches. Long-press menus forward, favour, copy, delete or resend rows, and going back saves the
 * typed text as a draft keyed by group id.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.IhttpDownFile;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.StringUtils;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.http.DownFileThread;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.chat.bean.SoundMeter;
import cn.evrovik.teacher.ui.chat.utils.VoiceUtil;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneGetShareUnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClassZoneTransmitUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImageNativePreviewActivity;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.notice.adapter.QuickImageLvAdapter;
import cn.evrovik.teacher.ui.notice.adapter.QuickNoticeSendAdapter;
import cn.evrovik.teacher.ui.notice.bean.QuickGroupInfo;
import cn.evrovik.teacher.ui.notice.bean.QuickNoticeInfo;
import cn.evrovik.teacher.ui.notice.db.QuickNoticeDbUtil;
import cn.evrovik.teacher.ui.notice.interfaces.IQuickNoticeClick;
import cn.evrovik.teacher.ui.notice.interfaces.ISendQuickNoticeInterface;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickGroupMsgListRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickGroupMsgListResult;
import cn.evrovik.teacher.ui.notice.service.NoticeModel;
import cn.evrovik.teacher.ui.notice.service.QuickNoticeModel;
import cn.evrovik.teacher.ui.notice.utils.NoticeHandler;
import cn.evrovik.teacher.ui.notice.utils.QuickNoticeTask;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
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
 * The activity is its own click, refresh, adapter-row and task-status listener, so
 * QuickNoticeSendAdapter, QuickImageLvAdapter and the QuickNoticeModel tasks all call back into
 * the methods below.
 */
public class QuickNoticeSendActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ISendQuickNoticeInterface, IQuickNoticeClick, QuickImageLvAdapter.ItemClickListener {
    private String LOG_TAG = "QuickNoticeSendActivity";

    /**
     * Passed as the task id to every DownFileThread started here, both for voice downloads in
     * onClickVoice and for file downloads in onClickFile.
     */
    public static final int DownFileId = 1;

    /**
     * Request code for ImageNativePreviewActivity. onActivityResult replaces imgFileList with the
     * "imageList" extra the preview returns.
     */
    private static final int INTENT_RESULT_PREVIEW = 0;

    /**
     * Call ids for network requests. onSuccessResult and onFailResult switch on getCallid() to
     * decide how to read each reply. They share values with request codes such as
     * INTENT_RESULT_PREVIEW, but the two sets of numbers are never compared with each other.
     */
    private static final int QUICK_GROUP_FIRST_LIST = 0;
    private static final int QUICK_GROUP_REFRESH_LIST = 1;
    private static final int QUICK_GROUP_LOADMORE_LIST = 2;
    private static final int QUICK_GROUP_SHARE_FAVOR = 10;
    private static final int QUICK_GROUP_SHARE_CLASS_LIST = 11;
    private static final int QUICK_GROUP_DOWNVOICE = 19;

    private SwipeRefreshLayout refresh_layout;

    private RecyclerView recycler_view;
    private EditText input_ed;
    private TextView num_tv;
    private Button send_btn;
    private Button back;

    /**
     * Vertical manager for the history list. It replaces the one initView first installs on
     * recycler_view.
     */
    LinearLayoutManager refreshLm;

    /**
     * The adapter holds the same list instance as the field below, so every add, remove or reorder
     * of list must be followed by a notify call.
     */
    QuickNoticeSendAdapter adapter;
    /**
     * History rows in display order, oldest first. Server pages are reversed before insertion and
     * new posts are appended at the end.
     */
    List<QuickNoticeInfo> list;
    /**
     * Target group read from the intent. Server replies can overwrite its group id, valid person
     * count and total person count, and the draft key and every send use the current group id.
     */
    QuickGroupInfo quickOutbox;

    //photo
    private RelativeLayout top_layout;
    private LinearLayout input_layout;
    private RecyclerView image_lv;
    /**
     * Created lazily by initImageLv the first time a picture is added or a preview result returns.
     */
    QuickImageLvAdapter imageAdapter;

    private ImageButton menu_voice;
    private ImageButton menu_image;
    private ImageButton menu_camera;
    private ImageButton right;

    private LinearLayout menu_layout;
    private LinearLayout bottom_layout;
    private LinearLayout voice_layout;

    /**
     * Paths of pictures chosen for the next post, either compressed copies or originals, depending
     * on the "isOrginalImage" preference read in showFile.
     */
    public ArrayList<String> imgFileList;//界面显示选中的图片
    /**
     * Rebuilt from scratch before every send or resend and then handed to the new QuickNoticeTask
     * as its upload list.
     */
    public ArrayList<String> needUpList;//界面显示选中的图片
    /**
     * Path of the picture being added. onCamera sets it before the camera returns, and the
     * requestCode 1 branch of onActivityResult reads it.
     */
    public String currentFile;

    //语音部分成员变量
    private TextView voice_title_tv;
    private ImageView voice_sound_meter_iv;
    private LinearLayout voice_btn;
    private TextView voice_state_tv;
    private Button voice_cancel_btn;
    private Button voice_sned_btn;
    private LinearLayout voice_play_layout;
    private ImageView voice_play_iv;
    private RelativeLayout introduceLayout;
    private ImageView introduceImage;

    /**
     * Recorder and amplitude source for the voice panel. It is created in setDatas and driven by
     * start(), stop() and mPollTask.
     */
    SoundMeter mSoundMeter;

    /**
     * Message waiting to be shared to a class zone. It is set just before the share-unit list
     * request goes out and read when the QUICK_GROUP_SHARE_CLASS_LIST reply arrives.
     */
    private ChatMessageBean transmitClsaazoneBean;

    /**
     * Main-thread handler that re-runs mPollTask every POLL_INTERVAL while recording.
     */
    private Handler mHandler = new Handler();
    /**
     * Player for previewing the user's own new recording. Voices in history rows play through
     * VoiceUtil's shared player instead. Only this one is released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    public AnimationDrawable animationDrawable;
    public int type = 2;
    private final boolean isVoice = false;
    public final int INTENT_RESULT_SELECTPIC = 5;
    /**
     * True while a history voice plays through the shared player. onClickVoice uses it to tell
     * whether a tap should stop the current row or start another.
     */
    boolean playFlag = false;
    /**
     * voiceT is set from endVoiceT minus startVoiceT on release, or to 60000 by OverTimeDeal.
     * startVoiceT also becomes the file name, for example 1700000000000.amr.
     */
    private long voiceT; //录音的长度
    private long startVoiceT; //该录音该开始的时间
    private long endVoiceT;//该录音结束的时间
    String voiceDir = CommonUtil.getReceiveNoticeVoicePath();

    private String voiceName;//文件名

    /**
     * Direction values for YBT_QuickGroupMsgListRequest. The first load and load-more use
     * LOADMORE, and pull-to-refresh uses REFRESH.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;

    /**
     * Attachment cap used in the toast text and in onSelectPic's remaining count. The checks in
     * onClick compare against a literal 5.
     */
    private int num = 5;
    /**
     * Set once any task succeeds, so onBackPressed returns RESULT_OK to the caller.
     */
    private boolean backMark = false;

    @Override
    public void onStartResult(int taskID, Object obj) {
        super.onStartResult(taskID, obj);
    }

    /**
     * Any finished request ends the pull-to-refresh spinner, whichever call id it had.
     */
    @Override
    public void onStopResult(int taskID, Object obj) {
        super.onStopResult(taskID, obj);
        refresh_layout.setRefreshing(false);
    }


    /**
     * The lists are created before the layout is inflated so that later setup steps and adapters
     * never see them null.
     */
    @Override
    public void setContentView() {
        list = new ArrayList<>();
        imgFileList = new ArrayList<>();
        needUpList = new ArrayList<>();
        setContentView(R.layout.activity_send_quick_notice);
    }

    @Override
    public void bindController() {
        initView();
    }

    /**
     * Only the introduction banner is wired here. Every other click listener is attached in
     * initEvent.
     */
    @Override
    public void setListener() {
        introduceLayout.setOnClickListener(this);
        introduceImage.setOnClickListener(this);
    }

    /**
     * Requires the "bean" extra to be a QuickGroupInfo, because its fields are read right away.
     * The service is started before the first list request so that tasks created later have
     * somewhere to run.
     */
    @Override
    public void initDatas() {
        initEvent();
        quickOutbox = (QuickGroupInfo) getIntent().getSerializableExtra("bean");
        back.setText(quickOutbox.getDest_info()+"(" + quickOutbox.getValidPersonNum()+")");
        startSendService();

        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        // The history adapter must be set before doQuickNoticeFirstList, which adds cached rows
        // and calls notifyDataSetChanged on it.
        refreshLm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(refreshLm);
        adapter = new QuickNoticeSendAdapter(this, list, this);
        recycler_view.setAdapter(adapter);


        // Horizontal strip for the pending pictures, with transparent spacing from
        // R.dimen.quick_image_decoration. Its adapter is attached later by initImageLv.
        RecyclerView.LayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        image_lv.setLayoutManager(lm);
        image_lv.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .size(getResources().getDimensionPixelSize(R.dimen.quick_image_decoration))
                .build());

        doQuickNoticeFirstList();

    }

    @Override
    public void setDatas() {

        // The send button starts disabled. Once InuputTextChange is attached, setting a non-empty
        // draft text below runs it and enables the button again.
        send_btn.setEnabled(false);
        // The draft key includes the group id, so each group keeps its own draft. onBackPressed
        // writes the same key.
        String cacheString = SharePreTableUtil.selectSharePr(this, "QUICK_SEND_TEXT_CAOGAO_" + quickOutbox.getGroup_id());
        input_ed.setText(cacheString);

        mSoundMeter = new SoundMeter();
    }

    /**
     * Looks up every view once. recycler_view gets a temporary vertical manager here that
     * initDatas replaces.
     */
    private void initView() {
        back = (Button) findViewById(R.id.quick_notice_back);
        right = (ImageButton) findViewById(R.id.quick_notice_right);

        top_layout = (RelativeLayout) findViewById(R.id.quick_notice_top_layout);

        recycler_view = (RecyclerView) findViewById(R.id.quick_notice_recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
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
        this.introduceLayout = (RelativeLayout) this.findViewById(R.id.ll_msg_introduce);
        this.introduceImage = (ImageView) this.findViewById(R.id.iv_msg_introduce);

    }

    /**
     * Attaches listeners and input handling. It runs from initDatas before the intent bean is
     * read.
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

        // Replaces any filters declared in the layout with the emoji filter alone. No length
        // filter is set, so the 400-character limit is enforced only at send time.
        input_ed.setFilters(new InputFilter[]{emojiFilter});
        // After a tap on the input is released, the list scrolls to its end 300 ms later.
        // Returning false keeps the EditText's own focus and cursor handling.
        input_ed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch", "onTouch");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    recycler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recycler_view.smoothScrollToPosition(list.size());
                        }
                    }, 300);
                }
                return false;
            }
        });

        //键盘自动收
        recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (bottom_layout.getVisibility() == View.VISIBLE)
                        hideKeyBoard();
                }
                return false;
            }
        });
    }

    /**
     * Each call builds a new adapter over imgFileList, so the strip always shows the list's
     * current contents.
     */
    private void initImageLv() {
        imageAdapter = new QuickImageLvAdapter(this, imgFileList, this);
        image_lv.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_notice_right:
                // Without a group id the settings screen has nothing to configure, so the tap is
                // ignored.
                if(TextUtils.isEmpty(quickOutbox.getGroup_id())){
                    return;
                }
                Intent intent = new Intent(this, QuickSendSettingActivty.class);
                intent.putExtra("groupId",quickOutbox.getGroup_id());
                intent.putExtra("destInfo",quickOutbox.getDest_info());
                startActivity(intent);
                break;
            case R.id.iv_msg_introduce:
                this.introduceLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_msg_introduce:
                this.Jump(NoticeIntroduceActivity.class);
                break;
            case R.id.quick_notice_back:
                this.onBackPressed();
                break;
            case R.id.quick_notice_menu_voice:
                // The voice panel opens only after the audio permission callback reports success.
                // showVoiceLayout already sets both visibilities, and the two lines after it
                // repeat that.
                PermissionsUtil.openAudioPermissions(activity, ok -> {
                    if (ok) {
                        showVoiceLayout();
                        voice_layout.setVisibility(View.VISIBLE);
                        bottom_layout.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.quick_notice_menu_camera:
                // Counts only pictures. At five the camera is refused before any permission
                // prompt; for example, with 5 pictures the toast shows and nothing opens.
                if (getFileCount() >= 5) {
                    alertFailText("最多添加" + num + "个附件");
                    return;
                }
                PermissionsUtil.openCameraPermissions(activity, ok -> {
                    if(ok) {
                        onCamera();
                    }
                });
                break;
            case R.id.quick_notice_menu_image:
                if (getFileCount() >= 5) {
                    alertFailText("最多添加" + num + "个附件");
                    return;
                }
                PermissionsUtil.openSDPermissions(activity, ok -> {
                    if(ok) {
                        onSelectPic();
                    }
                });
                break;
            case R.id.quick_notice_voice_cancel_btn://取消录音
                hideVoiceLayout();
                break;
            case R.id.quick_notice_voice_sned_btn://发送语音
                // Sending is refused when the group has no valid members. validPersonNum is
                // refreshed from the first-list reply.
                if (quickOutbox.getValidPersonNum() > 0) {
                    // voiceName is empty after onDel and null after hideVoiceLayout, and
                    // TextUtils.isEmpty catches both.
                    if (TextUtils.isEmpty(voiceName)) {
                        alertCommonText("未发现录音文件");
                        return;
                    }
                    onVoiceSend();
                } else {
                    alertFailText("本群组已无学生，请重新选择班级发送。");
                }
                break;
            case R.id.quick_notice_voice_play_layout://试听
                onPlay();
                break;
            case R.id.quick_notice_send_btn://发送图文

                // Same member check as the voice path. The content checks themselves happen inside
                // onImageTextSend.
                if(quickOutbox.getValidPersonNum()>0) {
                    onImageTextSend();
                }else{
                    alertFailText("本群组已无学生，请重新选择班级发送。");
                }
                break;
        }
    }

    /**
     * 初始化底部录音区域
     */
    private void initBottomLayout() {
        voice_title_tv.setText("发语音公告");
        voice_play_iv.setImageResource(R.drawable.icon_notice_voice);
        voice_state_tv.setText("按住录音");
        voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_1);
        imgFileList.clear();
        input_ed.setText("");
        image_lv.setVisibility(View.GONE);
    }

    /**
     * 显示布局
     */
    private void showVoiceLayout() {
        initBottomLayout();
        hideKeyBoard();
        voice_layout.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.GONE);
        voice_sound_meter_iv.setVisibility(View.VISIBLE);
        recycler_view.smoothScrollToPosition(list.size());
    }

    /**
     * 隐藏语音布局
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
     * Chooses the message type from what is present. Text only gives 0, pictures only give 1, and
     * both give 2. For example, "hello" with two pictures gives type 2 and an upload list holding
     * both paths. The row is shown and stored before the task is queued.
     */
    private void onImageTextSend() {
        String content = input_ed.getText().toString().trim();
        // Content is trimmed, so text made only of spaces counts as empty unless pictures are
        // attached.
        if (TextUtils.isEmpty(content) && imgFileList.size() <= 0) {
            alertCommonText("请输入公告内容");
            return;
        }
        // The limit applies to the trimmed length. At 401 characters the post is refused, which
        // matches the red counter shown by InuputTextChange.
        if (content.length() > 400) {
            alertCommonText("公告内容不能超过400字");
            return;
        }
        QuickNoticeTask task = new QuickNoticeTask();

        // Copies the picture paths into the shared upload list; haveImage turns true as soon as
        // one path is copied.
        needUpList.clear();
        boolean haveImage = false;
        if (imgFileList != null) {
            for (String fid : imgFileList) {
                needUpList.add(fid);
                haveImage = true;
            }
        }
        if (content.length() > 0 && !haveImage) {
            task.setMsgSrcType(0);

        } else if (content.length() <= 0 && haveImage) {
            task.setMsgSrcType(1);
        } else if (content.length() > 0 && haveImage) {
            task.setMsgSrcType(2);
        } else {
            alertCommonText("请输入公告内容或图片");
            return;
        }
        task.setCtx(this);
        task.setFrom(this);
        task.setGroupId(quickOutbox.getGroup_id());
        task.setParentId(quickOutbox.getNotifyMsgId());
        task.setMsgContent(content);
        task.setNeedUpList(needUpList);
        // The millisecond tempId links the task, the database row and the on-screen row until the
        // server assigns an id. The sendStatue methods match on it.
        task.setTempId(System.currentTimeMillis());

        // The optimistic row is appended and scrolled into view before the upload starts.
        QuickNoticeInfo inboxBean = this.toTextMsg(task);
        list.add(inboxBean);
        adapter.notifyDataSetChanged();
        recycler_view.smoothScrollToPosition(list.size());

        // Clears the input only after the task has captured the content.
        initBottomLayout();
        QuickNoticeModel.newTask(task);
    }

    /**
     * Sends type 3 with a single upload path, made of the send voice directory plus voiceName. The
     * length comes from voice_title_tv's tag, which updateTime or OverTimeDeal set while
     * recording, so this requires a recording that ran past its first poll.
     */
    private void onVoiceSend() {
        if (TextUtils.isEmpty(voiceName)) {
            alertCommonText("请录入语音内容");
            return;
        }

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
        // The tag holds whole seconds as an Integer. It is unboxed here into the task's long voice
        // length.
        task.setVoiceLength((Integer) voice_title_tv.getTag());

        // 封装inbox对象，画面及时显示
        QuickNoticeInfo inboxBean = this.toVoiceMsg(task);
        list.add(inboxBean);
        adapter.notifyDataSetChanged();
        recycler_view.smoothScrollToPosition(list.size());
        // hideVoiceLayout runs onDel, which clears voiceName. This is safe here only because the
        // path was already copied into needUpList above.
        initBottomLayout();
        hideVoiceLayout();
        QuickNoticeModel.newTask(task);
    }


    /**
     * Builds the placeholder row for a text or picture post. Its XML body lists the local picture
     * paths. sendStatueOk later replaces that body with the task's server XML.
     */
    private QuickNoticeInfo toTextMsg(QuickNoticeTask task) {
        QuickNoticeInfo notice = new QuickNoticeInfo();
        notice.setGroupId(task.getGroupId());
        notice.setNotifyMsgId(task.getParentId());
        // The row shows the current user's avatar URL, read from the "ME_HEAD_LOGO" preference.
        notice.setImageUrl(SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO"));
        notice.setSendStatue(QuickNoticeInfo.SEND_STATUE_ING);
        notice.setTempId(task.getTempId());
        notice.setMsgType(task.getMsgSrcType() + "");
        // Create and send times are both set to now with TimeUtil's format, so the row sorts and
        // displays as just sent.
        notice.setCreateTime(TimeUtil.dateToString(new Date()));
        notice.setSendTime(TimeUtil.dateToString(new Date()));
        notice.setMsgContent(createMsgXmlImageText(task.getMsgContent(), task.getNeedUpList()));
        QuickNoticeDbUtil.getInstance(this).installNoticeMsg(notice);
        return notice;
    }

    /**
     * Same as toTextMsg, but the body is voice XML built from the clip length and the first upload
     * path, which is the local recording.
     */
    private QuickNoticeInfo toVoiceMsg(QuickNoticeTask task) {
        QuickNoticeInfo notice = new QuickNoticeInfo();
        notice.setGroupId(task.getGroupId());
        notice.setNotifyMsgId(task.getParentId());
        notice.setImageUrl(SharePreTableUtil.selectSharePr(this, "ME_HEAD_LOGO"));
        notice.setSendStatue(QuickNoticeInfo.SEND_STATUE_ING);
        notice.setTempId(task.getTempId());
        notice.setMsgType(task.getMsgSrcType() + "");
        notice.setCreateTime(TimeUtil.dateToString(new Date()));
        notice.setSendTime(TimeUtil.dateToString(new Date()));
        notice.setMsgContent(createMsgXmlVoice(task.getVoiceLength(), task.getNeedUpList().get(0)));
        QuickNoticeDbUtil.getInstance(this).installNoticeMsg(notice);
        return notice;
    }

    /**
     * Intercepts touches for press-to-record only while the voice panel is visible. Every event is
     * still passed to super at the end, so normal view handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (voice_layout.getVisibility() != View.VISIBLE)
            return super.dispatchTouchEvent(ev);
        // Holds the button's window bounds as left, top, right and bottom. For example, a 200×200
        // button at (100, 1500) gives 100, 1500, 300 and 1700. The touch x and y are compared with
        // these bounds.
        int[] btnLocation = new int[2];  //建立一个数组
        int[] btn_send_location = new int[4];  //建立一个数组
        voice_btn.getLocationInWindow(btnLocation); //获取在当前窗口内的绝对布局位置
        btn_send_location[0] = btnLocation[0];  //获得x对应的绝对坐标
        btn_send_location[1] = btnLocation[1]; //获得y对应的绝对坐标
        btn_send_location[2] = btnLocation[0] + voice_btn.getWidth(); //获得寛的绝对坐标
        btn_send_location[3] = btnLocation[1] + voice_btn.getHeight(); //获得高的绝对坐标
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            /**判断是否有外部存储设备sdcard*/
            if (!Environment.getExternalStorageDirectory().exists()) {
                alertFailText("No SDCard");
                return false;
            }
            System.out.println("2");
            if (ev.getY() >= btn_send_location[1]
                    && ev.getY() <= btn_send_location[3]
                    && ev.getX() >= btn_send_location[0]
                    && ev.getX() <= btn_send_location[2]) {
                System.out.println("3");
                YBTLog.d(LOG_TAG, "手指按下");
                // Clearing bStop arms the release branch below. stop() sets it again, so a release
                // after an automatic 60-second stop is ignored.
                bStop = false;
                voice_play_layout.setVisibility(View.GONE);

                voice_btn.setBackgroundResource(R.drawable.ic_quick_send_voice_btn_press);
                voice_sound_meter_iv.setVisibility(View.VISIBLE);
                startVoiceT = System.currentTimeMillis();
                // The file name comes from the press time, so every press writes a new .amr file.
                voiceName = startVoiceT + ".amr";
                start(voiceName);
                voice_state_tv.setText("录制中,手指上滑取消");
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (ev.getY() >= btn_send_location[1] && ev.getY() <= btn_send_location[3] && ev.getX() >= btn_send_location[0] && ev.getX() <= btn_send_location[2]) {
            }
            if (ev.getY() >= btn_send_location[1] && ev.getY() <= btn_send_location[3] && ev.getX() >= btn_send_location[0] && ev.getX() < btn_send_location[2]) {
            }
        } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && !bStop) {
            System.out.println("4");
            if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() >= btn_send_location[1]
                    && ev.getY() <= btn_send_location[3]
                    && ev.getX() >= btn_send_location[0]
                    && ev.getX() <= btn_send_location[2]) {
                voice_play_layout.setVisibility(View.VISIBLE);
                voice_sound_meter_iv.setVisibility(View.GONE);
                YBTLog.d(LOG_TAG, "手指松开");
                stop();
                voice_state_tv.setText("按住重新录制");

                endVoiceT = System.currentTimeMillis();
                voiceT = (endVoiceT - startVoiceT);
                // Seconds are truncated. A 1900 ms press gives 1 and is rejected as too short,
                // while 2000 ms gives 2 and shows the preview row.
                int secs = (int) (voiceT / 1000);

                voice_btn.setBackgroundResource(R.drawable.ic_quick_send_voice_btn_normal);
                if (secs <= 1) {
                    alertFailText("时间太短了");
                    onDel();

                } else {
                    showVoice(secs, voiceName);
                }
            } else {
                // Released outside the button or cancelled: the recording is cancelled and its file removed.
                YBTLog.d(LOG_TAG, "手势按下的位置不在语音录制按钮的范围内");
                stop();
                // The File object is built before onDel clears voiceName, so it still names the
                // clip just recorded. That is the same path onVoiceSend would upload.
                File file = new File(CommonUtil.getSendNoticeVoicePath() + voiceName);
                onDel();
                voice_sound_meter_iv.setVisibility(View.VISIBLE);
                if (file.exists()) {
                    file.delete();
                }
                voice_state_tv.setText("按住录音");
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the send button in step with the text and picture state, and shows a character
     * counter. The counter appears only above 100 trimmed characters, for example "150/400" in
     * gray, and turns red above 400.
     */
    private class InuputTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString().trim();
            if (content.length() <= 0 && imgFileList.size() <= 0) {
                send_btn.setEnabled(false);
                num_tv.setText("");
            } else {
                send_btn.setEnabled(true);
                if (content.length() > 100) {
                    num_tv.setText(content.length() + "/" + 400);
                    if (content.length() > 400) {
                        num_tv.setTextColor(getResources().getColor(R.color.red_c94040));
                    } else {
                        num_tv.setTextColor(getResources().getColor(R.color.gray_B1B1B1));
                    }

                } else {
                    num_tv.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 根据发送按钮状态EditText输入监听 根据是否输入来改变发送按钮背景
     */
    private void sendBtnStatueListener() {
        String content = input_ed.getText().toString().trim();
        if (content.length() <= 0 && imgFileList.size() <= 0) {
            send_btn.setEnabled(false);
        } else {
            send_btn.setEnabled(true);
        }
    }

    /**
     * Starts QuickNoticeModel only if it is not already running, so reopening the screen does not
     * start a second copy.
     */
    public void startSendService() {
        if (!SysUtils.isServiceRunning(getApplication(), QuickNoticeModel.class.getName())) {
            YBTLog.d("ybt", "启动快捷公告发送服务");
            startService(new Intent(this, QuickNoticeModel.class));
        }
    }

    public void stopSendService() {
        stopService(new Intent(this, QuickNoticeModel.class));
    }

    /**
     * Only RESULT_OK results are handled, and each one ends by recomputing the send button state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case INTENT_RESULT_PREVIEW:
                        // The preview returns the full edited list. It replaces the current
                        // selection, so pictures removed in the preview disappear here too.
                        ArrayList<String> tempList = (ArrayList<String>) data.getSerializableExtra("imageList");
                        if (tempList != null) {
                            imgFileList.clear();
                            imgFileList.addAll(tempList);
                            if (imageAdapter != null) {
                                imageAdapter.notifyDataSetChanged();
                            } else {
                                initImageLv();
                            }
                            // When the preview removed every picture, the strip is hidden instead
                            // of being left empty.
                            if (imgFileList.size() <= 0) {
                                image_lv.setVisibility(View.GONE);
                            }
                        }

                        break;
                    // Return from capture. It uses the path stored by onCamera, and showFile adds
                    // it if it is a picture.
                    case 1:
                        if (currentFile != null)
                            showFile();
                        break;
                    case INTENT_RESULT_SELECTPIC:
                        if (data != null) {
                            // Each returned path goes through showFile one at a time. For example,
                            // picking 3 pictures adds three entries and rebuilds the strip adapter
                            // three times.
                            List<String> list = MediaLibUtil.matisseImageByIntent(data);
                            if (list != null) {
                                for (String s : list) {
                                    currentFile = s;
                                    showFile();
                                }
                            }
                        }
                        break;
                    default:
                        break;

                }
                sendBtnStatueListener();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        doQuickNoticeRefreshList();
    }

    /**
     * Shows the task's own error text as a toast.
     */
    @Override
    public void onTaskResultMsgGet(QuickNoticeTask task) {
        alertCommonText(task.getErrorMsg());
    }

    /**
     * Status changes are posted to taskHandler rather than touching views here. taskHandler was
     * created on the activity's thread, so the row updates run on that thread whichever thread
     * reports them. The message what codes are 3 for DOING, 1 for SUCCESS and 2 for FAIL.
     */
    @Override
    public void onTaskStatusChanged(QuickNoticeTask task) {

        switch (task.getTaskStatus()) {
            case DOING:
                Message msg3 = new Message();
                msg3.obj = task;
                msg3.what = 3;
                taskHandler.sendMessage(msg3);
                break;
            case SUCCESS:
                Message msg1 = new Message();
                msg1.obj = task;
                msg1.what = 1;
                taskHandler.sendMessage(msg1);
                break;
            case FAIL:
                Message msg2 = new Message();
                msg2.obj = task;
                msg2.what = 2;
                taskHandler.sendMessage(msg2);
                break;
            default:
                break;
        }
    }

    /**
     * Updates the database row and then the on-screen row with the same tempId. The row gets the
     * server id and the final XML, and an empty server id is shown as "0". The loop stops at the
     * first match.
     */
    private void sendStatueOk(QuickNoticeTask task) {
        //更新本地信
        backMark = true;
        QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).updateNoticeMsgByTempId(task.getTempId(), QuickNoticeInfo.SEND_STATUE_OK, task.YBTMsgId, task.getMsgXmlContent());
        for (int i = 0; i < list.size(); i++) {

            QuickNoticeInfo inboxBean = list.get(i);
            if (inboxBean.getTempId() == task.getTempId()) {
                inboxBean.setSendStatue(QuickNoticeInfo.SEND_STATUE_OK);
                inboxBean.setNotifyMsgId(TextUtils.isEmpty(task.YBTMsgId) ? "0" : (task.YBTMsgId));
                inboxBean.setMsgContent(task.getMsgXmlContent());
                adapter.notifyItemChanged(i);
                recycler_view.smoothScrollToPosition(list.size());
                break;
            }
        }
    }

    /**
     * Keeps the row in progress while recording whatever server id and XML the task has so far.
     */
    private void sendStatueReady(QuickNoticeTask task) {
        QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).updateNoticeMsgByTempId(task.getTempId(), QuickNoticeInfo.SEND_STATUE_ING, task.YBTMsgId, task.getMsgXmlContent());
        for (int i = 0; i < list.size(); i++) {

            QuickNoticeInfo inboxBean = list.get(i);
            if (inboxBean.getTempId() == task.getTempId()) {
                inboxBean.setSendStatue(QuickNoticeInfo.SEND_STATUE_ING);
                inboxBean.setNotifyMsgId(task.YBTMsgId);
                inboxBean.setMsgContent(task.getMsgXmlContent());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Marks the row failed in both places. The database copy also has its server id and content
     * cleared, but the on-screen row keeps its content so the resend menu can decode it.
     */
    private void sendStatueError(QuickNoticeTask task) {
        QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).updateNoticeMsgByTempId(task.getTempId(), QuickNoticeInfo.SEND_STATUE_ERROR, "", "");
        for (int i = 0; i < list.size(); i++) {

            QuickNoticeInfo inboxBean = list.get(i);
            if (inboxBean.getTempId() == task.getTempId()) {
                inboxBean.setSendStatue(QuickNoticeInfo.SEND_STATUE_ERROR);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Dispatches task status on the main thread. 1 means success, 2 means failure and 3 means in
     * progress; other codes are ignored.
     */
    Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuickNoticeTask task = (QuickNoticeTask) msg.obj;
            switch (msg.what) {
                case 1:
                    sendStatueOk(task);
                    break;
                case 2:
                    sendStatueError(task);
                    break;
                case 3:
                    sendStatueReady(task);
                    break;
            }
        }
    };

    /**
     * Shows up to 10 cached rows at once when the group id is set and not "0", then asks the
     * server for the latest page in any case. The reply is handled under QUICK_GROUP_FIRST_LIST.
     */
    private void doQuickNoticeFirstList() {
        if (!TextUtils.isEmpty(quickOutbox.getGroup_id()) && !"0".equals(quickOutbox.getGroup_id())) {
            List<QuickNoticeInfo> tempList = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).queryNoticeMsgListByGrupId(quickOutbox.getGroup_id(), 10);
            this.list.addAll(tempList);
            adapter.notifyDataSetChanged();
            recycler_view.postDelayed(new Runnable() {
                @Override
                public void run() {

                    recycler_view.smoothScrollToPosition(list.size());
                }
            }, 300);
        }
        YBT_QuickGroupMsgListRequest sendRequest = new YBT_QuickGroupMsgListRequest(QUICK_GROUP_FIRST_LIST);
        sendRequest.setDirection(LOADMORE);
        sendRequest.setGroupId(quickOutbox.getGroup_id());
        SendRequets(sendRequest, "post", false);

    }

    /**
     * Asks for rows older than the first shown row's notify id, or "0" when the list is empty.
     * Without a usable group id the spinner is stopped straight away.
     */
    private void doQuickNoticeRefreshList() {
        if (!TextUtils.isEmpty(quickOutbox.getGroup_id()) && !"0".equals(quickOutbox.getGroup_id())) {

            YBT_QuickGroupMsgListRequest sendRequest = new YBT_QuickGroupMsgListRequest(QUICK_GROUP_REFRESH_LIST);
            sendRequest.setDirection(REFRESH);
            sendRequest.setNotifyMsgId(list.size() > 0 ? list.get(0).getNotifyMsgId() : "0");
            sendRequest.setGroupId(quickOutbox.getGroup_id());
            SendRequets(sendRequest, "post", false);

        } else refresh_layout.setRefreshing(false);
    }

    /**
     * Reads the last row's notify id, so the list must not be empty. The request is tagged
     * QUICK_GROUP_REFRESH_LIST, so its reply goes through the refresh branch and is put in front
     * of the current rows.
     */
    private void doQuickNoticeLoadmoreList() {

        YBT_QuickGroupMsgListRequest sendRequest = new YBT_QuickGroupMsgListRequest(QUICK_GROUP_REFRESH_LIST);
        sendRequest.setDirection(LOADMORE);
        sendRequest.setNotifyMsgId(list.get(list.size()-1).getNotifyMsgId());

        sendRequest.setGroupId(quickOutbox.getGroup_id());
        SendRequets(sendRequest, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResultBase) {
        super.onSuccessResult(httpResultBase);

        // A reply tagged QUICK_GROUP_LOADMORE_LIST leaves the screen unchanged.
        switch (httpResultBase.getCallid()) {
            case QUICK_GROUP_LOADMORE_LIST :
                break;
            case QUICK_GROUP_REFRESH_LIST:
                YBT_QuickGroupMsgListResult groupMsgListResult = (YBT_QuickGroupMsgListResult) httpResultBase;
                if (1 == groupMsgListResult.datas.getResultCode()) {
                    // The server's group id replaces the local one, so later requests and the
                    // draft key use it.
                    quickOutbox.setGroup_id(groupMsgListResult.datas.data.groupId);

                    List<QuickNoticeInfo> tempList = groupMsgListResult.datas.data.notifyGroupMsg;
                    if (tempList != null && tempList.size() > 0) {
                        // The server page is reversed into oldest-first order and placed in front
                        // of the current rows. For example, current [C, D] and a reply of [B, A]
                        // give [A, B, C, D]. Refreshed rows are not written to the database.
                        Collections.reverse(tempList);

                        List<QuickNoticeInfo> temList2=new ArrayList<>();
                        temList2.addAll(list);

                        list.clear();
                        list.addAll(tempList);
                        list.addAll(temList2);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    alertFailText(groupMsgListResult.datas.resultMsg);
                }

                break;

            // Shows the favour result message that the server returned.
            case QUICK_GROUP_SHARE_FAVOR:
                YBT_SendFavorResult r = (YBT_SendFavorResult) httpResultBase;
                alertSucccessText(r.messageresult.resultMsg);

                break;

            case QUICK_GROUP_SHARE_CLASS_LIST:
                YBT_ClasszoneGetShareUnitListResponse response = (YBT_ClasszoneGetShareUnitListResponse) httpResultBase;

                // Forwards to a class zone only when the server reports at least one shareable
                // unit, using the message stored in transmitClsaazoneBean.
                if (response.datas.resultCode == 1) {
                    if (response.datas.data == null || response.datas.data.size() < 1) {
                        alertFailText("没有可转发的班级圈");
                        return;
                    }
                    ClassZoneTransmitUtil transmitUtil = new ClassZoneTransmitUtil(QuickNoticeSendActivity.this, transmitClsaazoneBean);
                    transmitUtil.dealTransToClassZone(response.datas);
                } else {
                    alertFailText(response.datas.resultMsg);
                }
                break;
            // Updates the member counts and title. The cached rows are replaced only when the
            // server returns at least one row; otherwise the local cache shown earlier stays.
            case QUICK_GROUP_FIRST_LIST:

                YBT_QuickGroupMsgListResult groupMsgListResult0 = (YBT_QuickGroupMsgListResult) httpResultBase;

                if (1 == groupMsgListResult0.datas.getResultCode()) {
                    quickOutbox.setGroup_id(groupMsgListResult0.datas.data.groupId);
                    quickOutbox.setValidPersonNum(groupMsgListResult0.datas.data.validPersonNum);
                    quickOutbox.setTotalPersonNum(groupMsgListResult0.datas.data.totalPersonNum);
                    back.setText(quickOutbox.getDest_info() + "(" + quickOutbox.getValidPersonNum() + ")");

                    // Stores the group id returned by the server against the notify message id
                    // that opened this screen.
                    QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).updateGroupByMsgId(quickOutbox.getNotifyMsgId(),quickOutbox.getGroup_id());

                    List<QuickNoticeInfo> tempList = groupMsgListResult0.datas.data.notifyGroupMsg;
                    if (tempList != null && tempList.size() > 0) {
                        Collections.reverse(tempList);
                        // The group's database rows are deleted and then rewritten from the server
                        // list. tempList is that same list object reversed in place, so the stored
                        // rows are oldest first too.
                        QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteAllNoticeMsgByGroupId(quickOutbox.getGroup_id());
                        list.clear();
                        QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).installAllNoticeMsg(groupMsgListResult0.datas.data.notifyGroupMsg);
                        list.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    alertFailText(groupMsgListResult0.datas.resultMsg);
                }
              break;

        }
    }

    /**
     * Only favour and class-zone sharing show a failure toast. Other failed calls show nothing
     * here.
     */
    @Override
    public void onFailResult(HttpResultBase httpResultBase) {
        super.onFailResult(httpResultBase);

        switch (httpResultBase.getCallid()) {
            case QUICK_GROUP_SHARE_FAVOR:
                alertCommonText("收藏失败");
                break;
            case QUICK_GROUP_SHARE_CLASS_LIST:
                alertCommonText("转发到班级圈失败");
                break;
        }
    }

    /**
     * Opens the chosen pictures in a preview that can remove items. The edited list comes back
     * under INTENT_RESULT_PREVIEW.
     */
    @Override
    public void onItemClickListener(View view, int position) {
        Intent intent = new Intent(this, ImageNativePreviewActivity.class);
        intent.putExtra("imageList", imgFileList);
        intent.putExtra("position", position);
        startActivityForResult(intent, INTENT_RESULT_PREVIEW);
    }

    @Override
    public void onLongItemClickListener(View view, int position) {

    }

    private void hideKeyBoard() {
        KeyboardUtils.hideKeyboard(input_ed);
    }

    /**
     * Stores the capture path before the camera returns, so the requestCode 1 result can add it.
     */
    public void onCamera() {
        String path = PhotoUtils.takePicture(QuickNoticeSendActivity.this);
        currentFile = path;
    }

    /**
     * Asks the picker for the remaining slots only. For example, with 2 pictures already chosen it
     * allows 3 more.
     */
    public void onSelectPic() {
        MediaLibUtil.multipleImage(this, num - getFileCount(), INTENT_RESULT_SELECTPIC);
    }

    /**
     * The attachment count is the picture count, because pictures are the only attachments kept.
     */
    public int getFileCount() {
        int fileCount = getImgFileListSize();
        return fileCount;
    }

    public int getImgFileListSize() {
        if (imgFileList == null) return 0;
        return imgFileList.size();
    }

    /**
     * Adds currentFile only if FileUtils treats it as a picture. Unless original images are
     * enabled it adds the path from ImageUtil.getimage, and then it shows or hides the strip
     * according to the list size.
     */
    public void showFile() {

        if (imgFileList == null)
            imgFileList = new ArrayList<String>();
        if (FileUtils.isPic(currentFile)) {
            boolean isOrginal = SharePrefUtil.getBoolean(this, "isOrginalImage", false);
            String filePath;
            if (isOrginal) {
                filePath = currentFile;
            } else
                filePath = ImageUtil.getimage(currentFile);
            String image = new String(filePath);
            imgFileList.add(image);
        }
        if (imgFileList.size() > 0) {
            initImageLv();
            image_lv.setVisibility(View.VISIBLE);
        } else {
            image_lv.setVisibility(View.GONE);
        }
    }

    /**
     * 语音部分
     */
    public int overtime = 60;//最大录音时间(秒)
    /**
     * Poll period in milliseconds for the meter and timer, which gives ten updates a second while
     * recording.
     */
    private static final int POLL_INTERVAL = 100;

    /**
     * Only reveals the preview row. The length and name are written to the log but not otherwise
     * used.
     */
    public void showVoice(final int sec, String name) {
        YBTLog.d(LOG_TAG, "ShowVoice:" + name);
        voice_play_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Time of the last emoji warning, used to show the toast at most once every 3 seconds.
     */
    private long toastT = 0L;
    /**
     * Matches code points U+1F000 to U+1F7FF, written as surrogate pairs, and the U+2600 to U+27FF
     * block.
     */
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // One match drops the whole inserted chunk, so pasting "ok☀" inserts nothing.
            // Returning null keeps the source unchanged.
            if (emojiMatcher.find()) {
                long nowT = System.currentTimeMillis();
                if (nowT - toastT > 3 * 1000) {
                    toastT = nowT;
                    alertToastText("公告不支持输入自定义表情");
                }
                return "";
            }
            return null;
        }
    };

    /**
     * Stops the recording when run. stop() removes any pending copy of it from mHandler.
     */
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };

    /**
     * Each run reads the amplitude, updates the timer, which may end the recording at the limit,
     * and redraws the meter. It then posts itself again, and the loop ends only when stop()
     * removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSoundMeter.getAmplitude();
            updateTime();

            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };

    /**
     * Starts or stops the speaker animation for the preview row. A stop before any start is
     * ignored because animationDrawable is still null.
     */
    public Handler voicePlayHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case START_PLAT_ANIM:
                    voice_play_iv.setImageResource(R.drawable.voice_open);
                    animationDrawable = (AnimationDrawable) voice_play_iv
                            .getDrawable();
                    animationDrawable.start();
                    break;
                case STOP_PLAT_ANIM:
                    if (animationDrawable == null) break;
                    animationDrawable.stop();
                    voice_play_iv.setImageResource(R.drawable.icon_notice_voice);
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    public final static int START_PLAT_ANIM = 1;
    public final static int STOP_PLAT_ANIM = 2;

    /**
     * Starts the recorder under the given file name and the first poll 100 ms later.
     */
    private void start(String name) {
        YBTLog.d(LOG_TAG, "开始录音，名字：" + name);
        voice_play_layout.setVisibility(View.GONE);
        mSoundMeter.start(name, 1);
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        YBTLog.d(LOG_TAG, "开始mPollTask");
    }

    /**
     * Pending polls are removed before the recorder stops, so no poll reads amplitude from a
     * stopped meter. Setting bStop makes dispatchTouchEvent ignore the release that follows.
     */
    private void stop() {
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        YBTLog.d(LOG_TAG, "移除mPollTask");

        mSoundMeter.stop();
        bStop = true;

        voice_sound_meter_iv.setImageResource(R.drawable.ic_quick_send_sound_meter_1);

    }

    /**
     * Returns the voice panel to its idle state and stops preview playback. It sets voiceName to
     * "", which the send checks treat as no recording.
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
     * A tap while playing stops playback. Otherwise the player is reset so setDataSource is
     * allowed, then it plays the recorded file. Any error, such as a missing file, is printed and
     * the animation is not started.
     */
    public void onPlay() {
        YBTLog.d(LOG_TAG, "发送语音路径是：" + CommonUtil.getSendNoticeVoicePath() + voiceName);
        try {
            if (mMediaPlayer.isPlaying()) {
                stopplay();
                return;
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(CommonUtil.getSendNoticeVoicePath() + voiceName);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            voicePlayHandler.sendEmptyMessage(STOP_PLAT_ANIM);
                        }
                    });
            voicePlayHandler.sendEmptyMessage(START_PLAT_ANIM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only if playing, which avoids calling stop on a player that is idle or was never
     * prepared.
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
     * Elapsed whole seconds. OverTimeDeal is checked first, and below the limit the title shows
     * mm:ss, for example 75 s as "01:15". The tag keeps the raw seconds for onVoiceSend.
     */
    private void updateTime() {
        long nowT = System.currentTimeMillis();
        nowT = (nowT - startVoiceT) / 1000;
        if ((nowT >= 0) && (!OverTimeDeal((int) nowT))) {
            int second = (int) nowT;
            int fen = second / 60;
            int miao = second % 60;
            String time = String.format("%02d:%02d", fen, miao);
            voice_title_tv.setText(time);
            voice_title_tv.setTag(second);
        }
    }

    /**
     * When elapsed time reaches overtime, it ends the recording as if the finger were lifted: it
     * shows the preview, the final time and the length tag, then stops the meter. It returns true
     * so updateTime does not overwrite the title.
     */
    public boolean OverTimeDeal(int i) {
        if (i >= overtime) {
            voiceT = 60000;
            String s = String.format("最多录音不能超过%d秒", overtime);
            YBTLog.d(LOG_TAG, s);
            alertFailText(s);
            voice_play_layout.setVisibility(View.VISIBLE);
            recordStopHandler.sendEmptyMessage(0);

            voice_state_tv.setText("按住重新录制");
            int fen = i / 60;
            int miao = i % 60;
            String time = String.format("%02d:%02d", fen, miao);
            voice_title_tv.setText(time);
            voice_title_tv.setTag(i);
            voice_sound_meter_iv.setVisibility(View.GONE);

            voice_btn.setBackgroundResource(R.drawable.ic_quick_send_voice_btn_normal);
            if (i <= 1) {
                alertFailText("时间太短了");
                onDel();
            } else {
                YBTLog.d(LOG_TAG, "显示试听界面");
                showVoice(i, voiceName);
            }

            stop();
            return true;
        }
        return false;
    }

    /**
     * Runs stop() on the main thread when it receives message 0.
     */
    private Handler recordStopHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 0) {
                stop();
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Truncates the amplitude to pick one of ten meter images. For example, 3.7 gives image 3, 0
     * or 1 gives image 1, and any value from 10 up, as well as any negative value, gives image 10.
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
     * Tapping the row that is playing stops it. Tapping another row stops the current voice first.
     * Local paths play directly. A remote voice plays from a cache file named by the MD5 of its
     * URL, and is downloaded there first when that file is missing.
     */
    @Override
    public void onClickVoice(QuickNoticeInfo item, View view) {
        final NoticeHandler handler = item.getHandler();


        if (playFlag) {//正在播放
            // Each playing row's view is tagged with its notify id, so a tap on the same row
            // matches it here.
            String currentNotifyId = playImageView.getTag() == null ? "0" : (String) playImageView.getTag();//当前播放的列表Id
            if (currentNotifyId.equals(item.getNotifyMsgId())) {
                playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);
                VoiceUtil.getMMediaPlayer().stop();
                playFlag = false;
                return;
            }
        }
        if (playFlag) {
            playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);
            VoiceUtil.getMMediaPlayer().stop();
            playFlag = false;
        }

        // Paths containing a storage folder name are treated as local recordings that have not
        // been uploaded.
        if (handler.VoiceUrl.contains("storage/") ||
                handler.VoiceUrl.contains("sdcard/") ||
                handler.VoiceUrl.contains("mnt/")) {
            playMusic(handler.VoiceUrl, (ImageView) view, item.getNotifyMsgId());
        } else {


            String voiceFileName = StringUtils.md5(handler.VoiceUrl) + ".amr";
            final java.io.File voiceFile = new java.io.File(CommonUtil.getReceiveNoticeVoicePath() + voiceFileName);
            if (voiceFile.exists()) {
                playMusic(voiceFile.getAbsolutePath(), (ImageView) view, item.getNotifyMsgId());
            } else {
                playImageView = (ImageView) view;
                playImageView.setTag(item.getNotifyMsgId());
                // The view and its tag are recorded before the download, and on success the cached
                // file is played.
                DownFileThread downFileThread = new DownFileThread(this, DownFileId, item.getHandler().files, handler.VoiceUrl, CommonUtil.getReceiveNoticeVoicePath(), voiceFileName, new IhttpDownFile() {
                    @Override
                    public void onDownFileBegin(int taskId, Object usertag) {
                        showNumberProgress("文件下载中");
                    }

                    @Override
                    public void onDownFileEnd(int taskId, Object usertag) {

                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileSuccess(int taskId, Object usertag, String filePath, int downTime) {
                        dismissNumberProgressBar();
                        playMusic(voiceFile.getAbsolutePath(), (ImageView) view, item.getNotifyMsgId());

                    }

                    @Override
                    public void onDownFileFail(int taskId, Object usertag, int statusCode, Throwable error) {
                        dismissNumberProgressBar();
                    }

                    @Override
                    public void onDownFileProgress(int taskId, Object usertag, int progress, long size) {
                        setNumberProgress(progress);
                    }
                });
                downFileThread.down();
            }
        }
    }


    private ImageView playImageView;

    /**
     * Sent rows offer forward, favour and delete. Failed rows offer resend and delete. Rows in any
     * other state open an empty menu.
     */
    @Override
    public void onLongClickVoice(QuickNoticeInfo item, View view) {
        String[] arrays = new String[]{};

        if (item.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK) {
            arrays = new String[]{"转发到聊天", "收藏", "转发到公告", "删除"};
        } else if (QuickNoticeInfo.SEND_STATUE_ERROR == item.getSendStatue()) {//失败
            arrays = new String[]{"重发", "删除"};
        }

        final String[] array = arrays;
        NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item1 = (String) ((ListView) parent).getItemAtPosition(position);
                if (item1.equals("转发到聊天")) {
                    ChatMessageBean messageBean = new ChatMessageBean();

                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.VOICE);
                    messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    // Keeps the URL from "/ajax" onward. For example, "x/ajax/y?id=7" becomes
                    // "/ajax/y?id=7".
                    String[] urls = item.getHandler().VoiceUrl.split("/ajax");
                    messageBean.setContent("/ajax" + urls[1]);
                    messageBean.setVoicetime(item.getHandler().VoiceLength);
                    Intent intent = new Intent();
                    intent.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", messageBean);
                    startActivity(intent);
                } else if (item1.equals("收藏")) {

                    // The file id is the part after the first "=". For example, "…?id=42" gives
                    // "42".
                    String[] fileId = item.getHandler().VoiceUrl.split("=");
                    String uid = UserMethod.getLoginUser().account_id;
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "2", fileId[1], "", uid, null, "1", item.getHandler().FromUserName,item.getHandler().VoiceLength);
                    SendRequets(request, "post", false);

                } else if (item1.equals("转发到公告")) {
                    if (!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                        alertCommonText("网络连接不可用，请检查您的网络设置");
                    } else {
                        if (TextUtils.isEmpty(item.getNotifyMsgId())||item.getHandler().VoiceUrl.contains("storage/") ||
                                item.getHandler().VoiceUrl.contains("sdcard/") ||
                                item.getHandler().VoiceUrl.contains("mnt/")) {
                            alertCommonText("暂时不能转发");
                            return;
                        }
                        ChatMessageBean messageBean = new ChatMessageBean();

                        messageBean.messageId = null;
                        messageBean.setSERVER_ID(null);
                        messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.VOICE);
                        messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        String[] urls = item.getHandler().VoiceUrl.split("/ajax");
                        messageBean.setContent("/ajax" + urls[1]);
                        messageBean.setVoicetime(item.getHandler().VoiceLength);
                        Intent intent = new Intent();
                        intent.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                        intent.putExtra("dataj", messageBean);
                        startActivity(intent);
                    }
                } else if (item1.equals("删除")) {
                    // Deletes the database row matched by notify id and tempId. Only when a row
                    // was deleted is the on-screen entry removed, at the position recorded on the
                    // item.
                    int result = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId());
                    if (result > 0) {
                        alertToastText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }

                } else if ("重发".equals(item1)) {
                    // Resends with the item's existing tempId, so status updates land on the same
                    // row.
                    readyVoiceSend(item);
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onClickText(QuickNoticeInfo item, View view) {

    }

    /**
     * Same status-based menu pattern as voice rows, with copy and class-zone forwarding added for
     * sent text.
     */
    @Override
    public void onLongClickText(QuickNoticeInfo item, View view) {
        String[] arrays = new String[]{};

        if (item.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK) {
            arrays = new String[]{"复制", "转发到聊天", "收藏", "转发到公告", "转发到班级圈"
                    , "删除"
            };

        } else if (QuickNoticeInfo.SEND_STATUE_ERROR == item.getSendStatue()) {//失败
            arrays = new String[]{"重发", "删除"
            };

        }
        final String[] array = arrays;
        NewListDialog dialog = new NewListDialog(QuickNoticeSendActivity.this, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item1 = (String) ((ListView) parent).getItemAtPosition(position);

                if (item1.equals("复制")) {
                    Utils.copyText(activity, item.getHandler().content);

                } else if (item1.equals("转发到聊天")) {
                    ChatMessageBean messageBean = new ChatMessageBean();

                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContent(item.getHandler().content);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", messageBean);
                    startActivity(intent);
                } else if (item1.equals("收藏")) {

                    String uid = UserMethod.getLoginUser().account_id;

                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "1", null, item.getHandler().content, uid, null, "1", item.getHandler().FromUserName,null);
                    SendRequets(request, "post", false);
                } else if (item1.equals("转发到公告")) {
                    if (!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                        alertCommonText("网络连接不可用，请检查您的网络设置");
                        return;
                    }
                    ChatMessageBean m = new ChatMessageBean();
                    m.messageId = null;
                    m.setSERVER_ID(null);
                    m.setContent(item.getHandler().content);
                    m.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                    intent.putExtra("dataj", m);
                    startActivity(intent);
                } else if (item1.equals("转发到班级圈")) {
                    ChatMessageBean m = new ChatMessageBean();
                    m.messageId = null;
                    m.setSERVER_ID(null);
                    m.setContent(item.getHandler().content);
                    m.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    // Stored for onSuccessResult, which forwards it when the share-unit list
                    // arrives.
                    transmitClsaazoneBean = m;
                    YBT_ClasszoneGetShareUnitListRequest class_request = new YBT_ClasszoneGetShareUnitListRequest(QUICK_GROUP_SHARE_CLASS_LIST);
                    SendRequets(class_request, "post", false);
                } else if (item1.equals("删除")) {
                    int result = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId());
                    if (result > 0) {
                        alertCommonText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }
                } else if ("重发".equals(item1)) {
                    readyImageTextSend(item);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClickUserFace(QuickNoticeInfo item, View view, PhoneBookItemBean contact) {

    }

    @Override
    public void onLongClickUserFace(QuickNoticeInfo item, View view, PhoneBookItemBean contact) {

    }

    /**
     * Stamps the sender's account id on each picture before opening the preview.
     */
    @Override
    public void onClickPic(QuickNoticeInfo item, GridViewPlus gridView, int postion) {
        ArrayList<FileBean> files = item.getHandler().imageFiles;
        for (FileBean fileBean : files) {
            fileBean.setCreateId(item.getSendAccountId());
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, files);
        intent.putExtra(ImagePreviewActivity.POSITION, postion);
        startActivity(intent);
    }

    /**
     * The picture is chosen by grid position before the dialog opens. The click listener's own
     * position parameter refers to the menu entry.
     */
    @Override
    public void onLongClickPic(QuickNoticeInfo item, GridViewPlus gridView, int position) {
        String[] arrays = new String[]{};

        if (item.getSendStatue() == QuickNoticeInfo.SEND_STATUE_OK) {
            arrays = new String[]{"转发到聊天", "收藏", "转发到公告", "转发到班级圈"
                    , "删除"
            };
        } else if (QuickNoticeInfo.SEND_STATUE_ERROR == item.getSendStatue()) {//失败
            arrays = new String[]{"重发", "删除"
            };

        }
        final String[] array = arrays;

        final FileBean fileBean = item.getHandler().imageFiles.get(position);
        NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item1 = (String) ((ListView) parent).getItemAtPosition(position);
                if (item1.equals("转发到聊天")) {
                    ChatMessageBean messageBean = new ChatMessageBean();

                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    String[] urls = fileBean.FileUrl.split("/ajax");
                    messageBean.setContent("/ajax" + urls[1]);
                    Intent intent = new Intent();
                    intent.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", messageBean);
                    startActivity(intent);
                } else if (item1.equals("收藏")) {

                    String[] fileId = fileBean.FileUrl.split("=");
                    String uid = UserMethod.getLoginUser().account_id;

                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "3", fileId[1], "", uid, null, "1", item.getHandler().FromUserName,null);
                    SendRequets(request, "post", false);
                } else if (item1.equals("转发到公告")) {
                    if (!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                        alertCommonText("网络连接不可用，请检查您的网络设置");
                    } else {
                        if (TextUtils.isEmpty(item.getNotifyMsgId())||fileBean.FileUrl.contains("storage/") ||
                                fileBean.FileUrl.contains("sdcard/") ||
                                fileBean.FileUrl.contains("mnt/")) {
                            alertCommonText("暂时不能转发");
                            return;
                        }
                        ChatMessageBean messageBean = new ChatMessageBean();

                        messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                        messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        String[] urls = fileBean.FileUrl.split("/ajax");
                        messageBean.setContent("/ajax" + urls[1]);
                        Intent intent = new Intent();
                        intent.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                        intent.putExtra("dataj", messageBean);
                        startActivity(intent);
                    }
                } else if (item1.equals("转发到班级圈")) {
                    if (TextUtils.isEmpty(item.getNotifyMsgId())||fileBean.FileUrl.contains("storage/") ||
                            fileBean.FileUrl.contains("sdcard/") ||
                            fileBean.FileUrl.contains("mnt/")) {
                        alertCommonText("暂时不能转发");
                        return;
                    }
                    ChatMessageBean messageBean = new ChatMessageBean();

                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    String[] urls = fileBean.FileUrl.split("/ajax");
                    messageBean.setContent("/ajax" + urls[1]);
                    // The file id is the text after the first "=" in the part after "/ajax". For
                    // example, "/ajax/y?id=7" gives "7".
                    messageBean.setFILEID(urls[1].split("=")[1]);
                    transmitClsaazoneBean = messageBean;
                    YBT_ClasszoneGetShareUnitListRequest class_request = new YBT_ClasszoneGetShareUnitListRequest(QUICK_GROUP_SHARE_CLASS_LIST);
                    SendRequets(class_request, "post", false);


                } else if (item1.equals("删除")) {
                    int result = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId());
                    if (result > 0) {
                        alertCommonText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }
                } else if ("重发".equals(item1)) {
                    readyImageTextSend(item);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Downloads the attachment into the receive voice directory under its own file name, then
     * opens it with FileUtils.
     */
    @Override
    public void onClickFile(QuickNoticeInfo item, ListViewPlus listView, int position) {
        FileBean fileBean = item.getHandler().files.get(position);
        new DownFileThread(this, DownFileId, item.getHandler().files, ImageUtil.fileIdImageToPath(fileBean.getFileId()), CommonUtil.getReceiveNoticeVoicePath(), fileBean.FileName, new IhttpDownFile() {
            @Override
            public void onDownFileBegin(int taskId, Object usertag) {
                showNumberProgress("文件下载中");
            }

            @Override
            public void onDownFileFail(int taskId, Object usertag, int statusCode, Throwable error) {

            }

            @Override
            public void onDownFileEnd(int taskId, Object usertag) {
                dismissNumberProgressBar();
            }

            @Override
            public void onDownFileSuccess(int taskId, Object usertag, String filePath, int downTime) {
                FileUtils.openFile(QuickNoticeSendActivity.this, filePath);
                dismissNumberProgressBar();
            }

            @Override
            public void onDownFileProgress(int taskId, Object usertag, int progress, long size) {
                setNumberProgress(progress);

            }
        }).down();
    }

    /**
     * File rows offer only deletion, whatever their send state.
     */
    @Override
    public void onLongClickFile(QuickNoticeInfo item, ListViewPlus listView, int position) {
        final String[] array = {"删除"};
        NewListDialog dialog = new NewListDialog(this, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setListArray(array);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (array[position].equals("删除")) {
                    int result = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId());
                    if (result > 0) {
                        alertCommonText("删除成功");
                        list.remove(item.getPosition());
                        adapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Only "ZF_DYFM" bodies respond. The first article is opened; setSourceType runs after the
     * Gson copy, so only the ItemStruct sent as dataj carries the source type.
     */
    @Override
    public void onClickBody(QuickNoticeInfo item, View view) {
        if ("ZF_DYFM".equals(item.getHandler().getMsgType())) {
            Intent intent2 = new Intent();
            PushXmlHandler.ItemStruct itemStruct = new PushXmlHandler.ItemStruct();
            itemStruct.ArticleId = item.getHandler().articals.get(0).ArticleId;
            itemStruct.Description = item.getHandler().articals.get(0).Description;
            itemStruct.PicUrl = item.getHandler().articals.get(0).PicUrl;
            itemStruct.Title = item.getHandler().articals.get(0).Title;
            itemStruct.Url = item.getHandler().articals.get(0).Url;
            ChatMessageBean bean2 = new ChatMessageBean();

            bean2.messageId = String.valueOf(item.getSendAccountId());
            bean2.setSERVER_ID(null);
            bean2.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
            bean2.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
            bean2.transmitContent = new Gson().toJson(itemStruct);
            intent2.setClass(this, FirstParentsNewsInfoActivity.class);
            itemStruct.setSourceType("1");
            intent2.putExtra("dataj", itemStruct);
            intent2.putExtra("transmitdata", bean2);
            startActivity(intent2);
        }
    }

    /**
     * "ZF_DYFM" bodies get a fixed menu whatever their send state. Each action rebuilds the
     * ItemStruct from the first article.
     */
    @Override
    public void onLongClickBody(QuickNoticeInfo item, View view) {
        if ("ZF_DYFM".equals(item.getHandler().getMsgType())) {
            final String[] array = {"转发到聊天", "收藏", "转发到公告", "转发到班级圈"
                    , "删除"
            };
            NewListDialog dialog = new NewListDialog(QuickNoticeSendActivity.this, R.style.popup_dialog_style);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowManager((WindowManager) getSystemService(WINDOW_SERVICE), null, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setListArray(array);
            dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (array[position].equals("转发到聊天")) {
                        ChatMessageBean messageBean = new ChatMessageBean();
                        PushXmlHandler.ItemStruct itemStruct = new PushXmlHandler.ItemStruct();
                        itemStruct.ArticleId = item.getHandler().articals.get(0).ArticleId;
                        itemStruct.Description = item.getHandler().articals.get(0).Description;
                        itemStruct.PicUrl = item.getHandler().articals.get(0).PicUrl;
                        itemStruct.Title = item.getHandler().articals.get(0).Title;
                        itemStruct.Url = item.getHandler().articals.get(0).Url;
                        messageBean.messageId = null;
                        messageBean.setSERVER_ID(null);
                        messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        messageBean.transmitContent = new Gson().toJson(itemStruct);
                        Intent intent = new Intent();
                        intent.setClass(QuickNoticeSendActivity.this, TransmitOrginalChatListActivity.class);
                        intent.putExtra("dataj", messageBean);
                        startActivity(intent);
                    } else if (array[position].equals("收藏")) {
                        String uid = UserMethod.getLoginUser().account_id;
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(QUICK_GROUP_SHARE_FAVOR, "6", item.getHandler().articals.get(0).ArticleId, "", uid, null, "1", item.getHandler().FromUserName,null);
                        SendRequets(request, "post", false);

                    } else if (array[position].equals("转发到公告")) {
                        if (!NetworkProber.isNetworkAvailable(QuickNoticeSendActivity.this)) {
                            alertCommonText("网络连接不可用，请检查您的网络设置");
                            return;
                        }
                        ChatMessageBean messageBean = new ChatMessageBean();
                        PushXmlHandler.ItemStruct itemStruct = new PushXmlHandler.ItemStruct();
                        itemStruct.ArticleId = item.getHandler().articals.get(0).ArticleId;
                        itemStruct.Description = item.getHandler().articals.get(0).Description;
                        itemStruct.PicUrl = item.getHandler().articals.get(0).PicUrl;
                        itemStruct.Title = item.getHandler().articals.get(0).Title;
                        itemStruct.Url = item.getHandler().articals.get(0).Url;
                        messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        messageBean.transmitContent = new Gson().toJson(itemStruct);
                        Intent intent = new Intent();
                        intent.setClass(QuickNoticeSendActivity.this, SendNoticeActivity.class);
                        intent.putExtra("dataj", messageBean);
                        startActivity(intent);

                    } else if (array[position].equals("转发到班级圈")) {
                        ChatMessageBean messageBean = new ChatMessageBean();
                        PushXmlHandler.ItemStruct itemStruct = new PushXmlHandler.ItemStruct();
                        itemStruct.ArticleId = item.getHandler().articals.get(0).ArticleId;
                        itemStruct.Description = item.getHandler().articals.get(0).Description;
                        itemStruct.PicUrl = item.getHandler().articals.get(0).PicUrl;
                        itemStruct.Title = item.getHandler().articals.get(0).Title;
                        itemStruct.Url = item.getHandler().articals.get(0).Url;

                        messageBean.messageId = String.valueOf(item.getSendAccountId());
                        messageBean.setSERVER_ID(null);
                        messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        messageBean.transmitContent = new Gson().toJson(itemStruct);
                        messageBean.setContent(new Gson().toJson(itemStruct));
                        transmitClsaazoneBean = messageBean;
                        YBT_ClasszoneGetShareUnitListRequest class_request = new YBT_ClasszoneGetShareUnitListRequest(QUICK_GROUP_SHARE_CLASS_LIST);
                        SendRequets(class_request, "post", false);


                    } else if (array[position].equals("删除")) {
                        int result = QuickNoticeDbUtil.getInstance(QuickNoticeSendActivity.this).deleteNoticeMsgById(item.getNotifyMsgId(), item.getTempId());
                        if (result > 0) {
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
     * 重发 单发图文快捷公告
     */
    private void readyImageTextSend(QuickNoticeInfo item) {
        item.DecodeContent();

        QuickNoticeTask task = new QuickNoticeTask();

        needUpList.clear();
        boolean haveImage = false;
        if (item.getHandler().imageFiles != null) {
            for (FileBean bean : item.getHandler().imageFiles) {
                needUpList.add(bean.getPath());
                haveImage = true;
            }
        }
        String content = item.getHandler().content;
        if (content.length() > 0 && !haveImage) {
            task.setMsgSrcType(0);
        } else if (content.length() <= 0 && haveImage) {
            task.setMsgSrcType(1);
        } else if (content.length() > 0 && haveImage) {
            task.setMsgSrcType(2);
        } else {
            return;
        }

        task.setCtx(this);
        task.setFrom(this);
        task.setGroupId(item.getGroupId());
        task.setParentId(quickOutbox.getNotifyMsgId());
        task.setMsgContent(content);
        task.setNeedUpList(needUpList);
        task.setTempId(item.getTempId());
        QuickNoticeModel.newTask(task);
    }

    /*重发语音快捷公告*/
    private void readyVoiceSend(final QuickNoticeInfo item) {
        item.DecodeContent();
        needUpList.clear();

        QuickNoticeTask task = new QuickNoticeTask();
        task.setCtx(this);
        task.setFrom(this);
        task.setMsgSrcType(3);
        needUpList.add(item.getHandler().VoiceUrl);
        task.setGroupId(item.getGroupId());
        task.setParentId(quickOutbox.getNotifyMsgId());
        task.setTempId(item.getTempId());
        task.setNeedUpList(needUpList);
        long voiceLength = TextUtils.isEmpty(item.getHandler().VoiceLength) ? 0 : Integer.parseInt(item.getHandler().VoiceLength);
        task.setVoiceLength(voiceLength);

        QuickNoticeModel.newTask(task);
    }

    /**
     * True once stop() has run. dispatchTouchEvent handles a release only while this is false.
     */
    public boolean bStop = false;//false语音录制中  true为语音录制结束

    /**
     * Builds the local voice body: xml, then MsgType voice, CreateTime in yyyy-MM-dd HH:mm:ss,
     * then a Voice element with FileType 2, the FileUrl and VoiceLength. It returns null if
     * building fails.
     */
    public String createMsgXmlVoice(long voiceTime, String voiceUrl) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Document document = DocumentHelper.createDocument();

            Element root = document.addElement("xml");
            Element tomCDATA = root.addElement("MsgType");
            tomCDATA.addCDATA("voice");

            //插入公告创建时间
            Element elementCreateTime = root.addElement("CreateTime");
            elementCreateTime.addText(df.format(new Date()));


            String length = String.valueOf(voiceTime);
            Element voiceInfo = root.addElement("Voice");
            Element elementFileType = voiceInfo.addElement("FileType");
            elementFileType.addText("2");
            Element elementFileUrl = voiceInfo.addElement("FileUrl");
            elementFileUrl.addCDATA(voiceUrl);
            Element elementVoiceLength = voiceInfo.addElement("VoiceLength");
            elementVoiceLength.addText(length);
            return document.asXML();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the text and picture body with CreateTime before MsgType. Content is left out when
     * empty. Files is always present, and each path becomes an item with FileType 1, so a
     * text-only post has an empty Files element.
     */
    public String createMsgXmlImageText(String content, List<String> imagelist) {

        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Document document = DocumentHelper.createDocument();

            Element root = document.addElement("xml");
            Element createTime = root.addElement("CreateTime");
            createTime.addText(df.format(new Date()));

            Element tomMsgType = root.addElement("MsgType");
            tomMsgType.addCDATA("news");

            if (!TextUtils.isEmpty(content)) {
                Element tomContent = root.addElement("Content");
                tomContent.addCDATA(content);
            }

            Element files = root.addElement("Files");
            for (String imageUrl : imagelist) {
                Element item = files.addElement("item");

                Element FileType = item.addElement("FileType");
                FileType.addText("1");
                Element FileUrl = item.addElement("FileUrl");
                FileUrl.addCDATA(imageUrl);

            }
            return document.asXML();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Routes the back key through onBackPressed so that the draft save and result code below
     * always run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Saves the trimmed text even when it is empty, which clears any older draft for the group.
     * RESULT_OK is set only if a send succeeded during this visit.
     */
    @Override
    public void onBackPressed() {
        hideKeyBoard();
        if (VoiceUtil.getMMediaPlayer().isPlaying()) {
            VoiceUtil.getMMediaPlayer().stop();
        }

        String content = input_ed.getText().toString().trim();
        SharePreTableUtil.insertSharePre(this, "QUICK_SEND_TEXT_CAOGAO_" + quickOutbox.getGroup_id(), content);

        if (backMark) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Stops the shared player, marks the new row as playing by its tag, then prepares
     * synchronously and starts the file with the row's animation. When playback completes, the row
     * returns to its idle icon.
     */
    private void playMusic(final String filePath, ImageView playImageView, String notifyMsgId) {

        Log.i("chopin", "发送语音路径是：" + filePath);
        try {

            if (VoiceUtil.getMMediaPlayer().isPlaying()) {
                VoiceUtil.getMMediaPlayer().stop();
            }
            playFlag = true;
            this.playImageView = playImageView;
            playImageView.setTag(notifyMsgId);
            playImageView.setImageResource(R.drawable.quick_notice_send_voice_play);
            AnimationDrawable animationDrawable = (AnimationDrawable) playImageView.getDrawable();
//                播放幼声
            VoiceUtil.getMMediaPlayer().reset();
            VoiceUtil.getMMediaPlayer().setDataSource(filePath);

            VoiceUtil.getMMediaPlayer().prepare();

            animationDrawable.start();
            VoiceUtil.getMMediaPlayer().start();

            VoiceUtil.getMMediaPlayer()
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            playFlag = false;
                            QuickNoticeSendActivity.this.playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the screen stops any history voice and resets the last playing row's icon.
     */
    @Override
    protected void onStop() {
        super.onStop();
        playFlag = false;
        VoiceUtil.getMMediaPlayer().stop();
        if (playImageView != null)
            playImageView.setImageResource(R.drawable.ic_quick_notice_voice_play_image3);
    }

    /**
     * Releases only the preview player. VoiceUtil's shared player is left to its owner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPlayer.release();
    }
}
