/*
 * Runs the story search screen: it shows saved search history from a local keyword store, prefills
 * the search box with a hot word kept in shared preferences or fetched from the server, and lists
 * recommended series below. A search can start from the enter key, the search button or a history
 * chip; each one saves the keyword to history, then sends a search request. A non-empty result
 * opens StorySearchResultActivity, and an empty one shows a no-results banner instead. All
 * responses arrive in onSuccessResult and are told apart by call id. History is reloaded after
 * each search request stops and after the results screen returns.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.constans.Keywords;
import cn.evrovik.teacher.db.SearchKeywordsDbUtils;
import cn.evrovik.teacher.ui.story.adapter.SearchResultAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.ItemTitleEntity;
import cn.evrovik.teacher.ui.story.entity.RecommendSeriesEntity;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchListResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchRecommendRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchRecommendResult;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchWordRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchWordResult;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.flowlayout.FlowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事搜索页
 */
public class StorySearchActivity extends BaseActivity {

    @BindView(R.id.search_back_btn)
    Button searchBackBtn;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_edit_del)
    ImageButton searchEditDel;
    @BindView(R.id.search_btn)
    Button searchBtn;

    @BindView(R.id.story_search_history_del)
    TextView historyDel;
    @BindView(R.id.flowlayout_story_search_history)
    FlowLayout flowHistory;
    @BindView(R.id.story_search_history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds a title row followed by one RecommendSeriesEntity per recommended series; the adapter
     * is built over this same list, so it is filled in place and then notified.
     */
    List<MultiItemEntity> list = new ArrayList<>();
    SearchResultAdapter adapter;

    /**
     * These call ids are compared in onSuccessResult and onStopResult to tell the three kinds of
     * response apart.
     */
    private static int REQUEST_STORY_SEARCH_WORD = 1;//故事搜索提示词
    private static int REQUEST_STORY_SEARCH_RECOMMEND = 2;//故事搜索推荐列表
    private static int REQUEST_STORY_SEARCH_LIST = 3;//故事搜索列表
    /**
     * Request code for the results screen, checked again in onActivityResult.
     */
    private final int REQUEST_CODE_SEARCH_LIST = 4;

    /**
     * Last keyword searched; set by the enter key, the search button or a history chip, and read
     * when saving history, sending the search, passing it to the results screen and building the
     * no-results banner.
     */
    private String keyword = null;

    /**
     * Mirrors the history rows loaded from the keyword store and is the source for the chips in
     * flowHistory.
     */
    List<Keywords> keywordsList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_search_new);
    }

    @Override
    public void bindController() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so the back button comes back in place of
                // the delete and search buttons.
                if (TextUtils.isEmpty(s.toString().trim())){
                    searchEditDel.setVisibility(View.GONE);
                    searchBtn.setVisibility(View.GONE);
                    searchBackBtn.setVisibility(View.VISIBLE);
                }else {
                    searchEditDel.setVisibility(View.VISIBLE);
                    searchBtn.setVisibility(View.VISIBLE);
                    searchBackBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP makes one enter press start one search, not one for
                // the down event and another for the up.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    String keystr = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keystr)){
                        alertCommonText("请输入搜索关键字");
                        return false;
                    }
                    keyword = keystr;
                    MobclickAgent.onEvent(activity, "storySearchInput");
                    initRequestSearchStory();
                }
                // Returning false on both paths leaves the key event unconsumed.
                return false;
            }
        });
    }

    @Override
    public void setListener() {
        //相关推荐点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //判断当前的type
                if (adapter.getItemViewType(position)==24) {
                    MobclickAgent.onEvent(activity, "storySearchReferral");
                    AllStory story = ((RecommendSeriesEntity)adapter.getItem(position)).getStory();
                    Intent intent = new Intent(activity, StorySeriesInfoActivity.class);
                    intent.putExtra("id",story.getDataId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // History is loaded first so its chips show while the network requests are pending.
        initSearchKeyword();
        //取出热词
        String hotWord = SharePrefUtil.getString(activity, "story_search_hot", "");
        // A stored hot word is used as is; only when none is stored is one fetched, and that
        // response both saves it and puts it in the search box.
        if (TextUtils.isEmpty(hotWord)) {
            //为空，也从接口中取数据
            SendRequets(new YBT_GetStorySearchWordRequest(REQUEST_STORY_SEARCH_WORD), "post", false);
        }
        // Runs even when hotWord is empty, leaving the box blank until a fetched word arrives.
        searchEdit.setText(hotWord);

        //推荐查询
        SendRequets(new YBT_GetStorySearchRecommendRequest(REQUEST_STORY_SEARCH_RECOMMEND), "post", false);

        initData();
    }

    @Override
    public void setDatas() {
        // The adapter is created here, and setListener and the recommendation response both use
        // it, so it must exist before either.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
        adapter = new SearchResultAdapter(activity, list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    @OnClick({R.id.search_back_btn, R.id.search_edit_del, R.id.search_btn, R.id.story_search_history_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back_btn:
                finish();
                break;
            case R.id.search_edit_del:
                // Clearing also stores an empty hot word, so the next time the screen opens
                // initDatas fetches a new one from the server.
                initSearchInput("");
                break;
            case R.id.search_btn:
                // The button is only visible when the trimmed text is non-empty, and
                // initRequestSearchStory checks the keyword again.
                keyword = searchEdit.getText().toString().trim();
                MobclickAgent.onEvent(activity, "storySearchInput");
                initRequestSearchStory();
                break;
            case R.id.story_search_history_del:
                historyLayout.setVisibility(View.GONE);
                //移除全部
                flowHistory.removeAllViews();
                keywordsList.clear();
                // Passes the same "1" used when saving and reading history on this screen.
                SearchKeywordsDbUtils.deleteKeywords(this, "1");
                break;
        }
    }

    /**
     * Saves the keyword to history before the request is sent; the chips are rebuilt from the
     * store only when the request stops, in onStopResult.
     */
    private void initRequestSearchStory() {
        if (!TextUtils.isEmpty(keyword)) {
            //最新记录
            SearchKeywordsDbUtils.installKeywords(activity, keyword, "1");

            SendRequets(new YBT_GetStorySearchListRequest(REQUEST_STORY_SEARCH_LIST, keyword, 0, 1), "post", false);
        } else {
            ToastUtils.show("搜索关键字不能为空");
        }
    }

    //故事搜索框中的热门词
    private void initSearchInput(String inputWord) {
        // Persists the word so initDatas reads it on the next visit; both the delete button (with
        // an empty string) and the hot-word response come through here.
        SharePrefUtil.saveString(activity, "story_search_hot", inputWord);
        searchEdit.setText(inputWord);
    }

    private void initSearchKeyword() {
        // Clearing before adding keeps repeated reloads after each search from duplicating
        // entries.
        keywordsList.clear();
        keywordsList.addAll(SearchKeywordsDbUtils.queryAllKeywords(this, "1"));
        if (keywordsList!=null && keywordsList.size()>0) {
            // The section is shown only when the store returned keywords, so an empty history
            // shows nothing.
            addSearchKeyView();
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

    }

    private void addSearchKeyView() {
        // Removing all chips first keeps the view in step with keywordsList on every rebuild.
        flowHistory.removeAllViews();
        // wordName is final so each chip's click listener keeps its own keyword.
        for (final Keywords wordName:keywordsList) {
            //获取子项布局
            View view = getLayoutInflater().inflate(R.layout.item_gll_story_classify_content,null);
            ((TextView)view.findViewById(R.id.name)).setText(wordName.getKeyName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(StorySearchActivity.this, "storySearchHistory");
                    // A chip tap searches that word directly without changing the text in the
                    // search box.
                    keyword = wordName.getKeyName();
                    initRequestSearchStory();
                }
            });

            flowHistory.addView(view);
        }

    }

    private void initData() {


    }

    private void initNotSearchData(){
        // Builds a banner such as 暂时没有找到 #"狐狸"# 相关的故事..., where only the #"keyword"# part gets the
        // search_not_title_text_green style.
        topLayout.setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("暂时没有找到 ");
        SpannableString spannableString = new SpannableString("#" + "\"" + keyword + "\"" + "# ");
        spannableString.setSpan(new TextAppearanceSpan(activity,R.style.search_not_title_text_green),0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append("相关的故事...");
        topTv.setText(builder);
    }

    @Override
    public void onStartResult(int callid, Object object) {
        super.onStartResult(callid, object);
        // Only shows a warning when offline; nothing here cancels the request.
        if (!NetworkProber.isNetworkAvailable(activity)) {
            ShowMsg.alertCommonText(this, "无法连接到网络，请检查网络连接后重试");
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        // A resultCode other than 1 on any of the three responses shows the server's message.
        if (result.getCallid() == REQUEST_STORY_SEARCH_WORD) {
            YBT_GetStorySearchWordResult tempResult = (YBT_GetStorySearchWordResult) result;
            if (tempResult.datas.getResultCode() == 1) {
                initSearchInput(tempResult.datas.getData());
            } else {
                alertCommonText(tempResult.datas.getResultMsg());
            }
        } else if (result.getCallid() == REQUEST_STORY_SEARCH_RECOMMEND) {
            YBT_GetStorySearchRecommendResult tempResult = (YBT_GetStorySearchRecommendResult) result;
            if (tempResult.datas.getResultCode() == 1) {
                // An empty or missing recommendation list leaves the current rows untouched;
                // otherwise the rows are rebuilt with the title first, so with 3 series the list
                // holds 4 items.
                if (tempResult.datas.getData() != null && tempResult.datas.getData().size() > 0) {
                    list.clear();
                    list.add(new ItemTitleEntity("热播系列故事"));
                    for (int i = 0; i < tempResult.datas.getData().size(); i++) {
                        // i is the series' position in the response and is passed along with each
                        // entry.
                        RecommendSeriesEntity storyEntity = new RecommendSeriesEntity(i, tempResult.datas.getData().get(i));
                        list.add(storyEntity);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                alertCommonText(tempResult.datas.getResultMsg());
            }
        } else if (result.getCallid() == REQUEST_STORY_SEARCH_LIST) {
            YBT_GetStorySearchListResult tempResult = (YBT_GetStorySearchListResult) result;
            if (tempResult.datas.getResultCode() == 1) {

                YBT_GetStorySearchListResult.StorySearchListData data = tempResult.datas.getData();
                // Results are shown when either the series list or the story list has entries; if
                // data is null or both are empty, the no-results banner appears.
                if (((data != null && data.getSerialList() != null && data.getSerialList().size() > 0)
                || (data != null && data.getStoryList() != null && data.getStoryList().size() > 0))) {
                    // Hides any earlier no-results banner before the results screen opens.
                    topLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(activity,StorySearchResultActivity.class);
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("series", data.getSerialList());
                    intent.putExtra("sign", data.getStoryList());
                    startActivityForResult(intent, REQUEST_CODE_SEARCH_LIST);
                } else {
                    initNotSearchData();
                }
            } else {
                alertCommonText(tempResult.datas.getResultMsg());
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
    }

    @Override
    public void onStopResult(int callid, Object object) {
        super.onStopResult(callid, object);
        // Rebuilding history here shows the keyword just saved by initRequestSearchStory, so a new
        // search word gets its chip once this request stops.
        if (callid == REQUEST_STORY_SEARCH_LIST) {
            initSearchKeyword();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE_SEARCH_LIST) {
            // RESULT_OK from the results screen shows the no-results banner for the current
            // keyword; any result code still reloads the history.
            if (resultCode==Activity.RESULT_OK) {
                //说明：没有结果返回
                initNotSearchData();
            }
            initSearchKeyword();
        }
    }
}
