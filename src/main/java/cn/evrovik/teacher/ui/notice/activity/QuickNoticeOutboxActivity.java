/*
 * Lists the teacher's quick-notice groups from a local cache, refreshes them from the server, and
 * lets the user multi-select groups and delete them on the server. setDatas shows whatever
 * QuickNoticeDbUtil holds, then requests a refresh. Each reply reaches onSuccessResult under the
 * call id given to its request, rewrites the database and reloads list from it, keeping cache and
 * list in step. Selection lives on each QuickGroupInfo through isDeltete/setDeltete and is shared
 * with QuickOutboxAdapter. reckonCount and allSelect keep the bottom checkbox and delete button in
 * line with those flags, and flage decides what tapping the empty layout does.
 */
package cn.evrovik.teacher.ui.notice.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.notice.adapter.QuickOutboxAdapter;
import cn.evrovik.teacher.ui.notice.bean.QuickGroupInfo;
import cn.evrovik.teacher.ui.notice.db.QuickNoticeDbUtil;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickGroupGroupDeleteRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickGroupGroupDeleteResult;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickOutboxRequest;
import cn.evrovik.teacher.ui.notice.network.YBT_QuickOutboxResult;
import cn.evrovik.teacher.view.widget.DouMiaoHeaderLayout;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickNoticeOutboxActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, QuickOutboxAdapter.NoticeDelete{
    private Button back_btn;
    private ProgressBar progressbar;
    /**
     * Request code for SendNoticeActivity; onActivityResult refreshes the list only when RESULT_OK
     * comes back under this code.
     */
    public static final int INTENT_SEND_OK = 1;

    private ImageButton delete_btn;
    private ImageButton edit_btn;
    private RelativeLayout title_layout;

    private Button cancel;
    private RelativeLayout delete_layout;

    private ImageView null_iv;
    private LinearLayout null_layout;
    private PullToRefreshListView lv;
    // 数据
    List<QuickGroupInfo> list = new ArrayList<QuickGroupInfo>();
    /**
     * Replaced by a new instance on each successful refresh in onSuccessResult, so always reach it
     * through this field.
     */
    QuickOutboxAdapter adapter;

    private EmptyLayout emptyLayout;
    /**
     * True means tapping the empty layout retries the refresh; false means it opens
     * SendNoticeActivity. It is set false when a refresh succeeds with no groups, and true when a
     * refresh fails while the list is empty.
     */
    private boolean flage = true;

    /**
     * Call ids passed to each request and read back through getCallid or callId to route the
     * callbacks; they must stay distinct.
     */
    private static final int QUEST_REFRESH_NOTICE_LIST = 0;
    private static final int QUEST_LOADMORE_NOTICE_LIST = 1;
    private static final int QUEST_GROUP_LIST_DELETE = 2;
    /**
     * Compared with the size of a load-more reply to judge whether more pages may exist; it is not
     * sent with the request here.
     */
    private int pageSize = 50;// 每页下载的公告数量

    /**
     * The inner ListView of lv; the adapter is set on this, not on the pull-to-refresh wrapper.
     */
    private ListView mListView;

    private CheckBox bottom_cb;
    private Button bottom_del;
    private RelativeLayout bottom_layout;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_outbox_quick_notice);
    }

    @Override
    public void bindController() {
        initView();
        initEvent();
    }

    @Override
    public void initDatas() {
        // The adapter gets the same list instance and this activity as its NoticeDelete callback,
        // so changes to list show after notifyDataSetChanged.
        adapter = new QuickOutboxAdapter(QuickNoticeOutboxActivity.this,
                list,this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void setDatas() {
        // Needs the adapter built in initDatas. Cached groups appear at once, and the refresh
        // reply later replaces them.
        List<QuickGroupInfo> temp = QuickNoticeDbUtil.getInstance(this)
                .queryAllGroupList();
        list.addAll(temp);
        adapter.notifyDataSetChanged();
        doQuickNoticeRefreshList();
    }
    private void initView() {
        back_btn = (Button) findViewById(R.id.quick_notice_send_back_btn);
        progressbar = (ProgressBar) findViewById(R.id.quick_notice_send_progressbar);
        delete_btn = (ImageButton) findViewById(R.id.quick_notice_send_delete_btn);
        edit_btn = (ImageButton) findViewById(R.id.quick_notice_send_edit_btn);
        title_layout = (RelativeLayout) findViewById(R.id.quick_notice_send_title_layout);
        cancel = (Button) findViewById(R.id.quick_notice_send_cancel);
        delete_layout = (RelativeLayout) findViewById(R.id.quick_notice_send_delete_layout);
        null_iv = (ImageView) findViewById(R.id.quick_notice_send_null_iv);
        null_layout = (LinearLayout) findViewById(R.id.quick_notice_send_null_layout);
        lv = (PullToRefreshListView) findViewById(R.id.quick_notice_send_lv);
        // Only pull-down is enabled at first; a full load-more reply may widen this to BOTH.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyLayout = (EmptyLayout) findViewById(R.id.quick_notice_send_empty_layout);
        lv.setHeaderLayout(new DouMiaoHeaderLayout(this));
        bottom_cb = (CheckBox)findViewById(R.id.quick_notice_send_bottom_cb);
        bottom_del = (Button)findViewById(R.id.quick_notice_send_bottom_del);
        // Disabled until at least one group is selected; reckonCount and allSelect turn it back
        // on.
        bottom_del.setEnabled(false);
        bottom_layout = (RelativeLayout)findViewById(R.id.quick_notice_send_bottom_layout);
        mListView = lv.getRefreshableView();
    }

    private void initEvent() {
        back_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        edit_btn.setOnClickListener(this);
        cancel.setOnClickListener(this);
        bottom_del.setOnClickListener(this);
        bottom_cb.setOnClickListener(this);
        lv.setOnRefreshListener(this);
        emptyLayout.bindView(lv);
        emptyLayout.setNoDataIv(R.drawable.quick_notice_send_null_iv);
        // A tap either retries the refresh after an error or opens the compose screen when the
        // server had no groups, depending on flage.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flage) {
                    doQuickNoticeRefreshList();
                } else {
                    Intent intent = new Intent(QuickNoticeOutboxActivity.this,
                            SendNoticeActivity.class);
                    startActivityForResult(intent, INTENT_SEND_OK);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_notice_send_back_btn:
                finish();
                break;
            case R.id.quick_notice_send_delete_btn:
                // Enters selection mode: the delete bar replaces the title bar, the bottom bar
                // appears, and the current flags are counted before the adapter switches to
                // selection.
                delete_layout.setVisibility(View.VISIBLE);
                title_layout.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);
                reckonCount();
                adapter.setSelectorStatue(true);
                adapter.notifyDataSetChanged();
                break;
            case R.id.quick_notice_send_edit_btn:
                Intent intent = new Intent(QuickNoticeOutboxActivity.this,
                        SendNoticeActivity.class);
                // The reply returns through onActivityResult under INTENT_SEND_OK.
                intent.putExtra("isResult", true);
                startActivityForResult(intent, INTENT_SEND_OK);
                break;
            case R.id.quick_notice_send_cancel:
                // Leaves selection mode and clears every group's flag, which also resets the
                // bottom checkbox and the count to zero.
                delete_layout.setVisibility(View.GONE);
                title_layout.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.GONE);
                adapter.setSelectorStatue(false);
                allSelect(false);
                break;
            case R.id.quick_notice_send_bottom_del:
                // Rows stay in the list until the delete reply reports success.
                String delIds = deleteNoticeIds();
                doGroupListDelete(delIds);
                break;
            case R.id.quick_notice_send_bottom_cb:
                // The CheckBox has already toggled when the click arrives, so its new state
                // selects or clears every group.
                allSelect(bottom_cb.isChecked());
                break;
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        switch (result.getCallid()) {
            case QUEST_REFRESH_NOTICE_LIST: {
                YBT_QuickOutboxResult refreshR = (YBT_QuickOutboxResult) result;
                // resultCode 1 is the only case handled; any other code leaves list and cache
                // untouched.
                if (refreshR.datas.resultCode == 1) {
                    emptyLayout.setErrorType(4);// 隐藏空布局
                    List<QuickGroupInfo> nglist = refreshR.datas.data.notifyGroup;
                    // The whole cache is replaced with the server's groups. list is then reloaded
                    // from the database rather than from nglist, so rows follow the database's
                    // order.
                    QuickNoticeDbUtil.getInstance(this).deleteAllGroupInfo();
                    QuickNoticeDbUtil.getInstance(this).installAllGroup(nglist);
                    lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 下拉加载更多模式
                    list.clear();
                    list.addAll(QuickNoticeDbUtil.getInstance(this)
                            .queryAllGroupList());
                    adapter = new QuickOutboxAdapter(QuickNoticeOutboxActivity.this,
                            list,QuickNoticeOutboxActivity.this);
                    mListView.setAdapter(adapter);
                    // An empty result shows the clickable no-data state and sets flage so that the
                    // next tap opens SendNoticeActivity.
                    if (list == null || list.size() <= 0) {
                        flage = false;
                        emptyLayout.setErrorType(3);// 无数据，可点击
                    }
                }
                break;
            }
            case QUEST_LOADMORE_NOTICE_LIST: {
                YBT_QuickOutboxResult loadmoreR = (YBT_QuickOutboxResult) result;
                if (loadmoreR.datas.resultCode == 1) {
                    List<QuickGroupInfo> nglist = loadmoreR.datas.data.notifyGroup;
                    // Load-more appends to the cache without clearing it, then reloads all of list
                    // from the database.
                    QuickNoticeDbUtil.getInstance(this).installAllGroup(nglist);
                    // 如果所以请求的数量小于每页下载的公告数量，表示已到尽头
                    if (nglist.size() < pageSize) {
                        // Example: a reply of 30 groups, below pageSize 50, keeps pull-down only;
                        // a reply of 50 also allows pulling up.
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 下拉加载更多模式
                    } else {
                        // 设置可上拉和下拉加载模式
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    list.clear();
                    list.addAll(QuickNoticeDbUtil.getInstance(this)
                            .queryAllGroupList());
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case QUEST_GROUP_LIST_DELETE:
                YBT_QuickGroupGroupDeleteResult resultdelete = (YBT_QuickGroupGroupDeleteResult) result;
                if (resultdelete.datas.resultCode == 1) {
                    // Selected rows leave the list only after the server confirms; the cache is then
                    // rewritten from the list, so they do not come back from the database.
                    successDeleteIds();
                    QuickNoticeDbUtil.getInstance(this).deleteAllGroupInfo();
                    QuickNoticeDbUtil.getInstance(this).installAllGroup(list);
                    delete_layout.setVisibility(View.GONE);
                    title_layout.setVisibility(View.VISIBLE);
                    bottom_layout.setVisibility(View.GONE);
                    adapter.setSelectorStatue(false);
                    adapter.notifyDataSetChanged();
                }
                // The server message is shown whether or not the delete succeeded; after a
                // failure, selection mode stays on.
                alertCommonText(resultdelete.datas.resultMsg);
                break;

        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // Only a failed refresh with nothing on screen shows the network-error state; otherwise
        // the cached rows stay visible. Setting flage to true makes a tap retry.
        if (result.getCallid() == QUEST_REFRESH_NOTICE_LIST) {
            if (list == null || list.size() <= 0) {
                flage = true;
                emptyLayout.setErrorType(1);// 网络错误
            }
        }
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        super.onStartResult(callId, obj);
        progressbar.setVisibility(View.VISIBLE);
        if (callId == QUEST_REFRESH_NOTICE_LIST) {
            // The loading placeholder appears only when list is empty, so cached rows are not
            // covered during a refresh.
            if (list == null || list.size() <= 0) {
                emptyLayout.setErrorType(2);// 加载中
            }
        }
    }

    @Override
    public void onStopResult(int callId, Object obj) {
        super.onStopResult(callId, obj);
        progressbar.setVisibility(View.GONE);
        // Runs for every request, ending the pull-to-refresh indicator whichever call finished.
        lv.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome, such as a cancelled compose screen, leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == INTENT_SEND_OK) {
            doQuickNoticeRefreshList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doGroupListDelete(String ids) {
        YBT_QuickGroupGroupDeleteRequest request = new YBT_QuickGroupGroupDeleteRequest(
                QUEST_GROUP_LIST_DELETE);
        // ids is the comma-joined string from deleteNoticeIds, for example "12,15".
        request.setGroupId(ids);
        SendRequets(request, "post", false);
    }

    /**
     * 网络数据获取――刷新快速通知列表
     */
    private void doQuickNoticeRefreshList() {
        // Always starts from id "0" in the refresh direction, so the reply replaces the whole list
        // in onSuccessResult.
        YBT_QuickOutboxRequest request = new YBT_QuickOutboxRequest(
                QUEST_REFRESH_NOTICE_LIST);
        request.setNotifyMsgId("0");// 如果直接请求，那么，请填写0
        request.setDirection(1);// 0：表示下拉加载(默认) 1：表示刷新 2：表示上拉加载。
        SendRequets(request, "post", false);
    }

    /**
     * 网络数据获取--添加到数据库
     */
    private void doQuickNoticeLoadmoreList() {
        // Pages after the last row in list, using its notifyMsgId as the cursor, or "0" when list
        // is empty. The reply is merged in the QUEST_LOADMORE_NOTICE_LIST branch.
        YBT_QuickOutboxRequest request = new YBT_QuickOutboxRequest(
                QUEST_LOADMORE_NOTICE_LIST);
        String notifyMsgId = "0";// 如果直接请求，那么，请填写0
        if (list.size() > 0) {
            notifyMsgId = list.get(list.size() - 1).getNotifyMsgId();
        }
        request.setNotifyMsgId(notifyMsgId);
        request.setDirection(2);// 0：表示下拉加载(默认) 1：表示刷新 2：表示上拉加载。
        SendRequets(request, "post", false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reuses the full refresh rather than a paged request.
        doQuickNoticeRefreshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void deleteLinstener() {
        reckonCount();
    }

    /**
     * Counts groups whose delete flag is set; an empty list gives 0.
     */
    private int deleteCount(){
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            QuickGroupInfo noticeInfo = list.get(i);
            if (noticeInfo.isDeltete()){
                num++;
            }
        }
        return num;
    }

    /**
     * The parameter hides the field flage and here only means select-all or clear-all. Selecting
     * all labels the button with the full size, so 7 groups give 删除(7). The adapter is then
     * notified so the rows redraw.
     */
    private void allSelect(boolean flage){
        for (int i = 0; i < list.size(); i++) {
            QuickGroupInfo noticeInfo = list.get(i);
            noticeInfo.setDeltete(flage);
        }
        if (flage){
            bottom_cb.setChecked(true);
            bottom_del.setEnabled(true);
            bottom_del.setText("删除(" + list.size() + ")");
        }else{
            bottom_cb.setChecked(false);
            bottom_del.setEnabled(false);
            bottom_del.setText("删除(0)");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the selected group ids with commas and trims the trailing one. Ids 12 and 15 build
     * "12,15," and return "12,15"; no selection returns an empty string.
     */
    private String deleteNoticeIds(){
        String deleteIds = "";
        for (int i = 0; i < list.size(); i++) {
            QuickGroupInfo noticeInfo = list.get(i);
            if (noticeInfo.isDeltete()){
                deleteIds = deleteIds + noticeInfo.getGroup_id() + ",";
            }
        }
        if (!TextUtils.isEmpty(deleteIds)){
            deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
        }
        return deleteIds;
    }

    private void successDeleteIds(){
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove inside a for-each loop would raise.
        Iterator<QuickGroupInfo> iterator = list.iterator();
        while (iterator.hasNext()){
            QuickGroupInfo noticeInfo = iterator.next();
            if (noticeInfo.isDeltete()){
                iterator.remove();
            }
        }
    }

    private void reckonCount(){
        // Example: 3 of 5 selected enables delete, unchecks select-all and shows 删除(3); 5 of 5
        // also checks select-all; 0 disables delete. The equality test runs only when num > 0, so
        // an empty list never shows select-all checked.
        int num = deleteCount();
        if (num > 0){
            bottom_del.setEnabled(true);
            if (num == list.size()){
                bottom_cb.setChecked(true);
            }else{
                bottom_cb.setChecked(false);
            }
        }else{
            bottom_del.setEnabled(false);
            bottom_cb.setChecked(false);
        }
        bottom_del.setText("删除(" + num + ")");
    }


    @Override
    public void setListener() {

    }
}
