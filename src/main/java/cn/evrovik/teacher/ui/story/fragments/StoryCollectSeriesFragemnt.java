/*
 * Shows the user's collected story series in a pull-to-refresh list with paging and a delete
 * button per row. initData clears both lists and requests the first page. Each successful page is
 * appended to list, used as the paging cursor, and to entityList, the adapter's rows, and an empty
 * page turns load-more off. Responses are told apart by call id: REQUEST_STORY_COLLECT_SERIES for
 * list pages and REQUEST_STORY_COLLECT for deletes, whose request tag is the row to remove. The
 * start, stop and fail callbacks drive the loading dialog, the refresh spinner and an empty view
 * chosen by network state.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;
import cn.evrovik.teacher.ui.story.activity.StorySeriesInfoActivity;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectListResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectRequest;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class StoryCollectSeriesFragemnt extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ItemEmptyView.OnEmptyClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.story_collet_refresh)
    SwipeRefreshLayout refresh;
    /**
     * Call ids compared with result.getCallid() to route responses in onSuccessResult.
     */
    private static int REQUEST_STORY_COLLECT_SERIES = 1;
    private static int REQUEST_STORY_COLLECT = 2;
    AllStoryAdapter adapter;
    /**
     * Adapter rows, one AllStoryEntity per story, while list keeps the same stories for the seqId
     * cursor. Deletes remove only from entityList, so list still holds removed stories.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    List<AllStory> list = new ArrayList<>();
    String dataId = null;
    /**
     * True only during a pull refresh, where the spinner already shows, so onStartResult skips the
     * loading dialog.
     */
    private boolean isRefresh = false;
    Unbinder unbinder;

    public static StoryCollectSeriesFragemnt newInstance() {
        return new StoryCollectSeriesFragemnt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_home, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    private void initEmptyView(int res){
        // Becomes the adapter's empty view; a tap on it reloads through onEmptyClickListener.
        ItemEmptyView emptyView = new ItemEmptyView(YBTApplication.getInstance());
        emptyView.initData(res);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == REQUEST_STORY_COLLECT_SERIES) {
            YBT_GetStoryCollectListResult response = (YBT_GetStoryCollectListResult) result;
            // Only result code 1 changes anything; otherwise onStopResult decides whether an empty
            // view shows.
            if (response.datas.getResultCode() == 1) {
                if (response.datas.getData() != null && response.datas.getData().size()>0) {
                    list.addAll(response.datas.getData());
                    for (AllStory story : response.datas.getData()) {
                        AllStoryEntity entity = new AllStoryEntity(0, story);
                        entityList.add(entity);
                    }
                    // Load-more stays on while pages arrive non-empty; the first empty page turns
                    // it off.
                    adapter.setEnableLoadMore(true);
                }else {
                    adapter.setEnableLoadMore(false);
                }

                adapter.notifyDataSetChanged();
            }
        }else if(result.getCallid() == REQUEST_STORY_COLLECT){
            YBT_NetBaseEntityResult response = (YBT_NetBaseEntityResult) result;
            if(response.datas.getResultCode() == 1){
                // The tag set on the delete request picks the row; if it is already gone, remove
                // returns false and nothing is redrawn.
                if(entityList.remove(result.getTag())){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // The error image appears only when no rows are shown; existing rows stay otherwise.
        if (entityList == null || entityList.size() <= 0) {
            initEmptyView(R.mipmap.ic_network_error_image);
        }
    }

    @Override
    public void onStartResult(int callid, Object obj) {
        // No dialog while rows are already shown or during a pull refresh.
        if ((entityList == null || entityList.size() <= 0)&&!isRefresh) {
            showLoadDialog("请稍等...");
        }
    }

    @Override
    public void onStopResult(int callid, Object obj) {
        // Still empty after a request with the network up means no collections, so that image is
        // shown; offline this step leaves the empty view as it is.
        if ((entityList == null || entityList.size() <= 0)) {
            if (NetworkProber.isNetworkAvailable(getActivity())) {
                initEmptyView(R.drawable.story_no_collecte);
            }
        }

        // Ends the load-more state, closes the dialog and stops the refresh spinner after every
        // request, deletes included.
        adapter.loadMoreComplete();
        DismissLoadDialog();
        refresh.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new AllStoryAdapter(getActivity(), entityList);
        // Turns on the delete button that initEvent handles.
        adapter.setShowDel(true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Clearing first makes a refresh or retry replace the rows instead of appending to them.
        entityList.clear();
        list.clear();
        adapter.notifyDataSetChanged();
        // The third argument is the seqId cursor, 0 for the first page.
        YBT_GetStoryCollectListRequest request = new YBT_GetStoryCollectListRequest(REQUEST_STORY_COLLECT_SERIES, 2, 0, 10);
        SendRequets(request, "post", false);
    }

    private void initEvent() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllStory story = ((AllStoryEntity) adapter.getItem(position)).getStory();
                if (view.getId() == R.id.del_btn && story != null) {
                    // Each delete carries its row as the request tag, so its response removes
                    // that row.
                    dataId = story.getDataId();
                    YBT_GetStoryCollectRequest request = new YBT_GetStoryCollectRequest(REQUEST_STORY_COLLECT, "2", "2", dataId);
                    request.setTag(adapter.getItem(position));
                    SendRequets(request, "post", false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the series detail screen for the tapped row's data id.
                AllStory story = ((AllStoryEntity) adapter.getItem(position)).getStory();
                Intent intent = new Intent(getActivity(), StorySeriesInfoActivity.class);
                intent.putExtra("id", story.getDataId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        // The cursor is the seqId of the last loaded story. list must be non-empty, which holds
        // once a non-empty page has turned load-more on. E.g. a last seqId of 57 is sent in place
        // of the 0 used for the first page.
        int seqId = list.get(list.size() - 1).getSeqId();
        YBT_GetStoryCollectListRequest request =
                new YBT_GetStoryCollectListRequest(REQUEST_STORY_COLLECT_SERIES, 2, seqId, 10);
        SendRequets(request, "post", false);
    }

    @Override
    public void onRefresh() {
        // Marks a pull refresh so onStartResult skips the loading dialog, then reloads from the
        // first page.
        isRefresh = true;
        initData();
    }

    @Override
    public void onEmptyClickListener() {
        // A tap on the empty view reloads from the first page; isRefresh keeps its last value.
        initData();
    }
}
