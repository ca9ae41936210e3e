/*
 * Shows the class-zone posts returned by YBT_MyClasszoneListRequest in a RecyclerView, with
 * pull-to-refresh, paging, an edit mode for deleting many posts at once, likes, comments and
 * long-press dialogs for favoring and forwarding. Each server call is built as a request tagged
 * with one of the REQUEST_* call ids and sent through SendRequets. The base class then reports
 * back through onStartResult, onSuccessResult or onFailResult, and onStopResult with that id, and
 * onSuccessResult routes to a handle* method that changes the shared list and notifies the
 * adapter. The adapter reports taps back through the ClasszoneFunctionListener callbacks. It also
 * posts HANDLER_SELECT_ALL_STATE to the handler so the select-all checkbox follows the selection.
 * One comment bar serves every post: tags on its views carry the target post id, list position and
 * reply id from addCommentClasszoneMsg to onSendFunation, and unsent text is kept per post in
 * commentDraftMap.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgDelNewRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneMsgDelNewResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.ui.user.adapter.MyClasszoneAdapter;
import cn.evrovik.teacher.ui.user.network.YBT_MyClasszoneListRequest;
import cn.evrovik.teacher.ui.user.network.YBT_MyClasszoneListResponse;
import cn.evrovik.teacher.ui.user.network.YBT_MyClasszoneMsgDelRequest;
import cn.evrovik.teacher.ui.user.network.YBT_MyClasszoneMsgDelResponse;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorResult;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.view.dialog.ClasszoneShareDialog;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.widget.dialog.NewNormalDialog;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's function-listener interface and the refresh listener itself, so the
 * adapter and the SwipeRefreshLayout both call straight back into this activity.
 */
public class MyClasszoneActivity extends BaseActivity
        implements View.OnClickListener, MyClasszoneAdapter.ClasszoneFunctionListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Call ids come back as response.getCallid() and as callId in the start and stop callbacks,
     * where switches on them choose the handler, so every id here must stay distinct.
     */
    private static final int REQUEST_MSG_LIST = 1; // 初始化班空间列表
    private static final int REQUEST_MSG_LIST_LOADMORE = 2;
    private static final int REQUEST_MSG_DELETE = 3;
    private static final int REQUEST_MSG_ZAN = 4;
    private static final int REQUEST_MSG_CANCEL_ZAN = 5;
    private static final int REQUEST_MSG_ADD_COMMENT = 6;
    private static final int REQUEST_MSG_DELETE_COMMENT = 7;
    private static final int REQUEST_MSG_GET_COMMENT = 8;

    private final static int REQUEST_ADD_FAVOR = 9;// 收藏内容
    private final static int REQUEST_DELETE_SELECT_MSG = 10;// 删除选中动态
    /**
     * Request code for ClasszoneDetailActivity; onActivityResult only acts on results carrying
     * this code.
     */
    public static final int RESULT_DETAIL = 21;

    /**
     * Becomes false when a page holds fewer than 10 posts, and is passed to adapter.LoadMore so
     * the adapter knows whether more pages may exist.
     */
    private boolean isLoadMore = true;
    /**
     * True means the next list response replaces the list instead of being appended.
     * handleClasszoneMsgList sets it back to false after every list response, even one with an
     * error code.
     */
    private boolean isRefresh = true;

    private RelativeLayout titleBar;
    private RelativeLayout back_area;
    private TextView title;
    private TextView btn_rignt;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    MyClasszoneAdapter adapter;
    /**
     * The same instance is handed to the adapter and is never reassigned, so every add, remove or
     * set here is what the adapter draws once it is notified.
     */
    private List<ClasszoneMessage> list = new ArrayList<>();
    LinearLayoutManager llm;

    // 编辑功能
    private RelativeLayout editLayout;
    /**
     * Checked when every post is selected; the handler keeps it in step with the adapter's
     * selection count.
     */
    private CheckBox editSelect;
    private TextView editDelete;

    // input controllers
    LinearLayout bottomLayout;
    /**
     * The tag holds the list position of the post being commented on.
     */
    EmoticonsEditText bottomEd;
    /**
     * The tag holds the receiver name of the reply being written.
     */
    Button keyboardBtn;
    Button emoteBtn;
    /**
     * The tag holds the reply id; addCommentClasszoneMsg sets it, and initBottomInput resets it to
     * 0.
     */
    Button sendBtn;
    EmoteInputView emoteView;

    /**
     * Shown by onStopResult in place of the list whenever a list request ends with no posts.
     */
    RelativeLayout nullDataLayout;
    /**
     * Shows either a network-error image, which is clickable and refreshes on tap, or a no-data
     * image, which is not clickable.
     */
    ImageView nullIv;
    Button nullDataBtn;

    // handler msgCode
    private static final int HANDLER_SELECT_ALL_STATE = 0;

    /**
     * Set in setDatas. Dialogs and detail intents use it. It is cleared when that activity is
     * destroyed.
     */
    public static Context context;

    /**
     * Compares the adapter's selected count with the list size. With 5 posts, 5 selected checks
     * the box and shows "取消全选"; 4 selected unchecks it and shows "全选".
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_SELECT_ALL_STATE: // 编辑中全选状态变化
                    if (adapter.getSelectNum() >= list.size()) {
                        editSelect.setChecked(true);
                        editSelect.setText("取消全选");
                    } else {
                        editSelect.setChecked(false);
                        editSelect.setText("全选");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Keyed by String.valueOf of a post's msgId; the value is the text left in the input when the
     * bar was hidden, restored when the same post is commented on again.
     */
    private Map<String, String> commentDraftMap = new HashMap<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_me_classzone);
    }

    @Override
    public void bindController() {
        titleBar = findViewById(R.id.title_bar);
        back_area = findViewById(R.id.back_area);
        title = findViewById(R.id.tv_title);
        btn_rignt = findViewById(R.id.btn_right);
        refreshLayout = findViewById(R.id.me_classzone_refresh);
        // A pull-down gesture calls onRefresh, which reloads the first page.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0,
                R.color.rl_5babe7);

        mRecyclerView = findViewById(R.id.me_classzone_recycle);
        editLayout = findViewById(R.id.me_classzone_edit_layout);
        editSelect = findViewById(R.id.me_classzone_edit_select);
        editDelete = findViewById(R.id.me_classzone_edit_delete);

        bottomLayout = findViewById(R.id.main_classzone_bottom_layout);
        bottomEd = findViewById(R.id.main_classzone_bottom_ed);
        keyboardBtn = findViewById(R.id.main_classzone_bottom_keyboard);
        emoteBtn = findViewById(R.id.main_classzone_bottom_emote);
        sendBtn = findViewById(R.id.main_classzone_bottom_send);
        emoteView = findViewById(R.id.main_classzone_bottom_emoteview);
        // Emoticons picked in the panel are written into the shared comment field.
        emoteView.setEditText(bottomEd);

        nullDataLayout = findViewById(R.id.main_classzone_null_data_layout);
        nullIv = findViewById(R.id.main_classzone_null_data_iv);
        // The tap only does anything while the image is clickable, which onFailResult turns on and
        // the empty-page branch turns off.
        nullIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        nullDataBtn = findViewById(R.id.main_classzone_null_data_btn);

        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(this);
        btn_rignt.setOnClickListener(this);
        editSelect.setOnClickListener(this);
        editDelete.setOnClickListener(this);
        keyboardBtn.setOnClickListener(this);
        emoteBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // The adapter gets this activity as its listener and the handler so it can report taps and
        // selection changes.
        adapter = new MyClasszoneAdapter(MyClasszoneActivity.this, list, this, handler);
        // setDatas also installs a layout manager. listViewScollToBottom uses llm, which only
        // setDatas assigns.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
        // The first load goes through onRefresh so that isRefresh and isLoadMore start as true.
        onRefresh();
    }

    @Override
    public void setDatas() {
        // Sets the static context that the share dialogs, the delete dialog and the detail intents
        // use.
        context = this;

        title.setText("我的动态");
        btn_rignt.setText("编辑");

        // Scroll positioning for the comment bar reads visible rows and offsets from this manager,
        // so it must be the one attached to the RecyclerView.
        llm = new LinearLayoutManager(activity, LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_area:
                finish();
                break;
            case R.id.btn_right:
                // Whether editLayout is visible is the edit-mode state. The adapter's edit flag is
                // set to match, and a full notify redraws every row with or without its selection
                // box.
                if (editLayout.getVisibility() == View.VISIBLE) {
                    btn_rignt.setText("编辑");
                    editLayout.setVisibility(View.GONE);
                    adapter.setEdit(false);
                } else {
                    btn_rignt.setText("取消");
                    editLayout.setVisibility(View.VISIBLE);
                    adapter.setEdit(true);
                }
                adapter.notifyDataSetChanged();
                break;
            // The emoticon panel and the soft keyboard are shown one at a time; each button hides
            // itself and shows the other.
            case R.id.main_classzone_bottom_emote: // 表情
                emoteBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.VISIBLE);
                emoteView.setVisibility(View.VISIBLE);
                hideKeyBoard();
                break;
            case R.id.main_classzone_bottom_keyboard: // 键盘
                emoteBtn.setVisibility(View.VISIBLE);
                keyboardBtn.setVisibility(View.GONE);
                emoteView.setVisibility(View.GONE);
                showKeyBoard();
                break;
            case R.id.main_classzone_bottom_send:
                onSendFunation();
                break;
            case R.id.me_classzone_edit_delete:
                // Whatever selection string the adapter builds is sent unchanged as msgIds; a null
                // or empty string sends nothing.
                String select = adapter.getSelectString();
                if (select != null && select.length() > 0) {
                    doDeleteSelectClasszoneMsg(select);
                }
                break;
            case R.id.me_classzone_edit_select:
                // A CheckBox toggles before its click listener runs, so isChecked here is already
                // the new state: checked selects every row, unchecked clears them.
                if (editSelect.isChecked()) {
                    editSelect.setText("取消全选");
                    adapter.selectEdit();
                } else {
                    editSelect.setText("全选");
                    adapter.cancleEdit();
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void onSendFunation() {
        // These casts expect addCommentClasszoneMsg or initBottomInput to have stored Integer tags
        // first.
        int msgIdTag = (int) bottomLayout.getTag();
        int position = (int) bottomEd.getTag();
        int replyIdTag = (int) sendBtn.getTag();
        String content = bottomEd.getText().toString();
        // Trimming is only used to test for blank input. The text is sent untrimmed, so "  hi "
        // goes out with its spaces.
        if (TextUtils.isEmpty(content.trim())) {
            alertCommonText("不能为空");
            return;
        }
        // The bar is reset before the request goes out; the values were already read into locals,
        // so the reset tags do not affect the send.
        initBottomInput();
        doClasszoneMsgAddComment(msgIdTag, replyIdTag, content, position);
    }

    /**
     * Dropping the draft must happen before the tag is set to 0, because the map key is built from
     * the tag, which still holds the post's msgId.
     */
    private void initBottomInput() {
        // 已发送的评论不再保留为草稿
        commentDraftMap.remove(String.valueOf(bottomLayout.getTag()));
        bottomLayout.setTag(0);
        bottomEd.setTag(0);
        sendBtn.setTag(0);
        bottomEd.setText("");
        bottomEd.setHint("评论");
        hideCommentInput();
    }

    private void hideCommentInput() {
        // Saves the current text under the current post id. When called from initBottomInput the
        // tag is already 0, so an empty entry is stored under "0".
        commentDraftMap.put(String.valueOf(bottomLayout.getTag()), bottomEd.getText().toString());
        bottomLayout.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        hideKeyBoard();
    }

    /**
     * Always opens with the keyboard rather than the emoticon panel, whatever was showing last
     * time.
     */
    private void showCommentInput() {
        bottomLayout.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        showKeyBoard();
    }

    private void hideKeyBoard() {
        KeyboardUtils.hideKeyboard(bottomEd);
    }

    private void showKeyBoard() {
        bottomEd.requestFocus();
        KeyboardUtils.showKeyboard(bottomEd);
    }

    @Override
    public void onRefresh() {
        // Resetting both flags makes the response replace the list and lets paging start again.
        isRefresh = true;
        isLoadMore = true;
        doGetClasszoneRefresh();
    }

    @Override
    public void doLoadMore() {
        // With isRefresh false the next page is appended after the posts already loaded.
        isRefresh = false;
        doGetClasszoneLoadMore();
    }

    @Override
    public void deleteClasszoneMsg(int msgId, int position) {
        // Deleting goes through a confirmation dialog; the request is sent only from its confirm
        // button.
        showDelClasszoneMsgDialog(msgId, position);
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
    public void addCommentClasszoneMsg(int msgId, int position, int replyId, String receiverName) {
        // A post with no saved draft gives null, which TextView shows as an empty field.
        bottomEd.setText(commentDraftMap.get(String.valueOf(msgId)));
        // A reply hint is used only when there is a positive replyId and a non-empty name;
        // otherwise the hint is a plain comment hint.
        if (replyId > 0 && !TextUtils.isEmpty(receiverName)) {
            bottomEd.setHint("回复" + receiverName);
        } else {
            bottomEd.setHint("评论");
        }
        bottomLayout.setTag(msgId);
        bottomEd.setTag(position);
        sendBtn.setTag(replyId);
        keyboardBtn.setTag(receiverName);
        showCommentInput();

        // Scrolls so the post being answered sits above the input bar and keyboard.
        listViewScollToBottom(position);
    }

    @Override
    public void deleteCommentClasszoneMsg(int msgId, int position, int replyId) {
        doClasszoneMsgDeleteComment(msgId, position, replyId);
    }

    @Override
    public void hideComment() {
        hideCommentInput();
    }

    @Override
    public void onClickImageListener(ClasszoneMessage bean, int position) {
        // With more than 9 files, a tap on index 8 opens the detail screen instead of the preview.
        // With 12 images, index 8 opens the detail; with exactly 9, index 8 opens the preview.
        if (bean.msg.files.size() > 9 && position == 8) {
            YBT_UnitListResponse.UnitList_Unit unitBean = initUnitData(bean);
            Intent intent = new Intent(MyClasszoneActivity.context, ClasszoneDetailActivity.class);
            intent.putExtra("position", String.valueOf(position));
            intent.putExtra("classzoneBean", bean);
            intent.putExtra("isDelete", 2);
            intent.putExtra("unitBean", unitBean);
            startActivityForResult(intent, RESULT_DETAIL);
        } else {
            Intent i = new Intent(activity, ImagePreviewActivity.class);
            // The cast needs bean.msg.files to be an ArrayList instance at run time.
            i.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList) bean.msg.files);
            i.putExtra(ImagePreviewActivity.POSITION, position);
            i.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(bean.msg.creatorId));
            startActivity(i);
        }
    }

    @Override
    public void onLongTextListener(final ClasszoneMessage bean) {
        // Posts whose state is not 1 get no menu at all; the method returns silently.
        if (1 != bean.state) {
            return;
        }
        // These labels are compared by exact text in the click listener below, so changing one
        // here means changing its comparison too.
        String[] items = new String[]{"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Uses the row's text rather than its index to tell which action was picked.
                String content = (String) ((ListView) parent).getItemAtPosition(position);
                if ("转发到聊天".equals(content)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setContent(bean.msg.content);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(context, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", messageBean);
                    context.startActivity(intent);
                } else if ("转发到公告".equals(content)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setContent(bean.msg.content);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent intent = new Intent();
                    intent.setClass(context, SendNoticeActivity.class);
                    intent.putExtra("dataj", messageBean);
                    context.startActivity(intent);
                } else if ("收藏".equals(content)) {
                    // 收藏
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "1", "",
                            bean.msg.content, bean.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onLongShareListener(final ClasszoneMessage bean) {
        if (1 != bean.state) {
            return;
        }
        String[] items = new String[]{"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                String content = (String) ((ListView) parent).getItemAtPosition(position);
                if ("转发到聊天".equals(content)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    // Only the first shared item is forwarded. It is turned into JSON with Gson
                    // and placed in transmitContent, and the message and server ids are set to
                    // null.
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = bean.msg.shares.get(0);
                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    Gson gson = new Gson();
                    messageBean.transmitContent = gson.toJson(itemStruct);
                    Intent intent = new Intent();
                    intent.setClass(context, TransmitOrginalChatListActivity.class);
                    intent.putExtra("dataj", messageBean);
                    context.startActivity(intent);
                } else if ("转发到公告".equals(content)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = bean.msg.shares.get(0);
                    messageBean.messageId = null;
                    messageBean.setSERVER_ID(null);
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    Gson gson = new Gson();
                    messageBean.transmitContent = gson.toJson(itemStruct);
                    Intent intent = new Intent();
                    intent.setClass(context, SendNoticeActivity.class);
                    intent.putExtra("dataj", messageBean);
                    context.startActivity(intent);
                } else if ("收藏".equals(content)) {
                    // 收藏
                    ChatMessageBean messageBean = new ChatMessageBean();
                    // The favor request sends the ArticleId of the first shared item instead of
                    // the text body.
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = bean.msg.shares.get(0);
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "6",
                            itemStruct.ArticleId, "", bean.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onLongImageListener(final ClasszoneMessage bean, final int position) {
        if (1 != bean.state) {
            return;
        }
        String[] items = new String[]{"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int which, long id) {
                String content = (String) ((ListView) parent).getItemAtPosition(which);
                if ("转发到聊天".equals(content)) {
                    ChatMessageBean chatBean = new ChatMessageBean();
                    chatBean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    // Works only for a FileUrl that contains "/ajax": the part after the first
                    // "/ajax" is kept and prefixed again, so "x/ajax/get?fid=7" becomes
                    // "/ajax/get?fid=7". Any other URL forwards nothing, and the dialog just
                    // closes.
                    if (bean.msg.files.get(position).FileUrl != null) {
                        if (bean.msg.files.get(position).FileUrl.contains("/ajax")) {
                            String imagePath = "/ajax" + bean.msg.files.get(position).FileUrl
                                    .split("/ajax")[1];
                            chatBean.setContent(imagePath);
                            chatBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                            Intent intent = new Intent();
                            intent.setClass(context, TransmitOrginalChatListActivity.class);
                            intent.putExtra("dataj", chatBean);
                            context.startActivity(intent);
                        }
                    }
                } else if ("转发到公告".equals(content)) {
                    ChatMessageBean messageBean = new ChatMessageBean();
                    messageBean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    if (bean.msg.files.get(position).FileUrl != null) {
                        if (bean.msg.files.get(position).FileUrl.contains("/ajax")) {
                            String imagePath = "/ajax" + bean.msg.files.get(position).FileUrl
                                    .split("/ajax")[1];
                            messageBean.setContent(imagePath);
                            messageBean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                            Intent intent = new Intent();
                            intent.setClass(context, SendNoticeActivity.class);
                            intent.putExtra("dataj", messageBean);
                            context.startActivity(intent);
                        }
                    }
                } else if ("收藏".equals(content)) {
                    // 收藏
                    String str = bean.msg.files.get(position).FileUrl;
                    if (!TextUtils.isEmpty(str)) {
                        if (str.contains("/ajax")) {
                            // The file id is the text after the last "=", so ".../get?fid=7" gives
                            // "7". A URL with no "=" gives lastIndexOf -1, so the whole string is
                            // used.
                            String fileId = str.substring(str.lastIndexOf("=") + 1, str.length());
                            YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "3",
                                    fileId, "", bean.msg.creatorId + "", null, "1", "", null);
                            SendRequets(request, "post", false);
                        }
                    }
                }
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onLongVideoListener(final ClasszoneMessage bean) {
        if (1 != bean.state) {
            return;
        }
        // Only a favor action is offered for videos.
        String[] items = new String[]{"收藏"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(items, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                String content = (String) ((ListView) parent).getItemAtPosition(position);
                // With "收藏" matched, the first test is always true, so this branch runs only for
                // the favor label.
                if (!"转发到聊天".equals(content) && "收藏".equals(content)) {
                    // 收藏
                    String str = bean.msg.msgVideo.FileUrl;
                    if (!TextUtils.isEmpty(str)) {
                        if (str.contains("/ajax")) {
                            // The id is taken from the video URL the same way as for images: the
                            // text after its last "=".
                            String fileId = str.substring(str.lastIndexOf("=") + 1, str.length());
                            YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "4",
                                    fileId, "", bean.msg.creatorId + "", null, "1", "", null);
                            SendRequets(request, "post", false);
                        }
                    }
                }
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onRootviewClickListener(ClasszoneMessage msg, int position) {
        YBT_UnitListResponse.UnitList_Unit unitBean = initUnitData(msg);
        Intent intent = new Intent(MyClasszoneActivity.context, ClasszoneDetailActivity.class);
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("classzoneBean", msg);
        intent.putExtra("isDelete", 2);
        intent.putExtra("unitBean", unitBean);
        startActivityForResult(intent, RESULT_DETAIL);
    }

    /**
     * Builds the unit that the detail screen expects from the post's own permission fields, with
     * qid fixed at -1.
     */
    private YBT_UnitListResponse.UnitList_Unit initUnitData(ClasszoneMessage msg) {
        YBT_UnitListResponse.UnitList_Unit unitBean = new YBT_UnitListResponse.UnitList_Unit();
        unitBean.qid = -1;
        unitBean.replyPower = msg.getReplyPower();
        unitBean.msgPower = msg.getMsgPower();
        unitBean.albumPower = msg.getAlbumPower();
        unitBean.commentFlag = msg.getCommentFlag();
        unitBean.settingPower = msg.getSettingPower();
        return unitBean;
    }

    /**
     * The row looked up is position + 1, the same row scrolled to later, taken as an index among
     * the attached children: with first = 3 and position = 5 it reads child 3. If that row is not
     * laid out, v is null and the height counts as 0.
     */
    private void listViewScollToBottom(int position) {
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();
        View v = llm.getChildAt(position + 1 - first);
        int top = v == null ? 0 : v.getTop();
        int bottom = v == null ? 0 : v.getBottom();
        Log.e("1111===", "top = " + top + " : bottom=" + bottom);

        // The row's height on screen is passed on as the offset to subtract.
        offsetPX(position, bottom - top);
    }

    Handler mHandler = new Handler();

    /**
     * Finds how far below the top of the list the row should start so that it ends above the input
     * bar. For example, with screen height 1920, a 48dp title of 144px, a row of 400, a measured
     * bar of 150 and 70dp of input at 210, the row is placed at 1920 − 144 − 400 − 150 − 210 =
     * 1016.
     */
    private void offsetPX(final int position, int offset) {
        WindowManager wm = (WindowManager) this.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int titleHeight = (int) Utils.dpToPx(getApplicationContext(), 48);
        int statusHeight = Utils.getStatusBarHeight(this.getApplicationContext());
        int inputHeight = (int) Utils.dpToPx(getApplicationContext(), 70);

        // Measuring with UNSPECIFIED gives the bar's natural height even while it is still hidden.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomLayout.measure(w, h);
        int layoutHeight = bottomLayout.getMeasuredHeight();
        int layoutWidth = bottomLayout.getMeasuredWidth();
        int contentHeight = height - titleHeight;
        // This value, which also takes away the status bar, is only logged; the scroll below uses
        // the formula without the status bar.
        final int off = contentHeight - statusHeight - layoutHeight - offset - inputHeight;
        Log.e("---", "屏幕高:" + height + ": title高= " + titleHeight + " : 状态栏: " + statusHeight
                + " : layout = " + layoutHeight + " : offset = " + off);
        linearManagerScrollToPosition(position + 1, contentHeight - offset - layoutHeight - inputHeight);
    }

    private void linearManagerScrollToPosition(final int position, final int off) {
        Log.e("off", off + "");
        // Posting delays the scroll until after the current message, so it runs after the layout
        // changes made by showing the input. The inner runOnUiThread runs at once, because this
        // Handler is already on the main thread.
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

    private void doGetClasszoneRefresh() {
        // A refresh always asks with -1, the same value that load-more sends when the list is
        // empty.
        int refMsgId = -1;
        YBT_MyClasszoneListRequest request = new YBT_MyClasszoneListRequest(REQUEST_MSG_LIST);
        request.setRefMsgId(refMsgId);
        SendRequets(request, "post", false);
    }

    private void doGetClasszoneLoadMore() {
        int refMsgId = -1;
        YBT_MyClasszoneListRequest request = new YBT_MyClasszoneListRequest(
                REQUEST_MSG_LIST_LOADMORE);
        if (list != null && list.size() > 0) {
            // Load-more pages from the msgId of the last post held, so each page continues after
            // the posts already shown.
            refMsgId = list.get(list.size() - 1).msg.msgId;

        }
        request.setRefMsgId(refMsgId);
        SendRequets(request, "post", false);

    }

    /**
     * 显示删除班级圈动态
     */
    private void showDelClasszoneMsgDialog(final int msgId, final int position) {
        final NewNormalDialog dialog = new NewNormalDialog(context,
                R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除?");
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        dialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // The delete request is sent before the dialog closes; the list is only
                        // changed when the server's success response arrives.
                        doDeleteClasszoneMsg(msgId, position);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 删除班级圈动态
     */
    private void doDeleteClasszoneMsg(int msgId, int position) {
        // The position travels with the request; handleClasszoneDeleteMsg reads it back as
        // result.datas.position to find the row to remove.
        YBT_ClasszoneMsgDelNewRequest request = new YBT_ClasszoneMsgDelNewRequest(REQUEST_MSG_DELETE,
                msgId, position);
        SendRequets(request, "post", false);
    }

    /**
     * 点赞群空间动态
     */
    private void doClasszoneMsgZan(int msgId, int position) {
        YBT_ClasszoneMsgApproveNewRequest request = new YBT_ClasszoneMsgApproveNewRequest(
                REQUEST_MSG_ZAN, msgId, position);
        SendRequets(request, "post", false);
    }

    /**
     * 取消群空间动态点赞
     */
    private void doClasszoneMsgCancelZan(int msgId, int position, int zanId) {
        YBT_ClasszoneMsgApproveCancelNewRequest request = new YBT_ClasszoneMsgApproveCancelNewRequest(
                REQUEST_MSG_CANCEL_ZAN, msgId, position, zanId);
        SendRequets(request, "post", false);
    }

    /**
     * 群空间动态添加评论
     */
    private void doClasszoneMsgAddComment(int msgId, int replyId, String content, int position) {
        YBT_ClasszoneMsgCommentAddNewRequest request = new YBT_ClasszoneMsgCommentAddNewRequest(
                REQUEST_MSG_ADD_COMMENT, msgId, replyId, content, position);
        SendRequets(request, "post", false);
    }

    /**
     * 删除群空间动态评论
     */
    private void doClasszoneMsgDeleteComment(int msgId, int position, int replyId) {
        YBT_ClasszoneMsgCommentaryDelNewRequest request = new YBT_ClasszoneMsgCommentaryDelNewRequest(
                REQUEST_MSG_DELETE_COMMENT, msgId, position, replyId);
        SendRequets(request, "post", false);
    }

    /**
     * 获取群空间单条动态评论
     */
    private void doGetClasszoneMsgCommentByReplyId(int msgId, int replyId, int position) {
        YBT_ClasszoneMsgCommentaryGetNewRequest request = new YBT_ClasszoneMsgCommentaryGetNewRequest(
                REQUEST_MSG_GET_COMMENT, msgId, replyId, position);
        SendRequets(request, "post", false);
    }

    /**
     * 删除选中的班级圈动态
     */
    private void doDeleteSelectClasszoneMsg(String msgIds) {
        YBT_MyClasszoneMsgDelRequest request = new YBT_MyClasszoneMsgDelRequest(REQUEST_DELETE_SELECT_MSG);
        request.setMsgIds(msgIds);
        SendRequets(request, "post", false);
    }

    @Override
    public void onStartResult(int callId, Object httpRequest) {
        super.onStartResult(callId, httpRequest);
        // With no network only a message is shown; the loading dialog is skipped.
        if (!NetworkProber.isNetworkAvailable(getApplicationContext())) {
            alertCommonText("无法连接到网络，请检查网络连接后重试");
            return;
        }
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
    public void onSuccessResult(HttpResultBase response) {
        super.onSuccessResult(response);
        // The first-page and load-more responses share one handler; isRefresh decides whether the
        // list is replaced or appended to.
        switch (response.getCallid()) {
            case REQUEST_MSG_LIST: // 圈子列表获取
                handleClasszoneMsgList(response);
                break;
            case REQUEST_MSG_LIST_LOADMORE: // 圈子列表加载更多
                handleClasszoneMsgList(response);
                break;
            case REQUEST_MSG_DELETE: // 删除圈子

                handleClasszoneDeleteMsg(response);
                break;
            case REQUEST_MSG_ZAN: // 点赞圈子
                handleClasszoneMsgZan(response);
                break;
            case REQUEST_MSG_CANCEL_ZAN:// 取消点赞
                handleClasszoneMsgZanCancel(response);
                break;
            case REQUEST_MSG_ADD_COMMENT: // 圈子添加评论
                handleClasszoneMsgAddComment(response);
                break;
            case REQUEST_MSG_DELETE_COMMENT: // 圈子删除评论
                handleClasszoneMsgDeleteComment(response);
                break;
            case REQUEST_MSG_GET_COMMENT: // 圈子获取评论
                handleClasszoneMsgGetComment(response);
                break;
            case REQUEST_ADD_FAVOR:// 收藏内容
                handleClasszoneAddFavor(response);
                break;
            case REQUEST_DELETE_SELECT_MSG:// 删除选中动态
                handleDeleteSelectClasszoneMsg(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase response) {
        super.onFailResult(response);
        switch (response.getCallid()) {
            case REQUEST_MSG_LIST_LOADMORE:
            case REQUEST_MSG_LIST:
                // 无数据
                if (list == null || list.size() <= 0) {
                    nullIv.setImageResource(R.mipmap.ic_network_error_image);
                    nullIv.setClickable(true);
                }
                break;
        }
    }

    @Override
    public void onStopResult(int callId, Object httpRequest) {
        super.onStopResult(callId, httpRequest);
        // Every request, whether it succeeds or fails, ends by closing the loading dialog and
        // stopping the refresh spinner.
        DismissLoadDialog();
        refreshLayout.setRefreshing(false);
        switch (callId) {
            case REQUEST_MSG_LIST:
            case REQUEST_MSG_LIST_LOADMORE:
                // After a list request the screen shows either the list or the placeholder,
                // depending only on whether the list holds any posts.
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

    /**********************************
     * 请求处理
     ******************************************/

    private void handleClasszoneMsgList(HttpResultBase response) {
        YBT_MyClasszoneListResponse result = (YBT_MyClasszoneListResponse) response;
        List<ClasszoneMessage> newlist = new ArrayList<>();

        // A resultCode of 1 counts as success here and in every other handler.
        if (1 == result.datas.resultCode) {
            if (result.datas.data != null && result.datas.data.quanStatInfo != null) {
                // The stats block is saved as JSON under "Quan_StatInfo" whenever the response
                // carries one.
                SharePreTableUtil.insertSharePre(this, "Quan_StatInfo",
                        new Gson().toJson(result.datas.data.quanStatInfo));
            }

            if (result.datas.data.resultList != null && result.datas.data.resultList.size() > 0) {
                for (ClasszoneMessage msg : result.datas.data.resultList) {
                    // Each message is parsed by XmlUtil before it is kept, so the adapter receives
                    // parsed posts.
                    XmlUtil.parseClasszoneMessage(msg);
                    newlist.add(msg);
                }
                // A short page ends paging: 7 posts set LoadMore(false). Exactly 10 keeps paging
                // on, and if the next page is then empty, the empty branch turns it off.
                if (newlist.size() < 10) {
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                }
                // The list is cleared only after the new page has been parsed, so it is not left
                // empty while data is being built.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(newlist);
                if (adapter == null) {
                    adapter = new MyClasszoneAdapter(MyClasszoneActivity.this, list, this, handler);
                    adapter.LoadMore(isLoadMore);
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.LoadMore(isLoadMore);
                    adapter.notifyDataSetChanged();
                }
                // While select-all is on in edit mode, newly loaded posts are selected as well, so
                // the checkbox stays true.
                if (adapter.isEdit() && editSelect.isChecked()) {
                    adapter.selectEdit();
                }
            } else {
                // An empty page on refresh clears the list, and onStopResult then shows a
                // placeholder that cannot be tapped. An empty page on load-more keeps the posts
                // already shown.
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
            alertCommonText(result.datas.resultMsg);
        }

        // Runs after every list response, so a later load-more call appends unless onRefresh sets
        // the flag again.
        isRefresh = false;
    }

    private void handleClasszoneDeleteMsg(HttpResultBase response) {
        YBT_ClasszoneMsgDelNewResponse result = (YBT_ClasszoneMsgDelNewResponse) response;
        if (1 == result.datas.resultCode) {
            // The position must lie between 0 and size − 1. The post is removed from the local
            // database by its msgId and then from the list.
            if (result.datas.position > -1 && result.datas.position <= list.size() - 1) {
                ClasszoneDbUtil.deleteClasszoneMessageByMsgid(list.get(result.datas.position).msgId);
                list.remove(result.datas.position);
                adapter.notifyDataSetChanged();
            }
        } else {
            alertCommonText(result.datas.resultMsg);
        }
    }

    private void handleClasszoneMsgZan(HttpResultBase response) {
        YBT_ClasszoneMsgApproveNewResponse result = (YBT_ClasszoneMsgApproveNewResponse) response;

        if (1 == result.datas.resultCode) {
            // The like is built on the device from the returned zanId and the account id and name
            // saved in preferences, so no reload is needed.
            if (result.datas.position > -1 && result.datas.position < list.size()) {
                ClasszoneMessage message = list.get(result.datas.position);

                ClasszoneMsgApproval newZan = new ClasszoneMsgApproval();
                newZan.zanId = result.datas.data.zanId;
                newZan.msgId = message.msg.msgId;
                newZan.qId = message.msg.qId;
                int accountId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                String name = SharePrefUtil.getShareStringData("classzone_personName");
                newZan.creatorId = accountId;
                newZan.personName = name;

                if (message.zans == null) {
                    message.zans = new ArrayList<ClasszoneMsgApproval>();
                }
                // Removing before adding keeps a single copy of any approval equal to the new one,
                // by whatever equals ClasszoneMsgApproval defines.
                message.zans.remove(newZan);
                message.zans.add(newZan);
                adapter.notifyDataSetChanged();
            }
        } else {
            alertCommonText(result.datas.resultMsg);
        }
    }

    private void handleClasszoneMsgZanCancel(HttpResultBase response) {
        YBT_ClasszoneMsgApproveCancelNewResponse result = (YBT_ClasszoneMsgApproveCancelNewResponse) response;

        if (1 == result.datas.resultCode) {
            if (result.datas.position > -1) {
                ClasszoneMessage message = list.get(result.datas.position);
                // Removes the first approval with the returned zanId. The break right after the
                // removal stops the for-each from going on over a list it has just changed.
                for (ClasszoneMsgApproval zan : message.zans) {
                    if (result.datas.zanId == zan.zanId) {
                        message.zans.remove(zan);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } else {
            alertCommonText(result.datas.resultMsg);
        }
    }

    private void handleClasszoneMsgAddComment(HttpResultBase response) {
        YBT_ClasszoneMsgCommentAddNewResponse result = (YBT_ClasszoneMsgCommentAddNewResponse) response;
        // A new comment is not built on the device: the single comment is fetched again by its
        // replyId, and handleClasszoneMsgGetComment appends it. A failed add shows no message.
        if (1 == result.datas.resultCode) {
            // 重新获取单条留言
            doGetClasszoneMsgCommentByReplyId(result.datas.msgId, result.datas.data.replyId,
                    result.datas.position);
        }
    }

    private void handleClasszoneMsgGetComment(HttpResultBase response) {
        YBT_ClasszoneMsgCommentaryGetNewResponse result = (YBT_ClasszoneMsgCommentaryGetNewResponse) response;
        if (1 == result.datas.resultCode) {
            if (result.datas.position > -1) {
                ClasszoneMessage message = list.get(result.datas.position);
                if (message.replies == null) {
                    message.replies = new ArrayList<ClasszoneMsgCommentary>();
                }
                // The fetched comment goes at the end of the post's replies.
                message.replies.add(result.datas.data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void handleClasszoneMsgDeleteComment(HttpResultBase response) {
        YBT_ClasszoneMsgCommentaryDelNewResponse result = (YBT_ClasszoneMsgCommentaryDelNewResponse) response;
        if (1 == result.datas.resultCode) {
            if (result.datas.position > -1) {
                ClasszoneMessage message = list.get(result.datas.position);
                if (message != null) {
                    // Removes the first reply with the returned replyId, then breaks at once so
                    // the for-each does not go on over a list it has just changed.
                    for (ClasszoneMsgCommentary reply : message.replies) {
                        if (reply.replyId == result.datas.replyId) {
                            message.replies.remove(reply);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    private void handleClasszoneAddFavor(HttpResultBase response) {

        YBT_SendFavorResult result = (YBT_SendFavorResult) response;

        // The favor response reports its status in messageresult, not datas.
        if (1 == result.messageresult.resultCode) {
            alertSucccessText("收藏成功");
        } else {
            alertFailText(result.messageresult.resultMsg);
        }
    }

    private void handleDeleteSelectClasszoneMsg(HttpResultBase response) {
        YBT_MyClasszoneMsgDelResponse result = (YBT_MyClasszoneMsgDelResponse) response;
        if (result.datas.getResultCode() == 1) {
            // Removes every post marked by isEdit(), meaning the selected rows, through the
            // iterator so the list can be changed while it is walked.
            Iterator<ClasszoneMessage> it = list.iterator();
            while (it.hasNext()) {
                ClasszoneMessage selectInfo = it.next();
                if (selectInfo.isEdit()) {
                    it.remove();
                }
            }

            adapter.notifyDataSetChanged();
            // If every post was deleted, the first page is loaded again.
            if (list == null || list.size() <= 0) {
                // 删除全部数据，获取最新
                onRefresh();
            }
        } else {
            alertFailText(result.datas.getResultMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points to this instance, so destroying an older instance
        // does not wipe a context set by a newer one.
        if (context == this) {
            context = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_DETAIL) {
            if (resultCode == RESULT_OK) {
                // The detail screen returns the row as a string. Row p maps to list index p − 1,
                // so "3" refers to list index 2.
                String indexString = data.getStringExtra("position");
                int position = -1;
                if (!TextUtils.isEmpty(indexString)) {
                    position = Integer.parseInt(indexString);
                }

                // Returns for -1, the header row and anything past the last post.
                if (position < 1 || position > list.size()) return;
                // A true isDelete removes the post. Otherwise the returned bean replaces it, and
                // only adapter row p is redrawn.
                if (data.getBooleanExtra("isDelete", false)) {
                    list.remove(position - 1);
                    adapter.notifyDataSetChanged();
                } else {
                    ClasszoneMessage bean = (ClasszoneMessage) data.getSerializableExtra("classzoneBean");
                    if (bean != null) {
                        list.set(position - 1, bean);
                        adapter.notifyItemChanged(position);
                    }
                }

            }
        }
    }
}
