/*
 * Shows a paged list of story topics that the user can pull to refresh, scroll to load more, and
 * tap to open a topic's detail screen. A refresh clears resultList and sends a topic list request
 * with 0 as its last argument. Load-more sends the last loaded topic's seqId there instead, so
 * each page follows the one before. Both go through SendRequets, and the base class's start,
 * success, fail and stop callbacks then drive the swipe spinner, title progress bar, loading
 * dialog and empty layout.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.StoryTopicRecycleAdapter;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryTopicListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryTopicListResult;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表页
 *
 */
public class StoryHomeTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.story_library_title_view)
    TitleBarView titleView;
    @BindView(R.id.story_library_recycle)
    RecyclerView storyLibraryRecycle;
    @BindView(R.id.story_library_srl)
    SwipeRefreshLayout storyLibrarySrl;
    @BindView(R.id.topic_detail_new_emptylayout)
    EmptyLayout emptylayout;

    /**
     * Handed to the adapter in initDatas and changed in place afterwards, so appends followed by
     * notifyDataSetChanged show up without giving the adapter a new list.
     */
    public List<StoryTopic> resultList = new ArrayList<>();
    StoryTopicRecycleAdapter adapter;

    int page = 1;

    /**
     * Call id sent with first-page topic requests and matched in onSuccessResult to pick out its
     * response.
     */
    private static int GET_STORY_TOPIC = 1;

    /**
     * Call id sent with next-page topic requests.
     */
    private static int GET_STORY_TOPIC_MORE = 2;

    /**
     * Set once a refresh starts, so a next-page response requested before it is not appended.
     */
    private boolean loadMoreDiscarded;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_story_library);
    }

    @Override
    public void bindController() {

    }

    /**
     * Uses adapter, so initDatas must have created it before this runs.
     */
    @Override
    public void setListener() {
        //点击返回按钮
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        storyLibrarySrl.setOnRefreshListener(this);

        storyLibrarySrl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        emptylayout = (EmptyLayout) this.findViewById(R.id.topic_detail_new_emptylayout);
        emptylayout.bindView(storyLibrarySrl);
        emptylayout.setNoDataIv(R.drawable.ic_topic_msg_new_null);
        // Tapping the empty layout retries from the first page.
        emptylayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doStoryTopicListRefresh();
            }
        });

        //点击加载更多
        adapter.setOnLoadMoreListener(this);

        //点击跳转到专题详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getApplicationContext(), StoryTopicDetailActivity.class);
                // position indexes resultList directly because that list is the adapter's own
                // data.
                intent.putExtra("bean",resultList.get(position));
                startActivity(intent);
            }
        });

        emptylayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doStoryTopicListRefresh();
            }
        });

    }

    @Override
    public void initDatas() {
        titleView.setLeftText("专题");
        resultList.clear();
        adapter = new StoryTopicRecycleAdapter(resultList);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        storyLibraryRecycle.setLayoutManager(manager);
        storyLibraryRecycle.setAdapter(adapter);
    }

    @Override
    public void setDatas() {
        doStoryTopicListRefresh();
    }

    /**
     * Clearing before the request means the first-page response refills the list from scratch
     * rather than adding to old topics; setting the flag drops any next-page response still on its
     * way.
     */
    private void doStoryTopicListRefresh() {
        loadMoreDiscarded = true;
        resultList.clear();
        SendRequets(new YBT_GetStoryTopicListRequest(GET_STORY_TOPIC, 10, 0), "post", false);
    }

    private void doStoryTopicListLoadmore() {
        loadMoreDiscarded = false;
        // Needs at least one loaded topic, since the last topic's seqId is sent as the starting
        // point for the next page.
        SendRequets(new YBT_GetStoryTopicListRequest(GET_STORY_TOPIC_MORE, 10, resultList.get(resultList.size()-1).getSeqId()), "post", false);
    }

    @Override
    public void onRefresh() {
        doStoryTopicListRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        doStoryTopicListLoadmore();
    }

    @Override
    public void onStartResult(int callid, Object object) {
        super.onStartResult(callid, object);
        // Offline with nothing loaded gives error type 1; otherwise type 4, plus a loading dialog
        // only while the list is still empty, so a load-more does not cover the screen.
        if (!NetworkProber.isNetworkAvailable(getApplicationContext())
                && (resultList.size()<=0 || resultList==null)) {
            emptylayout.setErrorType(1);
        } else {
            emptylayout.setErrorType(4);

            if ((resultList == null || resultList.size()<=0)) {
                showLoadDialog("请稍等...");
            }
        }
        titleView.setProgressBarVisiaility(View.VISIBLE);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        // First-page responses are always taken; a next-page response is dropped if a refresh
        // started after it was requested.
        if (result.getCallid()==GET_STORY_TOPIC
                || (result.getCallid()==GET_STORY_TOPIC_MORE && !loadMoreDiscarded)) {
            YBT_GetStoryTopicListResult resultTopic = (YBT_GetStoryTopicListResult)result;
            if (resultTopic.datas.resultCode == 1) {
                // A non-empty page is appended and keeps load-more enabled; an empty page switches
                // load-more off, which is how the end of the list is reached.
                if (resultTopic.datas.getData()!=null && resultTopic.datas.getData().size()>0) {
                    storyLibrarySrl.setVisibility(View.VISIBLE);
                    emptylayout.setErrorType(4);
                    resultList.addAll(resultTopic.datas.getData());
                    adapter.setEnableLoadMore(true);
                    page++;
                } else {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();

            } else {
                // Any resultCode other than 1 hides the whole list and shows the server's message.
                storyLibrarySrl.setVisibility(View.GONE);
                alertFailText(resultTopic.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        storyLibrarySrl.setRefreshing(false);
        titleView.setProgressBarVisiaility(View.GONE);
        // A failure keeps already loaded topics visible and sets error type 1 only when nothing is
        // loaded.
        if (resultList.size()>0 && resultList!=null){
            emptylayout.setErrorType(4);
        }else {
            emptylayout.setErrorType(1);
        }
    }

    @Override
    public void onStopResult(int callid, Object object) {
        super.onStopResult(callid, object);
        // Turns off each loading indicator that a refresh, a load-more or onStartResult switched
        // on.
        storyLibrarySrl.setRefreshing(false);
        titleView.setProgressBarVisiaility(View.GONE);
        adapter.loadMoreComplete();
        DismissLoadDialog();
    }

}
