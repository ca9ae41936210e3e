/*
 * Shows a manager's view of one organization's class-zone messages as a pull-to-refresh, paged
 * list, where the organization comes from the orgId intent extra. From that list the user can
 * delete messages, like or unlike them, comment, save favorites, forward content and open a detail
 * screen. Each action builds a request tagged with a REQUEST_* call id and sends it with
 * SendRequets. The inherited start, success, fail and stop callbacks route on that id to handler
 * methods, which change the shared list and then notify the adapter. Requests that change one
 * message carry its row position, and the response echoes it back so the handler can find that
 * row. One bottom comment box serves every row: view tags hold the target msgId, position and
 * replyId, and commentDraftMap keeps unsent text for each message.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.framework.util.Utils;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneDetailActivity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgApproval;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgCommentary;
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
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.seldevex.module.main.NormalWebActivity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.school.ClasszoneFilterPopupCallBack;
import cn.evrovik.teacher.ui.school.adapter.ManagerClasszoneAdapter;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerClasszoneListRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerClasszoneListResponse;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerCzMsgDelRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerCzMsgDelResponse;
import cn.evrovik.teacher.ui.user.network.YBT_MyClasszoneMsgDelResponse;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.view.dialog.ClasszoneShareDialog;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.pupopwindow.ClasszoneFilterPopup;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The adapter calls back into this activity for every row action through
 * ClasszoneFunctionListener. The activity also handles its own view clicks and the
 * swipe-to-refresh gesture.
 */
public class ManagerClasszoneActivity extends BaseActivity implements View.OnClickListener, ManagerClasszoneAdapter.ClasszoneFunctionListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for opening ClasszoneDetailActivity. onActivityResult only acts on results that
     * come back with this code.
     */
    public static final int RESULT_DETAIL = 0x15;
    /**
     * Call ids are passed into each request and read back in the start, success, fail and stop
     * callbacks to pick the handler. Each id must stay distinct, or two request kinds would share
     * one handler.
     */
    private final static int REQUEST_MSG_LIST = 0x01;
    private final static int REQUEST_MSG_LIST_LOADMORE = 0x02;
    private final static int REQUEST_MSG_DELETE = 0x03;
    private final static int REQUEST_MSG_ZAN = 0x04;
    private final static int REQUEST_MSG_CANCEL_ZAN = 0x05;
    private final static int REQUEST_MSG_ADD_COMMENT = 0x06;
    private final static int REQUEST_MSG_DELETE_COMMENT = 0x07;
    private final static int REQUEST_MSG_GET_COMMENT = 0x08;
    private final static int REQUEST_ADD_FAVOR = 0x09;
    private final static int REQUEST_DELETE_SELECT_MSG = 0x0a;
    /**
     * Set to the running instance in setDatas. Dialogs and started screens use it as their
     * Context. onDestroy clears it only while it still points at this instance.
     */
    public static Context context;
    /**
     * Whether another page may be requested. handleClasszoneMsgList recomputes it from the size of
     * each non-empty page and hands it to the adapter through LoadMore.
     */
    private boolean isLoadMore = true;
    /**
     * True while the pending list request should replace the list rather than append to it.
     * handleClasszoneMsgList sets it back to false after every list response, whether or not it
     * succeeded.
     */
    private boolean isRefresh = true;
    /**
     * Sent with every list request. Only seeClasszone changes it, so refresh and load more keep
     * the chosen filter.
     */
    private int userType = 1;// 查看方式（0仅看老师的说说、1查看全部、2仅看家长的说说）
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    ManagerClasszoneAdapter adapter;
    /**
     * listViewScollToBottom uses this manager to find visible children and to scroll, and setDatas
     * attaches it to the RecyclerView.
     */
    LinearLayoutManager llm;
    private LinearLayout titleSearchBar;
    private LinearLayout filterLy;
    private Button backBtn;
    private TextView btn_rignt;
    private TextView itemTextTv;
    /**
     * Read from the intent in initDatas and sent with every list request and the search screen.
     */
    String orgId;
    private TextView classzoneSearch;
    /**
     * The adapter is built with this list. Every handler changes it in place and then notifies the
     * adapter. The detail-screen paths treat list index i as row i + 1.
     */
    private List<ClasszoneMessage> list = new ArrayList<ClasszoneMessage>();//存放朋友圈集合
    // 底部评论框实体
    LinearLayout bottomLayout;
    EmoticonsEditText bottomEd;
    Button keyboardBtn;
    Button emoteBtn;
    Button sendBtn;
    EmoteInputView emoteView;
    RelativeLayout nullDataLayout;// 没有数据显示的界面提示
    ImageView nullIv;
    Button nullDataBtn;
    /**
     * Created on the thread that constructs the activity, which is the main thread. It is used
     * only to defer the scroll in linearManagerScrollToPosition.
     */
    Handler mHandler = new Handler();
    /**
     * Keys are msgIds turned into Strings. The text is written each time the comment box hides and
     * read back when the box opens for that message.
     */
    private Map<String, String> commentDraftMap = new HashMap<>();// 记录评论草稿

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_me_classzone);
    }

    @Override
    public void bindController() {
        // Looks up every view that the listener, data and network methods later use. Those methods
        // assume these fields are already set.
        titleSearchBar = (LinearLayout) findViewById(R.id.title_search_bar);
        backBtn = (Button) findViewById(R.id.back_betn);
        classzoneSearch = (TextView) findViewById(R.id.classzone_search);
        btn_rignt = (TextView) findViewById(R.id.right_tv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.me_classzone_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        mRecyclerView = (RecyclerView) findViewById(R.id.me_classzone_recycle); //获取RecyclerView
        // 初始化底部评论流
        bottomLayout = (LinearLayout) findViewById(R.id.main_classzone_bottom_layout);
        bottomEd = (EmoticonsEditText) findViewById(R.id.main_classzone_bottom_ed);
        keyboardBtn = (Button) findViewById(R.id.main_classzone_bottom_keyboard);
        emoteBtn = (Button) findViewById(R.id.main_classzone_bottom_emote);
        sendBtn = (Button) findViewById(R.id.main_classzone_bottom_send);
        emoteView = (EmoteInputView) findViewById(R.id.main_classzone_bottom_emoteview);
        // Hands the comment field to the emoticon panel that sits under the bottom bar.
        emoteView.setEditText(bottomEd);
        nullDataLayout = (RelativeLayout) findViewById(R.id.main_classzone_null_data_layout);
        nullIv = (ImageView) findViewById(R.id.main_classzone_null_data_iv);
        // Tapping the empty-state image reloads the list. Whether the tap does anything depends on
        // setClickable: onFailResult turns it on for the network-error image, and
        // handleClasszoneMsgList turns it off for the no-messages image.
        nullIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        nullDataBtn = (Button) findViewById(R.id.main_classzone_null_data_btn);
        filterLy = (LinearLayout) findViewById(R.id.filter_ly);
        itemTextTv = (TextView) findViewById(R.id.item_text_tv);

        // 显示顶部搜索栏和过滤按钮
        titleSearchBar.setVisibility(View.VISIBLE);
        filterLy.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        // Every one of these clicks lands in onClick, which chooses the action by view id.
        backBtn.setOnClickListener(this);
        classzoneSearch.setOnClickListener(this);
        btn_rignt.setOnClickListener(this);
        keyboardBtn.setOnClickListener(this);
        emoteBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        filterLy.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // orgId has to be read before the first onRefresh, because every list request sends it.
        // The first page then loads at once with the default filter of 1.
        orgId = getIntent().getStringExtra("orgId");
        adapter = new ManagerClasszoneAdapter(this, list, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void setDatas() {
        // Stores this instance as the static context. It also attaches llm, the layout manager
        // that listViewScollToBottom measures against.
        context = this;
        llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it is still this instance, so a newer instance that set it
        // first keeps its own reference.
        if (context == this) {
            context = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by the clicked view id. Ids that are not listed fall through to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.back_betn:
                finish();
                break;
            case R.id.classzone_search:
                jumpSearchActivity();
                break;
            case R.id.right_tv:
                jumpWebActivity();
                break;
            // The keyboard and emoticon buttons swap places, so only the button for the other
            // input mode is showing.
            case R.id.main_classzone_bottom_keyboard:
                // 显示键盘
                emoteBtn.setVisibility(View.VISIBLE);
                keyboardBtn.setVisibility(View.GONE);
                emoteView.setVisibility(View.GONE);
                showKeyBoard();
                break;
            case R.id.main_classzone_bottom_emote:
                // 显示文字输入和输入表情
                emoteBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.VISIBLE);
                emoteView.setVisibility(View.VISIBLE);
                // 隐藏键盘
                hideKeyBoard();
                break;
            case R.id.main_classzone_bottom_send:
                // 点击发送
                onSendFunation();
                break;
            case R.id.filter_ly:
                contentFilter();
                break;
            default:
                break;
        }
    }

    /**
     * 过滤
     */
    private void contentFilter() {
        // The popup is anchored on filterLy. Each choice maps to a userType value and a label: see
        // all gives 1, teachers only gives 0, parents only gives 2.
        new ClasszoneFilterPopup().show(context, filterLy, new ClasszoneFilterPopupCallBack() {
            @Override
            public void onSeeAll() {
                seeClasszone("查看全部", 1);
            }

            @Override
            public void onSeeTch() {
                seeClasszone("仅看老师", 0);
            }

            @Override
            public void onSeePar() {
                seeClasszone("仅看家长", 2);
            }
        });
    }

    /**
     * Changes the filter and reloads from the first page; isRefresh makes the response replace the
     * list instead of appending. Unlike onRefresh it leaves isLoadMore as it is, but any non-empty
     * page recomputes that flag.
     */
    private void seeClasszone(String itemText, int userType) {
        ManagerClasszoneActivity.this.userType = userType;
        isRefresh = true;
        doGetClasszoneRefresh(userType);
        itemTextTv.setText(itemText);
    }

    private void jumpSearchActivity() {
        // The search screen gets the same orgId, so it searches within the same organization.
        Intent intent = new Intent(this, ManagerClasszoneSearchActivity.class);
        intent.putExtra("orgId", orgId);
        startActivity(intent);
    }

    private void jumpWebActivity() {
        Intent intent = new Intent(this, NormalWebActivity.class);
        // The rules page URL takes the logged-in user's account id and token as query parameters,
        // read from UserMethod.getLoginUser() at click time.
        intent.putExtra("url", Constansss.WEB_SCHOOL_MANAGER_CLASSZONE_DESC + "?uid=" + UserMethod.getLoginUser().account_id + "&token=" + UserMethod.getLoginUser().token);
        intent.putExtra("title", "班级圈规则说明");
        startActivity(intent);
    }

    /**
     * 发送txt
     */
    private void onSendFunation() {
        // All three tags must already hold Integers from addCommentClasszoneMsg or
        // initBottomInput. Unboxing a tag that was never set would throw.
        int msgId = (int) bottomLayout.getTag();
        int position = (int) bottomEd.getTag();
        int replyId = (int) sendBtn.getTag();
        String content = bottomEd.getText().toString();// 这里不做过滤
        // Text made only of whitespace counts as empty: "  " trims to "" and is rejected. Text
        // that is not blank is sent as typed, without trimming.
        if (TextUtils.isEmpty(content.trim())) {
            alertCommonText("不能为空");
            return;
        }
        // 初始化输入框
        initBottomInput();
        // initBottomInput has just reset the tag to 0, so its hide step saved an empty draft under
        // "0". This removal clears the sent message's old draft; without it, reopening the box
        // would bring back text that was already sent.
        commentDraftMap.remove(String.valueOf(msgId));
        // 发起评论申请
        doClasszoneMsgAddComment(msgId, replyId, content, position);

    }

    private void initBottomInput() {
        // The tags are reset and the text cleared before hideCommentInput runs. That way the draft
        // it saves is an empty string under "0", not the message just sent.
        bottomLayout.setTag(0);// 说说的id
        bottomEd.setTag(0);// 某一条说说的position
        sendBtn.setTag(0);// 该条评论的id
        bottomEd.setText("");
        bottomEd.setHint("评论");
        // 隐藏评论框
        hideCommentInput();
    }

    /**
     * 隐藏评论框
     */
    private void hideCommentInput() {
        // 保存草稿
        commentDraftMap.put(String.valueOf(bottomLayout.getTag()), bottomEd.getText().toString());
        // The draft is saved under the current bottomLayout tag, turned into a String the same way
        // addCommentClasszoneMsg builds its lookup key. The box then returns to text mode:
        // emoticon button visible, keyboard button and panel hidden.
        bottomLayout.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        hideKeyBoard();
    }

    /**
     * 显示评论框
     */
    private void showCommentInput() {
        // Opens the box in text mode. Callers set the tags, text and hint beforehand.
        bottomLayout.setVisibility(View.VISIBLE);
        // 显示键盘
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);// 在调用之前----隐藏键盘的，所以这里要先隐藏掉表情，然后再显示，否者显示出来的就是表情
        showKeyBoard();
    }

    /**
     * 隐藏键盘
     *
     * @return 是否成功隐藏
     */
    private boolean hideKeyBoard() {
        // getCurrentFocus() returns null when no view has focus. The NullPointerException that
        // follows is caught, so the method returns false instead of crashing; the callers here
        // ignore the result.
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        } catch (NullPointerException e) {
            // 当前没有获取焦点的view
        }

        return false;
    }

    /**
     * 显示键盘
     */
    private void showKeyBoard() {
        // bottomEd takes focus before showSoftInput, which shows the keyboard for the view it is
        // given.
        bottomEd.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(bottomEd, 0);
    }

    // ----------------------------------------------上拉加载----------------------------------------------
    @Override
    public void onRefresh() {
        // 刷新界面回调
        isRefresh = true;
        // Always reloads from the start and turns paging back on. It runs from the swipe gesture,
        // the empty-state image, initDatas, and handleDeleteSelectClasszoneMsg when the list
        // becomes empty.
        isLoadMore = true;
        doGetClasszoneRefresh(userType);
    }

    @Override
    public void doLoadMore() {
        // adapter回调
        isRefresh = false;
        doGetClasszoneLoadMore(userType);
    }

    // -----------------------------------功能点------------------------------------------------
    @Override
    public void deleteClasszoneMsg(int msgId, int position) {
        // 删除班级圈
        showDelClasszoneMsgDialog(msgId, position);
    }

    @Override
    public void addZanClasszoneMsg(int msgId, int position) {
        // 点赞
        doClasszoneMsgZan(msgId, position);
    }

    @Override
    public void cancelZanClasszoneMsg(int msgId, int zanId, int position) {
        // 取消赞
        doClasszoneMsgCancelZan(msgId, zanId, position);
    }

    @Override
    public void addCommentClasszoneMsg(int msgId, int position, int replyId, String replyName) {
        // 添加评论
        bottomEd.setText(commentDraftMap.get(String.valueOf(msgId)));
        // The box is in reply mode only when there is both a positive replyId and a non-empty
        // name. For example, replyId 0 or an empty name gives a plain comment with the hint "评论".
        if (replyId > 0 && !TextUtils.isEmpty(replyName)) {
            // 表示回复
            bottomEd.setHint("回复" + replyName);
        } else {
            bottomEd.setHint("评论");
        }
        bottomLayout.setTag(msgId);// 说说的id
        bottomEd.setTag(position);// 某一条说说的position
        sendBtn.setTag(replyId);// 该条评论的id
        keyboardBtn.setTag(replyName);
        // 显示评论框
        showCommentInput();
        // 判断定位
        listViewScollToBottom(position);
    }

    @Override
    public void deleteCommentClasszoneMsg(int msgId, int replyId, int position) {
        // 删除某一条回复
        doClasszoneMsgDeleteComment(msgId, replyId, position);
    }

    @Override
    public void hideComment() {
        // 隐藏评论
        hideCommentInput();
    }

    @Override
    public void onClickImageListener(ClasszoneMessage message, int position) {
        // Only the ninth thumbnail (index 8) of a message with more than nine files opens the
        // detail screen. For example, 12 files and index 8 opens details, while exactly 9 files
        // and index 8 opens the image preview.
        if (message.msg.files.size() > 9 && position == 8) {
            YBT_UnitListResponse.UnitList_Unit unit = initUnitData(message);
            Intent intent = new Intent(context, ClasszoneDetailActivity.class);
            // The position extra is the list index plus one. For example, index 4 is sent as "5",
            // the numbering onActivityResult turns back into an index.
            intent.putExtra("position", String.valueOf(list.indexOf(message) + 1));
            intent.putExtra("classzoneBean", message);
            intent.putExtra("isDelete", 2);
            intent.putExtra("unitBean", unit);
            intent.putExtra("isManager", true);//管理班级圈的班级圈操作
            startActivityForResult(intent, RESULT_DETAIL);
        } else {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList) message.msg.files);
            intent.putExtra(ImagePreviewActivity.POSITION, position);
            intent.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(message.msg.creatorId));
            startActivity(intent);
        }
    }

    @Override
    public void onLongTextListener(final ClasszoneMessage msg) {
        // Only messages whose state is 1 get the long-press menu; any other state returns without
        // showing anything.
        if (1 != msg.state) {
            return;
        }
        // The click handler matches menu choices by their label text. Each string here must equal
        // the string tested below, or that choice does nothing.
        final String[] items = {"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        window.setWindowManager(wm, null, null);// 用于在Activity的popdialog中显示
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String content = (String) ((ListView) parent).getItemAtPosition(position);
                // The text message is forwarded as a TEXT chat bean through the "dataj" extra.
                // Both the chat forward screen and the notice screen receive the same bean.
                if ("转发到聊天".equals(content)) {

                    ChatMessageBean shareContent = new ChatMessageBean();
                    shareContent.setContent(msg.msg.content);
                    shareContent.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(context, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", shareContent);
                    context.startActivity(intent);
                } else if ("转发到公告".equals(content)) {
                    ChatMessageBean shareContent = new ChatMessageBean();
                    shareContent.setContent(msg.msg.content);
                    shareContent.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(context, SendNoticeActivity.class);
                    intent.putExtra("dataj", shareContent);
                    context.startActivity(intent);
                } else if ("收藏".equals(content)) {
                    // Sends the message text and its creator id as a favorite.
                    // handleClasszoneAddFavor only shows a toast; nothing in the list changes.
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "1", "", msg.msg.content, msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }
                // The dialog closes after any choice, including choices that send nothing.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLongShareListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        final String[] items = {"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        window.setWindowManager(wm, null, null);// 用于在Activity的popdialog中显示
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String content = (String) ((ListView) parent).getItemAtPosition(position);
                if ("转发到聊天".equals(content)) {
                    ChatMessageBean shareContent = new ChatMessageBean();
                    // Only the first shared item is forwarded, so shares must hold at least one
                    // entry. The item is turned into JSON with Gson and carried in
                    // transmitContent.
                    ClasszoneMessageXmlHandler.ItemStruct shareBean = msg.msg.shares.get(0);
                    shareContent.messageId = null;
                    shareContent.setSERVER_ID(null);
                    shareContent.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    shareContent.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    shareContent.transmitContent = new Gson().toJson(shareBean);
                    Intent intent = new Intent();
                    intent.setClass(context, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", shareContent);
                    context.startActivity(intent);

                } else if ("转发到公告".equals(content)) {
                    ChatMessageBean shareContent = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct shareBean = msg.msg.shares.get(0);
                    shareContent.messageId = null;
                    shareContent.setSERVER_ID(null);
                    shareContent.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    shareContent.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    shareContent.transmitContent = new Gson().toJson(shareBean);
                    Intent intent = new Intent();
                    intent.setClass(context, SendNoticeActivity.class);
                    intent.putExtra("dataj", shareContent);
                    context.startActivity(intent);
                } else if ("收藏".equals(content)) {
                    ChatMessageBean shareBean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct item = msg.msg.shares.get(0);
                    // A shared item is saved as a favorite by its ArticleId, not by the message
                    // text.
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "6", item.ArticleId, "", msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }

                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLongImageListener(final ClasszoneMessage msg, final int position) {
        if (1 != msg.state) {
            return;
        }
        final String[] items = {"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        window.setWindowManager(wm, null, null);// 用于在Activity的popdialog中显示
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                String content = (String) ((ListView) parent).getItemAtPosition(index);
                if ("转发到聊天".equals(content)) {

                    ChatMessageBean shareContent = new ChatMessageBean();
                    shareContent.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    // The chat content is "/ajax" followed by the part of FileUrl after the first
                    // "/ajax". For example, "a/ajax/f?fid=7" becomes "/ajax/f?fid=7". A URL
                    // without "/ajax" forwards nothing.
                    if (msg.msg.files.get(position).FileUrl != null && msg.msg.files.get(position).FileUrl.contains("/ajax")) {

                        shareContent.setContent("/ajax" + msg.msg.files.get(position).FileUrl.split("/ajax")[1]);
                        shareContent.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        Intent intent = new Intent();
                        intent.setClass(context, TransmitOrginalChatListActivity.class);
                        intent.putExtra("dataj", shareContent);
                        context.startActivity(intent);
                    }

                } else if ("转发到公告".equals(content)) {
                    ChatMessageBean shareContent = new ChatMessageBean();
                    shareContent.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    if (msg.msg.files.get(position).FileUrl != null && msg.msg.files.get(position).FileUrl.contains("/ajax")) {
                        shareContent.setContent("/ajax" + msg.msg.files.get(position).FileUrl.split("/ajax")[1]);
                        shareContent.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        Intent intent = new Intent();
                        intent.setClass(context, SendNoticeActivity.class);
                        intent.putExtra("dataj", shareContent);
                        context.startActivity(intent);
                    }
                } else if ("收藏".equals(content)) {
                    String url = msg.msg.files.get(position).FileUrl;
                    if (!TextUtils.isEmpty(url) && url.contains("/ajax")) {
                        // The file id is everything after the last "=". For example,
                        // ".../ajax/f?fid=7" gives "7". A URL with no "=" would give back the
                        // whole URL.
                        String fileid = url.substring(url.lastIndexOf("=") + 1, url.length());
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "3", fileid, "", msg.msg.creatorId + "", null, "1", "", null);
                        SendRequets(request, "post", false);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLongVideoListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        // Videos only offer the favorite choice; there is no forward option.
        final String[] items = {"收藏"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        window.setWindowManager(wm, null, null);// 用于在Activity的popdialog中显示
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                String content = (String) ((ListView) parent).getItemAtPosition(index);
                if ("收藏".equals(content)) {
                    // Like images, the video favorite needs a FileUrl containing "/ajax", and the
                    // text after its last "=" is used as the id.
                    String url = msg.msg.msgVideo.FileUrl;
                    if (!TextUtils.isEmpty(url) && url.contains("/ajax")) {
                        String fileid = url.substring(url.lastIndexOf("=") + 1, url.length());
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "4", fileid, "", msg.msg.creatorId + "", null, "1", "", null);
                        SendRequets(request, "post", false);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRootviewClickListener(ClasszoneMessage message, int position) {
        // Opens the message's detail screen with the position exactly as the adapter passed it.
        // onActivityResult reads that value as a 1-based row number.
        YBT_UnitListResponse.UnitList_Unit unit = initUnitData(message);
        Intent intent = new Intent(context, ClasszoneDetailActivity.class);
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("classzoneBean", message);
        intent.putExtra("isDelete", 2);
        intent.putExtra("unitBean", unit);
        intent.putExtra("isManager", true);//管理班级圈的班级圈操作
        startActivityForResult(intent, RESULT_DETAIL);
    }

    private YBT_UnitListResponse.UnitList_Unit initUnitData(ClasszoneMessage message) {
        // The qid is fixed at -1, and the five permission values are copied from the message. The
        // detail screen receives this unit as the unitBean extra.
        YBT_UnitListResponse.UnitList_Unit unit = new YBT_UnitListResponse.UnitList_Unit();
        unit.qid = -1;
        unit.replyPower = message.getReplyPower();
        unit.msgPower = message.getMsgPower();
        unit.albumPower = message.getAlbumPower();
        unit.commentFlag = message.getCommentFlag();
        unit.settingPower = message.getSettingPower();
        return unit;
    }

    /**
     * 定位RecycleView
     *
     * @param position
     */
    private void listViewScollToBottom(int position) {
        // Measures the row after position among the attached children and hands its height to
        // offsetPX, which scrolls so the row sits above the comment box.
        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();
        int top = 0;
        int bottom = 0;

        int scollItem = position + 1;
        // Child indexes start at the first visible row. For example, position 3 with first visible
        // row 2 gives scollItem 4 and child index 2.
        View vChild = llm.getChildAt(scollItem - firstItem);
        // A row that is not attached gives null, so its height counts as 0.
        if (vChild == null) {
            top = 0;
        } else {
            top = vChild.getTop();
        }
        if (vChild == null) {
            bottom = 0;
        } else {
            bottom = vChild.getBottom();
        }

        Log.e("1111===", "top = " + top + " : bottom=" + bottom);
        // The row height (bottom minus top) goes in as offsetPX's top argument, not the row's top
        // coordinate.
        offsetPX(position, bottom - top);
    }

    private void offsetPX(int scollItem, int top) {

        WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The display size is read from the window manager. Only the height is used below.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // 测量获取
        int title_height = (int) Utils.dpToPx(getApplicationContext(), 48);
        int status_height = Utils.getStatusBarHeight(getApplicationContext());

        int layout_offset = (int) Utils.dpToPx(getApplicationContext(), 70);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the hidden bottom bar report its natural size even when it has not
        // been laid out yet.
        bottomLayout.measure(w, h);
        int layout_height = bottomLayout.getMeasuredHeight();
        int layout_width = bottomLayout.getMeasuredWidth();

        // Worked example: screen height 1920, 48dp title at 144px, bottom bar 150, row height 400
        // and 70dp offset at 210 give sum_height 1776. The offset passed below is then 1776 - 400
        // - 150 - 210 = 1016.
        int sum_height = height - title_height;

        int linearManagerTop = sum_height - status_height - layout_height - top - layout_offset;
        Log.e("---", "屏幕高:" + height + ": title高= " + title_height + " : 状态栏: "
                + status_height + " : layout = " + layout_height + " : offset = "
                + linearManagerTop);
        // 重定位RecyclerView
        linearManagerScrollToPosition(scollItem + 1, sum_height - top - layout_height - layout_offset);
    }

    private void linearManagerScrollToPosition(int position, int off) {
        Log.e("off", off + "");
        // Posting delays the scroll until a later turn of the main loop, after the comment box and
        // keyboard changes queued now. Because the handler runs on the main thread, runOnUiThread
        // then runs the scroll straight away.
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

    // ****************************************************网络操作************************************************************************

    /**
     * 获取刷新班级圈
     */
    private void doGetClasszoneRefresh(int userType) {
        // A refresh always sends -1 as the reference id. Load more instead sends the last loaded
        // message's id.
        YBT_ManagerClasszoneListRequest request = new YBT_ManagerClasszoneListRequest(REQUEST_MSG_LIST, userType, null);

        int msgId = -1;
        request.setRefMsgId(msgId);
        request.setOrgId(orgId);
        SendRequets(request, "post", false);
    }

    /**
     * 获取加载更多班级圈
     */
    private void doGetClasszoneLoadMore(int userType) {
        YBT_ManagerClasszoneListRequest request = new YBT_ManagerClasszoneListRequest(REQUEST_MSG_LIST_LOADMORE, userType, null);
        int msgId = -1;
        // Load more goes on from the last message in the list. An empty list falls back to -1, so
        // that request is the same as a refresh except for its call id.
        if (list != null && list.size() > 0) {
            msgId = list.get(list.size() - 1).msg.msgId;
        }
        request.setRefMsgId(msgId);
        request.setOrgId(orgId);
        SendRequets(request, "post", false);
    }

    /**
     * 删除班级圈msg
     *
     * @param msgId
     * @param position
     */
    private void showDelClasszoneMsgDialog(final int msgId, final int position) {
        final NewNormalDialog dialog = new NewNormalDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        window.setWindowManager(wm, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Confirm sends the delete and then closes the dialog. Cancel, or tapping
                    // outside, only closes it.
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        doDeleteClasszoneMsg(msgId, position);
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
     * 申请接口删除班级圈msg
     *
     * @param msgId
     * @param position
     */
    private void doDeleteClasszoneMsg(int msgId, int position) {
        // The row position goes with the request so handleClasszoneDeleteMsg can remove that row
        // when the response arrives.
        YBT_ManagerCzMsgDelRequest request = new YBT_ManagerCzMsgDelRequest(REQUEST_MSG_DELETE, msgId, position);
        SendRequets(request, "post", false);
    }

    /**
     * 赞
     *
     * @param msgId
     * @param position
     */
    private void doClasszoneMsgZan(int msgId, int position) {
        YBT_ClasszoneMsgApproveNewRequest request = new YBT_ClasszoneMsgApproveNewRequest(REQUEST_MSG_ZAN, msgId, position);
        SendRequets(request, "post", false);
    }

    /**
     * 取消赞
     *
     * @param msgId
     * @param zanId
     * @param position
     */
    private void doClasszoneMsgCancelZan(int msgId, int zanId, int position) {
        YBT_ClasszoneMsgApproveCancelNewRequest request = new YBT_ClasszoneMsgApproveCancelNewRequest(REQUEST_MSG_CANCEL_ZAN, msgId, zanId, position);
        SendRequets(request, "post", false);
    }

    /**
     * 添加评论
     *
     * @param msgId
     * @param replyId
     * @param content
     * @param position
     */
    private void doClasszoneMsgAddComment(int msgId, int replyId, String content, int position) {
        YBT_ClasszoneMsgCommentAddNewRequest request = new YBT_ClasszoneMsgCommentAddNewRequest(REQUEST_MSG_ADD_COMMENT, msgId, replyId, content, position);
        SendRequets(request, "post", false);
    }

    /**
     * 删除评论
     *
     * @param msgId
     * @param replyId
     * @param position
     */
    private void doClasszoneMsgDeleteComment(int msgId, int replyId, int position) {
        YBT_ClasszoneMsgCommentaryDelNewRequest request = new YBT_ClasszoneMsgCommentaryDelNewRequest(REQUEST_MSG_DELETE_COMMENT, msgId, replyId, position);
        SendRequets(request, "post", false);
    }

    /**
     * 根据回复id获取该条回复
     *
     * @param msgId
     * @param replyId
     */
    private void doGetClasszoneMsgCommentByReplyId(int msgId, int replyId, int position) {
        // Loads the single reply just created. Its position comes back to
        // handleClasszoneMsgGetComment so the reply lands on the right row.
        YBT_ClasszoneMsgCommentaryGetNewRequest request = new YBT_ClasszoneMsgCommentaryGetNewRequest(REQUEST_MSG_GET_COMMENT, msgId, replyId, position);
        SendRequets(request, "post", false);
    }

    @Override
    public void onStartResult(int callId, Object object) {
        super.onStartResult(callId, object);
        // With no network the call returns after the alert, so no loading dialog appears.
        if (!NetworkProber.isNetworkAvailable(getApplicationContext())) {
            alertCommonText("无法连接到网络，请检查网络连接后重试");
            return;
        }
        // Every request id shown here gets the same loading dialog. onStopResult dismisses it.
        switch (callId) {
            case REQUEST_MSG_LIST:
            case REQUEST_MSG_LIST_LOADMORE:
            case REQUEST_MSG_DELETE:
            case REQUEST_MSG_ZAN:
            case REQUEST_MSG_CANCEL_ZAN:
            case REQUEST_MSG_ADD_COMMENT:
            case REQUEST_MSG_DELETE_COMMENT:
            case REQUEST_MSG_GET_COMMENT:
            case REQUEST_ADD_FAVOR:
            case REQUEST_DELETE_SELECT_MSG:
                showLoadDialog("请稍等");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase resultbase) {
        super.onSuccessResult(resultbase);
        // Both list call ids share one handler, which looks at isRefresh to decide between
        // replacing and appending.
        switch (resultbase.getCallid()) {
            case REQUEST_MSG_LIST:
                handleClasszoneMsgList(resultbase);
                break;
            case REQUEST_MSG_LIST_LOADMORE:
                handleClasszoneMsgList(resultbase);
                break;
            case REQUEST_MSG_DELETE:
                handleClasszoneDeleteMsg(resultbase);
                break;
            case REQUEST_MSG_ZAN:
                handleClasszoneMsgZan(resultbase);
                break;
            case REQUEST_MSG_CANCEL_ZAN:
                handleClasszoneMsgZanCancel(resultbase);
                break;
            case REQUEST_MSG_ADD_COMMENT:
                handleClasszoneMsgAddComment(resultbase);
                break;
            case REQUEST_MSG_DELETE_COMMENT:
                handleClasszoneMsgDeleteComment(resultbase);
                break;
            case REQUEST_MSG_GET_COMMENT:
                handleClasszoneMsgGetComment(resultbase);
                break;
            case REQUEST_ADD_FAVOR:
                handleClasszoneAddFavor(resultbase);
                break;
            case REQUEST_DELETE_SELECT_MSG:
                handleDeleteSelectClasszoneMsg(resultbase);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultbase) {
        super.onFailResult(resultbase);
        // Only failed list requests change the screen, switching the empty state to the
        // network-error image. Other failures leave the screen unchanged.
        int requestId = resultbase.getCallid();
        switch (requestId) {
            case REQUEST_MSG_LIST:
            case REQUEST_MSG_LIST_LOADMORE:
                // 没有数据时显示网络错误提示, 点击可刷新
                if (list == null || list.size() <= 0) {
                    nullIv.setImageResource(R.mipmap.ic_network_error_image);
                    nullIv.setClickable(true);
                }
                break;
        }
    }

    @Override
    public void onStopResult(int requestId, Object object) {
        super.onStopResult(requestId, object);
        // For every request, finishing dismisses the loading dialog and stops the refresh spinner.
        DismissLoadDialog();
        refreshLayout.setRefreshing(false);
        switch (requestId) {
            case REQUEST_MSG_LIST:
            case REQUEST_MSG_LIST_LOADMORE:
                // After a list request the RecyclerView shows when the list has rows, and the
                // empty-state layout shows when it has none.
                if (list != null && list.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    nullDataLayout.setVisibility(View.GONE);
                } else {
                    nullDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 处理班级圈msg列表
     *
     * @param resultbase
     */
    private void handleClasszoneMsgList(HttpResultBase resultbase) {
        YBT_ManagerClasszoneListResponse response = (YBT_ManagerClasszoneListResponse) resultbase;
        // Parsed messages gather in tempList first, so a refresh can clear the list before the new
        // page is added.
        List<ClasszoneMessage> tempList = new ArrayList<>();
        if (1 == response.datas.resultCode) {
            // 数据对list进行处理
            if (response.datas.data != null && response.datas.data.size() > 0) {
                for (ClasszoneMessage msg : response.datas.data) {
                    XmlUtil.parseClasszoneMessage(msg);
                    tempList.add(msg);
                }

                // 判断是否可执行加载更多
                if (tempList.size() < 10) {
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                }
                // 判断刷新还是加载更多
                if (isRefresh) {
                    // 刷新
                    list.clear();
                }
                list.addAll(tempList);
                // The adapter is normally built in initDatas. This branch only builds it if it is
                // still null.
                if (adapter == null) {
                    adapter = new ManagerClasszoneAdapter(this, list, this);
                    adapter.LoadMore(isLoadMore);
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.LoadMore(isLoadMore);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // 没有数据, 显示暂无班级圈的提示
                nullIv.setImageResource(R.drawable.ic_classzone_not_msg_data);
                nullIv.setClickable(false);
                if (isRefresh) {
                    list.clear();
                }
                if (adapter != null) {
                    adapter.LoadMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
        // Cleared for every outcome, including a result code other than 1, so the next list
        // response appends unless onRefresh or seeClasszone sets it again.
        isRefresh = false;
    }

    /**
     * 删除班级圈返回
     *
     * @param resultbase
     */
    private void handleClasszoneDeleteMsg(HttpResultBase resultbase) {
        YBT_ManagerCzMsgDelResponse response = (YBT_ManagerCzMsgDelResponse) resultbase;
        if (1 == response.datas.resultCode) {
            // 获取上来的position, 根据下标移出internal的list
            int position = response.datas.position;
            // Both ends of the range are checked. For example, with 5 rows only positions 0 to 4
            // are removed, and with an empty list nothing is.
            if (position > -1 && position <= (list.size() - 1)) {
                // The cached copy in the local database is deleted along with the row.
                ClasszoneDbUtil.deleteClasszoneMessageByMsgid(list.get(position).msgId);
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 点赞返回
     *
     * @param resultbase
     */
    private void handleClasszoneMsgZan(HttpResultBase resultbase) {
        YBT_ClasszoneMsgApproveNewResponse response = (YBT_ClasszoneMsgApproveNewResponse) resultbase;
        if (1 == response.datas.resultCode) {
            // 获取上来的position
            int position = response.datas.position;
            // Only the lower bound is checked, so position must still fall inside the list when
            // the response arrives.
            if (position > -1) {
                // 根据position添加赞
                ClasszoneMessage msg = list.get(position);
                ClasszoneMsgApproval approval = new ClasszoneMsgApproval();
                approval.zanId = response.datas.data.zanId;
                approval.msgId = msg.msg.msgId;
                approval.qId = msg.msg.qId;
                // The new approval's creator id and name come from SharePrefUtil keys, not from
                // the response.
                approval.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                approval.personName = SharePrefUtil.getShareStringData("classzone_personName");
                if (msg.zans == null) {
                    msg.zans = new ArrayList<>();
                }
                msg.zans.remove(approval);// 防止重复
                // Adding after the remove leaves one approval equal to this one, placed at the
                // end. The remove depends on ClasszoneMsgApproval's equals.
                msg.zans.add(approval);
                adapter.notifyDataSetChanged();
            }
        } else {
            alertCommonText(response.datas.resultMsg);
        }
    }

    /**
     * 取消点赞返回
     *
     * @param resultbase
     */
    private void handleClasszoneMsgZanCancel(HttpResultBase resultbase) {
        YBT_ClasszoneMsgApproveCancelNewResponse response = (YBT_ClasszoneMsgApproveCancelNewResponse) resultbase;
        if (1 == response.datas.resultCode) {
            // 获取上来的position
            int position = response.datas.position;
            if (position > -1) {
                // 根据position移除对应的赞
                ClasszoneMessage msg = list.get(position);
                // The loop breaks right after removing. Continuing a for-each over a list just
                // changed would throw ConcurrentModificationException.
                for (ClasszoneMsgApproval approval : msg.zans) {
                    if (approval.zanId == response.datas.zanId) {
                        msg.zans.remove(approval);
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
     * 发布评论返回
     *
     * @param resultbase
     */
    private void handleClasszoneMsgAddComment(HttpResultBase resultbase) {
        YBT_ClasszoneMsgCommentAddNewResponse response = (YBT_ClasszoneMsgCommentAddNewResponse) resultbase;
        if (1 == response.datas.resultCode) {
            // 根据返回的回复id获取该条评论
            int position = response.datas.position;
            // The new comment is fetched again by its replyId. The position goes along so the
            // fetch response can attach it to the right row. A failed add shows an alert.
            doGetClasszoneMsgCommentByReplyId(response.datas.msgId, response.datas.data.replyId, position);

        } else {
            // This fixed text is shown instead of the server's resultMsg.
            alertCommonText("评论失败");
        }
    }

    /**
     * 获取某一条评论Message的回复集合返回
     *
     * @param resultbase
     */
    private void handleClasszoneMsgGetComment(HttpResultBase resultbase) {
        YBT_ClasszoneMsgCommentaryGetNewResponse response = (YBT_ClasszoneMsgCommentaryGetNewResponse) resultbase;
        if (1 == response.datas.resultCode) {
            // 根据position找到该条动态
            int position = response.datas.position;
            if (position > -1) {
                ClasszoneMessage msg = list.get(position);
                // A message loaded without replies gets a list here, so the new reply can be
                // added.
                if (msg.replies == null) {
                    msg.replies = new ArrayList<>();
                }
                // The fetched reply goes at the end of the message's replies.
                msg.replies.add(response.datas.data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除评论回复
     *
     * @param resultbase
     */
    private void handleClasszoneMsgDeleteComment(HttpResultBase resultbase) {
        YBT_ClasszoneMsgCommentaryDelNewResponse response = (YBT_ClasszoneMsgCommentaryDelNewResponse) resultbase;
        if (1 == response.datas.resultCode) {
            // 获取上来的position
            int position = response.datas.position;
            if (position > -1) {
                // 根据position移除对应的评论
                ClasszoneMessage msg = list.get(position);
                if (msg != null) {
                    // As with approvals, the loop stops after the first match, because removing
                    // inside a for-each and continuing would throw.
                    for (ClasszoneMsgCommentary commentary : msg.replies) {
                        if (commentary.replyId == response.datas.replyId) {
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
     * 收藏
     *
     * @param resultbase
     */
    private void handleClasszoneAddFavor(HttpResultBase resultbase) {
        YBT_SendFavorResult response = (YBT_SendFavorResult) resultbase;
        // Favorite results come in messageresult, not datas like the other responses.
        if (1 == response.messageresult.resultCode) {
            alertSucccessText("收藏成功");
        } else {
            alertFailText(response.messageresult.resultMsg);
        }
    }


    /**
     * 复选删除班级圈
     *
     * @param resultbase
     */
    private void handleDeleteSelectClasszoneMsg(HttpResultBase resultbase) {
        YBT_MyClasszoneMsgDelResponse response = (YBT_MyClasszoneMsgDelResponse) resultbase;

        if (response.datas.getResultCode() == 1) {
            // Iterator.remove is used so that rows can be dropped while looping. Every message
            // whose isEdit() is true is removed.
            Iterator<ClasszoneMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                ClasszoneMessage message = iterator.next();
                if (message.isEdit()) {
                    iterator.remove();
                }
            }

            adapter.notifyDataSetChanged();
            // If nothing is left, a fresh first page is loaded instead of showing the empty state.
            if (list == null || list.size() <= 0) {
                //请求下数据
                onRefresh();
            }
        } else {
            alertFailText(response.datas.getResultMsg());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for RESULT_DETAIL are handled. Any other request code is ignored.
        switch (requestCode) {
            case RESULT_DETAIL:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The detail screen returns the position it was given, as a String. A missing
                // value leaves -1, which the range check rejects, as it does
                // the header row 0.
                String value = data.getStringExtra("position");
                int position = -1;
                if (!TextUtils.isEmpty(value))
                    position = Integer.parseInt(value);
                // With 5 rows, values 1 to 5 are accepted and map to indexes 0 to 4. A value of 6
                // is rejected.
                if (position < 1 || position > list.size()) {
                    return;
                }
                // A true isDelete means the message was deleted on the detail screen. Otherwise
                // the edited message is copied back into the list.
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                if (isDelete) {//删除了该条说说
                    list.remove(position - 1);
                    adapter.notifyDataSetChanged();
                } else {
                    ClasszoneMessage classzoneBean = (ClasszoneMessage) data.getSerializableExtra("classzoneBean");
                    if (classzoneBean != null) {
                        // The row is replaced at index position - 1. The adapter is told about row
                        // position, which is the numbering it uses for that index.
                        list.set(position - 1, classzoneBean);
                        adapter.notifyItemChanged(position);
                    }
                }
                break;
        }

    }
}
