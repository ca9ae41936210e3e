/*
 * Shows a class-zone feed for one chosen unit: a title with a unit picker, a header with cover and
 * visit stats, a paged message list, and a comment bar at the bottom. The message list puts unsent
 * messages from the local database ahead of server messages. Each request is sent through
 * SendRequets with one of the call id constants, and onSuccessResult or onFailResult passes the
 * response on to the handle method for that id, which changes list and notifies the adapter. The
 * selected unit's qid is stored in ClasszoneDbUtil under "classzoneId" and read back by
 * getClaszoneQid, so intiUnitData stores it before messages are requested. Startup runs initView,
 * initEvent and initData in that order.
 */
package cn.evrovik.teacher.ui.classzone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.permission.PermissionsUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.push.bean.ClasszonePushBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneComplainActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneDetailActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMeRelatedActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.adapter.ClasszoneMsgAdapter;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.entity.QuanStatInfo;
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
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.classzone.view.CzNullEmptyView;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoResult;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.UiUtils;
import cn.seldevex.commonlib.util.VideoRecorderUtil;
import cn.evrovik.teacher.util.matisse.MediaLibUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.dialog.MediaSelectDialog;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.pupopwindow.ClasszoneUnitPopup;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.image.LoadImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class ClasszoneFragmentNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Call ids given to each request; onSuccessResult and onFailResult route responses by these
     * values, so each one must stay distinct.
     */
    private static final int REQUEST_UNIT_LIST = 0;
    private static final int REQUEST_MSG_LIST = 1;
    private static final int REQUEST_MSG_LIST_LOADMORE = 2;
    private static final int REQUEST_MSG_DELETE = 10;
    private static final int REQUEST_MSG_ZAN = 11;
    private static final int REQUEST_MSG_CANCEL_ZAN = 12;
    private static final int REQUEST_MSG_ADD_COMMENT = 13;
    private static final int REQUEST_MSG_DELETE_COMMENT = 14;
    private static final int REQUEST_MSG_GET_COMMENT = 15;
    private static final int REQUEST_ADD_FAVOR = 16;
    private static final int REQUEST_STORY_INFO = 17;

    /**
     * Single shared instance; newInstance creates it once and returns the same object on every
     * later call.
     */
    public static ClasszoneFragmentNew classzoneFragment;

    /**
     * Request codes used when this fragment starts other screens or media pickers for a result.
     */
    public static final int RESULT_MSG_ADD = 10;
    public static final int RESULT_SELECT_LOCAL_PIC = 7;
    public static final int RESULT_SELECT_RECORDER_VIDEO = 8;
    public static final int RESULT_COVER_CHANGE = 19;
    public static final int RESULT_SETTING = 20;
    public static final int RESULT_DETAIL = 21;

    /**
     * Upper limit passed to the multi-image picker in onSelectPic.
     */
    private final int MAX_IMAGE_COUNT = 30;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private ClasszoneMsgAdapter adapter;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_camera)
    ImageButton titleCamera;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.title_newthings)
    ImageView newMarkIv;
    @BindView(R.id.title_newthings_iv)
    CircleImageView picIv;
    @BindView(R.id.title_pic_layout)
    RelativeLayout picLayout;
    @BindView(R.id.bottom_ed)
    EmoticonsEditText bottomEd;
    @BindView(R.id.classzone_bottom_send_btn)
    Button sendBtn;
    @BindView(R.id.bottom_keyboard_btn)
    Button keyboardBtn;
    @BindView(R.id.bottom_emote_btn)
    Button emoteBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.bottom_emoteview)
    EmoteInputView emoteView;
    private HeaderViewHolder headerHolder;
    private LinearLayoutManager llm;

    /**
     * list backs the adapter and is rebuilt from offlineList followed by netList. netList keeps
     * the server messages apart so refreshOfflineMsg can merge them with unsent ones again without
     * a new request.
     */
    private List<ClasszoneMessage> list = new ArrayList<>();// 班级圈信息
    private List<ClasszoneMessage> netList = new ArrayList<>();// 从网络请求到的班级圈信息
    private List<ClasszoneMessage> offlineList = new ArrayList<>();// 发送失败的班级圈消息列表

    private List<YBT_UnitListResponse.UnitList_Unit> units = new ArrayList<>();
    private YBT_UnitListResponse.UnitList_Unit unit;
    private ClasszoneUnitPopup popup;

    /**
     * Set by newInstance and used for the layout manager, the empty views and the related-page
     * intent; because it is static, the context from the last newInstance call is the one used.
     */
    private static Context mContext;

    /**
     * Counts pull-to-refresh gestures; onRefresh picks between refetching units and refetching
     * messages by its parity.
     */
    private int refresh = 0;
    int keyH = 0;

    /**
     * Holds the unsent comment text, keyed by the comment bar's tag as a String, each time the bar
     * is hidden.
     */
    private Map<String, String> commentDraftMap = new HashMap<>();
    Unbinder unbinder;

    // 新建Fragment
    public static ClasszoneFragmentNew newInstance(Context context) {
        // The context is stored even when the instance already exists, so initView depends on
        // newInstance having been called before the view is created.
        mContext = context;

        if (classzoneFragment == null) {
            classzoneFragment = new ClasszoneFragmentNew();
        }

        return classzoneFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without a parent and binds the annotated view fields; the returned unbinder is
        // released in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_classzone_new, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView creates the adapter and header holder that initEvent
        // attaches listeners to, and initData can call intiUnitData, which writes into the header.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        initPopupWindow();
        initHeaderView();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(llm);

        // The adapter is given list itself, so the handle methods change list in place and then
        // call a notify method instead of passing new data.
        adapter = new ClasszoneMsgAdapter(getActivity(), list);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // Keeps the header shown together with the empty view.
        adapter.setHeaderAndEmpty(true);
        recyclerview.setAdapter(adapter);
        // Shows the no-messages picture until data arrives; false leaves the contents of any
        // existing empty container in place.
        initEmptyView(R.drawable.ic_classzone_not_msg_data, false);
        adapter.setHeaderView(headerHolder.rootView);
        emoteView.setEditText(bottomEd);
    }

    private void initEvent() {
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state above idle (dragging or settling) hides the comment bar and
                // saves its draft.
                if (newState > 0) {
                    hideCommentInput();
                }
            }
        });

        // Opens the detail screen with request code RESULT_DETAIL; the position is sent as a
        // String extra, together with the tapped message and the current unit.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            ClasszoneMessage msg = (ClasszoneMessage) adapter1.getItem(position);
            Intent intent = new Intent(getActivity(), ClasszoneDetailActivity.class);
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("classzoneBean", msg);
            intent.putExtra("unitBean", unit);
            startActivityForResult(intent, ClasszoneFragmentNew.RESULT_DETAIL);
        });

        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            ClasszoneMessage classzoneMessage = (ClasszoneMessage) adapter1.getItem(position);
            // Handles the like button, the more button, and the resend and delete controls of
            // unsent messages.
            switch (view1.getId()) {
                case R.id.item_classzone_zan_btn://班级圈点赞或取消点赞
                    onClasszoneMsgZan(view1, classzoneMessage, position);
                    break;

                case R.id.more_btn://班级圈主楼更多按钮
                    onClasszoneMsgMore(view1, position, classzoneMessage);
                    break;
                case R.id.item_error_send:
                    offlineMsgResend(classzoneMessage);

                    break;
                case R.id.item_error_del:
                    offlineMsgDeleteDialog(classzoneMessage.tempid);

                    break;

            }
        });
    }

    /**
     * The adapter must set the button's tag to an Integer, because the cast below unboxes it; 0
     * sends a like and any other value sends a cancel.
     */
    private void onClasszoneMsgZan(View view, ClasszoneMessage classzoneMessage, int position) {
        // tag为0表示尚未点赞
        if ((int) view.getTag() == 0) {
            // Adds the current user's like locally before the request returns, so the item redraws
            // at once. This entry has no server zanId; handleClasszoneMsgZan adds one with the
            // server zanId when the response arrives.
            if (classzoneMessage.zans == null) {
                classzoneMessage.zans = new ArrayList<>();
            }
            ClasszoneMsgApproval approve = new ClasszoneMsgApproval();
            approve.msgId = classzoneMessage.msg.msgId;
            approve.qId = classzoneMessage.msg.qId;
            approve.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
            approve.personName = SharePrefUtil.getShareStringData("classzone_personName");
            classzoneMessage.zans.add(approve);
            adapter.notifyItemChanged(position);
            doClasszoneMsgZan(classzoneMessage.msgId, position);
        } else {
            // Cancelling needs this user's zanId; a value of 0 or below, including -1 from
            // cancelZanId when this account has no like, shows a toast and sends nothing.
            int zanId = cancelZanId(classzoneMessage.zans);
            if (zanId <= 0) {
                ToastUtils.show("无法取消赞");
                return;
            }
            doClasszoneMsgCancelZan(classzoneMessage.msgId, zanId, position);
        }
    }

    // 查找当前用户的赞id，找不到返回-1
    private int cancelZanId(List<ClasszoneMsgApproval> zans) {
        // Compares each like's creatorId with the account id saved in shared preferences and
        // returns the zanId of the first match.
        for (ClasszoneMsgApproval approve : zans) {
            if (approve.creatorId == SharePrefUtil.getShareIntData("classzone_ybtAccountId")) {
                return approve.zanId;
            }
        }
        return -1;
    }

    private void onClasszoneMsgMore(View view, int position, ClasszoneMessage classzoneMessage) {
        ClasszoneMsgMessage bean = classzoneMessage.msg;
        int showType = 0;// 0为删除，1为投诉

        // Delete is offered when the unit's msgPower is 2 or 3, or when the logged-in user created
        // the message; otherwise, and whenever no unit is selected, only complain is offered. For
        // example, msgPower 1 on someone else's message gives showType 1.
        if (!(unit != null && (unit.msgPower == 2 ||
                unit.msgPower == 3
                || String.valueOf(bean.creatorId).equals(UserMethod.getLoginUser().account_id)))) {
            showType = 1;
        }

        DeleteAndComplainView deleteAndComplainView = new DeleteAndComplainView();
        deleteAndComplainView.show(getActivity(), view, showType, new DeleteAndComplainCallBack() {
            @Override
            public void onDelete() {
                showDelClasszoneMsgDialog(classzoneMessage.msgId, position);
            }

            @Override
            public void onComplain() {
                Intent intent = new Intent(getActivity(), ClasszoneComplainActivity.class);
                // The complaint screen gets the circle id as a String and the message id from the
                // inner msg bean.
                intent.putExtra("quanId", String.valueOf(classzoneMessage.qid));
                intent.putExtra("msgId", bean.msgId);
                startActivity(intent);
            }
        });
    }

    private void offlineMsgResend(ClasszoneMessage classzoneMessage) {
        // Resending needs a network; without one a toast is shown and the state is left as it is.
        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            ToastUtils.show(UiUtils.getString(R.string.network_text));
            return;
        }
        // Only messages whose state is above 2 are reset to 0, both in memory and in the database,
        // before the upload service is started; messages with lower states are left as they are.
        if (classzoneMessage.state > 2) {
            classzoneMessage.state = 0;
            ClasszoneDbUtil.updateClasszoneOfflineMessageState("0"
                    , classzoneMessage.tempid);

            Intent offlineService = new Intent(getActivity(),
                    CZOfflineUploadService.class);
            getActivity().startService(offlineService);
        }

    }

    /**
     * Shows a centred confirm dialog. Only the confirm button sends the server delete, and the
     * list changes later in handleClasszoneDeleteMsg.
     */
    private void showDelClasszoneMsgDialog(int msgId, int position) {
        NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(wm, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        //删除班级圈消息
                        doDeleteClasszoneMsg(msgId, position);
                        dialog.dismiss();
                        break;

                }
            }
        });

    }

    /**
     * Same dialog as showDelClasszoneMsgDialog, but confirm deletes the unsent message from the
     * local database by its tempid and rebuilds the list without sending any request.
     */
    private void offlineMsgDeleteDialog(String tempId) {
        NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(wm, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");

        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        //删除班级圈消息
                        ClasszoneDbUtil.delOfflineClasszoneMessage(tempId);
                        refreshOfflineMsg();
                        dialog.dismiss();
                        break;

                }
            }
        });
    }

    private void initData() {
        // Loading starts from the unit list, which selects a unit and then loads its messages.
        doClasszoneUnitListDb();
    }


    private void initPopupWindow() {
        popup = new ClasszoneUnitPopup(getActivity(), units, true);
        // Switches units only when a different qid is picked; picking the current unit just closes
        // the popup.
        popup.setOnClickItemListener((unit, position) -> {
            int id = getClaszoneQid();
            if (unit != null && unit.qid != id) {
                intiUnitData(unit);
            }
            popup.dismiss();
        });
    }

    private void showUnitChoose() {
        // With no units loaded, tapping the title does nothing.
        if (units.size() == 0) return;
        popup.showPopupWindow(titleTv);
    }

    @OnClick({R.id.bottom_keyboard_btn, R.id.bottom_emote_btn, R.id.classzone_bottom_send_btn
            , R.id.title_camera, R.id.title_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.bottom_keyboard_btn://键盘按钮
                onKeyboard();
                break;
            case R.id.bottom_emote_btn://表情按钮
                onEmote();
                break;
            case R.id.classzone_bottom_send_btn://发送按钮
                onSendComment();
                break;

            case R.id.title_tv:
                showUnitChoose();
                break;
            case R.id.title_camera://相机
                onTitleCamera();
                break;

        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case REQUEST_UNIT_LIST:
                YBT_UnitListResponse response = (YBT_UnitListResponse) result;
                // Server units take the same path as units read from the database cache.
                handleClasszoneUnitList(response.datas.data);
                break;

            case REQUEST_MSG_LIST:
                handleClasszoneMsgList(result, true);
                break;

            case REQUEST_MSG_LIST_LOADMORE:
                handleClasszoneMsgList(result, false);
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
            case REQUEST_STORY_INFO:
                handleStoryDetail(result);
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // Only unit-list and message-list failures change the screen; failures of any other
        // request are dropped here.
        int id = result.getCallid();
        switch (id) {
            case REQUEST_UNIT_LIST:
                // The error picture replaces the empty view only when no units were ever loaded,
                // so content that is already shown stays visible.
                if (units.size() == 0) {
                    initEmptyView(R.mipmap.ic_network_error_image, true);
                }
                break;

            case REQUEST_MSG_LIST:
                // The old empty-view contents are cleared only when units is empty.
                initEmptyView(R.mipmap.ic_network_error_image, units.size() == 0);
                break;

            case REQUEST_MSG_LIST_LOADMORE:
                // Marks the page load as failed so the adapter's footer shows the failed state
                // instead of loading.
                adapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void onStartResult(int id, Object obj) {
        // The blocking loading dialog appears only for the unit request on a fully empty screen;
        // refreshes that already have data rely on the swipe indicator.
        if (id == REQUEST_UNIT_LIST) {
            if (units.size() == 0 && list.size() == 0) {
                showLoadDialog("加载中...");
            }
        }
    }

    @Override
    public void onStopResult(int id, Object obj) {
        // Every finished request, whatever its id, stops the swipe spinner and dismisses the
        // loading dialog.
        refreshLayout.setRefreshing(false);
        DismissLoadDialog();
        if (id == REQUEST_UNIT_LIST && units.size() == 0 && list.size() == 0) {
        }
    }

    @Override
    public void onRefresh() {
        // Even counts refetch the unit list, which reloads messages through intiUnitData when
        // units exist; odd counts reload only the messages. For example, the first pull (0)
        // refetches units and the second (1) refetches messages.
        if (refresh % 2 == 0) {
            doClasszoneUnitList();
        } else {
            onRefreshLoad();
        }
        refresh++;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page that follows the last item of list for the saved qid.
        doGetClasszoneLoadMore(getClaszoneQid());
    }

    private void onTitleCamera() {
        // 打开权限 授权 授权完毕后再操作
        PermissionsUtil.openVideoPermissions(getActivity(), granted -> showMediaDialog());
    }

    /**
     * The keyboard and emoticon modes swap which of the two buttons is visible, so only one of
     * them shows at a time.
     */
    private void onKeyboard() {
        emoteBtn.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteView.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(bottomEd);
    }

    private void onEmote() {
        emoteBtn.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(bottomEd);
    }

    private void hideCommentInput() {
        // Saves the typed text under the bar's current tag before hiding, so a draft is kept for
        // each target position.
        commentDraftMap.put(String.valueOf(bottomLayout.getTag()), bottomEd.getText().toString());
        bottomLayout.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(bottomEd);
    }

    private void showCommentInput() {
        bottomLayout.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(bottomEd);
    }

    private void initBottomInput() {
        // Resets all three tags to 0 and clears the text; the tags carry the values that
        // onSendComment reads back. Because the text is cleared first, hideCommentInput stores an
        // empty draft under key "0".
        bottomLayout.setTag(0);
        bottomEd.setTag(0);
        sendBtn.setTag(0);
        bottomEd.setText("");
        bottomEd.setHint("评论");
        hideCommentInput();
    }

    private void onSendComment() {
        if (!NetworkProber.isNetworkAvailable(getActivity())) {
            ShowMsg.alertCommonText(getActivity(), "无法连接到网络，请检查网络连接后重试");
            return;
        }

        // The three tags are unboxed to int, so they must hold Integer values; a null tag would
        // throw here.
        int position = (int) bottomLayout.getTag();
        int msgIndex = (int) bottomEd.getTag();
        int replyId = (int) sendBtn.getTag();
        String content = bottomEd.getText().toString();

        // Whitespace-only input is rejected before anything is reset.
        if (TextUtils.isEmpty(content.trim())) {
            alertCommonText("不能为空");
            return;
        }
        //先收起输入法 在提交评论;
        initBottomInput();
        // Uses the values read above, because initBottomInput has already reset the tags and the
        // text.
        doClasszoneMsgAddComment(position, replyId, content, msgIndex);
    }

    private void onRefreshLoad() {
        // Reloads unsent messages for the current qid before requesting page one, so
        // handleClasszoneMsgList can put them at the top.
        offlineList.clear();
        offlineList.addAll(ClasszoneDbUtil.getOfflineClasszoneMessages(String.valueOf(getClaszoneQid())));
        doGetClasszoneRefresh(getClaszoneQid());
    }

    private void initNullAuth() {
        // Used when the account has no units: hides the title controls and the header and shows
        // the no-class picture.
        picLayout.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        titleCamera.setVisibility(View.GONE);
        headerHolder.rootView.setVisibility(View.GONE);

        initEmptyView(R.drawable.ic_classzone_not_class, true);
    }

    private void intiUnitData(YBT_UnitListResponse.UnitList_Unit unit) {

        // The qid is stored first, because getClaszoneQid and the requests that follow read it
        // back from the database.
        this.unit = unit;
        ClasszoneDbUtil.saveClasszone_qun_id("classzoneId", unit.qid);
        // Clears the push reminders for this circle, then redraws the title-bar reminder from
        // those that remain.
        ClasszoneDbUtil.cleanPushRemind(this.unit.qid);
        refreshClasszoneRemind(this.unit.qid);
        titleTv.setText(this.unit.unit_name);
        titleTv.setVisibility(View.VISIBLE);

        // The camera (posting) button shows only for msgPower above 1; for example 2 or 3 show it
        // and 1 hides it.
        if (this.unit.msgPower > 1) {
            titleCamera.setVisibility(View.VISIBLE);
        } else {
            titleCamera.setVisibility(View.GONE);
        }

        initHeaderData(unit);
        // Loads unsent messages and the first server page for the new unit.
        onRefreshLoad();
    }

    private void initHeaderData(YBT_UnitListResponse.UnitList_Unit unit) {
        // A cover id of 0 or below uses the bundled default picture; otherwise the id is appended
        // to the file URL constant.
        if (unit.coverPicId <= 0) {
            headerHolder.topBgIv.setImageResource(R.drawable.classzone_cover_default);
        } else {
            headerHolder.topBgIv.setImageUrl(Constansss.METHOD_CLASSZONE_FILE_GET_L + unit.coverPicId);
        }

        // The unread count comes from the local database; the badge is hidden at zero.
        int unMark = ClasszoneDbUtil.getClasszoneUnreadMessageCount(String.valueOf(unit.qid));
        headerHolder.markNum.setText(String.valueOf(unMark));
        headerHolder.markNum.setVisibility(unMark > 0 ? View.VISIBLE : View.GONE);
    }

    private void initHeaderQuanInfo(QuanStatInfo quanStatInfo) {
        // Uses the default face drawable while loading and on error. The name is replaced only
        // when the new one is non-empty, so an empty name keeps the old text.
        headerHolder.imageUrl.setImageUrl(quanStatInfo.avatar, R.drawable.moren_face, R.drawable.moren_face);
        if (!TextUtils.isEmpty(quanStatInfo.userName)) {
            headerHolder.headName.setText(quanStatInfo.userName);
        }
        headerHolder.todayTv.setText(quanStatInfo.todayPv);
        headerHolder.totalTv.setText(quanStatInfo.totalPv);
    }

    private void refreshClasszoneRemind(int unitId) {
        // Walks every stored push reminder. A reminder from another circle shows the title picture
        // with its sender's face, or the default face; one for this circle hides the picture.
        // Because each step overwrites the visibility, the last entry decides it: reminders for
        // qids [5, 3] with unitId 3 end hidden.
        List<ClasszonePushBean> array = ClasszoneDbUtil.queryAllClasszoneByUnitOrQid();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                ClasszonePushBean bean = array.get(i);
                if (unitId != bean.getqId()) {
                    PhoneBookItemBean updateUser = UserMethod.getUserItemBean(
                            null, String.valueOf(bean.getPushAccountId()));
                    picLayout.setVisibility(View.VISIBLE);
                    if (updateUser != null) {
                        if (updateUser.getFace_url() != null
                                && !"".equals(updateUser.getFace_url())) {
                            picIv.setImageUrl(updateUser.getFace_url(), R.drawable.face, R.drawable.face);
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

    private void initHeaderView() {
        // The header is inflated without a parent and given to the adapter in initView.
        View view = View.inflate(getActivity(), R.layout.classzone_item_header_info, null);
        headerHolder = new HeaderViewHolder(view);

        headerHolder.relatedLayout.setOnClickListener(v -> startActivity(new Intent(mContext, ClasszoneMeRelatedActivity.class)));
    }

    private void refreshOfflineMsg() {
        // Rebuilds list as unsent messages first, then the server messages already held, without
        // sending a request.
        offlineList.clear();
        offlineList.addAll(ClasszoneDbUtil.getOfflineClasszoneMessages(
                String.valueOf(getClaszoneQid())));
        list.clear();
        if (offlineList.size() > 0) {
            list.addAll(offlineList);
        }
        list.addAll(netList);
        adapter.notifyDataSetChanged();
    }

    /*
     *数据库读取
     *
     * */
    private void doClasszoneUnitListDb() {
        // Uses the cached units unless the cache is empty or the saved update time is more than an
        // hour old. A missing time counts as 0, so the first run always requests.
        List<YBT_UnitListResponse.UnitList_Unit> classUnitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();

        String s = "";
        s = SharePreTableUtil.selectSharePr(getActivity(), "unit_update_time");
        long updateTime = Long.parseLong(TextUtils.isEmpty(s) ? "0" : s);
        boolean isLoading = false;
        // 60 * 60 * 1000 ms is one hour; for example, a time saved 90 minutes ago forces a
        // request.
        if (System.currentTimeMillis() - updateTime > 60 * 60 * 1000) {
            isLoading = true;
        }

        if (classUnitList.size() == 0 || isLoading) {
            doClasszoneUnitList();
        } else {
            handleClasszoneUnitList(classUnitList);
        }
    }

    /*
     *
     * 获取班级圈列表
     *
     * */
    private void doClasszoneUnitList() {
        YBT_UnitListRequest unitListRequest = new YBT_UnitListRequest(REQUEST_UNIT_LIST);
        SendRequets(unitListRequest, "post", false);
    }

    /**
     * Sent with direction 1, page 1 and no reference id; its response is handled with update set
     * to true, which replaces the list.
     */
    private void doGetClasszoneRefresh(int qid) {
        YBT_ClasszoneMsgListGetRequest request = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST);
        request.setDirection(1);
        request.setQid(qid);
        request.setPage(1);
        SendRequets(request, "post", false);
    }


    /*
     *
     * 获取班级圈后台加载下一页消息列表
     *
     * */
    private void doGetClasszoneLoadMore(int qid) {
        YBT_ClasszoneMsgListGetRequest listRequest = new YBT_ClasszoneMsgListGetRequest(REQUEST_MSG_LIST_LOADMORE);
        listRequest.setQid(qid);
        listRequest.setPage(1);
        listRequest.setDirection(-1);
        // The reference is the msgId of the last item in list, or 0 when list is empty, and it is
        // paired with direction -1.
        int msgId = 0;
        if (list != null && list.size() > 0) {
            msgId = list.get(list.size() - 1).msg.msgId;
        }
        listRequest.setRefMsgId(msgId);
        SendRequets(listRequest, "post", false);
    }

    /*
     *
     * 删除班级圈消息
     *
     * */
    private void doDeleteClasszoneMsg(int msgId, int position) {
        // The position travels with the request, but handleClasszoneDeleteMsg finds the message by
        // the msgId in the response.
        SendRequets(new YBT_ClasszoneMsgDelNewRequest(REQUEST_MSG_DELETE, msgId, position), "post", false);
    }

    /*
     *
     * 班级圈消息赞
     *
     * */
    private void doClasszoneMsgZan(int msgId, int position) {
        SendRequets(new YBT_ClasszoneMsgApproveNewRequest(REQUEST_MSG_ZAN, msgId, position), "post", false);
    }

    /*
     *
     * 班级圈消息取消赞
     *
     * */
    private void doClasszoneMsgCancelZan(int msgId, int zanId, int position) {
        SendRequets(new YBT_ClasszoneMsgApproveCancelNewRequest(REQUEST_MSG_CANCEL_ZAN,
                msgId, zanId, position), "post", false);
    }

    /*
     *
     *添加评论
     *
     * */
    private void doClasszoneMsgAddComment(int position, int msgIndex, String content, int replyId) {
        SendRequets(new YBT_ClasszoneMsgCommentAddNewRequest(REQUEST_MSG_ADD_COMMENT,
                position, msgIndex, content, replyId), "post", false);
    }

    /**
     * Called after a comment is added successfully, to fetch that reply by its id so it can be
     * shown.
     */
    private void doGetClasszoneMsgCommentByReplyId(int msgId, int replyId, int position) {
        SendRequets(new YBT_ClasszoneMsgCommentaryGetNewRequest(REQUEST_MSG_GET_COMMENT
                , msgId, replyId, position), "post", false);
    }

    /*
     *
     * 删除评论
     *
     * */
    private void doClasszoneMsgDeleteComment(int msgId, int replyId, int position) {
        SendRequets(new YBT_ClasszoneMsgCommentaryDelNewRequest(REQUEST_MSG_DELETE_COMMENT,
                msgId, replyId, position), "post", false);
    }

    /*
     *
     * 故事详情
     * storyId
     *
     * */
    private void doStoryInfoRequest(String storyId) {
        YBT_StoryInfoRequest request = new YBT_StoryInfoRequest(REQUEST_STORY_INFO);
        request.setStoryId(storyId);
        SendRequets(request, "post", false);
    }

    /////////////////////////////////数据处理部分////////////////////////////////

    /*
     *
     * 班级圈列表数据处理
     *
     * */
    private void handleClasszoneUnitList(List<YBT_UnitListResponse.UnitList_Unit> unitList) {
        // Records the time read by the one-hour check in doClasszoneUnitListDb. This also runs for
        // cached units, so each use of the cache moves the next refetch an hour later.
        SharePreTableUtil.insertSharePre(getActivity(), "unit_update_time", String.valueOf(System.currentTimeMillis()));
        units.clear();
        units.addAll(unitList);
        // Picks the unit whose qid matches the saved one; with no saved qid (0) or no match, index
        // 0 is used. For example, saved qid 7 in units with qids [3, 7] picks index 1.
        int qun_id = getClaszoneQid();
        int position = 0;
        if (qun_id != 0) {
            for (int i = 0; i < units.size(); i++) {
                if (qun_id == units.get(i).qid) {
                    position = i;
                    break;
                }
            }
        }
        if (units.size() > 0) {
            intiUnitData(units.get(position));
        } else {
            initNullAuth();
        }
    }


    private void handleClasszoneMsgList(HttpResultBase result, boolean update) {

        YBT_ClasszoneMsgListGetResponse listResponse = (YBT_ClasszoneMsgListGetResponse) result;
        List<ClasszoneMessage> mList = new ArrayList<>();
        // Only resultCode 1 touches the list; any other code leaves it unchanged and shows
        // nothing.
        if (1 == listResponse.datas.resultCode) {

            if (listResponse.datas.data != null && listResponse.datas.data.quanStatInfo != null) {
                // Caches the stats as JSON under a key that ends with the current circle id.
                SharePreTableUtil.insertSharePre(getActivity(),
                        "Quan_StatInfo" + ClasszoneDbUtil.getClasszone_qun_id("classzoneId")
                        , new Gson().toJson(listResponse.datas.data.quanStatInfo));

                initHeaderQuanInfo(listResponse.datas.data.quanStatInfo);
            }

            // A refresh rebuilds list with unsent messages first and replaces this circle's cached
            // messages in the database with the new page; a load-more only appends.
            if (update) {
                list.clear();
                netList.clear();
                list.addAll(offlineList);
                ClasszoneDbUtil.deleteClasszoneMessageByQid(getClaszoneQid());
                ClasszoneDbUtil.installAllClasszoneMessage(listResponse.datas.data.resultList);
            }

            if (listResponse.datas.data.resultList != null && listResponse.datas.data.resultList.size() > 0) {
                for (ClasszoneMessage message : listResponse.datas.data.resultList) {
                    XmlUtil.parseClasszoneMessage(message);
                    // Clears each message's push reminders only while the fragment is visible to
                    // the user.
                    if (getUserVisibleHint()) {
                        ClasszoneDbUtil.cleanMessagePushRemindFull(message.msg.msgId);
                    }
                    mList.add(message);
                }
                list.addAll(mList);
                netList.addAll(mList);
            }

            // A page of 10 or more keeps paging enabled and fewer ends it; for example, 10 items
            // keep load-more on and 9 show the end footer.
            if (mList.size() >= 10) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
            adapter.notifyDataSetChanged();
        }
    }


    private void handleClasszoneDeleteMsg(HttpResultBase result) {
        YBT_ClasszoneMsgDelNewResponse response = (YBT_ClasszoneMsgDelNewResponse) result;
        int msgId = response.datas.msgId;
        if (1 == response.datas.resultCode) {
            // Removes the first match from list and from netList, so a later merge in
            // refreshOfflineMsg does not bring the message back.
            Iterator<ClasszoneMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                ClasszoneMessage beanV = iterator.next();
                if (beanV.msgId == msgId) {
                    iterator.remove();
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

            Iterator<ClasszoneMessage> netIterator = netList.iterator();
            while (netIterator.hasNext()) {
                ClasszoneMessage beanV = netIterator.next();
                if (beanV.msgId == msgId) {
                    netIterator.remove();
                    break;
                }
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 班级圈单条点赞;
     *
     * @param result
     */
    private void handleClasszoneMsgZan(HttpResultBase result) {
        YBT_ClasszoneMsgApproveNewResponse response = (YBT_ClasszoneMsgApproveNewResponse) result;
        if (1 == response.datas.resultCode) {
            int msgId = response.datas.msgId;

            // Finds the first message with the returned msgId and records the like with the
            // server's zanId. List.remove relies on ClasszoneMsgApproval.equals, so whether the
            // local entry added in onClasszoneMsgZan is dropped before the add depends on that
            // equality.
            Iterator<ClasszoneMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                ClasszoneMessage classzone = iterator.next();
                if (classzone.msgId != msgId) {
                    continue;
                }

                ClasszoneMsgApproval classzoneApprove = new ClasszoneMsgApproval();
                classzoneApprove.zanId = response.datas.data.zanId;
                classzoneApprove.msgId = classzone.msg.msgId;
                classzoneApprove.qId = classzone.msg.qId;

                classzoneApprove.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                classzoneApprove.personName = SharePrefUtil.getShareStringData("classzone_personName");

                if (classzone.zans == null) {
                    classzone.zans = new ArrayList<>();
                }
                classzone.zans.remove(classzoneApprove);
                classzone.zans.add(classzoneApprove);

                adapter.notifyDataSetChanged();
                break;

            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 删除班级圈单条赞;
     *
     * @param result
     */
    private void handleClasszoneMsgZanCancel(HttpResultBase result) {
        YBT_ClasszoneMsgApproveCancelNewResponse cancelResponse = (YBT_ClasszoneMsgApproveCancelNewResponse) result;
        if (1 == cancelResponse.datas.resultCode) {
            // For each message with the returned msgId, removes the like whose zanId matches the
            // one in the response.
            int msgId = cancelResponse.datas.msgId;
            for (ClasszoneMessage message : list) {
                if (message.msgId == msgId) {
                    for (ClasszoneMsgApproval approve : message.zans) {
                        if (approve.zanId == cancelResponse.datas.zanId) {
                            message.zans.remove(approve);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        } else {
            alertCommonText(cancelResponse.datas.resultMsg);
        }
    }

    /**
     * 添加一条评论信息;
     *
     * @param result
     */
    private void handleClasszoneMsgAddComment(HttpResultBase result) {
        YBT_ClasszoneMsgCommentAddNewResponse response = (YBT_ClasszoneMsgCommentAddNewResponse) result;
        if (1 == response.datas.resultCode) {
            // The add response supplies the new replyId, which is used to request the reply;
            // handleClasszoneMsgGetComment then appends it.
            doGetClasszoneMsgCommentByReplyId(response.datas.msgId, response.datas.data.replyId, response.datas.position);
        }
    }

    /**
     * 附加 评论(回复)信息;
     *
     * @param result
     */
    private void handleClasszoneMsgGetComment(HttpResultBase result) {
        YBT_ClasszoneMsgCommentaryGetNewResponse response = (YBT_ClasszoneMsgCommentaryGetNewResponse) result;
        if (1 == response.datas.resultCode) {
            int msgId = response.datas.msgId;
            // Appends the fetched reply to each message with the matching msgId, creating the
            // replies list if it is null.
            for (ClasszoneMessage message : list) {
                if (message.msgId == msgId) {
                    if (message.replies == null) {
                        message.replies = new ArrayList<>();
                    }
                    message.replies.add(response.datas.data);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 添加收藏
     *
     * @param result
     */
    private void handleClasszoneAddFavor(HttpResultBase result) {
        YBT_SendFavorResult sendFavorResult = (YBT_SendFavorResult) result;
        // Favor results report through messageresult instead of datas.
        if (1 == sendFavorResult.messageresult.resultCode) {
            alertSucccessText("收藏成功");
        } else {
            alertFailText(sendFavorResult.messageresult.resultMsg);
        }
    }

    private void handleStoryDetail(HttpResultBase result) {
        YBT_StoryInfoResult infoResult = (YBT_StoryInfoResult) result;
        if (1 == infoResult.datas.resultCode) {
            // The local list hides the feed field of the same name; the single story is both the
            // playlist and the starting item.
            List<AllStory> list = new ArrayList<>();
            list.add(infoResult.datas.data);
            StoryUtil.playStroy(YBTApplication.getInstance(), list, list.get(0));
        } else {
            alertCommonText(infoResult.datas.resultMsg);
        }
    }

    /**
     * 删除班级圈单条评论;
     *
     * @param httpResultBase
     */
    private void handleClasszoneMsgDeleteComment(HttpResultBase httpResultBase) {
        YBT_ClasszoneMsgCommentaryDelNewResponse response = (YBT_ClasszoneMsgCommentaryDelNewResponse) httpResultBase;
        if (1 == response.datas.resultCode) {
            int executeMsgId = response.datas.msgId;
            // For each message with the returned msgId, removes the first reply whose replyId
            // matches the response.
            for (ClasszoneMessage message : list) {
                if (message.msgId == executeMsgId) {

                    Iterator<ClasszoneMsgCommentary> iterator = message.replies.iterator();
                    while (iterator.hasNext()) {
                        ClasszoneMsgCommentary beanV = iterator.next();
                        if (beanV.replyId == response.datas.replyId) {
                            iterator.remove();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    ////////////////////////////////列表显示部分//////////////////////////////

    private void initNullEmptyView() {
        // Empty view whose tap runs onRefresh, like the one set up in initEmptyView.
        CzNullEmptyView czNullEmptyView = new CzNullEmptyView(mContext);
        czNullEmptyView.setOnEmptyClickListener(() -> {
            ClasszoneFragmentNew.this.onRefresh();
        });
        adapter.setEmptyView(czNullEmptyView);
    }

    /**
     * @param emptyResId
     * @param isRemove   是否需要清理原有的
     */
    private void initEmptyView(int emptyResId, boolean isRemove) {
        // With isRemove true, the children of the existing empty container are cleared before the
        // new empty view is set.
        if (isRemove) {
            removeEmptyView();
        }
        ItemEmptyView itemEmptyView = new ItemEmptyView(mContext);
        itemEmptyView.initData(emptyResId);
        itemEmptyView.setOnEmptyClickListener(() -> ClasszoneFragmentNew.this.onRefresh());
        adapter.setEmptyView(itemEmptyView);
    }

    private void removeEmptyView() {
        // The empty view is cast to FrameLayout, and its children are cleared only while the
        // adapter counts an empty view.
        FrameLayout emptyView = (FrameLayout) adapter.getEmptyView();
        if (emptyView != null && adapter.getEmptyViewCount() > 0) {
            emptyView.removeAllViews();
        }
    }

    /**
     * Returns the circle id saved by intiUnitData; handleClasszoneUnitList treats 0 as no saved
     * circle.
     */
    private int getClaszoneQid() {
        return ClasszoneDbUtil.getClasszone_qun_id("classzoneId");
    }

    private void showMediaDialog() {
        MediaSelectDialog selectDialog = new MediaSelectDialog();
        selectDialog.show(getChildFragmentManager(), "classzone");

        // Text opens the compose screen with no pictures; photo and video open pickers with
        // request codes RESULT_SELECT_LOCAL_PIC and RESULT_SELECT_RECORDER_VIDEO.
        selectDialog.setOnItemClickListener(v -> {
            switch (v.getId()) {

                case R.id.text_btn:
                    jumpClasszoneMsgNew(null);
                    selectDialog.dismiss();
                    break;

                case R.id.photo_btn:
                    onSelectPic();
                    selectDialog.dismiss();
                    break;

                case R.id.video_btn:
                    onSelectVideo();
                    selectDialog.dismiss();
                    break;
            }
        });
    }

    private void jumpClasszoneMsgNew(ArrayList<String> photo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ClasszoneMsgNewActivity.class);
        // pics is null for a text-only post; "from" 1 and the current qid go along, and the
        // compose screen is started with RESULT_MSG_ADD.
        intent.putExtra("pics", photo);
        intent.putExtra("from", 1);
        intent.putExtra("qid", getClaszoneQid());
        startActivityForResult(intent, RESULT_MSG_ADD);
    }

    protected void onSelectPic() {
        MediaLibUtil.multipleImage(this, MAX_IMAGE_COUNT, RESULT_SELECT_LOCAL_PIC);
    }

    protected void onSelectVideo() {
        VideoRecorderUtil.videoRecorer(getActivity(), RESULT_SELECT_RECORDER_VIDEO, 30);
    }

    /**
     * Holds the list header's views: the constructor binds the fields from the inflated header
     * layout, and rootView is the view the adapter shows as its header.
     */
    class HeaderViewHolder {
        @BindView(R.id.top_bg_iv)
        LoadImageView topBgIv;
        @BindView(R.id.today_tv)
        TextView todayTv;
        @BindView(R.id.total_tv)
        TextView totalTv;
        @BindView(R.id.mark_num)
        TextView markNum;
        @BindView(R.id.related_layout)
        RelativeLayout relatedLayout;
        @BindView(R.id.image_url)
        CircleImageView imageUrl;
        @BindView(R.id.head_name)
        TextView headName;
        View rootView;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView, after the superclass has handled the
        // view teardown.
        unbinder.unbind();
    }
}
