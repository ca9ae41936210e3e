/*
 * Shows one of two paged lists in a single XListView, picked by the "requestCode" extra: 1 lists
 * point-detail entries and 2 lists received rewards, with encourageDetail shown only for 2.
 * initDatas sends page 1 with a LOAD call id, the load-more listener from setDatas sends later
 * pages with a REFRESH call id, and onSuccessResult dispatches on that id. Each success appends
 * rows to detailList or awardList and then builds or notifies the matching adapter. The listener
 * and the result handler share page and isRequest: a null page stops further loading, and a page
 * shorter than 10 removes the footer.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.user.adapter.MyReceiveAwardAdapter;
import cn.evrovik.teacher.ui.user.adapter.PointsDetailListAdapter;
import cn.evrovik.teacher.ui.user.bean.DetailContent;
import cn.evrovik.teacher.ui.user.network.YBT_DoPointsDetailResponse;
import cn.evrovik.teacher.ui.user.network.YBT_GetMyPointsTaskResponse;
import cn.evrovik.teacher.ui.user.network.YBT_MyReceiveAwardRequest;
import cn.evrovik.teacher.ui.user.network.YBT_MyReceiveAwardResponse;
import cn.evrovik.teacher.ui.user.network.YBT_PointsDetailRequest;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情
 */

public class PointsDetailActivity extends BaseActivity {
    private RelativeLayout back_area;
    private TextView tv_title;
    /**
     * Holds every detail row received so far and is never cleared, so page 2 rows follow page 1
     * rows in the view.
     */
    public List<DetailContent> detailList =new ArrayList<>();
    /**
     * Award rows for mode 2; awardAdapter is built on this same list, so later pages only need a
     * notify.
     */
    public List<YBT_GetMyPointsTaskResponse.EncourageList> awardList =new ArrayList<>();
    /**
     * From the "requestCode" extra, defaulting to 0. A value of 1 selects details, 2 selects
     * awards, and any other value sends no request.
     */
    private int REQUEST_CODE;
    private PointsDetailListAdapter adapter;
    private MyReceiveAwardAdapter awardAdapter;
    private TextView encourageDetail;

    /**
     * The first digit picks the list kind (1 detail, 2 award) and the second picks the page kind
     * (1 first page, 2 later page). For example, 21 is the first award page.
     */
    private static int   CALL_DETAIL_LOAD = 11;
    private static int   CALL_DETAIL_REFRESH = 12;
    private static int   CALL_AWARD_LOAD = 21;
    private static int   CALL_AWARD_REFRESH = 22;

    private XListView pointsDetailList;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_point_detail);
    }
    @Override
    public void bindController() {
        back_area=(RelativeLayout) findViewById(R.id.back_area);
        tv_title=(TextView) findViewById(R.id.tv_title);
        // One list view hosts whichever adapter the current mode builds.
        pointsDetailList = (XListView) findViewById(R.id.point_detail_list);
        encourageDetail= (TextView) findViewById(R.id.me_encourage_detail);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        REQUEST_CODE = intent.getIntExtra("requestCode", 0);
        String title = intent.getStringExtra("tv_title");
        tv_title.setText(title);

        switch (REQUEST_CODE) {
            //  积点明细
            case 1:
                encourageDetail.setVisibility(View.GONE);
                // Page 1 with size 10. The size matches the "< 10" checks in onSuccessResult that
                // detect the final page.
                YBT_PointsDetailRequest request=new YBT_PointsDetailRequest(CALL_DETAIL_LOAD,1,10);
                SendRequets(request,"post",false);
                break;

            //  我领取的奖励
            case 2:
                encourageDetail.setVisibility(View.VISIBLE);
                YBT_MyReceiveAwardRequest awardRequest=new YBT_MyReceiveAwardRequest(CALL_AWARD_LOAD,1,10);
                SendRequets(awardRequest,"post",false);
                break;

            default:
                encourageDetail.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void setDatas() {
        // Only pull-up loading is used. Pull-refresh is off, so onRefresh is left empty.
        pointsDetailList.setPullLoadEnable(true);
        pointsDetailList.setPullRefreshEnable(false);
        pointsDetailList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // isRequest becomes false once a final page has been seen, after which a pull only
                // removes the footer.
                if(isRequest) {
                    // Incremented before building the request, so the first pull after page 1 asks
                    // for page 2.
                    page++;
                    switch (REQUEST_CODE) {
                        //  积点明细
                        case 1:
                            YBT_PointsDetailRequest request=new YBT_PointsDetailRequest(CALL_DETAIL_REFRESH,page,10);
                            SendRequets(request,"post",false);
                            break;

                        //  我领取的奖励
                        case 2:
                            YBT_MyReceiveAwardRequest awardRequest=new YBT_MyReceiveAwardRequest(CALL_AWARD_REFRESH,page,10);
                            SendRequets(awardRequest,"post",false);
                            break;

                        // With an unknown mode, page still advances but nothing is sent.
                        default:

                            break;
                    }
                }else{
                    pointsDetailList.removeFootView();
                }
            }
        });
    }

    /**
     * Shared with the listener above. It is set false on a null page and, in most branches, on a
     * page of fewer than 10 rows.
     */
    private boolean isRequest=true;
    /**
     * Starts at 1 to match the page that initDatas requests.
     */
    private int page=1;


    @Override
    public void onSuccessResult(HttpResultBase base) {
        if(base.getCallid()==CALL_DETAIL_LOAD){
            YBT_DoPointsDetailResponse response = (YBT_DoPointsDetailResponse) base;
            // A resultCode of 1 means success. Any other value shows the server's resultMsg and
            // leaves the lists unchanged.
            if (response.datas.resultCode == 1) {
                // A null page means there is nothing more to load, so further pulls stop.
                if(response.datas.getData()==null){
                    isRequest=false;
                    pointsDetailList.removeFootView();
                }else{
                    detailList.addAll(response.datas.getData());
                    // The adapter is created here, on the first page. The detail REFRESH branch
                    // creates it instead if this has not run.
                    adapter = new PointsDetailListAdapter(PointsDetailActivity.this,detailList);
                    pointsDetailList.setAdapter(adapter);
                    // A short page is the last one. For example, 7 rows ends loading, while
                    // exactly 10 rows allows another pull.
                    if(response.datas.getData().size()<10){
                        isRequest=false;
                        pointsDetailList.removeFootView();
                    }
                }

            } else {
                alertFailText(response.datas.resultMsg);
            }
        }else if(base.getCallid()==CALL_AWARD_LOAD){
            YBT_MyReceiveAwardResponse response = (YBT_MyReceiveAwardResponse) base;
            if (response.datas.resultCode == 1) {
                if(response.datas.data==null){
                    isRequest=false;
                    pointsDetailList.removeFootView();
                }else{
                    awardList.addAll(response.datas.data);
                    // The award adapter is created only here, on the first award page.
                    awardAdapter=new MyReceiveAwardAdapter(PointsDetailActivity.this,awardList);
                    pointsDetailList.setAdapter(awardAdapter);
                    // In this branch only the footer is removed on a short page; isRequest is left
                    // unchanged.
                    if(response.datas.data.size()<10){
                        pointsDetailList.removeFootView();
                    }
                }

            } else {
                alertFailText(response.datas.resultMsg);
            }
        }else if(base.getCallid()==CALL_DETAIL_REFRESH){
            YBT_DoPointsDetailResponse response = (YBT_DoPointsDetailResponse) base;
            if (response.datas.resultCode == 1) {
                if(response.datas.getData()==null){
                    isRequest=false;
                    pointsDetailList.removeFootView();
                }else{
                    detailList.addAll(response.datas.getData());
                    // detailList is the same list the adapter was built with, so appending and then
                    // notifying refreshes the view.
                    if(adapter==null){
                        adapter = new PointsDetailListAdapter(PointsDetailActivity.this,detailList);
                        pointsDetailList.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }

                    if(response.datas.getData().size()<10){
                        isRequest=false;
                        pointsDetailList.removeFootView();
                    }
                }

            } else {
                alertFailText(response.datas.resultMsg);
            }
        }else if(base.getCallid()==CALL_AWARD_REFRESH){
            YBT_MyReceiveAwardResponse response = (YBT_MyReceiveAwardResponse) base;
            if (response.datas.resultCode == 1) {
                if(response.datas.data==null){
                    isRequest=false;
                    pointsDetailList.removeFootView();
                }else{
                    awardList.addAll(response.datas.data);
                    // Uses the adapter built in the CALL_AWARD_LOAD branch over this same
                    // awardList.
                    awardAdapter.notifyDataSetChanged();
                    if(response.datas.data.size()<10){
                        isRequest=false;
                        pointsDetailList.removeFootView();
                    }
                }

            } else {
                alertFailText(response.datas.resultMsg);
            }
        }
    }

    /**
     * Handles only back_area, which closes the screen.
     */
    private View.OnClickListener oncl=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.equals(back_area)){
                finish();
            }
        }
    };
}
