/*
 * Shows a sleep-time story list: a header row for the chosen period followed by one row per story,
 * built from the id, period list and story list passed in as arguments. The rows live in data,
 * which the adapter is built on. initData fills data when the view is first created. A broadcast
 * receiver registered in onCreateView rebuilds the rows when a period change arrives, or marks a
 * story downloaded when a download finishes. Taps play stories through StoryUtil from the tapped
 * or first story, or start downloads, asking first when not on Wi-Fi and the saved switch is off.
 * They can also open a bottom sheet to pick another period, which is reported to the host activity
 * through the StoryJournalHeadClick listener set in onAttach.
 */
package cn.evrovik.teacher.ui.story.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.story.adapter.StoryCallAdapter;
import cn.evrovik.teacher.ui.story.adapter.StoryJournalHeadClick;
import cn.evrovik.teacher.ui.story.adapter.StoryJournalPopupAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.CallSleepTime;
import cn.evrovik.teacher.ui.story.entity.StoryCallSleepHeard;
import cn.evrovik.teacher.ui.story.entity.StoryEntity;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;
import cn.evrovik.widget.emptylayout.EmptyLayout;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class StoryCallFragemnt extends BaseFragment {

    NestedScrollView scrollView;
    RecyclerView recyclerView;
    LoadImageView headImage;
    Unbinder unbinder;
    private EmptyLayout emptyLayout;
    private StoryCallAdapter adapter;
    /**
     * Id of the selected period; null or empty means the first entry of journalList. It is changed
     * by the popup and by change broadcasts.
     */
    private String id = null;
    /**
     * Period shown in the header row, found by matching id against journalList; when nothing
     * matches it keeps its earlier value, so it stays null if no match was ever found.
     */
    private CallSleepTime item = null;
    /**
     * Periods offered in the popup; first taken from the arguments, later refilled in place by
     * change broadcasts.
     */
    private ArrayList<CallSleepTime> journalList = new ArrayList<>();
    /**
     * Stories used as the play queue; after a change broadcast it holds only stories whose type is
     * 1.
     */
    ArrayList<AllStory> list = new ArrayList<>();
    /**
     * Adapter rows: at most one StoryCallSleepHeard followed by StoryEntity rows. The adapter is
     * built on this list, and every update mutates it in place and then notifies the adapter.
     */
    private ArrayList<MultiItemEntity> data = new ArrayList<>();
    /**
     * Host activity cast in onAttach; every period change and reload request goes through it.
     */
    private StoryJournalHeadClick listener;

    /**
     * Both lists travel in the arguments bundle as Serializable values; onCreateView reads them
     * back under the same keys.
     */
    public static StoryCallFragemnt newInstance(String id, ArrayList<CallSleepTime> head, ArrayList<AllStory> data){
        StoryCallFragemnt fragemnt = new StoryCallFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("head", head);
        bundle.putSerializable("data", data);
        fragemnt.setArguments(bundle);
        return fragemnt;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_call_layout, null);
        // Registered on each view creation and unregistered in onDestroyView.
        registerReceiver();
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        // Unchecked casts; a missing key gives null, which initData handles by skipping that
        // section of rows.
        journalList = (ArrayList<CallSleepTime>) bundle.getSerializable("head");
        list = (ArrayList<AllStory>) bundle.getSerializable("data");
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView finds the views initData uses, and initData creates the adapter
        // that initEvent attaches listeners to.
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        // These fields carry no bind annotations, so they are filled by lookup here.
        scrollView = getView().findViewById(R.id.story_call_sleep_scroll);
        recyclerView= getView().findViewById(R.id.recycler_view);
        headImage= getView().findViewById(R.id.story_call_sleep_loadimage);
        emptyLayout = getView().findViewById(R.id.story_call_sleep_empty);
    }

    private void initData() {
        emptyLayout.bindView(recyclerView);
        headImage.setImageUrl(R.drawable.story_call_head_image);
        scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
        adapter = new StoryCallAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Without a network no rows are built at all and the empty layout gets error type 1, even
        // if the arguments carried data.
        if(NetworkProber.isNetworkAvailable(getActivity())){
            emptyLayout.setErrorType(4);

            // An empty id picks the first period; otherwise the loop scans every entry, so the
            // last entry with an equal id wins. E.g. id "b" over ids a, b, c selects the second
            // entry.
            if(journalList != null && journalList.size()>0){
                if(TextUtils.isEmpty(id)){
                    item = journalList.get(0);
                }else {
                    for(int i=0; i<journalList.size(); i++){
                        if(id.equals(journalList.get(i).id)){
                            item = journalList.get(i);
                        }
                    }
                }
                // The header is added even when no entry matched, carrying whatever item held
                // before.
                StoryCallSleepHeard heard = new StoryCallSleepHeard(item);
                data.add(heard);
            }

            // Each story becomes one row after the header, in list order.
            if(list != null && list.size()>0){
                for(int i=0; i<list.size(); i++){
                    AllStory story = list.get(i);
                    StoryEntity entity = new StoryEntity(story);
                    data.add(entity);
                }
            }
            adapter.notifyDataSetChanged();
        }else {
            emptyLayout.setErrorType(1);
        }



    }


    private void initEvent() {
        // Only rows of view type 2 start playback; the queue is the whole story list, started at
        // the tapped story.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                if(type == 2){
                    StoryEntity entity = (StoryEntity) adapter.getItem(position);
                    if(entity != null){
                        AllStory story = entity.getStory();
                        initStoryQueue(story);
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The arrow flips to its open image here; every way of closing the popup sets
                    // it back.
                    case R.id.story_call_sleep_time:
                        ImageView arrow = view.findViewById(R.id.story_call_sleep_arrow);
                        arrow.setImageResource(R.drawable.arrow_open);
                        showStoryWeekPopup(arrow);
                        break;

                    case R.id.story_call_sleep_play:
                        // The header's play button starts the queue from the first story.
                        initStoryQueue(null);
                        break;

                    case R.id.down_btn:
                        StoryEntity entity = (StoryEntity) adapter.getItem(position);
                        AllStory story = entity.getStory();
                        // Only stories with download flag 0 start a download; the receiver sets
                        // the flag to 1 on success. On Wi-Fi or with the saved switch on the
                        // download starts at once; otherwise the user is asked first.
                        if (view.getId() == R.id.down_btn && story.getDownloadFlag() == 0) {
                            boolean switchStatus = SharePrefUtil.getStoreDownloadSwitch(StoryCallFragemnt.this.getActivity());
                            if (NetworkProber.isWifi(getActivity()) || switchStatus) {
                                StoryUtil.addDownload(StoryCallFragemnt.this.getActivity(), story);
                            } else {
                                showPlayNetworkDownloadDialog(story);
                            }
                        }
                        break;
                }
            }
        });

        // Tapping the empty layout asks the host to reload the current period through the same
        // callback used for a period change.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChangeWeekListener(id);
            }
        });
    }

    /**
     * 选择哄睡周期
     */
    private void showStoryWeekPopup(ImageView arrow) {
        // Bottom sheet listing journalList, with the current id handed to the adapter. Outside
        // touches do not close it, but a cancel, such as the back key, runs the listener below
        // that restores the arrow.
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog2);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle3);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_story_call_sleep, null);
        ListView list = view.findViewById(R.id.popup_story_call_sleep_list);
        TextView cancle = view.findViewById(R.id.popup_story_call_sleep_cancle);
        StoryJournalPopupAdapter adapter = new StoryJournalPopupAdapter(getActivity(), journalList);
        adapter.setId(id);
        list.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false); //此处可以设置点击屏幕dialog消失
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                arrow.setImageResource(R.drawable.arrow_close);
            }
        });
        dialog.show();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        // Width is applied to the window after show(), so the sheet spans the full display width.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a period stores its id and reports it to the host; the rows themselves
                // are rebuilt only when a change broadcast or onChangeStoryListener arrives.
                id = journalList.get(i).id;
                listener.onChangeWeekListener(id);
                arrow.setImageResource(R.drawable.arrow_close);
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrow.setImageResource(R.drawable.arrow_close);
                dialog.dismiss();
            }
        });
        // A tap on the sheet's root view closes it, the same as the cancel text.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrow.setImageResource(R.drawable.arrow_close);
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化故事队列并播放故事
     */
    private void initStoryQueue(AllStory story) {
        // With no stories nothing plays; a null story means start from the first one.
        if(list != null && list.size()>0){
            if(story == null){
                story = list.get(0);
            }
            StoryUtil.playStroy(getActivity(), list, story);
        }
    }

    /**
     * 流量下载提示弹框
     */
    private void showPlayNetworkDownloadDialog(final AllStory story){
        // Shown only for a download off Wi-Fi while the saved switch is off.
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog(getActivity(), R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // This button downloads just this story and leaves the switch unchanged.
                    case R.id.normal_dialog_done:
                        StoryUtil.addDownload(StoryCallFragemnt.this.getActivity(), story);
                        break;
                    // This button also saves the switch as on, so later downloads in
                    // onItemChildClick skip this dialog, and then downloads.
                    case R.id.normal_dialog_cancel:
                        SharePrefUtil.saveStoreDownloadSwitch(StoryCallFragemnt.this.getActivity(), true);
                        StoryUtil.addDownload(StoryCallFragemnt.this.getActivity(), story);
                        break;
                }
                // The dialog closes after any click it reports, including ids not handled above.
                dialog.dismiss();
            }
        });
    }

    /**
     * The network callbacks from BaseFragment are left empty; this fragment sends no requests of
     * its own.
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {

    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStartResult(int callid, Object obj) {

    }

    @Override
    public void onStopResult(int callid, Object obj) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws if the receiver is not registered, so this depends on
        // onCreateView having registered it.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Handles the two actions added in registerReceiver; it touches data and the adapter, so it
     * expects the view to have been set up.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The first story row whose data id equals the finished task id is marked downloaded,
            // and only that row is redrawn.
            if(action.equals(DownloadCommon.Receiver.SUCCESS)){
                String taskId = intent.getStringExtra("taskId");
                for(int i=0; i <data.size(); i++){
                    if(data.get(i).getItemType() == 2){
                        StoryEntity entity = (StoryEntity) data.get(i);
                        if(entity != null){
                            AllStory story = entity.getStory();
                            if (taskId.equals(story.getDataId())) {
                                story.setDownloadFlag(1);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }else if(action.equals("STORY_CALL_SLEEP_CHANGE2")){
                // The change payload is a bundle under "value" carrying the new id, period list
                // and story list.
                Bundle bundle = intent.getBundleExtra("value");
                id = bundle.getString("id");
                ArrayList<CallSleepTime> responseJournalList = (ArrayList<CallSleepTime>) bundle.getSerializable("journalList");
                ArrayList<AllStory> responseList = (ArrayList<AllStory>) bundle.getSerializable("storyList");
                // A missing or empty list leaves the current one untouched. A non-empty period
                // list replaces the contents and, when no id came with it, selects its first
                // period's id.
                if(responseJournalList != null && responseJournalList.size()>0){
                    if(journalList == null){
                        journalList = new ArrayList<>();
                    }
                    journalList.clear();
                    journalList.addAll(responseJournalList);
                    if(TextUtils.isEmpty(id)){
                        id = responseJournalList.get(0).id;
                    }
                }
                // Only stories with type 1 are kept, so the queue can end up empty even when the
                // response was not.
                if(responseList != null && responseList.size()>0){
                    if(list == null){
                        list = new ArrayList<>();
                    }
                    list.clear();
                    for(int i=0; i<responseList.size(); i++){
                        AllStory story = responseList.get(i);
                        if(story.getType() == 1){
                            list.add(story);
                        }
                    }
                }
                // Rebuilds the rows from the fields just updated.
                onChangeStoryListener(id, journalList, list);
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadCommon.Receiver.SUCCESS);
        filter.addAction("STORY_CALL_SLEEP_CHANGE2");
        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it; older versions use the plain call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(receiver, filter);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement StoryJournalHeadClick; otherwise attaching fails with a
            // rethrown ClassCastException.
            listener = (StoryJournalHeadClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    /**
     * 切换哄睡周期时回调刷新当前数据
     */
    public void onChangeStoryListener(String id, ArrayList<CallSleepTime> journalList, ArrayList<AllStory> list) {
        // Unlike initData there is no network check here. The rows are cleared and rebuilt from
        // the given arguments with the same header and story rules. emptyLayout and recyclerView
        // are used directly, so the view must already exist.
        emptyLayout.setErrorType(4);
        data.clear();
        // The adapter is null only if initData has not run; it is then created on the cleared
        // list.
        if(adapter == null){
            adapter = new StoryCallAdapter(data);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        if(journalList != null && journalList.size()>0){
            if(TextUtils.isEmpty(id)){
                item = journalList.get(0);
            }else {
                for(int i=0; i<journalList.size(); i++){
                    if(id.equals(journalList.get(i).id)){
                        item = journalList.get(i);
                    }
                }
            }
            StoryCallSleepHeard heard = new StoryCallSleepHeard(item);
            data.add(heard);
        }

        if(list != null && list.size()>0){
            for(int i=0; i<list.size(); i++){
                AllStory story = list.get(i);
                StoryEntity entity = new StoryEntity(story);
                data.add(entity);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
