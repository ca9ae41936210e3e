/*
 * Shows the story home screen: a two-column list of banners, adverts, story sections, topics and a
 * hot-story section, with pull-to-refresh and shortcut buttons. On view creation it draws the last
 * cached home-page response, then requests the search hint and a fresh home page. A successful
 * home page triggers the hot-story request, whose items are appended below the rebuilt list. Each
 * rebuild rewrites the shared entityList that backs the adapter, and then notifies the adapter.
 * Taps on items or on adverts route through storyJumpByType or StoryUtil.playStroy. The play
 * queues latestList, likeList and hotList are filled from the responses' story data so that a
 * tapped card can be found by dataId.
 */
package cn.evrovik.teacher.ui.story;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.teacher.ui.chat.activity.FirstParentsNewsInfoActivity;
import cn.seldevex.module.main.NormalWebActivity;
import cn.evrovik.teacher.ui.main.activity.TchMainActivity;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.story.activity.DownloadHomeActivity;
import cn.evrovik.teacher.ui.story.activity.HobbiesSettingActivity;
import cn.evrovik.teacher.ui.story.activity.StoryCollectActivity;
import cn.evrovik.teacher.ui.story.activity.StorySearchActivity;
import cn.evrovik.teacher.ui.story.activity.StorySeriesInfoActivity;
import cn.evrovik.teacher.ui.story.activity.StoryTopicDetailActivity;
import cn.evrovik.teacher.ui.story.activity.TiningStoryActivity;
import cn.evrovik.teacher.ui.story.adapter.StoryHomeAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.ItemTitleEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHome;
import cn.evrovik.teacher.ui.story.entity.StoryHomeAdvertEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeCourseEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeData;
import cn.evrovik.teacher.ui.story.entity.StoryHomeEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeHeadEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeLikeEntity;
import cn.evrovik.teacher.ui.story.entity.StoryHomeTopicEntity;
import cn.evrovik.teacher.ui.story.entity.StoryTopic;
import cn.evrovik.teacher.ui.story.interfaces.IStoryJump;
import cn.evrovik.teacher.ui.story.network.YBT_GetHotStoryListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeHotResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeLikeListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeLikeResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchWordRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchWordResult;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoRequest;
import cn.evrovik.teacher.ui.story.network.YBT_StoryInfoResult;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.SystemUtils;
import cn.evrovik.teacher.util.XlogUtils;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StoryHouseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IStoryJump {

    /**
     * Call ids passed to each request and matched in onSuccessResult to tell the responses apart,
     * so every value here must stay distinct from the others.
     */
    private static int REQUEST_STORY_HOME_PAGE = 1;
    private static int REQUEST_STORY_HOME_LIKE = 2;
    private static int REQUEST_STORY_HOME_HOT = 3;
    private static int REQUEST_STORY_SEARCH_WORD = 4;
    /**
     * Call id for fetching one story before playback; onStartResult shows a loading dialog only
     * for this id.
     */
    public static final int REQUEST_STORY_INFO = 102;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * TchMainActivity; any other host throws ClassCastException.
     */
    private TchMainActivity activity;

    private TextView storyFavor;

    private TextView storySearch;

    private TextView storyHistory;

    private TextView storyDown;

    private RecyclerView storyHomeRecycle;

    /**
     * Static handle to the latest instance made by newInstance; onDestroy clears it only when it
     * still points to the instance being destroyed.
     */
    public static StoryHouseFragment storyFragment;
    /**
     * Holds the application context taken in newInstance, not the caller's context, so this static
     * field keeps no activity alive; initSearchInput writes preferences through it.
     */
    private static Context mContext;

    /**
     * Backing list handed to StoryHomeAdapter in initListAdapter; it must be changed in place and
     * never reassigned, or the adapter would keep drawing the old list.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    /**
     * Home-page sections from the last successful or cached response; the like-list response edits
     * its type 6 section in place before a rebuild.
     */
    private List<StoryHomeData> list = new ArrayList<>();
    private List<YBT_GetStoryHomeResult.HomeDataStory> storyList = new ArrayList<>();

    /**
     * Play queues for sections 3, 6 and 7; a tapped card is matched to one of these by dataId, and
     * the whole queue is passed to StoryUtil.playStroy.
     */
    private List<AllStory> latestList = new ArrayList<>();
    private List<AllStory> likeList = new ArrayList<>();
    private List<AllStory> hotList = new ArrayList<>();
    /**
     * Hot-section display items kept between rebuilds so that initStoryEntity can append the hot
     * section again after it clears entityList.
     */
    private List<StoryHome> hotHomeList = new ArrayList<>();

    StoryHomeAdapter adapter;
    /**
     * Request code for the hobbies settings screen; onActivityResult reloads the like list only
     * for this code and RESULT_OK.
     */
    private final int REQUEST_CODE_HOBBIES = 101;

    /**
     * Returns a new instance and records it in the static fields; the given context must be
     * non-null, because its application context is read here.
     */
    public static StoryHouseFragment newInstance(Context context){
        storyFragment = new StoryHouseFragment();
        mContext = context.getApplicationContext();
        return storyFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's handle from being cleared when an older
        // instance is destroyed after it.
        if (storyFragment == this) {
            storyFragment = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        this.activity = (TchMainActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the broadcast receiver on the host activity each time a view is made;
        // onDestroyView unregisters it, so the two calls stay paired per view.
        registerReciver();
        return inflater.inflate(R.layout.fragment_story_house, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindControl needs the view returned by onCreateView, initDatas uses the
        // bound views and creates the adapter, and setLinister attaches listeners to that adapter,
        // which would still be null if it ran first.
        bindControl();
        initDatas();
        setLinister();
    }

    /**
     * Looks views up through getView(), so it is valid only after onCreateView has returned a
     * view.
     */
    private void bindControl() {
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.story_first_refresh_layout);
        storyFavor = (TextView) getView().findViewById(R.id.story_home_favor);
        storySearch = (TextView) getView().findViewById(R.id.story_home_search);
        storyHistory = (TextView) getView().findViewById(R.id.story_home_listory);
        storyDown = (TextView) getView().findViewById(R.id.story_home_loaddown);
        storyHomeRecycle = (RecyclerView) getView().findViewById(R.id.story_home_recycle);
    }

    /**
     * Wires pull-to-refresh, the four header buttons and the adapter's item and child clicks; it
     * depends on initDatas having built the adapter.
     */
    private void setLinister() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);

        storyFavor.setOnClickListener(this);
        storySearch.setOnClickListener(this);
        storyHistory.setOnClickListener(this);
        storyDown.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // Asks for a new like list; the answer replaces the type 6 section in
                    // onSuccessResult.
                    case R.id.story_home_like_more:
                        MobclickAgent.onEvent(getActivity(), "storyChange");
                        YBT_GetStoryHomeLikeListRequest likeListRequest = new YBT_GetStoryHomeLikeListRequest(REQUEST_STORY_HOME_LIKE);
                        SendRequets(likeListRequest, "post", false);

                        break;
                    case R.id.story_home_like_setting:
                        MobclickAgent.onEvent(getActivity(), "storySet");
                        Intent intent = new Intent(getActivity(), HobbiesSettingActivity.class);
                        // The result comes back in onActivityResult, which reloads the like list
                        // when settings were saved with RESULT_OK.
                        startActivityForResult(intent, REQUEST_CODE_HOBBIES);

                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The view types are told apart by the entity class each case casts to: 22 is a
                // StoryHomeEntity card, 23 a StoryHomeTopicEntity and 24 a StoryHomeAdvertEntity;
                // other types do nothing on tap.
                switch (adapter.getItemViewType(position)) {
                    case 22:
                        StoryHome bean = ((StoryHomeEntity)adapter.getItem(position)).getMessage();
                        if(bean != null){
                            // The type check runs before the home-type checks, so any card with
                            // type 2 opens the series screen; initStoryEntity sets type 2 on every
                            // card of section 4.
                            if(2 == bean.type){
                                MobclickAgent.onEvent(getActivity(), "storySeries");
                                Intent intent = new Intent(getActivity(), StorySeriesInfoActivity.class);
                                intent.putExtra("id", bean.dataId);
                                startActivity(intent);
                            }else if(3 ==  bean.getHomeType()){
                                MobclickAgent.onEvent(getActivity(), "storyNew");
                                // Finds the tapped card in the latest queue by dataId and plays
                                // from that entry with the whole queue; if no entry matches,
                                // nothing is played.
                                for (int i = 0; i < latestList.size(); i++) {
                                    if (bean.dataId.equals(latestList.get(i).getDataId())) {
                                        StoryUtil.playStroy(getActivity(), latestList, latestList.get(i));
                                        break;
                                    }
                                }
                            }else if(6 ==  bean.getHomeType()){
                                MobclickAgent.onEvent(getActivity(), "storyGuess");
                                for (int i = 0; i < likeList.size(); i++) {
                                    if (bean.dataId.equals(likeList.get(i).getDataId())) {
                                        StoryUtil.playStroy(getActivity(), likeList, likeList.get(i));
                                        break;
                                    }
                                }
                            }else if(7 ==  bean.getHomeType()){
                                MobclickAgent.onEvent(getActivity(), "storyHot");
                                for (int i = 0; i < hotList.size(); i++) {
                                    if (bean.dataId.equals(hotList.get(i).getDataId())) {
                                        StoryUtil.playStroy(getActivity(), hotList, hotList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                        break;

                    case 23:
                        MobclickAgent.onEvent(getActivity(), "storyTopic");
                        StoryHome topicBean = ((StoryHomeTopicEntity)adapter.getItem(position)).getMessage();
                        Intent topicIntent = new Intent(getActivity(), StoryTopicDetailActivity.class);
                        // Passes a new StoryTopic with the card's id and name, not the card
                        // itself, to the topic screen.
                        StoryTopic topic = new StoryTopic();
                        topic.setId(topicBean.id);
                        topic.setName(topicBean.name);
                        topicIntent.putExtra("bean", topic);
                        startActivity(topicIntent);
                        break;

                    case 24:
                        StoryHomeAdvertEntity advertEntity = (StoryHomeAdvertEntity) adapter.getItem(position);
                        StoryHome advertBean = advertEntity.getMessage();
                        // Routes the advert by its own type field through the same switch used by
                        // the adapter's IStoryJump callback.
                        storyJumpByType(advertBean.type, advertBean.id, advertBean.name, advertBean.linkurl, advertBean.imgurl);
                        // The analytics event is sent only when the advert's section carried a
                        // keycode, which initStoryEntity copies onto each advert.
                        if (!TextUtils.isEmpty(advertEntity.getKeyCode())) {
                            MobclickAgent.onEvent(getActivity(), advertEntity.getKeyCode());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the adapter first, so the cached data below has a list to draw into before any
     * network reply.
     */
    private void initDatas(){
        initListAdapter();

        entityList.clear();
        hotHomeList.clear();
        // Shows the last saved search hint at once; initSearchInput replaces it when the
        // search-word request succeeds.
        String sharePre =  SharePrefUtil.getString(activity, "story_search_hot", "");
        storySearch.setText(sharePre);

        // Draws the cached home-page JSON stored by the last successful home-page reply, so the
        // screen is filled while the fresh requests run; a null string means no cache and the list
        // stays empty.
        String jsonString = SharePreTableUtil.selectSharePr(getActivity(), "story_home_page");
        if (jsonString != null) {
            YBT_GetStoryHomeResult result = new Gson().fromJson(jsonString, YBT_GetStoryHomeResult.class);
            if (result != null) {
                // Only a cache with at least one section is drawn; the hot section is not drawn
                // here, because hotHomeList was just cleared and is filled only by a later
                // hot-story reply.
                if (result.datas.getData() != null && result.datas.getData().size() > 0) {
                    list.clear();
                    list.addAll(result.datas.getData());
                    initStoryEntity(list);

                    storyList.clear();
                    storyList.addAll(result.dataStory.getData());
                    initStoryList(storyList);
                }
            }
        }

        doSearchWordRequest();
        doStoryHomePageRequest();
    }

    private void doSearchWordRequest(){
        //搜索词
        YBT_GetStorySearchWordRequest searchWordRequest = new YBT_GetStorySearchWordRequest(REQUEST_STORY_SEARCH_WORD);
        SendRequets(searchWordRequest, "post", false);
    }

    private void doStoryHomePageRequest(){
        //故事列表请求
        YBT_GetStoryHomeListRequest listRequest = new YBT_GetStoryHomeListRequest(REQUEST_STORY_HOME_PAGE);
        SendRequets(listRequest, "post", false);
    }

    /**
     * Fetches one story by id; on success onSuccessResult wraps it in a one-item queue and starts
     * playback.
     */
    private void doStoryInfoRequest(String storyId){
        YBT_StoryInfoRequest storyInfoRequest = new YBT_StoryInfoRequest(REQUEST_STORY_INFO);
        storyInfoRequest.setStoryId(storyId);
        SendRequets(storyInfoRequest, "post", false);
    }

    /**
     * Each header button sends its analytics event and then opens its own screen; clicks from
     * other views fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.story_home_favor:
                MobclickAgent.onEvent(getActivity(), "storyCollect");
                startActivity(new Intent(getActivity(), StoryCollectActivity.class));
                break;
            case R.id.story_home_search:
                MobclickAgent.onEvent(getActivity(), "storySearch");
                startActivity(new Intent(getActivity(), StorySearchActivity.class));
                break;
            case R.id.story_home_listory:
                MobclickAgent.onEvent(getActivity(), "storyTining");
                startActivity(new Intent(getActivity(), TiningStoryActivity.class));
                break;
            case R.id.story_home_loaddown:
                MobclickAgent.onEvent(getActivity(), "storyDown");
                startActivity(new Intent(getActivity(), DownloadHomeActivity.class));
                break;
        }
    }

    /**
     * Tracks whether the page-open log was sent, so the page-close log is sent only after a
     * matching open.
     */
    private boolean isVisible = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it clears the new-story mark, logs the page open and
        // checks the notification switch, which can show the notice dialog again on every visit.
        if (isVisibleToUser){
            isVisible = true;
            clearNewStoryMark();
            MobclickAgent.onEvent(getActivity(), "storyPageHome");
            XlogUtils.getInstance().openPage(getActivity(), XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_HOME);
            requestPermission();
        }else {
            if(isVisible){
                XlogUtils.getInstance().closePage(getActivity(), XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_HOME);
            }
            isVisible = false;
        }
    }

    public void clearNewStoryMark(){
        //记录用户是否看过最新的故事，是否要显示提醒小红点
        SharePrefUtil.getStoreLatestStoreNotice();
        SharePrefUtil.saveLatestStoreNotice(false);
    }

    /**
     * Requested only after a home-page reply with data, so the hot section is appended to a
     * freshly built list.
     */
    private void doHotStoryRequest(){
        YBT_GetHotStoryListRequest request = new YBT_GetHotStoryListRequest(REQUEST_STORY_HOME_HOT);
        SendRequets(request, "post", false);
    }

    /**
     * Dispatches on the call id given to each request; in each branch a result code of 1 means
     * success, and any other code shows the server's message.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        if(result.getCallid() == REQUEST_STORY_SEARCH_WORD){
            YBT_GetStorySearchWordResult yBT_GetStorySearchWordResult = (YBT_GetStorySearchWordResult) result;
            if( yBT_GetStorySearchWordResult.datas.getResultCode() == 1){
                initSearchInput(yBT_GetStorySearchWordResult.datas.getData());
            }else {
                alertCommonText(yBT_GetStorySearchWordResult.datas.getResultMsg());
            }
        } else if(result.getCallid() == REQUEST_STORY_HOME_PAGE){
            // On success with at least one section, the raw result is cached as JSON for the next
            // start, the sections are redrawn and the hot list is requested; an empty section list
            // leaves the screen and cache as they are.
            YBT_GetStoryHomeResult yBT_GetStoryHomeResult = (YBT_GetStoryHomeResult) result;
            if(yBT_GetStoryHomeResult.datas.resultCode == 1){
                if(yBT_GetStoryHomeResult.datas.getData() != null && yBT_GetStoryHomeResult.datas.getData().size() > 0){
                    SharePreTableUtil.insertSharePre(getActivity(), "story_home_page", new Gson().toJson(result));
                    list.clear();
                    // Cleared before initStoryEntity so the rebuild does not append the previous
                    // hot section; the hot reply requested below adds it back.
                    hotHomeList.clear();
                    list.addAll(yBT_GetStoryHomeResult.datas.getData());
                    initStoryEntity(list);

                    storyList.clear();
                    storyList.addAll(yBT_GetStoryHomeResult.dataStory.getData());
                    initStoryList(storyList);

                    doHotStoryRequest();
                }
            }else {
                alertFailText(yBT_GetStoryHomeResult.datas.resultMsg);
            }
        } else if(result.getCallid() == REQUEST_STORY_HOME_LIKE){
            // Replaces likeList with the new stories, puts the new cards into the first type 6
            // section and rebuilds the list, so the hot section is kept through hotHomeList.
            YBT_GetStoryHomeLikeResult yBT_GetStoryHomeLikeResult = (YBT_GetStoryHomeLikeResult) result;
            if(yBT_GetStoryHomeLikeResult.datas.resultCode == 1){
                if(yBT_GetStoryHomeLikeResult.datas.getData() != null && yBT_GetStoryHomeLikeResult.datas.getData().size() > 0) {
                    likeList.clear();
                    likeList.addAll(yBT_GetStoryHomeLikeResult.dataStory.getData());

                    // Only the first section of type 6 is changed; if none exists, the rebuild
                    // draws the same sections as before.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType() == 6) {
                            list.get(i).getData().clear();
                            list.get(i).getData().addAll(yBT_GetStoryHomeLikeResult.datas.getData());
                            break;
                        }
                    }
                    initStoryEntity(list);
                }
            }else {
                alertFailText(yBT_GetStoryHomeLikeResult.datas.resultMsg);
            }
        } else if(result.getCallid() == REQUEST_STORY_HOME_HOT){
            // Replaces both the hot play queue and the hot display items, then appends the hot
            // section to the list that is already built.
            YBT_GetStoryHomeHotResult yBT_GetStoryHomeHotResult = (YBT_GetStoryHomeHotResult) result;
            if(yBT_GetStoryHomeHotResult.datas.resultCode == 1){
                if(yBT_GetStoryHomeHotResult.datas.getData() != null && yBT_GetStoryHomeHotResult.datas.getData().size() > 0) {//初始化数据
                    hotList.clear();
                    hotList.addAll(yBT_GetStoryHomeHotResult.dataStory.getData());

                    hotHomeList.clear();
                    hotHomeList.addAll(yBT_GetStoryHomeHotResult.datas.getData());

                    initStoryHotEntity(hotHomeList);
                }
            }else {
                alertFailText(yBT_GetStoryHomeHotResult.datas.resultMsg);
            }
        } else if(result.getCallid() == REQUEST_STORY_INFO){
            // Builds a one-item queue from the fetched story so StoryUtil.playStroy plays it
            // alone.
            YBT_StoryInfoResult yBT_StoryInfoResult = (YBT_StoryInfoResult) result;
            if(1 == yBT_StoryInfoResult.datas.resultCode){
                List<AllStory> list = new ArrayList<>();
                list.add(yBT_StoryInfoResult.datas.data);
                StoryUtil.playStroy(getActivity(), list, list.get(0));
            }else {
                alertCommonText(yBT_StoryInfoResult.datas.resultMsg);
            }
        }
    }

    /**
     * Saves the hint through the application context so initDatas can show it on the next start,
     * then shows it now.
     */
    private void initSearchInput(String data) {
        //初始化搜索框词汇
        SharePrefUtil.saveString(mContext, "story_search_hot", data);
        storySearch.setText(data);
    }

    /**
     * Appends a fixed title item and one card per hot item to the end of entityList without
     * clearing it, marking each card with home type 7 so a tap plays from hotList.
     */
    private void initStoryHotEntity(List<StoryHome> data) {
        entityList.add(new ItemTitleEntity("热播故事"));
        for (int i = 0; i < data.size(); i++) {
            StoryHome bean = data.get(i);
            bean.setHomeType(7);
            StoryHomeEntity storyHomeEntity = new StoryHomeEntity(bean);
            entityList.add(storyHomeEntity);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Refills the three play queues from the response's story sections; sections with no stories
     * are skipped.
     */
    private void initStoryList(List<YBT_GetStoryHomeResult.HomeDataStory> list) {
        latestList.clear();
        likeList.clear();
        hotList.clear();
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                YBT_GetStoryHomeResult.HomeDataStory story = list.get(i);
                List<AllStory> allStories = story.getData();
                if(allStories != null && allStories.size() > 0){
                    if(story.getType() == 3){//最新故事
                        for (AllStory bean : allStories){
                            // From section 3 only stories whose own type is 1 go into the latest
                            // queue, while sections 6 and 7 keep all their stories.
                            if (bean.getType() == 1) {
                                latestList.add(bean);
                            }
                        }
                    } else if(story.getType() == 6) {//似乎喜欢
                        likeList.addAll(allStories);
                    } else if(story.getType() == 7) {//热播故事
                        hotList.addAll(allStories);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds entityList from the sections in response order; the header entity collects the
     * banner (type 1) and logo (type 2) and is put at index 0 after the loop, so it always comes
     * first. For example, sections [banner, type 3 with 2 cards, type 6 with 4 cards] give 9
     * entries: header, title, 2 cards, title, 4 cards and one like entity, with the hot section
     * appended after them when hotHomeList is not empty.
     */
    private void initStoryEntity(List<StoryHomeData> data){
        entityList.clear();
        StoryHomeHeadEntity headEntity = new StoryHomeHeadEntity();

        for (int i = 0; i < data.size(); i++) {
            StoryHomeData bean = data.get(i);
            switch (bean.getType()){
                case 0://广告
                    // A one-column advert section adds one advert entity per item, each with the
                    // section's keycode; a three-column section adds one course entity for the
                    // whole section; other column counts add nothing.
                    if(bean.getColumns() == 1){//单列广告
                        if(bean.getData() != null && bean.getData().size() > 0){
                            for (int x = 0; x < bean.getData().size(); x++) {
                                StoryHomeAdvertEntity advertEntity = new StoryHomeAdvertEntity(bean.getData().get(x));
                                advertEntity.setKeyCode(bean.getKeycode());
                                entityList.add(advertEntity);
                            }
                        }
                    }else if(bean.getColumns() == 3){//三列广告
                        // The whole section is passed to the course entity, so its items stay
                        // grouped as one row.
                        StoryHomeCourseEntity courseEntity = new StoryHomeCourseEntity(bean);
                        courseEntity.setKeyCode(bean.getKeycode());
                        entityList.add(courseEntity);
                    }
                    break;
                // Types not handled in this switch add no entries and are skipped.
                case 1://首页轮播图
                    headEntity.setBannner(bean);
                    break;
                case 2://公司logo配置
                    headEntity.setLogo(bean);
                    break;
                case 3://最新故事
                case 4:
                case 6:
                case 7://最热故事
                    // Story sections with no cards add nothing, not even their title.
                    if(bean.getData() != null && bean.getData().size() > 0){
                        ItemTitleEntity titleEntity = new ItemTitleEntity(bean.getName(), bean.getType());
                        entityList.add(titleEntity);
                        for (int x = 0; x < bean.getData().size(); x++) {

                            //为请求数据类型统一规范
                            StoryHome storyHome = bean.getData().get(x);
                            // Cards of section 4 are given type 2 so a tap opens the series
                            // screen; every card also gets its section type as home type, which
                            // picks the play queue on tap.
                            if(bean.getType() == 4){
                                storyHome.setType(2);
                            }
                            storyHome.setHomeType(bean.getType());

                            StoryHomeEntity entity = new StoryHomeEntity(storyHome);
                            entityList.add(entity);
                        }

                        // The like section alone is followed by one extra like entity.
                        if(bean.getType() == 6){
                            entityList.add(new StoryHomeLikeEntity());
                        }
                    }
                    break;
                case 5://话题列表
                    // Unlike the story sections, the topic title is added even when the section
                    // has no topics.
                    ItemTitleEntity titleEntity = new ItemTitleEntity(bean.getName(), bean.getType());
                    entityList.add(titleEntity);

                    if(bean.getData() != null && bean.getData().size() > 0){
                        for (int x = 0; x < bean.getData().size(); x++) {
                            StoryHomeTopicEntity homeTopicEntity = new StoryHomeTopicEntity(bean.getData().get(x));
                            entityList.add(homeTopicEntity);
                        }
                    }
                    break;
            }
        }
        // Entries are only added and never removed after the clear, so the adapter is notified
        // once for the whole rebuild.
        entityList.add(0, headEntity);
        adapter.notifyDataSetChanged();

        // Appends the last hot section again after the rebuild; the home-page branch clears
        // hotHomeList first, so there it adds nothing until the hot reply arrives.
        if(hotHomeList != null && hotHomeList.size() > 0){
            initStoryHotEntity(hotHomeList);
        }
    }

    /**
     * A failed request only stops the refresh spinner; the current list stays on screen.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only the single-story request shows a loading dialog; the list requests rely on the refresh
     * spinner.
     */
    @Override
    public void onStartResult(int callid, Object object) {
        if(callid == REQUEST_STORY_INFO){
            showLoadDialog("");
        }
    }

    /**
     * Runs at the end of every request, so it stops the spinner and dismisses the dialog whether
     * or not one was shown.
     */
    @Override
    public void onStopResult(int callid, Object object) {
        swipeRefreshLayout.setRefreshing(false);
        DismissLoadDialog();
    }

    /**
     * Builds the adapter over entityList and a two-span grid; it runs on each initDatas call,
     * replacing any earlier adapter.
     */
    private void initListAdapter(){
        adapter = new StoryHomeAdapter(getActivity(), this, entityList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columnType = adapter.getItemViewType(position);
                // View type 22 takes one of the two spans, so story cards sit two to a row; every
                // other item spans the full width.
                return columnType == 22 ? 1 : 2;
            }
        });
        storyHomeRecycle.setAdapter(adapter);
        storyHomeRecycle.setLayoutManager(gridLayoutManager);
    }

    /**
     * Listens for the four actions added in registerReciver.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 播放相关广播目前不做处理
            String action = intent.getAction();
            if(action.equals(ReceiverCommon.MUSIC_CURRENT)){
            } else if(action.equals(ReceiverCommon.MUSIC_DURATION)){
            } else if(action.equals(ReceiverCommon.UPDATE_ACTION)){
            } else if (action.equals(ReceiverCommon.UPDATE_NOW_PLAY_ACTION)){
            }
        }
    };

    /**
     * Registers on the host activity, which must be present when onCreateView runs.
     */
    private void registerReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ReceiverCommon.UPDATE_ACTION);
        filter.addAction(ReceiverCommon.MUSIC_CURRENT);
        filter.addAction(ReceiverCommon.MUSIC_DURATION);
        filter.addAction(ReceiverCommon.UPDATE_NOW_PLAY_ACTION);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Unregisters the receiver registered in onCreateView, so every view that is created registers
     * it once and removes it once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Pull-to-refresh requests only the home page; its success then chains the hot request, and
     * onStopResult stops the spinner.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        doStoryHomePageRequest();
    }

    private void requestPermission(){
        initNotifition();
    }

    /**
     * Shows the notice dialog only when the app's message-notification switch is off.
     */
    private void initNotifition() {
        boolean isOpenNoti = SystemUtils.checkMsgNoticeSwitch(YBTApplication.getInstance());
        if(!isOpenNoti){
            showNotifitionNoticeDialog();
        }
    }

    private void showNotifitionNoticeDialog(){
        // Returns early when the fragment has no host activity, since the dialog and window
        // manager both need one.
        if(getActivity() == null){
            return;
        }
        final NewNormalDialog notificationNoticeDialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = notificationNoticeDialog.getWindow();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setGravity(Gravity.CENTER);
        window.setWindowManager(wm, null, null);
        // The cancel button is hidden below, so the dialog closes by a touch outside it or by the
        // confirm button.
        notificationNoticeDialog.setCanceledOnTouchOutside(true);
        notificationNoticeDialog.show();
        notificationNoticeDialog.setTitleLayoutGoneOrText();
        notificationNoticeDialog.setCancelBtnVisible(View.GONE);
        notificationNoticeDialog.setContentText("请打开消息通知权限, 可以看到顶部播放器!");
        notificationNoticeDialog.setConfirmButtonText("去设置");
        notificationNoticeDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        notificationNoticeDialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // Opens the app's settings page; the dialog is dismissed in finally, so it
                        // closes even if the settings page cannot be opened.
                        try {
                            SystemUtils.gotoAppSetting(getActivity());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            notificationNoticeDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saved hobbies change the like list, so it is reloaded the same way as the like section's
        // more button.
        if(requestCode == REQUEST_CODE_HOBBIES && resultCode == Activity.RESULT_OK){
            YBT_GetStoryHomeLikeListRequest likeListRequest = new YBT_GetStoryHomeLikeListRequest(REQUEST_STORY_HOME_LIKE);
            SendRequets(likeListRequest, "post", false);
        }
    }

    /**
     * Opens content by its jump type: 0 opens a web page, 1 an article, 6 plays one story after
     * fetching it, 7 opens a series and 8 a topic; any other type does nothing.
     */
    @Override
    public void storyJumpByType(int type, String id, String name, String linkUrl, String imgUrl) {
        switch (type) {
            case 0:
                Intent intent = new Intent(getActivity(), NormalWebActivity.class);
                intent.putExtra("url", linkUrl);
                startActivity(intent);
                break;
            // Takes the article id from the articleId query parameter of linkUrl; the name fills
            // the title, sender and description fields.
            case 1:
                Uri pageUri = Uri.parse(linkUrl);
                String articleId = pageUri.getQueryParameter("articleId");

                PushXmlHandler.ItemStruct dataj = new PushXmlHandler.ItemStruct();
                dataj.Title = name;
                dataj.Url = linkUrl;
                dataj.PicUrl = imgUrl;
                dataj.FromUserName = name;
                dataj.Description = name;
                dataj.ArticleId = articleId;
                //跳转
                Intent articleIntent = new Intent(getActivity(), FirstParentsNewsInfoActivity.class);
                // The article screen is started with new-task and clear-top flags.
                articleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                articleIntent.putExtra("dataj", dataj);
                startActivity(articleIntent);
                break;
            // Playback starts only after the fetch succeeds in onSuccessResult.
            case 6:
                doStoryInfoRequest(id);
                break;
            case 7:
                Intent intentSeriesInfo = new Intent(getActivity(), StorySeriesInfoActivity.class);
                intentSeriesInfo.putExtra("id", id);
                startActivity(intentSeriesInfo);
                break;
            // The topic screen gets only the id here, while a topic card tap also sets the name.
            case 8:
                Intent topicIntent = new Intent(getActivity(), StoryTopicDetailActivity.class);
                StoryTopic topic = new StoryTopic();
                topic.setId(id);
                topicIntent.putExtra("bean", topic);
                startActivity(topicIntent);
                break;
        }
    }
}
