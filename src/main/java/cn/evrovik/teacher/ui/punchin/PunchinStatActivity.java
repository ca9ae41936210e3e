/*
 * Shows, for one punch-in task named by the "clockId" extra, which users have checked in on
 * today's date and which have not, in two tabs, and lets the teacher send a one-tap reminder. The
 * base class's lifecycle hooks call initView, initEvent and initData. initData requests the stats,
 * and the reply comes back through onSuccessResult, which picks a handler by call id. The stats
 * are kept in statData, and the tabs are rebuilt from them. The adapter shows tabList, which is
 * one list changed in place, and the adapter's state is set to 1 for checked-in rows and 0 for
 * missing ones. Tapping a user opens that user's home screen.
 */
package cn.evrovik.teacher.ui.punchin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.adapter.PunchinStatAdapter;
import cn.evrovik.teacher.ui.punchin.base.PunchinBaseActivity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinStatData;
import cn.evrovik.teacher.ui.punchin.bean.PunchinStatUser;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskRemindRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskRemindResult;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskStatRequest;
import cn.evrovik.teacher.ui.punchin.network.PunchinTaskStatResult;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PunchinStatActivity extends PunchinBaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.remind_btn)
    TextView remindBtn;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Call ids sent with each request and returned by getCallid, so onSuccessResult can tell a
     * stats reply from a reminder reply. The two values must differ.
     */
    private final int REQUEST_PUNCHIN_TASK_STAT = 0;
    private final int REQUEST_PUNCHIN_TASK_REMIND = 8;

    private PunchinStatData statData;
    private String clockId;
    private String title;
    /**
     * The adapter was built with this same list object. Clearing it, refilling it and then calling
     * notifyDataSetChanged changes what is shown. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<PunchinStatUser> tabList = new ArrayList<>();
    private PunchinStatAdapter adapter;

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
        initEvent();
    }

    @Override
    public void initDatas() {
        initData();
    }

    /**
     * Creates the adapter that initEvent's item listener is attached to, so this must run before
     * initEvent.
     */
    private void initView() {
         adapter = new PunchinStatAdapter(tabList);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        titleView.setLeftClick(v -> onBackPressed());
        remindBtn.setOnClickListener(v -> {
            // The reminder is sent only when a task id arrived with the intent. A null or empty id
            // makes the button do nothing.
            if (!TextUtils.isEmpty(clockId)) {
                doPunchinTaskRemind(clockId);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows that yield no item are ignored. Otherwise the user's id is passed on together
            // with this screen's task id.
            PunchinStatUser user = (PunchinStatUser) adapter.getItem(position);
            if (user != null) {
                Intent intent = new Intent(activity, PunchinUserHomeActivity.class);
                intent.putExtra("clockId", clockId);
                intent.putExtra("stuId", user.getStuId());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Either extra may be null if the caller left it out. The stats request is still sent with
        // whatever clockId holds.
        clockId = intent.getStringExtra("clockId");
        title = intent.getStringExtra("clockName");
        titleView.setLeftText(title);

        // The same date string is shown and sent, so the date the user sees is always the date
        // that was queried.
        String dateStr = TimeUtil.getYYYY_MM_DD();
        dateTv.setText(dateStr);
        doPunchinTaskStat(clockId, dateStr);
    }

    /**
     * Runs on every stats reply. removeAllTabs drops the tabs from the previous reply before the
     * two new ones are added.
     */
    private void initTablayout() {
        tabLayout.removeAllTabs();

        // The count is added to a label only when its list is non-empty. For example, 3 checked-in
        // users give the label with "(3)" appended, and an empty or null list gives the bare
        // label.
        tabLayout.addTab(tabLayout.newTab().setText((statData.getSigned() != null && statData.getSigned().size() > 0) ? "已打卡(" + statData.getSigned().size() + ")" : "已打卡"));
        tabLayout.addTab(tabLayout.newTab().setText((statData.getNosign() != null && statData.getNosign().size() > 0) ? "未打卡(" + statData.getNosign().size() + ")" : "未打卡"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Emptied first so the two tabs' users never mix in the shared list.
                tabList.clear();
                int position = tab.getPosition();
                // Tab 0 holds users who checked in, so there is nobody to remind. Tab 1 shows the
                // reminder button only if at least one user has not checked in.
                if (position == 0) {
                    remindBtn.setVisibility(View.GONE);
                    if (statData.getSigned() != null) tabList.addAll(statData.getSigned());
                    // Tells the adapter which kind of row it is drawing: 1 for checked in, 0 for
                    // not checked in.
                    adapter.setState(1);
                } else {
                    remindBtn.setVisibility((statData.getNosign() == null || statData.getNosign().size() == 0) ? View.GONE : View.VISIBLE);
                    if (statData.getNosign() != null) tabList.addAll(statData.getNosign());
                    adapter.setState(0);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.getTabAt(0).select();
        tablayoutDiv();
    }

    private void tablayoutDiv() {
        // Relies on the TabLayout's first child being the LinearLayout that holds the tabs. This
        // draws a vertical divider between the two tabs, inset by 38 pixels at each end.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.xml_tab_divider_vertical_line));
        tabStrip.setDividerPadding(38);
    }

    private void doPunchinTaskStat(String clockId, String date) {
        PunchinTaskStatRequest request = new PunchinTaskStatRequest(REQUEST_PUNCHIN_TASK_STAT, clockId, date);
        SendRequets(request);
    }

    private void doPunchinTaskRemind(String clockid) {
        PunchinTaskRemindRequest request = new PunchinTaskRemindRequest(REQUEST_PUNCHIN_TASK_REMIND, clockid);
        SendRequets(request);
    }

    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        // The call id decides which result type the reply is, so each cast matches the request
        // that was sent.
        if (resultBase.getCallid() == REQUEST_PUNCHIN_TASK_STAT) {
            PunchinTaskStatResult result = (PunchinTaskStatResult) resultBase;
            resultPunchinTaskStat(result.datas.data);
        } else if (resultBase.getCallid() == REQUEST_PUNCHIN_TASK_REMIND) {
            PunchinTaskRemindResult result = (PunchinTaskRemindResult) resultBase;
            // A resultCode of 1 counts as success. Any other code shows the server's message
            // instead.
            if (result.datas.resultCode == 1) {
                resultPunchinTaskRemind();
            } else {
                showToastMsg(result.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        // Any failed request, stats or reminder, shows the same network-error toast.
        super.onFailResult(resultBase);
        showToastMsg("数据加载失败, 请检查网络或稍后重试!");
    }

    @Override
    public void onStartResult(int what, Object obj) {
        // A loading dialog is shown for every request. onStopResult dismisses it whether the
        // request succeeded or failed.
        showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int what, Object obj) {
        super.onStopResult(what, obj);
        DismissLoadDialog();
    }

    public void resultPunchinTaskStat(PunchinStatData data) {
        // A null payload leaves the screen as it was.
        if (data == null) return;
        this.statData = data;
        initTablayout();

        // The button is re-enabled on each fresh stats load. After a successful reminder it is
        // disabled, so the reminder cannot be sent again until the stats are reloaded.
        remindBtn.setEnabled(true);
        // The first added tab is selected automatically before this reply's listener is attached,
        // so selecting it again counts as a reselect, which the listener ignores. The checked-in
        // list is therefore loaded here directly.
        if (data.getSigned() != null) tabList.addAll(data.getSigned());
        tabLayout.getTabAt(0).select();
        adapter.setState(1);
        adapter.notifyDataSetChanged();
    }

    public void resultPunchinTaskRemind() {
        remindBtn.setEnabled(false);
        showToastMsg("一键提醒成功!");
    }

    public int getLayoutRes() {
        return R.layout.punchin_activity_task_stat;
    }
}
