/*
 * Shows a sleep-story screen: a header for one chosen journal entry followed by a list of stories,
 * both taken from the arguments given to newInstance. onCreateView reads the arguments, and
 * onViewCreated then looks up views, fills the list and attaches listeners, in that order. Tapping
 * a story or the play button starts playback of the whole list through StoryUtil, the time row
 * opens a bottom dialog to pick another journal entry, and a download button queues a download. A
 * broadcast receiver, live between onCreateView and onDestroyView, marks finished downloads and
 * rebuilds the list on a change broadcast; the host activity must implement StoryJournalHeadClick
 * and is told of journal changes.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import cn.evrovik.teacher.ui.story.adapter.StoryJournalHeadClick;
import cn.evrovik.teacher.ui.story.adapter.StoryJournalPopupAdapter;
import cn.evrovik.teacher.ui.story.adapter.StorySleepAdapter;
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

public class StorySleepFragemnt extends BaseFragment {

    LoadImageView headImage;
    RecyclerView recyclerView;
    NestedScrollView scrollView;
    /**
     * Id of the selected journal entry; the popup and the receiver can replace it.
     */
    private String id;
    /**
     * Journal entry shown in the header row; it is only reassigned when a matching entry is found,
     * so otherwise it keeps its earlier value.
     */
    private CallSleepTime item;
    private EmptyLayout emptyLayout;
    private StoryJournalHeadClick listener;
    private StorySleepAdapter adapter;
    private ArrayList<CallSleepTime> journalList = new ArrayList<>();
    /**
     * Stories that get played; initStoryQueue always hands this whole list to the player.
     */
    ArrayList<AllStory> list = new ArrayList<>();
    /**
     * Rows handed to the adapter: at most one StoryCallSleepHeard at index 0, then one StoryEntity
     * per story. With one header and three stories the size is 4, and story k sits at index k + 1.
     */
    private ArrayList<MultiItemEntity> data = new ArrayList<>();
    Unbinder unbinder;

    /**
     * Keys "id", "head" and "data" must match the ones read back in onCreateView; both lists
     * travel as Serializable ArrayLists.
     */
    public static StorySleepFragemnt newInstance(String storyId, ArrayList<CallSleepTime> head_list, ArrayList<AllStory> list) {
        StorySleepFragemnt sleepFragemnt = new StorySleepFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString("id", storyId);
        bundle.putSerializable("head", head_list);
        bundle.putSerializable("data", list);
        sleepFragemnt.setArguments(bundle);
        return sleepFragemnt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered here, so it must be unregistered in onDestroyView, or every
        // recreated view would register again.
        View rootView = inflater
                .inflate(R.layout.fragment_story_call_layout, null);
        registerReceiver();
        Bundle bundle = getArguments();
        id = bundle.getString("id");
        journalList = (ArrayList<CallSleepTime>) bundle.getSerializable("head");
        list = (ArrayList<AllStory>) bundle.getSerializable("data");
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * initView must run before initData, which uses the found views, and initData must run before
     * initEvent, which sets listeners on the adapter it creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        scrollView = getView().findViewById(R.id.story_call_sleep_scroll);
        recyclerView = getView().findViewById(R.id.recycler_view);
        headImage = getView().findViewById(R.id.story_call_sleep_loadimage);
        emptyLayout = getView().findViewById(R.id.story_call_sleep_empty);
    }

    /**
     * The header and story rows are built only when a network is available; otherwise the empty
     * layout shows error type 1 on a white background.
     */
    private void initData() {
        emptyLayout.bindView(recyclerView);
        headImage.setImageUrl(R.drawable.story_sleep_head_image);
        adapter = new StorySleepAdapter(this.data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        if (NetworkProber.isNetworkAvailable(getActivity())) {
            scrollView.setBackgroundColor(Color.parseColor("#184f43"));
            emptyLayout.setErrorType(4);
            if (null != journalList && journalList.size() > 0) {
                // With no id the first entry is used; with an id the loop has no break, so if
                // several entries share the id the last one wins.
                if (TextUtils.isEmpty(id)) {
                    item = journalList.get(0);
                } else {
                    for (int i = 0; i < journalList.size(); i++) {
                        if (id.equals(journalList.get(i).id)) {
                            item = journalList.get(i);
                        }
                    }
                }
                StoryCallSleepHeard stickHead = new StoryCallSleepHeard(item);
                data.add(stickHead);
            }
            if (null != list && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    AllStory story1 = list.get(i);
                    StoryEntity stickEntity = new StoryEntity(story1);
                    data.add(stickEntity);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            scrollView.setBackgroundColor(Color.parseColor("#ffffff"));
            emptyLayout.setErrorType(1);
        }
    }

    /**
     * Item view type 2 is the StoryEntity row, as the cast shows; taps on the header row are
     * ignored.
     */
    private void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int item_type = adapter.getItemViewType(position);
                if (item_type == 2) {
                    StoryEntity entity = (StoryEntity) adapter.getItem(position);
                    if (entity != null) {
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
                    case R.id.story_call_sleep_play:
                        // The play button passes null, so playback starts at the first story of
                        // the list.
                        initStoryQueue(null);
                        break;
                    case R.id.story_call_sleep_time:
                        ImageView imageView = view.findViewById(R.id.story_call_sleep_arrow);
                        // The arrow shows as open while the popup is up; each way of closing the
                        // popup sets it back to closed.
                        imageView.setImageResource(R.drawable.arrow_green_open);
                        showStoryWeekPopup(imageView);
                        break;
                    case R.id.down_btn:
                        // Only a story whose download flag is 0 is queued; the receiver sets the
                        // flag to 1 once the download succeeds.
                        StoryEntity entity = (StoryEntity) adapter.getItem(position);
                        AllStory story = entity.getStory();
                        if (view.getId() == R.id.down_btn) {
                            int down = story.getDownloadFlag();
                            if (down == 0) {
                                boolean isShow = SharePrefUtil.getStoreDownloadSwitch(
                                        getActivity());
                                boolean isWifi = NetworkProber.isWifi(getActivity());
                                // The confirm dialog is only shown off Wi-Fi while the stored
                                // download switch is still false.
                                if (isWifi || isShow) {
                                    StoryUtil.addDownload(getActivity(), story);
                                } else {
                                    showPlayNetworkDownloadDialog(story);
                                }
                            }
                        }
                        break;
                }
            }
        });

        // Tapping the empty layout asks the host to reload the current journal id.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChangeWeekListener(id);
            }
        });
    }

    /**
     * Opens a bottom dialog listing journalList; the popup adapter gets the current id.
     */
    private void showStoryWeekPopup(final ImageView imageView) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog2);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle3);
        View popup = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_story_call_sleep, null);
        ListView listView = popup.findViewById(R.id.popup_story_call_sleep_list);
        TextView cancel = popup.findViewById(R.id.popup_story_call_sleep_cancle);
        StoryJournalPopupAdapter popupAdapter = new StoryJournalPopupAdapter(getActivity(), journalList);
        popupAdapter.setId(id);
        listView.setAdapter(popupAdapter);
        dialog.setContentView(popup);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The width is set after show() so the dialog spans the full display width.
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lambda parameter also named id hides the field, hence the qualified name;
                // the chosen id is stored before the host is told of it.
                StorySleepFragemnt.this.id = journalList.get(position).id;
                listener.onChangeWeekListener(StorySleepFragemnt.this.id);
                imageView.setImageResource(R.drawable.arrow_green_close);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageResource(R.drawable.arrow_green_close);
                dialog.dismiss();
            }
        });
        // A tap on the popup background closes it the same way as the cancel button.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageResource(R.drawable.arrow_green_close);
                dialog.dismiss();
            }
        });
    }

    /**
     * Does nothing when the story list is empty; a null priority means start at the first story.
     */
    private void initStoryQueue(AllStory priority) {
        if (null != list && list.size() > 0) {
            if (null == priority) {
                priority = list.get(0);
            }
            StoryUtil.playStroy(getActivity(), list, priority);
        }
    }

    /**
     * Both buttons queue the download; the cancel button also stores the switch as true, so later
     * non-Wi-Fi downloads skip this dialog.
     */
    private void showPlayNetworkDownloadDialog(final AllStory priority) {
        GllStoreDownloadDialog downloadDialog = new GllStoreDownloadDialog(getActivity(), R.style.popup_dialog_style);
        Window window = downloadDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        window.setWindowManager(mWindowManager, null, null);
        downloadDialog.setCanceledOnTouchOutside(true);
        downloadDialog.show();

        downloadDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.normal_dialog_done:
                        StoryUtil.addDownload(getActivity(), priority);
                        break;
                    case R.id.normal_dialog_cancel:
                        //设置标志，非WIFI下默认下载
                        SharePrefUtil.saveStoreDownloadSwitch(getActivity(), true);
                        StoryUtil.addDownload(getActivity(), priority);
                        break;
                }
                // The dialog closes after either button, and also after any other view routed to
                // this listener.
                downloadDialog.dismiss();
            }
        });
    }

    /**
     * From Android 13 (TIRAMISU) a runtime receiver must state whether it is exported;
     * RECEIVER_NOT_EXPORTED keeps out broadcasts sent by other apps.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadCommon.Receiver.SUCCESS);
        filter.addAction("STORY_CALL_SLEEP_CHANGE2");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Runs on the main thread, so the list and adapter can be changed directly.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            // Finds the first story row whose dataId equals the task id, marks it downloaded and
            // refreshes just that row; a task id with no matching row changes nothing.
            if (action.equals(DownloadCommon.Receiver.SUCCESS)) {
                String taskId = intent.getStringExtra("taskId");
                for (int i = 0; i < data.size(); i++) {
                    int stickType = data.get(i).getItemType();
                    if (stickType == 2) {
                        StoryEntity entity = (StoryEntity) data.get(i);
                        if (entity != null) {
                            AllStory story = entity.getStory();
                            String dataId = story.getDataId();
                            if (taskId.equals(dataId)) {
                                story.setDownloadFlag(1);
                                adapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
            } else if (action.equals("STORY_CALL_SLEEP_CHANGE2")) {
                // The change broadcast carries a Bundle under "value" with keys "id",
                // "journalList" and "storyList".
                Bundle bundle = intent.getBundleExtra("value");
                id = bundle.getString("id");
                ArrayList<CallSleepTime> head_list = (ArrayList<CallSleepTime>) bundle.getSerializable("journalList");
                ArrayList<AllStory> new_list = (ArrayList<AllStory>) bundle.getSerializable("storyList");
                // The journal list is replaced in place only when the new one is non-empty; an
                // empty id then falls back to its first entry, so with entries A, B, C and no id,
                // A's id is chosen.
                if (null != head_list && head_list.size() > 0) {
                    journalList.clear();
                    journalList.addAll(head_list);
                    if (TextUtils.isEmpty(id)) {
                        id = head_list.get(0).id;
                    }
                }
                // Only stories of type 2 are kept; an empty or missing new list leaves the current
                // stories in place.
                if (null != new_list && new_list.size() > 0) {
                    list.clear();
                    for (int i = 0; i < new_list.size(); i++) {
                        AllStory story = new_list.get(i);
                        if (story.getType() == 2) {
                            list.add(story);
                        }
                    }
                }
                onChangeStoryListener(id, journalList, list);
            }
        }
    };

    /**
     * Fails early with ClassCastException when the host activity does not implement
     * StoryJournalHeadClick, since listener is used without a null check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            listener = (StoryJournalHeadClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }

    }

    /**
     * Rebuilds the rows as initData does on the online path, but always shows the online
     * background and error type 4 without checking the network. The adapter is created here only
     * if initData has not run yet. Example: entries with ids a, b, c and id "b" give the header
     * for b, followed by one row per story.
     */
    public void onChangeStoryListener(String id, ArrayList<CallSleepTime> journalList, ArrayList<AllStory> storyList) {
        this.scrollView.setBackgroundColor(Color.parseColor("#184f43"));
        this.emptyLayout.setErrorType(4);
        // Clearing first keeps old rows from piling up when the receiver calls this again.
        data.clear();
        if (adapter == null) {
            adapter = new StorySleepAdapter(this.data);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        if (null != journalList && journalList.size() > 0) {
            if (TextUtils.isEmpty(id)) {
                item = journalList.get(0);
            } else {
                for (int i = 0; i < journalList.size(); i++) {
                    if (id.equals(journalList.get(i).id)) {
                        item = journalList.get(i);
                    }
                }
            }
            StoryCallSleepHeard stickHead = new StoryCallSleepHeard(item);
            data.add(stickHead);
        }
        if (null != storyList && storyList.size() > 0) {
            for (int i = 0; i < storyList.size(); i++) {
                AllStory story1 = storyList.get(i);
                StoryEntity stickEntity = new StoryEntity(story1);
                data.add(stickEntity);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * These result callbacks from BaseFragment are left empty; nothing in this fragment reacts to
     * them.
     */
    @Override
    public void onStartResult(int requestCode, Object data) {

    }

    @Override
    public void onStopResult(int requestCode, Object data) {

    }

    @Override
    public void onSuccessResult(HttpResultBase result) {

    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }
}
