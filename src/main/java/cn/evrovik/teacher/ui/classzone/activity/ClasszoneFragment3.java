/*
 * Shows the message feed of one chosen class unit and lets the user post, like, comment, share and
 * delete entries. initValue takes the unit list from the local database or asks the server for it,
 * picks the stored qid or else the first unit, and fills the shared list from offline and cached
 * messages before asking for the first page. Each request carries a call id, and onStartResult,
 * onSuccessResult, onFailResult and onStopResult route on that id to handlers that edit list and
 * notify adapter. The adapter calls back through ClasszoneFunctionListener, and a broadcast
 * receiver applies pushed likes, comments and deletions to list while no refresh is pending.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.FileUtils;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.Utils;
import cn.evrovik.framework.util.permission.PermissionsActivity;
import cn.evrovik.framework.util.permission.PermissionsChecker;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.push.bean.ClasszonePushBean;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneAdapter3;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneAdapter3.ClasszoneFunctionListener;
import cn.evrovik.teacher.ui.classzone.adapter.UnitPopupAdapter;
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
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse.UnitList_Unit;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.notice.adapter.FilesGridViewAdp;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.RomUtil;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.dialog.ClasszoneShareDialog;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.CircleImageView;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.CONTENT_TYPE.IMAGE;
import static cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.CONTENT_TYPE.QINZILIST;
import static cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.CONTENT_TYPE.TEXT;
import static cn.evrovik.teacher.ui.chat.bean.ChatMessageBean.MESSAGE_TYPE.RECEIVER;

/**
 * Acts as its own click listener for the comment bar, as the swipe-refresh listener and as the
 * adapter's callback, so button taps, pull gestures and row actions all land in methods of this
 * class and share the fields declared below.
 */
public class ClasszoneFragment3 extends BaseFragment implements OnClickListener, OnRefreshListener, ClasszoneFunctionListener {
    /**
     * Becomes true only at the end of onViewCreated; setUserVisibleHint checks it so a visibility
     * change that arrives before the views exist does not try to load data into null views.
     */
    private boolean initState = false;
    /**
     * Recomputed from each non-empty page in handleClasszoneMsgList: true when the page held at
     * least pageSize items. It is then handed to adapter.LoadMore to turn the list footer on or
     * off.
     */
    private boolean isLoadMore = true;
    //当前是否是刷新消息列表
    private boolean isRefresh = true;
    /**
     * Page length used to decide whether more pages exist; a response with fewer than 10 messages
     * switches paging off.
     */
    private int pageSize = 10;
    /**
     * One hour in milliseconds: 1 * 60 * 60 * 1000 = 3,600,000. initUnitList fetches the unit list
     * again only when the stored timestamp is older than this.
     */
    private long UNIT_UPDATE_TIME = 1 * 60 * 60 * 1000;

    /**
     * Comment bar. Its tag holds the msgId of the message being commented on and doubles as the
     * key for commentDraftMap; initBottomInput resets it to 0.
     */
    LinearLayout bottomLayout;
    /**
     * Comment text box. Its tag holds the list position of the target message, which is sent with
     * the comment request and used to find the row again when the reply comes back.
     */
    EmoticonsEditText bottomEd;
    Button keyboardBtn;
    Button emoteBtn;
    /**
     * Its tag holds the replyId being answered, or 0 for a plain comment; onSendFunation reads it
     * back as an int, so it must be set before the send button is tapped.
     */
    Button sendBtn;
    EmoteInputView emoteView;

    RelativeLayout nullDataLayout;
    Button nullDataBtn;
    LinearLayout nullUnitLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ClasszoneAdapter3 adapter;
    /**
     * Last height difference above 200 px seen by the layout listener in keyborad.
     */
    int keyH = 0;
    /**
     * Keys are String.valueOf of the msgId tag on bottomLayout. hideCommentInput stores the
     * current text here, addCommentClasszoneMsg restores it, and a successful send removes it.
     */
    private Map<String, String> commentDraftMap = new HashMap<>();//缓存评论草稿
    /**
     * Counted by getFileCount to work out how many more pictures the album screen may return;
     * placeholder entries are not counted.
     */
    public ArrayList<ClasszonePic> imgFileList = new ArrayList<>();
    LinearLayoutManager llm;
    View rootView;
    ImageView nullIv;
    //分别是消息+ 辅助信息列表
    List<ClasszoneMessage> list;
    /**
     * Units in server order; the first entry is the fallback whenever no stored qid matches a
     * unit.
     */
    List<UnitList_Unit> unitList;
    /**
     * qid to unit lookup, rebuilt whenever unitList is replaced, and passed to every new
     * ClasszoneAdapter3.
     */
    Map<Integer, UnitList_Unit> map;
    View chooseView;
    ListView chooseLv;
    /**
     * Popup holding chooseView; a new window is built on every open and the field is set to null
     * when it closes or the fragment is hidden.
     */
    Solve7PopupWindow chooseWindow;
    RelativeLayout picLayout;
    CircleImageView picIv;
    ImageView newMarkIv;

    ImageButton cameraBtn;
    TextView titleSelectTv;
    /**
     * Host activity, set in onAttach; its refreshTabsMark and switchToClasszone are called from
     * here.
     */
    TchMainActivity activity;
    LinearLayout ll_popup_bg;
    /**
     * Menu ids and labels filled as parallel arrays by intBrowserMenu.
     */
    private String[] itemIds;
    private String[] itemLabels;
    /**
     * Created with the fragment on the main thread, so runnables posted to it run on the main
     * looper; linearManagerScrollToPosition uses it.
     */
    Handler mHandler = new Handler();
    //分别记录网络请求的唯一标识码
    //选择图册
    public static final int RESULT_SELECT_LOCAL_PIC = 7;
    //录像返回
    public static final int RESULT_SELECT_RECORDER_VIDEO = 8;
    //录像返回
    public static final int RESULT_SELECT_RECORDER_VIDEO2 = 9;
    //JUMP到消息发表界面，回来转圈圈
    public static final int RESULT_MSG_ADD = 10;
    /**
     * Activity request code for the settings screen; RESULT_SETTING and RESULT_DETAIL (21) are
     * derived from it.
     */
    public static final int REQUEST_SETTING = 20;
    public static final int RESULT_SETTING = REQUEST_SETTING;
    public static final int RESULT_DETAIL = REQUEST_SETTING+1;
    //修改班级圈封面信号
    public static final int RESULT_COVER_CHANGE = 19;
    //加载班级单位列表
    private static final int REQUEST_UNIT_LIST = 0;
    //加载第一页班级动态
    private static final int REQUEST_MSG_LIST = 1;
    //加载下一页班级动态
    private static final int REQUEST_MSG_LIST_LOADMORE = 2;
    /**
     * Same value as RESULT_MSG_ADD, so a composer started with either code returns into the same
     * onActivityResult branch.
     */
    public static final int REQUEST_MSG_ADD = 10;
    /**
     * Offline and server deletion are chosen in showDelClasszoneMsgDialog by the literals 0 and 1,
     * matching these two values.
     */
    public static final int DELETE_MSG_TYPE_0 = 0;
    public static final int DELETE_MSG_TYPE_1 = 1;
    //删除一条班级动态
    private static final int REQUEST_MSG_DELETE = RESULT_MSG_ADD;
    private static final int REQUEST_MSG_ZAN = REQUEST_MSG_DELETE + 1;
    //取消赞同
    private static final int REQUEST_MSG_CANCEL_ZAN = REQUEST_MSG_ZAN + 1;
    private static final int REQUEST_MSG_ADD_COMMENT = REQUEST_MSG_CANCEL_ZAN + 1;
    private static final int REQUEST_MSG_DELETE_COMMENT = REQUEST_MSG_ADD_COMMENT + 1;
    private static final int REQUEST_MSG_GET_COMMENT = REQUEST_MSG_DELETE_COMMENT + 1;
    /**
     * Upper bound on pictures for one post; onSelectPic subtracts getFileCount from it.
     */
    private static final int maxImageCount = 30;
    //拍照图片路径
    public static String currentFile = null;
    /**
     * Ends the chain above: 15 + 1 = 16.
     */
    private static final int REQUEST_ADD_FAVOR = REQUEST_MSG_GET_COMMENT + 1;
    //下拉刷新次数，每两次刷新一次班级列表
    int unitFlagTimes = 0;

    /**
     * Shared instance handed out by newInstance, so repeated calls return the same fragment
     * object.
     */
    public static ClasszoneFragment3 classzoneFragment;
    /**
     * Overwritten on every newInstance call; the long-press dialogs and detail intents use it
     * instead of getActivity.
     */
    public static Context context;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them from saved
     * state.
     */
    public ClasszoneFragment3() {
    }

    /**
     * Stores the given context in the static field each time, but builds the fragment only on the
     * first call.
     */
    public static ClasszoneFragment3 newInstance(Context context) {
        ClasszoneFragment3.context = context;
        if (classzoneFragment == null) {
            classzoneFragment = new ClasszoneFragment3();
        }
        return classzoneFragment;
    }

    /**
     * Builds fresh list, unitList and map each time the view is created, so data held by a
     * previous view is dropped and initValue starts from the database again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        list = new ArrayList<>();
        unitList = new ArrayList<>();
        map = new HashMap<>();
        return inflater.inflate(R.layout.fragment_classzone_3, null);
    }

    /**
     * The receiver is registered before initView so broadcasts sent during the first load are
     * caught, and initState is set last so setUserVisibleHint cannot run initValue before the
     * views are bound.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regReceiver();
        initView(view);
        initState = true;
    }

    /**
     * Binds every view and then wires listeners before initTextView, because initTextView ends in
     * initValue, which may start requests and attach an adapter at once. chooseView is inflated
     * with activity, which onAttach has already set.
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
        emoteView.setEditText(bottomEd);
        nullDataLayout = (RelativeLayout) view.findViewById(R.id.main_classzone_null_data_layout);
        nullIv = (ImageView) view.findViewById(R.id.main_classzone_null_data_iv);
        // The empty-state image doubles as a retry button; handlers make it clickable for network
        // errors and unclickable for the no-messages image.
        nullIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initValue();
            }
        });
        nullDataBtn = (Button) view.findViewById(R.id.main_classzone_null_data_btn);
        nullUnitLayout = (LinearLayout) view.findViewById(R.id.main_classzone_null_unit_layout);
        rootView = view.findViewById(R.id.main_classzone_rootview);
        initListener();
        initTextView();
    }

    /**
     * The emote and keyboard buttons swap places: showing the emote panel hides the soft keyboard,
     * and going back to the keyboard hides the panel and asks for the keyboard again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_classzone_bottom_emote:
                emoteBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.VISIBLE);
                emoteView.setVisibility(View.VISIBLE);
                hideKeyBoard();
                break;
            case R.id.main_classzone_bottom_keyboard:
                emoteBtn.setVisibility(View.VISIBLE);
                keyboardBtn.setVisibility(View.GONE);
                emoteView.setVisibility(View.GONE);
                showKeyBoard();
                break;
            case R.id.main_classzone_null_data_btn:
                takephotoDialog();
                break;
            case R.id.main_classzone_bottom_send:
                onSendFunation();
                break;
        }
    }

    /**
     * Reads the three tags set by addCommentClasszoneMsg: the local qid holds the bottomLayout tag
     * (the msgId), the local msgId holds the bottomEd tag (the list position) and replyId comes
     * from sendBtn. They are passed to doClasszoneMsgAddComment in the order msgId, replyId, text,
     * position.
     */
    private void onSendFunation() {
        int qid = (int) bottomLayout.getTag();
        int msgId = (int) bottomEd.getTag();
        int replyId = (int) sendBtn.getTag();
        String content = bottomEd.getText().toString();
        // Text made only of spaces is rejected here, and the input and its draft stay as they are.
        if (TextUtils.isEmpty(content.trim())) {
            alertCommonText("不能为空");
            return;
        }
        // The draft is dropped before initBottomInput; that method resets the tags to 0 and then
        // hides the bar, which saves the now empty text under the key "0" rather than under this
        // message's id.
        commentDraftMap.remove(String.valueOf(qid));
        initBottomInput();
        doClasszoneMsgAddComment(qid, replyId, content, msgId);
    }

    /**
     * The layout manager must be attached before initValue, because initValue may create and
     * attach the adapter right away.
     */
    private void initTextView() {
        //        布局管理
        llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        //        先初始化数据
        initValue();
    }

    /**
     * Chooses the unit to show and starts loading it. Cached units fill unitList and map; with no
     * cache only the unit list request is sent and the title is hidden until its response arrives.
     */
    private void initValue() {
        //首次进来需取缓存数据做加载处理
        List<UnitList_Unit> cacheList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        // A value of 0 or below means no unit has been chosen yet.
        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        if (cacheList != null && cacheList.size() > 0) {
            unitList.clear();
            unitList.addAll(cacheList);
            for (UnitList_Unit unit : unitList) {
                map.put(unit.qid, unit);
            }
            // Stores the first unit's qid, but the local qid keeps its old value, so map.get below
            // misses and the first-unit fallback picks the same unit.
            if (qid <= 0) {
                //默认展示第一个班级qid
                ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unitList.get(0).qid);
            }
        } else {
            // map stays empty on this path, so tempUnit is null and the else branch hides the
            // title; handleClasszoneUnitList later calls reInitClasszone for the first unit.
            doGetClassUnitList();
        }
        UnitList_Unit tempUnit = map.get(qid);
        if (tempUnit == null && unitList.size() > 0) {
            tempUnit = unitList.get(0);
        }
        if (tempUnit != null) {
            refreshClasszoneListSharedPro(tempUnit);
            ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", tempUnit.qid);
            titleSelectTv.setText(tempUnit.unit_name);
            titleSelectTv.setVisibility(View.VISIBLE);
            // Only msgPower values 1 and 3 show the camera button that opens the posting dialog.
            if (tempUnit.msgPower == 1 || tempUnit.msgPower == 3) {
                cameraBtn.setVisibility(View.VISIBLE);
            } else {
                cameraBtn.setVisibility(View.GONE);
            }

            isRefresh = true;
            // Cached messages are loaded only when nothing is shown, so returning to the tab keeps
            // the visible list until the network page arrives.
            if (list.size() == 0) {
                doClasszoneMsgByDb(tempUnit.qid);
            }
            // The shown unit's qid is used, also when the stored qid fell back to the first unit.
            doGetClasszoneRequest(tempUnit.qid);
        } else {
            cameraBtn.setVisibility(View.GONE);
            titleSelectTv.setVisibility(View.GONE);
        }
    }
    //    选择班级
    private void reInitClasszone(UnitList_Unit baseUnitBean) {
        //        设置选择的班级缓存变量
        refreshClasszoneListSharedPro(baseUnitBean);
        // Writes the chosen unit into shared preferences and the database first, since later steps
        // such as doClasszoneMsgByDb and the response handlers read the qid back from storage.
        titleSelectTv.setText(baseUnitBean.unit_name);
        titleSelectTv.setVisibility(View.VISIBLE);
        // The unit id is kept under its own key, apart from the qid saved on the next line.
        SharePrefUtil.setShareIntData("classzoneUnitId", baseUnitBean.unit_id);
        ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", baseUnitBean.qid);
        if (baseUnitBean.msgPower == 1 || baseUnitBean.msgPower == 3) {
            cameraBtn.setVisibility(View.VISIBLE);
        } else {
            cameraBtn.setVisibility(View.GONE);
        }

        isRefresh = true;
        // Clears the chosen class's push reminders before the tab marks and the avatar badge are
        // redrawn, so the badge no longer counts this class.
        ClasszoneDbUtil.cleanPushRemind(baseUnitBean.qid);
        activity.refreshTabsMark();
        refreshClasszoneRemind();
        // Cleared so the previous class's messages are not shown if the database has nothing for
        // the new qid.
        list.clear();
        doClasszoneMsgByDb(baseUnitBean.qid);
        // Without a network the screen is settled from what the database gave: the list if it has
        // items, the retry image if units exist, or the no-unit layout.
        if (NetworkProber.isNetworkAvailable(getActivity())) {
            doGetClasszoneRequest(baseUnitBean.qid);
        } else if (list != null && list.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            nullDataLayout.setVisibility(View.GONE);
            nullUnitLayout.setVisibility(View.GONE);
        } else {
            if (unitList != null && unitList.size() > 0) {
                nullDataLayout.setVisibility(View.VISIBLE);
                nullIv.setImageResource(R.mipmap.ic_network_error_image);
                nullIv.setClickable(true);
                nullUnitLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                nullDataLayout.setVisibility(View.GONE);
                nullUnitLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除下面未读红点标记
     */
    private void refreshClasszoneRemind() {
        // The avatar badge reflects the last entry of tempList, because each pass overwrites
        // picLayout's visibility. Example: pending pushes for qids 5 then 7 while 7 is shown ends
        // with the badge hidden; with the order reversed it shows the avatar of the qid 5 push
        // account.
        int classzoneQunId = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        ClasszoneDbUtil.cleanPushRemind(classzoneQunId);
        activity.refreshTabsMark();
        List<ClasszonePushBean> tempList = ClasszoneDbUtil.queryAllClasszoneByUnitOrQid();
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                ClasszonePushBean pushBean = tempList.get(i);
                if (classzoneQunId != pushBean.getqId()) {
                    PhoneBookItemBean accountItemBean =
                            UserMethod.getUserItemBean(null, pushBean.getPushAccountId() + "");
                    picLayout.setVisibility(View.VISIBLE);
                    if (accountItemBean != null) {
                        // A null or empty face URL falls back to the default face drawable, just
                        // like an unknown account.
                        if (accountItemBean.getFace_url() != null && !"".equals(accountItemBean.getFace_url())) {
                            picIv.setImageUrl(accountItemBean.getFace_url(), R.drawable.face, R.drawable.face);
                        } else {
                            picIv.setImageResource(R.drawable.face);
                        }
                    } else {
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

    //    初始化所有班级单位列表
    private void initUnitList() {
        // Fetches the unit list at most once an hour. The timestamp is stored as a string of
        // milliseconds; an empty value counts as 0, so the first call always fetches. It is
        // written before the request, so a failed request still waits a full hour.
        String timeStr = SharePreTableUtil.selectSharePr(getActivity(), "unit_update_time");
        long lastUpdate = System.currentTimeMillis() - Long.parseLong(TextUtils.isEmpty(timeStr) ? "0" : timeStr);
        if (lastUpdate > UNIT_UPDATE_TIME) {
            SharePreTableUtil.insertSharePre(getActivity(), "unit_update_time", String.valueOf
                    (System.currentTimeMillis()));
            doGetClassUnitList();
        }
    }

    private void initListener() {
        keyboardBtn.setOnClickListener(this);
        emoteBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        nullDataBtn.setOnClickListener(this);
        // 切换上层是否显示列表
        titleSelectTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads units from the database instead of unitList, so the popup shows whatever
                // the last unit response or broadcast wrote.
                List<UnitList_Unit> tempList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (tempList != null && tempList.size() > 0) {
                    showChooseClassPopupWindow(tempList);
                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }
            }
        });

        chooseLv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // reInitClasszone runs before the window is dismissed; chooseWindow is still set
                // at this point because it was built just before the list was shown.
                UnitList_Unit tempBean = (UnitList_Unit) ((ListView) parent).getItemAtPosition(position);
                reInitClasszone(tempBean);
                chooseWindow.dismiss();
            }
        });

        cameraBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event with the login account id and the value 1 before opening
                // the posting dialog.
                Map<String, String> map = new HashMap<String, String>();
                map.put("accountId", UserMethod.getLoginUser().account_id);
                MobclickAgent.onEventValue(getActivity(), "classzoneSendCLasszone", map, 1);
                takephotoDialog();
            }
        });
        // Any state other than idle (0), that is dragging or settling, closes the comment bar;
        // that saves the typed text as a draft and hides the keyboard.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 拖动或滚动时收起评论输入框
                if (newState > 0) {
                    hideCommentInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Adds nothing to the base behaviour; setup is done in onViewCreated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds a full-width dialog docked at the bottom with the posting choices. Each choice
     * dismisses the dialog first and only then checks storage, so a missing SD card shows a
     * message after the dialog has closed.
     */
    private void takephotoDialog() {
        final Dialog photoDialog = new Dialog(activity, R.style.MyDialog2);
        android.view.Window win = photoDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.mystyle3);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.classzone_event_photo_select_dialog, null);
        // The variable names do not match the view ids: the btn_takePicture view is hidden below,
        // btn_selectPicture opens the album and btn_videoPicture starts video recording.
        Button selectPictureBtn = (Button) view.findViewById(R.id.btn_takePicture);
        Button videoPictureBtn = (Button) view.findViewById(R.id.btn_selectPicture);
        Button selectVideoBtn = (Button) view.findViewById(R.id.btn_videoPicture);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        Button takeTextBtn = (Button) view.findViewById(R.id.btn_takeText);
        // A text-only post goes to the composer with an empty picture list.
        takeTextBtn.setVisibility(View.VISIBLE);
        selectPictureBtn.setVisibility(View.GONE);
        takeTextBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing is skipped once the activity is finishing, since the dialog's window
                // is going away with it.
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                ArrayList<String> paths = new ArrayList<String>();
                jumpClasszoneMsgNew(paths);
            }
        });
        selectPictureBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onCamera();
            }
        });
        videoPictureBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onSelectPic();
            }
        });
        selectVideoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                onSelectVideo();

            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });
        // The width is set after show() and taken from the display, so the dialog window spans the
        // whole screen width.
        photoDialog.setContentView(view);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = photoDialog.getWindow().getAttributes();
        p.width = display.getWidth();
        photoDialog.getWindow().setAttributes(p);
    }

    /**
     * Keeps the path returned by PhotoUtils in the static currentFile; onActivityResult treats
     * request code 1 as the camera return and reads this path.
     */
    protected void onCamera() {
        currentFile = PhotoUtils.takePicture(this);
    }

    /**
     * 说 明: 选择相册图片
     */
    protected void onSelectPic() {
        // From Android 6 on, if any of the three permissions is missing the permission screen is
        // started and nothing else happens; the user has to choose the album again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionsChecker permissionsChecker = new PermissionsChecker(getContext());
            if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(activity, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                return;
            }
        }
        Intent it = new Intent(activity, AlbumMainActivity.class);
        // The album may return at most the remaining count. Example: with 4 real pictures in
        // imgFileList, num is 30 - 4 = 26.
        int a = maxImageCount - getFileCount();
        if (a <= 0) {
            alertCommonText("最多选择" + 30 + "张图片");
        }
        it.putExtra("num", a);
        it.putExtra("isCamera", true);
        startActivityForResult(it, RESULT_SELECT_LOCAL_PIC);
    }

    /**
     * 说 明: 录像
     */
    protected void onSelectVideo() {
        // Video needs five permissions, including audio and phone state, and uses its own
        // permission request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                    "android.permission.READ_PHONE_STATE"};
            PermissionsChecker permissionsChecker = new PermissionsChecker(getActivity());
            if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_2, PERMISSIONS);
                return;
            }
        }
        recorderVideoJump();
    }

    //视频录制跳转
    private void recorderVideoJump() {
        // The recording result comes back as RESULT_SELECT_RECORDER_VIDEO and is handled in
        // onActivityResult.
        VideoRecorderUtil.videoRecorer(getActivity(), RESULT_SELECT_RECORDER_VIDEO, 30);
    }

    /**
     * Counts pictures the user really picked: entries whose localPath equals the add, blank or
     * delete marker of FilesGridViewAdp are skipped, and a null list counts as 0.
     */
    private int getFileCount() {
        if (imgFileList == null) {
            return 0;
        }
        int count = 0;
        for (ClasszonePic pic : imgFileList) {
            if (pic.localPath.equals(FilesGridViewAdp.addFlag)) {
                continue;
            }
            if (pic.localPath.equals(FilesGridViewAdp.blankFlag)) {
                continue;
            }
            if (pic.localPath.equals(FilesGridViewAdp.deleFlag)) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Request code 1 is the camera return; every other code is routed by the switch. The camera
     * path opens the composer with startActivity, so its return does not trigger the refetch done
     * for RESULT_MSG_ADD.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (currentFile != null && resultCode == Activity.RESULT_OK) {
                Intent it = new Intent(activity, ClasszoneMsgNewActivity.class);
                it.putExtra("cameraPics", currentFile);
                it.putExtra("from", 1);
                // maxid is the msgId at index 0 of list, or Integer.MAX_VALUE - 1 when the list is
                // empty; jumpClasszoneMsgNew uses the same rule.
                it.putExtra("maxid", list != null && list.size() > 0 ? list.get(0).msg.msgId : Integer.MAX_VALUE - 1);
                it.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
                startActivity(it);
            }
        } else {
            switch (requestCode) {
                case RESULT_COVER_CHANGE:        //修改封面
                    handlecoverChgResult(resultCode, data);
                    break;
                case RESULT_SELECT_LOCAL_PIC:        //相册返回
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // The album screen can report that the user chose the camera instead, in
                        // which case the camera is opened rather than the composer.
                        boolean isCamera = data.getBooleanExtra("isCamera", false);
                        if (isCamera) {
                            onCamera();
                        } else {
                            ArrayList<String> paths = data.getStringArrayListExtra("pics");
                            jumpClasszoneMsgNew(paths);
                        }

                    }
                    break;
                case RESULT_SELECT_RECORDER_VIDEO:    //视频录制返回  写入视频信息
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String videoPath = data.getStringExtra("videoPath");
                        String errorMsg = data.getStringExtra("error");
                        if (!TextUtils.isEmpty(videoPath)) {
                            Intent it = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                            it.putExtra("obj", videoPath);
                            startActivity(it);
                        } else {
                            // When recording returns no path and the error "audio", a dialog shows
                            // text chosen by RomUtil for this ROM.
                            if ("audio".equals(errorMsg)) {
                                showNotVideoErrorDialog("开启录音设备权限", RomUtil.SystemRomVerisonAudio());
                            }
                        }
                    }
                    break;
                case RESULT_SELECT_RECORDER_VIDEO2:    //视频录制返回  写入视频信息
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String videoPath = data.getStringExtra("videoPath");
                        if (!TextUtils.isEmpty(videoPath)) {
                            Intent it = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                            it.putExtra("obj", videoPath);
                            startActivity(it);
                        }
                    }
                    break;
                case RESULT_MSG_ADD:            //刷新消息列表
                    // A returned msgId is only logged; handleMsgCreateOk refetches the first page
                    // of the current unit.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        int msgId = data.getIntExtra("msgId", -1);
                        handleMsgCreateOk(msgId);
                    }
                    break;
                // Runs whatever the result code, only redrawing the adapter.
                case REQUEST_SETTING:            // 更新其他资料
                    handleSettingOk();
                    break;
                case RESULT_DETAIL:    //详情页面返回
                    // The position arrives as a string; values outside 0..list.size() are ignored.
                    // The list index is position - 1 while the adapter is told about position
                    // itself, e.g. "3" replaces or removes list item 2 and refreshes adapter row
                    // 3.
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    String position = data.getStringExtra("position");
                    int postion = -1;
                    if (!TextUtils.isEmpty(position)) {
                        postion = Integer.parseInt(position);
                    }
                    if (postion < 0 || postion > list.size()) {
                        return;
                    }
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    if (isDelete) {
                        list.remove(postion - 1);
                        adapter.notifyDataSetChanged();
                    } else {
                        ClasszoneMessage classZonebean = (ClasszoneMessage) data.getSerializableExtra("classzoneBean");
                        if (classZonebean != null) {
                            list.set(postion - 1, classZonebean);
                            adapter.notifyItemChanged(postion);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * 说 明: 跳转到班级指示中 设置界面返回判断,  刷新界面
     */
    private void handleSettingOk() {
        adapter.notifyDataSetChanged();

    }
    //跳转到班级圈动态发表界面
    private void jumpClasszoneMsgNew(ArrayList<String> paths) {
        // Opens the composer for a result so that RESULT_MSG_ADD comes back and the first page is
        // fetched again; it carries the chosen paths, the maxid rule and the stored qid.
        Intent it = new Intent();
        it.setClass(getActivity(), ClasszoneMsgNewActivity.class);
        it.putExtra("pics", paths);
        it.putExtra("from", 1);
        int maxid = 0;
        if (list != null && list.size() > 0) {
            maxid = list.get(0).msg.msgId;
        } else {
            maxid = Integer.MAX_VALUE - 1;
        }
        Log.i("classzone_dev", "maxid============" + maxid);
        it.putExtra("maxid", maxid);
        it.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        startActivityForResult(it, RESULT_MSG_ADD);
    }

    private void handlecoverChgResult(int resultCode, Intent data) {
        // Only RESULT_OK and the cover-change failure code are handled; any other result code does
        // nothing.
        Log.i(this.getClass().toString(), "handlecoverChgResult start with resultCode = " + resultCode);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // The first returned entry is parsed as the numeric id of the new cover picture.
                ArrayList<String> pics = data.getStringArrayListExtra("pics");
                handlecoverChgOk(Integer.valueOf(pics.get(0)));
                break;
            case ClasszoneConstans.CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED:
                ShowMsg.alertFailText(getActivity(), "请稍后重试");
                break;
            default:
                break;
        }
    }

    /**
     * 说 明:刷新消息列表
     */
    private void handleMsgCreateOk(int msgId) {
        // Sets isRefresh so the coming page replaces list and is written to the database instead
        // of being appended.
        Log.i(this.getClass().toString(), "handleMsgCreateOk start with  msgId = " + msgId);
        isRefresh = true;
        doGetClasszoneRequest(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
    }

    /**
     * Writes the new cover id to preferences, to the in-memory unit for the stored qid and to the
     * database, then redraws so the adapter picks it up.
     */
    private void handlecoverChgOk(int picId) {
        Log.i(this.getClass().toString(), "handlecoverChgOk start with picId = " + picId);

        SharePrefUtil.setShareIntData("classzone_coverPicId", picId);
        if (map != null) {
            UnitList_Unit baseUnitBean = map.get(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
            if (baseUnitBean != null) {
                baseUnitBean.coverPicId = picId;
            }
        }
        ClasszoneDbUtil.updateCover(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"), picId);
        adapter.notifyDataSetChanged();
    }

    /**
     * The album screen is started for RESULT_COVER_CHANGE, whose result goes to
     * handlecoverChgResult.
     */
    private void doChangeCover() {
        Intent it = new Intent();
        it.setClass(getActivity(), ClasszoneAlbumSelectActivity.class);
        it.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE);
        startActivityForResult(it, RESULT_COVER_CHANGE);
    }

    /**
     * Both list call ids share one handler; whether the page replaces or extends list depends on
     * isRefresh at the time the response arrives.
     */
    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        switch (resultBase.getCallid()) {
            case REQUEST_MSG_DELETE:
                handleClasszoneDeleteMsg(resultBase);
                break;
            case REQUEST_MSG_ADD_COMMENT:
                handleClasszoneMsgAddComment(resultBase);
                break;
            case REQUEST_MSG_ZAN:
                handleClasszoneMsgZan(resultBase);
                break;
            case REQUEST_MSG_CANCEL_ZAN:
                handleClasszoneMsgZanCancel(resultBase);
                break;
            case REQUEST_ADD_FAVOR:
                handleClasszoneAddFavor(resultBase);
                break;
            case REQUEST_MSG_GET_COMMENT:
                handleClasszoneMsgGetComment(resultBase);
                break;
            case REQUEST_MSG_DELETE_COMMENT:
                handleClasszoneMsgDeleteComment(resultBase);
                break;
            case REQUEST_UNIT_LIST:        //获取班级列表请求返回
                handleClasszoneUnitList(resultBase);
                break;

            case REQUEST_MSG_LIST:        //加载班级动态请求返回
                handleClasszoneMsgList(resultBase);
                break;
            case REQUEST_MSG_LIST_LOADMORE:    //加载班级动态尾部加载请求返回
                handleClasszoneMsgList(resultBase);
                break;
        }
    }

    /**
     * Only four call ids give specific feedback. Every failure closes the loading dialog and stops
     * the refresh spinner.
     */
    @Override
    public void onFailResult(HttpResultBase resultBase) {
        switch (resultBase.getCallid()) {
            case REQUEST_MSG_DELETE:
                alertCommonText("班级动态删除失败");
                break;
            case REQUEST_MSG_CANCEL_ZAN:
                alertCommonText("取消赞失败");
                break;
            case REQUEST_ADD_FAVOR:
                alertCommonText("收藏失败");
                break;
            case REQUEST_MSG_LIST:
                // isRefresh is cleared first, so pushed broadcasts are applied again to the list
                // rebuilt from the database.
                isRefresh = false;
                doClasszoneMsgByDb(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
                if (list == null || list.size() <= 0) {
                    nullIv.setImageResource(R.mipmap.ic_network_error_image);
                    nullIv.setClickable(true);
                }
                break;
        }
        DismissLoadDialog();
        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Before a first-page request the loading dialog appears only when nothing is on screen, and
     * the screen takes one of three states: the list, the empty-data layout over the list area
     * when units exist, or the no-unit layout.
     */
    @Override
    public void onStartResult(int flag, Object obj) {
        switch (flag) {
            case REQUEST_MSG_CANCEL_ZAN:
                break;
            case REQUEST_MSG_LIST:
                if (list == null || list.size() <= 0) {
                    showLoadDialog("加载中...");
                }
                if (list != null && list.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.GONE);
                } else if (unitList != null && unitList.size() > 0) {
                    nullDataLayout.setVisibility(View.VISIBLE);
                    nullUnitLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs after a request ends; it closes the loading dialog and the spinner and settles the
     * layouts again from the data the success or failure handler left behind.
     */
    @Override
    public void onStopResult(int requestCode, Object obj) {
        DismissLoadDialog();
        switch (requestCode) {
            case REQUEST_UNIT_LIST:        //获取班级列表请求返回
                if (unitList != null && unitList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.GONE);
                } else {
                    // With no units at all the title and camera button are hidden too, since there
                    // is no class to post to.
                    titleSelectTv.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.VISIBLE);
                }

                break;
            case REQUEST_MSG_LIST:        //加载班级动态请求返回
                if (list != null && list.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.GONE);
                } else if (unitList != null && unitList.size() > 0) {
                    nullDataLayout.setVisibility(View.VISIBLE);
                    nullUnitLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                break;
            case REQUEST_MSG_LIST_LOADMORE:
                break;
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // 设置班级信息缓存
    private void refreshClasszoneListSharedPro(UnitList_Unit tempUnit) {
        // Copies the unit's fields into shared preferences; handleClasszoneMsgZan, for one, reads
        // classzone_ybtAccountId and classzone_personName back from there.
        SharePrefUtil.setShareIntData("classzoneId", tempUnit.qid);
        ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", tempUnit.qid);
        SharePrefUtil.setShareStringData("unitName", tempUnit.unit_name);
        SharePrefUtil.setShareIntData("classzone_commentFlag", tempUnit.commentFlag);
        // A cover id of 0 or below is stored as 0.
        if (tempUnit.coverPicId > 0) {
            SharePrefUtil.setShareIntData("classzone_coverPicId", tempUnit.coverPicId);
        } else {
            SharePrefUtil.setShareIntData("classzone_coverPicId", 0);
        }

        SharePrefUtil.setShareIntData("classzone_ybtAccountId", tempUnit.ybtAccountId);
        SharePrefUtil.setShareStringData("classzone_personName", tempUnit.personName);
        SharePrefUtil.setShareIntData("classzone_albumPower", tempUnit.albumPower);
        SharePrefUtil.setShareIntData("classzone_msgPower", tempUnit.msgPower);
        SharePrefUtil.setShareIntData("classzone_replyPower", tempUnit.replyPower);
        // 设置页权限判断
        if (1 == tempUnit.settingPower) {
            SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", true);
        } else {
            SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", false);
        }

    }

    /**
     * 说 明: 班级单位列表
     */
    private void doGetClassUnitList() {
        // Uses call id 0, so the response goes to handleClasszoneUnitList and onStopResult's unit
        // case.
        YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
        SendRequets(request, "post", false);
    }

    //从数据库加载班级动态（含离线消息）
    private void doClasszoneMsgByDb(int qId) {
        // Offline messages are read for the stored qid, not for qId, and are placed ahead of the
        // cached ones. A null database result leaves list and adapter untouched; otherwise a new
        // adapter is attached on every call.
        List<ClasszoneMessage> offLineList = ClasszoneDbUtil.getOfflineClasszoneMessages(
                ClasszoneDbUtil.getClasszone_qun_id("classzoneId") + "");
        List<ClasszoneMessage> tempList = ClasszoneDbUtil.queryClasszoneMessageByQid(qId);
        if (tempList != null) {
            list.clear();
            list.addAll(offLineList);
            list.addAll(tempList);
            adapter = new ClasszoneAdapter3(getActivity(), list, map, this);
            mRecyclerView.setAdapter(adapter);
            // Ten or more loaded items turn the footer on, matching pageSize.
            if (list.size() >= 10) {
                adapter.LoadMore(true);
            } else {
                adapter.LoadMore(false);
            }
        }
    }

    /**
     * 说 明: 下拉刷新班级动态
     */
    private void doGetClasszoneRefresh(int qid) {
        // Same request as doGetClasszoneRequest but without starting the spinner, because the
        // swipe gesture already shows it.
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        request.setDirection(1);
        request.setQid(qid);
        request.setPage(1);
        SendRequets(request, "post", false);
    }

    /**
     * 说 明: 加载班级动态并显示刷新动画
     */
    private void doGetClasszoneRequest(int qid) {
        // Asks for page 1 with direction 1 under call id REQUEST_MSG_LIST; the spinner is started
        // by a runnable posted to the layout's queue, so it runs on a later main-loop turn instead
        // of inside this call.
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        request.setDirection(1);
        request.setQid(qid);
        request.setPage(1);
        SendRequets(request, "post", false);
        // onStopResult and onFailResult stop this spinner again.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * 说 明: 加载更早的班级动态
     */
    private void doGetClasszoneLoadMore(int qid) {
        // Asks for the page before the last shown message: direction -1 with refMsgId set to the
        // msgId of the last list item, or 0 when the list is empty. isRefresh is false here, so
        // the response is appended.
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST_LOADMORE);
        request.setQid(qid);
        request.setPage(1);
        request.setDirection(-1);
        // The reference id comes from the last item of list, which is how the paging request knows
        // where to continue.
        request.setRefMsgId(list != null && list.size() > 0 ? list.get(list.size() - 1).msg.msgId : 0);
        SendRequets(request, "post", false);
    }
    //    删除班级动态请求
    private void doDeleteClasszoneMsg(int msgId, int clickId) {
        // handleClasszoneDeleteMsg removes the list item at response.datas.position, so clickId
        // must be the row's index in list.
        YBT_ClasszoneMsgDelNewRequest request = new YBT_ClasszoneMsgDelNewRequest(REQUEST_MSG_DELETE, msgId, clickId);
        SendRequets(request, "post", false);
    }
    //赞同班级动态请求
    private void doClasszoneMsgZan(int msgId, int clickId) {
        YBT_ClasszoneMsgApproveNewRequest request =
                new YBT_ClasszoneMsgApproveNewRequest(REQUEST_MSG_ZAN, msgId, clickId);
        SendRequets(request, "post", false);
    }

    //-取消赞同班级动态请求
    private void doClasszoneMsgCancelZan(int zanId, int clickId) {
        // The message id is looked up from list at clickId, so the position must still be valid
        // when the row is tapped.
        YBT_ClasszoneMsgApproveCancelNewRequest request =
                new YBT_ClasszoneMsgApproveCancelNewRequest(REQUEST_MSG_CANCEL_ZAN, list.get(clickId).msgId, zanId, clickId);
        SendRequets(request, "post", false);
    }

    //添加评论
    private void doClasszoneMsgAddComment(int msgId, int content, String type, int clickId) {
        // Despite the parameter names, onSendFunation passes the msgId, the replyId, the comment
        // text and the list position in that order.
        YBT_ClasszoneMsgCommentAddNewRequest request =
                new YBT_ClasszoneMsgCommentAddNewRequest(REQUEST_MSG_ADD_COMMENT, msgId, content, type, clickId);
        SendRequets(request, "post", false);
    }

    //根据Reply_id取回评论实体，用于页面近时展示
    private void doGetClasszoneMsgCommentByReplyId(int replyId, int clickId) {
        // Called after a comment is added: the new reply is fetched by its replyId so that the
        // full comment can be appended to the message at clickId.
        YBT_ClasszoneMsgCommentaryGetNewRequest request =
                new YBT_ClasszoneMsgCommentaryGetNewRequest(REQUEST_MSG_GET_COMMENT, list.get(clickId).msgId, replyId, clickId);
        SendRequets(request, "post", false);
    }

    //删除评论
    private void doClasszoneMsgDeleteComment(int content, int clickId) {
        YBT_ClasszoneMsgCommentaryDelNewRequest request =
                new YBT_ClasszoneMsgCommentaryDelNewRequest(REQUEST_MSG_DELETE_COMMENT, list.get(clickId).msgId, content, clickId);
        SendRequets(request, "post", false);
    }
    //离线消息重发
    private void doOfflineMessageResend(int position) {
        // Marks the offline entry with state 2 both in the database and in memory before
        // redrawing; the long-press menus react only to state 1.
        ClasszoneDbUtil.updateClasszoneOfflineMessageState("2", list.get(position).tempid);
        list.get(position).state = 2;
        adapter.notifyDataSetChanged();
    }
    //离线消息删除
    private void doOfflineMessageDel(int position) {
        // Removes the offline entry from the database by its tempid and from list by position.
        ClasszoneDbUtil.delOfflineClasszoneMessage(list.get(position).tempid);
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 说 明: 获取班级列表请求返回
     */
    private void handleClasszoneUnitList(HttpResultBase resultBase) {
        // resultCode 1 means success. A non-empty list is written to the database; on the first
        // load it fills unitList and switches to the first unit, otherwise it replaces unitList
        // and rebuilds map.
        YBT_UnitListResponse response = (YBT_UnitListResponse) resultBase;
        if (1 == response.datas.resultCode) {
            List<UnitList_Unit> tempList = response.datas.data;
            if (tempList != null && tempList.size() > 0) {
                ClasszoneDbUtil.writeUnitList2Db(response.datas.data);
                map.clear();
                // An empty unitList means this is the first unit load, so the first unit is chosen
                // and its messages are loaded.
                if (unitList.size() <= 0) {
                    unitList.addAll(tempList);
                    for (UnitList_Unit unit : tempList) {
                        map.put(unit.qid, unit);
                    }
                    //                    重置默认需要显示班级信息
                    reInitClasszone(tempList.get(0));
                } else {
                    unitList.clear();//1.清空当前的link  unitList
                    unitList.addAll(tempList);//2.将最新数据添加的 link  unitList

                    map.clear();//3.link  map清空
                    for (UnitList_Unit unit : unitList) {
                        map.put(unit.qid, unit);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                //如果为空，直接清空单位Link 和班级link map
                unitList.clear();
                // An empty server list leaves both collections empty; onStopResult then shows the
                // no-unit layout.
                map.clear();
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 说 明: 加载班级动态请求返回
     */
    private void handleClasszoneMsgList(HttpResultBase resultBase) {
        // On refresh, list becomes offline messages followed by the new page, which is also
        // written to the database; otherwise the page is appended. Example: a refresh with 2
        // offline messages and 7 returned gives 9 items and LoadMore(false).
        List<ClasszoneMessage> offLineList = ClasszoneDbUtil.getOfflineClasszoneMessages(
                ClasszoneDbUtil.getClasszone_qun_id("classzoneId") + "");
        YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse) resultBase;
        List<ClasszoneMessage> tempList = new ArrayList<ClasszoneMessage>();
        if (1 == response.datas.resultCode) {
            if (response.datas.data != null) {
                // Statistics are stored as JSON under "Quan_StatInfo" plus the stored qid, one
                // entry per class.
                if (response.datas.data.quanStatInfo != null) {
                    SharePreTableUtil.insertSharePre(getActivity(), "Quan_StatInfo" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"), new Gson().toJson(response.datas.data.quanStatInfo));
                }
            }
            if (response.datas.data.resultList != null && response.datas.data.resultList.size() > 0) {
                //                转化消息体，并封装消息实体
                for (ClasszoneMessage message : response.datas.data.resultList) {
                    XmlUtil.parseClasszoneMessage(message);
                    // Push reminders for each received message are cleared only while the fragment
                    // is visible to the user.
                    if (getUserVisibleHint()) {
                        ClasszoneDbUtil.cleanMessagePushRemindFull(message.msg.msgId);
                    }
                    tempList.add(message);
                }
                // A page shorter than pageSize is taken to be the last one.
                if (tempList.size() < pageSize) {
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                }
                // The database is overwritten only for a refresh, so pages loaded by scrolling are
                // not cached.
                if (isRefresh) {
                    ClasszoneDbUtil.installAllClasszoneMessage(response.datas.data.resultList);
                    list.clear();
                    list.addAll(offLineList);
                }
                list.addAll(tempList);
                // Appending keeps the current adapter; a refresh builds a new one over the same
                // list.
                if (!isRefresh && adapter != null) {
                    adapter.LoadMore(isLoadMore);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new ClasszoneAdapter3(getActivity(), list, map, this);
                    adapter.LoadMore(isLoadMore);
                    mRecyclerView.setAdapter(adapter);
                }
            } else {
                // With no messages the no-data image is shown without click-to-retry, and paging
                // is switched off.
                nullIv.setImageResource(R.drawable.ic_classzone_not_msg_data);
                nullIv.setClickable(false);
                if (adapter != null) {
                    adapter.LoadMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
        // Cleared after every handled response, which lets broadcasts update list again.
        isRefresh = false;
    }

    /**
     * 说 明: 删除一条班级消息请求返回
     */
    private void handleClasszoneDeleteMsg(HttpResultBase resultBase) {
        // The position is checked against list's current bounds; the database row is removed by
        // msgId before the list item.
        YBT_ClasszoneMsgDelNewResponse response = (YBT_ClasszoneMsgDelNewResponse) resultBase;
        if (1 == response.datas.resultCode) {
            // Valid indices run from 0 to list.size() - 1; anything else leaves the list
            // unchanged.
            if (response.datas.position > -1 && response.datas.position <= list.size() - 1) {
                ClasszoneDbUtil.deleteClasszoneMessageByMsgid(list.get(response.datas.position).msgId);
                list.remove(response.datas.position);
                adapter.notifyDataSetChanged();
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 说 明: 赞同请求返回
     */
    private void handleClasszoneMsgZan(HttpResultBase resultBase) {
        // Builds the like locally from the returned zanId, the message's ids and the user's name
        // from preferences, so the row updates without fetching the message again.
        YBT_ClasszoneMsgApproveNewResponse response = (YBT_ClasszoneMsgApproveNewResponse) resultBase;
        if (1 == response.datas.resultCode) {
            if (response.datas.position > -1) {
                ClasszoneMessage message = list.get(response.datas.position);
                ClasszoneMsgApproval zan = new ClasszoneMsgApproval();
                zan.zanId = response.datas.data.zanId;
                zan.msgId = message.msg.msgId;
                zan.qId = message.msg.qId;
                zan.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                zan.personName = SharePrefUtil.getShareStringData("classzone_personName");
                if (message.zans == null) {
                    message.zans = new ArrayList<ClasszoneMsgApproval>();
                }
                // Drops any existing entry equal to zan before adding it, so one like is not shown
                // twice.
                message.zans.remove(zan);
                message.zans.add(zan);
                adapter.notifyDataSetChanged();
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 说 明: 取消赞同请求返回
     */
    private void handleClasszoneMsgZanCancel(HttpResultBase resultBase) {
        YBT_ClasszoneMsgApproveCancelNewResponse response = (YBT_ClasszoneMsgApproveCancelNewResponse) resultBase;
        if (1 == response.datas.resultCode) {
            if (response.datas.position > -1) {
                ClasszoneMessage message = list.get(response.datas.position);
                // Breaks right after the removal, because going on with a for-each loop after
                // changing the list would throw ConcurrentModificationException.
                for (ClasszoneMsgApproval zan : message.zans) {
                    if (zan.zanId == response.datas.zanId) {
                        message.zans.remove(zan);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 说 明:添加评论请求返回
     */
    private void handleClasszoneMsgAddComment(HttpResultBase resultBase) {
        // Success only triggers the fetch of the full comment; a failed add shows nothing.
        YBT_ClasszoneMsgCommentAddNewResponse response = (YBT_ClasszoneMsgCommentAddNewResponse) resultBase;
        if (1 == response.datas.resultCode) {
            doGetClasszoneMsgCommentByReplyId(response.datas.data.replyId, response.datas.position);
        }
    }

    /**
     * 说 明: 根据评论Id请求评论实体请求返回
     */
    private void handleClasszoneMsgGetComment(HttpResultBase resultBase) {
        // The fetched comment is appended at the end of replies without sorting, unlike
        // broadcastCommentAdd.
        YBT_ClasszoneMsgCommentaryGetNewResponse response = (YBT_ClasszoneMsgCommentaryGetNewResponse) resultBase;
        if (1 == response.datas.resultCode) {
            if (response.datas.position > -1) {
                ClasszoneMessage message = list.get(response.datas.position);
                if (message.replies == null) {
                    message.replies = new ArrayList<ClasszoneMsgCommentary>();
                }
                // replies is created here when missing, so the first comment on a message also
                // works.
                message.replies.add(response.datas.data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 说 明: 收藏班级动态请求返回
     */
    private void handleClasszoneAddFavor(HttpResultBase resultBase) {
        // The favorite response carries its status in messageresult instead of datas.
        YBT_SendFavorResult response = (YBT_SendFavorResult) resultBase;
        if (1 == response.messageresult.resultCode) {
            alertSucccessText("收藏成功");
        } else {
            alertFailText(response.messageresult.resultMsg);
        }
    }

    /**
     * 说 明: 删除评论请求返回
     */
    private void handleClasszoneMsgDeleteComment(HttpResultBase resultBase) {
        // Removes the first reply whose replyId matches and stops there, for the same iteration
        // reason as handleClasszoneMsgZanCancel.
        YBT_ClasszoneMsgCommentaryDelNewResponse response = (YBT_ClasszoneMsgCommentaryDelNewResponse) resultBase;
        if (1 == response.datas.resultCode) {
            if (response.datas.position > -1) {
                ClasszoneMessage message = list.get(response.datas.position);
                if (message != null) {
                    // replies is iterated without a null check, so the message at that position is
                    // expected to already have a reply list.
                    for (ClasszoneMsgCommentary comment : message.replies) {
                        if (comment.replyId == response.datas.replyId) {
                            message.replies.remove(comment);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Any open window is closed and a new one built each time, wrapping the same chooseView. The
     * unit adapter is set after the window is shown.
     */
    private void showChooseClassPopupWindow(List<UnitList_Unit> tempList) {
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        // -1 is the value of MATCH_PARENT, so the window fills the screen in both directions.
        chooseWindow = new Solve7PopupWindow(chooseView, -1, -1);
        // 需要设置一下此参数，点击外边可消失
        chooseWindow.setFocusable(true);
        // 设置背景透明
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        // On Android 7.0 exactly the window is placed with showAtLocation just below the title's
        // on-screen position; on other versions showAsDropDown anchors it under the title.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N) {
            int[] location = new int[2];
            titleSelectTv.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            chooseWindow.showAtLocation(titleSelectTv, Gravity.NO_GRAVITY, 0, y + titleSelectTv.getHeight());
        } else {
            chooseWindow.showAsDropDown(titleSelectTv, 0, 0);
        }
        UnitPopupAdapter mAdapter = new UnitPopupAdapter(getActivity(), tempList);
        chooseLv.setAdapter(mAdapter);
        // 点击外边可以消失
        chooseView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });
    }

    /**
     * Runs as the tab is shown or hidden. The keyboard is always hidden. When shown after init, a
     * full initValue runs if units or messages are missing; otherwise only the hourly unit check
     * runs. When hidden, the class popup is closed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hideKeyBoard();
        if (isVisibleToUser) {
            if (initState) {
                refreshClasszoneRemind();
                // With both lists already filled, only the hourly unit refresh happens, so
                // switching tabs does not reload the feed.
                if (unitList != null && unitList.size() > 0 && list != null && list.size() > 0) {
                    initUnitList();
                } else {
                    initValue();
                }
            }
        } else {
            // The popup is dropped on hide, so the next tap on the title builds a new one.
            if (chooseWindow != null && chooseWindow.isShowing()) {
                chooseWindow.dismiss();
            }
            chooseWindow = null;
        }
    }

    /**
     * The cast means the host must be a TchMainActivity; the field is set before super.onAttach.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = (TchMainActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Saves the text under the current bottomLayout tag before hiding, so reopening the same
     * message restores it.
     */
    private void hideCommentInput() {
        commentDraftMap.put(String.valueOf(bottomLayout.getTag()), bottomEd.getText().toString());
        bottomLayout.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        hideKeyBoard();
    }

    private void showCommentInput() {
        bottomLayout.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        showKeyBoard();
    }

    /**
     * Resets all three tags to 0 and the hint to the plain comment prompt, then hides the bar.
     */
    private void initBottomInput() {
        bottomLayout.setTag(0);
        bottomEd.setTag(0);
        sendBtn.setTag(0);
        bottomEd.setText("");
        bottomEd.setHint("评论");
        hideCommentInput();
    }

    private void showKeyBoard() {
        bottomEd.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(bottomEd, 0);
    }

    /**
     * Returns true only when a hide was requested. A NullPointerException, for example with no
     * focused view or no activity, is caught and gives false.
     */
    private boolean hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                return true;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }

    /**
     * unitFlagTimes counts pulls, and the unit list is fetched on every second one: pulls 1, 2, 3,
     * 4 fetch units on 2 and 4. Without units only the unit list is requested, since no class is
     * chosen yet.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        isLoadMore = true;
        unitFlagTimes += 1;
        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        if (unitList != null && unitList.size() > 0) {
            // The message page is requested on every pull; only the unit list is thinned out.
            if (unitFlagTimes % 2 == 0) {
                doGetClassUnitList();
            }
            doGetClasszoneRefresh(qid);
        } else {
            doGetClassUnitList();
        }
    }

    /**
     * Posted through mHandler and then runOnUiThread, so the scroll happens on the main thread on
     * a later loop turn, after the comment bar has been made visible.
     */
    private void linearManagerScrollToPosition(final int i, final int off) {
        Log.e("off", off + "");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llm.scrollToPositionWithOffset(i, off);
                    }
                });
            }
        });
    }

    /**
     * An empty unit name hides the title instead of showing a blank header.
     */
    @Override
    public void refreshTitleTv(String unitName) {
        if (TextUtils.isEmpty(unitName)) {
            titleSelectTv.setVisibility(View.GONE);
        } else {
            titleSelectTv.setVisibility(View.VISIBLE);
        }
        titleSelectTv.setText(unitName);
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
     * Clears isRefresh before the request so the response is appended instead of replacing the
     * list.
     */
    @Override
    public void doLoadMore() {
        isRefresh = false;
        int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        doGetClasszoneLoadMore(qid);
    }

    /**
     * Server messages go through the confirm dialog with type 1, which sends a delete request for
     * msgId.
     */
    @Override
    public void deleteClasszoneMsg(int msgId, int position) {
        showDelClasszoneMsgDialog(msgId, position, 1);
    }

    /**
     * Offline entries use type 0; the dialog then deletes the entry at position, and the msgId
     * passed is 0.
     */
    @Override
    public void deleteOfflineClasszoneMsg(String tempId, int position) {
        showDelClasszoneMsgDialog(0, position, 0);
    }

    @Override
    public void addZanClasszoneMsg(int msgId, int position) {
        doClasszoneMsgZan(msgId, position);
    }

    @Override
    public void cancelZanClasszoneMsg(int zanId, int position) {
        doClasszoneMsgCancelZan(zanId, position);
    }

    /**
     * Restores the saved draft for msgid (a missing draft sets empty text), shows "reply" plus the
     * name as the hint when replying, stores the target in the three tags and the hint in
     * keyboardBtn's tag, and scrolls the row above the bar.
     */
    @Override
    public void addCommentClasszoneMsg(int msgid, int position, int replyId, String bottomHint) {
        //        恢复缓存的评论草稿
        bottomEd.setText(commentDraftMap.get(String.valueOf(msgid)));
        // A reply needs both a positive replyId and a name; otherwise the box shows the plain
        // comment hint.
        if (replyId > 0 && !TextUtils.isEmpty(bottomHint)) {
            bottomEd.setHint("回复" + bottomHint);
        } else {
            bottomEd.setHint("评论");
        }
        // These tags are what onSendFunation reads back, so they must be set before the bar is
        // shown.
        bottomLayout.setTag(msgid);
        bottomEd.setTag(position);
        sendBtn.setTag(replyId);
        keyboardBtn.setTag(bottomHint);
        showCommentInput();
        listViewScollToBottom(position);
    }

    @Override
    public void deleteCommentClasszoneMsg(int replyId, int position) {
        doClasszoneMsgDeleteComment(replyId, position);
    }

    @Override
    public void classzoneOfflineResned(int position) {
        doOfflineMessageResend(position);
    }

    /**
     * Only entries in state 1 get the menu. Forwarding passes the text as a TEXT chat bean to the
     * chat or notice screen; favoriting sends it as type "1".
     */
    @Override
    public void onLongTextListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        // The choice is matched by comparing the tapped label with these same literals, so a label
        // must be spelled the same in both places.
        String[] itemNames = "收藏,转发到聊天,转发到公告".split(",");
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog's window manager is taken from the static context, and the dialog is built on
        // that context too.
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemNames, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String labelName = (String) ((ListView) parent).getItemAtPosition(position);
                if ("转发到聊天".equals(labelName)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setContent(msg.msg.content);
                    messageBean.setContentType(TEXT);
                    Intent it = new Intent();
                    it.setClass(context, TransmitOrginalChatListActivity.class);
                    it.putExtra("dataj", messageBean);
                    context.startActivity(it);
                } else if ("转发到公告".equals(labelName)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setContent(msg.msg.content);
                    messageBean.setContentType(TEXT);
                    Intent it = new Intent();
                    it.setClass(context, SendNoticeActivity.class);
                    it.putExtra("dataj", messageBean);
                    context.startActivity(it);
                } else if ("收藏".equals(labelName)) {
                    String cType = "1";//文字
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, cType, "", msg.msg.content, msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * The first share item is serialized to JSON with Gson into transmitContent, with messageId
     * and server id cleared, so the chat or notice screen rebuilds it as a QINZILIST item.
     */
    @Override
    public void onLongShareListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        String[] itemNames = "收藏,转发到聊天,转发到公告".split(",");
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemNames, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String labelName = (String) ((ListView) parent).getItemAtPosition(position);
                if ("转发到聊天".equals(labelName)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    // Only the first entry of shares is forwarded or favorited.
                    ClasszoneMessageXmlHandler.ItemStruct item = msg.msg.shares.get(0);
                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContentType(QINZILIST);
                    messageBean.setMessageType(RECEIVER);
                    messageBean.transmitContent = new Gson().toJson(item);
                    Intent it = new Intent();
                    it.setClass(context, TransmitOrginalChatListActivity.class);
                    it.putExtra("dataj", messageBean);
                    context.startActivity(it);
                } else if ("转发到公告".equals(labelName)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct item = msg.msg.shares.get(0);

                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContentType(QINZILIST);
                    messageBean.setMessageType(RECEIVER);
                    messageBean.transmitContent = new Gson().toJson(item);
                    Intent it = new Intent();
                    it.setClass(context, SendNoticeActivity.class);
                    it.putExtra("dataj", messageBean);
                    context.startActivity(it);
                } else if ("收藏".equals(labelName)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct item = msg.msg.shares.get(0);
                    String cType = "6";//分享链接
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, cType, item.ArticleId, "", msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 列表Item中图片长按监听事件
     *
     * @param msg      班级动态
     * @param position 图片下标
     */
    @Override
    public void onLongImageListener(final ClasszoneMessage msg, final int position) {
        // position is the tapped picture's index in msg.msg.files; the menu row arrives separately
        // as position2.
        if (1 != msg.state) {
            return;
        }
        String[] itemNames = "收藏,转发到聊天,转发到公告".split(",");
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemNames, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                String labelName = (String) ((ListView) parent).getItemAtPosition(position2);
                if ("转发到聊天".equals(labelName)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setContentType(IMAGE);
                    // Forwarding needs a non-null URL containing "/ajax"; otherwise the dialog
                    // just closes.
                    if (msg.msg.files.get(position).FileUrl != null && msg.msg.files.get(position).FileUrl.contains(
                            "/ajax")) {
                        // Keeps the part from "/ajax" on. Example: "prefix/ajax/get?id=57" splits
                        // into "prefix" and "/get?id=57", giving "/ajax/get?id=57".
                        String FileUrl = "/ajax" + msg.msg.files.get(position).FileUrl.split("/ajax")[1];
                        messageBean.setContent(FileUrl);
                        messageBean.setMessageType(RECEIVER);
                        Intent it = new Intent();
                        it.setClass(context, TransmitOrginalChatListActivity.class);
                        it.putExtra("dataj", messageBean);
                        context.startActivity(it);
                    }
                } else if ("转发到公告".equals(labelName)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setContentType(IMAGE);
                    if (msg.msg.files.get(position).FileUrl != null && msg.msg.files.get(position).FileUrl.contains(
                            "/ajax")) {
                        String FileUrl = "/ajax" + msg.msg.files.get(position).FileUrl.split("/ajax")[1];
                        messageBean.setContent(FileUrl);
                        messageBean.setMessageType(RECEIVER);
                        Intent it = new Intent();
                        it.setClass(context, SendNoticeActivity.class);
                        it.putExtra("dataj", messageBean);
                        context.startActivity(it);
                    }
                } else if ("收藏".equals(labelName)) {
                    String cType = "3";//图片
                    String cLink = msg.msg.files.get(position).FileUrl;
                    if (!TextUtils.isEmpty(cLink) && cLink.contains("/ajax")) {
                        // The favorite id is the text after the last '=', e.g.
                        // "prefix/ajax/get?id=57" gives "57".
                        String result = cLink.substring(cLink.lastIndexOf("=") + 1, cLink.length());
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, cType, result, "", msg.msg.creatorId + "", null, "1", "", null);
                        SendRequets(request, "post", false);
                    }
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * Videos offer only favoriting; the id is cut from the video URL after its last '=' as with
     * pictures.
     */
    @Override
    public void onLongVideoListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        String[] itemNames = "收藏".split(",");
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) context.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemNames, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String labelName = (String) ((ListView) parent).getItemAtPosition(position);
                if ("收藏".equals(labelName)) {
                    String cType = "4";//视频
                    String cLink = msg.msg.msgVideo.FileUrl;
                    if (!TextUtils.isEmpty(cLink) && cLink.contains("/ajax")) {
                        String result = cLink.substring(cLink.lastIndexOf("=") + 1, cLink.length());
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, cType, result, "", msg.msg.creatorId + "", null, "1", "", null);
                        SendRequets(request, "post", false);
                    }
                }
                dialog.dismiss();
            }
        });


    }

    /**
     * 说 明:单个的RootView加载点击实现
     *
     * @param msg
     * @param baseUnitBean
     * @param i
     */
    @Override
    public void onRootviewClickListener(ClasszoneMessage msg, UnitList_Unit baseUnitBean, int i) {
        // The row index goes as a string under "position"; the RESULT_DETAIL branch of
        // onActivityResult reads it back and subtracts 1 to find the list item.
        Intent it = new Intent(context, ClasszoneDetailActivity.class);
        it.putExtra("position", String.valueOf(i));
        it.putExtra("classzoneBean", msg);
        it.putExtra("unitBean", baseUnitBean);
        startActivityForResult(it, RESULT_DETAIL);
    }

    /**
     * The row's child index is position + 1 - firstPos; its height is bottom minus top, or 0 when
     * that row is not laid out.
     */
    private void listViewScollToBottom(int position) {
        int firstPos = llm.findFirstVisibleItemPosition();
        int lastPos = llm.findLastVisibleItemPosition();
        // The + 1 matches the shift between list index and adapter position used elsewhere, such
        // as position - 1 in the RESULT_DETAIL branch.
        View itemView = llm.getChildAt(position + 1 - firstPos);
        int a = itemView == null ? 0 : itemView.getTop();
        int b = itemView == null ? 0 : itemView.getBottom();
        Log.e("1111===", "top = " + a + " : bottom=" + b);
        offsetPX(position, b - a);
    }

    /**
     * Scrolls row position + 1 so its top sits at display height - 48 dp - item height - bar
     * height - 70 dp. Example at 3x density: 1920 - 144 - 400 - 150 - 210 = 1016 px.
     */
    private void offsetPX(int position, int i) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        int titleHead = (int) Utils.dpToPx(getActivity(), 48);
        int titleH = Utils.getStatusBarHeight(getActivity());
        int off_line = (int) Utils.dpToPx(getActivity(), 70);

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The bar was made visible in the same turn and may not have been laid out yet, so it is
        // measured with UNSPECIFIED to get its own wrap size.
        bottomLayout.measure(w, h);
        int layoutHeight = bottomLayout.getMeasuredHeight();
        int layoutWidth = bottomLayout.getMeasuredWidth();
        // This logged offset also subtracts the status bar, while the value passed to the scroll
        // does not.
        int offset = (height - titleHead) - titleH - layoutHeight - i - off_line;
        Log.e("---", "屏幕高:" + height + ": title高= " + titleHead + " : 状态栏: " + titleH + " : layout = " + layoutHeight + " : offset = " + offset);
        linearManagerScrollToPosition(position + 1, height - titleHead - i - layoutHeight - off_line);
    }

    /**
     * 说 明: 监听软键盘高度
     */
    private void keyborad() {
        // On each layout pass the height hidden below the visible frame is computed; differences
        // above 200 px count as a keyboard and are stored in keyH.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect localRect = new Rect();
                        rootView.getWindowVisibleDisplayFrame(localRect);
                        int screenHeight = rootView.getRootView()
                                .getHeight();
                        int heightDifference = screenHeight
                                - (localRect.bottom - localRect.top);
                        Log.e("Keyboard Size", "" + heightDifference);
                        // Smaller differences, such as a navigation bar, leave keyH as it was.
                        if (heightDifference > 200) {
                            keyH = heightDifference;
                        }
                    }
                });
    }

    /**
     * 说 明: 注册广播
     */
    private void regReceiver() {
        // Registers one receiver for every feed action; push-driven actions carry their payload as
        // JSON strings in the intent extras.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("classzone_load_recviver2");
        intentFilter.addAction("classzone_refresh_recviver2");
        intentFilter.addAction("classzone_offline_send_recviver2");
        intentFilter.addAction("classzone_close_comment_recviver2");
        intentFilter.addAction("classzone_update_unit_coverpic_id2");
        //        和WEb端联动赞/取消评论/评论相关事件
        intentFilter.addAction("classzone_approval_add_recviver2");
        intentFilter.addAction("classzone_approval_delete_recviver2");
        intentFilter.addAction("classzone_comment_add_recviver2");
        intentFilter.addAction("classzone_comment_delete2");
        intentFilter.addAction("classzone_new_msg_recviver2");
        intentFilter.addAction("classzone_delete_msg_recviver2");
        // From Android 13 the export flag can be passed, and apps targeting Android 14 must pass
        // it for non-system broadcasts; RECEIVER_NOT_EXPORTED keeps other apps from sending these
        // actions in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, intentFilter);
        }

    }

    /**
     * 说 明: 取消广播
     */
    private void unRegRecviver() {
        // Uses getActivity, so it has to run while the fragment is still attached; onDestroy comes
        // before detach.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    /**
     * Unregisters the receiver and closes any open popup so it does not outlive the fragment.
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
     * Push handlers decode their payload, then skip it when it is null, while a refresh is pending
     * (the list is about to be replaced) or when it belongs to a class other than the stored qid.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("classzone_load_recviver2")) {    //加载动态请求
                if (getUserVisibleHint()) {
                    initValue();
                }
            } else if (action.equals("classzone_refresh_recviver2")) {    //刷新动态请求
                ((TchMainActivity) getActivity()).switchToClasszone();
                // The bundle under "value" names the qid to show; an unknown qid triggers a unit
                // list reload instead of a switch.
                Bundle b = intent.getBundleExtra("value");
                int tempQid = b.getInt("qid");
                UnitList_Unit tempUnit = map.get(tempQid);
                if (tempUnit != null) {
                    reInitClasszone(tempUnit);
                } else {
                    doGetClassUnitList();
                }
            } else if (action.equals("classzone_offline_send_recviver2")) { //离线消息发送，刷新动态列表
                // Sending an offline message ends with a refetch of the first page that replaces
                // the list.
                isRefresh = true;
                int shareQid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                doGetClasszoneRefresh(shareQid);
            } else if (action.equals("classzone_close_comment_recviver2")) { //关闭评论，刷新可见权限列表
                doGetClassUnitList();
            } else if (action.equals("classzone_update_unit_coverpic_id2")) { //首页更新封页图或者更新班级名，刷新可见权限列表
                // map is cleared even when the database has no units, so after this the adapter
                // may find no unit for a qid.
                map.clear();
                List<UnitList_Unit> cacheList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (cacheList != null && cacheList.size() > 0) {
                    unitList.clear();//1.清空当前的link  unitList
                    unitList.addAll(cacheList);//2.将最新数据添加的 link  unitList

                    for (UnitList_Unit unit : unitList) {//3.重建 link  map
                        map.put(unit.qid, unit);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (action.equals("classzone_delete_msg_recviver2")) { //删除一条班级动态
                String recviverBean = intent.getStringExtra("receivebean");
                ClasszonePushReceiveBean receiveBean = new Gson().fromJson(recviverBean,
                        ClasszonePushReceiveBean.class);
                // A payload that does not decode to an object is dropped.
                if (receiveBean == null) {
                    return;
                }
                int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                // While a refresh is in flight the pushed change is skipped, because the coming
                // page already reflects the server state.
                if (isRefresh) {
                    return;
                }
                if (receiveBean.cmd.qId != qid) {
                    return;
                }
                broadcastMsgDelete(receiveBean);
            } else if (action.equals("classzone_approval_add_recviver2")) { //添加赞同
                String approval = intent.getStringExtra("approval");
                ClasszoneMsgApproval classzoneMsgApproval = new Gson().fromJson(approval, ClasszoneMsgApproval.class);
                if (classzoneMsgApproval == null) {
                    return;
                }
                int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                if (isRefresh) {
                    return;
                }
                if (classzoneMsgApproval.qId != qid) {
                    return;
                }
                broadcstApprovalAdd(classzoneMsgApproval);
            } else if (action.equals("classzone_approval_delete_recviver2")) { //删除赞同
                String approvalDel = intent.getStringExtra("approvaldel");
                ClasszoneMsgApproval classzoneMsgApprovalDel = new Gson().fromJson(approvalDel,
                        ClasszoneMsgApproval.class);
                if (classzoneMsgApprovalDel == null) {
                    return;
                }
                int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                if (isRefresh) {
                    return;
                }
                if (classzoneMsgApprovalDel.qId != qid) {
                    return;
                }
                broadcstApprovalDelete(classzoneMsgApprovalDel);
            } else if (action.equals("classzone_comment_add_recviver2")) { //添加评论
                String nComment = intent.getStringExtra("comment");
                ClasszoneMsgCommentary classzoneMsgCommentary =
                        new Gson().fromJson(nComment, ClasszoneMsgCommentary.class);
                if (classzoneMsgCommentary == null) {
                    return;
                }
                int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                if (isRefresh) {
                    return;
                }
                if (classzoneMsgCommentary.qId != qid) {
                    return;
                }
                broadcastCommentAdd(classzoneMsgCommentary);
            } else if (action.equals("classzone_comment_delete2")) { //删除评论
                String receivebeanDel = intent.getStringExtra("receivebeandel");
                ClasszonePushReceiveBean receiveBean = new Gson().fromJson(receivebeanDel,
                        ClasszonePushReceiveBean.class);
                if (receiveBean == null) {
                    return;
                }
                int qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
                if (isRefresh) {
                    return;
                }
                if (receiveBean.cmd.qId != qid) {
                    return;
                }
                broadcastCommentDelete(receiveBean);
            }
        }
    };

    /**
     * Removes the first message with the pushed msgId; the loop stops right after the removal so
     * the for-each does not continue over a changed list.
     */
    private void broadcastMsgDelete(ClasszonePushReceiveBean receiveBean) {
        int msgId = receiveBean.cmd.msgId;
        boolean isChanged = false;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId) {
                list.remove(message);
                isChanged = true;
                break;
            }
        }
        if (isChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the pushed like only when no like with the same zanId is already present, so a like
     * made on this device and echoed back by a push is not doubled.
     */
    private void broadcstApprovalAdd(ClasszoneMsgApproval classzoneMsgApproval) {
        int zanId = classzoneMsgApproval.zanId;
        int msgId = classzoneMsgApproval.msgId;
        boolean isChanged = false;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId) {
                if (message.zans == null) {
                    message.zans = new ArrayList<>();
                }
                boolean isHas = false;
                // Checks by zanId only; the outer loop ends at the first message with the matching
                // msgId.
                for (int i = 0, len = message.zans.size(); i < len; i++) {
                    if (message.zans.get(i).zanId == zanId) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    message.zans.add(classzoneMsgApproval);
                    isChanged = true;
                }
                break;
            }
        }
        if (isChanged) {
            adapter.notifyDataSetChanged();
        }
    }
    //删除赞
    private void broadcstApprovalDelete(ClasszoneMsgApproval classzoneMsgApproval) {
        // Removes the like with the matching zanId from the first message that contains it, then
        // leaves both loops at once.
        int zanId = classzoneMsgApproval.zanId;
        int msgId = classzoneMsgApproval.msgId;
        boolean isChanged = false;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId) {
                for (ClasszoneMsgApproval approval : message.zans) {
                    if (approval.zanId == zanId) {
                        message.zans.remove(approval);
                        isChanged = true;
                        break;
                    }
                }
            }
            if (isChanged) {
                break;
            }
        }
        if (isChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores a reply whose replyId is already present, otherwise appends it and sorts replies by
     * the commentary's natural order; it stops at the first message with the matching msgId.
     */
    private void broadcastCommentAdd(ClasszoneMsgCommentary comment) {
        int replyId = comment.replyId;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == comment.msgId) {
                if (message.replies == null) {
                    message.replies = new ArrayList<ClasszoneMsgCommentary>();
                }
                // Null entries in replies are skipped during the duplicate check.
                for (int i = 0, len = message.replies.size(); i < len; i++) {
                    ClasszoneMsgCommentary comment2 = message.replies.get(i);
                    if (comment2 != null && comment2.replyId == replyId) {
                        return;//repeat content
                    }
                }

                message.replies.add(comment);
                // Sorting keeps pushed replies in order even when they arrive out of sequence.
                Collections.sort(message.replies);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Removes the reply with the pushed replyId from the matching message, skipping messages
     * without a reply list.
     */
    private void broadcastCommentDelete(ClasszonePushReceiveBean receiveBean) {
        int replyId = receiveBean.cmd.replyId;
        int msgId = receiveBean.cmd.msgId;
        boolean isDelete = false;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId && message.replies != null) {
                for (ClasszoneMsgCommentary comment : message.replies) {
                    if (comment.replyId == replyId) {
                        message.replies.remove(comment);
                        isDelete = true;
                        break;
                    }
                }
            }
            if (isDelete) {
                break;
            }
        }
        if (isDelete) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirms before deleting: type 0 removes the offline entry locally, any other type sends the
     * server delete for msgId with the row position.
     */
    private void showDelClasszoneMsgDialog(final int msgId, final int position, final int type) {
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // The dialog is dismissed right after the delete call starts, without
                        // waiting for the response.
                        if (type == 0) {
                            doOfflineMessageDel(position);
                        } else {
                            doDeleteClasszoneMsg(msgId, position);
                        }
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * The cancel argument is used as the dialog title; the cancel button is hidden and both
     * buttons only dismiss.
     */
    private void showNotVideoErrorDialog(final String cancel, String content) {
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Title comes from the caller, the text from RomUtil for the recording failure.
        dialog.setTitleText(cancel);
        dialog.setCancelButtonText("取消");

        dialog.setCancelBtnVisible(View.GONE);
        dialog.setConfirmButtonText("知道了");
        dialog.setContentText(content);
        dialog.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Offers a centered dialog for choosing a new cover; the chosen picture comes back through
     * RESULT_COVER_CHANGE.
     */
    public void showChangeCoverDialog() {
        final Dialog photoDialog = new Dialog(getActivity(), R.style.MyDialog2);
        android.view.Window win = photoDialog.getWindow();
        win.setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.classzone_coverpage_select_dialog, null);

        // The whole rl_selectPicture layout works as the cancel area, while the button inside it
        // opens the album.
        RelativeLayout cancelBtn = (RelativeLayout) view.findViewById(R.id.rl_selectPicture);
        Button btn = (Button) view.findViewById(R.id.btn_selectPicture);
        btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                    return;
                }
                doChangeCover();
            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });
        photoDialog.setContentView(view);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = photoDialog.getWindow().getAttributes();
        p.width = display.getWidth();
        photoDialog.getWindow().setAttributes(p);
    }

    @Override
    public void hideComment() {
        hideCommentInput();
    }

    @Override
    public void onClickImageListener(ClasszoneMessage msg, int position) {
        // With more than 9 pictures the ninth tile (index 8) opens the detail screen instead of
        // the viewer. Example: 12 files and a tap on index 8 go to the detail screen with position
        // indexOf(msg) + 1.
        if (msg.msg.files.size() > 9 && position == 8) {
            UnitList_Unit bean = map.get(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
            Intent it = new Intent(context, ClasszoneDetailActivity.class);
            it.putExtra("position", String.valueOf(list.indexOf(msg) + 1));
            it.putExtra("classzoneBean", msg);
            it.putExtra("unitBean", bean);
            startActivityForResult(it, RESULT_DETAIL);
        } else {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            // Other taps open the full-screen viewer on the tapped index with the creator id.
            intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList) msg.msg.files);
            intent.putExtra(ImagePreviewActivity.POSITION, position);
            intent.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(msg.msg.creatorId));
            startActivity(intent);
        }
    }

    private void intBrowserMenu() {
        // Teachers get four menu items, other users three.
        int power = PowerUtil.isTeacher() ? 2 : 1;//1学员，2老师
        if (power == 2) {
            // String.split drops trailing empty strings, so the trailing comma still gives four
            // entries.
            itemIds = "101,102,103,104,".split(",");
            itemLabels = "转发到聊天,转发到公告,收藏,保存到手机,".split(",");
        } else {
            itemIds = "101,103,104".split(",");
            itemLabels = "转发到聊天,收藏,保存到手机".split(",");
        }
    }

    private void hideClasszongInfoView() {
    }

}
