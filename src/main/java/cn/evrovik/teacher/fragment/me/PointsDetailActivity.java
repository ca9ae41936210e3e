/*
 * Lists either points details or received awards in one paging XListView, chosen by the
 * requestCode extra: 1 for details, 2 for awards, and anything else leaves the screen empty.
 * initDatas asks for page 1 with 10 rows, and each reply reaches onSuccessResult, where its call
 * id tells the branches apart. First-page replies build and attach a fresh adapter, and later
 * pages extend the same list. The currentpage and totalpage values from each reply decide whether
 * a pull-up asks for another page or removes the footer.
 */
package cn.evrovik.teacher.fragment.me;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.fragment.me.adapter.MyReceiveAwardAdapter;
import cn.evrovik.teacher.fragment.me.adapter.PointsDetailListAdapter;
import cn.evrovik.teacher.fragment.me.network.YBT_DoPointsDetailResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_GetMyPointsTaskResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_MyReceiveAwardRequest;
import cn.evrovik.teacher.fragment.me.network.YBT_MyReceiveAwardResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_PointsDetailRequest;
import cn.evrovik.teacher.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class PointsDetailActivity extends BaseActivity {
    private RelativeLayout back_area;
    private TextView tv_title;
    private XListView pointsDetailList;
    private PointsDetailListAdapter adapter;
    private MyReceiveAwardAdapter awardAdapter;
    /**
     * Holds the mode taken from the launching intent, 0 when the extra is absent; onLoadMore reads
     * it again to pick which request to send.
     */
    private int REQUEST_CODE;
    public List<YBT_DoPointsDetailResponse.DetailContent> detailList = new ArrayList<>();
    public List<YBT_GetMyPointsTaskResponse.EncourageList> awardList = new ArrayList<>();
    /**
     * currentpage and totalpage start at 0 and are set only from successful replies; page holds
     * the number requested next.
     */
    private int page, currentpage,totalpage;
    /**
     * Call ids tag each request so onSuccessResult can cast the result to the matching response
     * type; the _REFRESH ids are the ones used for every page after the first.
     */
    private static int CALL_DETAIL_LOAD = 11;
    private static int CALL_DETAIL_REFRESH = 12;
    private static int CALL_AWARD_LOAD = 21;
    private static int CALL_AWARD_REFRESH = 22;
    private TextView encourageDetail;

    private View.OnClickListener oncl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(back_area)) {
                finish();
            }
        }
    };
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_point_detail);
    }

    @Override
    public void bindController() {
        back_area = (RelativeLayout) findViewById(R.id.back_area);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pointsDetailList = (XListView) findViewById(R.id.point_detail_list);
        encourageDetail = (TextView) findViewById(R.id.me_encourage_detail);
    }

    @Override
    public void setListener() {
        back_area.setOnClickListener(oncl);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        REQUEST_CODE = intent.getIntExtra("requestCode", 0);
        tv_title.setText(intent.getStringExtra("tv_title") );
        // Only mode 2 shows the encourage detail text; mode 1 and any other mode hide it.
        if (REQUEST_CODE == 1) {
            encourageDetail.setVisibility(View.GONE);
            YBT_PointsDetailRequest request = new YBT_PointsDetailRequest(CALL_DETAIL_LOAD
                    ,1,10);
            SendRequets(request,"post",false);
        }else if (REQUEST_CODE == 2) {
            encourageDetail.setVisibility(View.VISIBLE);
            YBT_MyReceiveAwardRequest request = new YBT_MyReceiveAwardRequest(CALL_AWARD_LOAD
                        ,1,10);
            SendRequets(request,"post",false);
        }else{
            encourageDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDatas() {
        // Only pull-up loading is enabled; pull-down refresh is off, which is why onRefresh stays
        // empty.
        pointsDetailList.setPullLoadEnable(true);
        pointsDetailList.setPullRefreshEnable(false);
        pointsDetailList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // For example, after page 1 of 3, currentpage 1 is below 3, so page 2 is
                // requested; once page 3 arrives the two values match and the footer is removed.
                // If the first load failed, both values stay 0 and this branch removes the footer,
                // so the _REFRESH handlers never run without an adapter.
                if (currentpage < totalpage) {
                    page = currentpage + 1;
                    if (REQUEST_CODE == 1) {
                        YBT_PointsDetailRequest request = new YBT_PointsDetailRequest(
                                CALL_DETAIL_REFRESH, page, 10);
                        SendRequets(request, "post", false);
                    } else if (REQUEST_CODE == 2) {
                        YBT_MyReceiveAwardRequest request = new YBT_MyReceiveAwardRequest(
                                CALL_AWARD_REFRESH, page, 10);
                        SendRequets(request, "post", false);
                    }
                } else {
                    pointsDetailList.removeFootView();
                }

            }
        });
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == CALL_DETAIL_LOAD) {
            YBT_DoPointsDetailResponse response = (YBT_DoPointsDetailResponse) result;
            // Any other resultCode shows resultMsg and leaves the lists and paging fields
            // unchanged.
            if (response.datas.resultCode == 1) {
                // 1代表查询成功
                detailList.addAll(response.datas.resultList);
                // A new adapter is built over detailList and attached, replacing whatever adapter
                // the list view had before.
                adapter = new PointsDetailListAdapter(PointsDetailActivity.this, detailList);
                pointsDetailList.setAdapter(adapter);
                currentpage = response.datas.pageCurrent;
                totalpage = response.datas.totalPage;
                // The footer is removed only when the reply is the last page; while currentpage is
                // still below totalpage, the footer stays for the next pull-up.
                if(currentpage == totalpage){
                    pointsDetailList.removeFootView();
                }
            }else{
                alertFailText(response.datas.resultMsg);
            }

        } else if (result.getCallid() == CALL_AWARD_LOAD) {
            // Mirrors the detail branch but fills awardList and awardAdapter.
            YBT_MyReceiveAwardResponse response = (YBT_MyReceiveAwardResponse) result;
            if (response.datas.resultCode == 1) {
                // 1代表查询成功
                awardList.addAll(response.datas.resultList);
                awardAdapter = new MyReceiveAwardAdapter(PointsDetailActivity.this,awardList);
                pointsDetailList.setAdapter(awardAdapter);
                currentpage = response.datas.pageCurrent;
                totalpage = response.datas.totalPage;
                if(currentpage == totalpage){
                    pointsDetailList.removeFootView();
                }
            }else{
                alertFailText(response.datas.resultMsg);
            }

        }else if (result.getCallid() == CALL_DETAIL_REFRESH) {
            // Follow-up detail pages append to detailList and notify the adapter built by the first
            // detail load.
            YBT_DoPointsDetailResponse response = (YBT_DoPointsDetailResponse) result;
            if (response.datas.resultCode == 1) {
                // 1代表查询成功
                detailList.addAll(response.datas.resultList);
                adapter.notifyDataSetChanged();
                // Taking pageCurrent from the reply, rather than from page, keeps the paging in
                // step with what the server actually returned.
                currentpage = response.datas.pageCurrent;
                totalpage = response.datas.totalPage;
                if(currentpage == totalpage){
                    pointsDetailList.removeFootView();
                }
            }else{
                alertFailText(response.datas.resultMsg);
            }

        }else if (result.getCallid() == CALL_AWARD_REFRESH) {
            // Follow-up award pages append to awardList and notify awardAdapter from the first award load.
            YBT_MyReceiveAwardResponse response = (YBT_MyReceiveAwardResponse) result;
            if (response.datas.resultCode == 1) {
                // 1代表查询成功
                awardList.addAll(response.datas.resultList);
                awardAdapter.notifyDataSetChanged();
                currentpage = response.datas.pageCurrent;
                totalpage = response.datas.totalPage;
                if(currentpage == totalpage){
                   pointsDetailList.removeFootView();
                }
            }else{
                // A failed later page leaves currentpage as it was, so the next pull-up asks for
                // the same page again.
                alertFailText(response.datas.resultMsg);
            }

        }

    }
}
