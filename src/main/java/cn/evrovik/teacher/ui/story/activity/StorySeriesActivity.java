/*
 * Lists story series with pull-to-refresh and cursor-based load-more. onRefresh sends call
 * GET_STORY_LIBRARY_ID with an empty cursor, and a non-empty reply replaces resultList.
 * onLoadMoreRequested sends call LOAD_MORE_STORY_LIBRARY with the seqId of the last loaded item,
 * and the reply is appended. The start and stop callbacks handle the spinner, the title-bar
 * progress, the loading dialog and the empty layout, showing some of these only while the list is
 * empty. The title bar's right button opens the search screen, and tapping a row opens that
 * series' details.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.StoryLibraryElvAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySeriesListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryStoreListResult;
import cn.evrovik.teacher.util.XlogUtils;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class StorySeriesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Call ids that onSuccessResult uses to tell a full refresh apart from an appended page.
     */
    private static int GET_STORY_LIBRARY_ID = 0;
    private static int LOAD_MORE_STORY_LIBRARY = 1;
    private StoryLibraryElvAdapter adapter;
    private SwipeRefreshLayout srl;
    private RecyclerView elv;
    private TitleBarView titleView;
    EmptyLayout emptyLayout;
    /**
     * Sent as the page size with both the refresh and the load-more requests.
     */
    private int pagesize = 10;
    /**
     * The adapter is built on this same list, so clear and addAll followed by notifyDataSetChanged
     * are what change the visible rows.
     */
    public List<AllStory> resultList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_story_library);
        // Opens page logging here; onDestroy closes it with the same tag and page constant.
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_LIB_LIST);//页面打点
    }

    @Override
    public void bindController() {
        srl = (SwipeRefreshLayout) findViewById(R.id.story_library_srl);
        elv = (RecyclerView) findViewById(R.id.story_library_recycle);
        titleView = (TitleBarView) findViewById(R.id.story_library_title_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.topic_detail_new_emptylayout);
        emptyLayout.bindView(srl);
        emptyLayout.setNoDataIv(R.drawable.ic_topic_msg_new_null);
    }

    @Override
    public void setListener() {
        // Tapping the empty layout runs a full refresh, which acts as a retry after a failure.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toSearch = new Intent(activity, StorySearchActivity.class);
                startActivity(toSearch);
            }
        });

        // Uses the adapter that initDatas creates, so this call depends on initDatas running
        // before setListener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getApplicationContext(), StorySeriesInfoActivity.class);
                // Indexes resultList directly by position, which matches the rows because the
                // adapter shows this same list.
                intent.putExtra("id", resultList.get(position).getDataId());
                startActivity(intent);

            }

        });

    }

    @Override
    public void setDatas() {
    }

    @Override
    public void initDatas() {
        titleView.setLeftText("系列故事");
        titleView.setRightIcon(R.drawable.ic_title_search_icon);

        adapter = new StoryLibraryElvAdapter(resultList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        elv.setLayoutManager(layoutManager);
        elv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        DividerItemDecoration itemDecoration = new
                DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        elv.addItemDecoration(itemDecoration);
        // The first load starts only after the adapter and layout manager are attached, so the
        // response has a view to fill.
        onRefresh();
    }


    @Override
    public void onSuccessResult(HttpResultBase result) {

        if (result.getCallid() == GET_STORY_LIBRARY_ID) {
            YBT_GetStoryStoreListResult userInfoResult1 = (YBT_GetStoryStoreListResult) result;
            // On success, non-empty data replaces the whole list and turns load-more on. Empty
            // data keeps whatever is already shown and turns load-more off. A refused request
            // hides the swipe layout and shows the server's message.
            if (userInfoResult1.datas.resultCode == 1) {
                if (userInfoResult1.datas.getData() != null && userInfoResult1.datas.getData().size() > 0) {
                    srl.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(4);
                    resultList.clear();
                    resultList.addAll(userInfoResult1.datas.getData());
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                srl.setVisibility(View.GONE);
                alertFailText(userInfoResult1.datas.resultMsg);
            }
        } else if (result.getCallid() == LOAD_MORE_STORY_LIBRARY) {
            YBT_GetStoryStoreListResult userInfoResult1 = (YBT_GetStoryStoreListResult) result;
            // Same as the refresh case, except that rows are appended rather than replacing the
            // list, and a refused page leaves the list visible.
            if (userInfoResult1.datas.resultCode == 1) {
                if (userInfoResult1.datas.getData() != null && userInfoResult1.datas.getData().size() > 0) {
                    resultList.addAll(userInfoResult1.datas.getData());
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                alertFailText(userInfoResult1.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase error) {
        super.onFailResult(error);
        // The list is hidden and the empty layout switched only when nothing has loaded yet; a
        // failure while rows are on screen keeps them.
        if (resultList.size() <= 0 || resultList == null) {
            srl.setVisibility(View.GONE);
            emptyLayout.setErrorType(1);
        }
        srl.setRefreshing(false);
        titleView.setProgressBarVisiaility(View.GONE);
    }

    @Override
    public void onStartResult(int callid, Object info) {
        super.onStartResult(callid, info);
        // The blocking loading dialog appears only for an empty list, so a refresh or load-more
        // over existing rows shows just the title-bar progress.
        if (resultList.size() <= 0 || resultList == null) {
            emptyLayout.setErrorType(4);
            showLoadDialog("请稍等...");
        }
        titleView.setProgressBarVisiaility(View.VISIBLE);
    }

    @Override
    public void onStopResult(int callid, Object info) {
        // Runs when any request ends, so the pull spinner, the title-bar progress, the load-more
        // footer and the dialog are all reset.
        super.onStopResult(callid, info);
        srl.setRefreshing(false);
        titleView.setProgressBarVisiaility(View.GONE);
        adapter.loadMoreComplete();
        DismissLoadDialog();
    }

    @Override
    public void onRefresh() {
        // An empty cursor asks for the first page; the cursor string is what separates this from a
        // load-more request.
        SendRequets(new YBT_GetStorySeriesListRequest(GET_STORY_LIBRARY_ID, "", pagesize), "post", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_LIB_LIST);//页面打点
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the seqId of the last loaded row. For example, if the last of ten rows has
        // seqId 57, the next request sends "57" with page size 10.
        int seqid = resultList.get(resultList.size() - 1).getSeqId();
        SendRequets(new YBT_GetStorySeriesListRequest(LOAD_MORE_STORY_LIBRARY, String.valueOf(seqid), pagesize), "post", false);
    }
}
