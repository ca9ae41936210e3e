/*
 * Lists the teacher's punch-in tasks in pages, with pull-to-refresh, load-more, delete, opening a
 * task's detail screen and opening the release screen. onRefresh always asks for page 1, and
 * load-more asks for the page after loadedPages. Both replies reach onSuccessResult, and the
 * server's isRefresh flag decides whether the list is replaced or appended to. The adapter holds
 * the same list object, which is changed in place. onStopResult ends both the refresh spinner and
 * the load-more footer after every request. Deleting a task takes a confirmation, then removes the
 * task whose id the server sends back.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinTaskAdapter2;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTask;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskDeleteRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskDeleteResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskListRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskListResult;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.NormalDialog;
import cn.evrovik.widget.view.ItemEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PunchinTaskActivity extends PunchinBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.refresg_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Call ids that let onSuccessResult tell a list reply from a delete reply.
     */
    private final int REQUEST_PUNCHIN_TASK_LIST = 0;
    private final int REQUEST_PUNCHIN_TASK_DEL = 1;

    /**
     * Request code for the detail screen, checked again in onActivityResult.
     */
    private final int RESULT_TASK_DETAIL = 0;

    private PunchinTaskAdapter2 adapter;
    private List<PunchinTask> list = new ArrayList<>();
    /**
     * The number of pages appended since the last refresh. A refresh reply resets it to 0 and then
     * adds one, so it is 1 after a refresh.
     */
    private int loadedPages = 0;

    @Override
    public void setContentView() {
        setContentView(getLayoutRes());
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
        iniEvent();
    }

    @Override
    public void initDatas() {
        initData();
    }

    private void initView() {
        titleView.setRightText("发打卡");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new PunchinTaskAdapter2(list);
        // Tying load-more to the RecyclerView makes the adapter call onLoadMoreRequested as the
        // user nears the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Shown while the list is empty. onFailResult swaps it for the network-error image.
        initEmptyView(R.drawable.punchin_empty_task_icon);
    }

    private void iniEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        titleView.setRightClick(v -> {
            Intent intent = new Intent(activity, PunchinReleaseActivity.class);
            startActivity(intent);
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            PunchinTask task = (PunchinTask) adapter.getItem(position);
            if (task != null) {
                Intent intent = new Intent(activity, PunchinTaskDetailActivity.class);
                intent.putExtra("clockId", task.getClockId());
                intent.putExtra("clockName", task.getTitle());
                // Started for a result so the detail screen can ask this list to reload when it
                // closes.
                startActivityForResult(intent, RESULT_TASK_DETAIL);
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            PunchinTask task = (PunchinTask) adapter.getItem(position);
            // Only taps on the delete button act. Other child views are ignored.
            if (view.getId() == R.id.del_btn) {
                if (task != null)
                    msgDeleteDialog(task.getClockId());
            }
        });
    }

    private void initData() {
        onRefresh();
    }

    private void doPundhinTaskList(int page) {
        PunchinTaskListRequest request = new PunchinTaskListRequest(REQUEST_PUNCHIN_TASK_LIST, page);
        SendRequets(request);
    }

    private void doPunchinTaskDel(String clockid) {
        PunchinTaskDeleteRequest request = new PunchinTaskDeleteRequest(REQUEST_PUNCHIN_TASK_DEL, clockid);
        SendRequets(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is handled, and the list reloads only when the detail screen set
        // "isRefresh" to true.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_TASK_DETAIL:
                    boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                    if (isRefresh) {
                        onRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        if (resultBase.getCallid() == REQUEST_PUNCHIN_TASK_LIST) {
            PunchinTaskListResult result = (PunchinTaskListResult) resultBase;
            // isRefresh comes from the reply rather than local state, so a page-1 reply replaces
            // the list whichever action asked for it.
            resultPunchinTaskList(result.datas.isRefresh, result.datas.data);
        } else if (resultBase.getCallid() == REQUEST_PUNCHIN_TASK_DEL) {
            PunchinTaskDeleteResult result = (PunchinTaskDeleteResult) resultBase;
            // The list is changed only after the server confirms, using the id it returns.
            resultPunchinTaskDel(result.datas.clockId);
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        super.onFailResult(resultBase);
        // After any failed request the empty view shows the network-error image. Tapping it
        // retries through onEmptyClickListener.
        initEmptyView(R.drawable.network_error_image);
    }

    @Override
    public void onStartResult(int what, Object obj) {
        super.onStartResult(what, obj);
    }

    @Override
    public void onStopResult(int what, Object obj) {
        super.onStopResult(what, obj);
        // Runs after every request, whatever its outcome, so neither the spinner nor the load-more
        // footer is left running.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    public void resultPunchinTaskList(boolean refresh, List<PunchinTask> datas) {
        if (refresh) {
            list.clear();
            loadedPages = 0;
        }
        loadedPages++;
        list.addAll(datas);
        // A page of 20 or more tasks means more may follow. For example, 20 items keep load-more
        // on, while 7 items turn it off and show the end-of-list footer.
        if (datas.size() >= 20) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd();
        }
        adapter.notifyDataSetChanged();
    }

    public void resultPunchinTaskDel(String clockId) {
        // Removing through the iterator avoids a ConcurrentModificationException. The loop stops
        // at the first matching id, and if no task matches, the list and the display stay
        // unchanged.
        for (Iterator<PunchinTask> iterator = list.iterator(); iterator.hasNext(); ) {
            PunchinTask task = iterator.next();
            if (task.getClockId().equals(clockId)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Asks for page 1. The reply's isRefresh flag, not this call, is what clears the list.
        doPundhinTaskList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one loaded. With two pages loaded the next request is page 3.
        doPundhinTaskList(loadedPages + 1);
    }

    private void initEmptyView(int imageId) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(imageId);
        // Tapping the empty view reloads the list from page 1.
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onEmptyClickListener() {
        onRefresh();
    }

    private void msgDeleteDialog(String clockId) {
        NormalDialog dialog = new NormalDialog();
        dialog.setContentText("确定删除该消息吗?");
        // The delete request is sent only after the user confirms in the dialog, and the dialog
        // then closes.
        dialog.setOnClickListener(v -> {
            doPunchinTaskDel(clockId);
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "punchin_task_delete");
    }

    public int getLayoutRes() {
        return R.layout.punchin_activity_task;
    }
}
