/*
 * Shows the stories of one story series passed in as arguments. From this list the user can play
 * the whole series, download every story or a single one, reverse the list order, and favorite or
 * unfavorite the series through a network request. entityList is the state they all share: the
 * adapter displays it, the play queue and download-all read it in its current order, the sort
 * button reverses it in place, and a download-success broadcast receiver updates its items. The
 * order of steps matters: onCreateView reads the arguments and registers the receiver, and
 * onDestroyView unregisters it. onViewCreated then binds the views, builds the list and attaches
 * listeners, in that order.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.main.network.YBT_NetBaseEntityResult;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCollectRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySeriesInfoResult;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoryTopicFragment extends BaseFragment implements View.OnClickListener {

    // 绘本详情Layout
    private LinearLayout storyLayout;
    // 播放Tv
    private TextView playTv;
    // 下载Tv
    private TextView downTv;
    // 收藏的布局
    private LinearLayout favorLayout;
    // 收藏的图标
    private ImageView favorImage;
    // 收藏字段
    private TextView favorText;
    // 排序Layout
    private LinearLayout ascLayout;
    // 排序图标
    private ImageView ascImage;
    /**
     * Besides showing it, the label text ("正序" or "倒序") is the only record of the current sort
     * direction; onClick reads it to decide which way to flip.
     */
    private TextView ascTv;
    // 刷新
    private SwipeRefreshLayout srl;
    /**
     * Bound to srl in bindController; initDatas and onFailResult switch it between its numbered
     * states.
     */
    EmptyLayout emptyLayout;
    // 资源列表
    private RecyclerView rv;
    // 列表集合
    public List<AllStory> datas = new ArrayList<>();
    /**
     * Created once in initDatas and reused on every retry; setListener dereferences it, so
     * initDatas must run first.
     */
    private AllStoryAdapter adapter;
    // 普通列表
    List<MultiItemEntity> entityList = new ArrayList<>();

    // 绘本系列ID
    private String id = null;
    // 系列包含的故事
    private YBT_GetStorySeriesInfoResult.StorySeriesInfoData storyInfoData = null;
    // 是否收藏
    private int collected;
    //收藏系列
    private static int STORY_SERIES_COLLECT = 1;

    // 是否刷新
    Boolean isRefresh = true;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; initStoryQueue uses it for a delayed list redraw.
     */
    Handler handler = new Handler();

    // 定义成公有的方法来调，方便传值
    public static StoryTopicFragment newInstance(String id, int collected, YBT_GetStorySeriesInfoResult.StorySeriesInfoData storySeriesInfoData) {
        // The bundle keys "id", "collected" and "datas" must match those read back in
        // onCreateView; the series data must be Serializable to go into the bundle.
        StoryTopicFragment f = new StoryTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("collected", collected);
        bundle.putSerializable("datas", storySeriesInfoData);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered on every view creation and paired with the unregister in onDestroyView, so
        // each view lifetime holds exactly one registration.
        registerReciver();
        Bundle arguments = getArguments();
        id = arguments.getString("id");
        // If "collected" is absent it defaults to 0, which initDatas shows as not favorited.
        collected = arguments.getInt("collected", 0);
        // initDatas reads storyList from this value without a null check, so callers must pass
        // non-null series data.
        storyInfoData = (YBT_GetStorySeriesInfoResult.StorySeriesInfoData) arguments.getSerializable("datas");
        return inflater.inflate(R.layout.fragment_story_topic_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // bindController calls getView(), which is only non-null once onCreateView has returned
        // the view. That is why binding happens here and why it must come before initDatas and
        // setListener.
        super.onViewCreated(view, savedInstanceState);

        //控件初始化
        bindController();
        //初始化界面
        initDatas();
        //设置监听
        setListener();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // 主页面收藏
        if (collected == 0) {
            // Only 0 means not favorited; any other value shows the favorited icon and text.
            favorImage.setImageResource(R.drawable.icon_story_list_favor);
            favorText.setText("收藏");
        } else {
            favorImage.setImageResource(R.drawable.icon_story_list_favored);
            favorText.setText("已收藏");
        }
        // Cleared before the list is rebuilt, so retrying from the empty layout does not add
        // the stories twice.
        entityList.clear();
        // 设置adapter
        if (adapter == null) {
            // The adapter holds entityList itself, so later clear, add and reverse calls on
            // entityList become visible after a notify call.
            adapter = new AllStoryAdapter(getActivity(), entityList);
        }
        // 设置recyclerView，添加分隔线，设置adapter
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // initDatas can run again from the empty-layout retry, and this check keeps that from
        // stacking a second divider.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
        rv.setAdapter(adapter);
        // 获取系列中的故事列表
        if (storyInfoData.storyList != null && storyInfoData.storyList.size() > 0) {
            // Error type 4 is set together with making the list visible whenever the series has at
            // least one story.
            emptyLayout.setErrorType(4);
            rv.setVisibility(View.VISIBLE);
            datas.clear();
            datas.addAll(storyInfoData.storyList);
            // datas keeps the raw stories; initEntity appends the wrapped items the adapter
            // actually renders.
            this.initEntity(datas);
        } else {
            // 无数据
            emptyLayout.setErrorType(3);
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * 将故事列表包装为列表项并刷新界面
     */
    private void initEntity(List<AllStory> dataList) {
        // Each story is wrapped with item type 1, keeping its order; for example, 3 stories become
        // entries at positions 0, 1 and 2.
        for (int i = 0; i < dataList.size(); i++) {
            AllStory datacontent = dataList.get(i);
            //根据list.get(i)new一个AllStoryEntity，然后添加到entity中
            AllStoryEntity contentData = new AllStoryEntity(1, datacontent);
            entityList.add(contentData);
        }
        //通知界面数据发生变化
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // All four header controls share this fragment's onClick, which dispatches on the view id.
        playTv.setOnClickListener(this);
        downTv.setOnClickListener(this);
        favorLayout.setOnClickListener(this);
        ascLayout.setOnClickListener(this);

        // 禁用掉 SwipeRefreshLayout 组件的下拉刷新
        srl.setEnabled(false);

        // A retry rebuilds the list from the same storyInfoData held in memory; it sends no
        // network request.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatas();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because initEntity adds only AllStoryEntity items to entityList.
                AllStoryEntity allStoryEntity = (AllStoryEntity) adapter.getItem(position);
                AllStory story = allStoryEntity.getStory();
                // Tapping a row queues the whole series and starts playback at the tapped story.
                initStoryQueue(story);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                AllStoryEntity allStoryEntity = (AllStoryEntity) adapter.getItem(position);
                AllStory story = allStoryEntity.getStory();
                switch (view.getId()) {
                    case R.id.down_btn:
                        // Only stories with downloadFlag 0 start a download; once the receiver
                        // sets the flag to 1, further taps on that row do nothing.
                        if (story.getDownloadFlag() == 0) {
                            // For example, on mobile data with the switch off, the dialog appears;
                            // on Wi-Fi, or with the switch on, the download starts directly.
                            boolean isStoreDown = SharePrefUtil.getStoreDownloadSwitch(getActivity());
                            //非wifi且未开启流量下载开关时弹框
                            //否则直接下载
                            if (!NetworkProber.isWifi(getActivity()) && !isStoreDown) {
                                //弹框
                                showPlayNetworkDownloadDialog(story);
                            }else {
                                //下载
                                StoryUtil.addDownload(getActivity(), story);
                            }
                        }
                        break;
                }
            }
        });

     }

    /**
     * 获取控件
     */
    private void bindController() {
        storyLayout = getView().findViewById(R.id.story_list_layout);
        storyLayout.setVisibility(View.VISIBLE);
        playTv = getView().findViewById(R.id.story_list_play);
        downTv = getView().findViewById(R.id.story_list_down);
        favorLayout = getView().findViewById(R.id.story_list_favor_layout);
        favorImage = getView().findViewById(R.id.story_list_favor_image);
        favorText = getView().findViewById(R.id.story_list_favor_tv);

        ascLayout = getView().findViewById(R.id.story_list_asc_layout);
        ascImage = getView().findViewById(R.id.story_list_asc_image);
        ascTv = getView().findViewById(R.id.story_list_asc_tv);

        srl = getView().findViewById(R.id.story_topic_refresh);
        rv = getView().findViewById(R.id.story_topic_rv);
        emptyLayout = getView().findViewById(R.id.topic_detail_new_emptylayout);
        // Binds the empty layout to the refresh container so the two can toggle visibility
        // together.
        emptyLayout.bindView(srl);
        emptyLayout.setNoDataIv(R.drawable.ic_topic_msg_new_null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 排序
            case R.id.story_list_asc_layout:
                // If the label reads "正序", it becomes "倒序", and the reverse way round too. Either
                // way entityList is reversed in place, which also reverses the order used by play
                // and download-all.
                if (ascTv.getText().toString().trim().equals("正序")) {
                    ascTv.setText("倒序");
                    ascImage.setImageResource(R.drawable.icon_story_list_desc);
                } else {
                    ascTv.setText("正序");
                    ascImage.setImageResource(R.drawable.icon_story_list_asc);
                }
                Collections.reverse(entityList);
                adapter.notifyDataSetChanged();
                break;
            // 下载
            case R.id.story_list_down:
                // Download-all only acts on a non-empty list and applies the same Wi-Fi / switch
                // check as the per-row button.
                if (entityList.size() > 0) {
                    boolean isStoreDown = SharePrefUtil.getStoreDownloadSwitch(getActivity());
                    //非wifi且未开启流量下载开关时弹框
                    //否则直接下载
                    if (!NetworkProber.isWifi(getActivity()) && !isStoreDown) {
                        //弹框
                        showPlayNetworkDownloadDialog();
                    } else {
                        initDownload();
                    }
                }
                break;
            // 收藏
            case R.id.story_list_favor_layout:
                // isCollect "1" asks to favorite and "2" asks to unfavorite. collected itself is
                // not changed here; onSuccessResult flips it only once the server reports success.
                String isCollect;
                // 收藏
                if (collected == 0) {
                    isCollect = "1";
                } else {
                    // 取消收藏
                    isCollect = "2";
                }
                // 是否收藏
                YBT_GetStoryCollectRequest request = new YBT_GetStoryCollectRequest(STORY_SERIES_COLLECT, isCollect, "2", id);
                // STORY_SERIES_COLLECT is passed as the request's call id, and onSuccessResult
                // uses it to recognise the reply.
                SendRequets(request, "post", false);
                break;
            // 播放
            case R.id.story_list_play:
                if (entityList.size() > 0) {
                    initStoryQueue(null);
                }
                break;
        }
    }


    @Override
    public void onStartResult(int callid, Object data) {
        // The first start after a stop clears isRefresh; onStopResult sets it back to true, so the
        // flag stays false while a request is in flight.
        if (!isRefresh) {
            return;
        }
        isRefresh = false;
    }

    @Override
    public void onSuccessResult(HttpResultBase object) {
        // Only the favorite reply is handled; responses with any other call id are ignored.
        if (object.getCallid() == STORY_SERIES_COLLECT) {
            YBT_NetBaseEntityResult entity = (YBT_NetBaseEntityResult) object;
            // On resultCode 1 the state and icon flip; for example, collected 0 becomes 1 and the
            // text reads "已收藏". Any other code shows the server message and leaves the state
            // unchanged.
            if (entity.datas.resultCode == 1) {
                if (collected == 0) {
                    collected = 1;
                    favorImage.setImageResource(R.drawable.icon_story_list_favored);
                    favorText.setText("已收藏");
                } else {
                    collected = 0;
                    favorImage.setImageResource(R.drawable.icon_story_list_favor);
                    favorText.setText("收藏");
                }
            } else {
                alertFailText(entity.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase object) {
        // Any failed request, including a favorite toggle, switches the empty layout to error type
        // 1.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onStopResult(int callid, Object data) {
        // Resets the in-flight gate so the next onStartResult clears it again.
        srl.setRefreshing(false);
        isRefresh = true;
    }

    /**
     * 绑定广播相关
     */
    private void registerReciver() {
        // 广播过滤器
        IntentFilter intentFilter = new IntentFilter();
        // 过滤下载成功
        intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        // 注册广播接收器
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Marks a finished download in the list without rebuilding it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 下载
            if (action.equals(DownloadCommon.Receiver.SUCCESS)) {
                // The taskId extra is compared with each story's dataId. The first match gets
                // downloadFlag 1 and only that row is redrawn; if nothing matches, nothing
                // changes.
                String dataId = intent.getStringExtra("taskId");
                for (int i = 0; i < entityList.size(); i++) {
                    AllStoryEntity temp = (AllStoryEntity) entityList.get(i);
                    if (temp == null) {
                        continue;
                    }
                    AllStory story = temp.getStory();
                    if (dataId.equals(story.getDataId())) {
                        story.setDownloadFlag(1);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; the receiver is a field, so the same
        // instance is unregistered.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Confirmation dialog for downloading a single story on a non-Wi-Fi connection.
     */
    private void showPlayNetworkDownloadDialog(AllStory story) {
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog(getActivity(), R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.normal_dialog_cancel:
                        // Cancel saves the mobile-data switch as true before downloading, so later
                        // checks skip this dialog; done downloads this story only this time. Both
                        // buttons dismiss the dialog.
                        SharePrefUtil.saveStoreDownloadSwitch(getActivity(), true);
                        StoryUtil.addDownload(getActivity(), story);
                        break;
                    case R.id.normal_dialog_done:
                        StoryUtil.addDownload(getActivity(), story);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The same dialog as above, but it confirms downloading the whole list.
     */
    private void showPlayNetworkDownloadDialog() {
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog(getActivity(), R.style.popup_dialog_style);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setWindowManager(m, null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.normal_dialog_cancel:
                        // As with the single-story dialog, cancel saves the switch as true, so
                        // later download-all taps go straight to initDownload.
                        SharePrefUtil.saveStoreDownloadSwitch(getActivity(), true);
                        initDownload();
                        break;
                    case R.id.normal_dialog_done:
                        initDownload();
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化播放队列，当点击一个播放的时候，会把当前系列的所有都会放到队列中
     */
    private void initStoryQueue(AllStory s) {
        // The queue is built from entityList in its current display order, so after a reverse the
        // queue plays in reverse too.
        List<AllStory> list = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            AllStoryEntity temp = (AllStoryEntity) entityList.get(i);
            AllStory story = temp.getStory();
            list.add(story);
        }
        // A null argument comes from the play button and starts at the first item in the current
        // order; list.get(0) depends on the caller having checked that entityList is not empty.
        AllStory selectDatta = s==null?list.get(0):s;
        StoryUtil.playStroy(getActivity(), list, selectDatta);
        // The list is redrawn 100 ms after playStroy returns, through the handler, rather than
        // immediately.
        handler.postDelayed(() -> adapter.notifyDataSetChanged(), 100);
    }

    /**
     * 下载全部
     */
    private void initDownload() {
        // Every story in the current order is collected regardless of its downloadFlag and handed
        // to StoryUtil in a single call.
        ArrayList<AllStory> list = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            AllStoryEntity temp = (AllStoryEntity) entityList.get(i);
            AllStory story = temp.getStory();
            list.add(story);
        }
        StoryUtil.addListDownload(getActivity(), list);
    }

}
