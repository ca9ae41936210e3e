/*
 * Shows one teacher's attendance details for a single date in a RecyclerView. initDatas reads the
 * orgId, teacherId and date extras, attaches an adapter built once over the list field, and calls
 * onRefresh, which posts a request tagged GET_NOTICE_LIST_REFRESH; pull-to-refresh and a tap on
 * the EmptyLayout call onRefresh again. A successful response refills the list in place and
 * notifies the adapter. The callbacks switch the EmptyLayout state and clear the loading dialog
 * and swipe spinner.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.school.adapter.ManagerTchDayAtndDetailAdapter;
import cn.evrovik.teacher.ui.school.bean.ManagerTchAttendDetail;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerTchDailyAtndDetailRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerTchDailyAtndDetailResult;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class ManagerTchDailyAttendDetailActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Button back_btn;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private EmptyLayout emptyLayout;
    public final int GET_NOTICE_LIST_REFRESH = 1;
    /**
     * Handed to the adapter in initDatas; the field is never reassigned, only cleared and refilled
     * in onSuccessResult.
     */
    private List<ManagerTchAttendDetail> list = new ArrayList<>();
    private String orgId = null;
    private String tchId = null;
    private String date = null;
    ManagerTchDayAtndDetailAdapter adapter;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manager_tch_daily_atnd_detail);
    }

    @Override
    public void bindController() {
        back_btn = (Button) findViewById(R.id.back_betn);
        srl = (SwipeRefreshLayout) findViewById(R.id.day_attend_detail_refresh);
        rv = (RecyclerView) findViewById(R.id.day_attend_detail_recycle);
        emptyLayout = (EmptyLayout) findViewById(R.id.manager_atnd_detail_empty_layout);
        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602,
                R.color.rl_9cd530,
                R.color.rl_30d5b0,
                R.color.rl_5babe7);
        emptyLayout.bindView(srl);
        emptyLayout.setNoDataIv(R.drawable.manager_atnd_detail_null_image);
    }

    @Override
    public void setListener() {
        back_btn.setOnClickListener(this);
        // Tapping the EmptyLayout retries the same request.
        emptyLayout.setOnLayoutClickListener(view -> onRefresh());
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        tchId = intent.getStringExtra("teacherId");
        date = intent.getStringExtra("date");
        // Set up before the first onRefresh because onSuccessResult calls notifyDataSetChanged on
        // this adapter.
        adapter = new ManagerTchDayAtndDetailAdapter(list);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        rv.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_betn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        SendRequets(new YBT_ManagerTchDailyAtndDetailRequest(GET_NOTICE_LIST_REFRESH, orgId, tchId, date), "post", false);
    }

    @Override
    public void onStartResult(int callId, Object handle) {
        super.onStartResult(callId, handle);
        showLoadDialog("请稍等...");
        // State 4 is set when a request starts. The result paths change it to 3 when the response
        // has no rows, and to 1 on a failed request or a result code other than 1.
        emptyLayout.setErrorType(4);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == GET_NOTICE_LIST_REFRESH) {
            YBT_ManagerTchDailyAtndDetailResult res = (YBT_ManagerTchDailyAtndDetailResult) result;
            if (res.datas.resultCode == 1) {
                // Rows are replaced only when the response carries at least one; an empty or null
                // data list keeps the previous rows in the list and sets state 3.
                if (res.datas.data != null && res.datas.data.size() > 0) {
                    list.clear();
                    list.addAll(res.datas.data);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setErrorType(3);
                }
            } else {
                emptyLayout.setErrorType(1);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onStopResult(int callId, Object handle) {
        super.onStopResult(callId, handle);
        // Stops the pull spinner and closes the dialog opened in onStartResult.
        srl.setRefreshing(false);
        DismissLoadDialog();
    }

}
