/*
 * Shows one class-space post in full: author, time, text, image list, video, shared link, and a
 * tabbed pager of comment and like fragments. The post arrives serialized in the launching intent,
 * or is fetched by "msgId" when it is missing, and initValue binds it to the views in either case.
 * Likes and comments change the shared msg object, sometimes before the server confirms, and
 * initPagerValue rebuilds the tabs from it after each change. Every server call goes through
 * SendRequets with a request code, and the four result callbacks pick a handler by that code. On
 * back, the possibly changed msg and the caller's position are returned as the result.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneDetailImageAdapter;
import cn.evrovik.teacher.ui.classzone.adapter.FragmentTablayoutAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgVideo;
import cn.evrovik.teacher.ui.classzone.fragment.ClasszoneDetailCommenFragment;
import cn.evrovik.teacher.ui.classzone.fragment.ClasszoneDetailCommenFragment.setOnItemClickCommentListener;
import cn.evrovik.teacher.ui.classzone.fragment.ClasszoneDetailZanFragment;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgApproveCancelNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgApproveCancelNewResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgApproveNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgApproveNewResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentAddNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentAddNewResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryDelNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryDelNewResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryGetNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgCommentaryGetNewResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgDelNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgDelNewResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgDetailRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgDetailResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerCzMsgDelRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerCzMsgDelResponse;
import cn.evrovik.teacher.ui.story.activity.StorySeriesInfoActivity;
import cn.evrovik.teacher.ui.story.activity.StoryTopicDetailActivity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoResult;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.ui.video.YbtVideoPlayActivity;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.ScreenTools;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentDialog;
import cn.evrovik.teacher.view.dialog.ClasszoneShareDialog;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.emotion.EmoticonsTextView;
import cn.evrovik.teacher.view.widget.AutoHeightViewPager;
import cn.evrovik.teacher.view.widget.ListViewPlus;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener for the back button and the comment text, and the comment fragment's
 * listener so taps inside ClasszoneDetailCommenFragment can start a reply or drop a deleted
 * comment from msg.
 */
public class ClasszoneDetailActivity extends BaseActivity implements
        OnClickListener, setOnItemClickCommentListener {

    /**
     * Alias for this, used inside anonymous listeners where this would mean the listener object.
     */
    ClasszoneDetailActivity activity = ClasszoneDetailActivity.this;
    Button backBtn;
    CircleImageView headerIv;
    TextView nameTv;
    ImageButton arrowBtn;
    LinearLayout contentLayout, bottomLayout;
    RelativeLayout shareLayout, imageLayout;
    TextView contentTv, shareTtileTv, commentTv;
    TextView contentFullTv;
    ListViewPlus nineGridlayout;
    LoadImageView shareIv;
    // 视频view
    FrameLayout videoViewLayout;
    // 视频列表播放
    LoadImageView videoThumbIv;
    Button videoPlayBtn;
    ImageButton zanBtn;
    TextView timeTv;
    ImageView classzone_master_icon;
    private AutoHeightViewPager pager;
    private TabLayout tabLayout;
    /**
     * fragmentsList and titles are cleared and refilled in place by initPagerValue rather than
     * replaced, and are handed to FragmentTablayoutAdapter only once, when the adapter is first
     * built.
     */
    ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<>();

    ScreenTools screenTools;

    /**
     * The post on screen. It stays null until the detail request returns when the activity was
     * opened with only a msgId. Like and comment handlers change it in place, and onBackPressed
     * returns it to the caller.
     */
    ClasszoneMessage msg;
    /**
     * Taken from the intent extra "isDelete". A value of 2 is kept on every arrow tap; any other
     * value is recomputed on each tap to 0 or 1 from the unit's msgPower and the post's creator.
     */
    int isShowDelete = 0;
    /**
     * Gate for comment sending: onStartResult sets it false for REQUEST_MSG_ADD_COMMENT and
     * onStopResult sets it true, so a send made while one is in flight is dropped in
     * doClasszoneMsgAddComment.
     */
    boolean addComment = true;

    /**
     * replyId of the comment being answered; 0 means a comment on the post itself. replyComment
     * sets it, and replyMsg and onSendFunation reset it.
     */
    int parentId = 0;
    /**
     * Kept alongside parentId for the reply target, but only parentId is sent in the add-comment
     * request.
     */
    String toPersonName = "";

    /**
     * 接收来自班级空间的bundle中需要回传至班级空间的内容
     */
    String position = "";

    /**
     * 班级圈权限设置
     */
    YBT_UnitListResponse.UnitList_Unit unit;

    /**
     * Parallel arrays filled by intBrowserMenu: the label at an index belongs to the id at the
     * same index.
     */
    private String[] itemLabels, itemIds;

    /**
     * 是否是学校管理员
     */
    private boolean isSchManager = false;

    /**
     * Call ids for SendRequets. onSuccessResult and onFailResult switch on response.getCallid(),
     * and onStartResult and onStopResult switch on taskId, so each code must stay unique within
     * this activity.
     */
    private static final int REQUEST_MSG_DELETE = 10;
    private static final int REQUEST_MSG_ZAN = 11;
    private static final int REQUEST_MSG_CANCEL_ZAN = 12;
    private static final int REQUEST_MSG_ADD_COMMENT = 13;
    private static final int REQUEST_MSG_DELETE_COMMENT = 14;
    private static final int REQUEST_MSG_GET_COMMENT = 15;
    private static final int REQUEST_ADD_FAVOR = 16;
    private static final int REQUEST_MSG_DETAIL = 17;
    private static final int REQUEST_MSG_DELETE_IS_MANAGER = 18;
    private static final int REQUEST_STORY_INFO = 19;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_detail);
    }

    @Override
    public void bindController() {
        // Only looks up views; setListener and initDatas both read the view fields, so initView
        // must have run before them.
        initView();
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);

        // A tap on an image opens the preview at that index of msg.msg.files.
        nineGridlayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                lookBigPic(i);
            }
        });
        nineGridlayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        commentTv.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // Screen helper kept for this activity.
        screenTools = ScreenTools.instance(this);

        Intent intent = getIntent();
        // Both beans are Serializable extras; a missing extra gives null. "position" is stored for
        // the result intents, and "isManager" switches deletion to the manager request.
        msg = (ClasszoneMessage)intent.getSerializableExtra("classzoneBean");
        unit = (YBT_UnitListResponse.UnitList_Unit)intent.getSerializableExtra("unitBean");
        isShowDelete = intent.getIntExtra("isDelete", 0);
        String position = intent.getStringExtra("position");
        isSchManager = intent.getBooleanExtra("isManager", false);
        // School managers get no bottom bar, so they cannot like or comment from here.
        if(isSchManager){
            bottomLayout.setVisibility(View.GONE);
        }
        // The local position shadows the field and is copied into it here, so every later result
        // carries it back.
        this.position = position;
        // Without a bean the post is fetched by "msgId", and handleClasszoneMsgDetail calls
        // initValue once it arrives; with a bean, binding happens at once.
        if (msg == null) {
            doClasszoneMsgDetail(intent.getStringExtra("msgId"));
        } else {
            initValue(msg, unit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cz_detail_back_btn:
                onBackPressed();
                break;
            case R.id.classzone_detail_comments_tv:
                replyMsg();
                break;
            default:
                break;
        }
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper. what 0 sends
     * the comment text in the bundle key "content", 1 hides the keyboard after the comment dialog
     * closes, and 2 shows it again when leaving the emoticon panel.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String content = msg.getData().getString("content");
                    // The text travels through the Message bundle so the send runs as a later
                    // handler step, after the dialog click has finished.
                    onSendFunation(content);
                    break;
                case 1:
                    hideKeyBoard();
                    break;
                case 2:
                    showKeyBoard();
                default:
                    break;
            }
        };
    };
    
    /**
     * Builds and shows the bottom comment dialog only when unit is present and replyPower is above
     * 0. A non-empty toName makes the hint "回复" plus that name, and an empty one gives "评论".
     */
    private void editCommentDialog(final String toName) {

        if(unit != null && unit.replyPower > 0){ //有发表评论权限
            final Dialog photoDialog=new Dialog(activity,R.style.MyDialog2);
            Window dialogWindow = photoDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.mystyle3);
            View chosePhotoView = activity.getLayoutInflater().inflate(R.layout.classzone_detail_comment_dialog,
                    null);
            final EmoticonsEditText bottomEd = (EmoticonsEditText)chosePhotoView.findViewById(R.id.detail_classzone_bottom_ed);
            final TextView number = (TextView) chosePhotoView.findViewById(R.id.detail_classzone_comment_number);
            final Button keyboardBtn = (Button)chosePhotoView.findViewById(R.id.detail_classzone_bottom_keyboard);
            final Button emoteBtn = (Button)chosePhotoView.findViewById(R.id.detail_classzone_bottom_emote);
            final TextView sendBtn = (TextView)chosePhotoView.findViewById(R.id.detail_classzone_bottom_send);
            final EmoteInputView emoteView = (EmoteInputView)chosePhotoView.findViewById(R.id.detail_classzone_bottom_emoteview);
            emoteView.setEditText(bottomEd);
            if(!TextUtils.isEmpty(toName)){
                bottomEd.setHint("回复"+toName);
            }else{
                bottomEd.setHint("评论");
            }

            // Opens the soft keyboard 100 ms later, by which time the dialog shown below is on
            // screen.
            popupInputMethodWindow();
            sendBtn.setOnClickListener( new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a network the dialog and the typed text stay as they are, so the
                    // user can retry.
                    if (!NetworkProber.isNetworkAvailable(ClasszoneDetailActivity.this)) {
                        ShowMsg.alertCommonText(ClasszoneDetailActivity.this,
                                "无法连接到网络，请检查网络连接后重试");
                        return;
                    }
                    // A post without a positive server msgId cannot be commented on. On success
                    // the text is posted as handler message 0, the field is cleared, the panels
                    // are reset, and the dialog closes.
                    if (null != msg && null != msg.msg && msg.msg.msgId > 0) {
                        Message m = new Message();
                        m.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("content", bottomEd.getText().toString());
                        m.setData(bundle);
                        handler.sendMessage(m);
                        // Clearing the text fires afterTextChanged, which disables the send button
                        // again and resets the counter to 0/200.
                        bottomEd.setText("");
                        bottomEd.setHint( "评论");
                        emoteBtn.setVisibility(View.VISIBLE);
                        keyboardBtn.setVisibility(View.GONE);
                        emoteView.setVisibility(View.GONE);
                        photoDialog.dismiss();
                    } else {
                        ShowMsg.alertCommonText(ClasszoneDetailActivity.this, "动态正在发送，不能评论");
                    }
                }
            });

            // Switches to the emoticon panel: the emote button is swapped for the keyboard button
            // and the soft input is hidden through the edit text's window token.
            emoteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emoteBtn.setVisibility(View.GONE);
                    keyboardBtn.setVisibility(View.VISIBLE);
                    emoteView.setVisibility(View.VISIBLE);
                    hideSoftInput(bottomEd.getWindowToken());
                }
            });
            // Reverses the emoticon switch and asks the handler to show the keyboard with message
            // 2.
            keyboardBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emoteBtn.setVisibility(View.VISIBLE);
                    keyboardBtn.setVisibility(View.GONE);
                    emoteView.setVisibility(View.GONE);
                    handler.obtainMessage(2).sendToTarget();
                }
            });
            // 初始状态不可点击
            sendBtn.setClickable(false);
            // Keeps the send button and the counter in step with the text length on every edit.
            bottomEd.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This local msg is the typed text and shadows the post field of the same name
                    // inside the watcher.
                    String msg = s.toString();
                    // Lengths 1 to 200 enable sending. At 0 the button is disabled; at 201 or more
                    // it is disabled and an alert appears on each further edit. The counter reads,
                    // for example, "201/200".
                    if (msg.length() > 0) { // 输入内容可发送
                        if (msg.length() <= 200) {
                            sendBtn.setClickable(true);
                            sendBtn.setBackgroundResource(R.drawable.ic_quick_notice_send_btn_press);
                        } else {
                            sendBtn.setClickable(false);
                            sendBtn.setBackgroundResource(R.drawable.ic_quick_notice_send_btn_normal);
                            ShowMsg.alertCommonText(ClasszoneDetailActivity.this, "评论不能超过200字");
                        }

                    } else {
                        sendBtn.setClickable(false);
                        sendBtn.setBackgroundResource(R.drawable.ic_quick_notice_send_btn_normal);
                    }
                    number.setText(msg.length() + "/" + "200");
                }
            });
            // Every dismissal, by send or by touching outside, asks the handler to hide the
            // keyboard with message 1.
            photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.obtainMessage(1).sendToTarget();
                }
            });
            photoDialog.setContentView(chosePhotoView);
            photoDialog.setCanceledOnTouchOutside(true);
            // The width is set after show, stretching the dialog window to the full display width.
            photoDialog.show();
            // 获取屏幕尺寸
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams w = photoDialog.getWindow().getAttributes();
            w.width = display.getWidth();
            photoDialog.getWindow().setAttributes(w);
        }else{
            // Reached when unit is null or replyPower is 0 or below.
            alertCommonText("因权限限制，无法发表评论");
        }
    }

    /**
     * Both parameters shadow the fields, and the listeners below capture the parameters. Both
     * callers pass the current msg field, so the two refer to the same post.
     */
    private void initValue(final ClasszoneMessage msg, final YBT_UnitListResponse.UnitList_Unit unit) {
        // 创建人姓名，头像，时间
        nameTv.setText(msg.msg.personName);
        // jxlxUserType 0 gets one name color and any other value gets the second.
        if (msg.msg.jxlxUserType == 0) {
            nameTv.setTextColor(Color.parseColor("#ff9900"));
        }else{
            nameTv.setTextColor(Color.parseColor("#4f977b"));
        }
        
        // The avatar URL is derived from the creator's id, with the face drawable used both while
        // loading and on error.
        headerIv.setImageUrl(
                ImageUtil.headerPicByUserId(String.valueOf(msg.msg.creatorId)), R.drawable.face,
                R.drawable.face);

        // isClassTeacher equal to 1 shows the master icon; any other value hides it.
        if (msg.isClassTeacher == 1) {
            classzone_master_icon.setVisibility(View.VISIBLE);
        } else {
            classzone_master_icon.setVisibility(View.GONE);
        }
        // An empty createdate shows a blank time; otherwise TimeUtil formats the string together
        // with its parsed timestamp.
        String sendTime = msg.msg.createdate;
        timeTv.setText(TextUtils.isEmpty(sendTime) ? "" : TimeUtil.messageMainShowDate(sendTime,
                TimeUtil.StringToTimestamp(sendTime)));

        // arrow按钮
        arrowBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //根据权限显示删除
                if(isShowDelete != 2){
                    if (null != unit && (unit.msgPower == 2 || unit.msgPower == 3 || String.valueOf(msg.msg.creatorId).equals(
                            UserMethod.getLoginUser().account_id))) {// 显示删除
                        isShowDelete = 0;
                    } else {// 隐藏删除
                        isShowDelete = 1;
                    }
                }

                // The popup is anchored to arrowBtn. Complain opens ClasszoneComplainActivity with
                // the post's qid and msgId, and delete first asks for confirmation.
                DeleteAndComplainView view = new DeleteAndComplainView();
                view.show(ClasszoneDetailActivity.this, arrowBtn, isShowDelete, new DeleteAndComplainCallBack() {
                    @Override
                    public void onComplain() {
                        // 举报
                        Intent intent = new Intent(activity,
                                ClasszoneComplainActivity.class);
                        intent.putExtra("quanId", msg.qid);
                        intent.putExtra("msgId", msg.msgId);
                        startActivity(intent);
                    }

                    @Override
                    public void onDelete() {
                        // 删除动态
                        showDelClasszoneMsgDialog(msg.msgId, 0);
                    }
                });
            }
        });

        // An empty text hides the content layout and both text views; contentFullTv is never made
        // visible in this method.
        if (TextUtils.isEmpty(msg.msg.content)) {
            contentLayout.setVisibility(View.GONE);
            contentFullTv.setVisibility(View.GONE);
            contentTv.setVisibility(View.GONE);
        } else{
            contentLayout.setVisibility(View.VISIBLE);
            contentTv.setText(msg.msg.content);
            contentTv.setVisibility(View.VISIBLE);
        }

        // The image list is shown only when files is non-null and non-empty; taps on it go to
        // lookBigPic by index.
        List<FileBean> imagePathList = msg.msg.files;

        if (null != imagePathList && imagePathList.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            final ClasszoneDetailImageAdapter adapter = new ClasszoneDetailImageAdapter(
                    getApplicationContext(), imagePathList);

            nineGridlayout.setAdapter(adapter);
        }else{
            imageLayout.setVisibility(View.GONE);
        }

        // For "video" posts the layout is shown even when msgVideo is null, but then it gets no
        // thumbnail and no click handlers.
        if ("video".equals(msg.msg.MsgType)) {
            final ClasszoneMsgVideo msgVideo = msg.msg.msgVideo;
            videoViewLayout.setVisibility(View.VISIBLE);
            if (msgVideo != null) {
                // Url为本地路径时直接从本地文件取缩略图
                if (msgVideo.FileUrl.contains("storage/")
                        || msgVideo.FileUrl.contains("sdcard/")
                        || msgVideo.FileUrl.contains("mnt/")) {
                    videoThumbIv.setImageBitmap(getVideoThumbnail(msgVideo.FileUrl));
                } else {
                    videoThumbIv
                            .setImageUrl(ImageUtil.fileIdVideoThumbToPath(msgVideo.FileId));
                }
                // Both the play button and the whole video area open YbtVideoPlayActivity with a
                // FileBean built from FileId, so playback uses the server path even when the
                // thumbnail came from a local file.
                videoPlayBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,
                                YbtVideoPlayActivity.class);
                        FileBean bean = new FileBean();
                        bean.setFileId(msgVideo.FileId);
                        bean.setFileUrl(ImageUtil.fileIdToPath(msgVideo.FileId));
                        bean.setVideoMD5(msgVideo.videoMD5);
                        intent.putExtra("filebean", bean);
                        activity.startActivity(intent);
                    }
                });

                videoViewLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,
                                YbtVideoPlayActivity.class);
                        FileBean bean = new FileBean();
                        bean.setFileId(msgVideo.FileId);
                        bean.setFileUrl(ImageUtil.fileIdToPath(msgVideo.FileId));
                        bean.setVideoMD5(msgVideo.videoMD5);
                        intent.putExtra("filebean", bean);
                        activity.startActivity(intent);
                    }
                });
            }
        }else{
            videoViewLayout.setVisibility(View.GONE);
        }

        /**
         * 动态分享链接
         */
        if ("shareurl".equals(msg.msg.MsgType)) {
            shareLayout.setVisibility(View.VISIBLE);
            shareTtileTv.setText(msg.msg.shares.get(0).Title);
            if (!TextUtils.isEmpty(msg.msg.shares.get(0).PicUrl)) {
                shareIv.setImageUrl(msg.msg.shares.get(0).PicUrl);
            } else {
                shareIv.setImageResource(R.drawable.ic_null_url_link);
            }
            shareLayout.setOnClickListener( new OnClickListener() {

                @Override
                public void onClick(View v) {

                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
                    PushXmlHandler.ItemStruct item = new PushXmlHandler.ItemStruct();
                    // The share Url is parsed to read its query. With no "dataId" the item opens
                    // FirstParentsNewsInfoActivity; the fields are copied one by one into a
                    // PushXmlHandler.ItemStruct, which is also sent as JSON content of a
                    // TRANSMITFIRSTPARENTS chat bean.
                    Uri uri = Uri.parse(itemStruct.Url);
                    String dataId = uri.getQueryParameter("dataId");
                    if (TextUtils.isEmpty(dataId)) {
                        // 跳转家园动态详情
                        Intent intent = new Intent();
                        intent.setClass(activity, FirstParentsNewsInfoActivity.class);
                        item.ArticleId = itemStruct.ArticleId;
                        item.Description = itemStruct.Description;
                        item.FromMpId = itemStruct.FromMpId;
                        item.FromUserName = itemStruct.FromUserName;
                        item.PicUrl = itemStruct.PicUrl;
                        item.sourceType = itemStruct.sourceType;
                        item.Title = itemStruct.Title;
                        item.Url = itemStruct.Url;
                        intent.putExtra("dataj",item);
                        ChatMessageBean bean = new ChatMessageBean();
                        bean.setName(msg.msg.personName);
                        bean.setMessageId(String.valueOf(msg.msg.creatorId));
                        bean.setContentType(
                                ChatMessageBean.CONTENT_TYPE.TRANSMITFIRSTPARENTS);
                        bean.setTransmitContent(new Gson().toJson(item));
                        bean.setContent(new Gson().toJson(item));
                        intent.putExtra("transmitdata", bean);
                        startActivity(intent);
                    } else {
                        // With a dataId, linkType picks the target: "7" opens
                        // StorySeriesInfoActivity with "id", "8" opens StoryTopicDetailActivity
                        // with a topic made of dataId and the share Title, "6" requests the story
                        // and plays it in handleStoryDetail, and "12" routes to the form screen.
                        // Any other linkType does nothing.
                        String linkType = uri.getQueryParameter("linkType");
                        if ("7".equals(linkType)) {
                            // 跳转专题详情
                            Intent intent = new Intent(activity,
                                    StorySeriesInfoActivity.class);
                            intent.putExtra("id", dataId);
                            ClasszoneDetailActivity.this.startActivity(intent);
                        } else if ("8".equals(linkType)) {
                            // 跳转专题详情话题
                            Intent intent = new Intent(activity,
                                    StoryTopicDetailActivity.class);
                            StoryTopic topic = new StoryTopic();
                            topic.setId(dataId);
                            topic.setName(itemStruct.Title);
                            intent.putExtra("bean", topic);
                            ClasszoneDetailActivity.this.startActivity(intent);
                        } else if ("6".equals(linkType)) { // 播放故事
                            doStoryInfoRequest(dataId);
                        }else if("12".equals(linkType)){  //问卷
                            // Integer.parseInt requires dataId to be a decimal integer here, for
                            // example "35" gives surveyId 35.
                            ARouter.getInstance()
                                    .build("/form/FormSkipActivity")
                                    .withInt("surveyId", Integer.parseInt(dataId))
                                    .navigation();
                        }
                    }
                }
            });
        }

        // Must run before the like listener is set, because that listener casts zanBtn's tag to
        // Integer, and only initZanValue sets it.
        initZanValue(msg);
        zanBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Liking is optimistic: an approval with the current account id and name but no
                // zanId is added, and the icon flips before the request. handleClasszoneMsgZan
                // stores the server zanId; failure paths call removePendingZan.
                if (null != msg.msg && msg.msg.msgId > 0) {
                    int zanState = (Integer) zanBtn.getTag();
                    if (zanState == 0) { // 未赞
                        if (null == msg.zans) {
                            msg.zans = new ArrayList<ClasszoneMsgApproval>();
                        }
                        ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
                        approval.msgId = msg.msg.msgId;
                        approval.qId = msg.msg.qId;
                        approval.creatorId = SharePrefUtil
                                .getShareIntData("classzone_ybtAccountId");
                        approval.personName = SharePrefUtil
                                .getShareStringData("classzone_personName");
                        msg.zans.add(approval);
                        zanBtn.setTag(1);
                        zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
                        doClasszoneMsgZan(msg.msg.msgId, 0);
                    } else { // 已赞，取消赞
                        // A cancel needs a positive zanId for the current account. An entry still
                        // at zanId 0, or none at all (-1), shows "无法取消赞" and leaves the state
                        // unchanged.
                        int zanId = cancelZanId(msg.zans);
                        if (zanId <= 0) {
                            ShowMsg.alertCommonText(activity, "无法取消赞");
                            return;
                        }
                        zanBtn.setTag(0);
                        zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
                        // The icon flips at once, but the entry stays in msg.zans until
                        // handleClasszoneMsgZanCancel removes the one whose zanId matches the
                        // server reply, so a failed cancel can restore the icon from the list.
                        doClasszoneMsgCancelZan(msg.msgId, zanId, 0);
                    }
                } else {
                    ShowMsg.alertCommonText(ClasszoneDetailActivity.this, "动态正在发送，不能点赞");
                }

            }
        });

        // Built last, once the header views are bound, so the tab counts reflect the zans and
        // replies just shown.
        initPagerValue();
    }

    /**
     * Tag 1 means the current account has liked the post and tag 0 means it has not; the like
     * click handler branches on this tag.
     */
    private void initZanValue(ClasszoneMessage msg) {//判断是否有赞
        // 刷新赞
        if (true == isApproved(msg)) {
            zanBtn.setTag(1);
            zanBtn.setImageResource(R.drawable.classzone_icon_approve_yes);
        } else {
            zanBtn.setTag(0);
            zanBtn.setImageResource(R.drawable.classzone_icon_approve_no);
        }
    }

    /**
     * Casts each view by its layout id; these fields are used by every later method.
     */
    private void initView() {
        backBtn = (Button) findViewById(R.id.cz_detail_back_btn);
        headerIv = (CircleImageView) findViewById(R.id.detailclasszone_head_iv);
        nameTv = (TextView) findViewById(R.id.detailclasszone_name_tv);
        arrowBtn = (ImageButton) findViewById(R.id.detailclasszone_down_arrow);
        contentLayout = (LinearLayout) findViewById(R.id.detailclasszone_content_layout);
        contentTv = (TextView)findViewById(R.id.detailclasszone_content_tv);
        contentFullTv = (TextView) findViewById(R.id.detailclasszone_content_full);
        shareLayout = (RelativeLayout) findViewById(R.id.detailclasszone_share_layout);
        shareIv = (LoadImageView) findViewById(R.id.share_image);
        shareTtileTv = (TextView) findViewById(R.id.share_title);
        imageLayout = (RelativeLayout) findViewById(R.id.classzone_detail_image_view);
        nineGridlayout = (ListViewPlus) findViewById(R.id.classzone_detail_image_layout);
        videoViewLayout = (FrameLayout) findViewById(R.id.detailclasszone_video_view_layout);
        videoThumbIv = (LoadImageView) findViewById(R.id.detailclasszone_video_thumb_iv);
        videoPlayBtn = (Button) findViewById(R.id.detailclasszone_video_play_btn);

        bottomLayout = (LinearLayout) findViewById(R.id.detail_classzone_bottom_layout);
        timeTv = (TextView) findViewById(R.id.classzone_detail_datetime_tv);
        
        zanBtn = (ImageButton) findViewById(R.id.detail_classzone_zan_btn);
        commentTv = (TextView) findViewById(R.id.classzone_detail_comments_tv);
        classzone_master_icon = (ImageView) findViewById(R.id.detailclasszone_master_icon);

        tabLayout = (TabLayout) findViewById(R.id.classzone_detail_pager_tab);
        pager = (AutoHeightViewPager) findViewById(R.id.classzone_detail_pager);
    }

    /**
     * Whitespace-only text is rejected: "   " trims to "" and shows the alert. Otherwise the
     * comment goes out with the current parentId, and the reply target is reset so the next
     * comment is top-level.
     */
    private void onSendFunation(String content) {
        if (TextUtils.isEmpty(content.trim())) {
            alertCommonText("评论内容不能为空");
            return;
        }
        doClasszoneMsgAddComment(msg.msgId, parentId, content, 0);
        parentId = 0;
        toPersonName = "";
    }

    /**
     * Ignores a replyId of 0 or below, or an empty name. The dialog opens before parentId is set,
     * which is still in time because sending needs a later tap.
     */
    private void replyComment(int replyId, String _toPersonName) {
        if (replyId > 0 && !TextUtils.isEmpty(_toPersonName)) {
            editCommentDialog(_toPersonName);
            parentId = replyId;
            toPersonName = _toPersonName;
        }
    }

    /**
     * 评论主要内容
     */
    private void replyMsg() {
        // Clears any earlier reply target so the comment is addressed to the post itself.
        parentId = 0;
        toPersonName = "";
        editCommentDialog("");

    }

    /**
     * Rebuilds commentLayout with one row per reply; replies must be non-null. For personName "A",
     * toPersonName "B" and content "hi" the row reads "A回复B: hi", with A and B in the name style;
     * without a target it reads "A: hi".
     */
    private void commentToLayout(Context context,
                                 List<ClasszoneMsgCommentary> replies, LinearLayout commentLayout) {
        commentLayout.removeAllViews();
        for (int i = 0; i < replies.size(); i++) {
            final ClasszoneMsgCommentary commentary = replies.get(i);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.layout_classzone_comment_item, null);
            final EmoticonsTextView widget_btv = (EmoticonsTextView) view.findViewById(R.id.widget_emoticonsTextView);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString name = new SpannableString(commentary.personName);
            name.setSpan(new TextAppearanceSpan(context,
                    R.style.classzone_comment_name), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(name);
            if (!TextUtils.isEmpty(commentary.toPersonName)) {
                stringBuilder.append("回复");
                SpannableString toName = new SpannableString(commentary.toPersonName);
                toName.setSpan(new TextAppearanceSpan(context,
                        R.style.classzone_comment_name), 0, toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(toName);
            }
            stringBuilder.append(": " + commentary.content);
            widget_btv.setText(stringBuilder);
            // A tap on a comment by the current account opens the copy/delete dialog; a tap on
            // anyone else's opens a reply to that person.
            view.setOnClickListener( new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (commentary.creatorId == SharePrefUtil
                            .getShareIntData("classzone_ybtAccountId")) {
                        showDelClasszoneCommentDialog(commentary, 0);
                    } else {
                        replyComment(commentary.replyId, commentary.personName);
                    }
                }
            });
            commentLayout.addView(view);
        }
    }

    /**
     * True when any approval's creatorId equals the account id stored under
     * "classzone_ybtAccountId"; a null list gives false.
     */
    private boolean isApproved(ClasszoneMessage msg) {// 判断是否有赞
        boolean isApproved = false;
        if (null == msg.zans) {
            return false;
        } else {
            for (ClasszoneMsgApproval classzoneMsgApproval : msg.zans) {
                if (classzoneMsgApproval.creatorId == SharePrefUtil
                        .getShareIntData("classzone_ybtAccountId")) {
                    isApproved = true;
                    break;
                }
            }
        }
        return isApproved;
    }

    /**
     * Returns the zanId of the first approval made by the current account, or -1 when there is
     * none; zans must be non-null.
     */
    private int cancelZanId(List<ClasszoneMsgApproval> zans) {
        int cancelZanid = -1;
        for (ClasszoneMsgApproval classzoneMsgApproval : zans) {
            if (classzoneMsgApproval.creatorId == SharePrefUtil
                    .getShareIntData("classzone_ybtAccountId")) {
                cancelZanid = classzoneMsgApproval.zanId;
                break;
            }
        }
        return cancelZanid;
    }

    /**
     * Drops the current account's optimistic like, the one still without a server zanId, and
     * rebuilds the pager and the like button from the list.
     */
    private void removePendingZan() {
        // Removes at most one entry, the first with zanId 0 made by the current account, then
        // redraws the tabs and the button; a null msg or list does nothing.
        if (null != msg && null != msg.zans) {
            for (ClasszoneMsgApproval zan : msg.zans) {
                if (0 == zan.zanId && zan.creatorId == SharePrefUtil
                        .getShareIntData("classzone_ybtAccountId")) {
                    msg.zans.remove(zan);
                    break;
                }
            }
            initPagerValue();
            initZanValue(msg);
        }
    }

    /**
     * Reads the frame at 1 ms, which is 1000 microseconds. An IllegalArgumentException from
     * setDataSource gives null, so the thumbnail view gets no bitmap. The retriever is released in
     * finally either way.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // ---------------------------------- 以下提交到服务器方法
    // -----------------------------------

    private void doClasszoneMsgZan(int msgId, int position) {
        // Every do* method posts a request tagged with its code through SendRequets. The position
        // argument travels in the request, and the handlers only act when the response's position
        // is above -1; callers here pass 0.
        int requestCode = REQUEST_MSG_ZAN;
        YBT_ClasszoneMsgApproveNewRequest request = new YBT_ClasszoneMsgApproveNewRequest(
                requestCode, msgId, position);
        String params = "post";
        SendRequets(request, params, false);
    }

    private void doClasszoneMsgCancelZan(int msgId, int zanId, int position) {
        int requestCode = REQUEST_MSG_CANCEL_ZAN;
        YBT_ClasszoneMsgApproveCancelNewRequest request = new YBT_ClasszoneMsgApproveCancelNewRequest(
                requestCode, msgId, zanId, position);
        String params = "post";
        SendRequets(request, params, false);

    }

    private void doClasszoneMsgAddComment(int msgId, int replyId,
            String content, int position) {

        // While a comment request is in flight this flag is false, and the call sends nothing.
        if (addComment) {
            int requestCode = REQUEST_MSG_ADD_COMMENT;
            YBT_ClasszoneMsgCommentAddNewRequest request = new YBT_ClasszoneMsgCommentAddNewRequest(
                    requestCode, msgId, replyId, content, position);
            String params = "post";
            SendRequets(request, params, false);
        }
    }

    private void doClasszoneMsgDeleteComment(int msgId, int zanId, int position) {
        int requestCode = REQUEST_MSG_DELETE_COMMENT;
        YBT_ClasszoneMsgCommentaryDelNewRequest request = new YBT_ClasszoneMsgCommentaryDelNewRequest(
                requestCode, msgId, zanId, position);
        String params = "post";
        SendRequets(request, params, false);
    }

    /**
     * Fetches the single comment just created so handleClasszoneMsgGetComment can append it.
     */
    private void doGetClasszoneMsgCommentByReplyId(int msgId, int replyId,
            int position) {
        int requestCode = REQUEST_MSG_GET_COMMENT;
        YBT_ClasszoneMsgCommentaryGetNewRequest request = new YBT_ClasszoneMsgCommentaryGetNewRequest(
                requestCode, msgId, replyId, position);
        String params = "post";
        SendRequets(request, params, false);
    }

    private void doDeleteClasszoneMsg(int msgId, int position) {
        // Managers use a separate request and request code; both success handlers finish with the
        // same result intent.
        if (isSchManager) {
            int requestCode = REQUEST_MSG_DELETE_IS_MANAGER;
            YBT_ManagerCzMsgDelRequest request = new YBT_ManagerCzMsgDelRequest(
                    requestCode, msgId, position);
            String params = "post";
            SendRequets(request, params, false);
        } else {
            int requestCode = REQUEST_MSG_DELETE;
            YBT_ClasszoneMsgDelNewRequest request = new YBT_ClasszoneMsgDelNewRequest(requestCode,
                    msgId, position);
            String params = "post";
            SendRequets(request, params, false);
        }

    }

    /**
     * 获取动态详情
     * @param msgId
     */
    private void doClasszoneMsgDetail(String msgId) {
        // Its result is handled by handleClasszoneMsgDetail, and onStartResult shows a loading
        // dialog for it.
        int requestCode = REQUEST_MSG_DETAIL;
        YBT_ClasszoneMsgDetailRequest request = new YBT_ClasszoneMsgDetailRequest(
                requestCode, msgId);
        String params = "post";
        SendRequets(request, params, false);
    }

    private void doStoryInfoRequest(String storyId) {
        int requestCode = REQUEST_STORY_INFO;
        // Carries only the story id; the result is played in handleStoryDetail.
        YBT_StoryInfoRequest request = new YBT_StoryInfoRequest(requestCode);
        request.setStoryId(storyId);
        SendRequets(request, "post", false);
    }

    // ---------------------------------- 以下请求返回执行的方法
    // -----------------------------------
    private void handleClasszoneDeleteMsg(HttpResultBase response) {//删除班级空间动态
        YBT_ClasszoneMsgDelNewResponse deleteResponse = (YBT_ClasszoneMsgDelNewResponse) response;
        // On success the caller gets RESULT_OK with position and isDelete true and the screen
        // closes; unlike onBackPressed, no classzoneBean is sent.
        if (1 == deleteResponse.datas.resultCode) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("isDelete", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            alertCommonText(deleteResponse.datas.resultMsg);
        }
    }

    private void handleClasszoneDeleteMsg_manager(HttpResultBase response) {//管理员删除动态
        YBT_ManagerCzMsgDelResponse deleteResponse = (YBT_ManagerCzMsgDelResponse) response;
        // Same result intent as the non-manager delete, so the caller cannot tell the two apart.
        if (1 == deleteResponse.datas.resultCode) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("isDelete", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            alertCommonText(deleteResponse.datas.resultMsg);
        }
    }

    private void handleStoryDetail(HttpResultBase response) {
        YBT_StoryInfoResult result = (YBT_StoryInfoResult) response;
        // The returned story is wrapped in a one-item list and played from that item.
        if (1 == result.datas.resultCode) {
            List<AllStory> storys = new ArrayList<AllStory>();
            storys.add(result.datas.data);
            StoryUtil.playStroy(activity, storys, storys.get(0));
        } else {
            alertCommonText(result.datas.resultMsg);
        }
    }

    private void handleClasszoneMsgZan(HttpResultBase response) {//点赞
        YBT_ClasszoneMsgApproveNewResponse zanResponse = (YBT_ClasszoneMsgApproveNewResponse) response;
        if (1 == zanResponse.datas.resultCode) {
            // 重新加载点赞数据(这里改为客户端，直接删除添加数据)
            if (zanResponse.datas.position > -1) {
                ClasszoneMsgApproval approval = new ClasszoneMsgApproval();

                approval.zanId = zanResponse.datas.data.zanId;
                approval.msgId = msg.msg.msgId;
                approval.qId = msg.msg.qId;
                approval.creatorId = SharePrefUtil
                        .getShareIntData("classzone_ybtAccountId");
                approval.personName = SharePrefUtil
                        .getShareStringData("classzone_personName");
                if(null == this.msg.zans){
                    msg.zans = new ArrayList<>();
                }
                msg.zans.remove(approval);
                msg.zans.add(approval);
            }
            initPagerValue();
            // 刷新赞
            initZanValue(msg);

        } else {
            // A failed server result undoes the optimistic like before the error text is shown.
            removePendingZan();
            alertCommonText(zanResponse.datas.resultMsg);
        }
    }

    private void handleClasszoneMsgZanCancel(HttpResultBase response) {//取消点赞
        YBT_ClasszoneMsgApproveCancelNewResponse cancelZanResponse = (YBT_ClasszoneMsgApproveCancelNewResponse) response;
        if (1 == cancelZanResponse.datas.resultCode) {
            // 重新加载点赞数据
            for (ClasszoneMsgApproval approval : msg.zans) {
                if (approval.zanId == cancelZanResponse.datas.zanId) {
                    msg.zans.remove(approval);
                    break;
                }
            }
            initPagerValue();
            // 刷新赞
            initZanValue(msg);
        } else {
            initZanValue(msg);
            alertCommonText(cancelZanResponse.datas.resultMsg);
        }
    }

    /**
     * A successful add does not append anything itself. It fetches the new comment by the returned
     * replyId, and handleClasszoneMsgGetComment appends it. A failed result shows the server's
     * message.
     */
    private void handleClasszoneMsgAddComment(HttpResultBase response) {//评论

        YBT_ClasszoneMsgCommentAddNewResponse commentAddResponse = (YBT_ClasszoneMsgCommentAddNewResponse) response;
        if (1 == commentAddResponse.datas.resultCode) {
            // 重新加载评论数据
            doGetClasszoneMsgCommentByReplyId(commentAddResponse.datas.msgId,
                    commentAddResponse.datas.data.replyId,
                    commentAddResponse.datas.position);
        } else {
            alertCommonText(commentAddResponse.datas.resultMsg);
        }
    }

    private void handleClasszoneMsgGetComment(HttpResultBase response) { //获取评论数据

        YBT_ClasszoneMsgCommentaryGetNewResponse commentGetResponse = (YBT_ClasszoneMsgCommentaryGetNewResponse) response;
        // The fetched comment is appended at the end of replies; a failed result or a position of
        // -1 is ignored without notice.
        if (1 == commentGetResponse.datas.resultCode
                && commentGetResponse.datas.position > -1) {
            if (null == msg.replies) {
                msg.replies = new ArrayList<ClasszoneMsgCommentary>();
            }
            msg.replies.add(commentGetResponse.datas.data);
            initPagerValue();
        }
    }

    private void handleClasszoneMsgDeleteComment(HttpResultBase response) { //删除评论

        YBT_ClasszoneMsgCommentaryDelNewResponse commentDeleteResponse = (YBT_ClasszoneMsgCommentaryDelNewResponse) response;
        if (1 == commentDeleteResponse.datas.resultCode
                && commentDeleteResponse.datas.position > -1) {
            if (null != msg) {
                // The deleted comment is matched by replyId and removed; msg.replies must be
                // non-null whenever msg is.
                for (ClasszoneMsgCommentary item : msg.replies) {
                    if (item.replyId == commentDeleteResponse.datas.replyId) {
                        msg.replies.remove(item);
                        break;
                    }
                }
                initPagerValue();
            }
        }
    }

    /**
     * 收藏
     * @param response
     */
    private void handleClasszoneAddFavor(HttpResultBase response) {
        YBT_SendFavorResult result = (YBT_SendFavorResult) response;
        // The favor result reports through messageresult rather than datas, unlike the other
        // responses here.
        if (1 == result.messageresult.resultCode) {
            alertSucccessText("收藏成功");
        } else {
            alertFailText(result.messageresult.resultMsg);
        }
    }

    private void handleClasszoneMsgDetail(HttpResultBase response){ //动态详情
        YBT_ClasszoneMsgDetailResponse detailResponse = (YBT_ClasszoneMsgDetailResponse) response;
        if (1 == detailResponse.datas.resultCode) {
            // Replaces the post field, passes it through XmlUtil.parseClasszoneMessage, then binds
            // it with the unit from the intent, which may be null.
            msg = detailResponse.datas.data;
            XmlUtil.parseClasszoneMessage(msg);
            initValue(msg, unit);
        }else{
            alertToastText("详情加载失败!");
        }
    }

    // ---------------------------------- 以下是方法回调 接口
    // -----------------------------------

    @Override
    public void onSuccessResult(HttpResultBase response) {
        // Dispatches by the code the request was sent with; any code without a case here is
        // ignored.
        switch (response.getCallid()) {
            case REQUEST_MSG_DELETE_IS_MANAGER:// 管理员动态删除
                handleClasszoneDeleteMsg_manager(response);
                break;
            case REQUEST_MSG_DELETE:// 动态删除
                handleClasszoneDeleteMsg(response);
                break;
            case REQUEST_MSG_ZAN:// 赞
                handleClasszoneMsgZan(response);
                break;
            case REQUEST_MSG_CANCEL_ZAN:// 取消赞
                handleClasszoneMsgZanCancel(response);
                break;
            case REQUEST_MSG_ADD_COMMENT:// 评论
                handleClasszoneMsgAddComment(response);
                break;
            case REQUEST_MSG_GET_COMMENT:// 获取评论数据
                handleClasszoneMsgGetComment(response);
                break;
            case REQUEST_MSG_DELETE_COMMENT:// 删除评论
                handleClasszoneMsgDeleteComment(response);
                break;
            case REQUEST_ADD_FAVOR:
                handleClasszoneAddFavor(response);
                break;
            case REQUEST_MSG_DETAIL:
                handleClasszoneMsgDetail(response);
                break;
            case REQUEST_STORY_INFO:
                handleStoryDetail(response);
                break;
            default:
                break;
        }
    }

    /**
     * Message delete, like cancel and comment report their failure, and like failures restore the
     * like state. The loading dialog is dismissed for every failure.
     */
    @Override
    public void onFailResult(HttpResultBase response) {
        switch (response.getCallid()) {
            // The manager delete, comment fetch and comment delete codes fall to default and only
            // dismiss the loading dialog.
            case REQUEST_MSG_DELETE:// 动态删除
                alertCommonText("班级动态删除失败");
                break;
            case REQUEST_MSG_ZAN:// 赞
                removePendingZan();
                break;
            case REQUEST_MSG_CANCEL_ZAN:// 取消赞
                if (null != msg) {
                    initZanValue(msg);
                }
                alertCommonText("取消赞失败");
                break;
            case REQUEST_MSG_ADD_COMMENT:// 评论
                alertCommonText("评论失败");
                break;
            default:
                break;
        }

        DismissLoadDialog();
    }

    @Override
    public void onStartResult(int taskId, Object result) {
        // Only the detail and story requests show a loading dialog; the add-comment start closes
        // the send gate.
        switch (taskId) {
            case REQUEST_MSG_DETAIL: {
                showLoadDialog("");
                break;
            }
            case REQUEST_MSG_ADD_COMMENT:
                addComment = false;
                break;
            case REQUEST_STORY_INFO:
                showLoadDialog("加载中...");
                break;
            default:
                break;
        }
    }

    @Override
    public void onStopResult(int taskId, Object result) {
        // Dismisses the loading dialog for every task, including ones that never showed it, and
        // reopens the comment gate when an add-comment request ends.
        DismissLoadDialog();
        switch (taskId) {
            case REQUEST_MSG_ADD_COMMENT:
                addComment = true;
                break;
            default:
                break;
        }
    }

    /**
     * Offers copy and delete for the user's own comment. Above HONEYCOMB the content
     * ClipboardManager is used and otherwise the older text one; both receive the comment text.
     */
    private void showDelClasszoneCommentDialog(
            final ClasszoneMsgCommentary commentary, final int position) {
        final ClasszoneCommentDialog dialog = new ClasszoneCommentDialog(activity,
                R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.widget_classzone_comment_copy:
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager clipboard = (ClipboardManager)
                                    getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(commentary.content);
                        } else {
                            android.text.ClipboardManager copy = (android.text.ClipboardManager)
                                    getSystemService(Context.CLIPBOARD_SERVICE);
                            copy.setText(commentary.content);
                        }
                        ShowMsg.alertCommonText(activity, "已复制到黏贴板");
                        dialog.dismiss();
                        break;
                    case R.id.widget_classzone_comment_delete:
                        // Deletes by the comment's msgId and replyId; the local list changes only
                        // in handleClasszoneMsgDeleteComment after a success.
                        doClasszoneMsgDeleteComment(commentary.msgId, commentary.replyId, position);
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Cancel only closes the dialog. Confirm deletes using the id of the post field msg, not the
     * msgId argument, and always with position 0.
     */
    private void showDelClasszoneMsgDialog(final int msgId, final int position) {
        final NewNormalDialog dialog = new NewNormalDialog(activity,
                R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switch (arg0.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // 点击删除
                        doDeleteClasszoneMsg(msg.msg.msgId, 0);
                        dialog.dismiss();
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The 100 ms delay lets the dialog window appear before the keyboard is requested.
     */
    public void popupInputMethodWindow() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard();
            }
        }, 100);
    }
    private void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so it hides a keyboard that is already
        // showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Returns false when no view has focus, because getCurrentFocus then returns null and the
     * NullPointerException is caught.
     */
    private boolean hideKeyBoard(){
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return  true;
        }catch (NullPointerException e){
            return  false;
        }
    }
    /**
     * 关闭软键盘
     * @param windowToken
     */
    private void hideSoftInput(IBinder windowToken) {
        // A null token, as from a detached view, is skipped.
        if(windowToken != null){
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(windowToken,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        // 处理：有评论，或有赞，或删除了动态的情况
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("classzoneBean", msg);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    private void lookBigPic(int index) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The cast requires files to be an ArrayList at run time; the creator id is passed as a
        // string.
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) msg.msg.files);
        intent.putExtra(ImagePreviewActivity.POSITION, index);
        intent.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(msg.msg.creatorId));

        startActivity(intent);
    }

    /**
     * 老师的菜单多出转发到公告
     */
    private void intBrowserMenu() {
        // Teachers get four entries, others three. split drops trailing empty strings, so
        // "101,102,103,104," yields four ids and four labels, kept aligned by index.
        if (PowerUtil.isTeacher()) {
            itemIds = "101,102,103,104,"
                    .split(",");
            itemLabels = "转发到聊天,转发到公告,收藏,保存到手机,"
                    .split(",");
        } else {
            itemIds = "101,103,104".split(",");
            itemLabels = "转发到聊天,收藏,保存到手机".split(",");
        }
    }

    /**
     * Acts only on posts whose state is 1. The dialog lists three fixed labels, and the click
     * handler matches the chosen label's text, so those labels and the case strings must stay
     * identical.
     */
    public void onLongImageListener(final ClasszoneMessage item,
            final int position) {
        // 仅处理正常状态的动态
        if (1 != item.state)
            return;

        // This local itemLabels shadows the field that intBrowserMenu fills.
        String[] itemLabels;

        itemLabels = "收藏,转发到聊天,转发到公告".split(",");

        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(activity,
                R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置 Window 的外观效果
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemLabels, "提示");
        dialog.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // 解析数据
                String title = (String) ((ListView) arg0).getItemAtPosition(arg2);
                switch (title) {
                    case "转发到聊天": {
                        ChatMessageBean transmitMessageBean = new ChatMessageBean();
                        transmitMessageBean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                        // Only URLs containing "/ajax" are forwarded, rebuilt from the text after
                        // the first "/ajax": "a/ajax/b" becomes "/ajax/b". Other URLs skip the
                        // forward silently.
                        if (null != item.msg.files.get(position).FileUrl
                                && item.msg.files.get(position).FileUrl.contains("/ajax")) {
                            String fileUrl =
                                    "/ajax" + item.msg.files.get(position).FileUrl.split("/ajax")[1];
                            transmitMessageBean.setContent(fileUrl);
                            transmitMessageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                            Intent intent = new Intent();
                            intent.setClass(activity, TransmitOrginalChatListActivity.class);
                            intent.putExtra("dataj", transmitMessageBean);
                            startActivity(intent);
                        }

                        break;
                    }
                    case "转发到公告": {
                        ChatMessageBean transmitMessageBean = new ChatMessageBean();
                        transmitMessageBean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                        if (null != item.msg.files.get(position).FileUrl
                                && item.msg.files.get(position).FileUrl.contains("/ajax")) {
                            String fileUrl =
                                    "/ajax" + item.msg.files.get(position).FileUrl.split("/ajax")[1];
                            transmitMessageBean.setContent(fileUrl);
                            transmitMessageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                            Intent intent = new Intent();
                            intent.setClass(activity, SendNoticeActivity.class);
                            intent.putExtra("dataj", transmitMessageBean);
                            startActivity(intent);
                        }

                        break;
                    }
                    case "收藏": {
                        String fileUrl = item.msg.files.get(position).FileUrl;
                        // The favor id is the text after the last "=": "a/ajax/f?id=42" gives
                        // "42". Without any "=", lastIndexOf returns -1 and the whole URL is used.
                        if (!TextUtils.isEmpty(fileUrl) && fileUrl.contains("/ajax")) {
                            int id = REQUEST_ADD_FAVOR;
                            String url = fileUrl.substring(fileUrl.lastIndexOf("=") + 1, fileUrl.length());
                            YBT_SendFavorRequest request = new YBT_SendFavorRequest(id, "3",
                                    url, "", "" + item.msg.creatorId, null, "1",
                                    "", null);
                            SendRequets(request, "post", false);
                        }
                        break;
                    }

                    default:
                        break;
                }

                // Closes the dialog after any choice, even when nothing was sent.
                dialog.dismiss();
            }
        });

    }

    FragmentTablayoutAdapter fragmentAdapter;

    /**
     * msg must be non-null here. The counts are the sizes of replies and zans, each 0 when its
     * list is null; for 3 replies and null zans the tabs read "评论(3)" and "点赞(0)".
     */
    private void initPagerValue() {
        int replyCount = 0; // 回复数量
        int zanCount = 0; // 点赞数量
        if ((null != msg.zans && msg.zans.size() > 0) ||
                (null != msg.replies && msg.replies.size() > 0)) {
            replyCount = null != msg.replies ? msg.replies.size() : 0;
            zanCount = null != msg.zans ? msg.zans.size() : 0;
        }

        titles.clear();
        titles.add("评论(" + replyCount + ")");
        titles.add("点赞(" + zanCount + ")");

        //点赞和评论的tablayout

        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

        pager.removeAllViewsInLayout();

        fragmentsList.clear();

        // New fragment instances are built from msg on every call, replacing the previous pair in
        // fragmentsList.
        ClasszoneDetailCommenFragment commenFragment = ClasszoneDetailCommenFragment.newInstance(msg);
        fragmentsList.add(commenFragment);

        ClasszoneDetailZanFragment zanFragment = ClasszoneDetailZanFragment.newInstance(msg);
        fragmentsList.add(zanFragment);

        // The adapter and the tab-to-pager link are set up only on the first call; later calls
        // just notify the existing adapter of the refilled lists.
        if (fragmentAdapter == null) {
            fragmentAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragmentsList, titles);
            pager.setAdapter(fragmentAdapter);
            tabLayout.setupWithViewPager(pager);//此方法就是让tablayout和ViewPager联动
            tabLayout.setTabsFromPagerAdapter(fragmentAdapter);//给Tabs设置适配器
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClickCommentListener(int parentId, String _toPersonName) {
        replyComment(parentId, _toPersonName);
    }

    @Override
    public void deleteCommentListener(int replayId) {
        //更新列表
        if (null != msg) {
            for (ClasszoneMsgCommentary item : msg.replies) {
                if (item.replyId == replayId) {
                    msg.replies.remove(item);
                    break;
                }
            }
            initPagerValue();
        }
    }
}
