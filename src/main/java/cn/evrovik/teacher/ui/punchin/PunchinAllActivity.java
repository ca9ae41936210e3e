/*
 * Lists the punch-in messages for one clock and student, with pull-to-refresh and paging that uses
 * the last loaded msgId as the cursor. Actions on rows (like, unlike, reply, delete reply, delete
 * message) go out through SendRequets tagged with a call id, and onSuccessResult routes each reply
 * by that id to a result* method that edits list and redraws the adapter. A like is shown at once
 * as a placeholder with zanId "0" and swapped for the server's like when it is confirmed.
 * cancelledZanMsgIds remembers messages whose placeholder was withdrawn before confirmation, so
 * the confirmed like is deleted instead of shown. Detail screens report edits or deletions back by
 * row position through onActivityResult.
 */
package cn.evrovik.teacher.ui.punchin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneDetailActivity;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinAdapter;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinReplie;
import cn.evrovik.teacher.ui.punchin.bean.PunchinZan;
import cn.evrovik.teacher.ui.punchin.interfaces.IPunchinMsgListener;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDeleteRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgDeleteResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgListRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgListResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyDelRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyDelResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgReplyResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanDelRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanDelResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinMsgZanResult;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.adapter.CustomLoadMoreView;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentReplyDialog;
import cn.evrovik.teacher.view.dialog.NormalDialog;
import cn.evrovik.teacher.view.dialog.NormalListDialog;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PunchinAllActivity extends PunchinBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IPunchinMsgListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PunchinAdapter adapter;

    private LinearLayoutManager llm;
    private String clockId;
    private String stuId;
    /**
     * Request code for both detail screens; onActivityResult uses it to patch or drop the row at
     * the returned position.
     */
    private final int RESULT_DETAIL = 10;

    /**
     * Call ids tag each request so onSuccessResult and onStartResult can tell which reply they are
     * handling.
     */
    private final int REQUEST_PUNCHIN_MSG_LIST = 1;
    private final int REQUEST_PUNCHIN_MSG_DELETE = 2;
    private final int REQUEST_PUNCHIN_MSG_ZAN = 3;
    private final int REQUEST_PUNCHIN_MSG_ZAN_DEL = 4;
    private final int REQUEST_PUNCHIN_MSG_REPLY = 6;
    private final int REQUEST_PUNCHIN_MSG_REPLY_DEL = 7;

    private List<Punchin> list = new ArrayList<>();
    /**
     * Ids of messages whose placeholder like was cancelled while the add request was still
     * pending; resultPunchinMsgZanAdd checks this list and deletes the confirmed like rather than
     * showing it.
     */
    private final List<String> cancelledZanMsgIds = new ArrayList<>();
    /**
     * Read from the "dateType" extra (default 1) and sent with every list request.
     */
    private int dataType = 1;


    @Override
    public void setContentView() {
        setContentView(R.layout.punchin_activity_all_msg);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void initDatas() {
        initData();
    }

    @Override
    public void setDatas() {

    }

    private void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        adapter = new PunchinAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setFunctionListener(this);
        llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);

        initEmptyView(R.drawable.punchin_empty_msg_icon);

        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);

    }

    private void initEvent() {
        titleView.setLeftClick(view -> onBackPressed());
        // The row position travels with the intent so the result can update this same row.
        adapter.setOnItemClickListener((a,  view, position) -> {
            Punchin punchin = adapter.getItem(position);
            Intent intent = new Intent(activity, PunchinDetailActivity.class);
            intent.putExtra("msgId", punchin.getMsgId());
            intent.putExtra("position", position);
            startActivityForResult(intent, RESULT_DETAIL);
        });

        adapter.setOnItemChildClickListener((a, view, position) -> {
            Punchin punchin = adapter.getItem(position);
            switch (view.getId()) {
                // An empty zanId sends a new like. "0" marks a like the server has not yet
                // confirmed, so it is removed locally and deleted once the server returns it. Any
                // other id is deleted on the server first and removed when that succeeds.
                case R.id.zan_btn: {
                    String zanId = punchin.getZanId();
                    if (TextUtils.isEmpty(zanId)) {
                        msgZanAdd("老师", punchin.getMsgId());
                    } else if ("0".equals(zanId)) {
                        cancelledZanMsgIds.add(punchin.getMsgId());
                        resultPunchinMsgZanDel(punchin.getMsgId(), zanId);
                    } else {
                        msgZanDel(punchin.getMsgId(), zanId);
                    }
                }
                break;
                case R.id.punchin_btn: {
                    Intent intent = new Intent(activity, PunchinTaskDetailActivity.class);
                    intent.putExtra("clockId", punchin.getClockId());
                    intent.putExtra("clockName", punchin.getTitle());
                    startActivity(intent);
                }
                break;
                case R.id.more_btn: {
                    // Type 2 when the logged-in account created the message, 1 otherwise;
                    // DeleteAndComplainView receives it with the anchor view.
                    int type = punchin.getCreatorId().equals(UserMethod.getLoginUser().account_id) ? 2 : 1;
                    DeleteAndComplainView callBackView = new DeleteAndComplainView();
                    callBackView.show(activity, view, type, new DeleteAndComplainCallBack() {
                        @Override
                        public void onComplain() {
                            Intent intent = new Intent(activity, PunchinComplainActivity.class);
                            intent.putExtra("msgId", punchin.getMsgId());
                            startActivity(intent);
                        }

                        @Override
                        public void onDelete() {
                            msgDeleteDialog(punchin.getMsgId());
                        }
                    });
                }
                break;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        clockId = intent.getStringExtra("clockId");
        stuId = intent.getStringExtra("stuId");
        // The extra key is "dateType", which is not the same as the field name.
        dataType = intent.getIntExtra("dateType", 1);


        // The first page is loaded through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_DETAIL) {
            int position = data.getIntExtra("position", -1);
            boolean isDelete = data.getBooleanExtra("isDelete", false);
            Punchin punchin = (Punchin) data.getSerializableExtra("msg");
            // Ignores results that carry no position (-1) or a position beyond the list, for
            // example if the list was reloaded while the detail screen was open.
            if (position > -1 && list.size() > position) {
                if (isDelete) {
                    list.remove(position);
                } else if (punchin != null){
                    list.set(position, punchin);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initEmptyView(int imgRes) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(imgRes);
        adapter.setEmptyView(emptyView);
    }

    private void msgZanAdd(String name, String msgId) {
        PunchinZan punchinZan = new PunchinZan();
        // "0" marks a like the server has not confirmed yet; the zan_btn handler and
        // resultPunchinMsgZanAdd both depend on this value.
        punchinZan.setZanId("0");
        punchinZan.setCreatorId(UserMethod.getLoginUser().account_id);
        punchinZan.setPersonName(TextUtils.isEmpty(name) ? "老师" : name);
        punchinZan.setMsgId(msgId);
        punchinZan.setJxlxUserType(0);
        punchinZan.setqId(String.valueOf(ClasszoneDbUtil.getClasszone_qun_id("classzoneId")));
        punchinZan.setCreatedate(System.currentTimeMillis());
        // A new like clears any earlier cancellation for this message, so its confirmation is
        // shown and not deleted.
        cancelledZanMsgIds.remove(msgId);

        // Adds the placeholder to the first row with a matching msgId, creating its zans list if
        // it has none, before the request is sent.
        for (int i = 0; i < list.size(); i++) {
            Punchin punchin = list.get(i);
            if (!TextUtils.isEmpty(punchin.getMsgId())) {
                if (punchin.getMsgId().equals(msgId)) {
                    List<PunchinZan> zanList = punchin.getZans();
                    if (zanList == null) {
                        zanList = new ArrayList<>();
                        punchin.setZans(zanList);
                    }
                    zanList.add(punchinZan);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        doPunchinMsgZan(msgId);
    }

    private void msgZanDel(String msgId, String zanId) {
        doPunchinMsgZanDel(msgId, zanId);
    }

    @Override
    public void onLoadMoreRequested() {
        // "0" asks for the first page when nothing is loaded yet; otherwise the last row's msgId
        // is the cursor for the next page.
        String msgId = "0";
        if (list.size() != 0) {
            Punchin punchin = list.get(list.size() - 1);
            msgId = punchin.getMsgId();
        }
        doPunchinMsgList(msgId);
    }

    private void doPunchinMsgList(String msgId) {
        PunchinMsgListRequest request = new PunchinMsgListRequest(REQUEST_PUNCHIN_MSG_LIST,
                stuId, clockId, dataType, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgDel(String msgId) {
        PunchinMsgDeleteRequest request = new PunchinMsgDeleteRequest(REQUEST_PUNCHIN_MSG_DELETE, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgZan(String msgId) {
        PunchinMsgZanRequest request = new PunchinMsgZanRequest(REQUEST_PUNCHIN_MSG_ZAN, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgZanDel(String msgId, String zanId) {
        PunchinMsgZanDelRequest request = new PunchinMsgZanDelRequest(REQUEST_PUNCHIN_MSG_ZAN_DEL,
                msgId, zanId);
        SendRequets(request);
    }

    private void doPunchinMsgReply(String msgId, String replyId, String content) {
        PunchinMsgReplyRequest request = new PunchinMsgReplyRequest(REQUEST_PUNCHIN_MSG_REPLY,
                msgId, replyId, content);
        SendRequets(request);
    }

    private void doPunchinMsgReplyDel(String msgId, String replyId) {
        PunchinMsgReplyDelRequest request = new PunchinMsgReplyDelRequest(
                REQUEST_PUNCHIN_MSG_REPLY_DEL, msgId, replyId);
        SendRequets(request);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts from "0"; whether the old rows are cleared depends on the
        // isRefresh flag in the reply.
        doPunchinMsgList("0");
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        switch (result.getCallid()) {
            case REQUEST_PUNCHIN_MSG_LIST: {
                PunchinMsgListResult punchinMsgListResult = (PunchinMsgListResult) result;
                if (punchinMsgListResult.datas.resultCode == 1) {
                    resultPunchinMsgList(punchinMsgListResult.datas.isRefresh,
                            punchinMsgListResult.datas.data);
                } else {
                    showToastMsg(punchinMsgListResult.datas.resultMsg);
                }
            }
            break;
            case REQUEST_PUNCHIN_MSG_DELETE: {
                PunchinMsgDeleteResult deleteResult = (PunchinMsgDeleteResult) result;
                if (deleteResult.datas.resultCode == 1) {
                    resultPunchinMsgDel(deleteResult.datas.msgId);
                } else {
                    showToastMsg(deleteResult.datas.resultMsg);
                }
            }
            break;
            case REQUEST_PUNCHIN_MSG_ZAN: {
                PunchinMsgZanResult zanResult = (PunchinMsgZanResult) result;
                if (zanResult.datas.resultCode == 1) {
                    resultPunchinMsgZanAdd(zanResult.datas.msgId, zanResult.datas.data);
                } else {
                    // A failed add drops the cancellation record so it cannot affect a later like
                    // on the same message; the local placeholder is left in place.
                    cancelledZanMsgIds.remove(zanResult.datas.msgId);
                    showToastMsg(zanResult.datas.resultMsg);
                }
            }
            break;
            case REQUEST_PUNCHIN_MSG_ZAN_DEL: {
                PunchinMsgZanDelResult zanDelResult = (PunchinMsgZanDelResult) result;
                if (zanDelResult.datas.resultCode == 1) {
                    resultPunchinMsgZanDel(zanDelResult.datas.msgId, zanDelResult.datas.zanId);
                } else {
                    showToastMsg(zanDelResult.datas.resultMsg);
                }
            }
            break;
            case REQUEST_PUNCHIN_MSG_REPLY: {
                PunchinMsgReplyResult replyResult = (PunchinMsgReplyResult) result;
                if (replyResult.datas.resultCode == 1) {
                    resultPunchinMsgReplyAdd(replyResult.datas.msgId, replyResult.datas.data);
                } else {
                    showToastMsg(replyResult.datas.resultMsg);
                }
            }
            break;
            case REQUEST_PUNCHIN_MSG_REPLY_DEL: {
                PunchinMsgReplyDelResult replyDelResult = (PunchinMsgReplyDelResult) result;
                if (replyDelResult.datas.resultCode == 1) {
                    resultPunchinMsgReplyDel(replyDelResult.datas.msgId,
                            replyDelResult.datas.replyId);
                } else {
                    showToastMsg(replyDelResult.datas.resultMsg);
                }
            }
            break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        showToastMsg("数据加载失败, 请检查网络或稍后重试!");
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        // The loading dialog opens only for message deletion, while onStopResult closes it after
        // every call.
        if (callId == REQUEST_PUNCHIN_MSG_DELETE) {
            showLoadDialog("加载中...");
        }
    }

    @Override
    public void onStopResult(int callId, Object obj) {
        // Runs after every call finishes, so it also stops the refresh spinner and ends the
        // load-more state no matter which request it was.
        DismissLoadDialog();
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();

    }

    @Override
    public void onItemComment(int position, String msgId, PunchinReplie replie) {
        // A null reply means a new top-level comment. Tapping one's own reply opens the
        // copy/delete menu, and tapping anyone else's opens the comment popup aimed at that reply.
        if (replie == null) {
            showCommentPopup(position, msgId, replie);
        } else {
            if (UserMethod.getLoginUser().account_id.equals(replie.getCreatorId())) {
                showCommentItemDialog(replie);
            } else {
                showCommentPopup(position, msgId, replie);
            }
        }
    }

    @Override
    public void onClickImage(int position, int index, Punchin punchin) {
        // With more than 9 files, tapping the ninth thumbnail (index 8) opens the detail screen:
        // with 12 files, index 8 opens detail and index 3 previews. Rows without a msgId always
        // preview.
        if (!TextUtils.isEmpty(punchin.getMsgId()) && punchin.getFileList().size() > 9) {
            if (index == 8) {
                Intent intent = new Intent(activity, ClasszoneDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("punchin", punchin);
                startActivityForResult(intent, RESULT_DETAIL);
                return;
            }
        }

        previewImage(index, punchin.getCreatorId(), (ArrayList<FileBean>) punchin.getFileList());
    }

    @Override
    public void onClickVideo(int position, Punchin punchin) {
        // Only the first file in the list is played as the video.
        previewVideo(punchin.getFileList().get(0));
    }

    /**
     * 显示评论弹窗
     */
    private void showCommentPopup(int position, String msgId, PunchinReplie replie) {

        ClasszoneCommentReplyDialog fragment = new ClasszoneCommentReplyDialog();
        if (replie != null) {
            fragment.setReply(replie.getReplyId(), replie.getPersonName());
        }
        // Text that is blank after trimming shows a prompt and keeps the dialog open; otherwise
        // the reply is sent and the dialog closes.
        fragment.setCommentListener((c_replyId, message) -> {
                    if (TextUtils.isEmpty(message.trim())) {
                        showToastMsg("请输入评论内容!");
                    } else {
                        doPunchinMsgReply(msgId, c_replyId, message);
                        fragment.dismiss();
                    }
                }
        );
        fragment.show(getSupportFragmentManager(), "cpunchin_task_detail_comment");
    }


    private void showCommentItemDialog(PunchinReplie replie) {
        List<String> itemList = new ArrayList<>();
        itemList.add("复制");
        itemList.add("删除");
        NormalListDialog fragment = new NormalListDialog();
        fragment.setItemData(itemList);
        fragment.setItemClickListener((position, item) -> {
                    // The chosen item is matched by its label text, so the labels here and in
                    // itemList must stay the same.
                    if ("复制".equals(item)) {
                        Utils.copyText(activity, replie.getContent());
                    } else if ("删除".equals(item)) {
                        replyDeleteDialog(replie.getMsgId(), replie.getReplyId());
                    }
                    fragment.dismiss();
                }
        );
        fragment.show(getSupportFragmentManager(), "classzone_item");
    }

    private void replyDeleteDialog(String msgId, String replyId) {
        NormalDialog fragment = new NormalDialog();
        fragment.setContentText("确定删除该评论吗?");
        fragment.setOnClickListener(v -> {
                    doPunchinMsgReplyDel(msgId, replyId);
                    fragment.dismiss();
                }
        );
        fragment.show(getSupportFragmentManager(), "punchin_msg_reply_delete");
    }


    public void resultPunchinMsgList(boolean isRefresh, List<Punchin> punchinList) {
        if (isRefresh) {
            list.clear();
        }

        list.addAll(punchinList);

        // 20 rows is the page size used here: a reply with 20 or more rows keeps load-more on, and
        // 15 rows turns it off and marks the list as ended.
        if (punchinList.size() >= 20) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd();
        }
        adapter.notifyDataSetChanged();
    }

    public void resultPunchinMsgDel(String msgId) {
        // Removing inside the for-each is only safe because the loop breaks right after it; going
        // on would throw ConcurrentModificationException.
        for (Punchin punchin : list) {
            if (msgId.equals(punchin.getMsgId())) {
                list.remove(punchin);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan) {
        // If the placeholder was cancelled while the request was pending, it is already gone
        // locally, so the like the server confirmed is deleted by its real zanId and not shown.
        if (cancelledZanMsgIds.remove(msgId)) {
            msgZanDel(msgId, zan.getZanId());
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Punchin punchin = list.get(i);
            if (msgId.equals(punchin.getMsgId())) {
                List<PunchinZan> zanList = punchin.getZans();
                if (zanList != null) {
                    // Replaces the logged-in user's first placeholder "0" with the confirmed like.
                    // A row with no zans list causes a full reload.
                    Iterator<PunchinZan> iterator = zanList.iterator();
                    while (iterator.hasNext()) {
                        PunchinZan punchinZan = iterator.next();
                        if (punchinZan.getCreatorId().equals(UserMethod.getLoginUser().account_id)) {
                            if ("0".equals(punchinZan.getZanId())) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    zanList.add(zan);
                    adapter.notifyDataSetChanged();
                } else {
                    onRefresh();
                }
                break;
            }
        }
    }

    public void resultPunchinMsgZanDel(String msgId, String zanId) {
        for (int i = 0; i < list.size(); i++) {
            Punchin punchin = list.get(i);
            if (msgId.equals(punchin.getMsgId())) {
                List<PunchinZan> zanList = punchin.getZans();
                if (zanList != null) {
                    Iterator<PunchinZan> iterator = zanList.iterator();
                    while (iterator.hasNext()) {
                        PunchinZan punchinZan = iterator.next();
                        // With zanId "0" this removes the first placeholder in the row, whoever
                        // created it.
                        if (punchinZan.getZanId().equals(zanId)) {
                            iterator.remove();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    public void resultPunchinMsgReplyAdd(String msgId, PunchinReplie punchinReplie) {
        for (int i = 0; i < list.size(); i++) {
            Punchin punchin = list.get(i);
            // Rows are matched by the reply's own msgId, not by the msgId parameter.
            if (punchinReplie.getMsgId().equals(punchin.getMsgId())) {
                List<PunchinReplie> replieList = punchin.getReplies();
                if (replieList != null) {
                    Iterator<PunchinReplie> iterator = replieList.iterator();
                    while (iterator.hasNext()) {
                        PunchinReplie replie = iterator.next();
                        // A reply with an empty replyId by the logged-in user is treated as a
                        // local pending copy and is replaced by the confirmed reply.
                        if (TextUtils.isEmpty(replie.getReplyId()) &&
                                UserMethod.getLoginUser().account_id.equals(replie.getCreatorId())) {
                            iterator.remove();
                            break;
                        }
                    }
                    replieList.add(punchinReplie);
                    adapter.notifyDataSetChanged();
                } else {
                    // A row without a replies list cannot be patched locally, so the list reloads
                    // from the first page.
                    doPunchinMsgList("0");
                }
                break;
            }
        }
    }

    public void resultPunchinMsgReplyDel(String msgId, String replyId) {
        for (int i = 0; i < list.size(); i++) {
            Punchin punchin = list.get(i);
            if (msgId.equals(punchin.getMsgId())) {
                List<PunchinReplie> replieList = punchin.getReplies();

                if (replieList != null) {
                    Iterator<PunchinReplie> iterator = replieList.iterator();
                    while (iterator.hasNext()) {
                        PunchinReplie replie = iterator.next();
                        // Only the first reply with this replyId is removed; the adapter is
                        // redrawn even when none matched.
                        if (replie.getReplyId().equals(replyId)) {
                            iterator.remove();
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    doPunchinMsgList("0");
                }
                break;
            }
        }
    }

    /**
     * Asks for confirmation and then sends the delete; the row is removed only when
     * resultPunchinMsgDel runs after the server reports success.
     */
    final void msgDeleteDialog(String msgId) {
        NormalDialog fragment = new NormalDialog();
        fragment.setContentText("确定删除该消息吗?");
        fragment.setOnClickListener(v -> {
                    doPunchinMsgDel(msgId);
                    fragment.dismiss();
                }
        );
        fragment.show(getSupportFragmentManager(), "classzone_msg_delete");
    }
}
