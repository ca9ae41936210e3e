/*
 * Shows story search results as one mixed RecyclerView list: a titled block of series, then a
 * titled block of stories. The first results come from the launching Intent, or from a search
 * request when the Intent carries none. Further pages of stories are appended when load-more
 * fires. Responses arrive in onSuccessResult and are routed by call id. onStopResult shows an
 * empty-result banner after a first-page search. A broadcast receiver, registered in
 * setContentView and unregistered in onDestroy, marks a story row as downloaded when a
 * download-success broadcast names it. entityList is the adapter's backing list, and seriesList
 * and storyList hold the underlying story data.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.db.SearchKeywordsDbUtils;
import cn.evrovik.teacher.ui.story.adapter.SearchResultAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.ItemStoryMore;
import cn.evrovik.teacher.ui.story.entity.ItemTitleEntity;
import cn.evrovik.teacher.ui.story.entity.SeriesEntity;
import cn.evrovik.teacher.ui.story.entity.StoryEntity;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchListResult;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.ui.story.util.StoryUtil;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.XlogUtils;
import cn.evrovik.teacher.view.dialog.GllStoreDownloadDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class StorySearchResultActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Button story_search_back_btn;

    private EditText story_search_edit;

    /**
     * Call ids that tell first-page search responses apart from load-more responses in the result
     * callbacks.
     */
    private int SERCHER_ID = 1;

    private int MORE_SERCHER_ID = 2;

    /**
     * Current keyword. It is set from the Intent and from the Enter key, and is reused for
     * requests, search history, the empty banner and the series screen.
     */
    String text;

    SearchResultAdapter adapter;

    RecyclerView rv;

    @BindView(R.id.top_tv)
    TextView topTv;

    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    ImageButton editDel;

    /**
     * Page of the last request. onRefresh resets it to 1 and load-more raises it before sending. A
     * failed load-more lowers it again, so the next attempt asks for the same page.
     */
    public int page = 1;

    /**
     * 系列故事列表 不分页 加载更多无效
     */
    private ArrayList<AllStory> seriesList = new ArrayList<>();

    /**
     * Every story loaded so far, including appended pages. It serves as the play queue when a
     * story row is tapped.
     */
    private ArrayList<AllStory> storyList = new ArrayList<>();

    /**
     * Backing list of the adapter. It mixes title rows, series rows (type 0), story rows (type 2)
     * and a "more" row (type 3).
     */
    private List<MultiItemEntity> entityList = new ArrayList<>();


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_search);
        // Registered here and unregistered in onDestroy, so download broadcasts update this screen
        // only while it exists.
        registerReceiver();
        XlogUtils.getInstance().openPage(activity,XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_SEARCH_RESULT);

    }

    @Override
    public void bindController() {
        story_search_back_btn = (Button) findViewById(R.id.story_search_back_btn);
        story_search_edit = (EditText) findViewById(R.id.story_search_edit);
        editDel = (ImageButton) findViewById(R.id.story_search_edit_del);
        rv = (RecyclerView) findViewById(R.id.search_result_rv);
        topTv = (TextView) findViewById(R.id.top_tv);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        story_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the field holds text.
                if (charSequence.toString().length() > 0) {
                    editDel.setVisibility(View.VISIBLE);
                } else {
                    editDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        story_search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter sends both a down and an up event. Acting only on ACTION_UP runs the
                // search once per press.
                if(event.getAction() == KeyEvent.ACTION_UP){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_ENTER:
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            text = story_search_edit.getText().toString();
                            // A keyword made only of whitespace is rejected with a prompt.
                            // Otherwise onRefresh restarts the search from page 1.
                            if (TextUtils.isEmpty(text.trim())) {
                                // 请输入搜索关键字
                                alertCommonText("请输入搜索关键字");
                            } else {
                                // 搜索
                                onRefresh();
                            }
                            break;
                    }
                }
                // Returning false leaves the key event to the EditText's normal handling as well.
                return false;
            }
        });
    }

    @Override
    public void setListener() {
        editDel.setOnClickListener(this);
        story_search_back_btn.setOnClickListener(this);
        // This dereferences adapter, so it needs initDatas to have created the adapter first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only types 0 (series), 2 (story) and 3 (more) react to a tap. Title rows and any
                // other type fall through.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        //系列故事
                        AllStory series = ((SeriesEntity) adapter.getItem(position)).getStory();
                        Intent seriesIntent = new Intent(activity, StorySeriesInfoActivity.class);
                        seriesIntent.putExtra("id", series.getDataId());
                        startActivity(seriesIntent);
                        break;
                    case 2:
                        //故事
                        AllStory story = ((StoryEntity) adapter.getItem(position)).getStory();
                        // The whole storyList is passed along with the tapped story, so playback
                        // gets every loaded story.
                        StoryUtil.playStroy(activity, storyList, story);
                        break;
                    case 3:
                        //查看更多
                        Intent intent = new Intent(activity, StorySearchResultSeriesActivity.class);
                        intent.putExtra("title", text);
                        // The full seriesList is sent, not just the three rows shown here.
                        intent.putExtra("SeriesList", seriesList);
                        startActivity(intent);
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.down_btn:
                        //下载
                        AllStory story = ((StoryEntity) adapter.getItem(position)).getStory();
                        // Only a story with download flag 0 starts a download. Tapping any other
                        // story does nothing.
                        if (story.getDownloadFlag() == 0) {
                            //非wifi网络下播放设置
                            boolean isPlayMusic = SharePrefUtil.getStoreDownloadSwitch(activity);
                            // The dialog appears only on a non-wifi network with the stored switch
                            // off. Example: on mobile data with the switch false, the dialog
                            // opens. On wifi, or with the switch true, the download starts at
                            // once.
                            if (!NetworkProber.isWifi(activity) && !isPlayMusic) {
                                //提示是否继续下载
                                showPlayNetworkDownloadDialog(story);
                            } else {
                                StoryUtil.addDownload(activity, story);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initDatas() {
        adapter = new SearchResultAdapter(activity, entityList);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        Intent intent = getIntent();
        text = intent.getStringExtra("keyword");
        // These locals shadow the fields. Their contents are copied into the fields below.
        ArrayList<AllStory> seriesList = (ArrayList<AllStory>) intent.getSerializableExtra("series");
        ArrayList<AllStory> storyList = (ArrayList<AllStory>) intent.getSerializableExtra("sign");

        if (seriesList != null && seriesList.size() > 0) {
            this.seriesList.clear();
            this.seriesList.addAll(seriesList);
            entityList.add(new ItemTitleEntity("系列故事"));
            // At most three series rows are added. A fourth series replaces the rest with one
            // "more" row. Example: 5 series give a title, 3 series rows and a more row. Exactly 3
            // series give no more row, because the loop ends at i = 2.
            for (int i = 0; i < this.seriesList.size(); i++) {
                if (i == 3) {
                    entityList.add(new ItemStoryMore());
                    break;
                } else {
                    AllStory series = this.seriesList.get(i);
                    SeriesEntity acv = new SeriesEntity(series);
                    entityList.add(acv);
                }
            }
        }

        if (storyList != null && storyList.size() > 0) {
            this.storyList.clear();
            this.storyList.addAll(storyList);
            entityList.add(new ItemTitleEntity("故事"));
            for (int i = 0; i < this.storyList.size(); i++) {
                AllStory story = this.storyList.get(i);
                StoryEntity ace = new StoryEntity(story);
                entityList.add(ace);
            }
            // Load-more is enabled only when the Intent supplied stories.
            adapter.setEnableLoadMore(true);
        }

        story_search_edit.setText(text);

        // If the Intent brought no rows, a search starts at once. Otherwise the prepared rows are
        // simply displayed.
        if (entityList != null && entityList.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            onRefresh();
        }

    }

    /**
     * Restarts at page 1 and records the keyword in search history before sending the first-page
     * request.
     */
    private void onRefresh() {
        this.page = 1;
        SearchKeywordsDbUtils.installKeywords(this, text, "1");
        YBT_GetStorySearchListRequest req = new YBT_GetStorySearchListRequest(SERCHER_ID, text, 0, page);
        SendRequets(req, "post", false);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.story_search_back_btn:
                finish();
                break;
            case R.id.story_search_edit_del:
                story_search_edit.setText("");
                break;
        }
    }

    /**
     * Builds the banner shown when a first-page search yields no rows. The keyword, wrapped in
     * #"…"#, sits between fixed text and is styled with the green text appearance.
     */
    private void initNotSearchData() {// "暂时没有找到 #\"关键字\"# 相关的故事..."
        topLayout.setVisibility(View.VISIBLE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("暂时没有找到 ");
        SpannableString spannableString = new SpannableString("#\"" + text + "\"# ");
        // The span covers the whole quoted keyword, from index 0 to its length.
        spannableString.setSpan(new TextAppearanceSpan(activity, R.style.search_not_title_text_green), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableString);
        stringBuilder.append("相关的故事...");
        topTv.setText(stringBuilder);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before sending. A failed response or a non-success code lowers it
        // again.
        page++;
        YBT_GetStorySearchListRequest req = new YBT_GetStorySearchListRequest(MORE_SERCHER_ID, text, 1, page);
        SendRequets(req, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResponseBase) {
        super.onSuccessResult(httpResponseBase);
        // The first-page branch replaces the list. The load-more branch only appends stories.
        if (httpResponseBase.getCallid() == SERCHER_ID) {
            YBT_GetStorySearchListResult result = (YBT_GetStorySearchListResult) httpResponseBase;
            if (result.datas.resultCode == 1) {
                YBT_GetStorySearchListResult.StorySearchListData data = result.datas.getData();
                // When no data comes back, the screen closes with RESULT_OK so the caller can
                // react.
                if (data == null) {
                    //没有搜索结果，返回主页
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Clears the old rows first, so the new search fully replaces what was shown,
                    // including rows from the Intent.
                    entityList.clear();
                    if (data.getSerialList() != null && data.getSerialList().size() > 0) {
                        seriesList.clear();
                        seriesList.addAll(data.getSerialList());
                        entityList.add(new ItemTitleEntity("系列故事"));
                        // Applies the same three-row cap and "more" row as in initDatas.
                        for (int i = 0; i < data.getSerialList().size(); i++) {
                            if (i == 3) {
                                entityList.add(new ItemStoryMore());
                                break;
                            }
                            AllStory series = data.getSerialList().get(i);
                            SeriesEntity acv = new SeriesEntity(series);
                            entityList.add(acv);
                        }
                    }
                    if (data.getStoryList() != null && data.getStoryList().size() > 0) {
                        storyList.clear();
                        storyList.addAll(data.getStoryList());
                        entityList.add(new ItemTitleEntity("故事"));
                        for (int i = 0; i < storyList.size(); i++) {
                            AllStory ss = storyList.get(i);
                            StoryEntity ace = new StoryEntity(ss);
                            entityList.add(ace);
                        }
                        adapter.setEnableLoadMore(true);
                    } else {
                        // No stories on the first page means there is nothing to page through, so
                        // load-more is turned off.
                        adapter.setEnableLoadMore(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                alertFailText(result.datas.resultMsg);
            }
        } else if (httpResponseBase.getCallid() == MORE_SERCHER_ID) {
            YBT_GetStorySearchListResult result = (YBT_GetStorySearchListResult) httpResponseBase;
            if (result.datas.resultCode == 1) {
                YBT_GetStorySearchListResult.StorySearchListData data = result.datas.getData();
                if (data == null) {
                    //加载更多结果，有数据没有数据看返回什么了
                    adapter.setEnableLoadMore(false);
                } else {
                    // Load-more appends only stories. Any series in the response are ignored.
                    if (data.getStoryList() != null && data.getStoryList().size() > 0) {
                        storyList.addAll(data.getStoryList());
                        for (int i = 0; i < data.getStoryList().size(); i++) {
                            AllStory ss = data.getStoryList().get(i);
                            StoryEntity ace = new StoryEntity(ss);
                            entityList.add(ace);
                        }
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                }
                // Runs after both the null branch and the data branch.
                adapter.notifyDataSetChanged();
            } else {
                // Undoes the increment from onLoadMoreRequested when the server reports failure.
                page--;
                alertFailText(result.datas.resultMsg);
            }
        }
    }

    @Override
    public void onStartResult(int requestCode, Object request) {
        showLoadDialog("搜索中");
        // The loading dialog is shown even when offline. Only a toast warns about the network.
        if (!NetworkProber.isNetworkAvailable(activity)) {
            ToastUtils.show("无法连接到网络，请检查网络连接后重试");
        }
    }

    @Override
    public void onStopResult(int requestCode, Object request) {
        DismissLoadDialog();
        // loadMoreComplete runs after every request, so the load-more footer is reset for either
        // kind of call.
        adapter.loadMoreComplete();
        // The banner is updated only after a first-page search. An empty list shows it, and any
        // rows hide it.
        if (requestCode == SERCHER_ID) {
            if (entityList.size() == 0) {
                initNotSearchData();
            } else {
                topLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase httpResponseBase) {
        DismissLoadDialog();
        // Only a failed load-more rolls the page back, because a first-page search always uses
        // page 1.
        if (httpResponseBase.getCallid() == MORE_SERCHER_ID) {
            page--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in setContentView.
        unRegReceiver();
        XlogUtils.getInstance().closePage(activity,XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_SEARCH_RESULT);

    }

    /**
     * 非wifi网络下提示是否下载
     *
     * @param story
     */
    private void showPlayNetworkDownloadDialog(AllStory story) {
        // Asks before downloading on a non-wifi network. Both buttons start the download, and any
        // click dismisses the dialog.
        GllStoreDownloadDialog dialog = new GllStoreDownloadDialog(activity, R.style.popup_dialog_style);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowManager((WindowManager) activity.getSystemService(
                Context.WINDOW_SERVICE), null, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // This button also saves the switch as true, so later downloads on a non-wifi
                    // network skip the dialog.
                    case R.id.normal_dialog_cancel:
                        //继续下载
                        SharePrefUtil.saveStoreDownloadSwitch(activity, true);
                        StoryUtil.addDownload(activity, story);
                        break;

                    case R.id.normal_dialog_done:
                        StoryUtil.addDownload(activity, story);
                        break;
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * On a download-success broadcast, finds the first story row whose data id equals the taskId
     * extra. It sets that row's download flag to 1 and refreshes only that row.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadCommon.Receiver.SUCCESS)) {
                String id = intent.getStringExtra("taskId");
                for (int i = 0; i < entityList.size(); i++) {
                    // Checks the type before the cast, because only type 2 rows hold a
                    // StoryEntity.
                    if (entityList.get(i).getItemType() == 2) {
                        StoryEntity storyEntity = (StoryEntity) entityList.get(i);
                        if (storyEntity != null) {
                            AllStory story = storyEntity.getStory();
                            if (id.equals(story.getDataId())) {
                                story.setDownloadFlag(1);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadCommon.Receiver.SUCCESS);
        registerReceiver(receiver, filter);
    }

    private void unRegReceiver() {
        unregisterReceiver(receiver);
    }

}
