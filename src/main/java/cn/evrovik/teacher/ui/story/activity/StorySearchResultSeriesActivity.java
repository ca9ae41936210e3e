/*
 * Shows a list of story series found by a search and pages in more of them on demand. The first
 * page comes in through the intent, under the key "SeriesList", and the rest come from
 * YBT_GetStorySearchListRequest calls. Each new batch is appended to storyList, which the adapter
 * displays directly. The page counter moves up before each request and back down when a request
 * fails or is refused. Tapping a row opens StorySeriesInfoActivity for that series.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.StoryLibraryElvAdapter;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchListRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySearchListResult;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class StorySearchResultSeriesActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    StoryLibraryElvAdapter adapter;
    /**
     * Shared with the adapter, which is built on this same list, so appending here and then
     * calling notifyDataSetChanged is all it takes to update the screen.
     */
    List<AllStory> storyList = new ArrayList();
    private String title = "";
    /**
     * Starts at 1 because page 1 arrives through the intent, so the first load-more request asks
     * for page 2.
     */
    private int page = 1;
    /**
     * Call id sent with every load-more request; the result callbacks compare against it to pick
     * out their own responses.
     */
    private int MORE_SERCHER_ID = 2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_search_result_series);
    }

    @Override
    public void bindController() {

    }


    @Override
    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Uses the adapter that initDatas creates, so this call depends on initDatas having run
        // before setListener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                AllStory temp = (AllStory) adapter.getItem(position);

                Intent intent = new Intent(getApplicationContext(), StorySeriesInfoActivity.class);
                // StorySeriesInfoActivity reads this value back with getStringExtra("id").
                intent.putExtra("id", temp.getDataId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        Intent it = getIntent();
        // The title is shown in the title bar and is also sent as the search term in every
        // load-more request.
        title = it.getStringExtra("title");
        ArrayList<AllStory> seriesList = (ArrayList) it.getSerializableExtra("SeriesList");

        titleView.setLeftText(title);
        // A null or empty list from the intent leaves storyList empty; the screen then relies on
        // load-more alone.
        if (seriesList != null && seriesList.size() > 0) {
            storyList.addAll(seriesList);
        }

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext());
        DividerItemDecoration itemDecoration1 = new
                DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration1);
        adapter = new StoryLibraryElvAdapter(storyList);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(adapter);
        // Load-more stays enabled until a response comes back with no series.
        adapter.setOnLoadMoreListener(this);
        adapter.setEnableLoadMore(true);

    }


    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before sending and lowered again if the request fails, so a retry
        // re-asks for the same page.
        page++;
        SendRequets(new YBT_GetStorySearchListRequest(MORE_SERCHER_ID, title, 2, page), "post", false);
    }

    @Override
    public void onStartResult(int callid, Object info) {
        super.onStartResult(callid, info);

    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == MORE_SERCHER_ID) {
            YBT_GetStorySearchListResult temp = (YBT_GetStorySearchListResult) result;
            if (temp.datas.resultCode == 1) {

                YBT_GetStorySearchListResult.StorySearchListData srResult = temp.datas.getData();
                //扩展   serialList
                if (srResult.getSerialList() != null && srResult.getSerialList().size() > 0) {
                    storyList.addAll(srResult.getSerialList());
                    adapter.setEnableLoadMore(true);
                } else {
                    adapter.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                page--;
                alertFailText(temp.datas.resultMsg);
            }
        }

    }

    @Override
    public void onFailResult(HttpResultBase error) {
        super.onFailResult(error);
        if (error.getCallid() == MORE_SERCHER_ID) {
            page--;
        }
    }

    @Override
    public void onStopResult(int callid, Object info) {
        super.onStopResult(callid, info);
        // Runs when any request ends, whether it succeeded or failed, so the loading footer is
        // cleared in both cases.
        adapter.loadMoreComplete();
    }
}
