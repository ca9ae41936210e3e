/*
 * Shows the current user's attendance cards in a list loaded by a post request with call id 1. The
 * request is sent from initDatas and again whenever the empty layout is tapped. The callbacks
 * switch between three displays: the RecyclerView backed by myCardList, a "no card" text when the
 * server returns no cards, and the empty layout's network-error state when the call fails or the
 * server reports an error. A title progress bar is shown when a request starts and hidden when it
 * stops.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.attendance.adapter.MyAttendCardAdapter;
import cn.evrovik.teacher.ui.attendance.bean.MyCard;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttendMyCardListRequest;
import cn.evrovik.teacher.ui.attendance.network.YBT_AttndMyCardListResult;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class MyAttendCard extends BaseActivity implements View.OnClickListener{
    private RelativeLayout back;
    private TextView title;
    private ProgressBar progressBar;
    private RecyclerView rv_timecard;
    private EmptyLayout emptyLayout;
    private static final int CALL_ID_MY_CARD = 1;
    MyAttendCardAdapter adapter;
    /**
     * Shared with the adapter, which reads it directly. It is changed in place and then followed
     * by notifyDataSetChanged.
     */
    List<MyCard> myCardList = new ArrayList<>();
    private TextView attendCardNull;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_me_attend_card);
    }

    @Override
    public void bindController() {
        back = (RelativeLayout) findViewById(R.id.back_area);
        title = (TextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.title_progressbar);
        rv_timecard = (RecyclerView) findViewById(R.id.rv_timecard);
        emptyLayout = (EmptyLayout) findViewById(R.id.my_time_card_emptylayout);
        attendCardNull = (TextView) findViewById(R.id.my_attend_card_no);

    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        // The retry click below sends the same request as initDatas, so a failed load can be
        // repeated from the error screen.
        emptyLayout.bindView(rv_timecard);
        emptyLayout.setNoDataIv(R.drawable.my_time_card_no);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YBT_AttendMyCardListRequest cardListRequest = new YBT_AttendMyCardListRequest(CALL_ID_MY_CARD);
                SendRequets(cardListRequest, "post",false);
            }
        });

    }

    @Override
    public void initDatas() {
        adapter =  new MyAttendCardAdapter(getApplicationContext(), myCardList);
        rv_timecard.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_timecard.setAdapter(adapter);
        YBT_AttendMyCardListRequest cardListRequest = new YBT_AttendMyCardListRequest(CALL_ID_MY_CARD);
        SendRequets(cardListRequest, "post" ,false);
    }

    @Override
    public void setDatas() {
        title.setText("我的考勤卡");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_area:
                finish();
                break;
        }
    }

    @Override
    public void onStartResult(int callId, Object result) {
        super.onStartResult(callId, result);

        // Each request starts by restoring the list view and hiding both the no-card text and the
        // error layout, which undoes whatever the previous result displayed.
        rv_timecard.setVisibility(View.VISIBLE);
        attendCardNull.setVisibility(View.GONE);
        emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
        progressBar .setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessResult(HttpResultBase baseResult) {
        super.onSuccessResult(baseResult);
        emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
        if (baseResult.getCallid() == CALL_ID_MY_CARD){
            YBT_AttndMyCardListResult result = (YBT_AttndMyCardListResult) baseResult;
            if (result.datas.resultCode == 1){
                // Only a non-empty result replaces the contents. A null or empty result leaves
                // myCardList as it was and hides the list behind the no-card text.
                if (result.datas.getData() != null && result.datas.getData().size()>0){
                    myCardList.clear();
                    myCardList.addAll(result.datas.getData());
                    adapter.notifyDataSetChanged();
                }else{
                    rv_timecard.setVisibility(View.GONE);
                    attendCardNull.setVisibility(View.VISIBLE);
                }
            }else {
                //请求失败加载提示
                emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
                // A result code other than 1 counts as a failure: the error layout is shown and
                // the server's message is alerted.
                String failMsg = result.datas.getResultMsg();
                alertCommonText(failMsg);
            }
        }
    }

    @Override
    public void onStopResult(int callId, Object result) {
        super.onStopResult(callId, result);
        // Hides the progress bar shown in onStartResult.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailResult(HttpResultBase baseResult) {
        super.onFailResult(baseResult);
        // Transport failures leave the list untouched and show the network-error state, and
        // tapping it retries the request.
        emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
    }
}
