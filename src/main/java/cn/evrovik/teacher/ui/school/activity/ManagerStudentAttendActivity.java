/*
 * Shows a two-page student attendance screen for one organization. initDatas reads the orgId
 * extra, builds a daily and a monthly statistics fragment from it, and hands both with their
 * titles to a pager adapter that backs a ViewPager linked to a TabLayout. The back button only
 * closes the activity, and a missing network connection raises an alert without stopping the pages
 * from being set up.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.school.adapter.managerStuAttendPagerAdapter;
import cn.evrovik.teacher.ui.school.fragment.managerStuDailyAttendFragment;
import cn.evrovik.teacher.ui.school.fragment.managerStuMonthAttendFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ManagerStudentAttendActivity extends BaseActivity implements View.OnClickListener {
    private Button back_btn;
    private TabLayout tab_layout;
    private ViewPager viewpager;
    private String orgId = null;
    String topicId,topicName=null;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manager_attend);
    }

    @Override
    public void bindController() {
        back_btn = (Button) findViewById(R.id.back_betn);
        tab_layout = (TabLayout) findViewById(R.id.manager_student_attend_rnb);
        viewpager = (ViewPager) findViewById(R.id.manager_student_attend_pager);
    }

    @Override
    public void setListener() {
        back_btn.setOnClickListener(this);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        // orgId is null when the launching intent carries no such extra, and that null is passed
        // on unchanged to both fragments.
        orgId = getIntent().getStringExtra("orgId");
        back_btn.setText("学生考勤");
        List<Fragment> list = new ArrayList<Fragment>();
        // Titles are listed in the same order as the fragments added below, and the title array
        // and the fragment list go to the adapter together.
        String[] title = {"日考勤统计", "月考勤统计"};
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        for (int i = 0; i < title.length; i++) {
            tab_layout.addTab(tab_layout.newTab().setText(title[i]));
        }
        list.clear();

        managerStuDailyAttendFragment fragment1 = managerStuDailyAttendFragment.newInstance(orgId);
        managerStuMonthAttendFragment fragment2=managerStuMonthAttendFragment.newInstance(orgId);
        list.add(fragment1);
        list.add(fragment2);
        managerStuAttendPagerAdapter adapter = new managerStuAttendPagerAdapter(getSupportFragmentManager(), list, title);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // Called after setAdapter because the TabLayout takes its pages from the pager's adapter;
        // it rebuilds the tabs from that adapter, replacing those added in the loop above.
        tab_layout.setupWithViewPager(viewpager);
        tab_layout.setTabsFromPagerAdapter(adapter);
        if (!NetworkProber.isNetworkAvailable(activity)) {
            alertCommonText("无法连接到网络，请检查网络连接后重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_betn:
                finish();
                break;
        }
    }
}
