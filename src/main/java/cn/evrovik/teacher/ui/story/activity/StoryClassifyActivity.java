/*
 * Shows the story categories in a vertical list and fetches them from the server once the screen
 * is set up. setDatas wires up the list, its adapter and the empty-state layout, then sends the
 * category request. The start, success, fail and stop callbacks then drive the empty layout, a
 * loading dialog and the shared list. Tapping the empty layout sends the same request again, and
 * the title bar's back button closes the screen.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.story.adapter.StoryClassifyAdapter;
import cn.evrovik.teacher.ui.story.entity.StoryHomeType;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeTypeRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryHomeTypeResult;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class StoryClassifyActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.story_classify_empty)
    EmptyLayout empty;

    /**
     * The adapter is built on the same list object held in the field below, so results are copied
     * into that list in place rather than replacing it.
     */
    StoryClassifyAdapter adapter;
    List<StoryHomeType> list = new ArrayList<>();

    /**
     * Call id given to each category request; onSuccessResult compares against it to pick out the
     * matching response.
     */
    private static int REQUEST_STORY_HOME_TYPE = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_classify);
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

        empty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YBT_GetStoryHomeTypeRequest request = new YBT_GetStoryHomeTypeRequest(REQUEST_STORY_HOME_TYPE);
                // Sends the same request as setDatas, so a tap on the empty layout acts as a
                // retry.
                StoryClassifyActivity.this.SendRequets(request, "post", false);
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {
        // The empty layout is bound to the list view and starts at error type 4, the same type
        // onStartResult sets when a network is available.
        empty.bindView(recyclerView);
        empty.setErrorType(4);
        adapter = new StoryClassifyAdapter(activity, list);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        YBT_GetStoryHomeTypeRequest request = new YBT_GetStoryHomeTypeRequest(REQUEST_STORY_HOME_TYPE);
        SendRequets(request, "post", false);
    }



    @Override
    public void onStartResult(int callid, Object threadid)
    {
        super.onStartResult(callid, threadid);

        // With no network the empty layout switches to type 1 and no loading dialog is shown;
        // otherwise the layout goes back to type 4 and the dialog is shown.
        if(!NetworkProber.isNetworkAvailable(getApplicationContext())){
            empty.setErrorType(1);
        }else {
            empty.setErrorType(4);
            showLoadDialog("请稍等...");
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase entity)
    {
        super.onSuccessResult(entity);
        if(entity.getCallid() == REQUEST_STORY_HOME_TYPE){
            YBT_GetStoryHomeTypeResult result = (YBT_GetStoryHomeTypeResult) entity;
            if(result.datas.resultCode == 1){
                // A null or empty category list leaves the earlier items on screen; only a
                // non-empty result replaces them.
                if(result.datas.getData() != null && result.datas.getData().size() > 0){
                    list.clear();
                    list.addAll(result.datas.getData());
                    adapter.notifyDataSetChanged();
                }
            }else {
                // Any result code other than 1 shows the server's message and leaves the list
                // unchanged.
                alertFailText(result.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase entity)
    {
        super.onFailResult(entity);
        empty.setErrorType(1);
    }

    @Override
    public void onStopResult(int callid, Object threadid)
    {
        super.onStopResult(callid, threadid);
        // Closes the loading dialog opened in onStartResult.
        DismissLoadDialog();
    }

}
