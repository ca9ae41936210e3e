/*
 * Shows the class-zone feed of one selected unit, whose qid is kept under "classzoneId", and runs
 * its like, comment, delete, share and new-post flows. Units come from the DB or a unit-list
 * request and fill unitList and map. Messages come first from the DB cache, then from a page-1
 * request, into list. initAdapterDataRefresh rebuilds entityList as header, optional placeholder,
 * offline drafts, then list, so a message row sits at 1 + offlineList.size() + its list index.
 * Request replies return by callid and carry the row position back; push broadcasts patch list
 * only while no reload is pending.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.Utils;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.push.bean.ClasszonePushBean;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneAdapter;
import cn.evrovik.teacher.ui.classzone.adapter.UnitPopupAdapter;
import cn.evrovik.teacher.ui.classzone.bean.CZHeaderInfoEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZMsgEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZNotDataEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZNotNetworkEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZOfflineMsgEntity;
import cn.evrovik.teacher.ui.classzone.bean.CZPunchinMsgEntity;
import cn.evrovik.teacher.ui.classzone.bean.ClasszonePushReceiveBean;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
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
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgListGetRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.service.CZOfflineUploadService;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.adapter.FilesGridViewAdp;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.punchin.PunchinDetailActivity;
import cn.evrovik.teacher.ui.punchin.PunchinTaskDetailActivity;
import cn.evrovik.teacher.ui.recipe.activity.RecipesActivity;
import cn.evrovik.teacher.ui.story.activity.StorySeriesInfoActivity;
import cn.evrovik.teacher.ui.story.activity.StoryTopicDetailActivity;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoResult;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.RomUtil;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.teacher.util.log.YBTLog;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.ClasszoneShareDialog;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.CircleImageView;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Receives view clicks, pull-to-refresh, load-more and the adapter's row callbacks. The four
 * on*Result overrides get each request's outcome keyed by the callid the request was built with.
 * Shared mutable state lives in list, offlineList, entityList, unitList and map, and both the view
 * callbacks and the broadcast receiver change it in place.
 */
public class ClasszoneFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ClasszoneAdapter.ClasszoneFunctionListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * RESULT_* values, plus the two private ones further down, serve as activity request codes
     * matched in onActivityResult. REQUEST_* values are callids given to request objects and
     * matched in the on*Result methods. The two groups never meet in the same switch, so a shared
     * number such as 10 or 20 causes no clash between them.
     */
    public static final int RESULT_MSG_ADD = 10;     //后续添加操作
    public static final int RESULT_SETTING = 20;     //设置
    public static final int RESULT_COVER_CHANGE = 19; //修改封面
    public static final int RESULT_DETAIL = 21;
    public static final int REQUEST_SETTING = 20;     //设置
    /**
     * Callid shared by every favourite request from the text, share, image and video long-press
     * dialogs, so one success handler and one failure text serve all four.
     */
    private static final int REQUEST_ADD_FAVOR = 16;

    /**
     * Third argument of showDelClasszoneMsgDialog: deleteClasszoneMsg passes 1 and
     * deleteOfflineClasszoneMsg passes 0.
     */
    public static final int DELETE_MSG_TYPE_1 = 1;
    public static final int DELETE_MSG_TYPE_0 = 0;
    //班级列表
    private static final int REQUEST_UNIT_LIST = 0;
    /**
     * Refresh and load-more build the same request class and differ only in callid. The callid is
     * what routes a reply to handleClasszoneMsgList, which replaces list, or to
     * handleClasszoneMsgListLoadmore, which appends to it.
     */
    private static final int REQUEST_MSG_LIST = 1;              //班级圈动态列表
    private static final int REQUEST_MSG_LIST_LOADMORE = 2;      // 班级圈动态loadmore
    private static final int REQUEST_MSG_DELETE = 10;    //班级动态删除
    public static final int REQUEST_MSG_ADD = 10;                   //班级动态新建
    private static final int REQUEST_MSG_ZAN = 11;               //赞
    private static final int REQUEST_MSG_CANCEL_ZAN = 12;        //取消赞
    private static final int REQUEST_MSG_ADD_COMMENT = 13;//添加评论
    private static final int REQUEST_MSG_DELETE_COMMENT = 14;//删除个人的评论
    private static final int REQUEST_MSG_GET_COMMENT = 15;//获取评论的详情
    private static final int REQUEST_STORY_INFO = 17; // 故事详情


    /**
     * Request codes for the album picker and the video recorder. The album result carries the
     * picked paths; the recorder result carries a videoPath extra and, when that path is empty, an
     * error extra.
     */
    public static final int RESULT_SELECT_LOCAL_PIC = 7;  //从相册选择照片
    public static final int RESULT_SELECT_RECORDER_VIDEO = 8;//录制视频
    public static final int RESULT_SELECT_RECORDER_VIDEO2 = 9;//录制视频


    /**
     * Upper bound for album selection; onSelectPic asks the picker for this many minus the real
     * images already in imgFileList.
     */
    private static final int maxImageCount = 30;//相册选择最大数量;

    /**
     * Set in onAttach by casting the host, so the fragment must sit in a TchMainActivity. initView
     * inflates the popup with it, so onAttach has to run first.
     */
    TchMainActivity activity;

    View chooseView;

    /**
     * Set at the end of onViewCreated, after initView has found every view and built the adapter,
     * and never cleared afterwards.
     */
    private boolean initState = false;

    //加载更多标识
    private boolean isLoadMore = true;

    //刷新，只要调用列表请求，都需要设置isRefresh=true;这个主要用于列表请求中
    private boolean isRefresh = true;
    /**
     * Size of a full page. After a reload, load more is enabled when list holds at least this many
     * messages; after a load-more reply, when that reply alone has at least this many.
     */
    private int pageSize = 10;

    /**
     * Shown only when the selected unit's msgPower is 1 or 3. initValue, reInitClasszone and the
     * unit-list stop handler all write its visibility.
     */
    ImageButton cameraBtn;
    //    ListView功能：
//   1）显示/隐藏底部评论框
//   2）当键盘显示时，且有评论框显示，那么选中的被评论的item需要显示的位置应该在评论框的上边，listview要滚动到那个item位置，底部空余的显示区域大于等于评论框的高
    RecyclerView mRecyclerView;
    TextView titleSelectTv;
    RelativeLayout picLayout;
    CircleImageView picIv;
    ImageView newMarkIv;//新提醒小点

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * In-memory units, filled from the DB by initValue and the cover broadcast, or from a
     * unit-list reply. Whether it is empty decides whether onRefresh asks for units only, and
     * whether setUserVisibleHint runs the full initValue.
     */
    List<YBT_UnitListResponse.UnitList_Unit> unitList;
    /**
     * Server messages of the selected unit in reply order, without header, placeholder or drafts.
     * Its first msgId goes out as maxid for a new post and its last as the load-more reference.
     */
    List<ClasszoneMessage> list;
    /**
     * Unsent drafts of the selected unit, reloaded from the DB on every initAdapterDataRefresh.
     * Their rows sit directly after the header, so draft i is adapter row i + 1.
     */
    List<ClasszoneMessage> offlineList;

    /**
     * The adapter's backing list. After initAdapterDataRefresh it holds the header at 0, a
     * placeholder only when both other lists are empty, the drafts, then one entity per list
     * entry. Every position-to-list conversion in this class depends on that order.
     */
    List<MultiItemEntity> entityList;
    /**
     * qid-to-unit lookup shared with the adapter. A later unit with the same qid replaces an
     * earlier one. It is cleared and refilled whenever unitList is replaced.
     */
    Map<Integer, YBT_UnitListResponse.UnitList_Unit> map;

    ClasszoneAdapter adapter;
    /**
     * Request codes for the task and punch-in screens. onActivityResult may refresh after the
     * first and may drop a row after the second.
     */
    private final int RESULT_TASK_DETAIL = 22;
    private final int RESULT_PUNCHIN_DETAIL = 23;
    /**
     * 班级列表更新时间
     */
    private long UNIT_UPDATE_TIME = 60 * 60 * 1000L;

    /**
     * Rebuilt on each showChooseClassPopupWindow call around the single chooseView. It is nulled
     * when the fragment is hidden or destroyed.
     */
    Solve7PopupWindow chooseWindow;
    /**
     * Lives inside chooseView, so its item listener, set once in initListener, keeps working
     * across each new popup.
     */
    ListView chooseLv;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment. It is used to delay scrolling until after the current work on that thread.
     */
    Handler mHandler = new Handler();

    /**
     * The comment bar carries its target in view tags. bottomLayout holds the parent msgId,
     * bottomEd the adapter position, sendBtn the reply id and keyboardBtn the reply name.
     * addCommentClasszoneMsg sets all four and onSendFunation reads the first three.
     */
    LinearLayout bottomLayout;
    EmoticonsEditText bottomEd;
    Button keyboardBtn;//键盘
    Button emoteBtn;//表情

    Button sendBtn;
    EmoteInputView emoteView;

    /**
     * Root of the layout. keyborad compares its root view height with the visible window frame to
     * estimate the keyboard height.
     */
    View rootView;

    /**
     * Set only by the keyborad listener, once a height gap over 200 px is seen, and never reset
     * here. After that, showCommentInput scrolls at once instead of waiting for a layout pass.
     */
    boolean isKey = false;
    int keyH = 0;
    /**
     * Unsent comment text per parent msgId, stored with a string key. hideCommentInput saves the
     * bar text under the current bottomLayout tag, addCommentClasszoneMsg restores it, and a send
     * removes it.
     */
    private Map<String, String> commentDraftMap = new HashMap<String, String>();

    Dialog photoDialog;
    /**
     * Static and replaced on every newInstance call. The share dialogs, the recipe click and the
     * image detail click use it instead of the fragment's own activity.
     */
    public static Context context;

    /**
     * Static path of the photo being taken. onCamera writes it and the camera branch of
     * onActivityResult reads it back; that branch does nothing while it is null.
     */
    public static String currentFile;

    /**
     * Single instance handed out by newInstance.
     */
    public static ClasszoneFragment classzoneFragment;

    /**
     * Images already chosen. getFileCount counts only entries whose localPath is not one of the
     * three FilesGridViewAdp flags.
     */
    public ArrayList<ClasszonePic> imgFileList = new ArrayList<ClasszonePic>();


    /**
     * Returns the same fragment on every call once it exists; each call only replaces the static
     * context.
     */
    public static ClasszoneFragment newInstance(Context context2) {
        context = context2;
        if(classzoneFragment == null){
            classzoneFragment = new ClasszoneFragment();
        }
        return classzoneFragment;
    }

    /**
     * Each view creation starts with new empty collections, so everything shown must be reloaded
     * through initView. The layout is inflated without a parent, so the root's layout_ attributes
     * are not applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        list = new ArrayList<ClasszoneMessage>();
        offlineList = new ArrayList<>();
        unitList = new ArrayList<YBT_UnitListResponse.UnitList_Unit>();
        entityList = new ArrayList<>();
        map = new HashMap<Integer, YBT_UnitListResponse.UnitList_Unit>();
        return inflater.inflate(R.layout.fragment_classzone, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. Offline uploads are reset and restarted, and the receiver is registered,
        // before initView, whose last step initValue fires the first requests and builds the
        // adapter rows. initState flips only after that.
        restOfflineUpload();
        regReceiver();
        initView(view);
        initState = true;
    }

    /**
     * Looks up the title, list and comment-bar views, then inflates the unit popup content once
     * with activity, which is why onAttach must already have run. initListener comes before
     * initTextView because the latter ends in initValue, which writes to the title and camera
     * views and sends requests.
     */
    private void initView(View view) {
        picLayout = (RelativeLayout) view.findViewById(R.id.main_classzone_title_pic_layout);
        picIv = (CircleImageView) view.findViewById(R.id.main_classzone_newthings_iv);
        newMarkIv = (ImageView) view.findViewById(R.id.main_classzone_newthings);
        titleSelectTv = (TextView) view.findViewById(R.id.main_tab_class_title);
        cameraBtn = (ImageButton) view.findViewById(R.id.main_tab_class_title_camera);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_classzone_recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_classzone_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);
        ll_popup_bg = (LinearLayout) chooseView.findViewById(R.id.ll_popup_bg);

        picLayout = (RelativeLayout) view.findViewById(R.id.main_classzone_title_pic_layout);
        picIv = (CircleImageView) view.findViewById(R.id.main_classzone_newthings_iv);
        newMarkIv = (ImageView) view.findViewById(R.id.main_tab_class_title_camera);

        bottomLayout = (LinearLayout) view.findViewById(R.id.main_classzone_bottom_layout);
        bottomEd = (EmoticonsEditText) view.findViewById(R.id.main_classzone_bottom_ed);
        keyboardBtn = (Button) view.findViewById(R.id.main_classzone_bottom_keyboard);
        emoteBtn = (Button) view.findViewById(R.id.main_classzone_bottom_emote);
        sendBtn = (Button) view.findViewById(R.id.main_classzone_bottom_send);

        emoteView = (EmoteInputView) view.findViewById(R.id.main_classzone_bottom_emoteview);
        // Emote picks are written into bottomEd, the same field that onSendFunation reads.
        emoteView.setEditText(bottomEd);

        rootView = view.findViewById(R.id.main_classzone_rootview);
        initListener();
        initTextView();
    }

    /**
     * Handles the comment bar buttons. The keyboard and emote buttons swap each other's visibility
     * and toggle between the soft keyboard and the emote panel. Send checks the network first, so
     * with no network the typed text stays in the bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_classzone_bottom_keyboard:
                emoteBtn.setVisibility(View.VISIBLE);
                keyboardBtn.setVisibility(View.GONE);
                emoteView.setVisibility(View.GONE);
                showKeyBoard();
                break;
            case R.id.main_classzone_bottom_emote:
                emoteBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.VISIBLE);
                emoteView.setVisibility(View.VISIBLE);
                hideKeyBoard(v);
                break;
            case R.id.main_classzone_bottom_send:
                if (!NetworkProber.isNetworkAvailable(getActivity())) {
                    ShowMsg.alertCommonText(getActivity(), "无法连接到网络，请检查网络连接后重试");
                    return;
                }
                onSendFunation();
                break;
            case R.id.main_classzone_null_data_btn:
                takephotoDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 点击发送按钮发起发送评论
     */
    private void onSendFunation() {
        // The three tags set by addCommentClasszoneMsg are read before initBottomInput resets them
        // to 0. Reading them afterwards would send a comment for msgId 0.
        int parentMsgId = (Integer) bottomLayout.getTag();
        int position = (Integer) bottomEd.getTag();
        int replyid = (Integer) sendBtn.getTag();

        // A comment made only of spaces is refused, but text that passes the check is sent
        // untrimmed.
        String replyContent = bottomEd.getText().toString();
        //校验输入评论内容
        if (TextUtils.isEmpty(replyContent.trim())) {
            alertCommonText("不能为空");
            return;
        }
        // The draft is dropped as soon as the request goes out. A rejected reply only shows
        // resultMsg, so the typed text is not put back.
        commentDraftMap.remove(String.valueOf(parentMsgId));
        // initBottomInput clears the text, resets all tags to 0 and closes the bar. Its
        // hideCommentInput call then stores an empty draft under key "0".
        initBottomInput();
        doClasszoneMsgAddComment(parentMsgId, replyid, replyContent, position);
    }

    /**
     * Creates the layout manager kept in llm for the scroll helpers, then the adapter over
     * entityList and map.
     */
    private void initTextView() {
        llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);

        // The adapter gets entityList and map by reference. This class therefore changes those
        // collections in place and then calls a notify method; assigning new collection objects
        // would leave the adapter on the old ones.
        adapter = new ClasszoneAdapter(getActivity(), entityList, map, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        // Child clicks. position is an index into the adapter data, which is entityList.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.item_error_del) {
                    // These two ids are handled as offline draft rows, so the item is cast to
                    // CZOfflineMsgEntity. Delete goes through the local-draft dialog keyed by
                    // tempid, not through a server request.
                    ClasszoneMessage message = ((CZOfflineMsgEntity) adapter.getItem(position)).getMessage();
                    showDelClasszoneMsgDialog(message.tempid);
                } else if (view.getId() == R.id.item_error_send) {
                    ClasszoneMessage message = ((CZOfflineMsgEntity) adapter.getItem(position)).getMessage();
                    // Retry acts only on a state above 2; the progress broadcast sets 2 while an
                    // upload runs. The state is set to 0 both in memory and in the DB before the
                    // upload service is started.
                    if (message.state > 2) {
                        message.state = 0;
                        ClasszoneDbUtil.updateClasszoneOfflineMessageState("0", message.tempid);
                        Intent intent = new Intent(getActivity(), CZOfflineUploadService.class);
                        getActivity().startService(intent);
                    }
                } else if (view.getId() == R.id.main_classzone_null_data_btn) {
                    takephotoDialog();
                } else if (view.getId() == R.id.main_classzone_null_data_iv) {
                    String tag = "";
                    Object object = view.getTag();
                    if (object != null) {
                        tag = (String) object;
                    }
                    // The placeholder image carries a string tag. "1" reloads through initValue;
                    // any other tag, or none, opens the post dialog.
                    if ("1".equals(tag)) {
                        initValue();
                    } else {
                        takephotoDialog();
                    }
                } else if (view.getId() == R.id.iv_classzone_logo) {
                    showChangeCoverDialog();
                } else if (view.getId() == R.id.punchin_btn) {
                    /*打卡*/
                    ClasszoneMessage message = ((CZPunchinMsgEntity) adapter.getItem(position)).getMessage();
                    // The punch-in button opens the task screen with dataId and title under
                    // RESULT_TASK_DETAIL, so the task screen can ask for a refresh when it
                    // returns.
                    Intent intent = new Intent(getActivity(), PunchinTaskDetailActivity.class);
                    intent.putExtra("clockId", message.dataId);
                    intent.putExtra("clockName", message.title);
                    startActivityForResult(intent, RESULT_TASK_DETAIL);
                }
            }
        });
        // Row clicks resolve a message only from punch-in and normal message rows. Header,
        // placeholder and draft rows do nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClasszoneMessage message = null;
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                if (entity instanceof CZPunchinMsgEntity) {
                    message = ((CZPunchinMsgEntity) entity).getMessage();
                }
                if (entity instanceof CZMsgEntity) {
                    message = ((CZMsgEntity) entity).getMessage();
                }
                if (null != message) {
                    // Recipe messages open the recipe screen for the message's orgId through the
                    // static context. Every other message goes to onRootviewClickListener with the
                    // currently saved unit.
                    if ("recipe".equals(message.msg.MsgType)) {
                        Intent intent = new Intent(context, RecipesActivity.class);
                        intent.putExtra("OrgId", message.msg.rank.orgId);
                        context.startActivity(intent);
                    } else {
                        onRootviewClickListener(message, map.get(ClasszoneDbUtil.getClasszone_qun_id("classzoneId")), position);
                    }
                }

            }
        });

        initValue();
    }

    LinearLayout ll_popup_bg;

    /**
     * Chooses the unit to show and loads its feed. Units come from the DB; when there are none, a
     * unit-list request is sent and this call goes on with whatever unitList already holds. With
     * an empty unitList it only hides the title and camera, and handleClasszoneUnitList later does
     * the rest.
     */
    private void initValue() {
        List<YBT_UnitListResponse.UnitList_Unit> unitList1 = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        if (null != unitList1 && unitList1.size() > 0) {
            //设置班级列表
            unitList.clear();
            unitList.addAll(unitList1);
            for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
                map.put(unit.qid, unit);
            }
            // A saved qid of 0 or less is replaced by the first unit. A positive saved qid that is
            // no longer in map is handled below and also falls back to the first unit.
            if (qid <= 0) {
                ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unitList.get(0).qid);
            }
        } else {
            //拉取班级列表
            doGetClassUnitList();
        }

        YBT_UnitListResponse.UnitList_Unit unit = map.get(qid);
        // Example: saved qid 7, units 5 and 9 from the DB. map.get(7) is null, so unit 5 is
        // chosen, its fields go to preferences and 5 becomes the saved qid.
        if (unit == null && unitList.size() > 0) {
            unit = unitList.get(0);
        }

        if (unit != null) {
            refreshClasszoneListSharedPro(unit);
            ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unit.qid);
            titleSelectTv.setText(unit.unit_name);
            titleSelectTv.setVisibility(View.VISIBLE);
            // msgPower 1 or 3 shows the camera button; any other value hides it.
            if (unit.msgPower == 1 || unit.msgPower == 3) {
                cameraBtn.setVisibility(View.VISIBLE);
            } else {
                cameraBtn.setVisibility(View.GONE);
            }

            // isRefresh is set before the request so push broadcasts are ignored until
            // handleClasszoneMsgList or the failure path clears it.
            isRefresh = true;
            // The DB cache is drawn only when nothing is loaded yet, so returning to the tab does
            // not replace a fetched list with older cached rows.
            if (list.size() == 0) {
                doClasszoneMsgByDb(unit.qid);
            }
            // The shown unit's qid is used, also when the saved qid fell back to the first unit.
            doGetClasszoneRequest(unit.qid);
        } else {
            cameraBtn.setVisibility(View.GONE);
            titleSelectTv.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the feed to another unit. Its fields go to preferences and the saved qid, its push
     * reminders are cleared and the tab marks and avatar hint are redrawn. Then list and
     * entityList are emptied, cached messages are drawn and page 1 is requested.
     */
    private void reInitClasszone(YBT_UnitListResponse.UnitList_Unit unit) {

        refreshClasszoneListSharedPro(unit);
        titleSelectTv.setText(unit.unit_name);

        titleSelectTv.setVisibility(View.VISIBLE);
        SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
        ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unit.qid);
        if (unit.msgPower == 1 || unit.msgPower == 3) {
            cameraBtn.setVisibility(View.VISIBLE);
        } else {
            cameraBtn.setVisibility(View.GONE);
        }
        isRefresh = true;
        // Reminders are cleared before refreshTabsMark, so the tab badge is drawn without this
        // unit's reminders.
        ClasszoneDbUtil.cleanPushRemind(unit.qid);
        activity.refreshTabsMark();
        // refreshClasszoneRemind reads the saved qid, so it has to run after the save above.
        refreshClasszoneRemind();
        // Both lists are emptied first because doClasszoneMsgByDb leaves list unchanged when the
        // DB returns null. Without this the previous unit's messages would stay on screen.
        list.clear();
        entityList.clear();
        doClasszoneMsgByDb(unit.qid);
        doGetClasszoneRequest(unit.qid);
    }

    /**
     * Clears the saved unit's reminders, then walks the stored push beans to set the avatar hint
     * in the title. Each bean overwrites the previous decision, so the last one wins. With beans
     * for qid 8 then qid 5 while 5 is shown, the first makes the avatar visible and the second
     * hides it again.
     */
    private void refreshClasszoneRemind() {
        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        ClasszoneDbUtil.cleanPushRemind(qid);
        activity.refreshTabsMark();
        List<ClasszonePushBean> unitList1 = ClasszoneDbUtil.queryAllClasszoneByUnitOrQid();
        if (null != unitList1 && unitList1.size() > 0) {
            //refresh logo
            for (int j = 0; j < unitList1.size(); j++) {
                ClasszonePushBean classzonePushBean = unitList1.get(j);
                if (qid != classzonePushBean.getqId()) {
                    // The avatar is looked up by the bean's push account id. A missing user or an
                    // empty face URL gives the default face image.
                    PhoneBookItemBean bean = UserMethod.getUserItemBean(null, String.valueOf(classzonePushBean.getPushAccountId()));
                    picLayout.setVisibility(View.VISIBLE);
                    if (null != bean) {
                        //设置头像
                        if (null != bean.getFace_url() && !"".equals(bean.getFace_url())) {
                            picIv.setImageUrl(bean.getFace_url(), R.drawable.face, R.drawable.face);
                        } else {
                            picIv.setImageResource(R.drawable.face);
                        }
                    } else {
                        //默认头像
                        picIv.setImageResource(R.drawable.face);
                    }

                } else {
                    picLayout.setVisibility(View.GONE);
                }

            }
        } else {
            picLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新班级列表
     */
    private void initUnitList() {
        //本地保存班级更新时间
        String str_updateTime = SharePreTableUtil.selectSharePr(getActivity(), "unit_update_time");
        // Unit lists are refetched at most once per UNIT_UPDATE_TIME. An empty stored value counts
        // as 0, so the first call always fetches. Example: stored 1,000 and now 3,601,001 give a
        // gap of 3,600,001 ms, just over one hour, so the list is fetched.
        long cur_time = System.currentTimeMillis();
        long unit_updateTime = Long.parseLong(TextUtils.isEmpty(str_updateTime) ? "0" : str_updateTime);
        if (cur_time - unit_updateTime > UNIT_UPDATE_TIME) {//1小时请求一次班级列表
            // The new time is stored before the request, so even a failed request makes this path
            // wait a full hour before trying again.
            SharePreTableUtil.insertSharePre(getActivity(), "unit_update_time", String.valueOf(System.currentTimeMillis()));
            doGetClassUnitList();
        }
    }

    private void initListener() {
        keyboardBtn.setOnClickListener(this);
        emoteBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        titleSelectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup lists units read fresh from the DB, not the in-memory unitList.
                List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (null != unitList && unitList.size() > 0) {
                    showChooseClassPopupWindow(unitList);
                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }

            }
        });
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked unit comes straight from the popup's adapter and is applied through
                // reInitClasszone before the popup closes.
                YBT_UnitListResponse.UnitList_Unit unit = (YBT_UnitListResponse.UnitList_Unit) ((ListView) parent).getItemAtPosition(position);
                reInitClasszone(unit);
                chooseWindow.dismiss();
            }
        });
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计
                Map<String, String> map = new HashMap<String, String>();
                // An analytics event with the logged-in account id is sent before the post dialog
                // opens.
                map.put("accountId", UserMethod.getLoginUser().account_id);
                MobclickAgent.onEventValue(getActivity(), "classzoneSendCLasszone", map, 1);

                takephotoDialog();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // Any state above idle, that is dragging or settling, closes the comment bar.
                // hideCommentInput saves the typed text as a draft first.
                if (state > 0) {//滑动时隐藏评论框
                    hideCommentInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * 弹出拍照框
     */
    private void takephotoDialog() {

        // The dialog acts as a toggle: a call while it is showing only closes it. Otherwise a new
        // dialog is built on each call.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
            return;
        }
        photoDialog = new Dialog(activity, R.style.MyDialog2);
        Window dialogWindow = photoDialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle3);
        View view = activity.getLayoutInflater().inflate(
                R.layout.classzone_event_photo_select_dialog, null);

        Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
        Button btn_videoPicture = (Button) view.findViewById(R.id.btn_videoPicture);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_takeText = (Button) view.findViewById(R.id.btn_takeText);
        btn_takeText.setVisibility(View.VISIBLE);
        // The take-picture button is hidden, so this dialog offers text, album and video.
        btn_takePicture.setVisibility(View.GONE);
        btn_takeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                // A text-only post opens the composer with an empty picture list.
                jumpClasszoneMsgNew(new ArrayList<String>());
            }
        });

        btn_takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                PermissionsUtil.openCameraPermissions(getActivity(), hasPermission -> {
                    if (hasPermission){
                        onCamera();
                    }
                });
            }
        });

        btn_selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing())
                    photoDialog.dismiss();
                // Album selection also waits for the camera permission grant before opening the
                // picker.
                PermissionsUtil.openCameraPermissions(getActivity(), hasPermission -> {
                    if (hasPermission){
                        onSelectPic();
                    }
                });
            }
        });
        btn_videoPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing())
                    photoDialog.dismiss();
                PermissionsUtil.openVideoPermissions(getActivity(), hasPermission -> {
                    if (hasPermission){
                        onSelectVideo();
                    }
                });
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });

        // set content
        photoDialog.setContentView(view);
        // Outside touches do not close the dialog. The window width is set to the display width
        // after show().
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();

        Display d1 = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = d1.getWidth();

        photoDialog.getWindow().setAttributes(lp);
    }

    /**
     * 拍照
     */
    protected void onCamera() {


        currentFile = PhotoUtils.takePicture(ClasszoneFragment.this);

    }

    /***
     * 选择照片
     */
    protected void onSelectPic() {
        // Asks the picker for the remaining slots. With imgFileList empty, num is 30. An alert is
        // shown when no slots are left.
        int num = maxImageCount - getFileCount();
        if (num <= 0) {
            alertCommonText("最多选择" + maxImageCount + "张图片");
        }
        MediaLibUtil.multipleImage(this, num, RESULT_SELECT_LOCAL_PIC);
    }

    protected void onSelectVideo() {
        recorderVideoJump();
    }

    /**
     * 按钮激活录像
     */
    private void recorderVideoJump() {
        VideoRecorderUtil.videoRecorer(getActivity(), RESULT_SELECT_RECORDER_VIDEO, 30);
    }

    /**
     * Counts real images by skipping the add, blank and delete marker entries, so markers do not
     * use up any of the 30 slots.
     */
    private int getFileCount() {
        if (imgFileList == null) {
            return 0;
        }
        int total = 0;
        for (ClasszonePic file : imgFileList) {
            if (file.localPath.equals(FilesGridViewAdp.addFlag)
                    || file.localPath.equals(FilesGridViewAdp.blankFlag)
                    || file.localPath.equals(FilesGridViewAdp.deleFlag)
                    ) {
                continue;
            }
            total++;
        }
        return total;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches by the request code each start call used. Most branches act only on
        // RESULT_OK. RESULT_DETAIL and RESULT_PUNCHIN_DETAIL turn the returned position back into
        // a list index by removing the header-and-drafts offset.
        switch (requestCode) {
            case 1://相机
                // The camera branch opens the composer with the saved photo path and the current
                // qid. The composer is started without a result code, so no reload follows from
                // here.
                if (currentFile != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        //跳转到发布新的说说界面
                        Intent intent = new Intent(activity, ClasszoneMsgNewActivity.class);
                        intent.putExtra("cameraPics", currentFile);
                        intent.putExtra("from", 1);
                        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                        intent.putExtra("qid", qid);
                        startActivity(intent);
                    }
                }
                break;
            case RESULT_MSG_ADD://创建说说成功，发表后的操作
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The new msgId is only logged; handleMsgCreateOk reloads page 1 of the saved
                    // unit instead of inserting the message.
                    int msgId = data.getIntExtra("msgId", -1);
                    handleMsgCreateOk(msgId);
                }
                break;
            case RESULT_COVER_CHANGE:

                handlecoverChgResult(resultCode, data);

                break;
            case RESULT_SETTING:
                handleSettingOk();
                break;
            case RESULT_DETAIL:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                // The position comes back as a string, matching how onRootviewClickListener and
                // onClickImageListener put it.
                String posPara = data.getStringExtra("position");
                int position = -1;

                if (!TextUtils.isEmpty(posPara)) {
                    position = Integer.parseInt(posPara);
                }

                // A missing extra leaves position at -1, which is ignored like any index outside
                // entityList.
                if (position < 0 || position >= entityList.size()) {
                    return;
                }
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                if (isDelete) {
                    // The adapter row is mapped to a list index. With one draft, row 3 is list
                    // index 3 - 1 - 1 = 1. Both lists shrink together, which keeps the offset
                    // valid.
                    entityList.remove(position);
                    list.remove(position - 1 - offlineList.size());
                    adapter.notifyDataSetChanged();
                } else {

                    // Without a delete, the edited message replaces the one in its row; the cast
                    // treats the row as a normal message row.
                    ClasszoneMessage bean = (ClasszoneMessage) data.getSerializableExtra("classzoneBean");
                    if (null != bean) {
                        ((CZMsgEntity) entityList.get(position)).setMessage(bean);
                        adapter.notifyItemChanged(position);

                    }
                }

                break;
            case RESULT_SELECT_LOCAL_PIC://选择了本地照片
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picked image paths go straight to the composer.
                    ArrayList<String> pics = (ArrayList<String>) MediaLibUtil.matisseImageByIntent(data);
                    jumpClasszoneMsgNew(pics);
                }
                break;
            case RESULT_SELECT_RECORDER_VIDEO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String videopath = data.getStringExtra("videoPath");
                    String videoerrorString = data.getStringExtra("error");
                    // An empty videoPath with the error "audio" shows a dialog about the recording
                    // permission, with text chosen by RomUtil for the system. Any other error
                    // passes silently.
                    if (!TextUtils.isEmpty(videopath)) {
                        Intent i = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        i.putExtra("obj", videopath);
                        startActivity(i);
                    } else {
                        if ("audio".equals(videoerrorString)) {
                            showNotVideoErrorDialog("开启录音设备权限", RomUtil.SystemRomVerisonAudio());
                        }
                    }
                }
                break;
            case RESULT_SELECT_RECORDER_VIDEO2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String videopath = data.getStringExtra("videoPath");
                    if (!TextUtils.isEmpty(videopath)) {
                        Intent i = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        i.putExtra("obj", videopath);
                        startActivity(i);
                    }

                }
                break;
            case RESULT_TASK_DETAIL:
                //任务打卡
                if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("isRefresh", false)) {
                    // The task screen asks for a reload through its isRefresh extra. onRefresh
                    // then also counts toward the every-second unit refresh.
                    onRefresh();
                }
                break;
            case RESULT_PUNCHIN_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    int PunchinPosition = data.getIntExtra("position", -1);
                    boolean delete = data.getBooleanExtra("isDelete", false);
                    // Punch-in results use an int position. A valid delete removes the row and its
                    // list entry with the same offset as RESULT_DETAIL, and the list is rebound
                    // either way.
                    if (PunchinPosition > -1 && entityList.size() > PunchinPosition) {
                        if (delete) {
                            entityList.remove(PunchinPosition);
                            list.remove(PunchinPosition - 1 - offlineList.size());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:

                break;
        }

    }

    private void handleSettingOk() {
        adapter.notifyDataSetChanged();
    }

    private void jumpClasszoneMsgNew(ArrayList<String> pics) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClasszoneMsgNewActivity.class);
        intent.putExtra("pics", pics);
        intent.putExtra("from", 1);
        // maxid is the first message's id, or Integer.MAX_VALUE - 1 (2,147,483,646) when nothing
        // is loaded. The composer's result comes back as RESULT_MSG_ADD.
        int maxmsgId = Integer.MAX_VALUE - 1;
        if (list != null && list.size() > 0) {
            maxmsgId = list.get(0).msg.msgId;

        }
        Log.i("chopin", "maxid" + "============" + maxmsgId);
        intent.putExtra("maxid", maxmsgId);
        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        intent.putExtra("qid", qid);
        startActivityForResult(intent, RESULT_MSG_ADD);
    }

    private void handlecoverChgResult(int resultCode, Intent data) {
        Log.i(getClass().toString(), "handlecoverChgResult start with resultCode = " + resultCode);
        switch (resultCode) {
            case Activity.RESULT_OK:
                ArrayList<String> pics = data.getStringArrayListExtra("pics");
                // The cover id is the first entry of the pics list, parsed as an integer.
                int picId = Integer.valueOf(pics.get(0));
                handlecoverChgOk(picId);
                break;
            case ClasszoneConstans.CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED://上传封面失败
                ShowMsg.alertFailText(getActivity(), "请稍后重试");
                break;
            default:
                break;
        }
    }

    /**
     * 说说发布成功后的操作
     *
     * @param msgId
     */
    private void handleMsgCreateOk(int msgId) {
        Log.i(getClass().toString(), "handleMsgCreateOk start with  msgId = " + msgId);
        // isRefresh is raised before the page-1 request so broadcasts wait for the fresh list.
        isRefresh = true;
        doGetClasszoneRequest(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
    }

    /**
     * 封面修改成功
     *
     * @param picId
     */
    private void handlecoverChgOk(int picId) {
        Log.i(getClass().toString(), "handlecoverChgOk start with picId = " + picId);
        // The new cover id is written to the preference, the in-memory unit and the DB, then the
        // list is rebound so the header shows it.
        SharePrefUtil.setShareIntData("classzone_coverPicId", picId);
        if (null != map) {
            YBT_UnitListResponse.UnitList_Unit unit = map.get(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
            if (null != unit) {
                unit.coverPicId = picId;
            }
        }
        //更新数据库
        ClasszoneDbUtil.updateCover(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"), picId);
        adapter.notifyDataSetChanged();
    }

    private void doChangeCover() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClasszoneAlbumSelectActivity.class);
        intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE);
        // The album screen is told it is picking a cover; its reply arrives as
        // RESULT_COVER_CHANGE.
        startActivityForResult(intent, RESULT_COVER_CHANGE);
    }


    /**
     * ********************************Http网络请求*******************************************
     */


    @Override
    public void onSuccessResult(HttpResultBase result) {
        int callid = result.getCallid();
        // Routes each successful reply by callid; unknown callids are ignored.
        switch (callid) {
            case REQUEST_UNIT_LIST:
                handleClasszoneUnitList(result);
                break;
            case REQUEST_MSG_LIST:
                handleClasszoneMsgList(result);
                break;
            case REQUEST_MSG_LIST_LOADMORE:
                handleClasszoneMsgListLoadmore(result);
                break;
            case REQUEST_MSG_DELETE:
                handleClasszoneDeleteMsg(result);
                break;
            case REQUEST_MSG_ZAN:
                handleClasszoneMsgZan(result);
                break;
            case REQUEST_MSG_CANCEL_ZAN:
                handleClasszoneMsgZanCancel(result);
                break;
            case REQUEST_MSG_ADD_COMMENT:
                handleClasszoneMsgAddComment(result);
                break;
            case REQUEST_MSG_GET_COMMENT:
                handleClasszoneMsgGetComment(result);
                break;
            case REQUEST_MSG_DELETE_COMMENT:
                handleClasszoneMsgDeleteComment(result);
                break;
            case REQUEST_ADD_FAVOR://收藏
                handleClasszoneAddFavor(result);
                break;
            case REQUEST_STORY_INFO:
                handleStoryDetail(result);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailResult(HttpResultBase result) {
        int requestCode = result.getCallid();

        // Only some callids show an error here. A failed page-1 reload rebuilds the rows, with the
        // no-network placeholder when there are no drafts or messages, and clears isRefresh so
        // broadcasts apply again. Every failure closes the loading dialog and the refresh spinner.
        switch (requestCode) {
            case REQUEST_MSG_DELETE:
                alertCommonText("班级动态删除失败");
                break;
            case REQUEST_MSG_CANCEL_ZAN:
                alertCommonText("取消赞失败");
                break;
            case REQUEST_MSG_LIST:
                initAdapterDataRefresh(true, 1);
                isRefresh = false;
                break;
            case REQUEST_MSG_LIST_LOADMORE:
                adapter.loadMoreComplete();
                break;
            case REQUEST_ADD_FAVOR:
                alertCommonText("收藏失败");
                break;
            default:
                break;
        }

        DismissLoadDialog();
        mSwipeRefreshLayout.setRefreshing(false);


    }

    @Override
    public void onStartResult(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_MSG_LIST:
                //列表为空的情况下，显示加载框
                if (null == list || list.size() <= 0) {
                    // A refresh over existing rows shows only the swipe spinner, not this blocking
                    // dialog.
                    showLoadDialog("加载中...");
                }
                break;
            case REQUEST_STORY_INFO:
                showLoadDialog("加载中...");
                break;
            default:
                break;
        }

    }

    @Override
    public void onStopResult(int requestCode, Object result) {

        // Runs for every callid. It closes any loading dialog and the swipe spinner, and ends the
        // adapter's load-more state after list requests.
        DismissLoadDialog();
        switch (requestCode) {
            case REQUEST_UNIT_LIST:
                // When the unit-list call ends, the title follows whether any unit is loaded; the
                // camera keeps the current unit's post power. Without units the null-unit view
                // replaces the list.
                if (unitList != null && unitList.size() > 0) {
                    titleSelectTv.setVisibility(View.VISIBLE);
                } else {
                    titleSelectTv.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.GONE);
                    showNullUnit();
                }
                break;
            case REQUEST_MSG_LIST:
            case REQUEST_MSG_LIST_LOADMORE:
                adapter.loadMoreComplete();
                break;
            default:
                break;
        }

        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Copies the unit's fields into preferences that this class reads back. Examples are
     * classzone_ybtAccountId and classzone_personName for a confirmed like, and the SharePrefUtil
     * classzoneId that handleClasszoneMsgList uses when it clears cached messages.
     */
    private void refreshClasszoneListSharedPro(YBT_UnitListResponse.UnitList_Unit unit) {
        SharePrefUtil.setShareIntData("classzoneId", unit.qid);
        ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unit.qid);
        //班级圈名称
        SharePrefUtil.setShareStringData("unitName", unit.unit_name);
        //点评开关
        SharePrefUtil.setShareIntData("classzone_commentFlag", unit.commentFlag);

        //封面相片id
        if (unit.coverPicId > 0) {
            // A cover id of 0 or less is stored as 0.
            SharePrefUtil.setShareIntData("classzone_coverPicId", unit.coverPicId);
        } else {
            SharePrefUtil.setShareIntData("classzone_coverPicId", 0);
        }
        //教师ybtaccountId
        SharePrefUtil.setShareIntData("classzone_ybtAccountId", unit.ybtAccountId);
        //教师全名
        SharePrefUtil.setShareStringData("classzone_personName", unit.personName);

        //相册权限
        SharePrefUtil.setShareIntData("classzone_albumPower", unit.albumPower);
        //新建动态权限
        SharePrefUtil.setShareIntData("classzone_msgPower", unit.msgPower);
        //评论权限
        SharePrefUtil.setShareIntData("classzone_replyPower", unit.replyPower);
        //设置权限
        if (1 == unit.settingPower) {
            // settingPower 1 becomes true; any other value becomes false.
            SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", true);
        } else {
            SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", false);
        }

    }


    /**
     * 获取班级列表
     */
    private void doGetClassUnitList() {
        // The reply goes to handleClasszoneUnitList, which may switch the unit and reload
        // messages.
        YBT_UnitListRequest unitListRequest = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
        SendRequets(unitListRequest, "post", false);
    }

    /**
     * 本地加载班级圈信息
     *
     * @param qId
     */
    private void doClasszoneMsgByDb(int qId) {
        // A null DB result keeps list as it is. The rows are rebuilt with showNoData false, so
        // cached content never shows the empty or no-network placeholder.
        List<ClasszoneMessage> list2 = ClasszoneDbUtil.queryClasszoneMessageByQid(qId);
        if (null != list2) {
            list.clear();
            list.addAll(list2);
        }
        initAdapterDataRefresh(false, 0);
    }

    /**
     * 刷新班级圈信息
     *
     * @param qId
     */
    private void doGetClasszoneRefresh(int qId) {
        // Same page-1 request as doGetClasszoneRequest, but without starting the spinner. It is
        // used by pull-to-refresh, where the layout already shows the spinner, and by the
        // offline-send broadcast.
        YBT_ClasszoneMsgListGetRequest refreshRequest = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        refreshRequest.setDirection(1);
        refreshRequest.setQid(qId);
        //页码
        refreshRequest.setPage(1);
        SendRequets(refreshRequest, "post", false);
    }

    /**
     * 刷新班级圈信息
     *
     * @param qId
     */
    private void doGetClasszoneRequest(int qId) {
        YBT_ClasszoneMsgListGetRequest refreshRequest = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        refreshRequest.setDirection(1);
        refreshRequest.setQid(qId);
        //页码
        refreshRequest.setPage(1);
        SendRequets(refreshRequest, "post", false);
        // The spinner is started through the view's queue rather than at once. onStopResult or
        // onFailResult stops it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    /**
     * 班级圈加载更多
     *
     * @param qid
     */
    private void doGetClasszoneLoadMore(int qid) {
        YBT_ClasszoneMsgListGetRequest refreshRequest = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST_LOADMORE);

        //获取班级圈信息
        refreshRequest.setQid(qid);
        //页码
        refreshRequest.setPage(1);
        // Load more asks for page 1 in direction -1, relative to the last loaded msgId. With an
        // empty list the reference is 0.
        refreshRequest.setDirection(-1);
        int refMsgId = 0;
        if (null != list && list.size() > 0) {
            refMsgId = list.get(list.size() - 1).msg.msgId;
        }
        refreshRequest.setRefMsgId(refMsgId);
        SendRequets(refreshRequest, "post", false);
    }

    /**
     * 班级动态删除
     *
     * @param msgId
     * @param position
     */
    private void doDeleteClasszoneMsg(int msgId, int position) {
        // The row position travels in the request and returns in the reply's datas.position. That
        // is how the handlers find the row without searching.
        YBT_ClasszoneMsgDelNewRequest msgDeleteRequest = new YBT_ClasszoneMsgDelNewRequest(REQUEST_MSG_DELETE, msgId, position);
        SendRequets(msgDeleteRequest, "post", false);
    }

    /**
     * 点赞
     *
     * @param msgId
     */
    private void doClasszoneMsgZan(int msgId, int position) {
        // This method changes nothing locally; handleClasszoneMsgZan writes the confirmed like
        // into the row.
        YBT_ClasszoneMsgApproveNewRequest msgZanRequest = new YBT_ClasszoneMsgApproveNewRequest(REQUEST_MSG_ZAN, msgId, position);
        SendRequets(msgZanRequest, "post", false);

    }


    /**
     * 取消赞
     *
     * @param msgId
     * @param position
     */
    private void doClasszoneMsgCancelZan(int msgId, int position, int zanId) {
        // zanId names the like to drop; the reply returns it together with the position.
        YBT_ClasszoneMsgApproveCancelNewRequest msgZanCancelRequest = new YBT_ClasszoneMsgApproveCancelNewRequest(REQUEST_MSG_CANCEL_ZAN, msgId, position, zanId);
        SendRequets(msgZanCancelRequest, "post", false);

    }

    /**
     * 发表评论/回复评论
     *
     * @param msgId
     * @param replyId
     * @param replyContent
     * @param position
     */
    private void doClasszoneMsgAddComment(int msgId, int replyId, String replyContent, int position) {
        // replyId is the sendBtn tag. It is 0 for a plain comment and a positive comment id for a
        // reply, matching the hint chosen in addCommentClasszoneMsg.
        YBT_ClasszoneMsgCommentAddNewRequest msgCommentAddRequest = new YBT_ClasszoneMsgCommentAddNewRequest(REQUEST_MSG_ADD_COMMENT, msgId, replyId, replyContent, position);
        SendRequets(msgCommentAddRequest, "post", false);

    }

    /**
     * 获取评论详情
     *
     * @param msgId
     * @param replyId
     * @param position
     */
    private void doGetClasszoneMsgCommentByReplyId(int msgId, int replyId, int position) {
        // Fetches the full comment for a replyId that was just created. The reply's position lets
        // the handler append it to the right row.
        YBT_ClasszoneMsgCommentaryGetNewRequest msgCommentGetRequest = new YBT_ClasszoneMsgCommentaryGetNewRequest(REQUEST_MSG_GET_COMMENT, msgId, replyId, position);
        SendRequets(msgCommentGetRequest, "post", false);
    }

    /***
     * 删除自己的评论
     *
     * @param msgId
     * @param replyId
     * @param position
     */
    private void doClasszoneMsgDeleteComment(int msgId, int replyId, int position) {
        YBT_ClasszoneMsgCommentaryDelNewRequest msgCommentDelRequest = new YBT_ClasszoneMsgCommentaryDelNewRequest(REQUEST_MSG_DELETE_COMMENT, msgId, replyId, position);

        SendRequets(msgCommentDelRequest, "post", false);
    }


    /**
     * 故事详情
     *
     * @param storyId
     */
    private void doStoryInfoRequest(String storyId) {
        // The reply plays the story. onStartResult shows the loading dialog for this callid.
        YBT_StoryInfoRequest request = new YBT_StoryInfoRequest(REQUEST_STORY_INFO);
        request.setStoryId(storyId);
        SendRequets(request, "post", false);
    }


    /***********************网络解析成功后*******************************/

    /***************************handle*********************************/

    private void handleClasszoneUnitList(HttpResultBase result) {
        // A resultCode of 1 means success throughout these handlers. A non-empty unit list is
        // written to the DB and replaces unitList and map. An empty one clears both, and
        // onStopResult then shows the null-unit view.
        YBT_UnitListResponse response = (YBT_UnitListResponse) result;
        if (1 == response.datas.resultCode) {
            List<YBT_UnitListResponse.UnitList_Unit> unitLists = response.datas.data;
            if (null != unitLists && unitLists.size() > 0) {
                //1.保存到数据库
                ClasszoneDbUtil.writeUnitList2Db(response.datas.data);
                map.clear();
                // On the first load the first unit is shown regardless of the saved qid. Later
                // loads keep the saved unit when it is still present and fall back to the first
                // otherwise.
                if (unitList.size() <= 0) {//第一次请求
                    unitList.addAll(unitLists);
                    for (YBT_UnitListResponse.UnitList_Unit unit : unitLists) {
                        map.put(unit.qid, unit);
                    }
                    reInitClasszone(unitLists.get(0));
                } else {
                    unitList.clear();
                    unitList.addAll(unitLists);
                    map.clear();
                    YBT_UnitListResponse.UnitList_Unit dbqun = null;
                    for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
                        map.put(unit.qid, unit);
                        if (unit.qid == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                            dbqun = unit;
                        }
                    }
                    //是第二次请求，先刷新封面等，再刷新班级圈动态
                    reInitClasszone(dbqun == null ? unitList.get(0) : dbqun);
                    adapter.notifyDataSetChanged();

                }
            } else {
                unitList.clear();
                map.clear();
            }

        } else {
            alertCommonText(response.datas.resultMsg);
        }

    }


    /**
     * 最新班级圈信息
     * 刷新班级圈数据
     *
     * @param result
     */
    private void handleClasszoneMsgList(HttpResultBase result) {
        // Replaces list with page 1. Each message's XML body is parsed first, and push reminders
        // for each message are cleared while the tab is visible. A null resultList empties list
        // and that unit's cached messages; a failed result keeps list. The rows are rebuilt in
        // every case and isRefresh is cleared.
        YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse) result;
        List<ClasszoneMessage> models = new ArrayList<>();
        if (1 == response.datas.resultCode) {
            if (null != response.datas.data) {
                if (null != response.datas.data.quanStatInfo) {
                    // Unit statistics are cached as JSON under a key ending in the qid, for
                    // example "Quan_StatInfo" followed by 5 for unit 5.
                    SharePreTableUtil.insertSharePre(getActivity(), "Quan_StatInfo" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"), new Gson().toJson(response.datas.data.quanStatInfo));
                }
                if (null != response.datas.data.resultList) {
                    for (ClasszoneMessage classzoneMessage : response.datas.data.resultList) {
                        XmlUtil.parseClasszoneMessage(classzoneMessage);
                        //刷新过后清除本地推送红点
                        if (getUserVisibleHint()) {
                            ClasszoneDbUtil.cleanMessagePushRemindFull(classzoneMessage.msg.msgId);
                        }
                        models.add(classzoneMessage);
                    }
                    //全部刷新，保存到数据库
                    ClasszoneDbUtil.installAllClasszoneMessage(response.datas.data.resultList);
                    list.clear();
                    list.addAll(models);
                } else {
                    list.clear();
                    // Uses the qid stored in SharePrefUtil, which refreshClasszoneListSharedPro
                    // writes together with the saved qid.
                    ClasszoneDbUtil.deleteClasszoneMessageByQid(SharePrefUtil.getShareIntData("classzoneId"));
                }
            }


        } else {
            alertCommonText(response.datas.resultMsg);
        }
        initAdapterDataRefresh(true, 0);
        //请求完成，刷新标识设为false
        isRefresh = false;
    }


    /**
     * 班级圈加载更多
     * 不操作数据库
     *
     * @param result
     */
    private void handleClasszoneMsgListLoadmore(HttpResultBase result) {
        // Appends an older page without writing the DB. An empty page adds nothing, and
        // onStopResult then ends the load-more footer.
        YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse) result;
        List<ClasszoneMessage> models = new ArrayList<>();
        if (1 == response.datas.resultCode) {
            if (null != response.datas.data) {
                if (null != response.datas.data.quanStatInfo) {
                    SharePreTableUtil.insertSharePre(getActivity(), "Quan_StatInfo" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"), new Gson().toJson(response.datas.data.quanStatInfo));
                }
                if (null != response.datas.data.resultList && response.datas.data.resultList.size() > 0) {

                    for (ClasszoneMessage classzoneMessage : response.datas.data.resultList) {
                        XmlUtil.parseClasszoneMessage(classzoneMessage);
                        //刷新过后清除本地推送红点
                        if (getUserVisibleHint()) {
                            ClasszoneDbUtil.cleanMessagePushRemindFull(classzoneMessage.msg.msgId);
                        }

                        models.add(classzoneMessage);
                    }
                    adapterDataLoadmore(models);
                }

            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
        isLoadMore = false;
    }


    /**
     * 班级动态删除
     *
     * @param result
     */
    private void handleClasszoneDeleteMsg(HttpResultBase result) {
        YBT_ClasszoneMsgDelNewResponse response = (YBT_ClasszoneMsgDelNewResponse) result;
        if (1 == response.datas.resultCode) {
            // A reply whose position lies outside entityList is dropped before anything is
            // removed.
            if (response.datas.position <= -1 || response.datas.position > entityList.size() - 1) {
                return;
            }
            // The DB copy is deleted by msgId.
            ClasszoneDbUtil.deleteClasszoneMessageByMsgid(response.datas.msgId);
            // entityList is indexed by adapter position, with the header at index 0 and the offline
            // drafts next. list has neither, so the message index is the position less one and
            // less the draft count.
            list.remove(response.datas.position - 1 - offlineList.size());
            entityList.remove(response.datas.position);
            adapter.notifyDataSetChanged();
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 点赞的网络接口调用成功后的响应事件，需要增加数量
     *
     * @param result
     */
    private void handleClasszoneMsgZan(HttpResultBase result) {

        // On success, the row's message receives a like built from the server zanId and the
        // current teacher's id and name from preferences. List.remove matches by
        // ClasszoneMsgApproval.equals, and the add appends the confirmed like at the end.
        YBT_ClasszoneMsgApproveNewResponse classzoneMsgApproveNewResponse = (YBT_ClasszoneMsgApproveNewResponse) result;
        if (1 == classzoneMsgApproveNewResponse.datas.resultCode) {
            if (classzoneMsgApproveNewResponse.datas.position > -1) {
                if (entityList.size() > classzoneMsgApproveNewResponse.datas.position) {
                    MultiItemEntity entity = entityList.get(classzoneMsgApproveNewResponse.datas.position);
                    ClasszoneMessage tempMessage;
                    // Punch-in rows and normal rows wrap the message in different classes, so the
                    // entity type decides which getter is used.
                    if (entity instanceof CZPunchinMsgEntity) {
                        tempMessage = ((CZPunchinMsgEntity) entity).getMessage();
                    } else {
                        tempMessage = ((CZMsgEntity) entity).getMessage();
                    }

                    ClasszoneMsgApproval msgApproval = new ClasszoneMsgApproval();
                    msgApproval.zanId = classzoneMsgApproveNewResponse.datas.data.zanId;
                    msgApproval.msgId = tempMessage.msg.msgId;
                    msgApproval.qId = tempMessage.msg.qId;
                    msgApproval.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                    msgApproval.personName = SharePrefUtil.getShareStringData("classzone_personName");

                    if (null == tempMessage.zans) {
                        tempMessage.zans = new ArrayList<ClasszoneMsgApproval>();
                    }
                    tempMessage.zans.remove(msgApproval);
                    tempMessage.zans.add(msgApproval);
                    adapter.notifyDataSetChanged();

                }

            }
        } else {
            // The optimistic like that the adapter added, still without a zanId, is taken back.
            for (ClasszoneMessage message : list) {
                if (message.msg.msgId == classzoneMsgApproveNewResponse.datas.msgId && null != message.zans) {
                    for (ClasszoneMsgApproval zan : message.zans) {
                        // The pending like is recognised by zanId 0 together with the current
                        // account id. The loop breaks right after the removal, because continuing
                        // a for-each after remove would throw ConcurrentModificationException.
                        if (0 == zan.zanId && zan.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                            message.zans.remove(zan);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                }
            }
            alertCommonText(classzoneMsgApproveNewResponse.datas.resultMsg);
        }
    }


    /**
     * 取消点赞的通信结束后的处理事件，需要减少数量
     *
     * @param result
     */
    private void handleClasszoneMsgZanCancel(HttpResultBase result) {
        // Removes the like whose zanId the reply names from the row at the returned position.
        // Again, the break ends the for-each right after the removal.
        YBT_ClasszoneMsgApproveCancelNewResponse classzonzeMsgApproveCancelResponse = (YBT_ClasszoneMsgApproveCancelNewResponse) result;
        if (1 == classzonzeMsgApproveCancelResponse.datas.resultCode) {
            if (classzonzeMsgApproveCancelResponse.datas.position > -1) {
                MultiItemEntity entity = entityList.get(classzonzeMsgApproveCancelResponse.datas.position);
                ClasszoneMessage tempMessage;
                if (entity instanceof CZPunchinMsgEntity) {
                    tempMessage = ((CZPunchinMsgEntity) entity).getMessage();
                } else {
                    tempMessage = ((CZMsgEntity) entity).getMessage();
                }
                int zanId = classzonzeMsgApproveCancelResponse.datas.zanId;
                for (ClasszoneMsgApproval zan : tempMessage.zans) {
                    if (zanId == zan.zanId) {
                        tempMessage.zans.remove(zan);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }

            }

        } else {
            alertCommonText(classzonzeMsgApproveCancelResponse.datas.resultMsg);
        }
    }

    /**
     * 增加评论/回复评论，调用获取所有评论的方法
     *
     * @param result
     */
    private void handleClasszoneMsgAddComment(HttpResultBase result) {

        // The add reply carries only the new replyId, so the full comment is fetched before
        // anything is shown.
        YBT_ClasszoneMsgCommentAddNewResponse addnewResponse = (YBT_ClasszoneMsgCommentAddNewResponse) result;
        if (1 == addnewResponse.datas.resultCode) {
            //添加评论成功，立即获取该评论详情，并存入adapter提供的数据源中
            doGetClasszoneMsgCommentByReplyId(addnewResponse.datas.msgId, addnewResponse.datas.data.replyId, addnewResponse.datas.position);

        } else {
            alertCommonText(addnewResponse.datas.resultMsg);
        }

    }

    /**
     * 获取评论
     *
     * @param result
     */
    private void handleClasszoneMsgGetComment(HttpResultBase result) {
        // Appends the fetched comment to the end of the row's replies without sorting, unlike
        // broadcastCommentAdd, which sorts.
        YBT_ClasszoneMsgCommentaryGetNewResponse getCommentResponse = (YBT_ClasszoneMsgCommentaryGetNewResponse) result;
        if (1 == getCommentResponse.datas.resultCode) {
            if (getCommentResponse.datas.position > -1) {
                MultiItemEntity entity = entityList.get(getCommentResponse.datas.position);
                ClasszoneMessage tempMessage;
                if (entity instanceof CZPunchinMsgEntity) {
                    tempMessage = ((CZPunchinMsgEntity) entity).getMessage();
                } else {
                    tempMessage = ((CZMsgEntity) entity).getMessage();
                }
                if (null == tempMessage.replies) {
                    tempMessage.replies = new ArrayList<ClasszoneMsgCommentary>();
                }
                YBTLog.i("http", "评论的数量----------------------------" + tempMessage.replies.size());
                tempMessage.replies.add(getCommentResponse.datas.data);
                YBTLog.i("http", "评论的数量是：" + tempMessage.replies.size());
                adapter.notifyDataSetChanged();

            }

        }
    }

    //收藏
    private void handleClasszoneAddFavor(HttpResultBase result) {
        // Favourite replies use messageresult rather than datas.
        YBT_SendFavorResult sendFavorResult = (YBT_SendFavorResult) result;
        if (1 == sendFavorResult.messageresult.resultCode) {
            alertSucccessText("收藏成功");
        } else {
            alertFailText(sendFavorResult.messageresult.resultMsg);
        }
    }


    /**
     * 获取故事的详情
     *
     * @param result
     */
    private void handleStoryDetail(HttpResultBase result) {
        // The single story is wrapped in a one-item list and played starting from that item.
        YBT_StoryInfoResult infoResult = (YBT_StoryInfoResult) result;
        if (1 == infoResult.datas.resultCode) {
            List<AllStory> storyList = new ArrayList<>();
            storyList.add(infoResult.datas.data);
            StoryUtil.playStroy(activity, storyList, storyList.get(0));
        } else {
            alertCommonText(infoResult.datas.resultMsg);
        }
    }


    /**
     * 删除自己的评论
     *
     * @param result
     */
    private void handleClasszoneMsgDeleteComment(HttpResultBase result) {
        // Removes the comment with the returned replyId through an iterator, which allows removal
        // during the walk; the first match ends the loop.
        YBT_ClasszoneMsgCommentaryDelNewResponse delNewResponse = (YBT_ClasszoneMsgCommentaryDelNewResponse) result;
        if (1 == delNewResponse.datas.resultCode) {
            if (delNewResponse.datas.position > -1) {
                MultiItemEntity entity = entityList.get(delNewResponse.datas.position);
                ClasszoneMessage tempMessage;
                if (entity instanceof CZPunchinMsgEntity) {
                    tempMessage = ((CZPunchinMsgEntity) entity).getMessage();
                } else {
                    tempMessage = ((CZMsgEntity) entity).getMessage();
                }
                if (null == tempMessage) {
                    return;
                }
                int replyId = delNewResponse.datas.replyId;
                Iterator<ClasszoneMsgCommentary> iterator = tempMessage.replies.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().replyId == replyId) {
                        iterator.remove();
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }


    /**
     * *************************************************************************************************
     * 下面是一些页面功能事件
     * *************************************************************************************************
     */


    /**
     * 显示选择班级对话框
     *
     * @param list
     */
    private void showChooseClassPopupWindow(List<YBT_UnitListResponse.UnitList_Unit> list) {

        // A new popup is built around the same chooseView each time; an open one is closed first.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }

        chooseWindow = new Solve7PopupWindow(chooseView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        chooseWindow.setFocusable(true);
//    setBackgroundDrawable(dw)这个方法，如果设置为null，那么popuwindow里面的edittext不能弹出输入法
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());

        // 显示popupWindows
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //这行代码获取view在屏幕上的绝对位置

            int[] location = new int[2];
            titleSelectTv.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // On API 24 only, the popup is placed at the title's screen position plus its height,
            // from the left edge. Other versions use showAsDropDown under the title.
            chooseWindow.showAtLocation(titleSelectTv, Gravity.NO_GRAVITY,
                    0, top + titleSelectTv.getHeight());
        } else {
            chooseWindow.showAsDropDown(titleSelectTv, 0, 0);
        }

        // The popup's list gets a new adapter over the units passed in.
        UnitPopupAdapter adapter = new UnitPopupAdapter(getActivity(), list);
        chooseLv.setAdapter(adapter);

        // A tap on the popup's own content view, outside the list, closes it.
        chooseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });
    }


    /**
     * Runs on every visibility change. When visible and initialised, reminders are refreshed; if
     * units or messages are empty the full initValue runs, otherwise only the throttled unit
     * refresh. When hidden, the class popup is closed and dropped. hideKeyBoard returns at once
     * while emoteView is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hideKeyBoard(emoteView);
        // 刷新界面资源
        /**
         * 由于ViewPager是viewpager+fragment的所以----setUserVisibleHint(boolean
         * isVisibleToUser)会在fragmnet可见前调用，这时候控件并没有初始化完成。
         * 加上是否执行过方法
         */
        if (isVisibleToUser) {
            if (initState) {
                refreshClasszoneRemind();
                if (null == unitList || unitList.size() <= 0 || null == list || list.size() <= 0) {
                    initValue();
                } else {
                    initUnitList();
                }
            }

        } else {
            if (chooseWindow != null && chooseWindow.isShowing()) {
                chooseWindow.dismiss();

            }
            chooseWindow = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {

        // The cast fixes the host type; any other activity throws ClassCastException here.
        this.activity = (TchMainActivity) activity;

        super.onAttach(activity);
    }


    /**
     * 隐藏评论
     */
    private void hideCommentInput() {
        // The draft is saved under the current bottomLayout tag before the bar hides, so scrolling
        // away keeps the text for that message.
        commentDraftMap.put(String.valueOf(bottomLayout.getTag()), bottomEd.getText().toString());
        bottomLayout.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        hideKeyBoard(emoteView);
    }

    /**
     * 显示评论
     *
     * @param pos 用于判断onsize变化时，滚动到那里
     */
    private void showCommentInput(int pos) {
        // Resets the bar to keyboard mode and opens the keyboard. When a keyboard height over 200
        // px is already known, the target row is scrolled now; otherwise keyborad waits for the
        // layout change the keyboard causes.
        bottomLayout.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);

        showKeyBoard();
        if (keyH > 200) {
            //键盘已经弹出了
            listViewScollToBottom(pos);
        } else {//键盘还没有弹出
            keyborad(pos);
        }
    }

    /**
     * 隐藏底部评论，用于收起键盘
     */
    private void initBottomInput() {
        // The tags go back to 0 and the hint to the plain comment text; hideCommentInput then also
        // closes the keyboard.
        bottomLayout.setTag(0);
        bottomEd.setTag(0);
        sendBtn.setTag(0);
        bottomEd.setText("");
        bottomEd.setHint("评论");
        hideCommentInput();
    }

    /**
     * 输入法显示
     */
    private void showKeyBoard() {
        KeyboardUtils.showKeyboard(bottomEd);
    }

    /**
     * 输入法隐藏
     */
    private void hideKeyBoard(View mView) {
        // Null views are ignored, which covers calls made before initView has run.
        if (mView == null) {
            return;
        }
        KeyboardUtils.hideKeyboard(mView);
    }

    LinearLayoutManager llm;

    /**
     * Counts pull-to-refresh calls while units are loaded. Every even count also refetches the
     * unit list, so refreshes 1, 3 and 5 reload messages only, and 2, 4 and 6 reload units too.
     */
    int unitFlagTimes = 0;

    @Override
    public void onRefresh() {

        // Without units, only the unit list is requested. Its handler then picks a unit and loads
        // that unit's messages through reInitClasszone.
        isRefresh = true;
        isLoadMore = false;
        unitFlagTimes++;
        if (null != unitList && unitList.size() > 0) {
            if (unitFlagTimes % 2 == 0) {
                doGetClassUnitList();
            }
            doGetClasszoneRefresh(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        } else {
            doGetClassUnitList();
        }

    }

    /**
     * 滚动到指定位置
     *
     * @param position
     */
    private void linearManagerScrollToPosition(final int position, final int off) {
        // Scrolls so the row's top sits off pixels below the list's top. The scroll is posted so
        // it runs after the current work, and runOnUiThread keeps it on the UI thread.
        Log.e("off", off + "");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llm.scrollToPositionWithOffset(position, off);
                    }
                });
            }
        });
    }


    @Override
    public void refreshTitleTv(String name) {
        // An empty name hides the title; the text is set either way.
        if (TextUtils.isEmpty(name)) {
            titleSelectTv.setVisibility(View.GONE);
        } else {
            titleSelectTv.setVisibility(View.VISIBLE);
        }
        titleSelectTv.setText(name);
    }

    @Override
    public void showUpdateCoverChange() {
        showChangeCoverDialog();
    }

    @Override
    public void refreshClassUnitList() {
        doGetClassUnitList();
    }

    /**
     * Same as onLoadMoreRequested. isRefresh stays false, so broadcasts keep applying while older
     * pages load.
     */
    @Override
    public void doLoadMore() {
        isRefresh = false;
        doGetClasszoneLoadMore(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
    }

    @Override
    public void deleteClasszoneMsg(int msgId, int position) {
        // Only opens the confirm dialog; the row goes away when handleClasszoneDeleteMsg gets a
        // success reply.
        showDelClasszoneMsgDialog(msgId, position, DELETE_MSG_TYPE_1);
    }

    @Override
    public void deleteOfflineClasszoneMsg(String tempid, int position) {
        showDelClasszoneMsgDialog(0, position, DELETE_MSG_TYPE_0);
    }

    @Override
    public void addZanClasszoneMsg(int msgId, int position) {
        doClasszoneMsgZan(msgId, position);
    }

    @Override
    public void cancelZanClasszoneMsg(int msgId, int position, int zanId) {
        doClasszoneMsgCancelZan(msgId, position, zanId);
    }

    @Override
    public void addCommentClasszoneMsg(int parentMsgId, int position, int commentId, String replyName) {

        // Restores the draft saved for this message, or empty text when none was saved, before the
        // tags are set. The hint reads as a reply only when both a positive commentId and a
        // non-empty name are given.
        bottomEd.setText(commentDraftMap.get(String.valueOf(parentMsgId)));
        if (commentId > 0 && !TextUtils.isEmpty(replyName)) {
            bottomEd.setHint("回复" + replyName);
        } else {
            bottomEd.setHint("评论");
        }
        bottomLayout.setTag(parentMsgId);
        bottomEd.setTag(position);
        sendBtn.setTag(commentId);
        keyboardBtn.setTag(replyName);

        showCommentInput(position);

    }


    @Override
    public void deleteCommentClasszoneMsg(int parentMsgId, int commentId, int position) {
        doClasszoneMsgDeleteComment(parentMsgId, commentId, position);
    }

    /**
     * Options are matched by their display text, so each label in strArr must equal the string its
     * branch tests. Forwarding wraps the message text in a text chat bean for the chat or notice
     * screen. Favouriting sends the text and the creator id under REQUEST_ADD_FAVOR.
     */
    @Override
    public void onLongTextListener(final ClasszoneMessage msg) {
        String[] strArr = null;

        strArr = new String[]{"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setData(strArr, "提示");

        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                String text = (String) lv.getItemAtPosition(position);
                if ("转发到聊天".equals(text)) {
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.setContent(msg.msg.content);
                    bean.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(context, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", bean);

                    context.startActivity(intent);
                } else if ("转发到公告".equals(text)) {
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.setContent(msg.msg.content);
                    bean.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(context, SendNoticeActivity.class);
                    intent.putExtra("dataj", bean);

                    context.startActivity(intent);
                } else if ("收藏".equals(text)) {
                    YBT_SendFavorRequest favorRequest = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "1", "", msg.msg.content, msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(favorRequest, "post", false);
                }


                dialog.dismiss();

            }
        });
    }

    @Override
    public void onLongShareListener(final ClasszoneMessage msg) {
        // Only the first share is used. A share whose Url has a non-empty dataId query parameter
        // gets no dialog at all.
        ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
        PushXmlHandler.ItemStruct itemStruct1 = new PushXmlHandler.ItemStruct();
        Uri uri = Uri.parse(itemStruct.Url);
        String dataId = uri.getQueryParameter("dataId");
        if (!TextUtils.isEmpty(dataId))
            return;
        String[] strArr = null;
        strArr = new String[]{"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setData(strArr, "提示");

        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                String text = (String) lv.getItemAtPosition(position);
                if ("转发到聊天".equals(text)) {
                    ChatMessageBean bean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
                    bean.messageId = null;
                    bean.setSERVER_ID(null);
                    bean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    bean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    // The share item itself is serialised to JSON as the forwarded content, with
                    // the message id and server id set to null.
                    bean.transmitContent = new Gson().toJson(itemStruct);
                    Intent intent = new Intent();
                    intent.setClass(context, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", bean);
                    context.startActivity(intent);
                } else if ("转发到公告".equals(text)) {
                    ChatMessageBean bean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
                    bean.messageId = null;
                    bean.setSERVER_ID(null);
                    bean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    bean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    bean.transmitContent = new Gson().toJson(itemStruct);
                    Intent intent = new Intent();
                    intent.setClass(context, SendNoticeActivity.class);
                    intent.putExtra("dataj", bean);

                    context.startActivity(intent);
                } else if ("收藏".equals(text)) {
                    ChatMessageBean bean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
                    // The favourite request for a share sends its ArticleId.
                    YBT_SendFavorRequest favorRequest = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "6", itemStruct.ArticleId, "", msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(favorRequest, "post", false);
                }


                dialog.dismiss();

            }
        });

    }

    /**
     * position is the tapped image's index in msg.files and position2 is the dialog row.
     * Forwarding needs "/ajax" in FileUrl and keeps the part from the first "/ajax" on:
     * "base/ajax/file?id=7" splits into "base" and "/file?id=7", giving "/ajax/file?id=7".
     */
    @Override
    public void onLongImageListener(final ClasszoneMessage msg, final int position) {
        String[] strArr = null;
        strArr = new String[]{"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setData(strArr, "提示");

        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                ListView lv = (ListView) parent;
                String text = (String) lv.getItemAtPosition(position2);
                if ("转发到聊天".equals(text)) {
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    if (msg.msg.files.get(position).FileUrl != null && msg.msg.files.get(position).FileUrl.contains("/ajax")) {
                        String[] split = msg.msg.files.get(position).FileUrl.split("/ajax");

                        bean.setContent("/ajax" + split[1]);
                        bean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        Intent intent = new Intent();
                        intent.setClass(context, TransmitOrginalChatListActivity.class);
                        intent.putExtra("dataj", bean);
                        context.startActivity(intent);
                    }
                } else if ("转发到公告".equals(text)) {
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    if (msg.msg.files.get(position).FileUrl != null && msg.msg.files.get(position).FileUrl.contains("/ajax")) {
                        String[] split = msg.msg.files.get(position).FileUrl.split("/ajax");

                        bean.setContent("/ajax" + split[1]);
                        bean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        Intent intent = new Intent();
                        intent.setClass(context, SendNoticeActivity.class);
                        intent.putExtra("dataj", bean);

                        context.startActivity(intent);
                    }
                } else if ("收藏".equals(text)) {
                    String fileUrl = msg.msg.files.get(position).FileUrl;
                    if (!TextUtils.isEmpty(fileUrl) && fileUrl.contains("/ajax")) {
                        // The file id is the text after the last '=': "base/ajax/file?id=42" gives
                        // "42".
                        String fileId = fileUrl.substring(fileUrl.lastIndexOf("=") + 1, fileUrl.length());
                        YBT_SendFavorRequest favorRequest = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "3", fileId, "", msg.msg.creatorId + "", null, "1", "", null);
                        SendRequets(favorRequest, "post", false);
                    }
                }


                dialog.dismiss();

            }
        });

    }

    /**
     * Videos offer favouriting only, with the file id cut from msgVideo.FileUrl the same way as
     * for images.
     */
    @Override
    public void onLongVideoListener(final ClasszoneMessage msg) {
        String[] strArr = null;
        strArr = new String[]{"收藏"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setData(strArr, "提示");

        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                String text = (String) lv.getItemAtPosition(position);
                if ("收藏".equals(text)) {
                    String fileUrl = msg.msg.msgVideo.FileUrl;
                    if (!TextUtils.isEmpty(fileUrl) && fileUrl.contains("/ajax")) {
                        String fileId = fileUrl.substring(fileUrl.lastIndexOf("=") + 1, fileUrl.length());
                        YBT_SendFavorRequest favorRequest = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "4", fileId, "", msg.msg.creatorId + "", null, "1", "", null);
                        SendRequets(favorRequest, "post", false);
                    }

                }


                dialog.dismiss();

            }
        });
    }

    /**
     * Type 1 and type 2 messages open the task and punch-in screens; all others open the detail
     * screen. The punch-in screen gets an int position and detail a string one, matching
     * getIntExtra and getStringExtra in onActivityResult.
     */
    @Override
    public void onRootviewClickListener(ClasszoneMessage messageBean, YBT_UnitListResponse.UnitList_Unit qunbean, int position) {
        if (messageBean.type == 1) {//任务
            Intent intent = new Intent(getActivity(), PunchinTaskDetailActivity.class);
            intent.putExtra("clockId", messageBean.dataId);
            intent.putExtra("clockName", messageBean.title);
            startActivityForResult(intent, RESULT_TASK_DETAIL);
        } else if (messageBean.type == 2) {//打卡
            Intent intent = new Intent(getActivity(), PunchinDetailActivity.class);
            intent.putExtra("msgId", String.valueOf(messageBean.msgId));
            intent.putExtra("position", position);

            startActivityForResult(intent, RESULT_PUNCHIN_DETAIL);
        } else {
            //动态详情
            Intent intent = new Intent(getActivity(), ClasszoneDetailActivity.class);
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("classzoneBean", messageBean);
            intent.putExtra("unitBean", qunbean);
            startActivityForResult(intent, RESULT_DETAIL);
        }
    }

    /**
     * mType picks the target. "7" and "8" open story screens, "6" requests the story first and
     * plays it from handleStoryDetail, and "12" navigates to a form route with the id, which must
     * parse as an int. Other values do nothing.
     */
    @Override
    public void onGotoStory(String id, String name, String mType) {
        if ("7".equals(mType)) {
            Intent intent = new Intent(activity, StorySeriesInfoActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if ("8".equals(mType)) {
            Intent intent = new Intent(getActivity(), StoryTopicDetailActivity.class);
            StoryTopic storyTopic = new StoryTopic();
            storyTopic.setId(id);
            storyTopic.setName(name);
            intent.putExtra("bean", storyTopic);
            startActivity(intent);
        } else if ("6".equals(mType)) {
            doStoryInfoRequest(id);
        } else if ("12".equals(mType)) {
            ARouter.getInstance().build("/form/FormSkipActivity").withInt("surveyId", Integer.parseInt(id)).navigation();
        }


    }

    /**
     * The row view is found by its offset from the first visible position. A row that is off
     * screen gives a null view and a height of 0, which offsetPX then uses.
     */
    private void listViewScollToBottom(int position) {
        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();

        View v = llm.getChildAt(position - firstItem);
        int top = 0, bootom = 0;
        if (null == v) {
            top = 0;
        } else {
            top = v.getTop();
        }
        if (null == v) {
            bootom = 0;
        } else {
            bootom = v.getBottom();
        }

        Log.e("1111===", "top = " + top + " : bottom=" + bootom);
        offsetPX(position, bootom - top);

    }

    /**
     * 扩展listview的偏移量
     */
    private void offsetPX(int position, int bottom) {

        // Offset = screen height - 48 dp - row height - comment bar height - 70 dp. Example at 3
        // px per dp: 1920 - 144 - 400 - 150 - 210 = 1016, so the row's top is placed 1016 px below
        // the list's top.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int titleH = (int) Utils.dpToPx(getActivity(), 48);
        int titl = Utils.getStatusBarHeight(getActivity());
        int keyboard = (int) Utils.dpToPx(getActivity(), 70);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The bar is measured with unspecified specs to get its wrapped height, independent of any
        // earlier layout.
        bottomLayout.measure(w, h);

        int measuredHeight = bottomLayout.getMeasuredHeight();
        int measuredWidth = bottomLayout.getMeasuredWidth();
        Log.e("---", "屏幕高:" + height + ": title高= " + titleH + " : 状态栏: " + titl + " : layout = " + measuredHeight + " : offset = " + (height - titleH - titl - measuredHeight - bottom - keyboard));
        linearManagerScrollToPosition(position, height - titleH - bottom - measuredHeight - keyboard);
    }

    /**
     * Waits for the keyboard. On each layout pass, the gap between the root view's height and the
     * visible frame is taken as the keyboard height. Above 200 px that height is recorded and the
     * row scroll is posted, and the next pass removes the listener.
     */
    private void keyborad(final int pos) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isKey) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
                Log.e("Keyboard Size", "" + heightDiff);
                if (heightDiff > 200) {
                    isKey = true;
                    keyH = heightDiff;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listViewScollToBottom(pos);
                        }
                    });

                }
            }
        });
    }


    /**
     * ************************************BroadCast Receive动态接收*************************************
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        // Receives in-app updates. Actions that touch single messages apply only to the shown unit
        // and only while isRefresh is false, because a pending page-1 reload will replace list
        // anyway. Upload actions find drafts by tempid.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // A reload request from elsewhere acts only while the tab is visible.
            if (action.equals("classzone_load_recviver2")) {//页面刷新
                if (getUserVisibleHint()) {
                    initValue();
                }
            } else if (action.equals("classzone_refresh_recviver2")) {//班级圈刷新

                ((TchMainActivity) getActivity()).switchToClasszone(null);
                // The qid comes in the "value" bundle. A known unit is switched to directly; an
                // unknown one triggers a unit-list fetch.
                Bundle bundle = intent.getBundleExtra("value");
                int qid = bundle.getInt("qid");

                YBT_UnitListResponse.UnitList_Unit classzoneUnit = map.get(qid);
                if (classzoneUnit != null) {
                    reInitClasszone(classzoneUnit);
                } else {
                    doGetClassUnitList();
                }
            } else if (action.equals("classzone_offline_send_recviver2")) {
                // The offline-send action reloads page 1 of the saved unit without the spinner.
                isRefresh = true;
                int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                doGetClasszoneRefresh(qid);
            } else if (action.equals("classzone_close_comment_recviver2")) {
                //刷新班级列表
                doGetClassUnitList();
            } else if (action.equals("classzone_update_unit_coverpic_id2")) {
                //修改班级列表中的coverpicid，从数据库重新读取班级列表
                map.clear();
                // Units are reread from the DB to pick up a changed cover id. map was emptied
                // first, so it stays empty if the DB returns nothing.
                List<YBT_UnitListResponse.UnitList_Unit> unitList1 = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (null != unitList1 && unitList1.size() > 0) {
                    unitList.clear();
                    unitList.addAll(unitList1);
                    for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
                        map.put(unit.qid, unit);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (action.equals("classzone_delete_msg_recviver2")) {
                String stringExtra = intent.getStringExtra("receivebean");
                ClasszonePushReceiveBean receiveBean = new Gson().fromJson(stringExtra, ClasszonePushReceiveBean.class);
                if (null != receiveBean) {
                    if (!isRefresh && receiveBean.cmd.qId == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcastMsgDelete(receiveBean);
                    }

                }
            } else if (action.equals("classzone_approval_add_recviver2")) {
                String str_approval = intent.getStringExtra("approval");
                ClasszoneMsgApproval approval = new Gson().fromJson(str_approval, ClasszoneMsgApproval.class);
                if (null != approval) {
                    if (!isRefresh && approval.qId == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcstApprovalAdd(approval);
                    }
                }
            } else if (action.equals("classzone_approval_delete_recviver2")) {
                String str_approval = intent.getStringExtra("approvaldel");
                ClasszoneMsgApproval approval = new Gson().fromJson(str_approval, ClasszoneMsgApproval.class);
                if (null != approval) {
                    if (!isRefresh && approval.qId == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcstApprovalDelete(approval);
                    }
                }
            } else if (action.equals("classzone_comment_add_recviver2")) {
                String str_comment = intent.getStringExtra("comment");
                ClasszoneMsgCommentary comment = new Gson().fromJson(str_comment, ClasszoneMsgCommentary.class);
                if (null != comment) {
                    if (!isRefresh && comment.qId == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcastCommentAdd(comment);
                    }
                }
            } else if (action.equals("classzone_comment_delete2")) {
                String receivebeandel = intent.getStringExtra("receivebeandel");
                ClasszonePushReceiveBean receiveBean = new Gson().fromJson(receivebeandel, ClasszonePushReceiveBean.class);
                if (null != receiveBean) {
                    if (!isRefresh && receiveBean.cmd.qId == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcastCommentDelete(receiveBean);
                    }
                }

            } else if (action.equals("classzone_refresh_offline2")) {
                String tempId = intent.getStringExtra("tempId");
                int progress = intent.getIntExtra("cz_progress", 0);
                // A progress update marks the draft as state 2 and redraws row i + 1, because
                // drafts follow the header.
                if(offlineList!=null){
                    for(int i =0;i<offlineList.size();i++){
                        ClasszoneMessage tempMessage = offlineList.get(i);
                        if(tempMessage.tempid.equals(tempId)){
                            tempMessage.progress = progress;
                            tempMessage.state = 2;
                            adapter.notifyItemChanged(i + 1);
                        }
                    }
                }

            }else if(action.equals("classzone_upload_state_error2")){
                String tempId = intent.getStringExtra("tempId");
                // An upload state sent without the extra defaults to 2.
                int state = intent.getIntExtra("state",2);
                if(!TextUtils.isEmpty(tempId)){
                    if(offlineList!=null){
                        for(int i =0;i<offlineList.size();i++){
                            ClasszoneMessage tempMessage = offlineList.get(i);
                            if(tempMessage.tempid.equals(tempId)){
                                tempMessage.state = state;
                                adapter.notifyItemChanged(i + 1);
                            }
                        }
                    }

                }
            }
        }
    };

    /**
     * Registered on the activity with a broadcast permission, so only senders holding that
     * permission reach it. With a null handler, onReceive runs on the main thread.
     */
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("classzone_load_recviver2");
        filter.addAction("classzone_refresh_recviver2");
        filter.addAction("classzone_offline_send_recviver2");
        filter.addAction("classzone_close_comment_recviver2");
        filter.addAction("classzone_update_unit_coverpic_id2");
        filter.addAction("classzone_approval_add_recviver2");
        filter.addAction("classzone_approval_delete_recviver2");
        filter.addAction("classzone_comment_add_recviver2");
        filter.addAction("classzone_comment_delete2");
        filter.addAction("classzone_new_msg_recviver2");
        filter.addAction("classzone_delete_msg_recviver2");
        filter.addAction("classzone_refresh_offline2");
        filter.addAction("classzone_upload_state_error2");
        getActivity().registerReceiver(receiver, filter, "cn.evrovik.teacher.receiver.permission", null);
    }

    /**
     * 取消注册
     */
    private void unRegRecviver() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }


    /**
     * The receiver registered in onViewCreated is released here, along with the class popup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegRecviver();
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();

        }
        chooseWindow = null;

    }

    /**
     * 当删除了别人的班级动态，更新相应数据
     *
     * @param receiveBean
     */
    private void broadcastMsgDelete(ClasszonePushReceiveBean receiveBean) {
        //msgId
        int msgId = receiveBean.cmd.msgId;
        int isNewMsg = -1;
        for (ClasszoneMessage message : list) {
            // The entity row is removed first because its index comes from indexOf, which needs
            // the message still in list. The loop stops after the first match.
            if (message.msg.msgId == msgId) {
                //删除数据源
                entityList.remove(list.indexOf(message) + 1 + offlineList.size());
                list.remove(message);
                isNewMsg = 1;
                break;
            }

        }
        if (isNewMsg > 0) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 接收广播，增加一个赞，并更新列表
     *
     * @param approval
     */
    private void broadcstApprovalAdd(ClasszoneMsgApproval approval) {
        // Adds the like unless one with the same zanId is already there, so a like already present
        // is not added twice.
        int zanId = approval.zanId;
        int isNewMsg = -1;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == approval.msgId) {
                if (null == message.zans) {
                    message.zans = new ArrayList<ClasszoneMsgApproval>();
                }
                boolean isHaveZan = false;
                int size = message.zans.size();
                for (int i = 0; i < size; i++) {
                    if (message.zans.get(i).zanId == zanId) {
                        isHaveZan = true;
                        break;
                    }
                }
                if (!isHaveZan) {
                    message.zans.add(approval);
                    isNewMsg = 2;
                }
                break;
            }
        }
        if (isNewMsg > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the like with the broadcast zanId from the matching message and stops both loops
     * after the first removal.
     */
    private void broadcstApprovalDelete(ClasszoneMsgApproval approval) {
        int zanId = approval.zanId;
        int msgId = approval.msgId;

        int isNewMsg = -1;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId) {
                for (ClasszoneMsgApproval approval1 : message.zans) {
                    if (approval1.zanId == zanId) {
                        message.zans.remove(approval1);
                        isNewMsg = 1;
                        break;
                    }
                }
                if (isNewMsg > 0) {
                    break;
                }
            }
        }
        if (isNewMsg > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 接收广播，增加一条评论
     *
     * @param comment
     */
    private void broadcastCommentAdd(ClasszoneMsgCommentary comment) {
        // A comment already present by replyId is skipped, and null entries are passed over. A new
        // comment is added and the list is sorted by ClasszoneMsgCommentary's compareTo.
        int replyId = comment.replyId;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == comment.msgId) {
                if (null == message.replies) {
                    message.replies = new ArrayList<ClasszoneMsgCommentary>();
                }
                boolean isHave = false;

                for (int i = 0; i < message.replies.size(); i++) {
                    ClasszoneMsgCommentary comment1 = message.replies.get(i);
                    if (null != comment1) {
                        if (comment1.replyId == replyId) {
                            isHave = true;
                            break;
                        }
                    }

                }
                if (!isHave) {

                    message.replies.add(comment);
                    Collections.sort(message.replies);
                    adapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }

    /**
     * Messages without replies are skipped. The first comment matching replyId is removed and both
     * loops stop.
     */
    private void broadcastCommentDelete(ClasszonePushReceiveBean receiveBean) {
        int replyId = receiveBean.cmd.replyId;
        int msgid = receiveBean.cmd.msgId;
        int isNewMsg = -1;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgid && null != message.replies) {
                for (ClasszoneMsgCommentary comment1 : message.replies) {
                    if (comment1.replyId == replyId) {
                        message.replies.remove(comment1);
                        isNewMsg = 1;
                        break;
                    }
                }
                if (isNewMsg > 0) {
                    break;
                }
            }
        }
        if (isNewMsg > 0) {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Confirm sends the server delete with the row position; nothing changes locally until the
     * reply arrives.
     */
    private void showDelClasszoneMsgDialog(final int msgId, final int position, final int deleteMsgType) {
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        doDeleteClasszoneMsg(msgId, position);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 删除本地未发送的动态
     *
     * @param tempId
     */
    private void showDelClasszoneMsgDialog(final String tempId) {
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // Local drafts are removed from the DB only, then the rows are rebuilt
                        // from the DB, which reloads offlineList.
                        ClasszoneDbUtil.delOfflineClasszoneMessage(tempId);
                        initAdapterDataRefresh(true, 0);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * An information dialog: the cancel button is hidden and both buttons only close it.
     */
    private void showNotVideoErrorDialog(String title, String content) {
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE), null, null);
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
                int id = v.getId();
                switch (id) {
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
     * A cover change goes through the album picker, which opens only when the SD card is
     * available. The dialog spans the display width.
     */
    public void showChangeCoverDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog2);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.classzone_coverpage_select_dialog, null);
        RelativeLayout cancelLinea = (RelativeLayout) view.findViewById(R.id.rl_selectPicture);

        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);

        btn_selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    dialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                doChangeCover();
            }
        });


        cancelLinea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        // set content
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Display d1 = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d1.getWidth();
        dialog.getWindow().setAttributes(lp);
    }


    @Override
    public void hideComment() {
        hideCommentInput();
    }

    @Override
    public void onClickImageListener(ClasszoneMessage bean,int pos, int imgpos) {
        // With more than nine files, tapping index 8 (the ninth cell) of a message with a positive
        // msgId opens the detail screen. Any other tap opens the preview at that image. Example:
        // 12 files and index 8 give detail, while 9 files and index 8 give preview.
        if(bean.msg.files.size()>9&&imgpos==8&&bean.msgId > 0){
            YBT_UnitListResponse.UnitList_Unit unit = map.get(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
            Intent intent = new Intent(context, ClasszoneDetailActivity.class);
            intent.putExtra("position", String.valueOf(pos));
            intent.putExtra("classzoneBean", bean);
            intent.putExtra("unitBean", unit);
            startActivityForResult(intent, RESULT_DETAIL);
        }else {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);

            intent.putExtra(ImagePreviewActivity.IMAGE_LIST,  (ArrayList) bean.msg.files);
            intent.putExtra(ImagePreviewActivity.POSITION,imgpos);
            intent.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(bean.msg.creatorId));
            startActivity(intent);
        }
    }

    /**
     * Rebuilds all rows from list and the DB drafts. With showNoData, type 0 adds the empty
     * placeholder and any other type the no-network one. Either placeholder appears only when
     * there are no drafts and no messages, which keeps the header-plus-drafts offset valid
     * whenever message rows exist.
     */
    private void initAdapterDataRefresh(boolean showNoData, int type) {
        List<ClasszoneMessage> offlineClasszoneMessages = ClasszoneDbUtil.getOfflineClasszoneMessages("" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        offlineList.clear();
        offlineList.addAll(offlineClasszoneMessages);
        entityList.clear();
        //班级信息
        CZHeaderInfoEntity headerInfoEntity = new CZHeaderInfoEntity();
        entityList.add(headerInfoEntity);
        if (showNoData) {

            if (type == 0) {
                if (offlineList.size() <= 0 && list.size() <= 0) {
                    //默认没有动态
                    CZNotDataEntity notDataEntity = new CZNotDataEntity(R.drawable.ic_classzone_not_msg_data);
                    entityList.add(notDataEntity);
                }
            } else {
                if (offlineList.size() <= 0 && list.size() <= 0) {
                    //缺少网络情况
                    CZNotNetworkEntity notNetworkEntity = new CZNotNetworkEntity(R.mipmap.ic_network_error_image);
                    entityList.add(notNetworkEntity);
                }
            }

        }

        for (int i = 0; i < offlineList.size(); i++) {
            ClasszoneMessage message = offlineList.get(i);
            CZOfflineMsgEntity offlineMsgEntity = new CZOfflineMsgEntity(message);
            entityList.add(offlineMsgEntity);
        }
        for (int i = 0; i < list.size(); i++) {
            ClasszoneMessage message = list.get(i);
            // Types 1 and 2 get the punch-in row layout; everything else is a normal message row.
            if (message.type == 1 || message.type == 2) {
                CZPunchinMsgEntity msgEntity = new CZPunchinMsgEntity(message);
                entityList.add(msgEntity);
            } else {
                /*正常动态*/
                CZMsgEntity msgEntity = new CZMsgEntity(message);
                entityList.add(msgEntity);

            }
        }

        // Load more turns on when list holds at least a full page, that is 10 or more messages.
        if (list.size() >= pageSize) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends the footer, then appends the page to list and to the rows in the same order. A full
     * page of 10 keeps load more on; a page of 7 turns it off.
     */
    private void adapterDataLoadmore(List<ClasszoneMessage> results) {
        adapter.loadMoreComplete();
        list.addAll(results);
        for (int i = 0; i < results.size(); i++) {
            ClasszoneMessage message = results.get(i);
            if (message.type == 1 || message.type == 2) {
                CZPunchinMsgEntity msgEntity = new CZPunchinMsgEntity(message);
                entityList.add(msgEntity);
            } else {
                /*正常动态*/
                CZMsgEntity msgEntity = new CZMsgEntity(message);
                entityList.add(msgEntity);

            }
        }

        if (results.size() >= pageSize) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        doGetClasszoneLoadMore(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
    }

    /**
     * Resets the drafts' resend state to 0, then starts the upload service when a network is
     * present. This runs before the receiver is registered.
     */
    private void restOfflineUpload() {
        //把resend状态改为0
        ClasszoneDbUtil.updateClasszoneOfflineMessageStateResend("0");
        if(NetworkProber.isNetworkAvailable(getActivity())){
            Intent intent = new Intent(getActivity(), CZOfflineUploadService.class);
            getActivity().startService(intent);
        }
    }

    public void showNullUnit(){
        // Shows the null-unit layout as the adapter's empty view, inside the RecyclerView's
        // parent.
        adapter.setEmptyView(R.layout.layout_cz_null_unit_data, (ViewGroup) mRecyclerView.getParent());
        adapter.notifyDataSetChanged();
    }

    private void hideClasszongInfoView() {
    }
}
