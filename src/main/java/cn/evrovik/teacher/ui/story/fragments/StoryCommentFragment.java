/*
 * Lists the replies for the series id passed to newInstance, with pull-to-refresh and load-more.
 * onActivityCreated finds the views, sets listeners and calls initDatas, which builds the adapter
 * over replyList and calls onRefresh for the first request. A first-page reply replaces replyList,
 * and a load-more reply appends to it. A page shorter than 10 turns load-more off, and each later
 * page is requested with the replyId of the last listed reply. A broadcast receiver registered
 * when the view is created reloads the list on a topic-refresh action.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.story.adapter.StoryReplyAdapter;
import cn.evrovik.teacher.ui.story.entity.Comment;
import cn.evrovik.teacher.ui.story.entity.Story;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySeriesReplyRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryTopicCommentResult;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *故事专辑下的评论
 */
public class StoryCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    private static int LIBRARY_COMMENT_ID = 2;//获取评论列表请求id
    private static int MORE_LIBRARY_COMMENT_ID = 4;//加载更多评论请求id
    EmptyLayout emptyLayout;
    private LinearLayout storyLayout;//故事总布局
    private RecyclerView rv;
    private SwipeRefreshLayout srf;//刷新
    public List<Story> datas = new ArrayList<>();
    private StoryReplyAdapter replyAdapter;//评论列表适配器
    /**
     * Shared by every adapter that initDatas builds, so rows survive a rebuild until the next
     * first-page reply clears them.
     */
    private List<Comment> replyList = new ArrayList<>();//评论列表
    private int replyPage = 1;//评论页码
    private RelativeLayout rl_null_bg;//空内容界面
    private String classifyId;//分辑id
    private String refId = "";//拿数据的标记id


    public static StoryCommentFragment newInstance(String id) {
        StoryCommentFragment fragment =new StoryCommentFragment();
        Bundle args = new Bundle();
        args.putString("classifyId",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView; the two calls must stay paired,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReciver();
        // Relies on newInstance having set the arguments; without them getArguments returns null
        // and this line throws.
        classifyId=getArguments().getString("classifyId");//分辑id
        View view = inflater.inflate(R.layout.fragment_story_topic_main, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through getView, so this step only works after onCreateView has returned
        // the layout.
        bindController();
        setListener();
        initDatas();
    }

    //初始化viewData
    private void initDatas() {
        // A new adapter is built on each call (first load, empty-layout tap, refresh broadcast),
        // so the load-more listener is attached again below.
        replyAdapter = new StoryReplyAdapter(replyList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(replyAdapter);
        replyAdapter.setOnLoadMoreListener(this);
        // initDatas can run several times on the same RecyclerView, and the count check stops
        // dividers from piling up.
        if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));  //添加分割线

        onRefresh();
    }
    //监听
    private void setListener() {
        srf.setOnRefreshListener(this);
        srf.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDatas();
            }
        });
    }

    //绑定控件
    private void bindController() {
        rl_null_bg=getView().findViewById(R.id.rl_null_bg);
        storyLayout = getView().findViewById(R.id.story_list_layout);
        storyLayout.setVisibility(View.GONE);
        rv = getView().findViewById(R.id.story_topic_rv);
        srf = getView().findViewById(R.id.story_topic_refresh);
        emptyLayout = getView().findViewById(R.id.topic_detail_new_emptylayout);
        emptyLayout.bindView(srf);
        emptyLayout.setNoDataIv(R.drawable.ic_topic_msg_new_null);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Replies that arrive while the fragment is not visible are dropped, so no view is touched
        // then.
        if(!isVisible()){
            return;
        }
        if(isRefresh){
            isRefresh=false;
        }

        if (result.getCallid() == LIBRARY_COMMENT_ID) {
            YBT_GetStoryTopicCommentResult resp = (YBT_GetStoryTopicCommentResult) result;
            if(resp.datas.resultCode == 1){
                if(resp.datas.getData()==null){
                    emptyLayout.setErrorType(4);
                    rv.setVisibility(View.GONE);
                    rl_null_bg.setVisibility(View.VISIBLE);
                    replyAdapter.setEnableLoadMore(false);
                }else {
                    emptyLayout.setErrorType(4);
                    rv.setVisibility(View.VISIBLE);
                    rl_null_bg.setVisibility(View.GONE);
                    replyList.clear();
                    replyList.addAll(resp.datas.getData());
                    // For example, 10 replies keep load-more on and raise replyPage, while 7
                    // replies turn it off because no further page is expected.
                    if (resp.datas.getData().size() < 10) {
                        replyAdapter.setEnableLoadMore(false);
                    } else {
                        replyAdapter.setEnableLoadMore(true);
                        replyPage++;
                    }
                }
                replyAdapter.notifyDataSetChanged();
            }else{
                // When the result code is not 1, the list is hidden and the server's message is
                // shown.
                rv.setVisibility(View.GONE);
                alertFailText(resp.datas.resultMsg);
            }
        } else if (result.getCallid() == MORE_LIBRARY_COMMENT_ID) {
            YBT_GetStoryTopicCommentResult resp = (YBT_GetStoryTopicCommentResult) result;
            if(resp.datas.resultCode == 1){
                if(resp.datas.getData()==null){
                    replyAdapter.setEnableLoadMore(false);
                }else {
                    // Load-more appends instead of clearing, so earlier pages stay above the new
                    // rows.
                    replyList.addAll(resp.datas.getData());
                    if (resp.datas.getData().size() < 10) {
                        replyAdapter.setEnableLoadMore(false);
                        // loadMoreEnd tells the adapter that no more pages follow.
                        replyAdapter.loadMoreEnd();
                    } else {
                        replyAdapter.setEnableLoadMore(true);
                        replyPage++;
                    }
                }
                replyAdapter.notifyDataSetChanged();
            }else{
                alertFailText(resp.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        if(isRefresh){
            isRefresh=false;
        }
        // Only an empty list switches the empty layout to error type 1; a failed later page keeps
        // the replies already shown.
        if(replyList==null||replyList.size()<=0){
            emptyLayout.setErrorType(1);
        }
    }


    @Override
    public void onStartResult(int callid, Object object) {
        // Sets error type 4 before a call whenever either list is empty.
        if(datas.size()<=0||datas==null||replyList.size()<=0||replyList==null){
            emptyLayout.setErrorType(4);
        }
    }

    @Override
    public void onStopResult(int callid, Object object) {
        // Ends both the pull spinner and the load-more footer after every call, whatever its
        // outcome.
        srf.setRefreshing(false);
        if(isRefresh){
            isRefresh=false;
        }
        replyAdapter.loadMoreComplete();
    }

    Boolean isRefresh=false;
    // 注册广播
    private void registerReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.UPDATE_ACTION);
        filter.addAction(ReceiverCommon.MUSIC_CURRENT);
        filter.addAction(ReceiverCommon.MUSIC_DURATION);
        filter.addAction(ReceiverCommon.UPDATE_STORY_TOPIC_REFRESH);
        getActivity().registerReceiver(receiver, filter);
    }

    //接收广播
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the topic-refresh action has an effect; the music and update actions are
            // received and ignored.
            if (action.equals(ReceiverCommon.MUSIC_CURRENT)) {
            } else if (action.equals(ReceiverCommon.MUSIC_DURATION)) {
            } else if (action.equals(ReceiverCommon.UPDATE_ACTION)) {

            } else if (action.equals(ReceiverCommon.UPDATE_STORY_TOPIC_REFRESH)) {
                // Resets paging and rebuilds the list from the first page.
                isRefresh=true;
                replyPage=1;
                initDatas();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }


    @Override
    public void onRefresh() {
        refId = "";//刷新
        // An empty refId asks for the first page; its reply is handled under LIBRARY_COMMENT_ID
        // and replaces the list.
        YBT_GetStorySeriesReplyRequest replyRequest = new YBT_GetStorySeriesReplyRequest(LIBRARY_COMMENT_ID, classifyId, refId, 10);
        SendRequets(replyRequest, "post", false);

    }

    @Override
    public void onLoadMoreRequested() {
        // Precondition: replyList is not empty, or get(-1) throws; this code turns load-more on
        // only after a page of 10 or more replies has been added.
        refId = replyList.get(replyList.size() - 1).replyId;//上拉加载更多
        YBT_GetStorySeriesReplyRequest replyRequest2 = new YBT_GetStorySeriesReplyRequest(MORE_LIBRARY_COMMENT_ID, classifyId, refId, 10);
        SendRequets(replyRequest2, "post", false);
    }
}
