/*
 * Lists one teacher's attendance records over a date range as an expandable list with every group
 * kept open. initDatas copies the orgId, teacherId, startDate and endDate extras into fields and
 * calls onRefresh, which sends one post request tagged GET_NOTICE_LIST_REFRESH; pull-to-refresh
 * calls the same method. The result callbacks drive a loading dialog, the swipe indicator and an
 * EmptyLayout. A Handler passed to the list adapter turns a file id message into an image preview
 * screen.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.school.adapter.ManagerCustomAtndDetailAdapter;
import cn.evrovik.teacher.ui.school.bean.TeacherCustomAttendDetail;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerCustomAtndDetailRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerCustomAttendResult;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class ManagerTchCustomAttendDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private Button back_btn;
    private SwipeRefreshLayout srl;
    private ExpandableListView elv;
    private EmptyLayout emptyLayout;
    /**
     * Call id of the detail request; onSuccessResult ignores results whose call id differs.
     */
    public final int GET_NOTICE_LIST_REFRESH = 1;
    private List<TeacherCustomAttendDetail> list = new ArrayList<>();
    private String orgId = null;
    private String tchId = null;
    private String startDate = null;
    private String endDate = null;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manager_custom_atnd_detail);
    }

    @Override
    public void bindController() {

        back_btn = (Button) findViewById(R.id.back_betn);
        srl = (SwipeRefreshLayout) findViewById(R.id.day_attend_detail_refresh);
        elv = (ExpandableListView) findViewById(R.id.day_attend_detail_elv);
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
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        tchId = intent.getStringExtra("teacherId");
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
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
        // Extras missing from the intent arrive here as null, and startDate and endDate are sent
        // as the strings received, without parsing.
        SendRequets(new YBT_ManagerCustomAtndDetailRequest(GET_NOTICE_LIST_REFRESH, orgId, tchId,startDate,endDate), "post", false);
    }

    @Override
    public void onStartResult(int callId, Object handle) {
        super.onStartResult(callId, handle);
        showLoadDialog("请稍等...");
        // The EmptyLayout is put in state 4 when a request starts; the success and failure paths
        // below switch it to 3 or 1.
        emptyLayout.setErrorType(4);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == GET_NOTICE_LIST_REFRESH) {
            YBT_ManagerCustomAttendResult res = (YBT_ManagerCustomAttendResult) result;
            if (res.datas.resultCode == 1) {
                // The list is emptied only once the server reports result code 1; on any other
                // code the previous rows stay and the layout is set to state 1.
                list.clear();
                if (res.datas.data != null && res.datas.data.size() > 0) {
                    list.addAll(res.datas.data);
                    // A new adapter is built on each successful load with the list field and the
                    // handler below. Every group is then expanded so all child rows show without
                    // taps.
                    ManagerCustomAtndDetailAdapter adapter=new ManagerCustomAtndDetailAdapter(getApplicationContext(),list,handler);
                    elv.setAdapter(adapter);
                    for(int i=0;i<list.size();i++){
                        elv.expandGroup(i);
                    }
                } else {
                    // An empty or null data list leaves the cleared list without a new adapter and
                    // sets state 3.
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
        // Ends both progress indicators: the swipe spinner from a pull and the dialog shown in
        // onStartResult.
        srl.setRefreshing(false);
        DismissLoadDialog();
    }

    // Opens the image preview for the file id sent by the adapter
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled; its obj must be a String file id, which is wrapped as the
            // sole FileBean in the preview list. Empty or null ids are ignored, and CREATE_ID is
            // sent as an empty string.
            if (msg.what == 0) {
                String url = (String) msg.obj;
                if (!TextUtils.isEmpty(url)) {
                    List<FileBean> imagelist = new ArrayList<>();
                    FileBean bean = new FileBean();
                    bean.setFileId(url);
                    imagelist.add(bean);
                    Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
                    intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList) imagelist);
                    intent.putExtra(ImagePreviewActivity.CREATE_ID, "");
                    startActivity(intent);
                }
            }
        }
    };
}
