/*
 * Composes and sends a notice or message from a teacher: text, up to five attachments (pictures
 * and other files), recipients chosen from phone-book groups, a signature and an optional
 * scheduled time. initDatas reads the intent extras and picks one of three modes from
 * noticeTypeStatus ("5", "1" or anything else); it also starts the NoticeModel service, which
 * onDestroy stops. setDatas restores the draft and loads the signature list. onSend checks the
 * input, then sendNotice packs the state into a NoticeTask and hands it to NoticeModel.newTask.
 * Progress comes back through onTaskStatusChanged and the network callbacks. These feed uihandle
 * (loading dialog and errors) and okHandler (success toast, then navigation and finish). A
 * forwarded chat message (chatmsg) that holds voice, a diary or an article skips composing:
 * transNotice sends it as soon as recipients are known.
 */
package cn.evrovik.teacher.activity.notice.send;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.activity.ImageBrowserActivity;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.activity.notice.FilesGridViewAdp;
import cn.evrovik.teacher.activity.notice.FilesListViewAdp;
import cn.evrovik.teacher.ui.notice.utils.MaxLengthWatcher;
import cn.evrovik.teacher.activity.notice.SendNoticeSelectUserActivity;
import cn.evrovik.teacher.activity.notice.network.XXT_SendNoticeRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeRequest;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeRequest2;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeResult2;
import cn.evrovik.teacher.activity.notice.network.YBT_SendNoticeStep2Request;
import cn.evrovik.teacher.activity.notice.quicknotice.QuickNoticeOutboxActivity;
import cn.evrovik.teacher.activity.notice.send.model.ISendNoticeInterface;
import cn.evrovik.teacher.activity.notice.send.model.NoticeModel;
import cn.evrovik.teacher.activity.notice.send.model.NoticeTask;
import cn.evrovik.teacher.activity.notice.template.TemplateNewActivity;
import cn.evrovik.teacher.auth.fromybt.YBT_GetSignNameFromYBTRequest;
import cn.evrovik.teacher.auth.fromybt.YBT_GetSignNameFromYBTResponse;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.db.SignNameYBTTable;
import cn.evrovik.teacher.log.YBTLog;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.view.timehandler.JudgeDate;
import cn.evrovik.teacher.view.timehandler.ScreenInfo;
import cn.evrovik.teacher.view.timehandler.WheelMain;
import cn.evrovik.teacher.view.widget.GridViewPlus;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.teacher.util.CommonUtil;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.widget.dialog.NormalDailog;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click, item-click, task-status and text-length listener. Most fields are
 * shared state that several callbacks read and write, so the order in which they run matters.
 */
public class SendNoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ISendNoticeInterface, MaxLengthWatcher.ChanceTextViewListener {
    /**
     * Call ids for network requests, matched in onSuccessResult, onFailResult and onStartResult.
     * The request_* codes below are a separate set, matched only in onActivityResult, so equal
     * values such as 5 do not meet.
     */
    public final int SendXXTNotice = 1;
    public final int SendYBTNotice = 2;

    public final int SendYBTNoticeStep2 = 5;
    public final int GetXXTName = 3;
    public final int CallId_UpLoadFile = 4;
    public final int Handle_UpLoadFile = 1;

    /**
     * Request codes for startActivityForResult. Each one picks a branch in onActivityResult.
     */
    public final int request_selectUser = 5;
    public final int request_sendVoice = 4;
    public final int request_camera = 3;
    public final int request_selectFile = 6;
    public final int request_selectPic = 8;

    public final int request_template = 7;

    /**
     * Signature choices for the picker dialog. initName rebuilds it with the user's own name plus
     * "老师" first, followed by any unit titles.
     */
    public ArrayList<String> names;
    public RelativeLayout all_back;
    public LinearLayout bt_adduser;
    public ImageButton bt_back;
    public ImageButton bt_logo;
    public String currentFile;
    public EditText et_message;
    public GridViewPlus gd_files;
    /**
     * 1 while the attachment views are in delete mode, 0 otherwise. onPressItem and
     * onPressFileItem remove an entry only when it is 1.
     */
    public int gd_mode;
    public FilesGridViewAdp imgFileadp;
    /**
     * Passed to sendYBTNotice when statusHandler receives endUpLoadFile.
     */
    public ArrayList<String> fileIds;
    //图片文件列表 < 包括添加flag,删除模式flag>
    public ArrayList<String> imgFileList;
    //图片源文件列表 <只包含原始地址>
    public ArrayList<String> imgSrcFileList;
    public ListViewPlus lv_files;
    public LinearLayout ly_addly;
    public TextView bt_right;
    public TextView tv_title;
    public String showGroupName = "";
    /**
     * 2 while every selection is a whole group (or nothing is selected), and 1 once individual
     * members are picked. Only type 2 sends the signature and the announcement message type.
     */
    public int type = 2;
    public FilesListViewAdp otherFileAdp;
    public ArrayList<String> otherFileList;
    public int flag = FilesGridViewAdp.flag_normal;
    /**
     * "what" codes for statusHandler. They are separate from okHandler's 0/1/2 and uihandle's
     * 0/1/2.
     */
    public final int beginUpLoadFile = 1;
    public final int endUpLoadFile = 2;
    public final int showAlert = 3;
    public String src = "";
    public Button bt_voice;
    public Button bt_add;

    public ChatMessageBean chatmsg;
    /**
     * Paths or server references of the attachments to upload. sendNotice rebuilds it on every
     * send from the picture and file lists, without their placeholder entries.
     */
    public ArrayList<String> needUpList = new ArrayList<String>();
    public LinearLayout notice_bottom_layout;
    /**
     * Set from the "replyConnector" extra. When true, a successful send always opens the
     * quick-notice outbox.
     */
    private boolean isReplyConnector = false;
    private String messageTitle = "";
    private int messageType = 1;
    InputMethodManager inputMethodManager;
    public TextView et_groupname;
    public TextView tv_fileNum;

    /**
     * Signature shown on notice_signature_btn. It is sent only when type is 2 and can be changed
     * through the picker dialog.
     */
    public String signName;
    /**
     * Recipient selection. Each group's selectFlag is 0 (not selected), 1 (whole group) or 2 (only
     * some members, flagged on the members). It is null until recipients arrive through the intent
     * or a picker result.
     */
    ArrayList<PhoneBookGroupBean> phoneGroup;
    public TextView bt_template;
    TextView et_groupname_num_tv;
    TextView notice_signature_btn;
    TextView timing_btn;

    private static final String FORMAT_HOUR = "yyyy-MM-dd HH:mm";
    /**
     * "5" is an announcement with no signature or timing, "1" is a message or reply, and any other
     * value is a full announcement with signature and scheduling.
     */
    private String noticeTypeStatus;
    /**
     * "1" locks the recipients: initDatas removes the picker's click listener, and
     * initSendDestAddr lists every selected member of a partial group.
     */
    String sendtype;
    private TextView tv_msglengthMsg;
    /**
     * Template id returned from the template screen and attached to the next notice.
     */
    public String tp_sourceid;

    private SimpleDateFormat dateFormat;

    private TextView timeCancle;
    private TextView timeSure;
    private WheelMain wheelMain;
    private ScreenInfo screenInfo;
    private PopupWindow timePop;
    private View timeView;
    private View errorView;
    private PopupWindow errorWindow;
    private RelativeLayout back_area;
    private LinearLayout sendnotice_no_reply;
    /**
     * Scheduled send time as chosen in the time picker. Empty or null means send now; this also
     * changes the success text, the screen opened afterwards and whether the main-page row is
     * updated.
     */
    String timingStr;
    /**
     * Computed once, when the activity object is built. It is the current GMT+8 time rounded up to
     * the next quarter hour and seeds the time picker until a time has been chosen.
     */
    String nowTimeStr = getCurrentTime();
    /**
     * Recipient count reported by a picker. When it is non-zero it replaces the count that
     * initSendDestAddr computes in the full-announcement mode.
     */
    private int selectcount;
    private ImageView send_notice_select_user_mark;

    /**
     * Inflates the layout and gets the input method manager used by hideMethod. The four lookups
     * here are repeated in bindController.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sendnotice);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        et_groupname_num_tv = (TextView) findViewById(R.id.et_groupname_num_tv);
        timing_btn = (TextView) findViewById(R.id.send_notice_timing_btn);
        notice_signature_btn = (TextView) findViewById(R.id.send_notice_signature_btn);
        send_notice_select_user_mark = (ImageView) findViewById(R.id.send_notice_select_user_mark);
        sendnotice_no_reply = (LinearLayout) findViewById(R.id.sendnotice_no_reply);
    }

    /**
     * Finds the widgets and attaches the adapters for pictures (grid) and other files (list).
     * initRightBtnStatus runs while the editor is still empty and no files exist, so the send
     * button starts disabled.
     */
    @Override
    public void bindController() {
        this.et_groupname = (TextView) this.findViewById(R.id.et_groupname);
        this.bt_adduser = (LinearLayout) this.findViewById(R.id.send_notice_select_user_layout);
        this.bt_logo = (ImageButton) this.findViewById(R.id.btn_logo);
        this.bt_back = (ImageButton) this.findViewById(R.id.btn_back);
        this.tv_title = (TextView) this.findViewById(R.id.tv_title);
        this.bt_right = (TextView) this.findViewById(R.id.btn_right);

        this.tv_msglengthMsg = (TextView) this.findViewById(R.id.tv_msglengthMsg);
        this.et_message = (EditText) this.findViewById(R.id.et_message);
        this.bt_right.setVisibility(View.VISIBLE);
        this.bt_voice = (Button) this.findViewById(R.id.bt_voice);

        bt_template = (TextView) this.findViewById(R.id.send_notice_template_btn);

        this.bt_add = (Button) this.findViewById(R.id.bt_add);
        this.gd_files = (GridViewPlus) this.findViewById(R.id.gd_files);
        this.lv_files = (ListViewPlus) this.findViewById(R.id.lv_files);
        this.tv_fileNum = (TextView) this.findViewById(R.id.tv_fileNum);
        this.ly_addly = (LinearLayout) this.findViewById(R.id.ly_addly);
        this.all_back = (RelativeLayout) this.findViewById(R.id.all_back);

        flag = FilesGridViewAdp.flag_all;
        this.imgFileadp = new FilesGridViewAdp(this,
                flag, true, 4);
        this.otherFileAdp = new FilesListViewAdp(this);
        gd_files.setAdapter(imgFileadp);
        lv_files.setAdapter(otherFileAdp);

        initRightBtnStatus();

        back_area = (RelativeLayout) this.findViewById(R.id.back_area);

        errorView = LayoutInflater.from(this).inflate(R.layout.layout_error_popup_window, null);
        et_groupname_num_tv = (TextView) findViewById(R.id.et_groupname_num_tv);
        timing_btn = (TextView) findViewById(R.id.send_notice_timing_btn);
        notice_signature_btn = (TextView) findViewById(R.id.send_notice_signature_btn);
        send_notice_select_user_mark = (ImageView) findViewById(R.id.send_notice_select_user_mark);

        // Caps the text at 180 characters and shows the count in tv_msglengthMsg. The watcher is
        // given this activity as its listener, so chanceTextViewInputStatus re-checks the send
        // button as the text changes.
        et_message.addTextChangedListener(new MaxLengthWatcher(180, et_message, tv_msglengthMsg, this));
        notice_bottom_layout = (LinearLayout) findViewById(R.id.notice_bottom_layout);
    }

    /**
     * Wires click handlers for the fixed buttons. bt_adduser is left out because initDatas decides
     * from sendtype whether it may be clicked.
     */
    @Override
    public void setListener() {
        this.bt_logo.setOnClickListener(this);
        this.bt_back.setOnClickListener(this);
        this.bt_right.setOnClickListener(this);
        this.bt_voice.setOnClickListener(this);
        this.bt_add.setOnClickListener(this);
        this.bt_template.setOnClickListener(this);
        this.gd_files.setOnItemClickListener(this);
        this.lv_files.setOnItemClickListener(this);
        this.back_area.setOnClickListener(this);
        this.timing_btn.setOnClickListener(this);
        this.notice_signature_btn.setOnClickListener(this);
        // setFilters replaces every filter on the EditText, so the emoji filter is the only one;
        // the 180-character limit comes from the watcher, not from a filter.
        et_message.setFilters(new InputFilter[]{emojiFilter});
    }

    /**
     * Rejects pasted or typed text that contains a character in U+1F000–U+1F7FF or U+2600–U+27FF.
     * The ranges are written as surrogate pairs, which Java's regex treats as whole code points.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // When any match is found, the whole inserted chunk is dropped (returning "" replaces
            // it), not just the emoji. Returning null keeps the input unchanged.
            if (emojiMatcher.find()) {
                long t = System.currentTimeMillis();
                // The warning is throttled to one every 3000 ms through toastT, so repeated
                // rejected input does not stack alerts. It goes through statusHandler's showAlert
                // case.
                if (t - toastT > 3000) {
                    toastT = t;
                    Message m = statusHandler.obtainMessage(showAlert);
                    m.obj = "公告不支持输入表情";
                    statusHandler.sendMessage(m);
                }
                return "";
            }
            return null;
        }
    };
    long toastT = 0;

    /**
     * Reads the launch extras and sets up the mode. It must run before setDatas, which depends on
     * noticeTypeStatus, phoneGroup and chatmsg set here.
     */
    @Override
    public void initDatas() {
        names = new ArrayList<>();
        screenInfo = new ScreenInfo(this);
        dateFormat = new SimpleDateFormat(FORMAT_HOUR);
        Intent intent = getIntent();
        noticeTypeStatus = intent.getStringExtra("Status");
        sendtype = intent.getStringExtra("sendtype");
        if ("1".equals(intent.getStringExtra("replyConnector"))) {
            isReplyConnector = true;
        }

        // With sendtype "1" the recipients are fixed: the add marker, the click listener, the
        // no-reply row and the bottom bar are all removed.
        if ("1".equals(sendtype)) {
            send_notice_select_user_mark.setVisibility(View.GONE);
            bt_adduser.setOnClickListener(null);
            sendnotice_no_reply.setVisibility(View.GONE);
            notice_bottom_layout.setVisibility(View.GONE);
        } else {
            bt_adduser.setOnClickListener(this);
        }

        phoneGroup = (ArrayList<PhoneBookGroupBean>) intent.getSerializableExtra("data");
        src = intent.getStringExtra("src");
        chatmsg = (ChatMessageBean) intent.getSerializableExtra("dataj");
        // A forwarded chat message pre-fills the editor or attachments, or hides the compose area,
        // before the send service starts.
        if (chatmsg != null) {
            initTransmitNotice();
        }
        startSendService();
        // Status "5" is a plain announcement (no signature, timing hidden), and "1" is a message
        // whose signature is shown but disabled. Any other status enables both signature and
        // timing.
        if ("5".equals(noticeTypeStatus)) {
            et_message.setHint("请输入公告内容");
            notice_signature_btn.setVisibility(View.GONE);
            timing_btn.setVisibility(View.INVISIBLE);
            sendnotice_no_reply.setVisibility(View.GONE);
            tv_title.setText("公告");
        } else if ("1".equals(noticeTypeStatus)) {//留言
            et_message.setHint("请输入内容");
            notice_signature_btn.setVisibility(View.VISIBLE);
            notice_signature_btn.setEnabled(false);
            timing_btn.setVisibility(View.INVISIBLE);
            sendnotice_no_reply.setVisibility(View.GONE);
            tv_title.setText("留言");
        } else {
            et_message.setHint("请输入公告内容");
            notice_signature_btn.setVisibility(View.VISIBLE);
            notice_signature_btn.setEnabled(true);
            timing_btn.setVisibility(View.VISIBLE);
            tv_title.setText("公告");
        }

    }

    /**
     * Flags a send with no recipients: it swaps the add marker to an error icon and drops a popup
     * below it. An earlier popup is dismissed first, so only one is shown. The popup is not
     * focusable, so the editor keeps input.
     */
    private void showErrorPopupWindow() {
        if (errorWindow != null && errorWindow.isShowing()) {
            errorWindow.dismiss();
            errorWindow = null;
        }
        send_notice_select_user_mark.setImageResource(R.drawable.ic_add_error_icon);

        errorWindow = new PopupWindow(errorView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorWindow.setFocusable(false);
        errorWindow.setBackgroundDrawable(new BitmapDrawable());
        errorWindow.showAsDropDown(send_notice_select_user_mark, 0, 0);
    }

    /**
     * Restores the marker icon only when the popup is actually showing. It is called at the start
     * of every send and after recipients are picked.
     */
    private void hideErrorPopupWindow() {
        if (errorWindow != null && errorWindow.isShowing()) {
            errorWindow.dismiss();
            send_notice_select_user_mark.setImageResource(R.drawable.add_person);
        }
    }

    /**
     * Text is copied into the editor, and an image becomes an attachment through showFile. Voice,
     * diary and first-parents items cannot be edited, so the compose area is hidden;
     * initSendDestAddr later sends them directly.
     */
    public void initTransmitNotice() {

        if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TEXT) {
            this.et_message.setText(chatmsg.getContent());
        } else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.IMAGE) {
            currentFile = chatmsg.getContent();
            showFile();
        } else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE) {
            hideView();
        } else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST) {
            hideView();
        } else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS) {
            hideView();
        }
    }

    public void hideView() {
        this.all_back.setVisibility(View.GONE);
    }

    /**
     * Starts NoticeModel only when a service with that class name is not already running.
     * sendNotice and the forward methods queue tasks into it.
     */
    public void startSendService() {
        if (!SysUtils.isServiceRunning(getApplication(), NoticeModel.class.getName())) {
            YBTLog.d("ybt", "启动公告发送服务");
            Intent service = new Intent(this, NoticeModel.class);
            startService(service);
        }
    }

    public void stopSendService() {
        Intent service = new Intent(this, NoticeModel.class);
        stopService(service);
    }

    /**
     * The draft is stored per account under "notice_temp" plus account_id. It is restored only
     * when nothing is being forwarded, since a forward brings its own content.
     */
    @Override
    public void setDatas() {
        if (chatmsg == null && getIntent().getSerializableExtra("dataj") == null) {
            String content = SharePrefUtil.getString(this, "notice_temp" + UserMethod.getLoginUser().account_id, "");
            et_message.setText(content);
        }
        // Modes "5" and "1" use the bare notice name and show recipients at once. The full mode
        // appends "老师" and calls GetName, whose initName then shows the recipients after the
        // signature list is built.
        if ("5".equals(noticeTypeStatus) || "1".equals(noticeTypeStatus)) {
            signName = UserMethod.getNoticeName();
            if (phoneGroup != null) {
                initSendDestAddr();
            }
        } else {
            signName = UserMethod.getNoticeName() + "老师";
            GetName();
        }
        notice_signature_btn.setText(signName);
    }

    /**
     * Dispatches clicks. Back, the back area and the logo all go through onBack, so the draft is
     * saved and a running send is confirmed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.back_area:
            case R.id.btn_logo:
                hideKeyBoard();
                this.onBack();
                break;
            case R.id.bt_add:
                this.onAdd();
                break;
            case R.id.btn_right:
                this.onSend();
                break;
            case R.id.send_notice_select_user_layout:
                this.onAddGroup();
                break;
            case R.id.bt_voice:
                this.onVoice();
                break;
            case R.id.send_notice_signature_btn:
                showDialog(names, signName);
                break;
            case R.id.send_notice_timing_btn:
                hideMethod(et_message);
                // The picker opens at the previously chosen time, or at the rounded current time
                // when none has been chosen.
                initTimePicker(TextUtils.isEmpty(timingStr) ? nowTimeStr : timingStr);
                initTimePop();
                break;
            case R.id.send_notice_template_btn:
                hideMethod(et_message);
                onTemplate();
                break;
            default:
                break;
        }
    }

    public void onTemplate() {
        Intent intent = new Intent(this, TemplateNewActivity.class);
        this.startActivityForResult(intent, request_template);
    }

    /**
     * Counts real attachments: pictures without the grid's placeholder entries, plus other files.
     * onAdd, the counter text and the send checks all use this total.
     */
    public int getFileCount() {
        int imgCount = getImgFileListSize();
        int fileCount = 0;
        if (otherFileList != null) {
            fileCount = otherFileList.size();
        }
        return imgCount + fileCount;
    }

    /**
     * Five attachments is the cap across pictures and files together; onSelectPic also limits the
     * album to the remaining slots.
     */
    public void onAdd() {
        if (getFileCount() >= 5) {
            this.alertFailText("最多添加5个附件");
        } else {
            this.takephotoDialog();
        }
    }

    /**
     * Send is enabled when there is at least one attachment or the text is non-blank after
     * trimming. For example, text of only spaces with no files leaves it disabled.
     */
    private void initRightBtnStatus() {
        if (getFileCount() <= 0) {
            if (TextUtils.isEmpty(et_message.getText().toString().trim())) {
                bt_right.setEnabled(false);
            } else {
                bt_right.setEnabled(true);
            }
        } else {
            bt_right.setEnabled(true);
        }
    }

    /**
     * Bottom sheet offering camera, album and file choices. Each choice closes the sheet, stops
     * with a toast when FileUtils reports no SD card, and otherwise starts its picker.
     */
    private void takephotoDialog() {
        final Dialog photoDialog = new Dialog(this, R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle3);
        View view = getLayoutInflater().inflate(R.layout.photo_notice_select, null);

        Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
        Button btn_selectFile = (Button) view.findViewById(R.id.btn_selectFile);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_takePicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    photoDialog.dismiss();
                }
                boolean bfileIsOk = FileUtils.isSdcardExist();
                if (!bfileIsOk) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onCamera();
            }
        });
        btn_selectPicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    photoDialog.dismiss();
                }
                boolean bfileIsOk = FileUtils.isSdcardExist();
                if (!bfileIsOk) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onSelectPic();
            }
        });

        btn_selectFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    photoDialog.dismiss();
                }
                boolean bfileIsOk = FileUtils.isSdcardExist();
                if (!bfileIsOk) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onSelectFile();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });

        photoDialog.setContentView(view);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        // The dialog is stretched to the full display width after it is shown.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        photoDialog.getWindow().setAttributes(lp);
    }

    /**
     * On API 23 and above, if camera or storage permission is missing, this launches the
     * permission screen and returns without taking a picture. The picture is taken only on a later
     * call once the permissions are held.
     */
    public void onCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] PERMISSIONS = {Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionsChecker permissionsChecker = new PermissionsChecker(this);
            if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                return;
            }
        }

        // The capture path is kept in currentFile; the requestCode 1 branch of onActivityResult
        // shows it when the capture is not cancelled.
        currentFile = PhotoUtils.takePicture(this);
    }

    /**
     * The album may pick at most 5 minus the current attachments; for example, with one file
     * attached it allows 4. isOrginalImage is reset to false first, and showFile reads it to
     * choose the original or the compressed image.
     */
    public void onSelectPic() {
        int canCount = 5 - this.getFileCount();
        Intent intent = new Intent(this, AlbumMainActivity.class);
        intent.putExtra("num", canCount);
        SharePrefUtil.saveBoolean(this, "isOrginalImage", false);
        // The current originals are passed in, and the album's result replaces the whole picture
        // selection (see the request_selectPic branch).
        intent.putStringArrayListExtra("currentpic", imgSrcFileList);
        this.startActivityForResult(intent, this.request_selectPic);
    }

    /**
     * Opens any openable file through the system chooser. If no app can handle the intent, a toast
     * asks for a file manager.
     */
    public void onSelectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), this.request_selectFile);
        } catch (ActivityNotFoundException ex) {
            alertFailText("请先安装文件管理器");
        }
    }

    /**
     * Builds the recipient summary shown in et_groupname and the count in et_groupname_num_tv, and
     * sets type. The caller must make sure phoneGroup is non-null, because both loops iterate it
     * directly.
     */
    public void initSendDestAddr() {
        int number = 0;
        type = 2;
        if (this.phoneGroup != null) {
            this.showGroupName = "";
        }
        // Modes "5" and "1": every selected member of every group is listed with "老师" (teacher
        // flag 0), "家长" (flag 2) or nothing added. type becomes 1 as soon as any group exists.
        if ("5".equals(noticeTypeStatus) || "1".equals(noticeTypeStatus)) {
            for (PhoneBookGroupBean group : phoneGroup) {
                type = 1;
                for (PhoneBookItemBean item : group.getMember_list_js()) {
                    if (item.selectFlag == 1) {
                        number++;
                        YBTLog.d("ybt", item.toString());
                        showGroupName += item.getName();

                        if (item.getTeacheFlag() == 0) {
                            showGroupName += "老师";
                        } else if (2 == item.getTeacheFlag()) {
                            showGroupName += "家长";

                        }
                        showGroupName += "，";
                    }
                }
            }
        } else {
            // Full mode: a whole group adds its unit name and its member_count. A partial group
            // sets type 1 and lists selected members with "家长" after the student name or "老师"
            // after the member name. For example, whole group G with 30 members plus teacher T
            // from another group gives "G，T老师", a count of 31 and type 1.
            for (PhoneBookGroupBean group : phoneGroup) {
                if (group.selectFlag == 1) {
                    number += group.getMember_count();
                    this.showGroupName += group.getunitName();
                    this.showGroupName += "，";
                } else if (group.selectFlag == 2) { //选中组内的人员
                    type = 1;
                    for (PhoneBookItemBean item : group.getMember_list_js()) {
                        // Members of a partial group are listed only if the group is a unit group,
                        // sendtype is "1" or the member's lxrOrder is 1.
                        if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT || "1".equals(sendtype) || item.getLxrOrder() == 1) {
                            if (item.selectFlag == 1) {
                                number++;
                                if (item.getTeacheFlag() == 2) {
                                    this.showGroupName += item.getStudentName() + "家长";
                                } else {
                                    this.showGroupName += item.getName() + "老师";
                                }

                                this.showGroupName += "，";
                            }
                        }
                    }
                }
            }
            if (selectcount != 0) {
                number = selectcount;
            }
        }
        // Each entry was followed by "，", so the last character is removed to drop the trailing
        // separator.
        if (showGroupName != null && showGroupName.length() > 0) {
            showGroupName = showGroupName.substring(0, showGroupName.length() - 1);
        }
        this.et_groupname.setText(showGroupName);
        et_groupname_num_tv.setText(String.valueOf(number));

        // A forwarded voice, diary or first-parents item has nothing to edit, so it is sent as
        // soon as the recipients are known.
        if (chatmsg != null && chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE) {
            this.transDirectNoticeChooseName();
        } else if (chatmsg != null && (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
            this.transDirectNoticeChooseName();
        }
    }

    // 进行转发
    public void transDirectNoticeChooseName() {
        transNotice();
    }

    /**
     * Builds the forward task. bIsTransmitMsg makes onTaskStatusChanged report failures in the
     * fail style (arg1 = 1). Any content type without a handler closes the screen instead.
     */
    public void transNotice() {
        if (chatmsg != null) {
            NoticeTask task = new NoticeTask();
            task.setCtx(SendNoticeActivity.this);
            task.setFrom(SendNoticeActivity.this);

            task.bIsTransmitMsg = true;
            task.setShowGroupName(this.showGroupName);

            task.setSingName(type == 2 ? signName : "");

            if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE) {
                transNotice_voice(task);
            } else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST) {// 亲子日记

                transNotice_qinzilist(task);
            } else if (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS) {

                transNotice_TRANSMITFIRSTPARENTS(task);
            } else {
                finish();
            }
        }
    }

    /**
     * Voice is sent as message source type 3. The length comes from Integer.parseInt on
     * getVoicetime, which throws if that is not a whole number.
     */
    public void transNotice_voice(NoticeTask task) {
        task.setMsgSrcType(3);
        int time = Integer.parseInt(chatmsg.getVoicetime());
        // A voice the user sent is referenced on the server by "getFile.do?fileId=" when it has a
        // FILEID other than "0"; otherwise the local file under the send-voice folder is used. A
        // received voice uses its content as is.
        if (chatmsg.getMessageType() == ChatMessageBean.MESSAGE_TYPE.SEND) {
            if (chatmsg.FILEID != null && !chatmsg.FILEID.equals("0")) {
                String tmp;
                tmp = "getFile.do?fileId=" + chatmsg.FILEID;
                task.addNeedUpList(tmp);
            } else {
                task.addNeedUpList(CommonUtil.getSendVoicePath() + chatmsg.getContent());
            }
        } else {
            task.addNeedUpList(chatmsg.getContent());
        }
        task.setVoiceLength(time);

        task.type = type;
        task.setPhoneBook(phoneGroup);
        NoticeModel.newTask(task);
    }

    /**
     * A diary is sent as source type 6 with the article id from its transmit content as source id.
     * Empty transmit content falls back to transNotice_TRANSMITFIRSTPARENTS, which parses
     * getContent instead.
     */
    public void transNotice_qinzilist(NoticeTask task) {
        task.setMsgSrcType(6);
        String content = chatmsg.getTransmitContent();
        if (content != null && content.length() > 0) {
        } else {
            transNotice_TRANSMITFIRSTPARENTS(task);
            return;
        }
        try {
            PushXmlHandler.ItemStruct artical = new Gson().fromJson(content, PushXmlHandler.ItemStruct.class);
            // On a null parse or bad JSON, result code 1 with a "msg" extra is set and nothing is
            // queued.
            if (artical == null) {
                alertFailText("转发失败，没有文章ID");
                Intent intent = new Intent();
                intent.putExtra("msg", "转发失败，没有文章ID");
                this.setResult(1, intent);
                alertFailText("转发失败，没有文章ID");
                return;
            }
            task.setSourceId(String.valueOf(artical.ArticleId));
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.putExtra("msg", "转发失败，数据异常");
            this.setResult(1, intent);
            alertFailText("转发失败，数据异常");
            return;
        }

        task.type = type;
        task.setPhoneBook(phoneGroup);
        NoticeModel.newTask(task);
    }

    /**
     * Parses the message content as an article and uses its ArticleId as the source id, with
     * source type 6. On a null result or a parse error it sets result code 1 with a "msg" extra
     * and closes the screen.
     */
    public void transNotice_TRANSMITFIRSTPARENTS(NoticeTask task) {
        task.setMsgSrcType(6);
        String content = chatmsg.getContent();
        try {
            PushXmlHandler.ItemStruct artical = new Gson().fromJson(content, PushXmlHandler.ItemStruct.class);
            if (artical == null) {
                alertFailText("转发失败，没有文章ID");
                Intent intent = new Intent();
                intent.putExtra("msg", "转发失败，没有文章ID");
                this.setResult(1, intent);
                finish();
                return;
            }
            task.setSourceId(String.valueOf(artical.ArticleId));
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.putExtra("msg", "转发失败，数据异常");
            this.setResult(1, intent);
            finish();
            return;
        }
        task.type = type;
        task.setPhoneBook(phoneGroup);
        NoticeModel.newTask(task);
    }

    /**
     * Hands the current selection, its count and the signature names to the voice screen. The
     * request_sendVoice branch in onActivityResult reads back "data" and "selectcount".
     */
    public void onVoice() {
        Intent intent = new Intent(this, SendNoticeVoiceActivity.class);
        intent.putExtra("selectCount", selectcount);
        intent.putExtra("data", this.phoneGroup);
        intent.putExtra("names", names);
        startActivityForResult(intent, this.request_sendVoice);
    }

    /**
     * Asks for confirmation while NoticeModel reports a task in progress, and otherwise finishes
     * at once.
     */
    public void onBack() {
        if (NoticeModel.hasTaskDoing()) {

            String showMsg = String.format("还有正在发送的公告，确认退出吗？");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(showMsg);
            builder.setTitle("提示");

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SendNoticeActivity.this.finish();
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!SendNoticeActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();

        } else {
            finish();
        }
        // The draft is saved on every back press, before any dialog answer; finish() only
        // schedules closing, so this line still runs. A successful send clears the draft in
        // okHandler.
        SharePrefUtil.saveString(this, "notice_temp" + UserMethod.getLoginUser().account_id, et_message.getText().toString());
    }

    /**
     * onBack handles the back key, which is not passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void chooseName() {
        this.sendNotice();
    }

    /**
     * Turns the current screen state into a NoticeTask and queues it: schedule time, template id,
     * signature (type 2 only), recipients and attachments.
     */
    public void sendNotice() {

        NoticeTask task = new NoticeTask();
        task.setCtx(this);
        task.setFrom(this);
        task.setSendTime(timingStr);
        task.setSourceId(tp_sourceid);
        task.setSingName(type == 2 ? signName : "");
        task.setShowGroupName(this.showGroupName);


        boolean bHasPic = false;
        boolean bHasFile = false;
        // Each send starts from an empty upload list.
        if (needUpList.size() > 0) {
            needUpList.clear();
            needUpList = null;
            needUpList = new ArrayList<String>();
        }
        if (imgFileList != null) {
            for (String item : imgFileList) {
                if (!item.equals(FilesGridViewAdp.addFlag) && !item.equals(FilesGridViewAdp.blankFlag) && !item.equals(FilesGridViewAdp.deleFlag)) {
                    needUpList.add(item);
                    bHasPic = true;
                }
            }
        }
        if (otherFileList != null) {
            for (String item : otherFileList) {
                if (!item.equals(FilesGridViewAdp.addFlag) && !item.equals(FilesGridViewAdp.blankFlag) && !item.equals(FilesGridViewAdp.deleFlag)) {
                    needUpList.add(item);
                    bHasFile = true;
                }
            }
        }
        String msg = et_message.getText().toString();
        task.setNeedUpList(needUpList);
        // Source type: 0 for text only, 1 for pictures only without text, 2 for pictures with text
        // (even if files are attached too), and 4 for any other case with files. For example, two
        // pictures, one document and some text give 2; the same attachments with no text give 4.
        if (!bHasPic && !bHasFile) {
            task.setMsgSrcType(0);
        } else if (bHasPic && !bHasFile && msg.length() <= 0) {
            task.setMsgSrcType(1);
        } else if (bHasPic && msg.length() > 0) {
            task.setMsgSrcType(2);
        } else if (!bHasPic && bHasFile) {
            task.setMsgSrcType(4);
        } else if (bHasPic && bHasFile) {
            task.setMsgSrcType(4);
        } else {
            task.setMsgSrcType(4);
        }
        task.setMsgContent(msg);

        task.type = type;
        task.setPhoneBook(phoneGroup);
        NoticeModel.newTask(task);
    }

    /**
     * Bound to the main thread because the activity object is created there. dispatchMessage is
     * overridden, so the switch runs before the normal handleMessage dispatch that super performs.
     */
    public Handler statusHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {

                case beginUpLoadFile:
                    showLoadDialog("上传公告中");
                    break;
                case endUpLoadFile:
                    DismissLoadDialog();
                    // The upload ending triggers the next step: the notice request with the
                    // uploaded file ids.
                    sendYBTNotice(fileIds);
                    break;
                case showAlert:
                    String content = msg.obj.toString();
                    alertCommonText(content);
                    break;
                default:
                    break;
            }
            super.dispatchMessage(msg);
        }
    };

    /**
     * type 2 (announcement) sends as GG with the signature, and anything else sends as LY without
     * it. Empty content falls back to the typed text, then to a default line. msgid rides along as
     * the request tag.
     */
    public void sendXXTNoticeStep2(String msgid, String content) {
        String msgType = "";
        if (type == 2) {
            msgType = XXT_SendNoticeRequest.MsgType_GG;
        } else {
            msgType = XXT_SendNoticeRequest.MsgType_LY;
        }
        String msg;
        if (content != null && content.length() > 0) {
            msg = content;
        } else {
            msg = et_message.getText().toString();
            if (msg.length() <= 0) {
                msg = "您有一条多媒体公告";
            }

            if (getFileCount() > 0) {

            }
        }
        String name = "";
        if (msgType.equals(XXT_SendNoticeRequest.MsgType_GG)) {
            name = signName;
        }

        // Sent with call id 1 (SendXXTNotice), so a failure reaches onFailResult's XXT branch. The
        // message id travels as the request tag.
        XXT_SendNoticeRequest request = new XXT_SendNoticeRequest(1, null, null, null, msg, getDestUserType(), msgType,
                phoneGroup, name);
        request.setTag(msgid);
        SendRequets(request, "post", false);
    }

    /**
     * The first group with a non-zero selectFlag decides: a class group means parents, a unit
     * group means teachers. If no selected group is of either type, the result stays parent.
     */
    public String getDestUserType() {
        String destUserType = XXT_SendNoticeRequest.UserType_Parent;
        for (PhoneBookGroupBean group : phoneGroup) {
            if (group.selectFlag == 0) {
                continue;
            }
            if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
                destUserType = XXT_SendNoticeRequest.UserType_Parent;
                break;
            } else if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
                destUserType = XXT_SendNoticeRequest.UserType_Teacher;
                break;
            }
        }
        return destUserType;
    }

    /**
     * Rejects a fast second tap, a missing recipient list (shows the error popup) and a send with
     * neither text nor attachments. Otherwise it locks the button as "处理中" until uihandle or a
     * failure callback restores it.
     */
    public void onSend() {
        hideErrorPopupWindow();
        if (SysUtils.isFastDoubleClick()) {
//简单防止重复提交
        } else {
            if (phoneGroup == null || phoneGroup.size() <= 0) {
                this.showErrorPopupWindow();
            } else {
                String msg = et_message.getText().toString();
                if (msg.length() <= 0 && this.getFileCount() <= 0) {
                    alertFailText("请输入发送内容");
                } else {
                    bt_right.setClickable(false);
                    bt_right.setText("处理中");
                    YBTLog.e("http-net", "开始发送公告....");
                    sendNotice();
                }
            }
        }
    }

    /**
     * Opens the recipient picker in add mode when a selection exists, or in normal mode otherwise,
     * passing the current selection so it can be edited.
     */
    public void onAddGroup() {
        Intent intent = new Intent(this, SendNoticeSelectUserActivity.class);
        String status = null;
        if (phoneGroup != null && phoneGroup.size() > 0) {
            status = SendNoticeSelectUserActivity.STATUS_ADD;
        } else {
            status = SendNoticeSelectUserActivity.STATUS_NORMAL;
        }

        intent.putExtra("status", status);
        intent.putExtra("noticeTypeStatus", noticeTypeStatus);
        intent.putExtra("data", this.phoneGroup);
        intent.putExtra("sendtype", this.sendtype);
        startActivityForResult(intent, this.request_selectUser);
    }

    // 获取签名列表，缓存超过两小时则重新请求
    public void GetName() {
        SignNameYBTTable st = new SignNameYBTTable(SendNoticeActivity.this);
        Cursor cur = st.Query();
        // With no cached row, a network request is made, and the cursor is closed on that path
        // too.
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            String time = cur.getString(cur.getColumnIndex(SignNameYBTTable.TIME));
            String content = cur.getString(cur.getColumnIndex(SignNameYBTTable.CONTENT));
            cur.close();
            // With a fresh cache, the stored JSON is parsed and used directly. If it cannot be
            // parsed, the request is retried at most three times through getSignNameCount, and
            // names stays as it was until a response arrives.
            if (TimeUtil.bIsOverTime(time, 2 * 60)) {
                YBT_GetSignNameFromYBTRequest request = new YBT_GetSignNameFromYBTRequest(GetXXTName);
                SendRequets(request, "post", false);
            } else {
                YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct datas = null;
                try {
                    Gson gson = new Gson();
                    datas = gson.fromJson(content, YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct.class);
                } catch (Exception e) {
                    if (getSignNameCount < 3) {
                        YBT_GetSignNameFromYBTRequest request = new YBT_GetSignNameFromYBTRequest(GetXXTName);
                        SendRequets(request, "post", false);
                        getSignNameCount++;
                    }
                    return;
                }
                initName(datas, false);
            }
        } else {
            cur.close();
            YBT_GetSignNameFromYBTRequest request = new YBT_GetSignNameFromYBTRequest(GetXXTName);
            SendRequets(request, "post", false);
        }
    }

    /**
     * Shared by GetName's parse failures and onFailResult's signature failures. It only counts up,
     * so at most three retries happen in total for this screen.
     */
    int getSignNameCount = 0;

    /**
     * A null response is ignored. Network results also replace the cached row with the JSON and
     * the current time, which GetName compares against two hours on the next call.
     */
    public void initName(YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct re, boolean isFromNet) {
        YBTLog.i("chopin", "initName(YBT_GetSignNameFromYBTResponse_struct re,boolean isFromNet)");
        if (re != null) {
            initName(re);
            if (isFromNet) {
                SignNameYBTTable st = new SignNameYBTTable(this);
                st.removeAll();
                ContentValues values = new ContentValues();
                Gson gson = new Gson();
                values.put(SignNameYBTTable.CONTENT, gson.toJson(re));
                values.put(SignNameYBTTable.TIME, TimeUtil.dateToString(new Date()));
                st.insert(values);
            }
        }
    }

    @Override
    public void showLoadDialog(String content) {
        super.showLoadDialog(content);
    }

    /**
     * Rebuilds the signature list: the user's name with "老师" first, then every title of the unit
     * whose orgId equals the first group's orgId. For example, a first group with orgId 12 and a
     * unit 12 with titles [a, b] gives [name老师, a, b].
     */
    public void initName(YBT_GetSignNameFromYBTResponse.YBT_GetSignNameFromYBTResponse_struct re) {
        YBTLog.i("chopin", "initName(YBT_GetSignNameFromYBTResponse_struct re)");
        names.clear();
        String username = UserMethod.getNoticeName() + "老师";
        names.add(username);
        if (re.unitTitles != null && re.unitTitles.size() > 0 && phoneGroup!=null&&phoneGroup.size()>0) {
            String orgId = phoneGroup.get(0).getOrgId();
            for (int i = 0; i < re.unitTitles.size(); i++) {
                YBT_GetSignNameFromYBTResponse.UnitTitles item = re.unitTitles.get(i);
                if (orgId.equals(String.valueOf(item.orgId))) {
                    for (int j = 0; j < item.titles.length; j++) {
                        names.add(item.titles[j]);
                    }
                }
            }
        }
        // A forwarded voice, diary or first-parents item without recipients goes straight to the
        // picker. Otherwise, when not forwarding and recipients exist, the summary is rebuilt.
        if (phoneGroup == null && chatmsg != null && (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
            YBTLog.d("chopin", "phoneGroup == null");
            Intent data = new Intent(this, SendNoticeSelectUserActivity.class);
            data.putExtra("status", SendNoticeSelectUserActivity.STATUS_NORMAL);
            data.putExtra("noticeTypeStatus", noticeTypeStatus);
            data.putExtra("data", this.phoneGroup);
            startActivityForResult(data, this.request_selectUser);
        } else {
            YBTLog.d("chopin", "phoneGroup != null");
            if (chatmsg == null && phoneGroup != null) {
                initSendDestAddr();
            }
        }
    }

    /**
     * Source type is 3 with no files and 0 with files. The signature is sent only for the
     * announcement type. Text and type are kept in messageTitle and messageType for
     * onSuccessResult's main-page update.
     */
    public void sendYBTNotice(List<String> fileList) {
        int msgSrctype = 3;
        if (fileList != null && fileList.size() > 0) {
            msgSrctype = 0;
        }
        int msgType = 0;
        if (type == 2) {
            msgType = YBT_SendNoticeRequest.type_gg;
        } else {
            msgType = YBT_SendNoticeRequest.type_ly;
        }
        String name = "";
        if (msgType == YBT_SendNoticeRequest.type_gg) {
            name = signName;
        }

        YBT_SendNoticeRequest2 request = null;
        // Only msgType 2 uses the overload that carries timingStr.
        if (msgType == 2) {
            request = new YBT_SendNoticeRequest2(SendYBTNotice, UserMethod.getLoginUser().Web_id, phoneGroup, msgType,
                    msgSrctype, et_message.getText().toString(), name, fileList, tp_sourceid, timingStr, this.showGroupName);
        } else {
            request = new YBT_SendNoticeRequest2(SendYBTNotice, UserMethod.getLoginUser().Web_id, phoneGroup, msgType,
                    msgSrctype, et_message.getText().toString(), name, fileList, tp_sourceid, this.showGroupName);
        }
        messageType = msgType;
        messageTitle = et_message.getText().toString();
        SendRequets(request, "post", false);
    }

    public void sendYBTNoticeStep2(String xxtMsgId, String ybtMsgId) {
        YBT_SendNoticeStep2Request request = new YBT_SendNoticeStep2Request(SendYBTNoticeStep2, ybtMsgId, xxtMsgId);

        SendRequets(request, "post", false);
    }

    /**
     * The success toast (what 1) shows at once, and navigation plus finish (what 0) follow 2000 ms
     * later so the toast can be seen.
     */
    public void onSendMsgOk() {
        okHandler.sendEmptyMessage(1);
        okHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Shows the error text, then still navigates away and finishes 2 s later through what 0.
     */
    public void showErrMsg(String msg) {
        Message hMsg = new Message();
        hMsg.what = 2;
        hMsg.obj = msg;
        okHandler.sendMessage(hMsg);
        okHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Success text: "回复成功" in mode "1", otherwise "定时成功" when a time is scheduled, otherwise
     * "发送成功".
     */
    public Handler okHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new AlertDialog.Builder(SendNoticeActivity.this);
            String showMsg;
            showMsg = String.format("发送成功");
            if ("1".equals(noticeTypeStatus)) {
                showMsg = String.format("回复成功");
            } else if (!TextUtils.isEmpty(timingStr)) {
                showMsg = String.format("定时成功");
            }

            switch (msg.what) {
                case 0:
                    // What 0 navigates: the reply-connector flow and mode "5" go to the outbox, a
                    // scheduled notice goes to the waiting list, and everything else goes to the
                    // outbox. The draft is then cleared so the next screen starts empty.
                    if (isReplyConnector) {
                        Intent intent = new Intent(SendNoticeActivity.this, QuickNoticeOutboxActivity.class);
                        startActivity(intent);
                    } else if ("5".equals(noticeTypeStatus)) {
                        UserMethod.getLoginUser();
                        Intent intent = new Intent(SendNoticeActivity.this, QuickNoticeOutboxActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(timingStr)) {
                            Intent intent = new Intent(SendNoticeActivity.this, WaitNoticeActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SendNoticeActivity.this, QuickNoticeOutboxActivity.class);
                            startActivity(intent);
                        }
                    }
                    YBTLog.e("http-net", "结束公告发送2 handleMessage ....");
                    SharePrefUtil.saveString(SendNoticeActivity.this, "notice_temp" + UserMethod.getLoginUser().account_id,
                            "");
                    finish();
                    break;
                case 1:
                    alertSucccessText(showMsg);
                    break;
                case 2:
                    showMsg = msg.obj.toString();
                    alertCommonText(showMsg);
                    break;
                default:

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Signature responses are cached and applied. A notice response with resultCode other than 1
     * restores the send button and shows the server's message.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == GetXXTName) {
            YBT_GetSignNameFromYBTResponse response = (YBT_GetSignNameFromYBTResponse) result;
            initName(response.datas, true);
        } else if (result.getCallid() == SendYBTNotice) { // YBT返回
            YBT_SendNoticeResult2 re = (YBT_SendNoticeResult2) result;
            if (re.datas.resultCode != 1) // 失败
            {
                bt_right.setClickable(true);
                bt_right.setText("发送");
                alertFailText(re.datas.resultMsg);
            } else {

                // Only an immediate send updates the type "9" row of the main message list: it is
                // marked readable and given the typed text and the current time in milliseconds.
                if (TextUtils.isEmpty(timingStr)) {
                    ContentValues contentValue = new ContentValues();
                    contentValue.put(MessageMainpageTable.MESSAGE_READABLE, "1");
                    contentValue.put(MessageMainpageTable.MESSAGE_CONTENT, messageTitle);
                    contentValue.put(MessageMainpageTable.MESSAGE_TIME, System.currentTimeMillis() + "");
                    new MessageMainpageTable(SendNoticeActivity.this).updateBy(contentValue, MessageMainpageTable.MESSAGE_TYPE,"9");
                }
                onSendMsgOk();
            }
            YBTLog.e("http-net", "结束 发送公告....");
        }
        super.onSuccessResult(result);
    }

    /**
     * Every failure branch restores the send button. Signature failures are also retried while
     * getSignNameCount is below 3.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
        if (result.getCallid() == GetXXTName) {
            bt_right.setClickable(true);
            bt_right.setText("发送");
            if (getSignNameCount < 3) {
                YBT_GetSignNameFromYBTRequest request = new YBT_GetSignNameFromYBTRequest(GetXXTName);
                SendRequets(request, "post", false);
                getSignNameCount++;
            }
        } else if (result.getCallid() == SendXXTNotice) { // XXT失败

            bt_right.setClickable(true);
            bt_right.setText("发送");
            alertFailText("XXT发送失败");
        } else if (result.getCallid() == SendYBTNotice) { // YBT失败

            bt_right.setClickable(true);
            bt_right.setText("发送");
            alertFailText("YBT发送失败");

        }
        super.onFailResult(result);
    }

    /**
     * Only the notice request shows the "发送公告中..." loading dialog; uihandle's what 0 displays it.
     */
    @Override
    public void onStartResult(int callid, Object tag) {
        if (callid == SendYBTNotice) {

            Message startMsg = uihandle.obtainMessage(0);
            startMsg.obj = "发送公告中...";
            uihandle.sendMessage(startMsg);
        }
        super.onStartResult(callid, tag);
    }

    /**
     * The count is ignored; any text change just re-checks whether send may be enabled.
     */
    @Override
    public void chanceTextViewInputStatus(int num) {
        initRightBtnStatus();
    }

    /**
     * Drives the loading dialog and error alerts for task and request callbacks: what 0 shows the
     * dialog, 1 dismisses it, and 2 shows msg.obj (fail style when arg1 is 1, used for forwards).
     * After every message, whatever its code, the send button is clickable again with the text
     * "发送".
     */
    class UIHandle extends Handler {
        WeakReference<SendNoticeActivity> mActivity;

        public UIHandle(SendNoticeActivity activity) {
            mActivity = new WeakReference<SendNoticeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            SendNoticeActivity ac = mActivity.get();
            switch (msg.what) {
                case 0:
                    ac.showLoadDialog(msg.obj.toString());
                    break;
                case 1:
                    ac.DismissLoadDialog();
                    break;
                case 2:

                    String msgtxt = "";
                    if (msg.obj != null) {
                        msgtxt = msg.obj.toString();
                    }
                    if (msgtxt == null || msgtxt.length() <= 0) {
                        msgtxt = "";
                    }
                    if (msg.arg1 == 1) {
                        ac.alertFailText(msgtxt);
                    } else {
                        if (YBTApplication.getInstance() != null) {
                            ac.alertCommonText(msgtxt);
                        } else {
                            ac.alertCommonText(msgtxt);
                        }
                    }

                    break;
                default:
                    break;
            }
            SendNoticeActivity.this.bt_right.setClickable(true);
            SendNoticeActivity.this.bt_right.setText("发送");
            super.handleMessage(msg);
        }

    }

    public UIHandle uihandle = new UIHandle(this);

    /**
     * Dismisses the loading dialog once a request stops, after the base class has handled the
     * stop.
     */
    @Override
    public void onStopResult(int callid, Object tag) {
        super.onStopResult(callid, tag);
        Message msg = uihandle.obtainMessage(1);
        uihandle.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The voice screen returns 1 with a new selection. selectcount changes only when the
        // returned count is non-zero. A cancelled voice screen leads into okHandler's
        // navigate-and-finish path.
        if (requestCode == this.request_sendVoice) {
            if (resultCode == 1) {
                if (data != null) {
                    phoneGroup = (ArrayList<PhoneBookGroupBean>) data.getSerializableExtra("data");
                    Log.i("chopin", "getIntent().getIntExtra(selectcount, 0)=" + getIntent().getIntExtra("selectcount", 0));
                    if (phoneGroup == null) {
                        return;
                    } else {
                        if (data.getIntExtra("selectcount", 0) != 0) {
                            selectcount = data.getIntExtra("selectcount", 0);
                        }
                    }
                    initSendDestAddr();

                }
            } else if (resultCode == RESULT_CANCELED) {
                // 弹窗点击返回消息
                okHandler.sendEmptyMessage(0);
            }
        } else if (requestCode == this.request_selectUser) {
            // A cancelled picker returning "cancel" closes the screen only while forwarding voice,
            // diary or first-parents content, since there is nowhere to send it. Any other
            // non-empty message is shown; null or empty is ignored.
            if (resultCode == RESULT_CANCELED) {
                String msg = "";
                if (data != null) {
                    msg = data.getStringExtra("msg");
                }
                if (msg != null && msg.length() > 0) {
                    if ("cancel".equals(msg)) {
                        if (chatmsg != null && (chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.VOICE
                                || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.QINZILIST
                                || chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS)) {
                            this.finish();
                        }
                    } else {
                        this.alertFailText(msg);
                    }
                }
            } else {
                // A successful return without data warns only when there was no earlier selection.
                if (data == null) {
                    if (phoneGroup == null) {
                        this.alertFailText("没有可供发送的目标人员");
                    }
                    return;
                }
                phoneGroup = (ArrayList<PhoneBookGroupBean>) data.getSerializableExtra("data");
                if (data.getIntExtra("selectcount", 0) != 0) {
                    selectcount = data.getIntExtra("selectcount", 0);
                }
                // After new recipients the summary is rebuilt and signatures are reloaded for the
                // possibly different organisation. GetName can in turn rebuild the summary through
                // initName.
                this.initSendDestAddr();
                GetName();
                hideErrorPopupWindow();
            }
        } else if (requestCode == 1) {

            if (resultCode != RESULT_CANCELED) {
                if (currentFile != null)// 有添加的图片则显示
                {

                    this.showFile();
                }
            }
        } else if (requestCode == this.request_selectFile) {
            // The file picker's URI is resolved to a path. Files of size 0 or less are refused.
            // The size limit compares FormatFileSize(size, 3) with 10, and the toast states it as
            // 10M.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String filepath = FileUtils.getPath(this, uri);
                long size = FileUtils.getFileSize(filepath);
                if (size <= 0) {
                    this.alertCommonText("该文件无法被选择");
                    return;
                }
                if (FileUtils.FormatFileSize(size, 3) > 10) {
                    this.alertFailText("单个文件大小不能超过10M");
                } else {
                    currentFile = filepath;
                    this.showFile();
                }
                log(currentFile + "大小:" + String.valueOf(size));
            }
        } else if (requestCode == request_template) {
            // The chosen template replaces the typed text, and its id is kept for the next send.
            if (resultCode == RESULT_OK) {
                String content = data.getStringExtra("data");
                String sourceId = data.getStringExtra("t_id");
                et_message.setText(content);
                tp_sourceid = sourceId;
            }

        } else if (requestCode == this.request_selectPic) {
            // The album returns the full picture selection, so both picture lists are cleared and
            // rebuilt path by path through showFile. Other files are kept.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<String> slist = data.getStringArrayListExtra("pics");
                    if (imgSrcFileList != null) {
                        imgSrcFileList.clear();
                    }
                    if (imgFileList != null) {
                        imgFileList.clear();
                    }
                    if (slist != null) {
                        for (String path : slist) {
                            currentFile = path;
                            this.showFile();
                        }
                    }
                }
            }
        }
        // Every result can change the attachments or text, so send availability is re-checked
        // after any branch.
        initRightBtnStatus();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds currentFile (or a forwarded image) as an attachment and refreshes both adapters, the
     * add button and the "n/5" counter. For example, two pictures and one file show "3/5".
     */
    public void showFile() {

        if (this.imgFileList == null) {
            imgFileList = new ArrayList<String>();
        }
        if (this.imgSrcFileList == null) {
            imgSrcFileList = new ArrayList<String>();
        }

        // A forwarded image is added from chatmsg, and chatmsg is then cleared so later calls take
        // the normal path.
        if (chatmsg != null && chatmsg.getContentType() == ChatMessageBean.CONTENT_TYPE.IMAGE) {
//            如果是从私信详情中选择图片进行转发，则直接将图片地址显示在界面上
            imgFileList.add(chatmsg.getContent());
            imgSrcFileList.add(chatmsg.getContent());
            chatmsg = null;
        } else if (!FileUtils.isLoaclFile(currentFile)) {
//            图片已存在ybt服务器上。直接显示
            imgFileList.add(currentFile);
            imgSrcFileList.add(currentFile);
        } else if (FileUtils.isPic(currentFile)) {// 是图片类型
            String filepath;
            if (SharePrefUtil.getBoolean(this, "isOrginalImage", false)) {
                filepath = currentFile;
            } else {
                filepath = ImageUtil.getimage(currentFile);
            }
            filepath = new String(filepath);

            imgFileList.add(filepath);
            imgSrcFileList.add(currentFile);
        } else {// 是普通文件

            // Any other local file goes to the file list, which does not count against the picture
            // grid.
            if (otherFileList == null) {
                otherFileList = new ArrayList<String>();
            }
            otherFileList.add(currentFile);
            otherFileAdp.setDatas(otherFileList);
        }
        imgFileadp.setDatas(imgFileList);
        // The standalone add button is hidden whenever there is at least one attachment.
        if (getFileCount() > 0) {
            bt_add.setVisibility(View.GONE);
        } else {
            bt_add.setVisibility(View.VISIBLE);
        }
        String tmp = String.format("%d/%d", getFileCount(), 5);
        tv_fileNum.setText(tmp);
        otherFileAdp.hidDel();
        imgFileadp.setShowDelFlag(false);
    }

    /**
     * Positions in the grid index imgFileList directly, placeholders included. The add entry opens
     * the add sheet, the delete entry enters delete mode, the blank entry leaves it, and a picture
     * is viewed or deleted.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        if (arg0.getId() == R.id.gd_files) {
            String item = imgFileList.get(position);
            if (item.equals(FilesGridViewAdp.addFlag)) {
                this.onAdd();
            } else if (item.equals(FilesGridViewAdp.deleFlag)) {
                onDelete();
            } else if (item.equals(FilesGridViewAdp.blankFlag)) {
                imgFileadp.setShowDelFlag(false);
                otherFileAdp.hidDel();
                gd_mode = 0;
            } else {
                onPressItem(position);
            }
        } else {
            onPressFileItem(position);
        }
    }

    /**
     * Enters delete mode for both pictures and files; the next tap on an item removes it.
     */
    public void onDelete() {
        gd_mode = 1;
        imgFileadp.setShowDelFlag(true);
        otherFileAdp.showDel();
    }

    // 点击文件事件
    public void onPressFileItem(int position) {
        // Removes the tapped file in delete mode and does nothing otherwise. Removing the last
        // attachment leaves delete mode and clears imgFileList, placeholders included.
        if (gd_mode == 1)// 删除模式
        {
            String removedFile = otherFileList.get(position);
            otherFileList.remove(position);
            otherFileAdp.notifyDataSetChanged();
            if (getFileCount() > 0) {
                bt_add.setVisibility(View.GONE);
            } else {
                gd_mode = 0;
                imgFileList.clear();
                bt_add.setVisibility(View.VISIBLE);
            }
            String tmp = String.format("%d/%d", getFileCount(), 5);
            tv_fileNum.setText(tmp);
            imgFileadp.notifyDataSetChanged();
        }
    }

    // 点击图片事件
    public void onPressItem(int position) {
        // Delete mode removes the same index from both picture lists, which relies on showFile
        // keeping them paired. Removing the last attachment leaves delete mode and clears the grid
        // list.
        if (gd_mode == 1)// 删除模式
        {
            String removedPath = imgFileList.get(position);
            String removedSrc = imgSrcFileList.get(position);
            imgFileList.remove(position);
            imgSrcFileList.remove(position);
            if (getFileCount() > 0) {
                bt_add.setVisibility(View.GONE);
            } else {
                gd_mode = 0;
                imgFileList.clear();
                bt_add.setVisibility(View.VISIBLE);
            }
            String tmp = String.format("%d/%d", getFileCount(), 5);
            tv_fileNum.setText(tmp);
            initRightBtnStatus();
            imgFileadp.notifyDataSetChanged();
        } else {
            // Otherwise opens the browser on the pictures, leaving out entries equal to "####" or
            // "----". The tapped position is passed unchanged.
            Intent intent = new Intent(this, ImageBrowserActivity.class);
            ArrayList<String> files = new ArrayList<String>();
            for (String item : imgFileList) {
                if (!"####".equals(item) && !"----".equals(item)) {
                    files.add(item);
                }
            }
            intent.putExtra("image_type", "image_phontos");
            intent.putExtra("paths", files);
            intent.putExtra("MESSAGE_TYPE", "send");
            intent.putExtra("hasMenu", false);
            intent.putExtra("image_type", "image_phontos");
            intent.putExtra("pos", position);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, 0);
        }
    }

    /**
     * Counts picture entries that are not the add, blank or delete placeholders. For example, [a,
     * b, addFlag] gives 2.
     */
    public int getImgFileListSize() {
        if (this.imgFileList == null) {
            return 0;
        } else {
            int size = 0;
            for (String item : this.imgFileList) {
                if (!item.equals(FilesGridViewAdp.addFlag) && !item.equals(FilesGridViewAdp.blankFlag) && !item.equals(FilesGridViewAdp.deleFlag)) {
                    size++;
                }
            }
            return size;
        }
    }

    /**
     * DOING shows the loading dialog. FAIL is reported only once task.repeat has reached 0 or
     * below: the dialog is dismissed and the error text shown. SUCCESS dismisses the dialog and
     * starts the success sequence.
     */
    @Override
    public void onTaskStatusChanged(NoticeTask task) {
        if (task.getTaskStatus() == NoticeTask.Status.DOING) {
            Message msg = uihandle.obtainMessage(0);
            msg.obj = "公告发送中";
            uihandle.sendMessage(msg);
        } else if (task.getTaskStatus() == NoticeTask.Status.FAIL) {
            if (task.repeat <= 0) {
                Message msg = uihandle.obtainMessage(1);
                uihandle.sendMessage(msg);
                msg = uihandle.obtainMessage(2);
                msg.obj = task.getErrorMsg();
                if (task.bIsTransmitMsg) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }

                uihandle.sendMessage(msg);
                YBTLog.e("http-net", "结束发送公告 error... -onTaskStatusChanged");
            }
        } else if (task.getTaskStatus() == NoticeTask.Status.SUCCESS) {
            Message msg = uihandle.obtainMessage(1);
            uihandle.sendMessage(msg);

            onSendMsgOk();
            // The main-page title is the task text unless the message type is 2, 3 or 6, which use
            // the picture, voice or article labels. Like onSuccessResult, only an immediate send
            // updates the type "9" row.
            messageTitle = task.getMsgContent();
            if (task.getMsgType() != 1) {
                if (task.getMsgType() == 2) {
                    messageTitle = "图片消息";
                } else if (task.getMsgType() == 3) {
                    messageTitle = "语音消息";
                } else if (task.getMsgType() == 6) {
                    messageTitle = "图文消息";
                }
            }
            if (TextUtils.isEmpty(timingStr)) {
                ContentValues contentValue = new ContentValues();
                contentValue.put(MessageMainpageTable.MESSAGE_READABLE, "1");
                contentValue.put(MessageMainpageTable.MESSAGE_CONTENT, messageTitle);
                contentValue.put(MessageMainpageTable.MESSAGE_TIME, System.currentTimeMillis() + "");

                new MessageMainpageTable(this).updateBy(contentValue, MessageMainpageTable.MESSAGE_TYPE,"9");
            }
        } else if (task.getTaskStatus() == NoticeTask.Status.UPLOADSUCCESS) {
        }
    }

    /**
     * Signature picker. The list is set and the current name preselected after show(); choosing an
     * item updates signName and the button text, then closes the dialog.
     */
    private void showDialog(List<String> list, String name) {
        final SendNoticeSignatureDialog noticeDialog = new SendNoticeSignatureDialog(this, R.style.popup_dialog_style);
        Window win = noticeDialog.getWindow();
        win.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        noticeDialog.setCanceledOnTouchOutside(true);
        noticeDialog.show();
        noticeDialog.setListAdapterData(list);
        if (!TextUtils.isEmpty(name)) {
            noticeDialog.setSelectName(name);
        }
        noticeDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listView = (ListView) parent;
                String name = (String) listView.getItemAtPosition(position);
                signName = name;
                notice_signature_btn.setText(signName);
                noticeDialog.dismiss();
            }
        });

    }


    /**
     * Stops the NoticeModel service started in initDatas and hides the keyboard.
     */
    @Override
    protected void onDestroy() {
        stopSendService();
        hideKeyBoard();
        super.onDestroy();
    }

    /**
     * Builds a new picker view for each opening. A timeStr in FORMAT_HOUR sets the start time, and
     * anything else starts at now.
     */
    private void initTimePicker(String timeStr) {
        timeView = LayoutInflater.from(this).inflate(R.layout.item_odertimehanlder, null);
        timeCancle = (TextView) timeView.findViewById(R.id.time_cancle);
        timeSure = (TextView) timeView.findViewById(R.id.time_sure);

        timePop = new PopupWindow(timeView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wheelMain = new WheelMain(timeView, 0);
        wheelMain.screenheight = screenInfo.getHeight();

        Calendar calendar = Calendar.getInstance();
        if (JudgeDate.isDate(timeStr, FORMAT_HOUR)) {
            try {
                try {
                    calendar.setTime(dateFormat.parse(timeStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (android.net.ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //根据系统时间设置整数
        if (minute > 45 && hour >= 23) {
            calendar.add(Calendar.DATE, 1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            hour = 00;
            minute = 0;
        } else {
            if (minute > 45) {
                hour += 1;
                minute = 0;
            } else if (minute > 30) {
                minute = 45;
            } else if (minute > 15) {
                minute = 30;
            } else if (minute > 0) {
                minute = 15;
            } else {
                minute = 0;
            }
        }

        // Month is passed 0-based, as Calendar gives it.
        wheelMain.initDateTimePicker(year, month, day, hour, minute);
    }

    /**
     * Shows the picker at the bottom and takes focus. Confirm stores the time in timingStr and
     * shows it on the button only when calculateTimingDate accepts it. Cancel leaves any earlier
     * choice unchanged.
     */
    private void initTimePop() {
        timePop.setFocusable(true);
        timePop.setOutsideTouchable(false);
        timePop.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        timePop.setAnimationStyle(R.style.popupBottomAnimation);
        timePop.showAtLocation(timeView, Gravity.BOTTOM, 0, LayoutParams.WRAP_CONTENT);
        timeCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePop != null && timePop.isShowing()) {
                    timePop.setFocusable(false);
                    timePop.dismiss();
                }
            }
        });
        timeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String time = wheelMain.getTime();
                boolean flag = calculateTimingDate(time);
                if (flag) {
                    timing_btn.setText(time);
                    timingStr = time;
                    timePop.setFocusable(false);
                    timePop.dismiss();
                }
            }
        });

    }

    /**
     * Explains the allowed sending hours, with a single confirm button that closes the dialog.
     */
    private void showTimingErrorDialog() {

        final NormalDailog normalDialog = new NormalDailog(SendNoticeActivity.this, R.style.popup_dialog_style);
        Window win = normalDialog.getWindow();
        win.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        normalDialog.setCanceledOnTouchOutside(true);
        normalDialog.show();
        normalDialog.setContentText("预定发送时间请设定在7:00-12:30和14:00-22:00之间, 以免打扰他人休息!");
        normalDialog.setCancelBtnVisible(View.GONE);
        normalDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.normal_dialog_done:
                        normalDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Same quarter-hour rounding as initTimePicker, but the fields are read in GMT+8 whatever the
     * device zone. Month is 1-based and no field is zero-padded; for example, 9:05 gives "…-9:15"
     * with single-digit parts left as they are.
     */
    public String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int mi = calendar.get(Calendar.MINUTE);
        //根据系统时间设置整数
        if (mi > 45 && h >= 23) {
            calendar.add(Calendar.DATE, 1);
            y = calendar.get(Calendar.YEAR);
            m = calendar.get(Calendar.MONTH) + 1;
            d = calendar.get(Calendar.DATE);
            h = 00;
            mi = 0;
        } else {
            if (mi > 45) {
                mi = 0;
                h += 1;

            } else if (mi > 30) {
                mi = 45;
            } else if (mi > 15) {
                mi = 30;
            } else if (mi > 0) {
                mi = 15;
            } else {
                mi = 00;
            }
        }

        return y + "-" + m + "-" + d + " " + h + ":" + mi;
    }

    /**
     * Accepts a time only if it is not in the past, no more than 30 days ahead, and inside
     * 7:00–12:29 or 14:00–21:59. For example, 12:45 and 22:15 show the hours dialog, while 21:45
     * passes.
     */
    public boolean calculateTimingDate(String timeStr) {

        long timeLong = TimeUtil.dateStringToLong(timeStr, TimeUtil.YYYYMMDDHHMM_FORMAT1);
        long nowTime = System.currentTimeMillis();

        if (timeLong < nowTime) {
            Toast.makeText(this, "定时时间必须大于当前时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeLong);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(nowTime);
        calendar2.add(Calendar.DAY_OF_YEAR, 30);

        long NowTime30 = calendar2.getTime().getTime();

        if (timeLong > NowTime30) {
            Toast.makeText(this, "定时时间只能设定在30天内，请重新设定时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //设置的时间在22:00~07:00之间和12:30~14:00之间
        boolean isBetweenTime = hour == 23 | hour == 0 | hour == 1 | hour == 2 | hour == 3 |
                hour == 4 | hour == 5 | hour == 6 | hour == 13 | hour == 22;

        if (isBetweenTime) {
            showTimingErrorDialog();
            return false;
        }

        if (hour == 12 && minute >= 30) {
            showTimingErrorDialog();
            return false;
        }


        return true;
    }

    /**
     * Hides the soft keyboard for the message editor before the time picker or template screen
     * opens.
     */
    private void hideMethod(EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * getCurrentFocus() returns null when no view has focus. The resulting NullPointerException is
     * caught, and false is returned.
     */
    private boolean hideKeyBoard() {
        try {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } catch (NullPointerException e) {
        }
        return false;
    }
}
