/*
 * Lists story downloads that are still in progress, lets the user pause, resume or delete one task
 * or all of them, and keeps the rows in step with download-service broadcasts. The list field is
 * loaded from the download database in setDatas and is shared by the adapter, the click handlers
 * and the receiver. Updates edit an AllStory in place and then call notifyDataSetChanged.
 * Broadcasts are matched to rows by comparing their taskId extra with each story's dataId.
 * setListener dereferences the adapter created in initDatas, so initDatas must run first.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.DownloadingAdapter;
import cn.evrovik.teacher.ui.story.db.StoryDownDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.dialog.NewNormalDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadingActivity extends BaseActivity{

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.del_btn)
    LinearLayout delBtn;
    @BindView(R.id.stop_btn)
    LinearLayout stopBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.stop_tv)
    TextView stopTv;

    DownloadingAdapter adapter;
    /**
     * initData clears and refills this same object instead of assigning a new list, so the
     * reference handed to the adapter in initDatas keeps pointing at the current rows.
     */
    List<AllStory> list = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_download_ing);
    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem may yield null for a stale position, so both branches check story before
                // using it.
                AllStory story = (AllStory) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.down_btn:
                        if (story != null){
                            // Flag values follow the receiver below: 1 on start, 2 while progress
                            // arrives, 4 when stopped, 5 on error. A tap stops a task in state 1
                            // or 2 and restarts one in state 4 or 5; any other value does nothing.
                            int state = story.getDownloadFlag();
                            if (state == 1||
                                    state == 2){
                                //停止
                                StoryUtil.stopDownload(activity,story);
                            }else if (state == 4||
                                    state == 5){
                                //重新下载
                                StoryUtil.startDownload(activity,story);
                            }
                        }
                        break;
                    case R.id.del_btn:
                        if (story != null){
                            showDelStoreDialog(story,false);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void initDatas() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,1));
        adapter = new DownloadingAdapter(activity,list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDatas() {
        initData();
    }

    @OnClick({R.id.del_btn, R.id.stop_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_btn:
                //删除所有
                if (list.size() == 0) {
                    alertCommonText("没有可删除任务!");
                    return;
                }
                showDelStoreDialog(null, true);
                break;
            case R.id.stop_btn:
                startBtn(stopTv);
                break;
        }
    }

    private void initData() {
        list.clear();
        // The database is the source of truth. Reloading replaces every row, including progress
        // values that were set locally from broadcasts.
        List<AllStory> storyEntityList = StoryDownDbUtil.getInstance().queryAllStroy();
        list.addAll(storyEntityList);
        adapter.notifyDataSetChanged();
        titleView.setLeftText("下载中("+list.size()+")");
    }

    /**
     * The label on stopTv is the only record of the all-start/all-pause state: "全部开始" means the
     * next tap starts everything, and any other text means the next tap pauses everything. An
     * empty list leaves the label unchanged.
     */
    private void startBtn(TextView stopTv) {
        if (list.size() == 0) {
            alertCommonText("没有下载任务!");
            return;
        }
        // The comparison uses the trimmed label text, so renaming these labels must be mirrored
        // here and in showPlayNetworkDownloadDialog.
        if ("全部开始".equals(stopTv.getText().toString().trim())) {
            boolean b = SharePrefUtil.getStoreDownloadSwitch(activity);
            // On mobile data with no saved permission, the label stays "全部开始" until the user
            // confirms in the dialog.
            if (NetworkProber.isWifi(activity) || b) { //是wifi网络或者是被允许使用流量下载的
                stopTv.setText("全部暂停");
                allStartDownload();
            } else { //非wifi网络 && 没有允许使用流量下载
                showPlayNetworkDownloadDialog();
            }
        } else {
            stopTv.setText("全部开始");
            allStopDownload();
        }
    }

    private void allStartDownload(){
        StoryUtil.allStartDownload(activity);
    }

    private void allStopDownload(){
        StoryUtil.allStopDownload(activity);
    }

    /**
     * Rows are not cleared locally. Half a second later the list is reloaded from the database, so
     * the screen shows whatever tasks the database still holds at that point.
     */
    private void allDeleteDownload(){
        StoryUtil.allDeleteDownload(activity);
        mHandler.postDelayed(()-> initData(),500);
    }

    /**
     * Created while the activity is constructed on the main thread, so the delayed reload posted
     * above runs on the UI thread.
     */
    Handler mHandler = new Handler();

    /**
     * Only the first row with a matching dataId is updated. An unknown id changes nothing and
     * triggers no refresh.
     */
    private void updateStoryState(String dataId,int downloadFlag) {
        for (AllStory story : list) {
            if (story.getDataId().equals(dataId)) {
                story.setDownloadFlag(downloadFlag);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A progress broadcast also forces the flag to 2, so a row shows as downloading even if its
     * start broadcast was missed; for example, progress 40 sets flag 2 and progress 40.
     */
    private void updateStoryDownState(String dataId,int progress) {
        for (AllStory story : list) {
            if (story.getDataId().equals(dataId)) {
                story.setDownloadFlag(2);
                story.setProgress(progress);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Removes the first matching row. The title count is rewritten either way, so it always equals
     * list.size(), for example "(2)" after one of three rows is removed.
     */
    private void removeStory(String dataId) {
        Iterator<AllStory> iterator = list.iterator();
        while (iterator.hasNext()){
            AllStory story = iterator.next();
            if (story.getDataId().equals(dataId)){
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
        titleView.setLeftText("下载中("+list.size()+")");
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // taskId carries the dataId that rows are matched against. It is read once here for
            // every action.
            String dataid = intent.getStringExtra("taskId");
            if (DownloadCommon.Receiver.SUCCESS.equals(action)) {
                removeStory(dataid);
                alertCommonText("下载完成");
            } else if (DownloadCommon.Receiver.START_DOWN.equals(action)) {
                updateStoryState(dataid, 1);
            } else if (DownloadCommon.Receiver.STOP_DOWN.equals(action)) {
                updateStoryState(dataid, 4);
            } else if (DownloadCommon.Receiver.ERROR.equals(action)) {
                updateStoryState(dataid, 5);
            } else if (DownloadCommon.Receiver.PROGRESS.equals(action)) {
                // A progress broadcast without the extra is treated as 0.
                int progress = intent.getIntExtra("progress",0);
                Log.e(TAG, "onReceive: "+dataid +" : " +progress );
                updateStoryDownState(dataid,progress);
            }
        }
    };

    /**
     * Covers the five actions that onReceive handles; an action added there must also be added
     * here or it will never be delivered.
     */
    private void regReceive(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadCommon.Receiver.START_DOWN);
        intentFilter.addAction(DownloadCommon.Receiver.STOP_DOWN);
        intentFilter.addAction(DownloadCommon.Receiver.ERROR);
        intentFilter.addAction(DownloadCommon.Receiver.PROGRESS);
        intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        registerReceiver(receiver,intentFilter);
    }

    private void unregReceive(){
        unregisterReceiver(receiver);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so broadcasts update the list only
        // while the screen is visible.
        regReceive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregReceive();
    }

    /**
     * 删除弹窗提示
     *
     */
    private void showDelStoreDialog(AllStory story, boolean isDeleteAll) {
        NewNormalDialog delStoreDialog = new NewNormalDialog(activity, R.style.popup_dialog_style);
        Window window = delStoreDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getSystemService(Context.WINDOW_SERVICE), null, null);
        delStoreDialog.setCanceledOnTouchOutside(true);
        delStoreDialog.show();
        delStoreDialog.setTitleLayoutGoneOrText();
        delStoreDialog.setContentText(isDeleteAll ? "确定删除所有音频下载任务吗?" : "确定删除此音频下载任务吗?");
        delStoreDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.widget_normal_dialog_new_cancel_layout:
                        delStoreDialog.dismiss();
                        break;
                    case R.id.widget_normal_dialog_new_confirm_layout:
                        // story is null when deleting all, and it is dereferenced only in the
                        // single-task branch. A single delete removes the row at once, while
                        // delete-all waits for the delayed database reload.
                        if (isDeleteAll) {
                            allDeleteDownload();
                        } else {
                            StoryUtil.deleteDownload(activity,story);
                            removeStory(story.getDataId());
                        }
                        delStoreDialog.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * 使用流量
     */
    private void showPlayNetworkDownloadDialog() {
        // Shown when starting everything on a non-Wi-Fi network without saved permission.
        // Confirming does what startBtn would have done, and cancelling leaves the label and every
        // task untouched.
        GllStoreDownloadDialog downloadDialog = new GllStoreDownloadDialog(activity, R.style.popup_dialog_style);
        Window window = downloadDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE), null, null);
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.show();
        downloadDialog.setCancelBtnText("取消");
        downloadDialog.setDoneBtnText("确定下载");
        downloadDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.normal_dialog_done) {
                    // Saving the permission makes startBtn skip this dialog on later taps. Any
                    // click, confirm or cancel, then dismisses the dialog.
                    SharePrefUtil.saveStoreDownloadSwitch(activity, true);
                    stopTv.setText("全部暂停");
                    allStartDownload();
                }
                downloadDialog.dismiss();
            }
        });
    }
}
