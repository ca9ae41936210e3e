/*
 * Shows a paged list of the latest stories, mixing series and single stories, with
 * pull-to-refresh, load-more, playback and per-story download. Each request sends refId as a
 * cursor. After a non-empty page refId holds the seqId of that page's last story, and onRefresh
 * resets it to 0 and sets isRefresh so that initAdapterData replaces the rows instead of
 * appending. onSuccessResult turns each story into an adapter row and keeps the single stories in
 * a separate playlist. A broadcast receiver, registered in bindController and unregistered in
 * onDestroy, marks a story as downloaded when its download task succeeds.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.network.YBT_GetLatestStoryListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetLatestStoryListResult;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LatestStoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Call id sent with the request and matched in onSuccessResult to route the response.
     */
    private final int CALLID_LATEST_STORY_LIST = 0;
    /**
     * Paging cursor. 0 asks for the first page; after each non-empty page it holds the seqId of
     * that page's last story, so the next request continues after it.
     */
    private int refId = 0;

    AllStoryAdapter adapter;
    /**
     * Adapter rows for every story: item type 0 is a series, 1 a single story.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    /**
     * Only the single stories (type 1), in list order, passed to StoryUtil.playStroy as the play
     * queue. Series rows are left out: for a page [single A, series B, single C], entityList gets
     * three rows and this list gets [A, C].
     */
    List<AllStory> list = new ArrayList<>();
    /**
     * True after a pull or an empty-view tap so the next page replaces both lists; load-more sets
     * it back to false so pages are appended.
     */
    boolean isRefresh = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_latest_story);
    }

    @Override
    public void bindController() {
        registerReceiver();
    }

    /**
     * Uses adapter, which is created in setDatas, so setDatas must have run before this.
     */
    @Override
    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,StorySearchActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity item = (AllStoryEntity) adapter.getItem(position);
                // Type 0 opens the series detail screen keyed by the story's dataId; any other
                // type starts playback of this story with the loaded single stories as the queue.
                if (item!=null){
                    if (item.getItemType() == 0){//系列故事
                        Intent intent = new Intent(activity,StorySeriesInfoActivity.class);
                        intent.putExtra("id",item.getStory().getDataId());
                        startActivity(intent);
                    }else {
                        AllStory allStory = item.getStory();
                        StoryUtil.playStroy(activity,list,allStory);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity item = (AllStoryEntity) adapter.getItem(position);
                AllStory allStory = item.getStory();
                // A downloadFlag of 0 means not yet downloaded. The receiver below sets it to 1 on
                // success, so a downloaded story ignores further taps.
                if (view.getId() == R.id.down_btn && allStory.getDownloadFlag() == 0) {
                    boolean isNoWifi = SharePrefUtil.getStoreDownloadSwitch(activity);
                    Boolean isWifi = NetworkProber.isWifi(activity);
                    // Once the stored download switch is on, downloads start over mobile data
                    // without asking; with it off and no Wi-Fi, the dialog decides.
                    if (!isWifi && !isNoWifi) {
                        showPlayNetworkDownloadDialog(allStory);
                    } else {
                        StoryUtil.addDownload(activity, allStory);
                    }
                }
            }
        });
    }

    @Override
    public void initDatas() {
        initData();
    }

    @Override
    public void setDatas() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,1));
        // The adapter is built over entityList itself, so later edits to that list appear after
        // notifyDataSetChanged.
        adapter = new AllStoryAdapter(activity,entityList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }

    /**
     * Replaces the list with an error image; tapping it calls onEmptyClickListener, which reloads
     * from the first page.
     */
    private void initEmptyView(int errorId){
        ItemEmptyView emptyView = new ItemEmptyView(this);
        emptyView.initData(errorId);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        doGetLatestStoryList();
    }

    private void initData() {
        doGetLatestStoryList();
    }

    private void doGetLatestStoryList() {
        SendRequets(new YBT_GetLatestStoryListRequest(CALLID_LATEST_STORY_LIST, String.valueOf(refId)),"post",false);
    }

    @Override
    public void onSuccessResult(HttpResultBase baseResult) {
        switch (baseResult.getCallid()) {
            case CALLID_LATEST_STORY_LIST:
                YBT_GetLatestStoryListResult latestStoryResult = (YBT_GetLatestStoryListResult) baseResult;
                // Any resultCode other than 1 leaves the rows and the cursor unchanged.
                if (latestStoryResult.datas.resultCode == 1) {
                    if (latestStoryResult.datas.getData()!=null && latestStoryResult.datas.getData().size()>0){
                        // Moves the cursor to the last story's seqId. For example, a page ending
                        // with seqId 120 makes the next load-more request send refId "120".
                        refId = latestStoryResult.datas.getData().get(latestStoryResult.datas.getData().size() - 1).getSeqId();
                        initAdapterData(latestStoryResult.datas.getData());
                    }else {
                        // An empty page means no more data, so load-more is switched off; the rows
                        // already shown stay.
                        adapter.setEnableLoadMore(false);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase baseResult) {
        super.onFailResult(baseResult);
        // The error image appears only while no single story is held; otherwise the current rows
        // stay visible.
        if (list.size() == 0){
            initEmptyView(R.mipmap.ic_network_error_image);
        }
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        super.onStartResult(callId, obj);
        // The blocking loading dialog appears only while no row exists, i.e. on the first load;
        // refresh and load-more show their own spinner and footer.
        if (entityList.size() == 0){
            showLoadDialog("加载中...");
        }
    }

    @Override
    public void onStopResult(int callId, Object obj) {
        // Runs after each request whatever its outcome, so it ends all three indicators: the
        // dialog, the load-more footer and the refresh spinner.
        super.onStopResult(callId, obj);
        DismissLoadDialog();
        adapter.loadMoreComplete();
        refreshLayout.setRefreshing(false);
    }

    private void initAdapterData(List<AllStory> contentDataList){
        // Clearing here, not in onRefresh, keeps the old rows on screen until the new first page
        // has arrived.
        if (isRefresh){
            list.clear();
            entityList.clear();
        }
        for (AllStory story : contentDataList) {
            if (1 == story.getType()) {
                list.add(story);
                AllStoryEntity storyEntity = new AllStoryEntity(1, story);
                entityList.add(storyEntity);
            } else {
                AllStoryEntity parentEntity = new AllStoryEntity(0, story);
                entityList.add(parentEntity);
            }
        }
        // Re-enables load-more, which an earlier empty page may have switched off.
        if (contentDataList.size() > 0){
            adapter.setEnableLoadMore(true);
        }else {
            adapter.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On a download success, compares taskId with each single story's dataId, marks the first
     * match as downloaded and redraws only that row. Series rows are skipped.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadCommon.Receiver.SUCCESS)) {
                String taskId = intent.getStringExtra("taskId");
                for (int i = 0; i < entityList.size(); i++) {
                    AllStoryEntity entity = (AllStoryEntity) entityList.get(i);
                    if (entity != null) {
                        AllStory bookInfo = entity.getStory();
                        if (bookInfo.getType() == 1) {
                            if (taskId.equals(bookInfo.getDataId())) {
                                bookInfo.setDownloadFlag(1);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    };

    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        registerReceiver(receiver, mFilter);
    }

    private void unRegReceiver() {
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    /**
     * Prompt for downloading without Wi-Fi. normal_dialog_cancel also saves the download switch as
     * on, so later downloads skip this dialog; normal_dialog_done downloads this story only.
     * Either tap closes the dialog.
     */
    private void showPlayNetworkDownloadDialog(final AllStory allStory) {
        final GllStoreDownloadDialog pdialog = new GllStoreDownloadDialog(activity, R.style.popup_dialog_style);
        Window window = pdialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) activity.getSystemService(WINDOW_SERVICE);
        window.setWindowManager(m, null, null);
        pdialog.setCanceledOnTouchOutside(true);
        pdialog.show();
        pdialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.normal_dialog_cancel:
                        SharePrefUtil.saveStoreDownloadSwitch(activity, true);
                        StoryUtil.addDownload(activity, allStory);
                        break;
                    case R.id.normal_dialog_done:
                        StoryUtil.addDownload(activity, allStory);
                        break;
                }
                pdialog.dismiss();
            }
        });
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the cursor and sets isRefresh so the response starts a new list from the first
        // page.
        refId = 0;
        isRefresh = true;
        doGetLatestStoryList();
    }
}
