/*
 * Lists the stories recorded in the local database as listened to, reloading them on every
 * onResume. Tapping a row plays from the whole list. A row's download button starts a download,
 * asking first when not on Wi-Fi unless that prompt has been switched off. Edit mode, toggled from
 * the title bar, lets the user check rows and delete the checked ones from the database and the
 * list. A broadcast receiver, registered in bindController and unregistered in onDestroy, marks a
 * row downloaded when a success broadcast carries its id.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.TiningStoryAdapter;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TiningStoryActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.down_btn)
    Button downBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    TiningStoryAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only cleared, refilled and edited in place,
     * never reassigned, so every change followed by a notify reaches the screen.
     */
    List<AllStory> storyList = new ArrayList<>();

    /**
     * Mirrored into the adapter through setEdit whenever it changes.
     */
    boolean isEdit = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tining_story);
    }

    @Override
    public void bindController() {
        // Paired with unRegReceiver in onDestroy.
        registerReceiver();
    }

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
                // With an empty list, a message is shown and the edit mode is not toggled.
                if(storyList.size() == 0){
                    alertCommonText("没有收听故事");
                    return;
                }
                // The current right-hand title text is the toggle state: "编辑" enters edit mode and
                // any other text leaves it. allDelete resets the text as well.
                if("编辑".equals(titleView.getRightTextString())){
                    titleView.setRightText("取消");
                    openDelete();
                }else{
                    titleView.setRightText("编辑");
                    closeDelete();
                }
            }
        });


        // Needs the adapter created in initDatas before setListener runs.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStory story = (AllStory) adapter.getItem(position);
                if(isEdit){
                    // A check mark of 0 selects the row and 1 unselects it; any other value is
                    // ignored.
                    if(story.getCheckMark() == 0){
                        selectStory(story.getDataId());
                    }else if(story.getCheckMark() == 1){
                        unSelectStory(story.getDataId());
                    }
                }else {
                    StoryUtil.playStroy(activity,storyList,story);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AllStory story = (AllStory) adapter.getItem(position);
                if(view.getId() == R.id.down_btn && story.getDownloadFlag() == 0) {
                    // True once the user chose, in the non-Wi-Fi dialog, to stop being asked. For
                    // example, on mobile data with this false, the dialog opens instead of the
                    // download starting.
                    boolean isClose = SharePrefUtil.getStoreDownloadSwitch(activity);
                    if(NetworkProber.isWifi(activity) || isClose){
                        //添加音频下载
                        StoryUtil.addDownload(activity,story);
                    }else {
                        showPlayNetworkDownloadDialog(story);
                    }
                }
            }
        });
    }


    @Override
    public void initDatas() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,1));
        adapter = new TiningStoryAdapter(activity,storyList);
        adapter.setEdit(isEdit);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDatas() {

    }

    @OnClick({R.id.checkbox, R.id.down_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                CheckBox checkBox = (CheckBox)view;
                boolean isCheck = checkBox.isChecked();
                // Uses the checkbox state after the click: checked marks every row 1, unchecked
                // marks every row 0.
                allSelectStory(isCheck?1:0);
                break;
            case R.id.down_btn:
                // This is the bottom bar's button, bound by the activity; row buttons with the
                // same id go through the adapter's child-click listener instead.
                allDelete();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database on each resume, replacing the list contents in place.
        initData();
    }

    private void initData(){
        //查询所有听过的
        List<AllStory> list =  StoryDbUtil.getInstance().queryTiningStoryList();
        initAdapterData(list);
    }

    /**
     * adapter数据初始化和刷新
     * @param list
     */
    private void initAdapterData(List<AllStory> list){
        // Clearing and refilling in place keeps the adapter pointed at the same list object.
        storyList.clear();
        storyList.addAll(list);
        if(storyList != null && storyList.size() > 0){
            adapter.notifyDataSetChanged();
        }else {
            initEmptyView(R.drawable.story_no_listen);
        }
    }

    private void initEmptyView(int resId){
        ItemEmptyView itemEmptyView = new ItemEmptyView(getApplicationContext());
        itemEmptyView.initData(resId);
        adapter.setEmptyView(itemEmptyView);
    }

    //显示提醒用户非wifi的弹框
    private void showPlayNetworkDownloadDialog(AllStory story){
        GllStoreDownloadDialog dialog = new GllStoreDownloadDialog(activity,R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE),null,null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener((View v) -> {
            switch (v.getId()){
                // Both buttons add the download. The cancel-id button also saves the switch, so
                // later downloads on mobile data skip this dialog.
                case R.id.normal_dialog_cancel:
                    //去下载
                    //关闭网络提醒功能
                    SharePrefUtil.saveStoreDownloadSwitch(activity,true);
                    StoryUtil.addDownload(activity,story);
                    break;
                case R.id.normal_dialog_done:
                    //加入到下载列表
                    StoryUtil.addDownload(activity,story);
                    break;
            }
            dialog.dismiss();
        });
    }

    //下载成功后的广播接收器
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only success broadcasts are handled. The task id is matched against each row's data
            // id, and only the first match is flagged and redrawn.
            if (action.equals(DownloadCommon.Receiver.SUCCESS)) {
                String taskId = intent.getStringExtra("taskId");
                for (int i = 0; i <storyList.size() ; i++) {
                    AllStory story = storyList.get(i);
                    if(taskId.equals(story.getDataId())) {
                        story.setDownloadFlag(1);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    /**
     *  注册接收下载成功广播
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        registerReceiver(receiver,intentFilter);
    }

    /**
     *  取消接收下载成功广播
     */
    private void unRegReceiver(){
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    /**
     * 打开删除模式
     */
    private void openDelete() {
        isEdit = true;
        bottomLayout.setVisibility(View.VISIBLE);
        adapter.setEdit(isEdit);
        adapter.notifyDataSetChanged();
    }

    /**
     * 退出删除模式
     */
    private void closeDelete() {
        isEdit = false;
        bottomLayout.setVisibility(View.GONE);
        adapter.setEdit(isEdit);
        adapter.notifyDataSetChanged();
    }

    private void selectStory(String dataId){
        // flag ends true only when no row still has mark 0 after marking, and it then ticks the
        // select-all box. For example, with three rows and two already checked, checking the third
        // sets flag to true; rows with mark 2 never clear it.
        boolean flag = true;
        for (AllStory story : storyList) {
            if(dataId.equals(story.getDataId())){
                story.setCheckMark(1);
            }
            if(story.getCheckMark() == 0){
                flag = false;
            }
        }
        adapter.notifyDataSetChanged();
        checkbox.setChecked(flag);
    }

    private void unSelectStory(String dataId){
        for (AllStory story : storyList) {
            if(dataId.equals(story.getDataId())){
                story.setCheckMark(0);
                // Unselecting stops at the first match; selectStory cannot stop early because it
                // must scan every row to compute flag.
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // Unchecking any row means not all rows are selected, so select-all is cleared without a
        // scan.
        checkbox.setChecked(false);
    }
    /**
     * 全部选中或取消
     * @param selectFlag
     */
    private void allSelectStory(int selectFlag){
        for (AllStory story : storyList) {
            // Rows whose mark is 2 are left unchanged by select-all and unselect-all.
            if(story.getCheckMark() != 2){
                story.setCheckMark(selectFlag);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void allDelete(){
        if(storyList.size() == 0){
            alertCommonText("没有可删除音频资源");
            return;
        }
        // Removing through the iterator allows deleting while looping. Each checked row is deleted
        // from the database first and then removed from the list.
        Iterator<AllStory> it = storyList.iterator();
        while (it.hasNext()){
            AllStory story = it.next();
            if(story.getCheckMark() == 1){
                StoryDbUtil.getInstance().deleteTiningStory(story.getDataId());
                it.remove();
            }
        }
        // Resets the label along with closeDelete so the title text and isEdit agree again.
        titleView.setRightText("编辑");
        closeDelete();
        // If deletion emptied the list, the empty view is shown.
        if(storyList == null || storyList.size() <= 0){
            initEmptyView(R.drawable.story_no_listen);
        }
    }
}
