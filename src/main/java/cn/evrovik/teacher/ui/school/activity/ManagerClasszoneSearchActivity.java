/*
 * Runs a keyword search over school class-zone posts for a manager and lets the manager act on
 * each result from the result list. A typed word is sent as a paged list request. Each network
 * reply comes back through onSuccessResult, keyed by a request code, and is merged into the single
 * `list` that the adapter also holds. Adapter callbacks such as like, comment, delete, favourite,
 * forward and open-detail turn into requests, dialogs or other screens. The comment input bar
 * keeps its target message, row and reply id in view tags between being opened and the send tap.
 * Unsent comment text is kept per message in commentDraftMap.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneMessageXmlHandler;
import cn.evrovik.teacher.ui.classzone.util.XmlUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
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
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.ali.shortvideo.base.utils.DensityUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerClasszoneSearchActivity extends BaseActivity implements View.OnClickListener,
        ManagerClasszoneAdapter.ClasszoneFunctionListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code used when opening the detail screen; onActivityResult only handles replies
     * carrying this code.
     */
    public static final int RESULT_DETAIL = 21;
    private Button backBtn;
    private EditText searchEdit;
    private ImageButton searchEditDel;
    private TextView rightTv;

    private TextView searchHintTv;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    ManagerClasszoneAdapter adapter;
    /**
     * Whether the adapter should offer a load-more footer; recomputed from each page's size in
     * handleClasszoneMsgList and reset to true on pull-to-refresh.
     */
    private boolean isLoadMore = true;
    /**
     * True while the next list reply should replace the list rather than extend it;
     * handleClasszoneMsgList clears it after every successful list reply, so later pages append.
     */
    private boolean isRefresh = true;
    /**
     * Sent unchanged in every list request as the user-type argument; nothing in this class
     * changes it.
     */
    private int userType = 1;
    /**
     * The same list instance is handed to the adapter, so every add, remove or set here must be
     * followed by a notify call for the rows to update.
     */
    private List<ClasszoneMessage> list = new ArrayList<>();
    /**
     * Last submitted keyword, stored trimmed; refresh and load-more reuse it, and the empty-result
     * hint embeds it.
     */
    private String searchWord = null;
    /**
     * Layout manager the scroll helpers query and drive; it must be the one attached to
     * mRecyclerView for the child lookups and offsets to match.
     */
    LinearLayoutManager llm;

    String orgId;

    LinearLayout bottomLayout;
    EmoticonsEditText bottomEd;
    Button keyboardBtn;
    Button emoteBtn;
    Button sendBtn;
    EmoteInputView emoteView;

    RelativeLayout nullDataLayout;
    ImageView nullIv;
    Button nullDataBtn;

    /**
     * Unsent comment text keyed by message id as a string; saved when the input bar hides or a
     * send starts, restored when the bar reopens for that message, and dropped only once the
     * server accepts the comment.
     */
    private Map<String, String> commentDraftMap = new HashMap<>();

    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread's
     * looper.
     */
    Handler mHandler = new Handler();

    /**
     * Each request carries one of these codes as its call id, and the four result callbacks switch
     * on it to pick the loading dialog, success handler and failure handling.
     */
    private static final int REQUEST_MSG_LIST = 1;
    private static final int REQUEST_MSG_LIST_LOADMORE = 2;
    private static final int REQUEST_MSG_DELETE = 3;
    private static final int REQUEST_MSG_ZAN = 4;
    private static final int REQUEST_MSG_CANCEL_ZAN = 5;
    private static final int REQUEST_MSG_ADD_COMMENT = 6;
    private static final int REQUEST_MSG_DELETE_COMMENT = 7;
    private static final int REQUEST_MSG_GET_COMMENT = 8;
    private static final int REQUEST_ADD_FAVOR = 9;
    private static final int REQUEST_DELETE_SELECT_MSG = 10;

    /**
     * Static reference to the live instance, used to build dialogs and start screens from the
     * adapter callbacks; onDestroy clears it.
     */
    public static Context context;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_classzone_search);
    }

    @Override
    public void bindController() {
        backBtn = (Button) findViewById(R.id.back_betn);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEditDel = (ImageButton) findViewById(R.id.search_edit_del);
        rightTv = (TextView) findViewById(R.id.right_tv);
        searchHintTv = (TextView) findViewById(R.id.search_hint_tv);
        // Shows the clear button and enables pull-to-refresh only while the box holds non-blank
        // text, so a swipe cannot fire a list request from an empty box.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    searchEditDel.setVisibility(View.GONE);
                    refreshLayout.setEnabled(false);
                } else {
                    searchEditDel.setVisibility(View.VISIBLE);
                    refreshLayout.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of a press triggers a search, so one Enter press sends one
                // request rather than two.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            //软键盘事件处理
                            hideKeyBoard();
                            searchWord = searchEdit.getText().toString().trim();
                            searchClasszone(searchWord);
                            break;
                        default:
                            break;
                    }
                }
                // Returning false leaves the key event to the default handling after the search
                // starts.
                return false;
            }
        });
        // The refresh layout is looked up after the text watcher is attached; the watcher reads it
        // only on later text changes, by which time the field is set.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.me_classzone_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        mRecyclerView = (RecyclerView) findViewById(R.id.me_classzone_recycle);
        bottomLayout = (LinearLayout) findViewById(R.id.main_classzone_bottom_layout);
        bottomEd = (EmoticonsEditText) findViewById(R.id.main_classzone_bottom_ed);
        keyboardBtn = (Button) findViewById(R.id.main_classzone_bottom_keyboard);
        emoteBtn = (Button) findViewById(R.id.main_classzone_bottom_emote);
        sendBtn = (Button) findViewById(R.id.main_classzone_bottom_send);
        emoteView = (EmoteInputView) findViewById(R.id.main_classzone_bottom_emoteview);
        // Links the emoticon panel to the comment box so picked emoticons are inserted into
        // bottomEd.
        emoteView.setEditText(bottomEd);

        nullDataLayout = (RelativeLayout) findViewById(R.id.main_classzone_null_data_layout);
        nullIv = (ImageView) findViewById(R.id.main_classzone_null_data_iv);
        // Tapping the empty-state image retries the current search through onRefresh, using the
        // last stored keyword.
        nullIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        nullDataBtn = (Button) findViewById(R.id.main_classzone_null_data_btn);
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        searchEditDel.setOnClickListener(this);
        rightTv.setOnClickListener(this);

        keyboardBtn.setOnClickListener(this);
        emoteBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // Organisation id from the launching intent; attached to every list request.
        orgId = getIntent().getStringExtra("orgId");
        // The adapter receives this activity twice, as its context and as its function-callback
        // listener.
        adapter = new ManagerClasszoneAdapter(ManagerClasszoneSearchActivity.this, list, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
        // Opens the keyboard on the search box as soon as the screen appears.
        showSoftInputFromWindow(ManagerClasszoneSearchActivity.this, searchEdit);
    }

    @Override
    public void setDatas() {
        // Publishes this instance through the static field before any dialog or callback reads it.
        context = ManagerClasszoneSearchActivity.this;
        // Replaces any earlier layout manager with llm so that the scroll helpers act on the
        // manager actually attached to the recycler.
        llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_betn:
                hideKeyBoard();
                finish();
                break;
            case R.id.search_edit_del:
                // Clearing the text also fires the text watcher, which hides the clear button and
                // disables pull-to-refresh; the hint line is then reset to its default text.
                initSearchInput("");
                searchHintTv.setText("支持查询本校30天内所有动态");
                break;
            case R.id.right_tv:
                // Same path as the Enter key: store the trimmed text as the current keyword, then
                // search.
                searchWord = searchEdit.getText().toString().trim();
                searchClasszone(searchWord);
                break;
            case R.id.main_classzone_bottom_keyboard:
                // The keyboard and emoticon buttons swap visibility so only one of them shows, and
                // each hides the other input method.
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
            default:
                break;
        }
    }

    /**
     * Reads the target stored by addCommentClasszoneMsg from the view tags: message id from
     * bottomLayout, row from bottomEd, reply id from sendBtn. Unboxing throws if a tag is null, so
     * the bar must have been opened or reset before Send is tapped.
     */
    private void onSendFunation() {
        int msgId = (int) bottomLayout.getTag();
        int position = (int) bottomEd.getTag();
        int replyId = (int) sendBtn.getTag();
        String comment = bottomEd.getText().toString();
        // Blank or whitespace-only text shows a warning and sends nothing; the bar and the typed
        // text stay as they are.
        if (TextUtils.isEmpty(comment.trim())){
            alertCommonText("不能为空");
            return;
        }
        // Resetting the bar first clears the box, so the full text is saved again under the real
        // message id on the next line; it stays as a draft until handleClasszoneMsgAddComment
        // removes it on success.
        initBottomInput();
        commentDraftMap.put(String.valueOf(msgId), comment);
        doClasszoneMsgAddComment(msgId, replyId, comment, position);
    }
    /**
     * Resets the three target tags to 0 and empties the box before hiding, so the next send
     * without a fresh open targets message id 0.
     */
    private void initBottomInput() {
        bottomLayout.setTag(0);
        bottomEd.setTag(0);
        sendBtn.setTag(0);
        bottomEd.setText("");
        bottomEd.setHint("评论");
        hideCommentInput();
    }
    private void hideCommentInput() {
        // Saves whatever is typed under the current message tag before hiding, so reopening the
        // bar for the same message restores the text in addCommentClasszoneMsg.
        commentDraftMap.put(String.valueOf(bottomLayout.getTag()), bottomEd.getText().toString());
        bottomLayout.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        hideKeyBoard();
    }
    /**
     * Opening the bar always starts on the text keyboard, with the emoticon panel hidden and the
     * emoticon button showing.
     */
    private void showCommentInput() {
        bottomLayout.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteBtn.setVisibility(View.VISIBLE);
        emoteView.setVisibility(View.GONE);
        showKeyBoard();
    }
    /**
     * Returns whether the keyboard hide was attempted; false when no view has focus, since
     * getCurrentFocus() is then null and the resulting NullPointerException is caught.
     */
    private boolean hideKeyBoard() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }catch (NullPointerException e){
            return false;
        }
    }
    private void showKeyBoard() {
        // Focus goes to the comment box first so the input method attaches to it before
        // showSoftInput is called.
        bottomEd.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(bottomEd, 0);
    }
    private void initSearchInput(String searchWord) {
        searchEdit.setText(searchWord);
    }

    /**
     * Blank keywords show a prompt and stop. Both callers store the trimmed text in the field
     * before calling, so the argument checked here and the field used below hold the same value.
     */
    private void searchClasszone(String searchWord) {
        if (TextUtils.isEmpty(searchWord)) {
            alertCommonText("请输入关键字");
            return;
        }
        // Marks the reply as a replacement so results from an earlier keyword are cleared instead
        // of appended.
        isRefresh = true;
        // The adapter gets the keyword before the request is sent.
        adapter.setSearchWord(this.searchWord);
        doGetClasszoneRefresh(this.searchWord);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging from the top: the reply replaces the list and the
        // load-more footer is allowed again until a short page turns it off.
        isRefresh = true;
        isLoadMore = true;
        doGetClasszoneRefresh(searchWord);
    }

    @Override
    public void doLoadMore() {
        // Load-more replies must append, so the replacement flag is cleared before the request.
        isRefresh = false;
        doGetClasszoneLoadMore(searchWord);
    }

    /**
     * Deletion goes through a confirmation dialog; the request is only sent on confirm.
     */
    @Override
    public void deleteClasszoneMsg(int qid, int position) {
        showDelClasszoneMsgDialog(qid, position);
    }

    @Override
    public void addZanClasszoneMsg(int qid, int position) {
        doClasszoneMsgZan(qid, position);
    }

    @Override
    public void cancelZanClasszoneMsg(int qid, int zanid, int position) {
        doClasszoneMsgCancelZan(qid, zanid, position);
    }

    /**
     * Opens the comment bar for message qid at row position. A positive replyId with a name makes
     * it a reply, shown in the hint; otherwise it is a top-level comment. Any saved draft for the
     * message is restored first.
     */
    @Override
    public void addCommentClasszoneMsg(int qid, int position, int replyId, String parentName) {
        bottomEd.setText(commentDraftMap.get(String.valueOf(qid)));
        if (replyId > 0 && !TextUtils.isEmpty(parentName)) {
            bottomEd.setHint("回复" + parentName);
        } else {
            bottomEd.setHint("评论");
        }
        // The target is kept in view tags rather than fields; onSendFunation reads the first three
        // back, and parentName is parked on keyboardBtn.
        bottomLayout.setTag(qid);
        bottomEd.setTag(position);
        sendBtn.setTag(replyId);
        keyboardBtn.setTag(parentName);
        showCommentInput();
        // After the bar opens, scrolls the list so the commented row sits above the input bar.
        listViewScollToBottom(position);
    }

    @Override
    public void deleteCommentClasszoneMsg(int qid, int replyId, int position) {
        doClasszoneMsgDeleteComment(qid, replyId, position);
    }

    @Override
    public void hideComment() {
        hideCommentInput();
    }

    @Override
    public void onClickImageListener(ClasszoneMessage msg, int position) {
        // With more than nine images, the ninth thumbnail (index 8) opens the full detail screen
        // rather than the previewer. For example, with 12 images a tap on index 8 opens detail,
        // while a tap on index 3 opens the preview at image 3.
        if (msg.msg.files.size()>9&&position==8){
            YBT_UnitListResponse.UnitList_Unit unitBean=initUnitData(msg);
            Intent intent = new Intent(context, ClasszoneDetailActivity.class);
            // The position extra is the list index plus one, as a string; onActivityResult
            // subtracts one to find the row again.
            intent.putExtra("position", String.valueOf(list.indexOf(msg) + 1));
            intent.putExtra("classzoneBean", msg);
            intent.putExtra("isDelete", 2);
            intent.putExtra("unitBean",unitBean);
            intent.putExtra("isManager",true);
            startActivityForResult(intent, RESULT_DETAIL);
        }else {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            // The previewer gets the whole file list plus the tapped index, so it can page through
            // all images.
            intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList) msg.msg.files);
            intent.putExtra(ImagePreviewActivity.POSITION, position);
            intent.putExtra(ImagePreviewActivity.CREATE_ID, String.valueOf(msg.msg.creatorId));
            startActivity(intent);
        }
    }

    /**
     * Long-press on a text post. It acts only when the message state is 1, and offers favourite,
     * forward to chat or forward to notice.
     */
    @Override
    public void onLongTextListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        // The handler below matches on these exact strings, so changing a label here needs the
        // matching change in the equals checks.
        final String[] itemDatas = {"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(windowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemDatas, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The dialog's list yields the tapped label, and the branches compare it against
                // the labels offered above.
                String item = (String) ((ListView) adapterView).getItemAtPosition(position);
                if ("转发到聊天".equals(item)) {

                    ChatMessageBean chatbean = new ChatMessageBean();
                    chatbean.setContent(msg.msg.content);
                    chatbean.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);

                    Intent mIntent = new Intent();
                    mIntent.setClass(context, TransmitOrginalChatListActivity.class);
                    mIntent.putExtra("dataj", chatbean);
                    context.startActivity(mIntent);
                } else if ("转发到公告".equals(item)) {

                    ChatMessageBean chatbean = new ChatMessageBean();
                    chatbean.setContent(msg.msg.content);
                    chatbean.setContentType(ChatMessageBean.CONTENT_TYPE.TEXT);
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, SendNoticeActivity.class);
                    mIntent.putExtra("dataj", chatbean);
                    context.startActivity(mIntent);
                } else if ("收藏".equals(item)) {
                    // Favourites the post text with type code "1", the text as content, and the
                    // creator id.
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "1", "", msg.msg.content, msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Long-press on a shared-article post. Every branch reads shares.get(0), so the message must
     * carry at least one share entry.
     */
    @Override
    public void onLongShareListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        final String[] itemDatas = {"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(windowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemDatas, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String item = (String) ((ListView) adapterView).getItemAtPosition(position);
                if ("转发到聊天".equals(item)) {

                    ChatMessageBean new_dtsbean = new ChatMessageBean();
                    // The first share entry is serialized to JSON as transmitContent. The message
                    // and server ids are set to null before the bean goes to the forwarding
                    // screen.
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
                    new_dtsbean.messageId = null;
                    new_dtsbean.setSERVER_ID(null);
                    new_dtsbean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    new_dtsbean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    new_dtsbean.transmitContent = new Gson().toJson(itemStruct);
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, TransmitOrginalChatListActivity.class);
                    mIntent.putExtra("dataj", new_dtsbean);
                    context.startActivity(mIntent);
                } else if ("转发到公告".equals(item)) {
                    ChatMessageBean new_dtsbean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
                    new_dtsbean.messageId = null;
                    new_dtsbean.setSERVER_ID(null);
                    new_dtsbean.setContentType(ChatMessageBean.CONTENT_TYPE.QINZILIST);
                    new_dtsbean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                    new_dtsbean.transmitContent = new Gson().toJson(itemStruct);
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, SendNoticeActivity.class);
                    mIntent.putExtra("dataj", new_dtsbean);
                    context.startActivity(mIntent);
                } else if ("收藏".equals(item)) {
                    ChatMessageBean new_dtsbean = new ChatMessageBean();
                    ClasszoneMessageXmlHandler.ItemStruct itemStruct = msg.msg.shares.get(0);
                    // Favourites by the share's ArticleId with type code "6"; the ChatMessageBean
                    // built on the line above is not passed anywhere.
                    YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "6", itemStruct.ArticleId, "", msg.msg.creatorId + "", null, "1", "", null);
                    SendRequets(request, "post", false);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Long-press on one image; position is the image index within msg.msg.files, named index
     * inside the click handler to keep the two apart.
     */
    @Override
    public void onLongImageListener(final ClasszoneMessage msg, final int position) {
        if (1 != msg.state) {
            return;
        }
        final String[] itemDatas = {"收藏", "转发到聊天", "转发到公告"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(windowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemDatas, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                String item = (String) ((ListView) adapterView).getItemAtPosition(index);
                if ("转发到聊天".equals(item)) {
                    ChatMessageBean chatbean = new ChatMessageBean();
                    chatbean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    // Forwarding happens only for URLs containing "/ajax"; other URLs close the
                    // dialog without doing anything.
                    if (msg.msg.files.get(position).FileUrl != null
                            && msg.msg.files.get(position).FileUrl.contains("/ajax")) {
                        // Rebuilds the content as "/ajax" plus the text after the first "/ajax",
                        // dropping any host prefix. Only the piece up to a second "/ajax", if one
                        // exists, is kept.
                        chatbean.setContent("/ajax" + msg.msg.files.get(position).FileUrl.split("/ajax")[1]);
                        chatbean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        Intent mIntent = new Intent();
                        mIntent.setClass(context, TransmitOrginalChatListActivity.class);
                        mIntent.putExtra("dataj", chatbean);
                        context.startActivity(mIntent);
                    }
                } else if ("转发到公告".equals(item)) {
                    ChatMessageBean chatbean = new ChatMessageBean();
                    chatbean.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
                    if (msg.msg.files.get(position).FileUrl != null
                            && msg.msg.files.get(position).FileUrl.contains("/ajax")) {
                        chatbean.setContent("/ajax" + msg.msg.files.get(position).FileUrl.split("/ajax")[1]);
                        chatbean.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
                        Intent mIntent = new Intent();
                        mIntent.setClass(context, SendNoticeActivity.class);
                        mIntent.putExtra("dataj", chatbean);
                        context.startActivity(mIntent);
                    }
                } else if ("收藏".equals(item)) {
                    String url = msg.msg.files.get(position).FileUrl;
                    if (!TextUtils.isEmpty(url) && url.contains("/ajax")) {
                        // The file id is the text after the last '='. For example, a URL ending in
                        // "fid=42" gives "42"; with no '=', lastIndexOf returns -1 and the whole
                        // URL is used.
                        String FileId = url.substring(url.lastIndexOf("=") + 1, url.length());
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "3", FileId, "", msg.msg.creatorId + "", null, "1", "", null);
                        SendRequets(request, "post", false);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Long-press on a video post. Only the favourite entry is offered, so only the favourite
     * branch below can match.
     */
    @Override
    public void onLongVideoListener(final ClasszoneMessage msg) {
        if (1 != msg.state) {
            return;
        }
        final String[] itemDatas = {"收藏"};
        final ClasszoneShareDialog dialog = new ClasszoneShareDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(windowManager, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setData(itemDatas, "提示");
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String item = (String) ((ListView) adapterView).getItemAtPosition(position);
                if ("转发到聊天".equals(item)) {
                } else if ("收藏".equals(item)) {
                    String url = msg.msg.msgVideo.FileUrl;
                    if (!TextUtils.isEmpty(url) && url.contains("/ajax")) {
                        // Same id extraction as for images: text after the last '=' in the video
                        // URL, sent with type code "4".
                        String FileId = url.substring(url.lastIndexOf("=") + 1, url.length());
                        YBT_SendFavorRequest request = new YBT_SendFavorRequest(REQUEST_ADD_FAVOR, "4", FileId, "", "" + msg.msg.creatorId, null, "1", "", null);
                        SendRequets(request, "post", false);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRootviewClickListener(ClasszoneMessage msg, int position) {
        // Opens the detail screen for the tapped post, passing permissions copied from the message
        // and a manager flag. The position is forwarded as given, and onActivityResult reads it
        // back as one-based.
        YBT_UnitListResponse.UnitList_Unit unitBean=initUnitData(msg);
        Intent intent = new Intent(context, ClasszoneDetailActivity.class);
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("classzoneBean", msg);
        intent.putExtra("isDelete", 2);
        intent.putExtra("unitBean",unitBean);
        intent.putExtra("isManager",true);
        startActivityForResult(intent, RESULT_DETAIL);
    }

    /**
     * Builds the unit bean that the detail screen receives. The qid is fixed at -1, and the reply,
     * message, album, comment and setting permissions are copied from the message itself.
     */
    private YBT_UnitListResponse.UnitList_Unit initUnitData(ClasszoneMessage msg) {
        YBT_UnitListResponse.UnitList_Unit unitBean=new YBT_UnitListResponse.UnitList_Unit();
        unitBean.qid = -1;
        unitBean.replyPower = msg.getReplyPower();
        unitBean.msgPower = msg.getMsgPower();
        unitBean.albumPower = msg.getAlbumPower();
        unitBean.commentFlag = msg.getCommentFlag();
        unitBean.settingPower = msg.getSettingPower();
        return unitBean;
    }

    private void listViewScollToBottom(int position) {
        // The adapter row for list index position is position + 1, so the child view is looked up
        // at that row minus the first visible row. It is null when the row is off screen.
        int firstVisiblePos = llm.findFirstVisibleItemPosition();
        int lastVisiblePos = llm.findLastVisibleItemPosition();
        View child = llm.getChildAt(position + 1 - firstVisiblePos);
        int top = child == null ? 0 : child.getTop();
        int bottom = child == null ? 0 : child.getBottom();
        Log.e("1111===", "top = " + top + " : bottom=" + bottom);
        // The row height (bottom minus top) is passed on; it is 0 when the child was not found.
        offsetPX(position, bottom - top);
    }

    /**
     * Scrolls row position + 1 so its top lands at screenHeight − 48dp − rowHeight − barHeight −
     * 70dp. For example, on a 1920px screen at density 3 with a 300px row and a 150px bar: 1920 −
     * 144 − 300 − 150 − 210 = 1116px from the top, which puts the row just above the input bar.
     */
    private void offsetPX(final int position, final int offset) {
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        //title高度
        int titleHeight = (int) Utils.dpToPx(getApplicationContext(), 48f);
        int statusHeight = Utils.getStatusBarHeight(getApplicationContext());
        int extra = (int) Utils.dpToPx(getApplicationContext(), 70f);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the bar's natural height even if it has not been
        // laid out since it became visible.
        bottomLayout.measure(w, h);
        int height1 = bottomLayout.getMeasuredHeight();
        int width1 = bottomLayout.getMeasuredWidth();
        Log.e("---", "屏幕高:" + height + ": title高= " + titleHeight + " : 状态栏: " + statusHeight
                + " : layout = " + height1 + " : offset = " + ((height - titleHeight) - statusHeight - height1 - offset - extra));
        // The status bar height is only logged; the offset passed excludes it.
        linearManagerScrollToPosition(position + 1, (height - titleHeight) - offset - height1 - extra);
    }

    private void linearManagerScrollToPosition(final int position, final int offset) {
        Log.e("off", "" + offset);
        // Posting defers the scroll to a later turn of the main looper, after the calling code has
        // shown the input bar and raised the keyboard.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llm.scrollToPositionWithOffset(position, offset);
                    }
                });

            }

        });

    }


    /**
     * A refresh always asks for the first page: refMsgId -1 with the current keyword and
     * organisation id.
     */
    private void doGetClasszoneRefresh(String searchword) {
        YBT_ManagerClasszoneListRequest request = new YBT_ManagerClasszoneListRequest(REQUEST_MSG_LIST, userType, searchword);
        request.setRefMsgId(-1);
        request.setOrgId(orgId);
        SendRequets(request, "post", false);
    }

    private void doGetClasszoneLoadMore(String searchword) {
        // Load-more pages use the msgId of the last loaded message as the reference, falling back
        // to -1 when the list is empty.
        int qid = -1;
        YBT_ManagerClasszoneListRequest request = new YBT_ManagerClasszoneListRequest(REQUEST_MSG_LIST_LOADMORE, userType, searchword);
        if (list != null && list.size() > 0) {
            qid = list.get(list.size() - 1).msg.msgId;
        }
        request.setRefMsgId(qid);
        request.setOrgId(orgId);
        SendRequets(request, "post", false);
    }

    /**
     * Confirm-or-cancel dialog; only the confirm button sends the delete, and either button closes
     * the dialog.
     */
    private void showDelClasszoneMsgDialog(final int qid, final int position) {
        final NewNormalDialog dialog = new NewNormalDialog(context, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(windowManager, null, null);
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
                        doDeleteClasszoneMsg(qid, position);
                        dialog.dismiss();
                        break;
                }

            }
        });
    }

    /**
     * The row position travels inside the request and comes back in the response, which lets
     * handleClasszoneDeleteMsg know which row to drop.
     */
    private void doDeleteClasszoneMsg(int qid, int position) {
        YBT_ManagerCzMsgDelRequest request = new YBT_ManagerCzMsgDelRequest(REQUEST_MSG_DELETE, qid, position);
        SendRequets(request, "post", false);
    }

    private void doClasszoneMsgZan(int qid, int position) {
        YBT_ClasszoneMsgApproveNewRequest request = new YBT_ClasszoneMsgApproveNewRequest(REQUEST_MSG_ZAN, qid, position);
        SendRequets(request, "post", false);
    }


    private void doClasszoneMsgCancelZan(int qid, int zanid, int position) {
        YBT_ClasszoneMsgApproveCancelNewRequest request = new YBT_ClasszoneMsgApproveCancelNewRequest(REQUEST_MSG_CANCEL_ZAN, qid, zanid, position);
        SendRequets(request, "post", false);
    }

    private void doClasszoneMsgAddComment(int qid, int replyId, String content, int position) {
        YBT_ClasszoneMsgCommentAddNewRequest request = new YBT_ClasszoneMsgCommentAddNewRequest(REQUEST_MSG_ADD_COMMENT, qid, replyId, content, position);
        SendRequets(request, "post", false);
    }

    private void doClasszoneMsgDeleteComment(int qid, int replyId, int position) {
        YBT_ClasszoneMsgCommentaryDelNewRequest request = new YBT_ClasszoneMsgCommentaryDelNewRequest(REQUEST_MSG_DELETE_COMMENT, qid, replyId, position);
        SendRequets(request, "post", false);
    }

    private void doGetClasszoneMsgCommentByReplyId(int qid, int replyId, int position) {
        YBT_ClasszoneMsgCommentaryGetNewRequest request = new YBT_ClasszoneMsgCommentaryGetNewRequest(REQUEST_MSG_GET_COMMENT, qid, replyId, position);
        SendRequets(request, "post", false);
    }

    /**
     * Runs before every request. When the network is unavailable it only shows a warning and
     * returns, so no loading dialog appears.
     */
    @Override
    public void onStartResult(int callid, Object resultobj) {
        super.onStartResult(callid, resultobj);
        if (!NetworkProber.isNetworkAvailable(getApplicationContext())) {
            alertCommonText("无法连接到网络，请检查网络连接后重试");
            return;
        }
        switch (callid) {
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
                // Every request code known to this class shows the same waiting dialog;
                // onStopResult dismisses it.
                showLoadDialog("请稍等");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        switch (result.getCallid()) {
            case REQUEST_MSG_LIST:
                handleClasszoneMsgList(result);
                break;
            case REQUEST_MSG_LIST_LOADMORE:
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
            case REQUEST_DELETE_SELECT_MSG:
                handleDeleteSelectClasszoneMsg(result);
                break;
            default:
                break;
        }
    }

    /**
     * A failed list request with nothing loaded switches the empty-state image to the
     * network-error picture and makes it tappable, which triggers onRefresh.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        int callid = result.getCallid();
        switch (callid) {
            case REQUEST_MSG_LIST:
            case REQUEST_MSG_LIST_LOADMORE:
                if (list == null || list.size() <= 0) {
                    nullIv.setImageResource(R.mipmap.ic_network_error_image);
                    nullIv.setClickable(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs after every request, whatever the outcome: it closes the loading dialog and stops the
     * refresh spinner, and after list requests it hides the list area when nothing is loaded.
     */
    @Override
    public void onStopResult(int callid, Object resultobj) {
        super.onStopResult(callid, resultobj);
        DismissLoadDialog();
        refreshLayout.setRefreshing(false);
        switch (callid) {
            case REQUEST_MSG_LIST:
            case REQUEST_MSG_LIST_LOADMORE:
                if (list != null && list.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Merges one page into `list`. On refresh the old contents are cleared first. Each message is
     * parsed with XmlUtil before it is added, the load-more flag is set from the page size, and
     * the adapter is created or notified.
     */
    private void handleClasszoneMsgList(HttpResultBase result) {
        // The list is cleared before the result code is checked, so a refresh answered with an
        // error code still empties the screen.
        if (isRefresh) {
            list.clear();
        }
        YBT_ManagerClasszoneListResponse datas = (YBT_ManagerClasszoneListResponse) result;
        List<ClasszoneMessage> dataLists = new ArrayList<ClasszoneMessage>();
        if (1 == datas.datas.resultCode) {
            if (datas.datas.data != null && datas.datas.data.size() > 0) {
                for (ClasszoneMessage msgItem : datas.datas.data) {
                    XmlUtil.parseClasszoneMessage(msgItem);
                    dataLists.add(msgItem);
                }
                // a page holds 10 messages; fewer means there is nothing more to load
                if (dataLists.size() < 10) {
                    isLoadMore = false;
                } else {
                    isLoadMore = true;
                }
                list.addAll(dataLists);
                // Covers the case where no adapter exists yet; otherwise the existing adapter is
                // notified, because it already holds the same list.
                if (adapter == null) {
                    adapter = new ManagerClasszoneAdapter(ManagerClasszoneSearchActivity.this, list, this);
                    adapter.LoadMore(isLoadMore);
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.LoadMore(isLoadMore);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // No messages and nothing loaded: builds the "not found" hint around the keyword.
                if (list.size() == 0) {
                    String content = String.format("暂时没有找到%s的动态", searchWord);
                    SpannableString spannableString = new SpannableString(content);
                    ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#30d5b0"));
                    // The template has a six-character prefix and a three-character suffix, so the
                    // range [6, length − 3) covers exactly the keyword. For example, a
                    // two-character keyword gives length 11, and characters 6 to 7 are coloured
                    // and resized.
                    spannableString.setSpan(blue, 6, content.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan size = new AbsoluteSizeSpan(DensityUtil.sp2px(this, 15));
                    spannableString.setSpan(size, 6, spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    searchHintTv.setText(spannableString);
                }
                if (adapter != null) {
                    adapter.LoadMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            alertCommonText(datas.datas.resultMsg);
        }
        // Later replies append until onRefresh or searchClasszone sets the flag again.
        isRefresh = false;
    }

    /**
     * Drops the deleted row from local storage and from the list, but only when the position
     * returned by the server is still a valid index.
     */
    private void handleClasszoneDeleteMsg(HttpResultBase result) {
        YBT_ManagerCzMsgDelResponse datas = (YBT_ManagerCzMsgDelResponse) result;
        if (1 == datas.datas.resultCode) {
            if (datas.datas.position > -1 && datas.datas.position <= list.size() - 1) {
                ClasszoneMessage msg = list.get(datas.datas.position);
                // The local database copy is removed by msgId as well, so the post is gone from
                // stored data too, not just from the screen.
                ClasszoneDbUtil.deleteClasszoneMessageByMsgid(msg.msgId);
                list.remove(datas.datas.position);
                adapter.notifyDataSetChanged();
            }
        } else {
            alertCommonText(datas.datas.resultMsg);
        }
    }

    /**
     * Adds the current user's like to the row returned by the server. The creator id and name are
     * read from shared preferences, not from the response.
     */
    private void handleClasszoneMsgZan(HttpResultBase result) {
        YBT_ClasszoneMsgApproveNewResponse datas = (YBT_ClasszoneMsgApproveNewResponse) result;
        if (1 == datas.datas.resultCode) {
            if (datas.datas.position > -1) {
                ClasszoneMessage msg = list.get(datas.datas.position);
                ClasszoneMsgApproval zan = new ClasszoneMsgApproval();
                zan.zanId = datas.datas.data.zanId;
                zan.msgId = msg.msg.msgId;
                zan.qId = msg.msg.qId;
                zan.creatorId = SharePrefUtil.getShareIntData("classzone_ybtAccountId");
                zan.personName = SharePrefUtil.getShareStringData("classzone_personName");
                if (msg.zans == null) {
                    msg.zans = new ArrayList<ClasszoneMsgApproval>();
                }
                // Removes any entry that equals() the new like before adding it, so a repeated
                // like reply leaves one entry rather than two.
                msg.zans.remove(zan);
                msg.zans.add(zan);
                adapter.notifyDataSetChanged();
            }
        } else {
            alertCommonText(datas.datas.resultMsg);
        }
    }

    /**
     * Removes the like whose zanId matches the one returned by the server.
     */
    private void handleClasszoneMsgZanCancel(HttpResultBase result) {
        YBT_ClasszoneMsgApproveCancelNewResponse datas = (YBT_ClasszoneMsgApproveCancelNewResponse) result;
        if (1 == datas.datas.resultCode) {
            if (datas.datas.position > -1) {
                ClasszoneMessage msg = list.get(datas.datas.position);
                for (ClasszoneMsgApproval zan : msg.zans) {
                    if (zan.zanId == datas.datas.zanId) {
                        msg.zans.remove(zan);
                        adapter.notifyDataSetChanged();
                        // Stopping right after the removal is required; continuing a for-each over
                        // a list just modified would throw ConcurrentModificationException.
                        break;
                    }

                }
            }
        } else {
            alertCommonText(datas.datas.resultMsg);
        }
    }

    /**
     * A new comment takes two steps: on success the draft is dropped, and the full comment is then
     * fetched by its new replyId.
     */
    private void handleClasszoneMsgAddComment(HttpResultBase result) {
        YBT_ClasszoneMsgCommentAddNewResponse datas = (YBT_ClasszoneMsgCommentAddNewResponse) result;
        if (1 == datas.datas.resultCode) {
            commentDraftMap.remove(String.valueOf(datas.datas.msgId));
            // The row position is carried through into the get-comment request, so
            // handleClasszoneMsgGetComment can attach the fetched comment to the right message.
            doGetClasszoneMsgCommentByReplyId(datas.datas.msgId, datas.datas.data.replyId, datas.datas.position);
        } else {
            alertCommonText(datas.datas.resultMsg);
        }
    }

    /**
     * Appends the fetched comment to its message's reply list, creating the list on first use; a
     * non-success result changes nothing and shows no message.
     */
    private void handleClasszoneMsgGetComment(HttpResultBase result) {
        YBT_ClasszoneMsgCommentaryGetNewResponse datas = (YBT_ClasszoneMsgCommentaryGetNewResponse) result;
        if (1 == datas.datas.resultCode) {
            if (datas.datas.position > -1) {
                ClasszoneMessage msg = list.get(datas.datas.position);
                if (msg.replies == null) {
                    msg.replies = new ArrayList<ClasszoneMsgCommentary>();
                }
                msg.replies.add(datas.datas.data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the deleted comment by replyId from its message; a non-success result is ignored
     * silently.
     */
    private void handleClasszoneMsgDeleteComment(HttpResultBase result) {
        YBT_ClasszoneMsgCommentaryDelNewResponse datas = (YBT_ClasszoneMsgCommentaryDelNewResponse) result;
        if (1 == datas.datas.resultCode) {
            if (datas.datas.position > -1) {
                ClasszoneMessage msg = list.get(datas.datas.position);
                if (msg != null) {
                    // Same rule as for likes: the loop breaks right after removing the comment, so
                    // it never continues over the modified list.
                    for (ClasszoneMsgCommentary comment : msg.replies) {
                        if (comment.replyId == datas.datas.replyId) {
                            msg.replies.remove(comment);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other replies, the favourite result is read from messageresult, and success shows
     * a confirmation.
     */
    private void handleClasszoneAddFavor(HttpResultBase result) {
        YBT_SendFavorResult datas = (YBT_SendFavorResult) result;
        if (1 == datas.messageresult.resultCode) {
            alertSucccessText("收藏成功");
        } else {
            alertFailText(datas.messageresult.resultMsg);
        }
    }

    /**
     * Removes every message marked with isEdit() in one pass; if that empties the list, the
     * current search is reloaded.
     */
    private void handleDeleteSelectClasszoneMsg(HttpResultBase result) {
        YBT_MyClasszoneMsgDelResponse datas = (YBT_MyClasszoneMsgDelResponse) result;
        if (datas.datas.getResultCode() == 1) {
            // Matches are gathered first and removed afterwards, because removing from `list`
            // while iterating over it would throw.
            List<ClasszoneMessage> removeList = new ArrayList<ClasszoneMessage>();
            for (ClasszoneMessage czMessage : list) {
                if (czMessage.isEdit()) {
                    removeList.add(czMessage);
                }
            }
            for (ClasszoneMessage removeMessage : removeList) {
                list.remove(removeMessage);
            }
            adapter.notifyDataSetChanged();
            if (list == null || list.size() <= 0) {
                onRefresh();
            }
        } else {
            alertFailText(datas.datas.getResultMsg());
        }
    }

    /**
     * Applies changes made on the detail screen. The returned position is one-based, so the row
     * sits at list index position − 1: a delete removes it, otherwise the returned bean replaces
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_DETAIL:
                if (resultCode == RESULT_OK) {
                    int position = -1;
                    String posi = data.getStringExtra("position");
                    if (!TextUtils.isEmpty(posi)) {
                        position =Integer.parseInt(posi);
                    }
                    // Out-of-range or missing positions are ignored. For example, "3" with five
                    // loaded posts touches index 2, while "0" or "6" does nothing.
                    if (position >= 1 && position <= list.size()) {
                        boolean isDelete = data.getBooleanExtra("isDelete", false);
                        if (isDelete) {
                            list.remove(position-1);
                            adapter.notifyDataSetChanged();
                        } else {
                            ClasszoneMessage bean = (ClasszoneMessage) data.getSerializableExtra("classzoneBean");
                            if (bean!=null){
                                list.set(position-1, bean);
                                // Notifies adapter row position, which is the row for list index
                                // position − 1 under the one-row offset used elsewhere.
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a newer search
        // screen's reference is not wiped.
        if (context == this) {
            context = null;
        }
    }

    /**
     * Makes the field focusable, gives it focus and asks the window to show the keyboard when it
     * opens, instead of waiting for a tap.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}
