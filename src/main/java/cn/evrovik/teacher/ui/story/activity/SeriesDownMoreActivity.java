/*
 * Lets the user pick stories from one series and queue them for download. initDatas reads the
 * series id from the intent, attaches the adapter to the shared list and posts a series-info
 * request. onSuccessResult appends the returned stories, and initData marks every story already in
 * the local story database as downloaded. Each story's check mark holds its state (0 unselected, 1
 * selected, 2 downloaded). Item clicks, the select-all checkbox and the download button all
 * rewrite those marks in the list and then notify the adapter. Downloads go straight to StoryUtil
 * on Wi-Fi or when the stored switch is on; otherwise they go through a confirmation dialog.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Context;
import android.content.Intent;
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

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.SeriesStoryDownMoreAdapter;
import cn.evrovik.teacher.ui.story.db.StoryDbUtil;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySeriesInfoRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySeriesInfoResult;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesDownMoreActivity extends BaseActivity implements ItemEmptyView.OnEmptyClickListener {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.down_btn)
    Button downBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Call id sent with the series request and matched again in onSuccessResult to route its
     * response.
     */
    private final int CALL_SERIES_STORY_LIST = 0;

    String seriesId;
    SeriesStoryDownMoreAdapter adapter;
    /**
     * The adapter is built over this list, so every mark change is made here first and then pushed
     * with notifyDataSetChanged.
     */
    List<AllStory> list = new ArrayList<>();

    @Override
    public void bindController() {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_series_down_more);
    }

    @Override
    public void setListener() {
        titleView.setLeftClick( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DownloadingActivity.class);
                startActivity(intent);
            }
        });
        // Needs the adapter already built by initDatas. A click toggles a story between 0 and 1; a
        // story marked 2 matches neither branch, so clicking it does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllStory story = (AllStory)adapter.getItem(position);
                if(story.getCheckMark() == 0) {
                    selectStory(story.getDataId());
                }else if(story.getCheckMark() == 1) {
                    unSelectStory(story.getDataId());
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // Passed unchanged to the request, the retry and the downloaded-story query.
        seriesId = getIntent().getStringExtra("seriesId");
        LinearLayoutManager manager = new LinearLayoutManager(activity);

        //设置项目间隔
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));

        adapter = new SeriesStoryDownMoreAdapter(activity,list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The list stays empty until the response arrives, so only the empty view can show before
        // then.
        doSeriesStoryList(seriesId);
    }

    @Override
    public void setDatas() {

    }

    /**
     * Both bound views call this method, and it tells them apart by id.
     */
    @OnClick({R.id.checkbox, R.id.down_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                // The checkbox has already toggled when the click arrives, so its new state picks
                // the mark: checked selects all (1), unchecked clears all (0).
                allSelectStory(((CheckBox) view).isChecked()? 1 : 0 );
                break;
            case R.id.down_btn:
                allDownLoad();
                break;
        }
    }

    private void doSeriesStoryList(String id) {
        int callId = CALL_SERIES_STORY_LIST;
        YBT_GetStorySeriesInfoRequest request = new YBT_GetStorySeriesInfoRequest(callId, id);
        SendRequets(request, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        int callId = result.getCallid();
        switch (callId) {
            case CALL_SERIES_STORY_LIST:
                YBT_GetStorySeriesInfoResult YBT_result = (YBT_GetStorySeriesInfoResult) result;
                // Only resultCode 1 fills the list; any other code leaves the list and the empty
                // view as they were.
                if(YBT_result.datas.resultCode == 1) {
                    // Appends to the current contents rather than replacing them.
                    list.addAll(YBT_result.datas.data.storyList);
                    initData();
                }
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // The network-error empty view is set only when nothing has loaded, so a failure leaves a
        // list that is already shown untouched.
        if(list.size() == 0) {
            initEmptyView(R.mipmap.ic_network_error_image);
        }
    }

    @Override
    public void onStartResult(int callId, Object tag) {
        super.onStartResult(callId, tag);
        // Paired with DismissLoadDialog in onStopResult, which runs after both success and
        // failure.
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int callId, Object tag) {
        super.onStopResult(callId, tag);
        DismissLoadDialog();
    }

    private void initData() {
        //判断是否下载
        List<AllStory> downloadedStoryList = StoryDbUtil.getInstance().queryDownStoryBySeriesId(seriesId);
        // Keyed by data id, so each fetched story needs one lookup. For example, downloaded ids
        // {a, c} and fetched stories a, b, c leave b as the only story not marked 2.
        Map<String,AllStory> downloadedStoryMap = new HashMap<>();
        if(downloadedStoryList != null) {
            for(AllStory downloadedStory : downloadedStoryList) {
                downloadedStoryMap.put(downloadedStory.getDataId(), downloadedStory);
            }
            for(AllStory story : list) {
                if(downloadedStoryMap.get(story.getDataId()) != null) {
                    story.setCheckMark(2);
                }
            }
        }

        // Replaces any network-error empty view that onFailResult set earlier before the bottom
        // bar is shown.
        initEmptyView(0);
        bottomLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }


    private void selectStory(String id) {
        // Starts true and turns false if any story is still at 0, so downloaded stories (2) don't
        // keep the select-all box unchecked. For example, marks 1, 2, 0 and a click on the third
        // give 1, 2, 1 and a checked box.
        boolean allCheck = true;
        for(AllStory story : list) {
            if(id.equals(story.getDataId())) {
                story.setCheckMark(1);
            }
            if(story.getCheckMark() ==0) {
                allCheck = false;
            }
        }
        adapter.notifyDataSetChanged();
        checkbox.setChecked(allCheck);
    }

    /**
     * Stops at the first matching id. One deselection already means not every story is selected,
     * so the box is cleared without a scan.
     */
    private void unSelectStory(String id) {
        for(AllStory story : list) {
            if(id.equals(story.getDataId())) {
                story.setCheckMark(0);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        checkbox.setChecked(false);
    }

    private void allSelectStory(int checkMark) {
        for(AllStory story : list) {
            // Downloaded stories keep mark 2, so select-all and clear-all never put them back into
            // the download set.
            if(story.getCheckMark() != 2) {
                story.setCheckMark(checkMark);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void allDownLoad() {
        if(list.size() == 0 ) {
            alertCommonText("没有音频资源可下载");
            return;
        }
        ArrayList<AllStory> storys = new ArrayList<>();
        for(AllStory story : list) {
            // Only mark 1 is collected; unselected and downloaded stories are skipped.
            if(story.getCheckMark() ==1) {
                storys.add(story);
            }
        }

        if(storys.size() <= 0) {
            alertCommonText("请选择需要下载音频资源");
            return;
        }

        boolean storeDownloadSwitch = SharePrefUtil.getStoreDownloadSwitch(activity);

        // The dialog appears only when the device is off Wi-Fi and the stored switch is off; if
        // either condition fails, the selection is queued at once.
        if (!NetworkProber.isWifi(activity)&&!storeDownloadSwitch) {
            showPlayNetworkDownloadDialog(storys);
        }else {
            StoryUtil.addListDownload(activity,storys);
        }
    }

    /**
     * Builds a fresh empty view on each call and registers this activity for its click, which
     * triggers a retry.
     */
    private void initEmptyView(int layoutId) {
        ItemEmptyView itemEmptyView = new ItemEmptyView(this);
        itemEmptyView.initData(layoutId);
        itemEmptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(itemEmptyView);
    }

    @Override
    public void onEmptyClickListener() {
        // A retry re-requests the same series id and sends the same request again.
        doSeriesStoryList(seriesId);
    }

    /**
     * 显示当前网络不是WIF下载弹出框
     * @param storys 需要下载的系列故事
     */
    private void showPlayNetworkDownloadDialog(final ArrayList<AllStory> storys) {
        final GllStoreDownloadDialog dialog = new GllStoreDownloadDialog(activity, R.style.popup_dialog_style);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowManager((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);

        // The click listener is attached after show; no button callback fires before that.
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // This button also stores the switch as true, so later off-Wi-Fi downloads
                    // from allDownLoad skip the dialog; both buttons queue the same selection.
                    case R.id.normal_dialog_cancel:
                        SharePrefUtil.saveStoreDownloadSwitch(activity,true);
                        StoryUtil.addListDownload(activity,storys);
                        break;
                    case R.id.normal_dialog_done:
                        StoryUtil.addListDownload(activity,storys);
                        break;
                    default:
                        break;
                }
                // A click on any id, including unmatched ones, closes the dialog.
                dialog.dismiss();
            }
        });
    }

}
