/*
 * Runs the class-circle feed screen for the unit picked from the title bar, keyed by a qid kept
 * through ClasszoneDbUtil under "classzoneId". initValue and reInitClasszone pick a unit from the
 * cached unit list, copy its settings into shared preferences, fill the feed from the database
 * (queued offline posts first), then ask the server for page 1. Every server reply comes back
 * through onSuccessResult or onFailResult, matched by call id, and the isRefresh flag decides
 * whether rows replace the feed or are appended to it. The adapter reports taps back through
 * ClasszoneFunctionListener, and a broadcast receiver applies pushed zans, comments and deletions
 * to the rows in memory. The bottom comment bar carries its target in view tags.
 */
package cn.evrovik.teacher.classzone.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneDetailActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneVideoNewActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.notice.FilesGridViewAdp;
import cn.evrovik.teacher.activity.notice.send.SendNoticeActivity;
import cn.evrovik.teacher.adapter.UnitPopupAdapter;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.bean.ClasszonePushBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.classzone.adapter.ClasszoneAdapter3;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentAddNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentAddNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelNewRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelNewResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.util.XmlUtil;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.dialog.ClasszoneShareDialog;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.favor.network.YBT_SendFavorResult;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.teacher.transmit.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.RomUtil;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.CircleImageView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sz.itguy.wxlikevideo.camera.CameraHelper;

/**
 * Serves as the adapter's ClasszoneFunctionListener, so row taps on zan, comment, delete,
 * long-press and image all come back into this class as the callbacks further down. It also takes
 * network results through the BaseFragment callbacks onStartResult, onSuccessResult, onFailResult
 * and onStopResult.
 */
public class ClasszoneFragment3 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        ClasszoneAdapter3.ClasszoneFunctionListener {

    /**
     * Call ids are passed to each request's constructor and read back with result.getCallid() in
     * the four network callbacks, so each id must stay distinct from the other call ids.
     */
    private static final int REQUEST_UNIT_LIST = 0;
    private static final int REQUEST_MSG_LIST = 1;
    /**
     * Used only as an activity request code, by jumpClasszoneMsgNew and the onActivityResult
     * switch. It has the same value, 10, as the call id REQUEST_MSG_DELETE, but the two are read
     * on separate paths.
     */
    public final static int REQUEST_MSG_ADD = 10;
    private static final int REQUEST_MSG_DELETE = 10;
    private static final int REQUEST_MSG_ZAN = 11;
    private static final int REQUEST_MSG_CANCEL_ZAN = 12;
    private static final int REQUEST_MSG_ADD_COMMENT = 13;
    private static final int REQUEST_MSG_DELETE_COMMENT = 14;
    private static final int REQUEST_MSG_GET_COMMENT = 15;
    private static final int REQUEST_ADD_FAVOR = 16;

    /**
     * Passed to showDelClasszoneMsgDialog: type 0 deletes a queued offline post from the local
     * database only, and type 1 sends a server delete for a published message.
     */
    public static final int DELETE_MSG_TYPE_0 = 0;
    public static final int DELETE_MSG_TYPE_1 = 1;

    /**
     * Activity request codes matched in onActivityResult: album picks, the two video recorder
     * returns, the cover picker, settings and the detail screen.
     */
    public static final int RESULT_SELECT_LOCAL_PIC = 7;
    public static final int RESULT_SELECT_RECORDER_VIDEO = 8;
    public static final int RESULT_SELECT_RECORDER_VIDEO2 = 9;
    public static final int RESULT_MSG_ADD = 10;
    public static final int REQUEST_SETTING = 20;
    public static final int RESULT_SETTING = 20;
    public static final int RESULT_COVER_CHANGE = 19;
    public static final int RESULT_DETAIL = 21;

    /**
     * 限制图片选择，最多选几张
     */
    private static final int maxImageCount = 30;

    /**
     * Set in onAttach before any view work. initView inflates the popup layout with it, and
     * takephotoDialog builds dialogs on it.
     */
    TchMainActivity activity;

    RelativeLayout picLayout;
    CircleImageView picIv;
    ImageView newMarkIv;
    ImageButton cameraBtn;
    TextView titleSelectTv;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Becomes true only at the end of onViewCreated. setUserVisibleHint checks it so it never
     * reaches initValue before the views have been found.
     */
    private boolean initState = false;

    /**
     * isLoadMore is set by handleClasszoneMsgList by comparing the returned row count with
     * pageSize. isRefresh tells that handler to replace the feed (true) or append to it (false).
     * While it is true, the receiver also ignores pushed changes.
     */
    private boolean isLoadMore = true;
    private boolean isRefresh = true;
    /**
     * Matches the server page length. A reply with fewer rows than this means the end was reached,
     * so the adapter's load-more footer is switched off.
     */
    private int pageSize = 10;
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000. initUnitList compares the time since
     * the last unit-list fetch against it.
     */
    private long UNIT_UPDATE_TIME = 60 * 60 * 1000L;

    RecyclerView mRecyclerView;
    ClasszoneAdapter3 adapter;
    LinearLayoutManager llm;

    View rootView;
    LinearLayout bottomLayout;
    EmoticonsEditText bottomEd;
    Button keyboardBtn;
    Button emoteBtn;
    Button sendBtn;
    EmoteInputView emoteView;
    int keyH = 0;

    LinearLayout ll_popup_bg;
    ListView chooseLv;
    View chooseView;
    PopupWindow chooseWindow;

    /**
     * Unsent comment text keyed by the message id as a string. hideCommentInput stores it,
     * addCommentClasszoneMsg restores it, and onSendFunation removes it once the comment is sent.
     */
    private Map<String, String> commentDraftMap = new HashMap<String, String>();


    RelativeLayout nullDataLayout;
    LinearLayout nullUnitLayout;
    Button nullDataBtn;
    ImageView nullIv;

    /**
     * list holds the feed rows in display order, with queued offline posts ahead of server rows.
     * Each ClasszoneAdapter3 is built on this same list object, so handlers change it in place and
     * then notify the adapter. map looks up a unit by qid and is handed to the adapter too.
     */
    List<ClasszoneMessage> list;
    List<YBT_UnitListResponse.UnitList_Unit> unitList;
    Map<Integer, YBT_UnitListResponse.UnitList_Unit> map;

    /**
     * Both are static. newInstance writes them, and the long-press dialogs, the forward intents
     * and the detail intents use context instead of getActivity().
     */
    public static Context context;
    public static ClasszoneFragment3 classzoneFragment;


    /**
     * Read only by getFileCount to work out how many more pictures the album may return.
     */
    public ArrayList<ClasszonePic> imgFileList = new ArrayList<>();

    /**
     * Static path of the last photo requested through PhotoUtils.takePicture. The request-code-1
     * branch of onActivityResult reads it.
     */
    public static String currentFile;
    /**
     * Counts pull-to-refresh gestures. onRefresh also refetches the unit list on every even count.
     */
    int unitFlagTimes = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The collections are built anew every time the view is created, so feed and unit data
        // from an earlier view are dropped here. The fragment itself may be reused through
        // newInstance.
        list = new ArrayList<>();
        unitList = new ArrayList<>();
        map = new HashMap<>();
        View v = inflater.inflate(R.layout.fragment_classzone_3, null);

        return v;
    }


    /**
     * Returns one shared instance once it has been created. The static context is overwritten on
     * every call, even when the existing fragment is returned.
     */
    public static ClasszoneFragment3 newInstance(Context con) {
        context = con;
        if (classzoneFragment == null) {
            classzoneFragment = new ClasszoneFragment3();
        }
        return classzoneFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //启动离线发送服务
        Intent intent_service = new Intent(getActivity(), ClasszoneOfficeService.class);
        intent_service.putExtra("type", "offline_classzone_send");
        getActivity().startService(intent_service);
        regReceiver();
        initView(view);
        initState = true;
    }


    /**
     * Finds the title bar, feed list, comment bar and empty-state views, then wires the listeners.
     * Its final call, initTextView, starts the first data load, so every field must be assigned
     * before that call.
     */
    private void initView(View v) {

        picLayout = (RelativeLayout) v.findViewById(R.id.main_classzone_title_pic_layout);
        picIv = (CircleImageView) v.findViewById(R.id.main_classzone_newthings_iv);
        newMarkIv = (ImageView) v.findViewById(R.id.main_classzone_newthings);
        titleSelectTv = (TextView) v.findViewById(R.id.main_tab_class_title);
        cameraBtn = (ImageButton) v.findViewById(R.id.main_tab_class_title_camera);

        mRecyclerView = (RecyclerView) v.findViewById(R.id.main_classzone_recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.main_classzone_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.rl_fbb602,
                R.color.rl_9cd530,
                R.color.rl_30d5b0,
                R.color.rl_5babe7
        );

        // chooseView is inflated once and reused by every PopupWindow that
        // showChooseClassPopupWindow creates, together with the ListView inside it.
        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);
        ll_popup_bg = (LinearLayout) chooseView.findViewById(R.id.ll_popup_bg);

        picLayout = (RelativeLayout) v.findViewById(R.id.main_classzone_title_pic_layout);
        picIv = (CircleImageView) v.findViewById(R.id.main_classzone_newthings_iv);
        newMarkIv = (ImageView) v.findViewById(R.id.main_tab_class_title_camera);

        bottomLayout = (LinearLayout) v.findViewById(R.id.main_classzone_bottom_layout);
        bottomEd = (EmoticonsEditText) v.findViewById(R.id.main_classzone_bottom_ed);
        keyboardBtn = (Button) v.findViewById(R.id.main_classzone_bottom_keyboard);
        emoteBtn = (Button) v.findViewById(R.id.main_classzone_bottom_emote);
        sendBtn = (Button) v.findViewById(R.id.main_classzone_bottom_send);
        emoteView = (EmoteInputView) v.findViewById(R.id.main_classzone_bottom_emoteview);
        // Binds the emoticon panel to the comment field, so a picked emoticon is inserted into
        // bottomEd's text.
        emoteView.setEditText(bottomEd);

        nullDataLayout = (RelativeLayout) v.findViewById(R.id.main_classzone_null_data_layout);
        nullIv = (ImageView) v.findViewById(R.id.main_classzone_null_data_iv);
        // The empty-state image works as a retry button after a network error: onFailResult and
        // reInitClasszone make it clickable, and handleClasszoneMsgList makes it unclickable when
        // the server says there is no data.
        nullIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initValue();
            }
        });
        nullDataBtn = (Button) v.findViewById(R.id.main_classzone_null_data_btn);
        nullUnitLayout = (LinearLayout) v.findViewById(R.id.main_classzone_null_unit_layout);
        rootView = v.findViewById(R.id.main_classzone_rootview);

        // initTextView must run after initListener: it installs the layout manager and calls
        // initValue, which touches the title, camera button and list views found above.
        initListener();
        initTextView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_classzone_null_data_btn:
                takephotoDialog();
                break;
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
                hideKeyBoard();
                break;
            case R.id.main_classzone_bottom_send:
                onSendFunation();
                break;
        }
    }

    /**
     * Reads the comment target from view tags that addCommentClasszoneMsg set: message id on
     * bottomLayout, feed index on bottomEd, parent comment id on sendBtn, and reply-to name on
     * keyboardBtn. The new comment goes into the row right away. doClasszoneMsgAddComment then
     * sends it, and a success answer triggers a fetch of the stored reply.
     */
    private void onSendFunation() {
        int msgId = (int) bottomLayout.getTag();
        int position = (int) bottomEd.getTag();
        int parentId = (int) sendBtn.getTag();
        String contenet = bottomEd.getText().toString();
        // Input that is blank after trimming is rejected, but the untrimmed text is what gets
        // stored and sent.
        if (TextUtils.isEmpty(contenet.trim())) {
            alertCommonText("不能为空");
        } else {

            // The feed index comes from the tag, so the row is looked up by position, not by
            // message id. localId records that index on the local copy.
            ClasszoneMessage msg = list.get(position);
            ClasszoneMsgCommentary cmc = new ClasszoneMsgCommentary();
            cmc.content = contenet;
            cmc.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
            cmc.msgId = msgId;
            cmc.localId = position;
            cmc.parentId = parentId;
            cmc.qid = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
            // A reply-to name is attached only when replying to a comment (parentId > 0) and a
            // name tag exists. Otherwise it is an empty string.
            cmc.toPersonName = (parentId > 0 && keyboardBtn.getTag() != null) ? (String) keyboardBtn.getTag() : "";
            cmc.personName = SharePrefUtil.getShareStringData("classzone_personName");
            if (msg.replies == null) {
                msg.replies = new ArrayList<>();
            }
            msg.replies.add(cmc);
            adapter.notifyDataSetChanged();

            // The draft is dropped and the bar reset before the request goes out, so the bar
            // closes without waiting for the server. initBottomInput sets the tags back to 0.
            commentDraftMap.remove(String.valueOf(msgId));
            initBottomInput();
            doClasszoneMsgAddComment(msgId, parentId, contenet, position);
        }
    }


    private void initTextView() {
        // Vertical list with divider lines between rows. The adapter is attached later, by
        // doClasszoneMsgByDb or handleClasszoneMsgList.
        llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        initValue();
    }


    /**
     * Picks the unit to show, restores its settings, shows cached rows, and refreshes from the
     * server. Example: the stored qid is 0 and the cached units are A (qid 5) and B (qid 7), so
     * map.get(0) is null and A is chosen, qid 5 is saved, and page 1 of qid 5 is requested. With a
     * stored qid of 7, B is chosen instead.
     */
    private void initValue() {

        //先读取本地数据
        List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
        int qun_id = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        if (list != null && list.size() > 0) {
            unitList.clear();
            unitList.addAll(list);
            for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
                // Entries are added without clearing map first. handleClasszoneUnitList and the
                // cover-update broadcast are the paths that clear it.
                map.put(unit.qid, unit);
            }

            if (qun_id <= 0) {
                ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unitList.get(0).qid);
            }

        } else {
            //没有本地数据则进行重新请求
            doGetClassUnitList();
        }
        YBT_UnitListResponse.UnitList_Unit unit = map.get(qun_id);
        if (unit == null && unitList.size() > 0) {
            unit = unitList.get(0);
        }
        if (unit != null) {
            //有单位
            refreshClasszoneListSharedPro(unit);
            ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unit.qid);
            titleSelectTv.setText(unit.unit_name);
            titleSelectTv.setVisibility(View.VISIBLE);
            // Only msgPower values 1 and 3 show the post button. reInitClasszone applies the same
            // test.
            if (unit.msgPower == 1 || unit.msgPower == 3) {
                cameraBtn.setVisibility(View.VISIBLE);
            } else {
                cameraBtn.setVisibility(View.GONE);
            }
            isRefresh = true;
            // Cached rows are loaded only into an empty feed, so rows already on screen are not
            // replaced before the server reply comes in.
            if (this.list.size() == 0) {
                doClasszoneMsgByDb(unit.qid);
            }
            if (qun_id == 0)
                qun_id = unit.qid;
            // isRefresh was set to true just above, so the page-1 reply replaces the feed and is
            // written back to the database.
            doGetClasszoneRequest(unit.qid);
        } else {
            //无单位
            cameraBtn.setVisibility(View.GONE);
            titleSelectTv.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the screen to another unit. It stores the unit's settings, clears that unit's push
     * marks, refreshes the tab badges and banner, and reloads the feed from the database. When the
     * network is reachable it also asks the server for page 1. Offline, it picks one of three
     * empty states from what is already loaded.
     */
    private void reInitClasszone(YBT_UnitListResponse.UnitList_Unit unit) {

        refreshClasszoneListSharedPro(unit);
        titleSelectTv.setText(unit.unit_name);
        titleSelectTv.setVisibility(View.VISIBLE);
        // Only this path stores unit_id under "classzoneUnitId". initValue saves the qid alone.
        SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
        ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unit.qid);
        if (unit.msgPower == 1 || unit.msgPower == 3) {
            cameraBtn.setVisibility(View.VISIBLE);
        } else {
            cameraBtn.setVisibility(View.GONE);
        }
        isRefresh = true;

        //切换到当前界面把该单位小红点清空
        ClasszoneDbUtil.cleanPushRemind(unit.qid);

        // Refreshing the tab badges must follow cleanPushRemind so the count no longer includes
        // this unit's pending pushes.
        activity.refreshTabsMark();
        refreshClasszoneRemind();
        // Clearing first means doClasszoneMsgByDb fills the feed only with rows of the new unit.
        // If the database returns null, the feed stays empty.
        list.clear();
        doClasszoneMsgByDb(unit.qid);
        if (NetworkProber.isNetworkAvailable(getActivity())) {
            doGetClasszoneRequest(unit.qid);
        } else {
            // Three offline states: rows exist, so the list is shown. Units exist but there are no
            // rows, so the network-error image is shown as a clickable retry. No units at all, so
            // the no-unit layout is shown.
            if (list != null && list.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                nullDataLayout.setVisibility(View.GONE);
                nullUnitLayout.setVisibility(View.GONE);
            } else if (unitList != null && unitList.size() > 0) {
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
     * Clears push marks for the current qid, updates the bottom tab badge, then decides the top
     * banner from the pending push rows that remain.
     */
    private void refreshClasszoneRemind() {

        int qun_id = ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
        ClasszoneDbUtil.cleanPushRemind(qun_id);

        //更新底部小红点显示
        activity.refreshTabsMark();

        //刷新顶部头像显示
        List<ClasszonePushBean> dbList = ClasszoneDbUtil.queryAllClasszoneByUnitOrQid();
        if (dbList != null && dbList.size() > 0) {
            // Every pass overwrites the banner visibility, so the last row decides it. Example:
            // rows for qid 7 and then qid 5 while qid 5 is current, so the banner is first shown
            // with the qid-7 sender's face and then hidden.
            for (int i = 0; i < dbList.size(); i++) {
                ClasszonePushBean bean = dbList.get(i);
                if (qun_id != bean.getqId()) {
                    // The sender's face comes from the phone-book entry for the push account id. A
                    // missing entry or an empty face URL falls back to the default face drawable.
                    PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(null, String.valueOf(bean.getPushAccountId()));
                    //顶部的横幅显示
                    picLayout.setVisibility(View.VISIBLE);
                    if (phoneBookItemBean != null) {
                        if (phoneBookItemBean.getFace_url() != null && !"".equals(phoneBookItemBean.getFace_url())) {
                            picIv.setImageUrl(phoneBookItemBean.getFace_url(), R.drawable.face, R.drawable.face);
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

    /**
     * 单位列表超过一小时未更新时重新请求
     */
    private void initUnitList() {
        // The last fetch time is stored as a decimal string. A missing value becomes "0", so the
        // first check always fetches. Example: now 10,000,000 and stored 5,000,000 give a gap of
        // 5,000,000, which is over 3,600,000, so the list is requested.
        String timeL = SharePreTableUtil.selectSharePr(getActivity(), "unit_update_time");
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(timeL)) {
            timeL = "0";
        }
        if (currentTimeMillis - Long.parseLong(timeL) > UNIT_UPDATE_TIME) {
            // The time is written before the request is sent, so a failed request still waits a
            // full hour before the next automatic try.
            SharePreTableUtil.insertSharePre(getActivity(), "unit_update_time", String.valueOf(System.currentTimeMillis()));
            doGetClassUnitList();
        }
    }


    /**
     * Wires the click handlers: the title opens the unit chooser, the camera button opens the post
     * menu, and scrolling hides the comment bar.
     */
    private void initListener() {

        keyboardBtn.setOnClickListener(this);
        emoteBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        nullDataBtn.setOnClickListener(this);

        titleSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser lists units read fresh from the database, not the unitList field. A
                // local variable with the same name hides that field here.
                List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (unitList != null && unitList.size() > 0) {
                    showChooseClassPopupWindow(unitList);
                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }
            }
        });

        /**
         * 选择班级，点击班级切换
         */
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                // The tapped row's item comes from the popup's UnitPopupAdapter and is a unit
                // object. Choosing it runs the full unit switch and then closes the popup.
                YBT_UnitListResponse.UnitList_Unit unit = (YBT_UnitListResponse.UnitList_Unit) lv.getItemAtPosition(position);
                reInitClasszone(unit);
                chooseWindow.dismiss();
            }
        });

        /**
         * 点击相机，选择发布方式（文字、相册、录制视频）
         */
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event carrying the login account id before the post menu
                // opens.
                Map<String, String> map = new HashMap<>();
                map.put("accountId", UserMethod.getLoginUser().account_id);
                MobclickAgent.onEventValue(getActivity(), "classzoneSendCLasszone", map, 1);
                takephotoDialog();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any non-idle scroll state (dragging or settling) closes the comment bar.
                // hideCommentInput saves the typed text as a draft first.
                if (newState > 0) {
                    hideCommentInput();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Builds the bottom-anchored post menu. The text entry is shown and the take-picture entry is
     * hidden, so the choices are text, album, video or cancel. The album and video entries first
     * check that external storage is present. After show(), the window width is set to the display
     * width so the sheet spans the screen.
     */
    private void takephotoDialog() {

        final Dialog photoDialog = new Dialog(activity, R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle3);
        View view = activity.getLayoutInflater().inflate(R.layout.classzone_event_photo_select_dialog, null);
        Button btn_takePicture = (Button) view.findViewById(R.id.btn_takePicture);
        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);
        Button btn_voicePicture = (Button) view.findViewById(R.id.btn_videoPicture);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        Button btn_takeText = (Button) view.findViewById(R.id.btn_takeText);

        btn_takeText.setVisibility(View.VISIBLE);
        btn_takePicture.setVisibility(View.GONE);

        btn_takeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                // A text-only post opens the editor with an empty picture list, under the same
                // request code as picture posts.
                jumpClasszoneMsgNew(new ArrayList<String>());

            }
        });

        btn_takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    onCamera();
                }
            }
        });
        btn_selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    onSelectPic();
                }
            }
        });
        btn_voicePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    onSelectVideo();
                }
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
        photoDialog.setContentView(view);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        WindowManager windowManager;
        Display display ;
        windowManager= activity.getWindowManager();
        display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        photoDialog.getWindow().setAttributes(lp);
    }


    /**
     * The returned path is kept in the static currentFile, which the request-code-1 branch of
     * onActivityResult checks before it opens the editor.
     */
    protected void onCamera() {
        currentFile = PhotoUtils.takePicture(ClasszoneFragment3.this);
    }

    /**
     * On Android M and later, missing camera or storage permissions start PermissionsActivity and
     * return, so the album does not open on that tap. The user has to tap again once the
     * permissions are granted.
     */
    protected void onSelectPic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (new PermissionsChecker(getContext()).lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(activity, PermissionsChecker.PERMISSION_REQUEST_CODE_1, PERMISSIONS);
                return;
            }
        }

        Intent intent = new Intent(activity, AlbumMainActivity.class);
        // The number still allowed is the limit minus the real pictures held. Example: imgFileList
        // holds three photos plus the add-button placeholder, so getFileCount gives 3 and 30 − 3 =
        // 27 may be picked.
        int canCount = maxImageCount - getFileCount();
        if (canCount <= 0) {
            alertCommonText("最多选择" + maxImageCount + "张图片");
        }
        intent.putExtra("num", canCount);
        intent.putExtra("isCamera", true);
        startActivityForResult(intent, RESULT_SELECT_LOCAL_PIC);
    }


    /**
     * Video needs two more permissions than the album, audio recording and phone state, and asks
     * for them under its own request code. With all of them granted, the recorder opens straight
     * away.
     */
    protected void onSelectVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_PHONE_STATE};
            if (new PermissionsChecker(getActivity()).lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(getActivity(), PermissionsChecker.PERMISSION_REQUEST_CODE_2, PERMISSIONS);
                return;
            }
        }
        recorderVideoJump();
    }


    private void recorderVideoJump() {
        QupaiService qupaiService = QupaiManager.getQupaiService(getActivity());
        // The recorded clip comes back under RESULT_SELECT_RECORDER_VIDEO, where a path opens the
        // video editor and an "audio" error opens a permission dialog.
        qupaiService.showRecordPage(getActivity(), RESULT_SELECT_RECORDER_VIDEO, true);
    }

    private boolean checkCamera() {
        boolean canUse = false;
        int cameraId = CameraHelper.getDefaultCameraID();
        Camera mCamera = CameraHelper.getCameraInstance(cameraId);
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                canUse = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canUse;
    }


    /**
     * Counts only real pictures. Entries whose localPath equals the grid's add, blank or delete
     * marker are skipped. Example: [photo, add marker] counts 1. A null list counts 0.
     */
    private int getFileCount() {
        int size;
        if (imgFileList == null) {
            size = 0;
        } else {
            size = 0;
            for (ClasszonePic item : imgFileList) {
                if (item.localPath.equals(FilesGridViewAdp.addFlag)) {
                    continue;
                }
                if (item.localPath.equals(FilesGridViewAdp.blankFlag)) {
                    continue;
                }

                if (item.localPath.equals(FilesGridViewAdp.deleFlag)) {
                    continue;
                }
                size++;
            }
        }
        return size;
    }


    /**
     * Dispatches on the request code. Branches that open the editor pass the newest message id as
     * "maxid" and the current qid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Request code 1 is handled as the camera return. It acts only when onCamera
                // stored a path and the result is RESULT_OK.
                if (currentFile != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent(activity, ClasszoneMsgNewActivity.class);
                        intent.putExtra("cameraPics", currentFile);
                        intent.putExtra("from", 1);
                        // The newest message sits at index 0, so its id becomes maxid. An empty
                        // feed sends Integer.MAX_VALUE − 1.
                        int maxid = Integer.MAX_VALUE - 1;
                        if (list != null && list.size() > 0) {
                            maxid = list.get(0).msg.msgId;
                        }
                        intent.putExtra("maxid", maxid);
                        intent.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
                        startActivity(intent);
                    }
                }
                break;
            case RESULT_SELECT_LOCAL_PIC:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The album can hand control back to the camera. Its "isCamera" flag starts a
                    // capture instead of opening the editor with the picked "pics".
                    boolean isCamera = data.getBooleanExtra("isCamera", false);
                    if (isCamera) {
                        onCamera();
                    } else {
                        jumpClasszoneMsgNew(data.getStringArrayListExtra("pics"));
                    }
                }
                break;

            case RESULT_SELECT_RECORDER_VIDEO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String videoPath = data.getStringExtra("videoPath");
                    String errorText = data.getStringExtra("error");
                    if (!TextUtils.isEmpty(videoPath)) {
                        Intent intent = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        intent.putExtra("obj", videoPath);
                        startActivity(intent);
                    } else if ("audio".equals(errorText)) {
                        showNotVideoErrorDialog("开启录音设备权限", RomUtil.SystemRomVerisonAudio());
                    }
                }
                break;
            case RESULT_SELECT_RECORDER_VIDEO2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String videoPath = data.getStringExtra("videoPath");
                    if (!TextUtils.isEmpty(videoPath)) {
                        Intent intent = new Intent(getActivity(), ClasszoneVideoNewActivity.class);
                        intent.putExtra("obj", videoPath);
                        startActivity(intent);
                    }
                }
                break;
            case REQUEST_MSG_ADD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A new post comes back as a msgId, and a missing extra gives −1. Either way
                    // the whole first page is reloaded.
                    handleMsgCreateOk(data.getIntExtra("msgId", -1));
                }
                break;
            case RESULT_COVER_CHANGE:
                handlecoverChgResult(resultCode, data);
                break;
            case REQUEST_SETTING:
                handleSettingOk();
                break;
            case RESULT_DETAIL:
                // Detail positions are one-based because adapter rows are offset by one from list
                // indexes, as onClickImageListener's indexOf + 1 shows. Example: position "3"
                // replaces list[2] and redraws adapter row 3. Positions outside 1..size are
                // ignored.
                if (data == null) {
                    break;
                }
                String position = data.getStringExtra("position");
                ClasszoneMessage msg = (ClasszoneMessage) data.getSerializableExtra("classzoneBean");
                int i = -1;
                if (!TextUtils.isEmpty(position)) {
                    i = Integer.parseInt(position);
                }
                if (i > 0 && i <= list.size() && msg != null) {
                    list.set(i - 1, msg);
                    adapter.notifyItemChanged(i);
                }
                break;

        }
    }

    /**
     * Settings only change how rows are drawn, so a full adapter redraw is enough.
     */
    private void handleSettingOk() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Opens the post editor under REQUEST_MSG_ADD, so a successful post comes back to
     * handleMsgCreateOk and reloads the feed.
     */
    private void jumpClasszoneMsgNew(ArrayList<String> pics) {
        Intent intento2 = new Intent();
        intento2.setClass(getActivity(), ClasszoneMsgNewActivity.class);
        intento2.putExtra("pics", pics);
        intento2.putExtra("from", 1);
        int maxid = Integer.MAX_VALUE - 1;
        if (list != null && list.size() > 0) {
            maxid = list.get(0).msg.msgId;
        }
        Log.i("ClasszoneLog", "maxid============" + maxid);
        intento2.putExtra("maxid", maxid);
        intento2.putExtra("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        startActivityForResult(intento2, REQUEST_MSG_ADD);
    }

    /**
     * A failure code shows a retry notice. RESULT_OK reads the first "pics" string as the new
     * cover id, for example ["123"] gives 123. Integer.valueOf throws NumberFormatException if
     * that string is not a number. Other result codes do nothing.
     */
    private void handlecoverChgResult(int resultCode, Intent data) {
        Log.i(getClass().toString(), "handlecoverChgResult start with resultCode = " + resultCode);
        switch (resultCode) {
            case ClasszoneConstans.CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED:
                ShowMsg.alertFailText(getActivity(), "请稍后重试");
                break;

            case Activity.RESULT_OK:

                ArrayList<String> list = data.getStringArrayListExtra("pics");
                int picId = Integer.valueOf(list.get(0));
                handlecoverChgOk(picId);
                break;
        }
    }

    /**
     * The new msgId is only logged. The feed is refreshed by reloading page 1 of the current qid
     * with isRefresh set.
     */
    private void handleMsgCreateOk(int msgId) {
        Log.i(getClass().toString(), "handleMsgCreateOk start with " + " msgId = " + msgId);
        isRefresh = true;
        doGetClasszoneRequest(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
    }


    /**
     * The new cover id is written to three places (preferences, the in-memory unit in map, and the
     * database) before the adapter, which was given map, is redrawn.
     */
    private void handlecoverChgOk(int picId) {
        Log.i(getClass().toString(), "handlecoverChgOk start with picId = " + picId);
        SharePrefUtil.setShareIntData("classzone_coverPicId", picId);
        if (map != null) {
            YBT_UnitListResponse.UnitList_Unit u = map.get(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
            if (u != null) {
                u.coverPicId = picId;
            }
        }
        ClasszoneDbUtil.updateCover(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"), picId);
        adapter.notifyDataSetChanged();//封面改变后adapter刷新一下
    }


    /**
     * 从相册选入封面
     */
    private void doChangeCover() {
        Intent intento2 = new Intent();
        intento2.setClass(getActivity(), ClasszoneAlbumSelectActivity.class);
        intento2.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE);
        startActivityForResult(intento2, RESULT_COVER_CHANGE);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {

        // Routes each successful reply by the call id its request was built with. Ids not listed
        // are ignored.
        switch (result.getCallid()) {
            case REQUEST_UNIT_LIST:
                handleClasszoneUnitList(result);
                break;
            case REQUEST_MSG_LIST:
                handleClasszoneMsgList(result);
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
            case REQUEST_MSG_DELETE_COMMENT:
                handleClasszoneMsgDeleteComment(result);
                break;
            case REQUEST_MSG_GET_COMMENT:
                handleClasszoneMsgGetComment(result);
                break;
            case REQUEST_ADD_FAVOR:
                handleClasszoneAddFavor(result);
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // Only some failures show a notice. A failed feed load clears isRefresh, so pushed changes
        // are applied again, and turns the empty-state image into a retry button. Every failure
        // closes the loading dialog and stops the refresh spinner.
        switch (result.getCallid()) {
            case REQUEST_MSG_LIST:
                isRefresh = false;
                nullIv.setImageResource(R.mipmap.ic_network_error_image);
                nullIv.setClickable(true);
                break;
            case REQUEST_MSG_DELETE:
                alertCommonText("班级动态删除失败");
                break;
            case REQUEST_MSG_CANCEL_ZAN:
                alertCommonText("取消赞失败");
                break;
            case REQUEST_ADD_FAVOR:
                alertCommonText("收藏失败");
                break;
        }
        DismissLoadDialog();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStartResult(int callid, Object tag) {

        // The loading dialog appears only when there is nothing yet to show. For the unit list it
        // also requires the fragment to be visible.
        switch (callid) {
            case REQUEST_UNIT_LIST:

                if (getUserVisibleHint()) {
                    if (unitList == null || unitList.size() <= 0) {
                        showLoadDialog("班级列表加载中...");
                    }
                }
                break;
            case REQUEST_MSG_LIST:
                if (list == null || list.size() <= 0) {
                    showLoadDialog("加载中...");
                }
                // Picks one of three layouts before the reply arrives: the list when rows exist,
                // the empty-data view over the list when only units exist, and the no-unit view
                // when there are no units either.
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

    @Override
    public void onStopResult(int callid, Object tag) {
        // Sets the layout again once a request ends, after the success or failure handler has
        // changed the data. With no units at all, the title and camera button are hidden too.
        switch (callid) {
            case REQUEST_UNIT_LIST:
                if (unitList != null && unitList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.GONE);
                } else {
                    titleSelectTv.setVisibility(View.GONE);
                    cameraBtn.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    nullDataLayout.setVisibility(View.GONE);
                    nullUnitLayout.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_MSG_LIST:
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

        // Runs at the end of every request, so the loading dialog and the spinner are always
        // cleared, whatever the call id.
        DismissLoadDialog();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Copies the chosen unit's settings into shared preferences. onSendFunation and
     * handleClasszoneMsgZan read "classzone_ybtAccountId" and "classzone_personName" from there to
     * build local comments and zans. A cover id of zero or less is stored as 0, and only
     * settingPower 1 gives setting rights.
     */
    private void refreshClasszoneListSharedPro(YBT_UnitListResponse.UnitList_Unit unit) {


        SharePrefUtil.setShareIntData("classzoneId", unit.qid);
        ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unit.qid);
        SharePrefUtil.setShareStringData("unitName", unit.unit_name);
        SharePrefUtil.setShareIntData("classzone_commentFlag", unit.commentFlag);

        if (unit.coverPicId > 0) {
            SharePrefUtil.setShareIntData("classzone_coverPicId", unit.coverPicId);
        } else {
            SharePrefUtil.setShareIntData("classzone_coverPicId", 0);
        }

        SharePrefUtil.setShareIntData("classzone_ybtAccountId", unit.ybtAccountId);
        SharePrefUtil.setShareStringData("classzone_personName", unit.personName);
        SharePrefUtil.setShareIntData("classzone_albumPower", unit.albumPower);
        SharePrefUtil.setShareIntData("classzone_msgPower", unit.msgPower);
        SharePrefUtil.setShareIntData("classzone_replyPower", unit.replyPower);

        if (1 == unit.settingPower) {
            SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", true);
        } else {
            SharePrefUtil.setShareBooleanData("classzone_haveSettingPower", false);
        }
    }


    private void doGetClassUnitList() {
        YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
        SendRequets(request, "post", false);
    }

    /**
     * Queued offline posts are looked up by the stored qid, not by the qid argument, then placed
     * ahead of the cached server rows. A new adapter is created each time. Load-more is enabled
     * once there are 10 or more rows. When the database returns null, the feed and the adapter are
     * left unchanged.
     */
    private void doClasszoneMsgByDb(int qid) {
        //先从离线数据库取值
        List<ClasszoneMessage> offlineMessages = ClasszoneDbUtil.getOfflineClasszoneMessages("" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        List<ClasszoneMessage> msgList = ClasszoneDbUtil.queryClasszoneMessageByQid(qid);
        if (msgList != null) {
            list.clear();
            list.addAll(offlineMessages);
            list.addAll(msgList);
            adapter = new ClasszoneAdapter3(getActivity(), list, map, ClasszoneFragment3.this);
            mRecyclerView.setAdapter(adapter);
            if (list.size() >= 10) {
                adapter.LoadMore(true);
            } else {
                adapter.LoadMore(false);
            }
        }
    }

    /**
     * Sends the same page-1 request as doGetClasszoneRequest but leaves the spinner alone. It is
     * used where the swipe gesture or a broadcast already accounts for the visual state.
     */
    private void doGetClasszoneRefresh(int qid) {
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        request.setDirection(1);
        request.setQid(qid);
        request.setPage(1);
        SendRequets(request, "post", false);
    }

    /**
     * 请求当前单位的动态列表，并显示刷新状态
     */
    private void doGetClasszoneRequest(int qid) {
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        request.setDirection(1);
        request.setQid(qid);
        request.setPage(1);
        SendRequets(request, "post", false);

        // The spinner is switched on through post(), so it runs from the view's message queue
        // after the current work.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Pages backwards (direction −1) from the oldest row on screen, whose msgId is the reference.
     * An empty feed sends 0. doLoadMore clears isRefresh first so the rows are appended.
     */
    private void doGetClasszoneLoadMore(int qid) {
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        request.setQid(qid);
        request.setPage(1);
        request.setDirection(-1);
        request.setRefMsgId(list != null && list.size() > 0 ? list.get(list.size() - 1).msg.msgId : 0);
        SendRequets(request, "post", false);
    }

    /**
     * Requests built with a feed position get that position back in their replies as
     * re.datas.position, which is how the handlers below find the row to update.
     */
    private void doDeleteClasszoneMsg(int msgId, int position) {
        YBT_ClasszoneMsgDelNewRequest request = new YBT_ClasszoneMsgDelNewRequest(REQUEST_MSG_DELETE, msgId, position);
        SendRequets(request, "post", false);
    }

    private void doClasszoneMsgZan(int msgId, int position) {
        YBT_ClasszoneMsgApproveNewRequest request = new YBT_ClasszoneMsgApproveNewRequest(REQUEST_MSG_ZAN, msgId, position);
        SendRequets(request, "post", false);//提交
    }

    private void doClasszoneMsgCancelZan(int zanId, int position) {
        YBT_ClasszoneMsgApproveCancelNewRequest request = new YBT_ClasszoneMsgApproveCancelNewRequest(REQUEST_MSG_CANCEL_ZAN, zanId, position);
        SendRequets(request, "post", false);//取消赞
    }

    private void doClasszoneMsgAddComment(int msgId, int parentId, String content, int position) {
        YBT_ClasszoneMsgCommentAddNewRequest request = new YBT_ClasszoneMsgCommentAddNewRequest(REQUEST_MSG_ADD_COMMENT, msgId, parentId, content, position);
        SendRequets(request, "post", false);//添加评论
    }

    private void doGetClasszoneMsgCommentByReplyId(int replyId, int position) {
        YBT_ClasszoneMsgCommentaryGetNewRequest request = new YBT_ClasszoneMsgCommentaryGetNewRequest(REQUEST_MSG_GET_COMMENT, replyId, position);
        SendRequets(request, "post", false);//获取单个评论
    }

    private void doClasszoneMsgDeleteComment(int replyId, int position) {
        YBT_ClasszoneMsgCommentaryDelNewRequest request = new YBT_ClasszoneMsgCommentaryDelNewRequest(REQUEST_MSG_DELETE_COMMENT, replyId, position);
        SendRequets(request, "post", false);//删除评论
    }

    /**
     * Marks the queued post with state 2 in the database and in memory, redraws, and starts the
     * offline service again so it picks the post up.
     */
    private void doOfflineMessageResend(int position) {
        ClasszoneDbUtil.updateClasszoneOfflineMessageState("2", list.get(position).tempid);
        list.get(position).state = 2;
        adapter.notifyDataSetChanged();
        Intent intent_service = new Intent(getActivity(), ClasszoneOfficeService.class);
        intent_service.putExtra("type", "offline_classzone_send");
        getActivity().startService(intent_service);
    }


    /**
     * Removes the queued post from the database by its tempid, then from the feed by index.
     */
    private void doOfflineMessageDel(int position) {
        ClasszoneDbUtil.delOfflineClasszoneMessage(list.get(position).tempid);
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Success needs both _rc "success" and resultCode 1. On the first load (unitList still empty),
     * the units are adopted and the first one is selected through reInitClasszone. Later loads
     * replace unitList and map but keep the current selection. An empty list clears both. Any
     * other reply shows the server message.
     */
    private void handleClasszoneUnitList(HttpResultBase result) {
        //获取请求结果
        YBT_UnitListResponse re = (YBT_UnitListResponse) result;
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
            List<YBT_UnitListResponse.UnitList_Unit> l = re.datas.unitList;
            if (l != null && l.size() > 0) {

                //全部写入数据库缓存
                ClasszoneDbUtil.writeUnitList2Db(re.datas.unitList);

                map.clear();
                if (unitList.size() <= 0) {
                    unitList.addAll(l);
                    for (YBT_UnitListResponse.UnitList_Unit unit : l) {
                        map.put(unit.qid, unit);
                    }

                    YBT_UnitListResponse.UnitList_Unit unit = l.get(0);
                    //改变界面元素
                    reInitClasszone(unit);
                } else {
                    unitList.clear();
                    unitList.addAll(l);

                    map.clear();
                    for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
                        map.put(unit.qid, unit);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                unitList.clear();
                map.clear();
            }
        } else
            alertCommonText(re.datas.resultMsg);

    }

    /**
     * Handles every feed reply. Each row is parsed from XML and, while the fragment is visible,
     * its push mark is cleared. A refresh writes the rows to the database and rebuilds the feed as
     * offline posts plus new rows on a fresh adapter. A load-more appends. Example: a refresh
     * returns 10 rows, so isLoadMore is true and list holds the offline posts plus 10. A later
     * page of 4 is appended and switches the footer off.
     */
    private void handleClasszoneMsgList(HttpResultBase result) {

        List<ClasszoneMessage> offlineMessages = ClasszoneDbUtil.getOfflineClasszoneMessages("" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        YBT_ClasszoneMsgListGetResponse re = (YBT_ClasszoneMsgListGetResponse) result;
        List<ClasszoneMessage> tempList = new ArrayList<>();
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
            if (re.datas.resultList != null && re.datas.resultList.size() > 0) {
                //解析信息
                for (ClasszoneMessage message : re.datas.resultList) {
                    XmlUtil.parseClasszoneMessage(message);
                    if (getUserVisibleHint()) {
                        ClasszoneDbUtil.cleanMessagePushRemindFull(message.msg.msgId);
                    }
                    tempList.add(message);
                }
                if (tempList.size() < pageSize) {
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                }
                if (isRefresh) {
                    ClasszoneDbUtil.installAllClasszoneMessage(re.datas.resultList);
                    list.clear();
                    list.addAll(offlineMessages);
                }
                list.addAll(tempList);
                // Appending reuses the existing adapter. A refresh, or a missing adapter, builds a
                // new one on the same list object.
                if (!isRefresh && adapter != null) {
                    adapter.LoadMore(isLoadMore);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new ClasszoneAdapter3(getActivity(), list, map, ClasszoneFragment3.this);
                    adapter.LoadMore(isLoadMore);
                    mRecyclerView.setAdapter(adapter);
                }

                if (re.datas.quanStatInfo != null) {
                    // Statistics are stored as JSON under "Quan_StatInfo" followed by the current
                    // qid.
                    SharePreTableUtil.insertSharePre(getActivity(), "Quan_StatInfo" + "" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId"), new Gson().toJson(re.datas.quanStatInfo));
                }
            } else {
                // An empty page leaves the feed as it is and shows the no-data image, which is not
                // clickable.
                nullIv.setImageResource(R.drawable.ic_classzone_not_msg_data);
                nullIv.setClickable(false);
            }
        } else {
            alertCommonText(re.datas.resultMsg);
        }
        // Cleared whatever the outcome, so a later reply appends unless a caller sets the flag
        // again.
        isRefresh = false;
    }

    private void handleClasszoneDeleteMsg(HttpResultBase result) {

        YBT_ClasszoneMsgDelNewResponse re = (YBT_ClasszoneMsgDelNewResponse) result;
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
            // The echoed position must be within 0..size−1 before the row is removed, so a stale
            // index outside that range is ignored.
            if (re.datas.position > -1 && re.datas.position <= list.size() - 1) {
                list.remove(re.datas.position);
                adapter.notifyDataSetChanged();
            }
        } else
            alertCommonText(re.datas.resultMsg);
    }

    /**
     * Builds the zan locally from the server's zanId and the preference-held account and name. Any
     * equal entry is removed before appending, so a repeated success leaves a single copy.
     */
    private void handleClasszoneMsgZan(HttpResultBase result) {
        YBT_ClasszoneMsgApproveNewResponse re = (YBT_ClasszoneMsgApproveNewResponse) result;
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
            if (re.datas.position > -1) {
                ClasszoneMessage msg = list.get(re.datas.position);
                ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
                approval.zanId = re.datas.zanId;
                approval.msgId = msg.msg.msgId;
                approval.qid = msg.msg.qid;
                approval.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                approval.personName = SharePrefUtil.getShareStringData("classzone_personName");
                if (msg.zans == null) {
                    msg.zans = new ArrayList<>();
                }
                msg.zans.remove(approval);
                msg.zans.add(approval);
                adapter.notifyDataSetChanged();
            }
        } else
            alertCommonText(re.datas.resultMsg);
    }

    /**
     * Removes the entry whose zanId matches the server reply. The loop breaks right after the
     * remove, so the for-each iterator is not advanced after the list changed.
     */
    private void handleClasszoneMsgZanCancel(HttpResultBase result) {

        YBT_ClasszoneMsgApproveCancelNewResponse re = (YBT_ClasszoneMsgApproveCancelNewResponse) result;
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
            if (re.datas.position > -1) {
                ClasszoneMessage message = list.get(re.datas.position);
                for (ClasszoneMsgApproval approval : message.zans) {
                    if (approval.zanId == re.datas.zanId) {
                        message.zans.remove(approval);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else
            alertCommonText(re.datas.resultMsg);

    }

    /**
     * The add reply carries only the new replyId, so a second request fetches the full comment and
     * keeps the echoed position.
     */
    private void handleClasszoneMsgAddComment(HttpResultBase result) {

        YBT_ClasszoneMsgCommentAddNewResponse re = (YBT_ClasszoneMsgCommentAddNewResponse) result;
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {
            doGetClasszoneMsgCommentByReplyId(re.datas.replyId, re.datas.position);
        }
    }

    /**
     * Removes any equal comment and then appends the server copy, which carries the fields the
     * local copy from onSendFunation lacks.
     */
    private void handleClasszoneMsgGetComment(HttpResultBase result) {

        YBT_ClasszoneMsgCommentaryGetNewResponse re = (YBT_ClasszoneMsgCommentaryGetNewResponse) result;
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {

            if (re.datas.position > -1) {
                ClasszoneMessage msg = list.get(re.datas.position);
                if (msg.replies == null) {
                    msg.replies = new ArrayList<>();
                }
                msg.replies.remove(re.datas.reply);
                msg.replies.add(re.datas.reply);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void handleClasszoneAddFavor(HttpResultBase result) {
        YBT_SendFavorResult re = (YBT_SendFavorResult) result;
        // Favor replies use a messageresult body instead of datas. The server's resultMsg is shown
        // either way.
        if ("success".equals(re.messageresult._rc) && 1 == re.messageresult.resultCode) {
            alertSucccessText(re.messageresult.resultMsg);
        } else {
            alertFailText(re.messageresult.resultMsg);
        }
    }

    private void handleClasszoneMsgDeleteComment(HttpResultBase result) {

        YBT_ClasszoneMsgCommentaryDelNewResponse re = (YBT_ClasszoneMsgCommentaryDelNewResponse) result;
        if ("success".equals(re.datas._rc) && 1 == re.datas.resultCode) {

            // Removes the comment whose replyId matches. The immediate break keeps the for-each
            // iterator from running on after the removal.
            if (re.datas.position > -1) {
                ClasszoneMessage msg = list.get(re.datas.position);
                if (msg != null) {
                    for (ClasszoneMsgCommentary commentary : msg.replies) {
                        if (commentary.replyId == re.datas.replyId) {
                            msg.replies.remove(commentary);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Any open chooser is closed, and a new full-screen PopupWindow is built around the shared
     * chooseView. A background drawable is set along with focus. On Android N (API 24) it is
     * placed with showAtLocation just below the title, from screen coordinates. Other versions use
     * showAsDropDown.
     */
    private void showChooseClassPopupWindow(List<YBT_UnitListResponse.UnitList_Unit> unitList) {

        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        chooseWindow = new PopupWindow(chooseView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];

            titleSelectTv.getLocationOnScreen(location);

            int x = location[0];
            int y = location[1];

            chooseWindow.showAtLocation(titleSelectTv, Gravity.NO_GRAVITY, 0, y + titleSelectTv.getHeight());
        } else {
            chooseWindow.showAsDropDown(titleSelectTv, 0, 0);
        }
        UnitPopupAdapter adapter = new UnitPopupAdapter(getActivity(), unitList);
        chooseLv.setAdapter(adapter);
        // Taps on chooseView itself (outside the list rows) close the popup.
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible refreshes the banner. When units and rows are both loaded, it only runs
        // the hourly unit-list check. Otherwise it runs the full initValue. Becoming hidden closes
        // the unit chooser.
        super.setUserVisibleHint(isVisibleToUser);
        hideKeyBoard();
        if (isVisibleToUser) {
            if (initState) {
                refreshClasszoneRemind();
                if (unitList != null && unitList.size() > 0 && list != null && list.size() > 0) {
                    initUnitList();
                } else {
                    initValue();
                }
            }
        } else {
            if (chooseWindow != null && chooseWindow.isShowing()) {
                chooseWindow.dismiss();
            }
            chooseWindow = null;
        }
    }

    private void hideClasszongInfoView() {
    }


    @Override
    public void onAttach(Activity activity) {
        // The host must be a TchMainActivity. Any other activity fails this cast with
        // ClassCastException.
        this.activity = (TchMainActivity) activity;
        super.onAttach(activity);

    }

    /**
     * Saves the current text as a draft under the message id held in bottomLayout's tag, then
     * hides the bar, the emoticon panel and the keyboard. After initBottomInput that tag is 0, so
     * an empty draft is stored under "0".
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
     * The tags are reset to 0 before hideCommentInput runs, so the text just sent is not saved
     * again as a draft for its message.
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
        // Focus is requested first so the keyboard attaches to the comment field.
        imm.showSoftInput(bottomEd, 0);
    }

    /**
     * 隐藏软键盘，成功时返回true
     */
    private boolean hideKeyBoard() {
        // getCurrentFocus() returns null when no view has focus. The NullPointerException that
        // causes is caught, and the method returns false.
        boolean isHide = false;
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            isHide = true;
        } catch (NullPointerException e) {

        }
        return isHide;
    }

    @Override
    public void onRefresh() {
        // Each pull marks a replacing reload. Example: pull 1 (odd) reloads only the feed, and
        // pull 2 (even) also refetches the unit list. With no units, only the unit list is
        // requested.
        isRefresh = true;
        isLoadMore = true;
        unitFlagTimes++;
        if (unitList != null && unitList.size() > 0) {
            if (unitFlagTimes % 2 == 0) {
                doGetClassUnitList();
            }
            doGetClasszoneRefresh(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
        } else {
            doGetClassUnitList();
        }
    }

    /**
     * Created when the fragment instance is built, on that thread's looper, and used only to post
     * the scroll below.
     */
    Handler mHandler = new Handler();


    /**
     * Posts the scroll so it runs after the comment bar's visibility change, and applies it
     * through runOnUiThread on the layout manager.
     */
    private void linearManagerScrollToPosition(final int position, final int off) {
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
    public void refreshTitleTv(String unitName) {
        // An empty name hides the title. The text is set either way.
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

    @Override
    public void doLoadMore() {
        // Clearing isRefresh makes handleClasszoneMsgList append the next page instead of
        // replacing the feed.
        isRefresh = false;
        doGetClasszoneLoadMore(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
    }

    @Override
    public void deleteClasszoneMsg(final int msgId, final int position) {
        showDelClasszoneMsgDialog(msgId, position, DELETE_MSG_TYPE_1);
    }

    @Override
    public void deleteOfflineClasszoneMsg(String msgId, final int position) {
        // Queued posts are removed by feed position. The string id is not used, and 0 is passed as
        // msgId.
        showDelClasszoneMsgDialog(0, position, DELETE_MSG_TYPE_0);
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
     * Opens the comment bar for one message. It restores that message's draft, shows a reply-to
     * hint only when parentId > 0 and a name is given, stores the target in the tags that
     * onSendFunation reads, and scrolls the row above the bar.
     */
    @Override
    public void addCommentClasszoneMsg(int msgId, int position, int parentId, String toPersonName) {

        bottomEd.setText(commentDraftMap.get(String.valueOf(msgId)));

        if (parentId > 0 && !TextUtils.isEmpty(toPersonName)) {
            bottomEd.setHint("回复" + toPersonName);
        } else {
            bottomEd.setHint("评论");
        }
        bottomLayout.setTag(msgId);
        bottomEd.setTag(position);
        sendBtn.setTag(parentId);
        keyboardBtn.setTag(toPersonName);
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

    @Override
    public void onLongTextListener(final ClasszoneMessage msg) {

        // Only rows with state 1 get the long-press menu. The dialog uses the static context and
        // its window manager.
        if (1 == msg.state) {
            String[] arrayData = {"收藏", "转发到聊天", "转发到公告"};
            final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setData(arrayData, "提示");
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = (ListView) parent;
                    String text = (String) listView.getItemAtPosition(position);
                    // Both forward entries wrap the text content in a TEXT ChatMessageBean passed
                    // as "dataj". They differ only in the target screen: chat list or notice
                    // editor.
                    if ("转发到聊天".equals(text)) {
                        ChatMessageBean mMsg = new ChatMessageBean();
                        mMsg.setContent(msg.msg.content);
                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                        Intent intento = new Intent();
                        intento.setClass(ClasszoneFragment3.context, TransmitOrginalChatListActivity.class);
                        intento.putExtra("dataj", mMsg);
                        ClasszoneFragment3.context.startActivity(intento);
                    } else if ("转发到公告".equals(text)) {
                        ChatMessageBean mMsg = new ChatMessageBean();
                        mMsg.setContent(msg.msg.content);
                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                        Intent intento = new Intent();
                        intento.setClass(ClasszoneFragment3.context, SendNoticeActivity.class);
                        intento.putExtra("dataj", mMsg);
                        ClasszoneFragment3.context.startActivity(intento);
                    } else if ("收藏".equals(text)) {
                        // The text favor request passes type string "1" and the message content,
                        // with the creator id as a string.
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                                REQUEST_ADD_FAVOR,
                                "1",
                                "",
                                msg.msg.content,
                                msg.msg.creatorId + "",
                                null,
                                "1",
                                "",
                                null
                        );
                        SendRequets(request, "post", false);//提交
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onLongShareListener(final ClasszoneMessage msg) {
        if (1 == msg.state) {

            String[] arrayData = {"收藏", "转发到聊天", "转发到公告"};
            final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setData(arrayData, "提示");
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = (ListView) parent;
                    String text = (String) listView.getItemAtPosition(position);
                    if ("转发到聊天".equals(text)) {
                        ChatMessageBean mMsg = new ChatMessageBean();
                        // Only the first share item is forwarded, serialized with Gson into
                        // transmitContent, with its ids cleared and the message type set to
                        // RECEIVER.
                        ClasszoneMessageXmlHandler.ItemStruct item = msg.msg.shares.get(0);
                        mMsg.messageId = null;
                        mMsg.setSERVER_ID(null);
                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        mMsg.transmitContent = new Gson().toJson(item);
                        Intent intento = new Intent();
                        intento.setClass(ClasszoneFragment3.context, TransmitOrginalChatListActivity.class);
                        intento.putExtra("dataj", mMsg);
                        ClasszoneFragment3.context.startActivity(intento);
                    } else if ("转发到公告".equals(text)) {
                        ChatMessageBean mMsg = new ChatMessageBean();
                        ClasszoneMessageXmlHandler.ItemStruct item = msg.msg.shares.get(0);
                        mMsg.messageId = null;
                        mMsg.setSERVER_ID(null);
                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                        mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        mMsg.transmitContent = new Gson().toJson(item);
                        Intent intento = new Intent();
                        intento.setClass(ClasszoneFragment3.context, SendNoticeActivity.class);
                        intento.putExtra("dataj", mMsg);
                        ClasszoneFragment3.context.startActivity(intento);
                    } else if ("收藏".equals(text)) {

                        ChatMessageBean mMsg = new ChatMessageBean();
                        ClasszoneMessageXmlHandler.ItemStruct item = msg.msg.shares.get(0);
                        // The share favor request passes type string "6" and the first share
                        // item's ArticleId instead of any content text.
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                                REQUEST_ADD_FAVOR,
                                "6",
                                item.ArticleId,
                                "",
                                msg.msg.creatorId + "",
                                null,
                                "1",
                                "",
                                null
                        );
                        SendRequets(request, "post", false);//提交
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onLongImageListener(final ClasszoneMessage msg, final int imagePosition) {
        if (1 == msg.state) {
            String[] arrayData = {"收藏", "转发到聊天", "转发到公告"};
            final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setData(arrayData, "提示");
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = (ListView) parent;
                    String text = (String) listView.getItemAtPosition(position);

                    if ("转发到聊天".equals(text)) {
                        ChatMessageBean mMsg = new ChatMessageBean();
                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                        // Only URLs that contain "/ajax" are forwarded. The content is "/ajax"
                        // plus the piece after the first split. Example: "p/ajax/f?id=9" becomes
                        // "/ajax/f?id=9".
                        if (msg.msg.files.get(imagePosition).FileUrl != null && msg.msg.files.get(imagePosition).FileUrl.contains("/ajax")) {
                            String[] url = msg.msg.files.get(imagePosition).FileUrl.split("/ajax");
                            mMsg.setContent("/ajax" + url[1]);
                            mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                            Intent intento = new Intent();
                            intento.setClass(ClasszoneFragment3.context, TransmitOrginalChatListActivity.class);
                            intento.putExtra("dataj", mMsg);
                            ClasszoneFragment3.context.startActivity(intento);
                        }
                    } else if ("转发到公告".equals(text)) {
                        ChatMessageBean mMsg = new ChatMessageBean();
                        mMsg.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                        if (msg.msg.files.get(imagePosition).FileUrl != null && msg.msg.files.get(imagePosition).FileUrl.contains("/ajax")) {
                            String[] url = msg.msg.files.get(imagePosition).FileUrl.split("/ajax");
                            mMsg.setContent("/ajax" + url[1]);
                            mMsg.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                            Intent intento = new Intent();
                            intento.setClass(ClasszoneFragment3.context, SendNoticeActivity.class);
                            intento.putExtra("dataj", mMsg);
                            ClasszoneFragment3.context.startActivity(intento);
                        }
                    } else if ("收藏".equals(text)) {

                        String image = msg.msg.files.get(imagePosition).FileUrl;
                        if (!TextUtils.isEmpty(image) && image.contains("/ajax")) {
                            // The favor id is the text after the last "=". Example:
                            // "p/ajax/f?id=9" gives "9". A URL without "=" gives lastIndexOf −1,
                            // so the whole string is used.
                            int index = image.lastIndexOf("=");
                            String url = image.substring(index + 1, image.length());
                            YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                                    REQUEST_ADD_FAVOR,
                                    "3",
                                    url,
                                    "",
                                    msg.msg.creatorId + "",
                                    null,
                                    "1",
                                    "",
                                    null
                            );
                            SendRequets(request, "post", false);//提交
                        }
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onLongVideoListener(final ClasszoneMessage msg) {
        if (1 == msg.state) {

            // Video offers only the favor entry. The request passes type string "4" and the id
            // after the last "=" of the video URL, with the same "/ajax" condition as images.
            String[] arrayData = {"收藏"};
            final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setData(arrayData, "提示");
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ListView listView = (ListView) parent;
                    String text = (String) listView.getItemAtPosition(position);
                    if (!"转发到聊天".equals(text) && "收藏".equals(text)) {
                        String image = msg.msg.msgVideo.FileUrl;
                        if (!TextUtils.isEmpty(image) && image.contains("/ajax")) {
                            int index = image.lastIndexOf("=");
                            String url = image.substring(index + 1, image.length());
                            YBT_SendFavorRequest request = new YBT_SendFavorRequest(
                                    REQUEST_ADD_FAVOR,
                                    "4",
                                    url,
                                    "",
                                    msg.msg.creatorId + "",
                                    null,
                                    "1",
                                    "",
                                    null
                            );
                            SendRequets(request, "post", false);//提交
                        }
                    }
                    dialog.dismiss();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onViewCreated, and closes any open unit chooser.
        unRegRecviver();

        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
        }
        chooseWindow = null;

    }

    @Override
    public void onRootviewClickListener(ClasszoneMessage msg, YBT_UnitListResponse.UnitList_Unit unit, int position) {
        // The position is passed as a string, matching the RESULT_DETAIL branch, which parses it
        // and maps it back to list index position − 1.
        Intent intent = new Intent(context, ClasszoneDetailActivity.class);

        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("classzoneBean", msg);
        intent.putExtra("unitBean", unit);
        startActivityForResult(intent, RESULT_DETAIL);
    }

    /**
     * Measures the tapped row so offsetPX can line it up above the comment bar. Adapter rows are
     * one ahead of list indexes, hence position + 1 − firstItem as the child index. A row that is
     * not on screen gives height 0.
     */
    private void listViewScollToBottom(final int position) {

        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();

        View v1 = llm.getChildAt(position + 1 - firstItem);
        int top1 = v1 == null ? 0 : v1.getTop();
        int bottom1 = v1 == null ? 0 : v1.getBottom();

        Log.e("1111===", "top = " + top1 + " : bottom=" + bottom1);

        int off = (bottom1 - top1);

        offsetPX(position, off);
    }

    /**
     * Works out where the row should sit: screen height minus the 48dp title, the 70dp tab bar,
     * the measured comment bar and the row height. The bar is measured with UNSPECIFIED specs
     * because it may not have been laid out yet. Example: 1920 − 144 − 400 − 150 − 210 = 1016 px
     * offset. The logged off also subtracts the status bar, but the scroll does not.
     */
    private void offsetPX(final int position, final int bottom1) {


        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int titleH = (int) Utils.dpToPx(getActivity(), 48);
        int statusBarH = Utils.getStatusBarHeight(getActivity());
        int tabH = (int) Utils.dpToPx(getActivity(), 70);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomLayout.measure(w, h);

        int bottomLayoutH = bottomLayout.getMeasuredHeight();
        int bottomLayoutW = bottomLayout.getMeasuredWidth();
        int off = height - titleH - statusBarH - bottomLayoutH - bottom1 - tabH;

        Log.e("---", "屏幕高:" + height + ": title高= " + titleH + " : 状态栏: " + statusBarH +
                " : layout = " + bottomLayoutH + " : offset = " + off);
        linearManagerScrollToPosition(position + 1, height - titleH - bottom1 - bottomLayoutH - tabH);

    }


    private void keyborad() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom - r.top);
                Log.e("Keyboard Size", "" + heightDifference);
                if (heightDifference > 200) {
                    keyH = heightDifference;
                }
            }
        });
    }


    /**
     * Registers one receiver for eleven actions. It must be matched by unRegRecviver in onDestroy
     * on the same activity.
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
        getActivity().registerReceiver(receiver, filter);
    }

    private void unRegRecviver() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);//让广播失效
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh action brings the classzone tab forward, then switches to the pushed qid
            // if map knows it. Otherwise it refetches the unit list. The "value" bundle is
            // required.
            String action = intent.getAction();
            if (action.equals("classzone_load_recviver2")) {
                if (getUserVisibleHint()) {
                    initValue();
                }
            } else if (action.equals("classzone_refresh_recviver2")) {

                ((TchMainActivity) getActivity()).switchToClasszone();

                Bundle b = intent.getBundleExtra("value");
                int qid = b.getInt("qid");
                YBT_UnitListResponse.UnitList_Unit u = map.get(qid);
                if (u != null) {
                    reInitClasszone(u);
                } else {
                    doGetClassUnitList();
                }
            } else if (action.equals("classzone_offline_send_recviver2")) {
                isRefresh = true;
                doGetClasszoneRefresh(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
            } else if (action.equals("classzone_close_comment_recviver2")) {
                doGetClassUnitList();
            } else if (action.equals("classzone_update_unit_coverpic_id2")) {
                // Reloads the units from the database after a cover change and rebuilds map so the
                // adapter draws the new cover.
                map.clear();
                List<YBT_UnitListResponse.UnitList_Unit> list = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (list != null && list.size() > 0) {
                    unitList.clear();
                    unitList.addAll(list);
                    for (YBT_UnitListResponse.UnitList_Unit unit : unitList) {
                        map.put(unit.qid, unit);
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (action.equals("classzone_delete_msg_recviver2")) {
                String json = intent.getStringExtra("receivebean");
                ClasszonePushReceiveBean bean = new Gson().fromJson(json, ClasszonePushReceiveBean.class);
                // Pushed deletes, zans and comments are applied only when no replacing reload is
                // pending (that reply would overwrite the list anyway) and only when they belong
                // to the current qid.
                if (bean != null && !isRefresh) {
                    if (bean.cmd.qId == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcastMsgDelete(bean);
                    }
                }
            } else if (action.equals("classzone_approval_add_recviver2")) {
                String json = intent.getStringExtra("approval");
                ClasszoneMsgApproval newApproval = new Gson().fromJson(json, ClasszoneMsgApproval.class);
                if (newApproval != null && !isRefresh) {
                    if (newApproval.qid == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcstApprovalAdd(newApproval);
                    }
                }
            } else if (action.equals("classzone_approval_delete_recviver2")) {
                String json = intent.getStringExtra("approvaldel");
                ClasszoneMsgApproval newApproval = new Gson().fromJson(json, ClasszoneMsgApproval.class);
                if (newApproval != null && !isRefresh) {
                    if (newApproval.qid == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcstApprovalDelete(newApproval);
                    }
                }
            } else if (action.equals("classzone_comment_add_recviver2")) {
                String json = intent.getStringExtra("comment");
                ClasszoneMsgCommentary newCommentary = new Gson().fromJson(json, ClasszoneMsgCommentary.class);
                if (newCommentary != null && !isRefresh) {
                    if (newCommentary.qid == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcastCommentAdd(newCommentary);
                    }
                }
            } else if (action.equals("classzone_comment_delete2")) {
                String json = intent.getStringExtra("receivebeandel");
                ClasszonePushReceiveBean bean = new Gson().fromJson(json, ClasszonePushReceiveBean.class);
                if (bean != null && !isRefresh) {
                    if (bean.cmd.qId == ClasszoneDbUtil.getClasszone_qun_id("classzoneId")) {
                        broadcastCommentDelete(bean);
                    }
                }
            }
        }
    };

    /**
     * 删除广播
     *
     * @param bean
     */
    private void broadcastMsgDelete(ClasszonePushReceiveBean bean) {
        // Removes the first row whose msgId matches. The break right after the remove stops the
        // for-each before its iterator is used again, and the redraw happens only when a row was
        // found.
        int msgId = bean.cmd.msgId;
        boolean ok = false;
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId) {
                list.remove(message);
                ok = true;
                break;
            }
        }
        if (ok) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 赞的广播
     *
     * @param newApproval
     */
    private void broadcstApprovalAdd(ClasszoneMsgApproval newApproval) {
        // ok2 turns false when the pushed zanId is already present, so a repeated push adds
        // nothing. Only the first row with a matching msgId is examined.
        boolean ok = false;
        boolean ok2 = true;
        int newApprovalId = newApproval.zanId;

        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == newApproval.msgId) {
                if (message.zans == null) {
                    message.zans = new ArrayList<>();
                }
                //避免重复接收
                for (int i = 0, j = message.zans.size(); i < j; i++) {
                    if (message.zans.get(i).zanId == newApprovalId) {
                        ok2 = false;
                        break;
                    }
                }
                if (ok2 && !ok) {
                    message.zans.add(newApproval);
                    ok = true;
                }
                break;
            }
        }
        if (ok) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消赞的广播
     *
     * @param newApproval
     */
    private void broadcstApprovalDelete(ClasszoneMsgApproval newApproval) {
        // The labeled break leaves both loops right after the removal, so neither iterator is
        // advanced over a changed list.
        int zanId = newApproval.zanId;
        int msgId = newApproval.msgId;
        boolean ok = false;

        loop:
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId) {
                for (ClasszoneMsgApproval approval : message.zans) {
                    if (approval.zanId == zanId) {
                        message.zans.remove(approval);
                        ok = true;
                        break loop;
                    }
                }
            }
        }
        if (ok) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论的广播
     *
     * @param newCommentary
     */
    private void broadcastCommentAdd(ClasszoneMsgCommentary newCommentary) {
        // Returns at once on a duplicate replyId. Otherwise it appends the comment and sorts the
        // replies by ClasszoneMsgCommentary's natural ordering before redrawing.
        int newCommentaryId = newCommentary.replyId;

        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == newCommentary.msgId) {
                if (message.replies == null) {
                    message.replies = new ArrayList<>();
                }

                //避免重复接收
                for (int i = 0, j = message.replies.size(); i < j; i++) {
                    ClasszoneMsgCommentary replie = message.replies.get(i);
                    if (replie != null && replie.replyId == newCommentaryId) {
                        return;
                    }
                }
                message.replies.add(newCommentary);
                Collections.sort(message.replies);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 删除评论广播
     *
     * @param bean
     */
    private void broadcastCommentDelete(ClasszonePushReceiveBean bean) {
        // Rows whose replies are null are skipped. The labeled break ends the search at the first
        // matching replyId.
        int replyId = bean.cmd.replyId;
        int msgId = bean.cmd.msgId;
        boolean ok = false;

        loop:
        for (ClasszoneMessage message : list) {
            if (message.msg.msgId == msgId && message.replies != null) {
                for (ClasszoneMsgCommentary commentary : message.replies) {
                    if (commentary.replyId == replyId) {
                        message.replies.remove(commentary);
                        ok = true;
                        break loop;
                    }
                }
            }
        }
        if (ok) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除班级动态确认弹窗
     *
     * @param msgId
     * @param position
     * @param type
     */
    private void showDelClasszoneMsgDialog(final int msgId, final int position, final int type) {
        // Confirmation with no title. Confirming routes by type: 0 deletes the local queued post
        // right away, and 1 sends the server delete, whose reply removes the row later.
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        if (type == DELETE_MSG_TYPE_0) {
                            doOfflineMessageDel(position);
                        } else {
                            doDeleteClasszoneMsg(msgId, position);
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 视频录制失败弹窗
     *
     * @param title
     * @param content
     */
    private void showNotVideoErrorDialog(String title, String content) {
        // Information dialog: the cancel button is hidden, and both buttons only dismiss it.
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        win.setWindowManager(mWindowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleText(title);
        dialog.setCancelButtonText("取消");
        dialog.setCancelBtnVisible(View.GONE);
        dialog.setConfirmButtonText("知道了");
        dialog.setContentText(content);
        dialog.setOnClickListener(new View.OnClickListener(){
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
     * Cover menu: the button starts the album picker (after the storage check), and tapping the
     * surrounding layout only closes the dialog. The width is stretched to the display after
     * show().
     */
    public void showChangeCoverDialog() {

        final Dialog photoDialog = new Dialog(getActivity(), R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        View view = getActivity().getLayoutInflater().inflate(R.layout.classzone_coverpage_select_dialog, null);
        RelativeLayout rl_selectPicture = (RelativeLayout) view.findViewById(R.id.rl_selectPicture);
        Button btn_selectPicture = (Button) view.findViewById(R.id.btn_selectPicture);

        btn_selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (!FileUtils.isSdcardExist()) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    doChangeCover();
                }
            }
        });

        rl_selectPicture.setOnClickListener(new View.OnClickListener() {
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

        WindowManager windowManager= getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        photoDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void hideComment() {
        hideCommentInput();
    }

    @Override
    public void onClickImageListener(ClasszoneMessage csmBean, int position) {
        // With more than nine files, a tap on index 8 (the ninth cell) opens the detail screen
        // under RESULT_DETAIL, with the one-based position. Example: 12 files and a tap on 8 open
        // detail, while 9 files and a tap on 8 open the preview.
        if (csmBean.msg.files.size() > 9 && position == 8) {
            YBT_UnitListResponse.UnitList_Unit unit = map.get(ClasszoneDbUtil.getClasszone_qun_id("classzoneId"));
            Intent intent = new Intent(context, ClasszoneDetailActivity.class);
            intent.putExtra("position", String.valueOf(list.indexOf(csmBean) + 1));
            intent.putExtra("classzoneBean", csmBean);
            intent.putExtra("unitBean", unit);
            startActivityForResult(intent, RESULT_DETAIL);
        } else {
            Intent intent1 = new Intent(activity, ImagePreviewActivity.class);
            // The preview gets the whole file list, the tapped index and the creator id as a
            // string.
            intent1.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList) csmBean.msg.files);
            intent1.putExtra(ImagePreviewActivity.POSITION, position);
            intent1.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(csmBean.msg.creatorId));
            startActivity(intent1);
        }
    }

    /**
     * itemIds and itemLabels are parallel arrays, with index i of one describing the same entry as
     * index i of the other. The trailing comma in the teacher strings adds no element because
     * String.split drops trailing empty strings, which leaves 4 pairs in the teacher branch and 3
     * in the other.
     */
    private String[] itemIds, itemLabels;
    private void intBrowserMenu() {
        if (PowerUtil.isTeacher()) {
            itemIds = "101,102,103,104,".split(",");
            itemLabels = "转发到聊天,转发到公告,收藏,保存到手机,".split(",");
        } else {
            itemIds = "101,103,104".split(",");
            itemLabels = "转发到聊天,收藏,保存到手机".split(",");
        }
    }

}
