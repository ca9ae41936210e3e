/*
 * Shows a pageable list of PunchinTemplate items with pull-to-refresh and load-more, and returns
 * the tapped item to the caller as the "template" extra with RESULT_OK. Base-class hooks start it:
 * bindController builds the adapter, setListener attaches handlers to that adapter, and initDatas
 * fires the first page request. Pages of 20 arrive through onSuccessResult, which fills the shared
 * list and decides whether more pages may be requested.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinTemplateAdapter;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTemplate;
import cn.evrovik.teacher.ui.punchin.network.PunchinTemplateRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTemplateResult;
import cn.evrovik.teacher.view.TitleBarView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PunchinTemplateActivity extends PunchinBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Call id attached to each template request and matched in onSuccessResult to pick out its
     * response.
     */
    private final int REQUEST_PUNCHIN_TEMPLATE = 0;

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Backing data for the adapter; resultPunchinTaskTmeplate edits it in place and then notifies
     * the adapter.
     */
    private List<PunchinTemplate> list = new ArrayList<>();
    private PunchinTemplateAdapter adapter;

    public int getLayoutRes() {
        return R.layout.punchin_activity_template;
    }

    @Override
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    @Override
    public void setListener() {
        // initEvent uses the adapter that initView creates, so bindController must run before
        // setListener.
        initEvent();
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void initDatas() {
        initData();
    }

    @Override
    public void setDatas() {
    }

    private void initView(){
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.rl_fbb602,
                R.color.rl_9cd530,
                R.color.rl_30d5b0,
                R.color.rl_5babe7);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new PunchinTemplateAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent(){
        titleView.setLeftClick(v -> onBackPressed());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // getItem can return null for a position outside the data, so the caller only gets a
        // result for a real template.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            PunchinTemplate template = (PunchinTemplate) adapter.getItem(i);
            if(template != null){
                Intent intent = new Intent();
                intent.putExtra("template", template);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    private void initData(){
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 always, so a refresh restarts paging from the beginning.
        doPunchinTaskTemplate(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Next page number from the loaded count at 20 per page: with 40 items, 40 / 20 + 1
        // requests page 3.
        doPunchinTaskTemplate(list.size() / 20 + 1);
    }

    private void doPunchinTaskTemplate(int page){
        SendRequets(new PunchinTemplateRequest(REQUEST_PUNCHIN_TEMPLATE, page));
    }

    @Override
    public void onSuccessResult(HttpResultBase ret) {
        if(ret.getCallid() == REQUEST_PUNCHIN_TEMPLATE){
            PunchinTemplateResult result = (PunchinTemplateResult) ret;
            // A result code of 1 counts as success; any other code shows the server's message and
            // leaves the list unchanged.
            if(result.datas.getResultCode() == 1){
                resultPunchinTaskTmeplate(result.datas.isRefresh, result.datas.data);
            }else{
                showToastMsg(result.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase ret) {
        super.onFailResult(ret);
        showToastMsg("数据加载失败, 请检查网络或稍后重试!");
    }

    @Override
    public void onStartResult(int CallBackID, Object ExObj) {
        // The blocking dialog appears only while the list is empty; with data present, the swipe
        // spinner or load-more footer shows progress instead.
        if(list.size() == 0){
            showLoadDialog("加载中...");
        }
    }

    @Override
    public void onStopResult(int CallBackID, Object ExObj) {
        // Runs after success or failure alike, so the spinner and load-more footer are reset
        // either way.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        DismissLoadDialog();
    }

    public void resultPunchinTaskTmeplate(boolean isRefresh, List<PunchinTemplate> list){
        if(isRefresh){
            // The isRefresh flag comes from the response, not from which listener started the
            // request.
            this.list.clear();
        }
        this.list.addAll(list);
        // Here list is the incoming page, which shadows the field: a full page of 20 keeps
        // load-more on, and a shorter page turns it off.
        adapter.setEnableLoadMore(list.size() >= 20);
        adapter.notifyDataSetChanged();
    }
}
