/*
 * Shows the class-group message feed for one selected unit and lets the user like, unlike,
 * comment, delete, post photos and change the cover. Startup resolves the current group from
 * shared preferences or the local unit table, requests the group index, and then requests message
 * pages. Each request carries a callid, and its result returns through onStartResult,
 * onSuccessResult or onFailResult to a matching handle method. Adapter callbacks and push
 * broadcasts all become Message objects handled by one Handler switch. Shared state is the
 * in-memory list, the maxId/minId paging bounds, msgid2modi as a one-edit-at-a-time lock, and many
 * SharedPreferences keys that later steps read back.
 */
package cn.evrovik.teacher.classzone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.activity.notice.FilesGridViewAdp;
import cn.evrovik.teacher.adapter.UnitPopupAdapter;
import cn.evrovik.teacher.bean.ClasszonePushBean;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.classzone.adapter.ClassMsgAdapter;
import cn.evrovik.teacher.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneIndexResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveCancelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgApproveResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryAddRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryAddResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryDelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgCommentaryGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgDelResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneMsgListGetResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListRequest;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.classzone.network.YBT_UnitListResponse.UnitList_Unit;
import cn.evrovik.teacher.classzone.push.getui.ClasszonePushReceiveBean;
import cn.evrovik.teacher.classzone.service.ClasszoneOfficeService;
import cn.evrovik.teacher.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.classzone.util.ConfirmDialogUtil;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.classzone.util.XmlUtil;
import cn.evrovik.teacher.fragment.base.BaseFragment;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.seldevex.commonlib.image.CircleImageView;
import cn.evrovik.teacher.util.FileUtils;
import cn.evrovik.teacher.util.NetworkProber;
import cn.evrovik.teacher.util.PhotoUtils;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SysUtils;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.album.AlbumMainActivity;
import cn.evrovik.teacher.view.xlistview.XListView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implementing the XListView listener connects pull-to-refresh to onRefresh and pull-up to
 * onLoadMore; both end in doClasszoneMsgListGet.
 */
public class ClasszoneFragment extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener{

    private static final int MENU_ITEMID_SETTING = 6;
    private static final int MENU_ITEMID_PICS_UPLOAD = 4;
    private static final int MENU_ITEMID_MSG_NEW = 2;
    /**
     * Callids passed to request constructors and matched again in onSuccessResult; they share
     * numbers with the request codes below (7 here and REQUEST_SELECT_LOCAL_PIC), which is
     * harmless because callids go through onSuccessResult and request codes through
     * onActivityResult.
     */
    private static final int CALLID_CLASSZONE_MSG_REPLY_DEL = 9;
    private static final int CALLID_CLASSZONE_MSG_REPLY_ADD = 8;
    private static final int CALLID_CLASSZONE_MSG_REPLY_GET = 7;
    private static final int CALLID_CLASSZONE_MSG_ZAN_DEL = 6;
    private static final int CALLID_CLASSZONE_MSG_ZAN_ADD = 5;
    private static final int CALLID_CLASSZONE_MSG_DEL = 4;
    private static final int CALLID_CLASSZONE_MSGLIST_GET = 3;
    private static final int CALLID_CLASSZONE_INDEX_GET = 11002;
    private static final int CALLID_CLASSZONE_INDEX_GET_ONLY = 11003;
    /**
     * Passed as the "maxid" extra when the list is empty, and treated by doClasszoneMsgListGet as
     * "no reference id" for a newer-direction fetch.
     */
    private static final int CLASSZONE_MSGID_INFINITE = 2147483646;
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult; REQUEST_UNIT_LIST
     * and REQUEST_UNIT_LIST_12 are reused as callids for the two unit-list requests.
     */
    public static final int REQUEST_SETTING = 20;
    public static final int REQUEST_MSG_ADD = 10;
    public static final int REQUEST_SELECT_LOCAL_PIC = 7;
    private static final int REQUEST_UNIT_LIST = 11;
    private static final int REQUEST_UNIT_LIST_12 = 12;
    /**
     * A Handler what code, not a request code: it makes the fragment switch to the unit whose qid
     * is in the message bundle.
     */
    public static final int RE_INIT_CLASSZONE = 112;
    public static final int REQUEST_COVER_CHANGE = 19;

    /**
     * Set by newInstance through setContext; being static, it is one slot shared by every
     * instance.
     */
    private static Context ctx;

    /**
     * Assigned in onAttach; used to refresh tab marks, to inflate the popup and to host the photo
     * dialogs.
     */
    TchMainActivity activity ;
    /**
     * What codes handled by the handler switch; the handler is passed to ClassMsgAdapter so list
     * rows can post them.
     */
    public static final int MSGID_MESSAGE_APPROVAL_ADD = 101;
    public static final int MSGID_MESSAGE_APPROVAL_DEL = 102;
    public static final int MSGID_MESSAGE_DEL = 100;
    public static final int MSGID_MESSAGE_COMMENTARY_ADD_CANCEL = 111;

    public static final int MSGID_MESSAGE_WIN_RESIZE  = 99;
    public static final int MSGID_MESSAGE_COMMENTARY_DEL = 109;
    public static final int MSGID_MESSAGE_COMMENTARY_ADD = 110;
    public static final int OFFLIE_MESSAGE_DEL = 1001;
    public static final int OFFLIE_MESSAGE_RESEND = 1002;
    
    /**
     * Id of the message with a server edit in flight, or -1. Delete, approve, unapprove, comment
     * add and comment delete all return early while it is above -1, so only one runs at a time.
     * Each handle method and onFailResult sets it back to -1.
     */
    private int msgid2modi = -1;
    /**
     * Zan id chosen by doMsgApproveCancel for the pending cancel; handleMsgApproveCancelOK matches
     * on it and resets it to -1.
     */
    private int approvalId2del = -1;
    private int commentId2del = -1;
    private boolean receiverRegistered = false;
    /**
     * Optimistic approval appended before the server answers, kept so a rejected approve can
     * remove exactly that object.
     */
    private ClasszoneMsgApproval approval2add;

    private ClassMsgAdapter adapter;
    private XListView listview;
    private ViewGroup ll_comment;
    private TextView chat_textditor_btn_send;
    private EmoticonsEditText chat_textditor_eet_editer;
    private ImageButton chat_textditor_ib_keyboard;
    private ImageButton chat_textditor_ib_emote;
    private EmoteInputView chat_eiv_inputview;

    /**
     * Ids of the first and last messages in list, or -1 when nothing is loaded; addMessages uses
     * them to tell a fresh load, an older page and a newer page apart.
     */
    private int maxId = -1;
    private int minId = -1;
    /**
     * True while a message-list request is in flight. It blocks a second list request and makes
     * the push handlers skip their edits, so the list is not changed under a page merge.
     */
    private boolean doLoadingMore = false;
    /**
     * 1 for newer messages, -1 for older; handleMsgListGetOk reads it to decide on load-more and
     * on scrolling.
     */
    private int currentDirection = -1;
    /**
     * The list object handed to ClassMsgAdapter, so it is always changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<ClasszoneMessage> list = new ArrayList<ClasszoneMessage>();
    /**
     * Becomes true only after onActivityCreated has bound views, so setUserVisibleHint re-adds
     * listeners only once they exist.
     */
    private boolean initFlag = false;
    RelativeLayout headLayout;
    private LinearLayout rl_classzone_msgs,ll_classzone_main;
    TextView chooseTv;
    PopupWindow chooseWindow;
    View chooseView;
    ListView chooseLv;
    ImageButton titleCamera;
    /**
     * Seconds since the epoch when the fragment was built; it is the localId of every optimistic
     * comment and is copied onto the server reply in handleMsgReplyGetOK.
     */
    private long tempId = System.currentTimeMillis() / 1000;
    boolean isShowDialog = false;
    RelativeLayout picLayout;
    CircleImageView picIv;
    ImageView markIv;
    /**
     * Path of the photo being taken, written by onCamera and read back by the request-code-1
     * branch of onActivityResult.
     */
    public static String currentFile;

    /**
     * The context is stored statically before the fragment is built, so every later instance sees
     * the most recent one.
     */
    public static ClasszoneFragment newInstance(Context ctx) {
        setContext(ctx);
        return new ClasszoneFragment();
    }

    static void setContext(Context ctx2) {
        ctx = ctx2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root element are not applied against
        // the container.
        View v = inflater.inflate(R.layout.activity_classzone, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Binding must come first: initDatas attaches the adapter to listview and sets chooseTv,
        // and setListener needs every view. initFlag is set last so setUserVisibleHint does not
        // call setListener before that.
        super.onActivityCreated(savedInstanceState);

        bindController();
        initDatas();
        setListener();
        setDatas();
        initFlag = true;
    }

    public void bindController() {
        // Views are looked up in the host activity's hierarchy, not the fragment's own root, so
        // the title bar views such as main_tab_class_title belong to the activity.
        headLayout = (RelativeLayout) getActivity().findViewById(R.id.ll_header);
        rl_classzone_msgs = (LinearLayout) getActivity().findViewById(R.id.rl_classzone_msgs);
        ll_classzone_main = (LinearLayout) getActivity().findViewById(R.id.ll_classzone_main);
        listview = (XListView) getActivity().findViewById(R.id.msglist);
        listview.removeFootView();
        listview.removeHeaderView();
        listview.setFocusable(false);
        ll_comment = (ViewGroup) getActivity().findViewById(R.id.ll_comment);
        chat_textditor_btn_send = (TextView) getActivity().findViewById(R.id.chat_textditor_btn_send);
        chat_textditor_eet_editer = (EmoticonsEditText) getActivity().findViewById(R.id.chat_textditor_eet_editer);
        chat_textditor_ib_keyboard = (ImageButton) getActivity().findViewById(R.id.chat_textditor_ib_keyboard);
        chat_textditor_ib_emote = (ImageButton) getActivity().findViewById(R.id.chat_textditor_ib_emote);
        chat_eiv_inputview = (EmoteInputView) getActivity().findViewById(R.id.chat_eiv_inputview);
        chooseTv = (TextView) getActivity().findViewById(R.id.main_tab_class_title);
        // The popup content is inflated once and reused by every PopupWindow that
        // showChooseClassPopupWindow creates.
        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);
        titleCamera = (ImageButton) getActivity().findViewById(R.id.main_tab_class_title_camera);
        // Connects the emote panel to the edit text it inserts into.
        chat_eiv_inputview.setEditText(chat_textditor_eet_editer);
        picLayout = (RelativeLayout)getActivity().findViewById(R.id.main_tab_classzone_title_pic_layout);
        picIv = (CircleImageView)getActivity().findViewById(R.id.iv_classzone_newthings_logo);
        markIv = (ImageView)getActivity().findViewById(R.id.iv_classzone_newthings);

    }

    public void initDatas() {
        // Makes the first onResume skip its database reload, because initClasszone below is
        // already loading data.
        onCreateAction = true;
        // initReceiver registers the push receiver without a guard, so initDatas should run once
        // per view; regReceiver has its own guard.
        initReceiver();
        regReceiver();
        adapter = new ClassMsgAdapter(list, getActivity(), handler);
        listview.setAdapter(adapter);
        listview.setSelected(true);
        // Resetting both ids to -1 makes the first page be treated as a fresh load in addMessages.
        maxId = -1;
        minId = -1;
        list.clear();
        initClasszone();
        // Starts the service with the "offline_classzone_send" type so any stored offline posts
        // are sent again.
        Intent intent_service = new Intent(getActivity(),ClasszoneOfficeService.class);
        intent_service.putExtra("type", "offline_classzone_send");
        getActivity().startService(intent_service);

    }

    /**
     * 刷新班级圈消息提醒
     */
    private void refreshClasszoneRemind() {
        // Clears push reminders for the current group, refreshes the tab badge, then shows a
        // pusher's avatar if another group has a reminder. Each pass sets the visibility, so the
        // last bean decides it: for current group 3 and beans with qIds 5 then 3, the avatar is
        // shown and then hidden.
        int qun_id = SharePrefUtil.getClasszone_qun_id(getActivity(),ClasszoneConstans.CLASSZONE_ID);
        ClasszoneDbUtil.cleanPushRemind(qun_id);
        activity.refreshTabsMark();
        // 其他班级圈有提醒时显示推送者头像
        List<ClasszonePushBean> dbList = ClasszoneDbUtil.queryAllClasszoneByUnitOrQid();
        if (dbList!=null&&dbList.size()>0) {
            for (int i = 0; i < dbList.size(); i++) {
                ClasszonePushBean bean = dbList.get(i);
                if (qun_id!=bean.getqId()) {
                    PhoneBookItemBean phoneBookItemBean = UserMethod.getUserItemBean(null, String.valueOf(bean.getPushAccountId()));
                    picLayout.setVisibility(View.VISIBLE);
                    if (phoneBookItemBean != null) {
                        if (phoneBookItemBean.getFace_url() != null && !"".equals(phoneBookItemBean.getFace_url())) {
                            // Picasso loads the avatar asynchronously; an empty or missing face
                            // URL uses the default face drawable.
                            Picasso.with(getActivity()).load(phoneBookItemBean.getFace_url()).into(picIv);
                        } else {
                            picIv.setBackgroundResource(R.drawable.face);
                        }
                    } else {
                        picIv.setBackgroundResource(R.drawable.face);
                    }
                } else {
                    picLayout.setVisibility(View.GONE);
                }
            }
        } else {
            picLayout.setVisibility(View.GONE);
        }
    }

    private void showChooseClassPopupWindow(List<UnitList_Unit> unitList){
        // A new window is built on each tap around the shared chooseView; the background drawable
        // is what lets a focusable PopupWindow close on an outside touch on older Android
        // versions.
        chooseWindow = new PopupWindow(chooseView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(chooseTv, -175, -50);
        // This local adapter is separate from the message adapter field and is rebuilt from the
        // unit list passed in.
        UnitPopupAdapter adapter = new UnitPopupAdapter(activity, unitList);
        chooseLv.setAdapter(adapter);
    }

    /**
     * Picks the unit to show and starts loading it. With a stored group id, it looks up that unit;
     * if found, it shows that unit's messages from the network or the database, and it always asks
     * for the unit list again (callid 12). With no stored id, it takes the first stored unit, or
     * asks for the list with callid 11 if none is stored.
     */
    private void initClasszone(){
        int qun_id = SharePrefUtil.getClasszone_qun_id(activity, ClasszoneConstans.CLASSZONE_ID);
        if (qun_id>0) {
            List<UnitList_Unit> unitList = ClasszoneDbUtil.getClasszoneUnitListFromDb(Classzone_Unit_Table.Q_ID, qun_id+"");
            if(unitList != null && unitList.size()>0){
                UnitList_Unit unit = unitList.get(0);
                SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
                chooseTv.setText(unit.unit_name);
                if(NetworkProber.isNetworkAvailable(getActivity())){
                    loadDate();
                }else{
                    loadLocalData();
                }
            }
            // initUnitListRequest12 only refreshes the unit table when messages are already
            // loaded, so this refresh does not change the selection shown above.
            YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST_12);
            SendRequets(request, "post", false);
        }else{
    		List<UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
    		if(unitList != null && unitList.size()>0){
    			
    			UnitList_Unit unit = unitList.get(0);
    			SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
    			chooseTv.setText(unit.unit_name);
                // Stores the chosen unit's qid so the next start uses the first branch.
                SharePrefUtil.saveClasszone_qun_id(activity, ClasszoneConstans.CLASSZONE_ID, unit.qid);
                if(NetworkProber.isNetworkAvailable(getActivity())){
                    loadDate();
                }else{
                    loadLocalData();
                }
    		}else{
    			YBT_UnitListRequest request = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
                SendRequets(request, "post", false);
    		}
        }
    }


    /**
     * The flag stops repeated calls from setUserVisibleHint from registering the same receiver
     * twice.
     */
    private void regReceiver() {
        if (receiverRegistered) {
            return;
        }
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("classzone_load_recviver");
        intentFilter.addAction("classzone_refresh_recviver");
        getActivity().registerReceiver(receiver,intentFilter);
        receiverRegistered = true;
    }

    /**
     * Guarded by the same flag, so it is safe to call when nothing is registered.
     */
    private void unRegRecviver() {
        if(receiver!=null && receiverRegistered) {
            getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Rebuilds the feed from the database. It appends to list, so callers empty list first. After
     * loading, it clears push reminders for those messages, merges offline posts and sorts them,
     * then updates the background and redraws.
     */
    private void loadLocalData() {
        ClasszoneDbUtil.getClasszoneIndex(SharePrefUtil
                .getShareIntData("classzoneUnitId"));
        ClasszoneDbUtil.getClasszoneAuthority();
        list.addAll(ClasszoneDbUtil.getClasszoneMessages());
        cleanPushRemind();
        addOfflineMessage();
        displayMainBackground();
        adapter.notifyDataSetChanged();
    }

    /**
     * The index reply goes to handleClasszoneIndexGetOk, which starts the first page fetch when
     * resultCode is 1.
     */
    private void loadDate(){
        YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(
                CALLID_CLASSZONE_INDEX_GET);
        SendRequets(request, "post", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowDialog = true;
        if(isVisibleToUser){
            refreshClasszoneRemind();
            if(initFlag){
                setListener();
                // setListener has just turned load-more off, so it is turned on again here after
                // it.
                listview.setPullLoadEnable(true);
            }
            regReceiver();
        }
    }

    /**
     * One-shot flag set in initDatas and cleared by the first onResume.
     */
    private boolean onCreateAction;

    @Override
    public void onResume() {
        super.onResume();
        if (onCreateAction) {
            Log.i(getClass().toString(), "onResume return ");
            onCreateAction = false;
        } else {
            list.clear();
            list.addAll(ClasszoneDbUtil.getNewestClasszoneMessages(minId-1));
            addOfflineMessage();
            if (list.size() > 0) {
                maxId = list.get(0).msg.msgId;
                Log.i("classzone_debug", "this.maxId===" + maxId);
                minId = list.get(list.size() - 1).msg.msgId;
            } else {
                maxId = -1;
                minId = -1;
            }
            displayMainBackground();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes an open reply box. parentid2Reply above -1 means one is open, and 0 counts because
     * doReply stores a top-level reply's parent id, which can be 0. Returns true only if the
     * keyboard was actually hidden, so the caller can consume the key.
     */
    public boolean dealDispatchKeyEvent() {
        boolean handled = false;
        if (parentid2Reply>-1) {
            parentid2Reply = -1;
            hiddenChat();
            if (hideKeyBoard()) {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Called from onActivityCreated and again on each visibility change; setting a listener again
     * replaces the old one, so nothing stacks.
     */
    public void setListener() {
        listview.setXListViewListener(this);
        // Load-more stays off until a page result shows more older pages, or until
        // setUserVisibleHint turns it on.
        listview.setPullLoadEnable(false);
        chooseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                if (unitList != null && unitList.size() > 0) {
                    showChooseClassPopupWindow(unitList);

                } else {
                    alertCommonText("没有可浏览班级圈信息");
                }
            }
        });
        chat_textditor_ib_keyboard
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        chat_textditor_ib_keyboard.setVisibility(View.GONE);
                        chat_textditor_ib_emote.setVisibility(View.VISIBLE);
                        chat_eiv_inputview.setVisibility(View.GONE);
                        chat_textditor_eet_editer.requestFocus();
                        showKeyBoard();
                    }
                });

        chat_textditor_ib_emote
                .setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // classzone_min_botton is the bottom of the visible frame recorded while
                        // the keyboard was up, so screen height minus it equals the keyboard
                        // height. For example, a 1920 screen and a stored 1100 give an 820-pixel
                        // emote panel, so the layout does not jump.
                        if (SharePrefUtil
                                .getShareIntData("classzone_min_botton") > 0) {
                            ViewGroup.LayoutParams params = chat_eiv_inputview.getLayoutParams();
                            params.height = SysUtils
                                    .GetScreenHight(getActivity())
                                    - SharePrefUtil
                                    .getShareIntData("classzone_min_botton");
                            chat_eiv_inputview.setLayoutParams(params);
                        }
                        chat_textditor_ib_keyboard.setVisibility(View.VISIBLE);
                        chat_textditor_ib_emote.setVisibility(View.GONE);
                        chat_eiv_inputview.setVisibility(View.VISIBLE);
                        chat_textditor_eet_editer.requestFocus();
                        // The keyboard is hidden while the emote panel takes its place; focus
                        // stays on the editor so the panel's inserts go there.
                        hideKeyBoard();
                    }
                });
        chat_textditor_eet_editer
                .setOnTouchListener(new android.view.View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        chat_textditor_eet_editer.requestFocus();
                        // Returning false lets the EditText still handle the touch, for cursor
                        // placement and the keyboard.
                        return false;
                    }
                });
        chat_textditor_btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed text that is empty or longer than 200 characters is rejected before the
                // input is hidden, so the user can still edit it.
                if (chat_textditor_eet_editer.getText().toString().trim()
                        .length() == 0) {
                    ShowMsg.alertCommonText(getActivity(), "评论字符不能为空");
                    return;
                }
                if (chat_textditor_eet_editer.getText().toString().trim()
                        .length() > 200) {
                    ShowMsg.alertCommonText(getActivity(), "最多只能输入200字符");
                    return;
                }
                // The text is not cleared here; doReply clears it the next time the box opens.
                hiddenChat();
                hideKeyBoard();

                doCommentaryAdd();

            }
        });
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView lv = (ListView) parent;
				UnitList_Unit unit = (UnitList_Unit) lv.getItemAtPosition(position);
				// Passing false allows a network load for the chosen unit.
				reInitClasszone(unit, false);
				chooseWindow.dismiss();
			}
		});
        titleCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				takephotoDialog();
			}
		});
    }

    /**
     * Switches the feed to another unit. It saves the unit and group ids, resets the paging bounds
     * and list, and installs a fresh adapter. It clears that group's push reminder, then loads
     * from the network. When isOnlyLoadOfflineMessage is true, or there is no network, it loads
     * from the database instead.
     */
    private void reInitClasszone(UnitList_Unit unit, boolean isOnlyLoadOfflineMessage){
		chooseTv.setText(unit.unit_name);
		SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
        SharePrefUtil.saveClasszone_qun_id(activity, ClasszoneConstans.CLASSZONE_ID, unit.qid);
		maxId = -1;
        minId = -1;
        list.clear();
        // A new adapter around the same list resets any per-row state the old adapter held.
        adapter = new ClassMsgAdapter(list, getActivity(), handler);
        listview.setAdapter(adapter);
        listview.setPullLoadEnable(false);
        listview.setSelected(true);
        listview.setSelection(0);
        ClasszoneDbUtil.cleanPushRemind(unit.qid);
        activity.refreshTabsMark();
        refreshClasszoneRemind();
        if(NetworkProber.isNetworkAvailable(getActivity()) && !isOnlyLoadOfflineMessage){
            loadDate();
        }else{
            loadLocalData();
        }
    }

    /**
     * Clears the stored push reminder for each message currently in list.
     */
    private void cleanPushRemind() {

        for (ClasszoneMessage message : list) {
            ClasszoneDbUtil.cleanMessagePushRemindFull(message.msg.msgId);
        }
    }

    public void setDatas() {

    }

    private ClasszoneChangeReceiver classzoneChangeReceiver;

    /**
     * Registered with a permission string, so only senders holding that permission reach it; the
     * action is this class's own name. onDestroy unregisters it.
     */
    private void initReceiver() {
        classzoneChangeReceiver = new ClasszoneChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ClasszoneFragment.class.getName());
        getActivity().registerReceiver(classzoneChangeReceiver, filter, "cn.evrovik.teacher.receiver.permission", null);
    }

    /**
     * Sent as a GET with the locked msgid2modi; the reply goes to handleMsgDelOk, or onFailResult
     * releases the lock.
     */
    private void doMsgDel() {
        YBT_ClasszoneMsgDelRequest request = new YBT_ClasszoneMsgDelRequest(
                CALLID_CLASSZONE_MSG_DEL);
        request.setMsgId(msgid2modi);
        SendRequets(request, "get", false);
    }
    
    /**
     * Releases the lock taken by confirmMsgDel when the user declines.
     */
    private void doMsgDelCancel() {
    	msgid2modi = -1;
    }
    
    /**
     * Receives the confirm dialog's answer: 0 cancels and 1 deletes. It overrides dispatchMessage,
     * so only the what code matters.
     */
    private Handler delHandler = new Handler(){
		@Override
		public void dispatchMessage(android.os.Message msg) {
			if(msg.what == 0){
				doMsgDelCancel();
			}else if(msg.what == 1){
				doMsgDel();
			}
		};
	};
	
    /**
     * Takes the lock only when no other edit is pending and the bundle holds a valid id (default
     * -1). The lock stays held while the dialog is open and is released by delHandler,
     * handleMsgDelOk or onFailResult.
     */
    private void confirmMsgDel(android.os.Message msg) {
        if (msgid2modi > -1) {
        } else {
            msgid2modi = msg.getData().getInt("messageId2Delete", -1);
            if (msgid2modi > -1) {
            	ConfirmDialogUtil.showDelConfirmDialog(getActivity(), delHandler);
            }
        }
    }

    /**
     * Likes a message optimistically. The lock is taken, a local approval without a server zanId
     * is appended and drawn, and it is remembered in approval2add; then the request is sent. If
     * the message is not in the list, the request still goes out but nothing is drawn early.
     */
    private void doMsgApprove(android.os.Message msg) {

        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            alertCommonText("无网络连接");
            return;
        }
        // Another edit is pending, so this like is dropped, not queued.
        if (msgid2modi > -1) {
            return;
        }

        msgid2modi = msg.getData().getInt("messageId2Approve", -1);
        ClasszoneMessage message = getClasszoneMessage(msgid2modi);
        ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
        if (message != null) {
            approval.msgId = message.msg.msgId;
            approval.qid = message.msg.qid;
        }
        approval.creatorId = SharePrefUtil
                .getShareIntData("classzone_ybtAccountId");
        approval.jxlxUserId = SharePrefUtil
                .getShareIntData("classzone_jxlxUserId");
        approval.jxlxUserType = SharePrefUtil
                .getShareIntData("classzone_jxlxUserType");
        approval.personName = SharePrefUtil
                .getShareStringData("classzone_personName");
        if (message != null) {
            message.zans.add(approval);
            approval2add = approval;
            adapter.notifyDataSetChanged();
        }
        YBT_ClasszoneMsgApproveRequest request = new YBT_ClasszoneMsgApproveRequest(
                CALLID_CLASSZONE_MSG_ZAN_ADD);
        request.setMsgId(msgid2modi);
        SendRequets(request, "get", false);
    }

    /**
     * Linear scan that returns the first message with a matching id, or null; callers check for
     * null.
     */
    private ClasszoneMessage getClasszoneMessage(int id) {
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId == id) {
                return message;
            }
        }
        return null;
    }

    /**
     * Finds the current user's approval on the message by jxlxUserId and asks the server to delete
     * it by zanId. If the user has none, for example zans by other users only, approvalId2del
     * stays -1, no request is sent and the lock is released at the end.
     */
    private void doMsgApproveCancel(android.os.Message msg) {
        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            alertCommonText("无网络连接");
            return;
        }
        if (msgid2modi > -1) {
            return;
        }
        msgid2modi = msg.getData().getInt("messageId2ApproveCancel", -1);
        ClasszoneMessage message = getClasszoneMessage(msgid2modi);
        if (message != null) {
            for (Iterator<ClasszoneMsgApproval> iterator = message.zans
                    .iterator(); iterator.hasNext(); ) {
                ClasszoneMsgApproval approval = iterator.next();
                if(approval.jxlxUserId == SharePrefUtil.getShareIntData("classzone_jxlxUserId")){
                    approvalId2del = approval.zanId;
                    break;
                }
            }

            if (approvalId2del > -1) {
                YBT_ClasszoneMsgApproveCancelRequest request = new YBT_ClasszoneMsgApproveCancelRequest(
                        CALLID_CLASSZONE_MSG_ZAN_DEL);
                request.setZanId(approvalId2del);
                SendRequets(request, "get", false);
            }
        }
        if (approvalId2del < 0) {
            msgid2modi = -1;
        }
    }

    /**
     * Unlike a like, a comment is removed only after the server confirms, in handleMsgReplyDelOK.
     * getInt without a default gives 0 when a key is missing.
     */
    private void doCommentaryDel(android.os.Message msg) {
        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            alertCommonText("无网络连接");
            return;
        }
        if (msgid2modi > -1) {
            return;
        }
        msgid2modi = msg.getData().getInt("messageId2CommentaryDelete");
        this.commentId2del = msg.getData().getInt("commentaryId2Delete");
        YBT_ClasszoneMsgCommentaryDelRequest request = new YBT_ClasszoneMsgCommentaryDelRequest(
                CALLID_CLASSZONE_MSG_REPLY_DEL);
        request.setReplyId(commentId2del);
        SendRequets(request, "get", false);

    }

    /**
     * Posts the comment typed for msgId2Reply, replying to parentid2Reply. A local copy with
     * localId tempId is added at once; parseInt throws if the login account_id is not numeric. The
     * lock stays held through the follow-up fetch in handleMsgReplyAddOK until handleMsgReplyGetOK
     * releases it.
     */
    private void doCommentaryAdd() {
        if (chat_textditor_eet_editer.getText().toString().trim().length() == 0) {
            return;
        }
        if (msgid2modi > -1) {
            return;
        }
        msgid2modi = msgId2Reply;
        ClasszoneMessage message = getClasszoneMessage(msgid2modi);
        if (message != null) {
            ClasszoneMsgCommentary cmc = new ClasszoneMsgCommentary();
            cmc.content = chat_textditor_eet_editer.getText().toString().trim();
            cmc.creatorId = Integer.parseInt(UserMethod.getLoginUser()
                    .account_id);
            cmc.msgId = this.msgid2modi;
            cmc.parentId = parentid2Reply;
            cmc.localId = tempId;
            cmc.qid = SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID);
            cmc.personName = SharePrefUtil
                    .getShareStringData("classzone_personName");
            message.replies.add(cmc);
            adapter.notifyDataSetChanged();
        }

        YBT_ClasszoneMsgCommentaryAddRequest request = new YBT_ClasszoneMsgCommentaryAddRequest(
                CALLID_CLASSZONE_MSG_REPLY_ADD);
        request.setMsgId(this.msgid2modi);
        request.setParentId(this.parentid2Reply);
        request.setContent(chat_textditor_eet_editer.getText().toString().trim());
        SendRequets(request, "post", false);
    }

    /**
     * Saved by doReply for setSelectionFromTop: the list height before the keyboard opened, the
     * replied row's position, the parent comment id (-1 means no reply box is open) and the target
     * message id.
     */
    private int listviewMaxHeight = -1;
    private int position = -1;
    private int parentid2Reply = -1;
    private int msgId2Reply = -1;

    /**
     * Also clears the adapter's keyboard flag so rows no longer act as if a reply is open.
     */
    private void hiddenChat() {
        adapter.setShowKeyBoard(false);
        ll_comment.setVisibility(View.GONE);
        chat_textditor_ib_keyboard.setVisibility(View.GONE);
        chat_textditor_ib_emote.setVisibility(View.GONE);
        chat_eiv_inputview.setVisibility(View.GONE);
    }

    /**
     * Shows the text row with the emote button, not the keyboard button, as the toggle.
     */
    private void showChat() {
        ll_comment.setVisibility(View.VISIBLE);
        chat_textditor_ib_keyboard.setVisibility(View.GONE);
        chat_textditor_ib_emote.setVisibility(View.VISIBLE);
        chat_eiv_inputview.setVisibility(View.GONE);
        chat_textditor_eet_editer.requestFocus();
    }

    /**
     * Handles MSGID_MESSAGE_WIN_RESIZE. A visible-frame bottom below screen height means the
     * keyboard is up, so that bottom is saved as classzone_min_botton. A bottom equal to screen
     * height shrinks the list to screen minus the saved value: 1920 and 1100 give 820. The
     * keyboard flag is then cleared and the replied row is scrolled into place.
     */
    private void setSelectionFromTop(android.os.Message msg) {
        Log.i(getClass().toString(), "setSelectionFromTop start ");
        Rect outRect = new Rect();
        listview.getWindowVisibleDisplayFrame(outRect);
        if (outRect.bottom > 0
                && outRect.bottom < SysUtils.GetScreenHight(getActivity())) {
            SharePrefUtil.setShareIntData("classzone_min_botton", outRect.bottom);
        }

        if (outRect.bottom == SysUtils.GetScreenHight(getActivity())) {
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            params.height = SysUtils.GetScreenHight(getActivity())
                    - SharePrefUtil.getShareIntData("classzone_min_botton");
            listview.setLayoutParams(params);
        }
        adapter.setShowKeyBoard(false);
        setSelectionFromTop();

    }

    /**
     * Scrolls so the replied row sits above the keyboard. The row must be on screen, because
     * getChildAt returns null for a row that is not laid out. The child index is offset by one,
     * matching position + 1. A 1920 screen, the fixed 150 allowance and a 400-pixel row give a top
     * offset of 1370; if no height is stored, the offset stays 0.
     */
    private void setSelectionFromTop() {
        int i = listviewMaxHeight
                - SharePrefUtil.getShareIntData("classzone_min_botton");
        int yy = 0;
        int keyHight = 150;
        if (SharePrefUtil.getShareIntData("classzone_min_botton") > 0) {
            for (int j = list.size(), index = 0; index < j; index++) {
                if (list.get(index).msg.msgId != msgId2Reply) {
                    continue;
                } else {
                    int p = index + 1 - listview.getFirstVisiblePosition();
                    int itemHight = listview.getChildAt(p)
                            .getHeight();
                    if (itemHight + keyHight > SysUtils
                            .GetScreenHight(getActivity())) {
                        yy = SysUtils.GetScreenHight(getActivity())
                                - keyHight - itemHight;
                        break;
                    } else {
                        yy = SysUtils.GetScreenHight(getActivity())
                                - keyHight - itemHight;
                        break;
                    }
                }
            }
        }
        listview.setSelectionFromTop(position + 1, yy);
        Log.i(getClass().toString(), "yy = " + yy);
    }

    /**
     * Opens the reply box for a message or comment, or closes it when the same target is tapped
     * again. A positive parent id with a name puts that name in the hint. If the keyboard height
     * is not known yet (0 or full screen), positioning is left to a later
     * MSGID_MESSAGE_WIN_RESIZE; its handler clears the adapter flag set here.
     */
    public void doReply(android.os.Message msg) {

        this.msgId2Reply = msg.getData().getInt("messageId2Comment");
        int parentid = msg.getData().getInt("commentaryId2Reply");
        String replyName = msg.getData().getString("replyName");
        // parentid2Reply still holds the last target, so an equal id means a second tap on the
        // same comment and acts as a toggle.
        if (parentid2Reply == parentid) {
            parentid2Reply = -1;
            hiddenChat();
            hideKeyBoard();
            return;
        }
        parentid2Reply = parentid;

        if (parentid > 0 && replyName != null && replyName.length() > 0) {
            chat_textditor_eet_editer.setHint("回复" + replyName);
        } else {
            chat_textditor_eet_editer.setHint("");
        }
        chat_textditor_eet_editer.setText("");
        showKeyBoard();
        showChat();

        this.position = msg.getData().getInt("position");
        listviewMaxHeight = listview.getHeight();
        if (SharePrefUtil.getShareIntData("classzone_min_botton") == 0
                || SharePrefUtil.getShareIntData("classzone_min_botton") == SysUtils
                .GetScreenHight(getActivity())) {
            adapter.setShowKeyBoard(true);
            return;
        }
        setSelectionFromTop();

    }
    
    /**
     * Reply box closed from a row; the chat text is kept.
     */
    private void doReplyCancel(android.os.Message msg) {
        parentid2Reply = -1;
        hideKeyBoard();
        hiddenChat();

    }

    /**
     * Marks the offline post at the given list position as state 2 in both the database and
     * memory, then restarts the sending service. The position must still index the same entry in
     * list.
     */
    private void doOfflineMessageResend(android.os.Message msg) {

        int position = msg.getData().getInt("position");
        ClasszoneDbUtil.updateClasszoneOfflineMessageState("2", list.get(position).tempid);
        list.get(position).state = 2;
        adapter.notifyDataSetChanged();
        Intent intent_service = new Intent(getActivity(), ClasszoneOfficeService.class);
        intent_service.putExtra("type", "offline_classzone_send");
        getActivity().startService(intent_service);
        handler.sendEmptyMessage(2);
    }

    /**
     * Deletes the stored offline post by its tempid before removing it from the list, so the
     * database and the view stay in step.
     */
    private void doOfflineMessageDel(android.os.Message msg) {
        int position = msg.getData().getInt("position");
        ClasszoneDbUtil.delOfflineClasszoneMessage(list.get(position).tempid);
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Pushed info change: only redraws, and is skipped while a page is loading.
     */
    private void doBroadcstInfoModi(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstInfoModi ");
        if (doLoadingMore) {
            return;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The sender has already stored the new cover id; reapplying it updates the database row and
     * redraws.
     */
    private void doBroadcstCoverModi(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstCoverModi ");
        int picId = SharePrefUtil.getShareIntData("classzone_coverPicId");

        handlecoverChgOk(picId);
    }

    /**
     * Removes a pushed-deleted comment from the matching message. Breaking right after remove
     * keeps the foreach iterator from being advanced over a changed list. Only the first message
     * with that id is searched.
     */
    private void doBroadcstCommentaryDel(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstCommentaryDel ");
        if (doLoadingMore) {
            return;
        }

        ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg
                .getData().getSerializable("bean");
        int replyId = bean.cmd.replyId;
        int msgId = bean.cmd.msgId;
        boolean ok = false;
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId != msgId) {
                continue;
            }
            for (Iterator<ClasszoneMsgCommentary> iterator2 = message.replies
                    .iterator(); iterator2.hasNext(); ) {
                ClasszoneMsgCommentary commentary = iterator2.next();
                if (commentary.replyId == replyId) {
                    message.replies.remove(commentary);
                    ok = true;
                    break;
                }
            }
            break;
        }
        if (ok) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike doBroadcstApprovalDel it ignores the zanId in the bean; the break after the first
     * removal also keeps the iterator safe.
     */
    private void doPreBroadcstApprovalDel(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstApprovalDel ");
        if (doLoadingMore) {
            return;
        }

        ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg
                .getData().getSerializable("bean");
        int msgId = bean.cmd.msgId;

        boolean ok = false;
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId != msgId) {
                continue;
            }

            // 移除该消息的第一个赞
            for (Iterator<ClasszoneMsgApproval> iterator2 = message.zans
                    .iterator(); iterator2.hasNext(); ) {
                ClasszoneMsgApproval approval = iterator2.next();

                message.zans.remove(approval);
                ok = true;
                break;
            }

            break;
        }

        if (ok) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the approval whose zanId matches the push, from the first message with that msgId.
     */
    private void doBroadcstApprovalDel(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstApprovalDel ");
        if (doLoadingMore) {
            return;
        }

        ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg
                .getData().getSerializable("bean");
        int zanId = bean.cmd.zanId;
        int msgId = bean.cmd.msgId;

        boolean ok = false;
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId != msgId) {
                continue;
            }

            for (Iterator<ClasszoneMsgApproval> iterator2 = message.zans
                    .iterator(); iterator2.hasNext(); ) {
                ClasszoneMsgApproval approval = iterator2.next();
                if (approval.zanId == zanId) {
                    message.zans.remove(approval);
                    ok = true;
                    break;
                }
            }

            break;
        }

        if (ok) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removing and then breaking at once avoids advancing the iterator after the list changed.
     */
    private void doBroadcstMessageDel(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstMessageDel ");
        if (doLoadingMore) {
            return;
        }

        ClasszonePushReceiveBean bean = (ClasszonePushReceiveBean) msg
                .getData().getSerializable("bean");
        int msgId = bean.cmd.msgId;
        boolean ok = false;
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId != msgId) {
                continue;
            }
            list.remove(message);
            ok = true;
            break;
        }
        if (ok) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Stops the pull-down indicator and fetches newer messages; if a page is already loading, the
     * fetch is dropped by the guard in doClasszoneMsgListGet.
     */
    private void doBroadcstMessageAdd(android.os.Message msg) {
        Log.i("classzone_debug", "doBroadcstMessageAdd ");
        listview.stopRefresh();
        doClasszoneMsgListGet(1);
    }

    /**
     * Inserts a pushed approval so zans stays sorted by ascending zanId. The bean here is the
     * approval itself, not a push bean. With zans [3, 7, 9]: 8 goes before 9 (add 1), 7 is a
     * duplicate and is skipped (add 0), and 12 is appended (add 2). Only add > 0 redraws.
     */
    private void doProBroadcstApprovalAdd(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstApprovalAdd ");
        if (doLoadingMore) {
            return;
        }
        ClasszoneMsgApproval newApproval = (ClasszoneMsgApproval) msg.getData()
                .getSerializable("bean");

        long newApprovalId = newApproval.zanId;
        int add = -1;
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId != newApproval.msgId) {
                continue;
            }
            for (int j = message.zans.size(), index = 0; index < j; index++) {
                if (message.zans.get(index).zanId > newApprovalId) {
                    message.zans.add(index, newApproval);
                    add = 1;
                    break;
                } else if (message.zans.get(index).zanId == newApprovalId) {
                    add = 0;
                    break;
                }
            }
            if (add < 0) {
                message.zans.add(newApproval);
                add = 2;
            }

            break;
        }
        if (add > 0) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Same sorted insert as doProBroadcstApprovalAdd, but first clears the stored push reminder
     * for this zanId, so the badge does not count a like already shown.
     */
    private void doBroadcstApprovalAdd(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstApprovalAdd ");
        if (doLoadingMore) {
            return;
        }
        ClasszoneMsgApproval newApproval = (ClasszoneMsgApproval) msg.getData()
                .getSerializable("bean");

        //删除同类型班级圈、同类型zanId通知
        ClasszoneDbUtil.cleanApprovalPushRemind(newApproval.zanId);


        int newApprovalId = newApproval.zanId;
        int add = -1;
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId != newApproval.msgId) {
                continue;
            }
            for (int j = message.zans.size(), index = 0; index < j; index++) {
                if (message.zans.get(index).zanId > newApprovalId) {
                    message.zans.add(index, newApproval);
                    add = 1;
                    break;
                } else if (message.zans.get(index).zanId == newApprovalId) {
                    add = 0;
                    break;
                }
            }
            if (add < 0) {
                message.zans.add(newApproval);
                add = 2;
            }

            break;
        }
        if (add > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same sorted, duplicate-skipping insert keyed on replyId, after clearing that reply's stored
     * push reminder.
     */
    private void doBroadcstCommentaryAdd(android.os.Message msg) {
        Log.i(getClass().toString(), "doBroadcstCommentaryAdd ");
        if (doLoadingMore) {
            return;
        }
        ClasszoneMsgCommentary newCommentary = (ClasszoneMsgCommentary) msg
                .getData().getSerializable("bean");
        //删除同类型班级圈、同类型replyId通知
        ClasszoneDbUtil.cleanCommentaryPushRemind(newCommentary.replyId);
        int newCommentaryId = newCommentary.replyId;
        int add = -1;
        for (Iterator<ClasszoneMessage> iterator = list.iterator(); iterator
                .hasNext(); ) {
            ClasszoneMessage message = iterator.next();
            if (message.msg.msgId != newCommentary.msgId) {
                continue;
            }
            for (int j = message.replies.size(), index = 0; index < j; index++) {
                if (message.replies.get(index).replyId > newCommentaryId) {
                    message.replies.add(index, newCommentary);
                    add = 1;
                    break;
                } else if (message.replies.get(index).replyId == newCommentaryId) {
                    add = 0;
                    break;
                }
            }
            if (add < 0) {
                message.replies.add(newCommentary);
                add = 2;
            }
            break;
        }
        if (add > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns each broadcast into a handler message: the "what" extra picks the case (-1 when
     * missing matches none), and the "bean" extra is passed on in the bundle.
     */
    public class ClasszoneChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("classzone_debug", "班级圈收到广播");
            Log.i(getClass().toString(), " ClasszoneChangeReceiver with "
                    + intent.getIntExtra("what", -1));
            if (intent == null) {
                return;
            }
            android.os.Message msg = handler.obtainMessage(intent.getIntExtra(
                    "what", -1));

            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",
                    intent.getSerializableExtra("bean"));
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    /**
     * Central dispatcher for adapter callbacks, push broadcasts and unit switches. User actions
     * check the network here first. super.dispatchMessage runs after the switch, so handleMessage
     * is still called.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSGID_MESSAGE_WIN_RESIZE:
                    setSelectionFromTop(msg);
                    break;
                case MSGID_MESSAGE_DEL:
                    if(NetworkProber.isNetworkAvailable(getActivity())){
                        confirmMsgDel(msg);
                    }else{
                        alertCommonText("无网络连接");
                    }
                    break;
                case MSGID_MESSAGE_APPROVAL_ADD:
                    if(NetworkProber.isNetworkAvailable(getActivity())){
                        doMsgApprove(msg);
                    }else{
                        alertCommonText("无网络连接");
                    }
                    break;
                case MSGID_MESSAGE_APPROVAL_DEL:
                    if(NetworkProber.isNetworkAvailable(getActivity())){
                        doMsgApproveCancel(msg);
                    }else{
                        alertCommonText("无网络连接");
                    }
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD:
                    doBroadcstMessageAdd(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_DEL:
                    doBroadcstMessageDel(msg);
                    break;
                case ClasszonePushReceiveBean.PRO_BROADCAST_MSGID_APPROVAL_ADD:
                    doProBroadcstApprovalAdd(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_APPROVAL_ADD:
                    doBroadcstApprovalAdd(msg);
                    break;
                case ClasszonePushReceiveBean.PRO_BROADCAST_MSGID_APPROVAL_DEL:
                    doPreBroadcstApprovalDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_APPROVAL_DEL:
                    doBroadcstApprovalDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_COMMENTARY_ADD:
                    doBroadcstCommentaryAdd(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_COMMENTARY_DEL:
                    doBroadcstCommentaryDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_INFO_MODI:
                    doBroadcstInfoModi(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_COVER_MODI:
                    doBroadcstCoverModi(msg);
                    break;
                case MSGID_MESSAGE_COMMENTARY_DEL:
                    if(NetworkProber.isNetworkAvailable(getActivity())){
                        doCommentaryDel(msg);
                    }else{
                        alertCommonText("无网络连接");
                    }
                    break;
                case MSGID_MESSAGE_COMMENTARY_ADD:
                    if(NetworkProber.isNetworkAvailable(getActivity())){
                        doReply(msg);
                    }else{
                        alertCommonText("无网络连接");
                    }
                    break;
                case MSGID_MESSAGE_COMMENTARY_ADD_CANCEL:
                    if(NetworkProber.isNetworkAvailable(getActivity())){
                        doReplyCancel(msg);
                    }else {
                        alertCommonText("无网络连接");
                    }
                    break;
                 // Brings the main activity to this tab and switches to the unit whose qid came in
                 // the bundle (0 if absent), loading only from the database. It then sends the
                 // index-only request, which refreshes preferences without fetching a list. When
                 // no stored unit matches, the index request is still sent.
                 case RE_INIT_CLASSZONE: // 切换班级
                	((TchMainActivity) getActivity()).switchToClasszone();
                    List<UnitList_Unit> tempList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
                    int qid = msg.getData().getInt("qid");
                    Log.i("classzone_debug", "qid======" + qid);
                    UnitList_Unit unitt = null;
                    for (int i = 0; i < tempList.size(); i++) {
                        if(qid == tempList.get(i).qid){
                            unitt = tempList.get(i);
                            break;
                        }
                    }
                    if(unitt != null){
                        reInitClasszone(unitt, true);
                    }
                    YBT_ClasszoneIndexRequest request = new YBT_ClasszoneIndexRequest(CALLID_CLASSZONE_INDEX_GET_ONLY);
                    SendRequets(request, "post", false);
                    break;
                case OFFLIE_MESSAGE_RESEND:
                    doOfflineMessageResend(msg);
                    break;
                case OFFLIE_MESSAGE_DEL:
                    doOfflineMessageDel(msg);
                    break;
                case ClasszonePushReceiveBean.BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS:
                    Log.i("classzone_debug", "收到广播BROADCAST_MSGID_MESSAGE_ADD_SEND_SUCCESS");
                    // The list is emptied before asking for newer messages; addMessages refills it
                    // when the page arrives.
                    list.clear();
                    doBroadcstMessageAdd(msg);
                    break;
                case ClasszonePushReceiveBean.CLASSZONE_SHOW_DIALOG_ADAPTER:
                    showChangeCoverDialog();
                    break;
            }

            super.dispatchMessage(msg);
        }
    };
    /**
     * The load action reruns initClasszone only while this tab is visible; the refresh action
     * forwards its "value" bundle as a RE_INIT_CLASSZONE message.
     */
    BroadcastReceiver receiver = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("classzone_load_recviver")){
                if(getUserVisibleHint()){
                    initClasszone();
                }
            }else if(action.equals("classzone_refresh_recviver")){
                android.os.Message message = new android.os.Message();
                Bundle bundle = intent.getBundleExtra("value");
                message.setData(bundle);
                message.what = RE_INIT_CLASSZONE;
                handler.sendMessage(message);
            }

        }
    };

    /**
     * The what field is a list position, not a command. Posting it puts the jump on a later looper
     * pass, after the adapter change that handleMsgListGetOk has just signalled.
     */
    private Handler sectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listview.setSelection(msg.what);
        }
    };



    private void showKeyBoard() {
        // Focus must be on the editor before showSoftInput, or the input method has no target
        // view.
        chat_textditor_eet_editer.requestFocus();

        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(chat_textditor_eet_editer, 0);
    }

    /**
     * Returns false when no view has focus: getCurrentFocus() is null, the NullPointerException is
     * caught and nothing is hidden. dealDispatchKeyEvent relies on that result.
     */
    private boolean hideKeyBoard() {
        boolean hidden = false;
        try {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hidden = true;
        } catch (NullPointerException e) {
        }

        return hidden;

    }

    /**
     * Full-width, centered dialog that an outside touch does not cancel. The select button checks
     * for an SD card and then opens the album picker for a cover; tapping the surrounding area
     * only closes the dialog. Each dismiss is skipped while the activity is finishing.
     */
    public void showChangeCoverDialog() {
        final Dialog photoDialog = new Dialog(getActivity(), R.style.MyDialog2);
        photoDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.classzone_coverpage_select_dialog, null);

        RelativeLayout rl_selectPicture = (RelativeLayout) view
                .findViewById(R.id.rl_selectPicture);
        Button btn_selectPicture = (Button) view
                .findViewById(R.id.btn_selectPicture);

        btn_selectPicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
                if (FileUtils.isSdcardExist() == false) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    doChangeCover();
                }
            }
        });

        rl_selectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!getActivity().isFinishing()) {
                    photoDialog.dismiss();
                }
            }
        });

        photoDialog.setContentView(view);
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        // Width is set through the window attributes after show(), so it overrides the style's
        // width.
        lp.width = display.getWidth(); // 设置宽度
        photoDialog.getWindow().setAttributes(lp);
    }


    /**
     * 修改班级圈封面
     */
    private void doChangeCover() {
        // The chosen picture returns as REQUEST_COVER_CHANGE and is applied in
        // handlecoverChgResult.
        Intent intent = new Intent();
        intent.setClass(getActivity(),
                ClasszoneAlbumSelectActivity.class);
        intent.putExtra("from", ClasszoneConstans.ACTION_FROM_ID_CLASSZONE_COVER_CHANGE);
        startActivityForResult(intent, REQUEST_COVER_CHANGE);
    }

    /**
     * REQUEST_SETTING redraws whatever the result code is. Request code 1 is the camera capture
     * started by onCamera. It opens the new-post screen with currentFile and the newest message
     * id, without waiting for a result, while a picker post waits for REQUEST_MSG_ADD.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case REQUEST_COVER_CHANGE:
                handlecoverChgResult(resultCode, data);
                break;
            case REQUEST_SETTING:
                handleSettingOk();
                break;
            case REQUEST_MSG_ADD:
                if (resultCode == Activity.RESULT_OK && data != null)
                    handleMsgCreateOk(data.getIntExtra("msgId", -1));
                break;
            case REQUEST_SELECT_LOCAL_PIC: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> pics = data.getStringArrayListExtra("pics");

                    doClasszoneMsgNew(pics);
                }
            }
            break;
            case 1:  // 拍照发班级圈
                if (currentFile != null && resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(activity, ClasszoneMsgNewActivity.class);
                    intent.putExtra("cameraPics", currentFile);
                    intent.putExtra("from", 1);
                    int maxid = CLASSZONE_MSGID_INFINITE;
                    if(list != null && list.size()>0){
                        maxid = list.get(0).msg.msgId;
                    }
                    intent.putExtra("maxid", maxid);
                    intent.putExtra("qid", SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * On RESULT_OK, data must be non-null and its first "pics" entry must be a numeric picture id;
     * Integer.valueOf throws otherwise. Codes other than the failure code are ignored.
     */
    private void handlecoverChgResult(int resultCode, Intent data) {
        Log.i(getClass().toString(), "handlecoverChgResult start with resultCode = "
                + resultCode);
        switch (resultCode) {
            case Activity.RESULT_OK:
                ArrayList<String> pics = data
                        .getStringArrayListExtra("pics");
                int picId = Integer.valueOf(pics.get(0));
                handlecoverChgOk(picId);

                break;
            case ClasszoneConstans.CLASSZONE_RESULT_CODE_COVER_CHANGE_FAILED:
                ShowMsg.alertFailText(getActivity(), "请稍后重试");
                break;
            default:
                break;
        }
    }

    /**
     * Only logs the stored comment flag and redraws the list.
     */
    private void handleSettingOk() {
        Log.i(getClass().toString(), "handleSettingOk start with PowerUtil.CLASSZONE_COMMENTFLAG = "
                + SharePrefUtil.getShareIntData("classzone_commentFlag"));
        adapter.notifyDataSetChanged();

    }


    /**
     * Stores the cover id in preferences, writes it to the database for the current group, then
     * redraws.
     */
    private void handlecoverChgOk(int picId) {
        Log.i(getClass().toString(), "handlecoverChgOk start with picId = " + picId);
        SharePrefUtil.setShareIntData("classzone_coverPicId", picId);

        ClasszoneDbUtil.updateCover(SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID),
                picId);
        adapter.notifyDataSetChanged();
    }

    /**
     * The new message id is only logged; the feed fetches newer messages to pick it up.
     */
    private void handleMsgCreateOk(int msgId) {
        Log.i(getClass().toString(), "handleMsgCreateOk start with  msgId = " + msgId);
        doClasszoneMsgListGet(1);
    }

    /**
     * Sends the selected pictures to the new-post screen together with the newest loaded id and
     * the group id. Its result returns as REQUEST_MSG_ADD and leads to handleMsgCreateOk.
     */
    private void doClasszoneMsgNew(ArrayList<String> pics) {
        Intent intent = new Intent();
        intent.setClass(getActivity(),
                ClasszoneMsgNewActivity.class);
        intent.putExtra("pics", pics);

        intent.putExtra("from", 1);
        int maxid = CLASSZONE_MSGID_INFINITE;
        if (list != null && list.size() > 0) {
            maxid = list.get(0).msg.msgId;
        }
        Log.i("classzone_debug", "maxid============" + maxid);
        intent.putExtra("maxid", maxid);
        intent.putExtra("qid", SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID));
        startActivityForResult(intent, REQUEST_MSG_ADD);
    }

    /**
     * Requests page 1 either newer (1) or older (-1) than a reference id. The doLoadingMore lock
     * is taken here and released only in handleMsgListGetOk. Newer uses maxId unless it equals
     * CLASSZONE_MSGID_INFINITE, so an empty list sends -1. Older sends minId only when positive,
     * so with minId -1 no reference is set.
     */
    private void doClasszoneMsgListGet(int direction) {
        if (doLoadingMore) {
            return;
        }
        doLoadingMore = true;
        currentDirection = direction;
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(
                CALLID_CLASSZONE_MSGLIST_GET);
        request.setPage(1);
        request.setDirection(direction);
        if (direction == 1) {
            if (maxId != CLASSZONE_MSGID_INFINITE) {
                request.setRefMsgId(maxId);
            }
        } else {
            if (minId > 0) {
                request.setRefMsgId(minId);
            }
        }

        SendRequets(request, "get", false);
    }

    /**
     * resultCode 2 stores preferences and shows the background without fetching messages. Code 1
     * stores preferences and then fetches older messages; on a fresh load this has no reference
     * id. Any other code shows the server's message. In every case a broadcast with that action
     * string follows.
     */
    private void handleClasszoneIndexGetOk(HttpResultBase result) {
        YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse) result;
        if (response.datas.resultCode == 2) {
            DismissLoadDialog();
            refreshSharePref(response);
            displayMainBackground();
        } else if (response.datas.resultCode == 1) {
            // 刷新SharedPreferences
            refreshSharePref(response);
            doClasszoneMsgListGet(-1);
        } else {
            DismissLoadDialog();
            alertFailText(response.datas.resultMsg);
        }

        getActivity().sendBroadcast(new Intent("cn.evrovik.teacher.classzone.activity.ClasszoneMainActivity"));
        Log.i("classzone_debug", "发送");
    }

    /**
     * Same handling as handleClasszoneIndexGetOk, but code 1 does not fetch messages and no
     * broadcast is sent; used after RE_INIT_CLASSZONE, which has already loaded local data.
     */
    private void handleClasszoneIndexGetOkOnly(HttpResultBase result) {
        YBT_ClasszoneIndexResponse response = (YBT_ClasszoneIndexResponse) result;
        if (response.datas.resultCode == 2) {
            DismissLoadDialog();
            refreshSharePref(response);
            displayMainBackground();
        } else if (response.datas.resultCode == 1) {
            // 刷新SharedPreferences
            refreshSharePref(response);
        } else {
            DismissLoadDialog();
            alertFailText(response.datas.resultMsg);
        }
    }

    /**
     * Copies index data into preferences and the database. A missing quanInfo resets the group and
     * cover ids to 0 and leaves the camera button as it is. quanAuthority is read without a null
     * check, so the response must carry it.
     */
    private void refreshSharePref(YBT_ClasszoneIndexResponse response) {
        if (response.datas.quanInfo == null) {
            SharePrefUtil.setShareIntData(ClasszoneConstans.CLASSZONE_ID, 0);
            SharePrefUtil.setShareIntData("classzone_coverPicId", 0);
        } else {
            SharePrefUtil.setShareIntData(ClasszoneConstans.CLASSZONE_ID,
                    response.datas.quanInfo.qid);
            SharePrefUtil.setShareStringData("unitName",
                    response.datas.quanInfo.unitName);
            SharePrefUtil.setShareStringData("classzoneName",
                    response.datas.quanInfo.unitName);
            SharePrefUtil.setShareIntData("classzone_commentFlag",
                    response.datas.quanInfo.commentFlag);
            if (response.datas.quanInfo.coverPicId > 0) {
                SharePrefUtil.setShareIntData("classzone_coverPicId",
                        response.datas.quanInfo.coverPicId);
            } else {
                SharePrefUtil.setShareIntData("classzone_coverPicId", 0);
            }

            ClasszoneDbUtil.writeClasszoneIndex(response.datas.quanInfo);

            // 有发表消息权限时显示拍照按钮
            if (PowerUtil.canMsgCreate(response)) {
                titleCamera.setVisibility(View.VISIBLE);
            } else {
                titleCamera.setVisibility(View.GONE);
            }
        }

        // Reset so the keyboard height is measured again; doReply defers positioning while it is
        // 0.
        SharePrefUtil.setShareIntData("classzone_min_botton", 0);
        SharePrefUtil.setShareIntData("classzone_ybtAccountId",
                response.datas.quanAuthority.ybtAccountId);
        SharePrefUtil.setShareIntData("classzone_jxlxUserId",
                response.datas.quanAuthority.jxlxUserId);
        SharePrefUtil.setShareIntData("classzone_jxlxUserType",
                response.datas.quanAuthority.jxlxUserType);
        SharePrefUtil.setShareStringData("classzone_personName",
                response.datas.quanAuthority.personName);
        SharePrefUtil.setShareIntData("classzone_albumPower",
                response.datas.quanAuthority.albumPower);
        SharePrefUtil.setShareIntData("classzone_msgPower",
                response.datas.quanAuthority.msgPower);
        SharePrefUtil.setShareIntData("classzone_replyPower",
                response.datas.quanAuthority.replyPower);
        SharePrefUtil.setShareBooleanData("classzone_haveSettingPower",
                response.datas.quanAuthority.haveSettingPower);
        ClasszoneDbUtil.writeClasszoneAuthority(response.datas.quanAuthority);
    }

    /**
     * Merges a successful page, turns load-more on only for older pages with more left, redraws,
     * then scrolls to the first new row. For example, 10 rows plus 10 older ones give 20, so the
     * list jumps to position 10. The dialog is closed and the loading lock released whatever the
     * result code.
     */
    private void handleMsgListGetOk(HttpResultBase result) {
        YBT_ClasszoneMsgListGetResponse response = (YBT_ClasszoneMsgListGetResponse) result;
        if (response.datas.resultCode == 1) {
            if (response.datas.resultList != null && response.datas.resultList.size() > 0) {
                addMessages(response.datas.resultList);
                if (response.datas.totalPage > response.datas.pageCurrent && currentDirection == -1) {
                    listview.setPullLoadEnable(true);
                }
                if (list.size() > 0) {
                    rl_classzone_msgs.setVisibility(View.VISIBLE);
                    ll_classzone_main.setBackgroundResource(0);
                }
            }
            displayMainBackground();
            adapter.notifyDataSetChanged();
            if (currentDirection == -1 && response.datas.resultList != null) {
                // 定位到新加载的第一条消息
                sectionHandler.sendEmptyMessage(list.size() - response.datas.resultList.size());
            }
        } else {
            alertFailText(response.datas.resultMsg);
        }
        DismissLoadDialog();
        doLoadingMore = false;
    }

    /**
     * 显示默认背景
     */
    private void displayMainBackground() {
        // The main background shows when the list is empty; otherwise the message area shows.
        if (list.size() == 0) {
            rl_classzone_msgs.setVisibility(View.GONE);
            if(PowerUtil.isTeacher()){
                ll_classzone_main.setBackgroundResource(R.drawable.classzone_main_bg_connector);
            }else{
                ll_classzone_main.setBackgroundResource(R.drawable.classzone_main_bg_connector);
            }

        } else {
            ll_classzone_main.setBackgroundResource(0);
            rl_classzone_msgs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No unit is available: the feed and title are hidden and the no-class image is shown.
     */
    private void hideMain(){
        rl_classzone_msgs.setVisibility(View.GONE);
        ll_classzone_main.setBackgroundResource(R.drawable.ic_classzone_not_class);
        chooseTv.setVisibility(View.GONE);
    }

    private void showMain(){
        rl_classzone_msgs.setVisibility(View.VISIBLE);
        ll_classzone_main.setBackgroundResource(0);
        chooseTv.setVisibility(View.VISIBLE);
    }


    /**
     * Persists a fetched page and merges it. On a fresh load (maxId -1) the group's stored
     * messages are cleared first; each message is parsed, stored and its reminders cleared. With
     * ids 50..41 loaded, an older page 40..31 is appended and minId becomes 31. A newer page
     * 55..51 sets maxId to 55 and rebuilds list from the database. resultList must be non-empty.
     */
    private void addMessages(List<ClasszoneMessage> resultList) {

        /* 联网成功 刷新班级圈 清除班级圈消息表*/
        if (maxId == -1) {
            ClasszoneDbUtil.clearClasszoneMessages(
                    SharePrefUtil
                            .getShareIntData(ClasszoneConstans.CLASSZONE_ID));
        }
        List<ClasszoneMessage> newList = new ArrayList<ClasszoneMessage>();
        for (ClasszoneMessage message : resultList) {
            XmlUtil.parseClasszoneMessage(message);
            ClasszoneDbUtil.writeClasszoneMessage(message);
            ClasszoneDbUtil.cleanMessagePushRemindFull(message.msg.msgId);
            newList.add(message);
        }
        if (maxId == -1) {
            list.addAll(newList);
            maxId = newList.get(0).msg.msgId;
            minId = newList.get(newList.size() - 1).msg.msgId;
        } else if (minId > newList.get(0).msg.msgId) {
            minId = newList.get(newList.size() - 1).msg.msgId;
            list.addAll(newList);
        } else {
            maxId = newList.get(0).msg.msgId;
            newList.addAll(list);
            list.clear();
            loadLocalData();
        }

    }


    /**
     * Keeps only entries with state 1 and no tempid, which drops earlier offline posts, then
     * appends this group's stored offline posts and sorts by ClasszoneMessage's natural order. The
     * i-- after a removal revisits the index, so the entry that shifted into it is still checked.
     */
    private void addOfflineMessage() {
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).state == 1 && list.get(i).tempid == null){
                
            }else{
                list.remove(i);
                Log.i("classzone_debug", "删除列表中state不等1的"+i);
                i--;
            }
        }
        List<ClasszoneMessage> offlineMessages =
                ClasszoneDbUtil.getOfflineClasszoneMessages(
                        "" + SharePrefUtil.getShareIntData(ClasszoneConstans.CLASSZONE_ID));
        list.addAll(offlineMessages);
        Collections.sort(list);
    }

    /**
     * The database row is deleted even if the message is no longer in list, and the background is
     * updated in case the list became empty.
     */
    private void handleMsgDelOk(HttpResultBase result) {
        YBT_ClasszoneMsgDelResponse response = (YBT_ClasszoneMsgDelResponse) result;
        if (response.datas.resultCode == 1) {
            boolean ok = false;
            ClasszoneDbUtil.delClasszoneMessage(msgid2modi);

            ClasszoneMessage message = getClasszoneMessage(msgid2modi);
            if (message != null) {
                list.remove(message);

                ok = true;
            }
            if (ok) {
                adapter.notifyDataSetChanged();
            }
            displayMainBackground();
            Log.i(getClass().toString(), "handleMsgDelOk with msgid2modi = "
                    + msgid2modi);
        } else {
            ShowMsg.alertFailText(getActivity(), response.datas.resultMsg);
        }
        msgid2modi = -1;
    }

    /**
     * On success a new approval with the server zanId is stored and placed last; the remove call
     * only replaces the optimistic copy if ClasszoneMsgApproval equality matches them. On failure
     * the object saved in approval2add is removed. Both paths clear approval2add and the lock.
     */
    private void handleMsgApproveOK(HttpResultBase result) {
        YBT_ClasszoneMsgApproveResponse response = (YBT_ClasszoneMsgApproveResponse) result;

        if (response.datas.resultCode == 1) {
            boolean ok = false;
            ClasszoneMessage message = getClasszoneMessage(msgid2modi);
            ClasszoneMsgApproval approval = new ClasszoneMsgApproval();

            approval.zanId = response.datas.zanId;

            if (message != null) {
                approval.msgId = message.msg.msgId;
                approval.qid = message.msg.qid;
            }
            approval.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
            approval.jxlxUserId = SharePrefUtil.getShareIntData("classzone_jxlxUserId");
            approval.jxlxUserType = SharePrefUtil.getShareIntData("classzone_jxlxUserType");
            approval.personName = SharePrefUtil
                    .getShareStringData("classzone_personName");
            ClasszoneDbUtil.writeApproval(approval);
            if (message != null) {
                message.zans.remove(approval);
                message.zans.add(approval);
                ok = true;
            }
            if (ok) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ClasszoneMessage message = getClasszoneMessage(msgid2modi);
            if (message != null && approval2add != null) {
                message.zans.remove(approval2add);
                adapter.notifyDataSetChanged();
            }
            ShowMsg.alertFailText(getActivity(), response.datas.resultMsg);
        }
        approval2add = null;
        msgid2modi = -1;

    }

    /**
     * The database row is deleted only when the approval is still found in memory; both ids are
     * reset in every case.
     */
    private void handleMsgApproveCancelOK(HttpResultBase result) {
        YBT_ClasszoneMsgApproveCancelResponse response = (YBT_ClasszoneMsgApproveCancelResponse) result;
        if (response.datas.resultCode == 1) {
            boolean ok = false;
            ClasszoneMessage message = getClasszoneMessage(msgid2modi);
            if (message != null) {
                for (Iterator<ClasszoneMsgApproval> iterator = message.zans
                        .iterator(); iterator.hasNext(); ) {
                    ClasszoneMsgApproval approval = iterator.next();
                    if (approval.zanId == approvalId2del) {
                        ClasszoneDbUtil.delApproval(approvalId2del);
                        message.zans.remove(approval);
                        ok = true;
                        break;
                    }
                }
            }
            if (ok) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ShowMsg.alertFailText(getActivity(), response.datas.resultMsg);
        }
        msgid2modi = -1;
        approvalId2del = -1;
    }

    /**
     * Second step of adding a comment: fetches the saved reply by id. msgid2modi stays locked
     * until handleMsgReplyGetOK.
     */
    private void getClasszoneMsgCommentary(int id) {
        YBT_ClasszoneMsgCommentaryGetRequest request = new YBT_ClasszoneMsgCommentaryGetRequest(
                CALLID_CLASSZONE_MSG_REPLY_GET);
        request.setReplyId(id);
        SendRequets(request, "post", false);
    }

    /**
     * Closes the reply target. On success the full reply is fetched and the lock stays held; on
     * failure the lock is released here.
     */
    private void handleMsgReplyAddOK(HttpResultBase result) {
        parentid2Reply = -1;
        YBT_ClasszoneMsgCommentaryAddResponse response = (YBT_ClasszoneMsgCommentaryAddResponse) result;
        if (response.datas.resultCode == 1) {
            getClasszoneMsgCommentary(response.datas.replyId);
        } else {
            ShowMsg.alertCommonText(getActivity(), response.datas.resultMsg);
            msgid2modi = -1;
        }

    }

    /**
     * Stores the server's reply and gives it the same localId as the optimistic copy, then does
     * remove and re-add so it ends up last. Releases the comment lock in every case.
     */
    private void handleMsgReplyGetOK(HttpResultBase result) {
        YBT_ClasszoneMsgCommentaryGetResponse response = (YBT_ClasszoneMsgCommentaryGetResponse) result;
        if (response.datas.resultCode == 1) {

            ClasszoneDbUtil.writeCommentary(response.datas.reply);
            ClasszoneMessage message = getClasszoneMessage(msgid2modi);
            response.datas.reply.localId = tempId;
            if (message != null) {
                message.replies.remove(response.datas.reply);
                message.replies.add(response.datas.reply);
                adapter.notifyDataSetChanged();
            }
        } else {
            ShowMsg.alertFailText(getActivity(), response.datas.resultMsg);
        }
        msgid2modi = -1;
    }

    /**
     * Deletes the comment from the database and memory only when it is still found under the
     * locked message; both ids are reset.
     */
    private void handleMsgReplyDelOK(HttpResultBase result) {
        YBT_ClasszoneMsgCommentaryDelResponse response = (YBT_ClasszoneMsgCommentaryDelResponse) result;
        if (response.datas.resultCode == 1) {
            boolean ok = false;
            ClasszoneMessage message = getClasszoneMessage(msgid2modi);
            if (message != null) {
                for (Iterator<ClasszoneMsgCommentary> iterator = message.replies
                        .iterator(); iterator.hasNext(); ) {
                    ClasszoneMsgCommentary commentary = iterator.next();
                    if (commentary.replyId == commentId2del) {
                        ClasszoneDbUtil.delCommentary(commentId2del);
                        message.replies.remove(commentary);
                        ok = true;
                        break;
                    }
                }
            }
            if (ok) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ShowMsg.alertFailText(getActivity(), response.datas.resultMsg);
        }
        commentId2del = -1;
        msgid2modi = -1;
    }

    /**
     * Shows a loading dialog for list and unit-list requests only while the tab is visible, and
     * always for the two delete requests.
     */
    @Override
    public void onStartResult(int callid, Object tag) {
        switch (callid) {
            case CALLID_CLASSZONE_MSGLIST_GET:
                if(getUserVisibleHint()){
                    showLoadDialog("加载中");
                }

                break;
            case CALLID_CLASSZONE_MSG_ZAN_DEL:
                showLoadDialog("请求中");
                break;
            case CALLID_CLASSZONE_MSG_REPLY_DEL:
                showLoadDialog("请求中");
                break;
            case REQUEST_UNIT_LIST:
                if(getUserVisibleHint()){
                    showLoadDialog("加载中");
                }
                break;
            case CALLID_CLASSZONE_INDEX_GET:
                if(getUserVisibleHint()){
                }
                break;
        }
    }

    /**
     * Routes each result by the callid it was sent with; the zan and reply callbacks close the
     * dialog before handling.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case CALLID_CLASSZONE_MSGLIST_GET:
                handleMsgListGetOk(result);
                break;
            case CALLID_CLASSZONE_MSG_DEL:
                handleMsgDelOk(result);
                break;
            case CALLID_CLASSZONE_MSG_ZAN_ADD:
                DismissLoadDialog();
                handleMsgApproveOK(result);
                break;
            case CALLID_CLASSZONE_MSG_ZAN_DEL:
                DismissLoadDialog();
                handleMsgApproveCancelOK(result);
                break;

            case CALLID_CLASSZONE_MSG_REPLY_ADD:
                DismissLoadDialog();
                handleMsgReplyAddOK(result);
                break;
            case CALLID_CLASSZONE_MSG_REPLY_DEL:
                DismissLoadDialog();
                handleMsgReplyDelOK(result);
                break;
            case CALLID_CLASSZONE_MSG_REPLY_GET:
                handleMsgReplyGetOK(result);
                break;
            case REQUEST_UNIT_LIST:
                initUnitListRequest(result);
                break;
            case REQUEST_UNIT_LIST_12:
                initUnitListRequest12(result);
                break;
            case CALLID_CLASSZONE_INDEX_GET:
                handleClasszoneIndexGetOk(result);
                break;
            case CALLID_CLASSZONE_INDEX_GET_ONLY:
                handleClasszoneIndexGetOkOnly(result);
                break;
            default:
                break;
        }
    }

    /**
     * Any failure closes the dialog and releases msgid2modi; a network error is shown only when
     * the feed has nothing to display.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
        DismissLoadDialog();
        msgid2modi = -1;
        switch (result.getCallid()) {
            case CALLID_CLASSZONE_MSGLIST_GET:
                if (list == null || list.size() <= 0) {
                    alertCommonText("网络不给力, 加载失败");
                }
                break;
            case CALLID_CLASSZONE_INDEX_GET:
                if (list == null || list.size() <= 0) {
                    alertCommonText("网络不给力, 加载失败");
                }
                break;

            default:
                break;
        }
    }

    /**
     * First-run path with no stored group: stores the unit list, selects and persists the first
     * unit, loads it and shows the feed. An empty list hides the feed.
     */
    private void initUnitListRequest(HttpResultBase result) {
        YBT_UnitListResponse re = (YBT_UnitListResponse) result;
        List<UnitList_Unit> unitList = re.datas.unitList;
        if (unitList != null && unitList.size() > 0) {
            UnitList_Unit unit = unitList.get(0);
            ClasszoneDbUtil.writeUnitList2Db(unitList);
            SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
            SharePrefUtil.saveClasszone_qun_id(activity, ClasszoneConstans.CLASSZONE_ID, unit.qid);
            chooseTv.setText(unit.unit_name);
            if(NetworkProber.isNetworkAvailable(getActivity())){
                loadDate();
            }else{
                loadLocalData();
            }
            showMain();
        }else{
            alertCommonText("没有可浏览的班级圈");
            hideMain();
        }
    }

    /**
     * Refresh path: always stores the returned units, but keeps the current selection when
     * messages are already shown. Otherwise it picks the first unit the same way as
     * initUnitListRequest. An empty list hides the feed.
     */
    private void initUnitListRequest12(HttpResultBase result) {
        YBT_UnitListResponse re = (YBT_UnitListResponse) result;
        List<UnitList_Unit> unitList = re.datas.unitList;
        if (unitList != null && unitList.size() > 0) {
            ClasszoneDbUtil.writeUnitList2Db(unitList);
            if(list !=null&& list.size()>0){
            	return;
            }
            UnitList_Unit unit = unitList.get(0);
            SharePrefUtil.setShareIntData("classzoneUnitId", unit.unit_id);
            chooseTv.setText(unit.unit_name);
            SharePrefUtil.saveClasszone_qun_id(activity,ClasszoneConstans.CLASSZONE_ID,unit.qid);
            if(NetworkProber.isNetworkAvailable(getActivity())){
                loadDate();
            }else{
                loadLocalData();
            }
        }else{
        	hideMain();
        }
    }


	public ArrayList<ClasszonePic> imgFileList = new ArrayList<ClasszonePic>();

    /**
     * The capture result arrives in onActivityResult with request code 1, which reads this stored
     * path.
     */
    protected void onCamera() {
        currentFile = PhotoUtils.takePicture(this);
    }

    private static final int maxImageCount = 9;
    /**
     * Asks the album for at most 9 minus the pictures already counted; with imgFileList empty that
     * is 9.
     */
    protected void onSelectPic() {
        Intent intent = new Intent(activity, AlbumMainActivity.class);
        int canCount = maxImageCount - getFileCount();
        if(canCount <= 0){
            alertCommonText("最多选择" + maxImageCount + "张图片");
        }
        intent.putExtra("num", canCount);
        startActivityForResult(intent, REQUEST_SELECT_LOCAL_PIC);
    }

    /**
     * Counts entries whose localPath is none of the adapter's add, blank or delete placeholders; a
     * null list counts as 0.
     */
    private int getFileCount(){
        if(imgFileList==null){
            return 0;
        }
        int size = 0;
        for (ClasszonePic item : imgFileList) {
            if(!item.localPath.equals(FilesGridViewAdp.addFlag)
                    &&!item.localPath.equals(FilesGridViewAdp.blankFlag)
                    &&!item.localPath.equals(FilesGridViewAdp.deleFlag)){
                size++;
            }
        }
        return size;
    }

    /**
     * Bottom sheet with camera, album and cancel buttons. Camera and album check for an SD card
     * first. Each button skips dismiss while the activity is finishing.
     */
    private void takephotoDialog() {
        final Dialog photoDialog = new Dialog(activity, R.style.MyDialog2);
        Window window = photoDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle3);// 添加动画
        View view = activity.getLayoutInflater().inflate(
                R.layout.classzone_event_photo_select_dialog, null);

        Button btn_takePicture = (Button) view
                .findViewById(R.id.btn_takePicture);
        Button btn_selectPicture = (Button) view
                .findViewById(R.id.btn_selectPicture);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        btn_takePicture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    photoDialog.dismiss();
                }
                if (FileUtils.isSdcardExist() == false) {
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
                if (FileUtils.isSdcardExist() == false) {
                    alertFailText("SD卡不可用,请检查");
                } else {
                    onSelectPic();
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
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = photoDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        photoDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both receivers are unregistered before super.onDestroy; classzoneChangeReceiver is always
     * registered in initDatas, and the other one is guarded by its flag.
     */
    @Override
    public void onDestroy() {
        if (classzoneChangeReceiver != null) {
            getActivity().unregisterReceiver(classzoneChangeReceiver);
        }
        unRegRecviver();
        super.onDestroy();
    }



    /**
     * Ignored while a page is loading. Otherwise the pull indicator is stopped at once and newer
     * messages are requested.
     */
    @Override
    public void onRefresh() {
        Log.i(getClass().toString(), "onRefresh start ");
        if (doLoadingMore) {
            Log.i(getClass().toString(), "onRefresh return ");
            return;
        }
        listview.stopRefresh();
        doClasszoneMsgListGet(1);
    }

    @Override
    public void onLoadMore() {
        Log.i(getClass().toString(), "onLoadMore start ");
        if (doLoadingMore) {
            Log.i(getClass().toString(), "onLoadMore return ");
            return;
        }
        // Load-more stays off until handleMsgListGetOk sees more older pages.
        listview.setPullLoadEnable(false);
        this.currentDirection = -1;
        doClasszoneMsgListGet(-1);
    }

    /**
     * A stopped request only closes the dialog; the locks are left as they are.
     */
    @Override
    public void onStopResult(int callid, Object tag) {
        DismissLoadDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException unless the host is a TchMainActivity; it is stored
        // before super.onAttach.
        this.activity = (TchMainActivity) activity;
        super.onAttach(activity);
    }
}
