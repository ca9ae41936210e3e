/*
 * Shows one student's punch-in home for a task: a header with avatar, name, like count and
 * progress, followed by a paged list of that student's punch-in posts with likes and comments.
 * Startup reads clockId and stuId from the intent and sends the home request. When it succeeds,
 * punchinHome is stored, the header is filled and attached, and the first page is requested with
 * cursor "0"; each later page uses the last loaded msgId. Every request carries a call id, and
 * onSuccessResult routes each result by that id to a result* method that edits the shared list and
 * refreshes the adapter. A like is shown at once as a placeholder with zanId "0", and
 * cancelledZanMsgIds records likes undone before the server answered.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinAdapter;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinDayAdapter;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;
import cn.evrovik.teacher.ui.punchin.bean.PunchinHome;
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
import cn.evrovik.teacher.ui.punchin.network.PunchinUserHomeRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinUserHomeResult;
import cn.evrovik.teacher.util.ImageUtil;
import cn.seldevex.commonlib.util.Utils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.adapter.CustomLoadMoreView;
import cn.evrovik.teacher.view.dialog.ClasszoneCommentReplyDialog;
import cn.evrovik.teacher.view.dialog.NormalDialog;
import cn.evrovik.teacher.view.dialog.NormalListDialog;
import cn.seldevex.commonlib.view.empty.ItemEmptyViewTop;
import cn.evrovik.widget.image.CircleImageView;
import cn.evrovik.widget.popuplayout.DeleteAndComplainCallBack;
import cn.evrovik.widget.popuplayout.DeleteAndComplainView;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PunchinUserHomeActivity extends PunchinBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, IPunchinMsgListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PunchinAdapter adapter;
    private LinearLayoutManager llm;
    private ViewHolder headerHolder;

    /**
     * Request code for the detail screen, checked again in onActivityResult. The REQUEST_* values
     * are call ids that onStartResult, onSuccessResult and onFailResult switch on, so each must
     * stay distinct.
     */
    private final int RESULT_DETAIL         = 10;
    private final int REQUEST_PUNCHIN_USER_HOME   = 0;
    private final int REQUEST_PUNCHIN_MSG_LIST    = 1;
    private final int REQUEST_PUNCHIN_MSG_DELETE  = 2;
    private final int REQUEST_PUNCHIN_MSG_ZAN     = 3;
    private final int REQUEST_PUNCHIN_MSG_ZAN_DEL = 4;
    private final int REQUEST_PUNCHIN_MSG_REPLY     = 6;
    private final int REQUEST_PUNCHIN_MSG_REPLY_DEL = 7;

    /**
     * Passed unchanged as the type argument of every list request.
     */
    private final int dataType = 3;

    /**
     * Both come from the launching intent and are reused by the retry tap on the network-error
     * empty view.
     */
    private String clockId;
    private String stuId;

    /**
     * Null until the home request succeeds. The header button ignores taps while it is null, and
     * doPunchinMsgList dereferences it, so no list request may be sent before
     * resultPunchinUserHome runs.
     */
    private PunchinHome punchinHome;
    /**
     * Backs the adapter, which is built from it in intiView; every change to it here is followed
     * by notifyDataSetChanged.
     */
    private List<Punchin> list = new ArrayList<>();
    /**
     * Message ids whose pending like the user tapped off before the server confirmed it;
     * resultPunchinMsgZanAdd consumes an entry by deleting the confirmed like instead of showing
     * it.
     */
    private final List<String> cancelledZanMsgIds = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    @Override
    public void bindController() {
        // intiView creates the adapter that initEvent registers listeners on, so this must run
        // before setListener.
        intiView();
    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    public void initDatas() {
        intiData();
    }

    @Override
    public void setDatas() {

    }

    public int getLayoutRes(){
        return R.layout.punchin_activity_record;
    }
    private void intiView(){

        // The header is only inflated here; it is attached to the adapter once the home data
        // arrives.
        initHeaderView();

        adapter = new PunchinAdapter(list);
        adapter.setOnLoadMoreListener(this, recyclerView);
        llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        // Keeps the header shown while the empty view is displayed, so the progress header stays
        // visible when there are no posts.
        adapter.setHeaderAndEmpty(true);
        adapter.setFunctionListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());//自定义加载更多布局

    }

    private void initEvent(){
        titleView.setLeftClick(view -> onBackPressed());
        // The clicked position is sent to the detail screen and comes back in the "position"
        // extra, so onActivityResult can update the same list entry.
        adapter.setOnItemClickListener((adapterItem, view, position) -> {
            Punchin punchin = (Punchin) adapterItem.getItem(position);
            Intent intent = new Intent(activity, PunchinDetailActivity.class);
            intent.putExtra("msgId",punchin.getMsgId());
            intent.putExtra("position",position);
            startActivityForResult(intent, RESULT_DETAIL);
        });

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            Punchin punchin = (Punchin) baseQuickAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.punchin_btn:
                    Intent intent = new Intent(activity,PunchinTaskDetailActivity.class);
                    intent.putExtra("clockId",punchin.getClockId());
                    intent.putExtra("clockName",punchin.getTitle());
                    startActivity(intent);
                    break;
                case R.id.more_btn:
                    // 2 when the logged-in account created the post and 1 otherwise; the callback
                    // below handles the delete and complain choices the view offers.
                    int type = punchin.getCreatorId().equals(UserMethod.getLoginUser().account_id) ? 2 : 1;
                    new DeleteAndComplainView().show(activity, view, type, new DeleteAndComplainCallBack() {
                        @Override
                        public void onDelete() {
                            // Only asks for confirmation; the post leaves the list in
                            // resultPunchinMsgDel after the server accepts the delete.
                            msgDeleteDialog(punchin.getMsgId());
                        }
                        @Override
                        public void onComplain() {
                            Intent intent = new Intent(activity, PunchinComplainActivity.class);
                            intent.putExtra("msgId",punchin.getMsgId());
                            startActivity(intent);
                        }
                    });
                    break;
                case R.id.zan_btn:
                    // Three states: empty means not liked yet, "0" means a like request is still
                    // pending, and any other value is the server id of the user's like.
                    String zanId = punchin.getZanId();
                    // A zanId of "0" marks the placeholder that msgZanAdd inserts. Tapping again
                    // while it is pending drops that local entry and removes the like once the
                    // server returns it.
                    if (TextUtils.isEmpty(zanId)) {
                        //加入点赞对象
                        msgZanAdd("家长", punchin.getMsgId());
                    } else if ("0".equals(zanId)) {
                        //取消正在点赞中
                        cancelledZanMsgIds.add(punchin.getMsgId());
                        // With zanId "0" this only removes the local placeholder and sends no
                        // request.
                        resultPunchinMsgZanDel(punchin.getMsgId(), zanId);
                    } else {
                        //取消点赞
                        msgZanDel(punchin.getMsgId(), zanId);
                    }
                    break;

            }
        });

        recyclerView.addOnItemTouchListener(itemTouchListener);

    }

    private void intiData(){
        Intent intent = getIntent();
        clockId    = intent.getStringExtra("clockId");
        stuId    = intent.getStringExtra("stuId");
        // Only the home request is sent here; the first page of posts follows from
        // resultPunchinUserHome.
        doPunchinUserHome(clockId, stuId);
    }

    private void initHeaderView(){
        // Inflated with no parent, so its size and placement are set when the adapter adds it as
        // the header.
        View headerView = View.inflate(activity, R.layout.punchin_item_record_header, null);
        headerHolder = new ViewHolder(headerView);
        headerHolder.punchinBtn.setOnClickListener(view ->{
            // Taps are ignored until the home data has loaded, since the clock id and title come
            // from it.
            if (punchinHome == null) return;
            Intent intent = new Intent(activity,PunchinReleaseActivity.class);
            intent.putExtra("clockId",punchinHome.getClockId());
            intent.putExtra("clockName",punchinHome.getTitle());
            startActivity(intent);
        });
    }

    private void initHeaderData(PunchinHome punchinHome){
        titleView.setLeftText(punchinHome.getTitle());
        headerHolder.headIv.setImageUrl(ImageUtil.fileIdImageToPath(punchinHome.getStuAvatar()), R.drawable.face);
        headerHolder.nameTv.setText(punchinHome.getStuName());
        headerHolder.zanNumTv.setText(punchinHome.getZanNum());
        headerHolder.progressTv.setText(String.format("打卡进度: %s", punchinHome.getNote()));
        // The note is expected as done/total days. For "3/21" the views show "已累计打卡3天", "3天" and
        // "21天", and the bar has max 21 and progress 3. Both parts go through Integer.parseInt, so
        // a non-numeric part throws NumberFormatException.
        String[] nodes = punchinHome.getNote().split("/");
        headerHolder.punchinNumTv.setText(String.format("已累计打卡%s天", nodes.length > 0 ? nodes[0] : 0));
        headerHolder.progressText1.setText(String.format("%s天", nodes.length > 0 ? nodes[0] : 0));
        headerHolder.progressText2.setText(nodes.length > 1 ? nodes[1]+"天": "");
        // Without a total part the max falls back to 1.
        headerHolder.punchinSeekBar.setMax(nodes.length > 1 ? Integer.parseInt(nodes[1]) : 1);
        headerHolder.punchinSeekBar.setProgress(nodes.length > 0 ? Integer.parseInt(nodes[0]) : 0);
        // Disabled so the bar only displays progress and cannot be dragged.
        headerHolder.punchinSeekBar.setEnabled(false);

        // Days are laid out five per row.
        GridLayoutManager gm = new GridLayoutManager(activity,5);
        headerHolder.progressRv.setLayoutManager(gm);
        PunchinDayAdapter dayAdapter = new PunchinDayAdapter(punchinHome.getDays());
        headerHolder.progressRv.setAdapter(dayAdapter);
        // Order matters: the old empty view's contents (for example the network-error view) are
        // dropped, the header is attached and the list redrawn, and only then is the "no
        // punch-ins" empty view installed.
        clearEmptyView();
        adapter.setHeaderView(headerHolder.rootView);
        adapter.notifyDataSetChanged();
        initEmptyView();
    }

    private void clearEmptyView(){
        // getEmptyView returns the container that holds the current empty view; removing its
        // children clears what it showed without replacing the container.
        FrameLayout container = (FrameLayout)adapter.getEmptyView();
        if (container != null && adapter.getEmptyViewCount() > 0) {
            container.removeAllViews();
        }
    }

    /**
     * Used when the home request fails. Tapping the view retries that request with the saved
     * clockId and stuId.
     */
    private void initEmptyView(int errorResId){
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(errorResId);
        emptyView.setOnEmptyClickListener(()->{
            doPunchinUserHome(clockId, stuId);
        });
        adapter.setEmptyView(emptyView);
    }


    //空视图
    private void initEmptyView(){
        // Shown below the header when the loaded list has no posts.
        ItemEmptyViewTop emptyView = new ItemEmptyViewTop(activity);
        emptyView.setText("今日没有打卡~");
        adapter.setEmptyView(emptyView);
    }

    private void doPunchinUserHome(String clockId, String stuId){
        PunchinUserHomeRequest request = new PunchinUserHomeRequest(REQUEST_PUNCHIN_USER_HOME, clockId, stuId);
        SendRequets(request);
    }
    private void doPunchinMsgList(String msgId){
        // msgId is the paging cursor: "0" asks for the first page, and a post's id asks for posts
        // after it. This requires punchinHome to be set.
        PunchinMsgListRequest request = new PunchinMsgListRequest(REQUEST_PUNCHIN_MSG_LIST,punchinHome.getStuId(), punchinHome.getClockId(), dataType, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgDel(String msgId){
        PunchinMsgDeleteRequest request = new PunchinMsgDeleteRequest(REQUEST_PUNCHIN_MSG_DELETE, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgZan(String msgId){
        PunchinMsgZanRequest request = new PunchinMsgZanRequest(REQUEST_PUNCHIN_MSG_ZAN, msgId);
        SendRequets(request);
    }

    private void doPunchinMsgZanDel(String msgId, String zanId){
        PunchinMsgZanDelRequest request = new PunchinMsgZanDelRequest(REQUEST_PUNCHIN_MSG_ZAN_DEL, msgId, zanId);
        SendRequets(request);
    }

    private void doPunchinMsgReply(String msgId, String personName, String content){
        PunchinMsgReplyRequest request = new PunchinMsgReplyRequest(REQUEST_PUNCHIN_MSG_REPLY, msgId, personName, content);
        SendRequets(request);
    }
    private void doPunchinMsgReplyDel(String msgId, String replyId){
        PunchinMsgReplyDelRequest request = new PunchinMsgReplyDelRequest(REQUEST_PUNCHIN_MSG_REPLY_DEL, msgId, replyId);
        SendRequets(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case RESULT_DETAIL:
                if (resultCode == RESULT_OK) {

                    // -1 is the default when the extra is missing, and the bounds check below then
                    // skips the update. For example, with 5 posts a returned position of 5 is also
                    // ignored.
                    int resultPosition = data.getIntExtra("position",-1);
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    Punchin punchin = (Punchin) data.getSerializableExtra("msg");

                    if (resultPosition > -1 && list.size() > resultPosition){

                        // A delete takes priority over a returned post; if neither is present only
                        // a redraw happens.
                        if (isDelete){
                            list.remove(resultPosition);
                        }else if (punchin != null){
                            list.set(resultPosition,punchin);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }

                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the id of the last loaded post. With posts ending in id "88" the next
        // request asks for posts after "88", and an empty list falls back to "0" like the first
        // page.
        String msgId = "0";
        if (list.size() != 0){
            msgId = list.get(list.size() - 1).getMsgId();
        }
        doPunchinMsgList(msgId);
    }

    @Override
    public void onSuccessResult(HttpResultBase baseEntity) {
        // For every call id, resultCode 1 means success. Any other code shows the server message
        // as a toast.
        switch (baseEntity.getCallid()){
            case REQUEST_PUNCHIN_USER_HOME:
                PunchinUserHomeResult punchinUserHomeResult = (PunchinUserHomeResult) baseEntity;
                if (punchinUserHomeResult.datas.resultCode == 1){
                    resultPunchinUserHome(punchinUserHomeResult.datas.data);
                }else {
                    showToastMsg(punchinUserHomeResult.datas.resultMsg);
                    // For the home request, code 2 also closes the screen after showing the
                    // message.
                    if (punchinUserHomeResult.datas.resultCode == 2){
                        finish();
                    }
                }
                break;
            case REQUEST_PUNCHIN_MSG_LIST:
                PunchinMsgListResult punchinMsgListResult = (PunchinMsgListResult) baseEntity;
                if (punchinMsgListResult.datas.resultCode == 1){
                    resultPunchinMsgList(punchinMsgListResult.datas.isRefresh, punchinMsgListResult.datas.data);
                }else {
                    showToastMsg(punchinMsgListResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_DELETE:
                PunchinMsgDeleteResult punchinMsgDeleteResult = (PunchinMsgDeleteResult) baseEntity;
                if (punchinMsgDeleteResult.datas.resultCode == 1){
                    resultPunchinMsgDel(punchinMsgDeleteResult.datas.msgId);
                }else {
                    showToastMsg(punchinMsgDeleteResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_ZAN:
                PunchinMsgZanResult punchinMsgZanResult = (PunchinMsgZanResult) baseEntity;
                if (punchinMsgZanResult.datas.resultCode == 1){
                    resultPunchinMsgZanAdd(punchinMsgZanResult.datas.msgId, punchinMsgZanResult.datas.data);
                }else {
                    // A failed like clears any cancellation mark for that message, so a later
                    // confirmed like is not deleted by mistake.
                    cancelledZanMsgIds.remove(punchinMsgZanResult.datas.msgId);
                    showToastMsg(punchinMsgZanResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_ZAN_DEL:
                PunchinMsgZanDelResult punchinMsgZanDelResult = (PunchinMsgZanDelResult) baseEntity;
                if (punchinMsgZanDelResult.datas.resultCode == 1){
                    resultPunchinMsgZanDel(punchinMsgZanDelResult.datas.msgId, punchinMsgZanDelResult.datas.zanId);
                }else {
                    showToastMsg(punchinMsgZanDelResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_REPLY:
                PunchinMsgReplyResult punchinMsgReplyResult = (PunchinMsgReplyResult) baseEntity;
                if (punchinMsgReplyResult.datas.resultCode == 1){
                    resultPunchinMsgReplyAdd(punchinMsgReplyResult.datas.msgId, punchinMsgReplyResult.datas.data);
                }else {
                    showToastMsg(punchinMsgReplyResult.datas.resultMsg);
                }
                break;
            case REQUEST_PUNCHIN_MSG_REPLY_DEL:
                PunchinMsgReplyDelResult punchinMsgReplyDelResult = (PunchinMsgReplyDelResult) baseEntity;
                if (punchinMsgReplyDelResult.datas.resultCode == 1){
                    resultPunchinMsgReplyDel(punchinMsgReplyDelResult.datas.msgId, punchinMsgReplyDelResult.datas.replyId);
                }else {
                    showToastMsg(punchinMsgReplyDelResult.datas.resultMsg);
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase baseEntity) {
        // Only a failed home request changes the screen; it shows the network-error empty view
        // with a retry tap. Other failures show nothing here.
        switch (baseEntity.getCallid()){
            case REQUEST_PUNCHIN_USER_HOME:
                initEmptyView(R.drawable.network_error_image);
                break;
        }
    }

    @Override
    public void onStartResult(int Callid, Object obj) {
        switch (Callid){
            // Only the home load and a post delete show the blocking loading dialog.
            case REQUEST_PUNCHIN_USER_HOME:
            case REQUEST_PUNCHIN_MSG_DELETE:
                showLoadDialog("加载中...");
                break;
        }
    }

    @Override
    public void onStopResult(int Callid, Object obj) {
        // Runs after every request, so the dialog is dismissed and any load-more spinner is
        // stopped whichever call finished.
        DismissLoadDialog();

        adapter.loadMoreComplete();
    }

    private void msgZanAdd(String personName, String msgId) {
        PunchinZan punchinZan = new PunchinZan();
        // zanId "0" marks this as the local placeholder that the zan button,
        // resultPunchinMsgZanAdd and resultPunchinMsgZanDel look for.
        punchinZan.setZanId("0");
        punchinZan.setCreatorId(UserMethod.getLoginUser().account_id);
        // An empty name falls back to "老师"; the zan button always passes "家长".
        punchinZan.setPersonName(TextUtils.isEmpty(personName) ? "老师" : personName);
        punchinZan.setMsgId(msgId);
        punchinZan.setJxlxUserType(0);
        punchinZan.setqId(String.valueOf(ClasszoneDbUtil.getClasszone_qun_id("classzoneId")));
        punchinZan.setCreatedate(System.currentTimeMillis());
        // A new like clears an earlier cancellation mark, so this like is not undone when the
        // server confirms it.
        cancelledZanMsgIds.remove(msgId);

        int index = 0;
        while (index < list.size()){
            Punchin punchin = list.get(index);
            // Posts with no msgId are skipped so the equals call below never runs on null.
            if (TextUtils.isEmpty(punchin.getMsgId())) {
                index++;
                continue;
            }

            if (punchin.getMsgId().equals(msgId)){
                List<PunchinZan> punchinZans = punchin.getZans();
                if (punchinZans == null){
                    punchinZans = new ArrayList<>();
                    punchin.setZans(punchinZans);
                }
                punchinZans.add(punchinZan);
                adapter.notifyDataSetChanged();
                break;
            }
            index++;
        }

        // The request is sent even when no post with this id was found in the list.
        doPunchinMsgZan(msgId);
    }

    private void msgZanDel(String msgId, String zanId) {
        doPunchinMsgZanDel(msgId, zanId);
    }

    public void resultPunchinUserHome(PunchinHome punchinHome){
        // punchinHome must be stored before doPunchinMsgList runs, because that call reads the
        // student and clock ids from it.
        this.punchinHome = punchinHome;
        initHeaderData(punchinHome);
        doPunchinMsgList("0");
    }

    /**
     * @param isReset     是否是刷新
     * @param msgList     消息列表
     */
    public void resultPunchinMsgList(boolean isReset, List<Punchin> msgList){
        if (isReset) list.clear();//刷新，需要将记录清空
        list.addAll(msgList);

        // The page size is taken as 20. A shorter page means there is nothing more to load, so
        // load-more is turned off and the end footer is shown.
        if (msgList.size() >= 20) {
            adapter.setEnableLoadMore(true);
        }else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * @param msgId     消息id
     */
    public void resultPunchinMsgDel(String msgId){
        // Removes only the first post with a matching id. A post that is no longer in the list is
        // ignored.
        Iterator<Punchin> iterator = list.iterator();
        while (iterator.hasNext()){
            Punchin punchin = iterator.next();
            if (msgId.equals(punchin.getMsgId())){
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * @param msgId     消息id
     * @param zan       新的点赞
     */
    public void resultPunchinMsgZanAdd(String msgId, PunchinZan zan){
        // List.remove returns true only if the id was marked, and it clears one mark. In that case
        // the like the server just created is deleted at once with its real id and never shown.
        // The placeholder was already removed when the user tapped off.
        if (cancelledZanMsgIds.remove(msgId)){
            msgZanDel(msgId, zan.getZanId());
            return;
        }
        int index = 0;
        while (index < list.size()){
            Punchin memo = list.get(index);
            if (msgId.equals(memo.getMsgId())){
                List<PunchinZan> zans = memo.getZans();
                if (zans != null){
                    Iterator<PunchinZan> iterator = zans.iterator();
                    while (iterator.hasNext()){
                        PunchinZan punchinZan = iterator.next();
                        // The placeholder is recognised as the current account's like with zanId
                        // "0". Only the first one is replaced. The server's like is appended even
                        // when no placeholder is found.
                        if (punchinZan.getCreatorId().equals(UserMethod.getLoginUser().account_id) && "0".equals(punchinZan.getZanId())){
                            iterator.remove();
                            break;
                        }
                    }
                    zans.add(zan);
                    adapter.notifyDataSetChanged();
                }else {
                    //刷新数据
                    doPunchinMsgList("0");
                }

                break;
            }
            index++;
        }
    }

    /**
     * @param msgId     消息id
     * @param zanId     点赞id
     */
    public void resultPunchinMsgZanDel(String msgId, String zanId){
        // Serves both the server's confirmation of a removed like and the local drop of a pending
        // placeholder (zanId "0"). It removes the first like with a matching id in the first
        // matching post.
        int index = 0;
        while (index < list.size()){
            Punchin punchin = list.get(index);
            if (msgId.equals(punchin.getMsgId())){
                List<PunchinZan> zans = punchin.getZans();
                if (zans != null){
                    Iterator<PunchinZan> iterator = zans.iterator();
                    while (iterator.hasNext()){
                        PunchinZan zan = iterator.next();
                        if (zan.getZanId().equals(zanId)){
                            iterator.remove();
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
            }
            index++;
        }
    }

    /**
     * @param msgId     消息id
     * @param reply       新的评论
     */
    public void resultPunchinMsgReplyAdd(String msgId, PunchinReplie reply){

        int index = 0;
        while (index < list.size()){
            Punchin punchin = list.get(index);
            // Posts are matched on the msgId carried inside the reply object.
            if (reply.getMsgId().equals(punchin.getMsgId())){
                List<PunchinReplie> punchinReplies = punchin.getReplies();
                if (punchinReplies != null){
                    Iterator<PunchinReplie> iterator = punchinReplies.iterator();
                    while (iterator.hasNext()){
                        PunchinReplie punchinReplie = iterator.next();
                        // A reply by the current account with no replyId is treated as a local
                        // pending entry: the first such entry is replaced by the server's reply,
                        // and otherwise the reply is just appended.
                        if (TextUtils.isEmpty(punchinReplie.getReplyId()) && UserMethod.getLoginUser().account_id.equals(punchinReplie.getCreatorId())){
                            iterator.remove();
                            break;
                        }
                    }
                    punchinReplies.add(reply);
                    adapter.notifyDataSetChanged();
                }else {
                    //刷新数据
                    doPunchinMsgList("0");
                }

                break;
            }
            index++;
        }

    }

    /**
     * @param msgId     消息id
     * @param replyId   评论id
     */
    public void resultPunchinMsgReplyDel(String msgId, String replyId){
        int index = 0;
        while (index < list.size()){
            Punchin msg = list.get(index);
            if (msgId.equals(msg.getMsgId())){
                List<PunchinReplie> replies = msg.getReplies();
                if (replies != null){
                    Iterator<PunchinReplie> iterator = replies.iterator();
                    while (iterator.hasNext()){
                        PunchinReplie reply = iterator.next();
                        // Only the first reply with a matching id is removed. The redraw below
                        // happens even when no reply matched.
                        if (reply.getReplyId().equals(replyId)){
                            iterator.remove();
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    //刷新数据
                    doPunchinMsgList("0");
                }

                break;
            }
            index++;
        }
    }

    final void msgDeleteDialog(String msgId){
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.setContentText("确定删除该消息吗?");
        // Dismisses right after sending. The post stays listed until the server confirms the
        // delete.
        normalDialog.setOnClickListener(v ->{
            doPunchinMsgDel(msgId);
            normalDialog.dismiss();
        });
        normalDialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }

    @Override
    public void onItemComment(int position, String msgId, PunchinReplie replie) {
        // A null reply means a comment on the post itself. A reply by the logged-in account opens
        // the copy/delete menu, and anyone else's reply opens the comment dialog addressed to that
        // reply.
        if (replie == null){
            showCommentPopup(position, msgId, replie);
        }else {
            if (UserMethod.getLoginUser().account_id.equals(replie.getCreatorId())){
                showCommentItemDialog(replie);
            }else {
                showCommentPopup(position, msgId, replie);
            }
        }
    }

    @Override
    public void onClickImage(int position, int imagePosition, Punchin punchin) {
        // The cast requires the post's file list to be an ArrayList, otherwise it throws
        // ClassCastException.
        previewImage(imagePosition, punchin.getCreatorId(), (ArrayList<FileBean>) punchin.getFileList());
    }

    @Override
    public void onClickVideo(int position, Punchin punchin) {
        // Only the first file is previewed, so a video post must carry at least one file.
        previewVideo(punchin.getFileList().get(0));
    }

    private void showCommentPopup(int classzoneKind, String msgId, PunchinReplie reply){
        final ClasszoneCommentReplyDialog commentReplyDialog = new ClasszoneCommentReplyDialog();
        if (reply != null){
            // Addresses the new comment to the chosen reply; the listener's toPersonId is sent as
            // the personName argument of the reply request.
            commentReplyDialog.setReply(reply.getReplyId(), reply.getPersonName());
        }
        commentReplyDialog.setCommentListener((toPersonId, content) -> {
            // Blank or whitespace-only text shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(content.trim())){
                showToastMsg("请输入评论内容!");
                return;
            }
            doPunchinMsgReply(msgId, toPersonId, content);
            commentReplyDialog.dismiss();
        });

        commentReplyDialog.show(getSupportFragmentManager(), "classzone_detail_comment");
    }

    private void showCommentItemDialog(PunchinReplie reply){

        List<String> itemData = new ArrayList<>();
        itemData.add("复制");
        itemData.add("删除");

        NormalListDialog itemDialog = new NormalListDialog();
        itemDialog.setItemData(itemData);
        itemDialog.setItemClickListener((position, name) -> {
            // Items are matched by their label text, so these strings must stay identical to the
            // ones added to itemData.
            if ("复制".equals(name)) {
                Utils.copyText(activity, reply.getContent());
            } else if ("删除".equals(name)) {
                replyDeleteDialog(reply.getMsgId(), reply.getReplyId());
            }
            itemDialog.dismiss();
        });
        itemDialog.show(getSupportFragmentManager(), "classzone_item");
    }

    private void replyDeleteDialog(String msgId,  String replyId){
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.setContentText("确定删除该评论吗?");
        normalDialog.setOnClickListener(v ->{
            // The reply is removed locally only in resultPunchinMsgReplyDel, after the server
            // confirms.
            doPunchinMsgReplyDel(msgId, replyId);
            normalDialog.dismiss();
        });
        normalDialog.show(getSupportFragmentManager(), "punchin_msg_reply_delete");
    }

    /**
     * Holds the header's views. ButterKnife fills the annotated fields in the constructor, and
     * rootView is what initHeaderData hands to the adapter as the header.
     */
    class ViewHolder{
        @BindView(R.id.head_iv)
        CircleImageView headIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.progress_tv)
        TextView progressTv;
        @BindView(R.id.zan_num_tv)
        TextView zanNumTv;
        @BindView(R.id.top_layout)
        RelativeLayout topLayout;
        @BindView(R.id.punchin_num_tv)
        TextView punchinNumTv;
        @BindView(R.id.punchin_seekBar)
        SeekBar punchinSeekBar;
        @BindView(R.id.progress_text1)
        TextView progressText1;
        @BindView(R.id.progress_text2)
        TextView progressText2;
        @BindView(R.id.progress_rv)
        RecyclerView progressRv;
        @BindView(R.id.punchin_btn)
        TextView punchinBtn;

        View rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    // Keeps touches on items that hold the day grid inside that item
    private RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e != null) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                    // The holder is cast to BaseViewHolder, so every row, the header included,
                    // must use that type. Only rows containing the day grid (progress_rv) ask
                    // their parents not to intercept the gesture.
                    View view1 = ((BaseViewHolder) holder).getView(R.id.progress_rv);
                    if (view1 != null) {
                        ((ViewGroup) child).requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
            // Returning false means the RecyclerView never claims the gesture through this
            // listener, so onTouchEvent is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

}
