/*
 * Shows one story topic and its items. The topic arrives in the launching intent under "bean", and
 * its id is used to request the topic details. A successful reply replaces the topic with the
 * server copy, fills the header image and intro text, and appends one entry per item to
 * entityList, the list the adapter was built on. Tapping a series entry opens its info screen;
 * tapping a playable entry builds a play queue from every playable entry. The title bar switches
 * between a white, untitled style and a titled dark style as the app bar expands and collapses.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.notification.NotificationUtils;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.entity.Story;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryTopicDetailRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryTopicDetailResult;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.share.GllStoryShare;
import cn.evrovik.teacher.view.AppBarStateChangeEvent;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.ShareDialog;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class StoryTopicDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Call id sent with the detail request; onSuccessResult compares each result's call id against
     * it to pick out this response.
     */
    private static int GET_STORY_TOPIC_DETAIL = 1;

    @BindView(R.id.story_icon)
    LoadImageView storyIcon;
    @BindView(R.id.story_introduce)
    TextView storyIntroduce;
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.toppic_detail_collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.toppic_detail_app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toppic_detail_main_layout)
    CoordinatorLayout toppicDetailMainLayout;
    @BindView(R.id.toppic_detail_toolbar)
    Toolbar toolbar;
    List<Story> list = new ArrayList<>();
    /**
     * Backing list handed to the adapter in initDatas, so entries appended here show up after a
     * notify. initPlayQueue reads it back, casting each item to AllStoryEntity.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    /**
     * Starts as the copy from the intent and is replaced by the server's topic in initHeaderData.
     * Sharing and the collapsed title always read the current value.
     */
    StoryTopic storyTopic;
    private AllStoryAdapter adapter;
    private String topicId = null;
    /**
     * Used only to post the delayed adapter refresh in initPlayQueue.
     */
    private Handler handler = new Handler();
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_topic_detail);
    }

    @Override
    public void setListener() {
        initEvent();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolbar).init();
    }

    @Override
    public void initDatas() {
        //清除通知栏
        NotificationUtils.getInstance(activity).cancelNotification(23);

        // Precondition: the intent must carry a StoryTopic under "bean"; otherwise storyTopic is
        // null and getId throws here.
        storyTopic = (StoryTopic)getIntent().getSerializableExtra("bean");
        topicId = storyTopic.getId();
        adapter = new AllStoryAdapter(getApplicationContext(),entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDatas() {
        // Requests the details by the topic id taken in initDatas; the reply comes back through
        // onSuccessResult with this call id.
        YBT_GetStoryTopicDetailRequest request = new YBT_GetStoryTopicDetailRequest(GET_STORY_TOPIC_DETAIL,topicId);
        SendRequets(request,"post",false);
    }

    @Override
    public void bindController() {
        
    }

    /**
     * Registers listeners on the adapter, so initDatas must already have created it when
     * setListener runs.
     */
    private void initEvent(){
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(storyTopic != null){
                    ShareDialog dialog = new ShareDialog();
                    dialog.setData(new GllStoryShare().shareTopic(activity,storyTopic));
                    dialog.setShareToClasszone(()->{
                        new GllStoryShare().shareToClasszone(activity,storyTopic.getId(),storyTopic.getName(),storyTopic.getLogo(),8);
                    });
                    dialog.show(getSupportFragmentManager(),"share_dialog");
                }

            }
        });

        // Restyles the title bar for each app bar state: expanded and in-between states use white
        // icons with no text, and collapsed shows the topic name with dark icons.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeEvent() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {

                if(state == State.EXPANDED){
                    //展开状态
                    titleView.setLeftText("");
                    titleView.setLeftIcon(R.drawable.tab_return_white);
                    titleView.setRightIcon(R.drawable.title_share_write_icon);
                }else if(state == State.COLLAPSED){
                    titleView.setLeftText(storyTopic.getName());
                    titleView.setLeftIcon(R.drawable.tab_return);
                    titleView.setRightIcon(R.drawable.title_share_icon);
                    //折叠状态
                }else{
                    //中间状态
                    titleView.setLeftText("");
                    titleView.setLeftIcon(R.drawable.tab_return_white);
                    titleView.setRightIcon(R.drawable.title_share_write_icon);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity entity = (AllStoryEntity)adapter.getItem(position);
                // The item type comes from initEntity: a story of type 1 becomes entity type 1,
                // anything else becomes 0. For example, a story of type 2 gets entity type 0 and
                // opens StorySeriesInfoActivity with its data id.
                if(entity != null)
                if(entity.getItemType() == 0){
                    //进入听故事小结界面
                    Intent intent = new Intent(activity, StorySeriesInfoActivity.class);
                    intent.putExtra("id", entity.getStory().getDataId());
                    startActivity(intent);
                }else{
                    //进入听故事页面,并加入到播放列表
                    AllStory story = entity.getStory();
                    initPlayQueue(story);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity entity = (AllStoryEntity)adapter.getItem(position);
                AllStory story = entity.getStory();
                // Only the row's download button starts a download, and only while the story's
                // download flag is 0; other child clicks do nothing.
                if(view.getId() == R.id.down_btn && story.getDownloadFlag() == 0){
                    //加入下载任务
                    StoryUtil.addDownload(activity,story);
                }
            }
        });
    }

    @Override
    public void onBackPressed(){
        // When nothing sits below this screen in its task, gotoRootMain runs first; finish runs in
        // both cases.
        if(isTaskRoot()){
            gotoRootMain();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed, so the task-root check applies to it
        // as well.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Re-sends the same request. Each successful reply appends to entityList rather than
        // replacing its contents.
        setDatas();
    }

    @Override
    public void onStartResult(int callid, Object obj) {
        super.onStartResult(callid, obj);
        // With no network, only a toast is shown and the loading dialog is not opened.
        if(!NetworkProber.isNetworkAvailable(getApplicationContext())){
            ToastUtils.show("无法连接到网络，请检查网络连接后重试");
            return;
        }
        // Closed again by DismissLoadDialog in onStopResult.
        showLoadDialog("请稍等...");
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResultBase) {
        super.onSuccessResult(httpResultBase);
        if(httpResultBase.getCallid() == GET_STORY_TOPIC_DETAIL){
            YBT_GetStoryTopicDetailResult result = (YBT_GetStoryTopicDetailResult)httpResultBase;
            // A result code of 1 means success; any other code shows the server's resultMsg
            // instead.
            if(result.datas.resultCode == 1){
                if(result.datas.getData().getTopicInfo() != null) {
                    initHeaderData(result.datas.getData().getTopicInfo());
                }
                // Only a non-empty item list is turned into entries; a missing or empty list
                // leaves entityList as it was.
                if(result.datas.getData().getDataList() != null && result.datas.getData().getDataList().size() > 0)initEntity(result.datas.getData().getDataList());
                adapter.notifyDataSetChanged();
            }else {
                alertFailText(result.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase httpResultBase) {
        super.onFailResult(httpResultBase);
    }

    @Override
    public void onStopResult(int callid, Object obj) {
        super.onStopResult(callid, obj);
        DismissLoadDialog();
    }

    private void initHeaderData(StoryTopic topicInfo){
        // Replacing storyTopic makes later shares and the collapsed title use the server's data
        // rather than the intent's copy.
        storyTopic = topicInfo;
        storyIcon.setImageUrl(topicInfo.getImgurl(), ScalingUtils.ScaleType.FIT_XY);
        storyIntroduce.setText(topicInfo.getContent());
    }

    /**
     * 初始化Adapter数据
     * @param list
     */
    private void initEntity(List<AllStory> list){
        for (int i = 0; i < list.size(); i++) {
            AllStory story = list.get(i);
            // Maps story type 1 to entity type 1 and every other type to 0. This value decides the
            // click path in onItemClick.
            AllStoryEntity entity = new AllStoryEntity(1 == story.getType()?1:0,story);
            entityList.add(entity);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击Item后初始化播放器的播放列表
     * @param clickStory
     */
    private void initPlayQueue(AllStory clickStory){
        // The queue holds only type-1 stories, in list order, and clickStory is passed separately
        // as the one tapped. For example, entries of types [0,1,1] give a queue of two stories.
        List<AllStory> list = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            AllStoryEntity entity = (AllStoryEntity) entityList.get(i);
            AllStory story = entity.getStory();
            if(story.getType() == 1){
                list.add(story);
            }
        }
        //加入到播放列表
        StoryUtil.playStroy(activity,list,clickStory);
        // Redraws the rows 100 ms after playStroy has been called, rather than right away.
        handler.postDelayed(()-> {
            adapter.notifyDataSetChanged();
        },100);
    }
}
