/*
 * Lists the comments on one story, lets the user post a comment or a reply, and offers copy,
 * delete, reply and complain actions on each comment. The story id comes from the launching
 * intent; without it, nothing is loaded. Comments are paged by cursor: a refresh asks from ref id
 * "0" and replaces the list, while load-more asks from the last loaded comment's replyId and
 * appends. List and delete results pass from onSuccessResult to mHandler. A finished send and a
 * successful delete both reload the first page.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.story.adapter.StoryReplyAdapter;
import cn.evrovik.teacher.ui.story.entity.Comment;
import cn.evrovik.teacher.ui.story.network.YBT_GetGSWCommentListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetGSWCommentListResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetGSWCommentRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetGSWCommentResult;
import cn.evrovik.teacher.ui.story.network.YBT_StoryCommentDeleteRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryCommentDeleteResult;
import cn.evrovik.teacher.util.KeyboardUtils;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.XlogUtils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.AlertDialogForItems;
import cn.evrovik.teacher.view.emotion.EmoteInputView;
import cn.evrovik.teacher.view.emotion.EmoticonsEditText;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoryCommentActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    TitleBarView titleView;
    RecyclerView comment_recycleview;

    EmoteInputView emoteView;
    Button emoteBtn;
    Button keyboardBtn;
    Button sendBtn;
    EmoticonsEditText bottomEd;
    LinearLayout bottomLayout;

    RelativeLayout rl_null;

    /**
     * storyId keys every request. parentId is the comment being answered, "0" until a reply target
     * is picked and again after each send. toPersonName is that comment's author, used in the
     * input hint.
     */
    private String storyId = null;
    private String parentId = "0";
    private String toPersonName = "";

    StoryReplyAdapter adapter;
    List<Comment> commentList = new ArrayList<>();

    /**
     * Call ids matched in onSuccessResult. The first two are also reused as mHandler message
     * codes, and list results are posted under CALLEDID_COMMENT.
     */
    private final static int CALLEDID_COMMENT_LIST = 1;
    private final static int CALLEDID_COMMENT = 2;
    private final static int CALLID_REPLY_DELETE = 3;

    @Override
    public void setContentView() {
        setContentView(R.layout.content_sroty_comment);
        // Paired with closePage in onDestroy.
        XlogUtils.getInstance().openPage(activity,XlogUtils.TAG_STORY,XlogUtils.STORY_PAGE_COMMENT);
    }

    @Override
    public void bindController() {
        rl_null = (RelativeLayout) findViewById(R.id.rl_null_bg);
        titleView = (TitleBarView) findViewById(R.id.title_view);
        comment_recycleview = (RecyclerView) findViewById(R.id.comment_recycleview);

        bottomLayout = (LinearLayout) findViewById(R.id.detail_classzone_bottom_layout);
        bottomEd = (EmoticonsEditText) findViewById(R.id.detail_classzone_bottom_ed);
        keyboardBtn = (Button) findViewById(R.id.detail_classzone_bottom_keyboard);
        emoteBtn = (Button) findViewById(R.id.detail_classzone_bottom_emote);
        sendBtn = (Button) findViewById(R.id.detail_classzone_bottom_send);

        emoteView = (EmoteInputView) findViewById(R.id.detail_classzone_bottom_emoteview);
        // The emoticon panel inserts its picks into the bottom input field.
        emoteView.setEditText(bottomEd);
    }

    @Override
    public void setListener() {
        sendBtn.setOnClickListener(this);
        emoteBtn.setOnClickListener(this);
        keyboardBtn.setOnClickListener(this);
        // adapter is created in initDatas, so it must already exist when this runs.
        adapter.setOnLoadMoreListener(this);

        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Comment data = (Comment) adapter.getItem(position);
                onClickItem(data);
            }
        });
    }

    @Override
    public void initDatas() {
        storyId = getIntent().getStringExtra("storyId");
        // With no story id the adapter is never created and no request is sent.
        if(TextUtils.isEmpty(storyId)){
            return;
        }

        adapter = new StoryReplyAdapter(commentList);
        comment_recycleview.setLayoutManager(new LinearLayoutManager(this));
        comment_recycleview.setAdapter(adapter);
        comment_recycleview.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));

        onRefreshList();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_classzone_bottom_emote:
                // Swaps the emoticon button for the keyboard button, shows the panel and hides the
                // soft keyboard; the keyboard case below does the reverse.
                emoteBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.VISIBLE);
                emoteView.setVisibility(View.VISIBLE);
                hideKeyBoard(emoteView);
                break;
            case R.id.detail_classzone_bottom_keyboard:
                emoteBtn.setVisibility(View.VISIBLE);
                keyboardBtn.setVisibility(View.GONE);
                emoteView.setVisibility(View.GONE);
                showKeyBoard();
                break;
            case R.id.detail_classzone_bottom_send:
                onSendReply();
                break;
        }
    }

    private void onSendReply() {
        String content = bottomEd.getText().toString();
        // Whitespace-only text is rejected, but the 140-character limit counts the untrimmed text;
        // for example, 138 letters plus three trailing spaces make 141 and are refused.
        if(TextUtils.isEmpty(content.trim())){
            alertCommonText("评论内容不能为空");
            return;
        }else if(content.length() > 140){
            alertCommonText("评论字数应在140字以内");
            return;
        }

        YBT_GetGSWCommentRequest request = new YBT_GetGSWCommentRequest(CALLEDID_COMMENT);
        request.setContent(content);
        request.setStoryId(storyId);
        // parentId is "0" unless a reply target was picked from another user's comment menu.
        request.setToReplyId(parentId);
        SendRequets(request, "post", false);
    }

    /**
     * Tells the list result whether to replace the list (refresh) or append to it (load more).
     */
    boolean isRefresh = false;

    private void onRefreshList(){
        isRefresh = true;
        YBT_GetGSWCommentListRequest request = new YBT_GetGSWCommentListRequest(CALLEDID_COMMENT_LIST);
        request.setStoryId(storyId);
        // Ref id "0" asks for the first page.
        request.setRefId("0");
        SendRequets(request, "post", false);
    }

    private void getCommentList(){
        isRefresh = false;
        YBT_GetGSWCommentListRequest request = new YBT_GetGSWCommentListRequest(CALLEDID_COMMENT_LIST);
        request.setStoryId(storyId);
        // Cursor paging from the last loaded comment, so commentList must be non-empty. Load-more
        // is only turned on in mHandler after a page of at least 20 items.
        request.setRefId(commentList.get(commentList.size() - 1).replyId);
        SendRequets(request, "post", false);
    }

    @Override
    public void onStartResult(int callid, Object threadid) {
        super.onStartResult(callid, threadid);

        // Only warns when offline; nothing else changes here.
        if(!NetworkProber.isNetworkAvailable(getApplicationContext())){
            alertCommonText("网络连接不可用，请检查您的网络设置");
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase entity) {
        super.onSuccessResult(entity);
        if(entity.getCallid() == CALLEDID_COMMENT_LIST){
            YBT_GetGSWCommentListResult result = (YBT_GetGSWCommentListResult) entity;
            // The list page goes to mHandler under code CALLEDID_COMMENT, the case that merges
            // pages.
            mHandler.obtainMessage(CALLEDID_COMMENT, result.datas).sendToTarget();
        }else if(entity.getCallid() == CALLEDID_COMMENT){
            YBT_GetGSWCommentResult result = (YBT_GetGSWCommentResult)entity;
            // A failed send shows the server message, yet the input is still reset and the list
            // reloaded below.
            if(result.datas.resultCode != 1){
                alertCommonText(result.datas.resultMsg);
            }
            hideKeyBoard(bottomEd);
            initBottomInput();
            onRefreshList();
        }else if(entity.getCallid() == CALLID_REPLY_DELETE){
            YBT_StoryCommentDeleteResult result = (YBT_StoryCommentDeleteResult) entity;
            mHandler.obtainMessage(CALLID_REPLY_DELETE, result.datas).sendToTarget();
        }
    }

    @Override
    public void onFailResult(HttpResultBase entity) {
        super.onFailResult(entity);
    }

    @Override
    public void onStopResult(int callid, Object threadid)
    {
        super.onStopResult(callid, threadid);
        // Not filtered by call id, so the load-more indicator is also cleared after sends and
        // deletes.
        adapter.loadMoreComplete();
    }

    private void showKeyBoard(){
        bottomEd.requestFocus();
        KeyboardUtils.showKeyboard(bottomEd);
    }

    private boolean hideKeyBoard(View view){
        KeyboardUtils.hideKeyboard(view);
        return true;
    }


    private void initBottomInput(){
        bottomEd.setText("");
        bottomEd.setHint("评论");
        // Drops any reply target so the next send goes out with parentId "0" again.
        parentId = "0";
        toPersonName = "";
        emoteBtn.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.GONE);
        emoteView.setVisibility(View.GONE);
        hideKeyBoard(bottomEd);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CALLEDID_COMMENT_LIST:
                    // Opens the owner menu or the other-user menu for a Comment carried in the
                    // message.
                    Comment reply = (Comment)msg.obj;
                    if(reply.creatorId.equals(UserMethod.getLoginUser().account_id)){
                        doMyReplyChick(reply);
                    }else{
                        doOthersReplyChick(reply);
                    }
                    break;
                case CALLEDID_COMMENT:
                    YBT_GetGSWCommentListResult.YBT_CommentListDatas datas = (YBT_GetGSWCommentListResult.YBT_CommentListDatas)msg.obj;
                    if(datas.resultCode == 1){
                        // On refresh the list is cleared, and the empty-state view is shown only
                        // when the first page has no items.
                        if(isRefresh){
                            commentList.clear();
                            if(datas.data == null || datas.data.size() == 0){
                                rl_null.setVisibility(View.VISIBLE);
                            } else {
                                rl_null.setVisibility(View.GONE);
                            }
                        }

                        if(datas.data != null && datas.data.size() != 0){
                            commentList.addAll(datas.data);
                            // A page shorter than 20 is taken as the last. For example, 20 items
                            // keep load-more on, 13 turn it off, and an empty page also turns it
                            // off.
                            if(datas.data.size() < 20){
                                adapter.setEnableLoadMore(false);
                            }else{
                                adapter.setEnableLoadMore(true);
                            }
                        }else{
                            adapter.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        showToastMsg(datas.getResultMsg());
                    }
                    break;
                case CALLID_REPLY_DELETE:
                    BaseEntity entity = (BaseEntity)msg.obj;
                    if(entity.resultCode == 1){
                        // A successful delete reloads from the first page rather than removing the
                        // item locally.
                        onRefreshList();
                    }else{
                        alertCommonText(entity.resultMsg);
                    }
                    break;
            }
        }
    };

    /**
     * 回复别人
     */
    private void doOthersReplyChick(final Comment reply) {
        // The dialog reports the chosen row as message 1, with its index under "pos". Row 0 makes
        // the comment the reply target; row 1 opens the complaint screen.
        AlertDialogForItems alert = new AlertDialogForItems(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        int pos = msg.getData().getInt("pos");
                        if(pos == 0){
                            parentId = reply.replyId;
                            toPersonName = reply.nickname;
                            bottomEd.setHint("回复" + toPersonName);
                            // Opens the keyboard 300 ms later through message 2 of this same
                            // handler instead of at once.
                            sendEmptyMessageDelayed(2, 300);
                        }else if(pos == 1){
                            Intent it = new Intent(StoryCommentActivity.this, StoryCommentComplainActivity.class);
                            // The complaint screen gets the story id under the key "msgId", along
                            // with the comment's replyId.
                            it.putExtra("msgId", storyId);
                            it.putExtra("replyId", reply.replyId);
                            startActivity(it);
                        }
                        break;
                    case 2:
                        showKeyBoard();
                        break;
                }
            }
        }, new String[]{"回复", "投诉"});
        alert.showDialog(this);
    }

    /**
     * 复制或删除自己的
     */
    private void doMyReplyChick(final Comment reply) {
        // Row 0 copies the comment text to the clipboard. Row 1 asks the server to delete the
        // comment, and the result comes back under CALLID_REPLY_DELETE.
        AlertDialogForItems alert = new AlertDialogForItems(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        int pos = msg.getData().getInt("pos");
                        if (pos == 0) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                            cmb.setText(reply.content);
                            ToastUtils.show("已复制到黏贴板");
                        } else if(pos == 1){
                            YBT_StoryCommentDeleteRequest request = new YBT_StoryCommentDeleteRequest(CALLID_REPLY_DELETE);
                            request.setStoryId(reply.storyId);
                            request.setReplyId(reply.replyId);
                            SendRequets(request, "post", false);
                        }
                        break;
                }
            }
        }, new String[]{"复制","删除"});
        alert.showDialog(this);
    }

    public void onClickItem(Comment reply){

        // Comments whose creatorId equals the logged-in user's account_id get the copy/delete
        // menu; all others get reply/complain.
        if (reply.creatorId.equals(UserMethod.getLoginUser().account_id)) {
            doMyReplyChick(reply);
        }else{
            doOthersReplyChick(reply);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XlogUtils.getInstance().closePage(activity,XlogUtils.TAG_STORY,XlogUtils.STORY_PAGE_COMMENT);
    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the page that follows the last loaded comment.
        getCommentList();
    }
}
