/*
 * Shows one organisation's student attendance for a single month, in a swipe-to-refresh list with
 * buttons that step the month back or forward. The calendar field is the only month state. The
 * buttons change it, redraw the label from it and call onRefresh, which requests that month in
 * "yyyy-MM" form. The base class routes responses to onSuccessResult, which checks the call id and
 * replaces the rows; onStopResult clears the spinner. The adapter wraps the same list object, so
 * rows change in place and are announced with notifyDataSetChanged.
 */
package cn.evrovik.teacher.ui.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.school.adapter.ManagerStudentAttendAdapter;
import cn.evrovik.teacher.ui.school.bean.ManagerStudentAttend;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerStuDailyAttendResult;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerStuMonthAttendRequest;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class managerStuMonthAttendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout srl;
    private RecyclerView rv;

    private TextView chooseTime;
    ManagerStudentAttendAdapter adapter = null;
    List<ManagerStudentAttend> list;

    ImageButton leftBtn;
    ImageButton rightBtn;
    TextView timeTv;
    RelativeLayout calendarLayout;
    /**
     * Month being shown; it starts at the moment the fragment is built and keeps that day and time
     * of day, which the forward-button check against the current time relies on.
     */
    Calendar calendar = Calendar.getInstance();
    private String orgId = null;

    public static managerStuMonthAttendFragment newInstance(String orgId) {
        managerStuMonthAttendFragment fragmentStuMonthAttendFragment = new managerStuMonthAttendFragment();
        Bundle args = new Bundle();
        args.putString("orgId", orgId);
        fragmentStuMonthAttendFragment.setArguments(args);
        return fragmentStuMonthAttendFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // orgId comes only from the arguments set in newInstance, and it is read here before any
        // request is sent.
        orgId = getArguments().getString("orgId");
        View view = inflater.inflate(R.layout.fragment_manager_stu_attend, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must exist before initDatas, because the adapter is built on this very object
        // and later results are copied into it rather than replacing it.
        list = new ArrayList<>();
        bindController(view);
        initDatas();
        setDatas();
    }
    private void bindController(View view) {
        chooseTime = (TextView) view.findViewById(R.id.manager_stu_attend_time);
        calendarLayout = (RelativeLayout) view.findViewById(R.id.manager_stu_attend_month_rl);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.manager_stu_attend_refresh);
        rv = (RecyclerView) view.findViewById(R.id.manager_stu_attend_recycle);
        leftBtn = (ImageButton) view.findViewById(R.id.popup_attend_calendar_left_btn);
        rightBtn = (ImageButton) view.findViewById(R.id.popup_attend_calendar_right_btn);
        timeTv = (TextView) view.findViewById(R.id.popup_attend_calendar_time);
    }

    private void initDatas() {
        chooseTime.setVisibility(View.GONE);
        calendarLayout.setVisibility(View.VISIBLE);
        timeTv.setText(TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT2));
        adapter = new ManagerStudentAttendAdapter(getActivity(), list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rv.setAdapter(adapter);
        // The first load is sent here, before setDatas attaches the swipe listener.
        onRefresh();
    }

    private void setDatas() {
        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        chooseTime.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_attend_calendar_left_btn:
                // Calendar handles the year rollover, so stepping back from January gives December
                // of the year before.
                calendar.add(Calendar.MONTH, -1);
                timeTv.setText(TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT2));
                onRefresh();
                break;
            case R.id.popup_attend_calendar_right_btn:
                calendar.add(Calendar.MONTH, 1);
                // From the current month, one step forward lands in a future month that lies after
                // this fresh "now", so the step is undone, no request is sent, and the label below
                // shows the unchanged month again. From an earlier month the result keeps the
                // construction-time day and time, which is not after now, so that month is loaded.
                Calendar calendar1 = Calendar.getInstance();
                // never move past the current month
                if (calendar.after(calendar1)) {
                    calendar.add(Calendar.MONTH, -1);
                } else {
                    onRefresh();
                }
                timeTv.setText(TimeUtil.getTimeFormt(calendar, TimeUtil.YYYYMM_FORMAT2));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
        // Every load, from startup, swipe or the buttons, goes through here and asks for the whole
        // month in "yyyy-MM" form under the MANAGER_ATTEND_REFRESH call id.
        SendRequets(new YBT_ManagerStuMonthAttendRequest(MANAGER_ATTEND_REFRESH, orgId, TimeUtil.getTimeFormt(calendar, "yyyy-MM")), "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase baseData) {
        if (baseData.getCallid() == MANAGER_ATTEND_REFRESH) {
            YBT_ManagerStuDailyAttendResult result = (YBT_ManagerStuDailyAttendResult) baseData;
            // Any result code other than 1 leaves the current rows untouched and shows nothing.
            if (result.datas.getResultCode() == 1) {
                // The result always replaces the rows; null or empty data clears them.
                list.clear();
                if (result.datas.data != null) {
                    list.addAll(result.datas.data);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStartResult(int callid, Object extra) {

    }

    @Override
    public void onStopResult(int callid, Object extra) {
        // Clears the swipe animation without checking which call id stopped.
        srl.setRefreshing(false);
    }

    @Override
    public void onFailResult(HttpResultBase baseData) {

    }


    /**
     * Call id that tags the month request so onSuccessResult can recognise its response; as an
     * instance field it is set at construction, before onRefresh can run.
     */
    public final int MANAGER_ATTEND_REFRESH = 1;
}
