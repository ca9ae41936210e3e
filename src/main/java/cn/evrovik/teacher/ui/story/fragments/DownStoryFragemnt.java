/*
 * Lists single downloaded stories from the local story database. A tapped story plays with the
 * whole shown list as its queue, and one story can be deleted after confirmation. onCreateView
 * registers the receiver and binds views. Then initView builds the adapter before initData fills
 * entityList and initEvent attaches listeners that depend on it. entityList is the single list
 * shared with the adapter and is cleared and refilled in place on each reload. Reloads happen on a
 * download-success broadcast and after a confirmed delete; this screen has no activity-result
 * handling.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.story.adapter.AllStoryAdapter;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.AllStoryEntity;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.dialog.NewNormalDialog;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DownStoryFragemnt extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.story_collet_refresh)
    SwipeRefreshLayout refresh;

    Unbinder unbinder;

    /**
     * The same list object the adapter shows; initPlayQueue also reads it, so its order becomes
     * the play order.
     */
    List<MultiItemEntity> entityList = new ArrayList<>();
    AllStoryAdapter adapter;

    public static DownStoryFragemnt newInstance() {
        return new DownStoryFragemnt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null parent, so the root's layout_ attributes are not applied against container.
        View view =inflater.inflate(R.layout.fragment_download_home, null);

        // Must stay paired with unregisterReceiver in onDestroyView, which throws if the receiver
        // is not registered.
        registerReceiver();

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
        // Nulls the bound view fields through the binding object.
        unbinder.unbind();
    }

    /** * 基本方法 */

    private void initView(){
        // Pull-to-refresh is disabled; reloads happen only through initData.
        refresh.setEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        adapter = new AllStoryAdapter(getActivity(), entityList);
        // Only the delete flag is set here; the series screen also turns on setShowMark.
        adapter.setShowDel(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    private void initData(){
        entityList.clear();

        // Queried on every call; a null or empty result installs the empty view instead of rows.
        List<AllStory> list = StoryDbUtil.getInstance().queryDownStoryList();

        if(list!=null&&list.size()>0){
            for(AllStory story : list){
                // Item type 1 marks a single-story row, where the series screen uses 0 for the
                // same entity class.
                AllStoryEntity entity = new AllStoryEntity(1, story);
                entityList.add(entity);
            }
        }else {
            initEmptyView(R.drawable.story_no_download);
        }

        // Called even when no rows were added, so deleting the last story also clears the list.
        adapter.notifyDataSetChanged();
    }

    private void initEmptyView(int imgResId){
        ItemEmptyView empty = new ItemEmptyView(getActivity());
        empty.initData(imgResId);
        adapter.setEmptyView(empty);
    }

    private void initEvent(){
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because initData adds only AllStoryEntity objects.
                AllStoryEntity item = (AllStoryEntity) adapter.getItem(position);
                AllStory story = item.getStory();

                if (view.getId() == R.id.del_btn){
                    if(story!=null){
                        // Deletes by this story's dataId only, not by series.
                        showDelStoreDialog(story.getDataId());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStoryEntity item = (AllStoryEntity) adapter.getItem(position);
                AllStory story = item.getStory();

                // The tapped story starts playback within a queue built from every listed row.
                initPlayQueue(story);
            }
        });
    }

    /**
     * Copies the stories from entityList in display order. For example, rows A, B, C with B tapped
     * give cacheList [A, B, C] and B as the story passed to StoryUtil.playStroy.
     */
    private void initPlayQueue(AllStory ckAllStory){
        List<AllStory> cacheList = new ArrayList<>();
        for(int i= 0; i<entityList.size(); i++){
            // The cast is valid because every entry comes from initData as an AllStoryEntity.
            AllStory story = ((AllStoryEntity)entityList.get(i)).getStory();
            cacheList.add(story);
        }

        StoryUtil.playStroy(getActivity(), cacheList, ckAllStory);
    }

    /**
     * 删除对话框
     */
    private void showDelStoreDialog(final String storyId){
        // Centred confirm dialog. Cancel only dismisses, while confirm deletes the single story,
        // reloads, then dismisses.
        final NewNormalDialog dialog = new NewNormalDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(wm,null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setTitleLayoutGoneOrText();
        dialog.setContentText("确定删除此故事音频吗?");
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (R.id.widget_normal_dialog_new_cancel_layout == id) {
                    dialog.dismiss();
                } else if (R.id.widget_normal_dialog_new_confirm_layout == id) {
                    //删除此故事
                    StoryDbUtil.getInstance().deleteDownloadStory(storyId);

                    // Requeries so the removed story leaves entityList, and the empty view appears
                    // if none remain.
                    initData();

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Each download-success broadcast reloads the list from the database.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(DownloadCommon.Receiver.SUCCESS)){
                initData();
            }
        }
    };
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadCommon.Receiver.SUCCESS);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * The network callbacks stay empty; the data comes only from the local database.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {

    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStopResult(int requestCode, Object result) {

    }

    @Override
    public void onStartResult(int requestCode, Object param) {

    }


}
