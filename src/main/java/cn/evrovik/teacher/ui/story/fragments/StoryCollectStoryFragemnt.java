/*
 * Shows the user's collected stories as a paged list with pull-to-refresh, load-more and a delete
 * button on each row. initData and onLoadMoreRequested send the list request, and onSuccessResult
 * appends each page to entityList as AllStoryEntity rows, which the adapter displays. It also
 * keeps the last row's seqId as refId for the next page. A delete request carries its row as tag,
 * and a successful reply removes that row. onStopResult ends the loading state after each call and
 * shows an empty view when no rows are left.
 */
package cn.evrovik.teacher.ui.story.fragments;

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
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectListResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectRequest;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class StoryCollectStoryFragemnt extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener
        ,ItemEmptyView.OnEmptyClickListener{

    /**
     * Call id of the delete request; onSuccessResult tells the two kinds of reply apart by this
     * id.
     */
    private static int REQUEST_STORY_COLLECT=2;

    /**
     * Call id of the list request, used for the first page and for every later page.
     */
    private static int REQUEST_STORY_COLLECT_SIGN=1;

    @BindView(R.id.story_collet_refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;

    AllStoryAdapter adapter;
    List<AllStory> list=new ArrayList<>();
    /**
     * Backing list the adapter was built with; rows are added and removed in place and then
     * notifyDataSetChanged is called, so this reference must not be swapped for a new list.
     */
    List<MultiItemEntity> entityList=new ArrayList<>();

    public static StoryCollectStoryFragemnt newInstance(){

        StoryCollectStoryFragemnt storyCollectStoryFragemnt=new StoryCollectStoryFragemnt();

        return storyCollectStoryFragemnt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_home, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // initView must run first, because initData and initEvent both use the adapter it creates.
        initView();
        initData();
        initEvent();

    }

    /**
     * Paging cursor: 0 for the first page, then the seqId of the last row received; for example, a
     * page ending in seqId 57 makes the next request send 57.
     */
    int refId=0;
    String dataId = null;
    /**
     * True after a pull-to-refresh and false after load-more; while it is true, onStartResult
     * skips the loading dialog because the swipe spinner is already showing.
     */
    private boolean isRefresh;

    /**
     * Replaces the adapter's empty view with a new ItemEmptyView showing the given image; tapping
     * it calls onEmptyClickListener, which reloads from the first page.
     */
    private void initEmptyView(int emptyViewType){
        ItemEmptyView itemEmptyView=new ItemEmptyView(getActivity());
        itemEmptyView.initData(emptyViewType);
        itemEmptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(itemEmptyView);
    }


    @Override
    public void onSuccessResult(HttpResultBase result) {
        if(result.getCallid()==REQUEST_STORY_COLLECT_SIGN){
            YBT_GetStoryCollectListResult resp=(YBT_GetStoryCollectListResult)result;
            if(resp.datas.getResultCode()==1){
                // An empty or missing page turns load-more off, so paging stops at the first empty
                // reply while the rows already listed stay.
                if(resp.datas.getData()!=null&&resp.datas.getData().size()>0){
                    list.addAll(resp.datas.getData());
                    refId=resp.datas.getData().get(resp.datas.getData().size()-1).getSeqId();

                    for(AllStory story:resp.datas.getData()){
                        AllStoryEntity entity=new AllStoryEntity(1,story);
                        entityList.add(entity);
                    }
                    adapter.setEnableLoadMore(true);
                }else{
                    adapter.setEnableLoadMore(false);
                }

                adapter.notifyDataSetChanged();

            }
        }else if(result.getCallid()==REQUEST_STORY_COLLECT){
            YBT_NetBaseEntityResult netBaseResult=(YBT_NetBaseEntityResult)result;
            if(netBaseResult.datas.getResultCode()==1){
                // Removes the row sent as the request tag, if it is still listed.
                if(entityList.remove(result.getTag())) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        // A failed call shows the network-error view only when nothing is listed; a failed later
        // page or delete leaves the visible rows alone.
        if(entityList==null||entityList.size()<=0){
            initEmptyView(R.mipmap.ic_network_error_image);
        }
    }

    @Override
    public void onStartResult(int callid, Object object) {
        if((entityList==null||entityList.size()<=0)&&!isRefresh) {
            showLoadDialog("请稍等...");
        }
    }

    @Override
    public void onStopResult(int callid, Object object) {
        // Runs after each call; with no rows and a working network the list is truly empty, so the
        // no-collection image is shown instead of the network error.
        if((entityList==null||entityList.size()<=0)&& NetworkProber.isNetworkAvailable(getActivity())){
            initEmptyView(R.drawable.story_no_collecte);
        }
        // The load-more footer, the dialog and the swipe spinner are all cleared here, so every
        // call ends the loading state whether it succeeded or failed.
        adapter.loadMoreComplete();
        DismissLoadDialog();
        refresh.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView(){

        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter=new AllStoryAdapter(getActivity(),entityList);
        adapter.setShowDel(true);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        // Clearing and notifying before the request removes stale rows at once, and resetting
        // refId to 0 makes the request fetch the first page.
        entityList.clear();
        list.clear();
        adapter.notifyDataSetChanged();
        refId=0;
        YBT_GetStoryCollectListRequest request=new YBT_GetStoryCollectListRequest(REQUEST_STORY_COLLECT_SIGN, 1,refId,10);
        SendRequets(request,"post",false);
    }

    private void initEvent(){
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is cast to AllStoryEntity because every row added in onSuccessResult is
                // one.
                AllStoryEntity entity=(AllStoryEntity)adapter.getItem(position);
                AllStory story=entity.getStory();
                switch (view.getId()){
                    case R.id.del_btn:
                        if(null != story){
                            // The row goes with the request as its tag, so the success handler
                            // knows which row to remove.
                            dataId = story.getDataId();
                            YBT_GetStoryCollectRequest request=new YBT_GetStoryCollectRequest(REQUEST_STORY_COLLECT, "2", "1", dataId);
                            request.setTag(entity);
                            SendRequets(request, "post", false);
                            }
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity entity=(AllStoryEntity)adapter.getItem(position);
                if(entity!=null){
                    AllStory story=entity.getStory();
                    initPlayQueue(story);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh=false;
        YBT_GetStoryCollectListRequest request=new YBT_GetStoryCollectListRequest(REQUEST_STORY_COLLECT_SIGN, 1,refId,10);
        SendRequets(request,"post",false);
    }

    private void initPlayQueue(AllStory story){
        List<AllStory> storyList=new ArrayList<>();
        for(int i=0;i<entityList.size();i++){
            AllStory allStory=((AllStoryEntity)entityList.get(i)).getStory();
            // Only stories of type 1 go into the play queue; the clicked story is passed to
            // playStroy separately.
            if(allStory.getType()==1){
                storyList.add(allStory);
            }
        }
        StoryUtil.playStroy(getActivity(),storyList,story);
    }

    @Override
    public void onRefresh() {
        isRefresh=true;
        initData();
    }

    @Override
    public void onEmptyClickListener() {
        initData();
    }
}
