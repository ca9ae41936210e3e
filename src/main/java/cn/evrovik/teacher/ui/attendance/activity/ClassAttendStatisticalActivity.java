/*
 * Shows three attendance statistics views for one class in a shared container and switches between
 * them with a radio group. setDatas shows the monthly report first. After that, each newly checked
 * button replaces the container's fragment with a fresh instance, so a view's state is not kept
 * when the user switches back to it. The class unit arrives as the "unitBean" serializable extra
 * and is exposed through getUnit.
 */
package cn.evrovik.teacher.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.attendance.fragments.AttStudentListReportFragment;
import cn.evrovik.teacher.ui.attendance.fragments.FullAttendBabyFragment;
import cn.evrovik.teacher.ui.attendance.fragments.MonthlyReportFragment;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;

/**
 * 班级考勤统计页面
 */

public class ClassAttendStatisticalActivity extends BaseActivity {

    private Button backBtn;
    private RadioButton attend_detail_yb;
    private RadioButton attend_detail_xstj;
    private RadioButton attend_detail_qqbb;
    private RadioGroup rg;
    private FrameLayout content_layout;
    /**
     * Set from the "unitBean" extra in initDatas; null if the extra is missing.
     */
    YBT_UnitListResponse.UnitList_Unit unit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {

        setContentView(R.layout.activity_class_attend_statistical);
    }

    @Override
    public void bindController() {
        // Views must be looked up before initEvent attaches listeners to them, because rg and
        // backBtn would otherwise be null.
        initView();
        initEvent();
    }

    @Override
    public void initDatas() {
        unit = (YBT_UnitListResponse.UnitList_Unit) getIntent().getSerializableExtra("unitBean");

    }

    @Override
    public void setDatas() {

        addMonthlyReportFragment();
    }

    private void initView() {
        backBtn = (Button) findViewById(R.id.attend_detail_back);
        attend_detail_yb = (RadioButton) findViewById(R.id.attend_detail_yb);
        attend_detail_xstj = (RadioButton) findViewById(R.id.attend_detail_xstj);
        attend_detail_qqbb= (RadioButton) findViewById(R.id.attend_detail_qqbb);

        rg = (RadioGroup) findViewById(R.id.attend_detail_rg);

        content_layout= (FrameLayout) findViewById(R.id.attend_detail_content_layout);


    }


    private void initEvent() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the resource id of the newly checked button. Any other id leaves
                // the current fragment in place.
                switch (checkedId) {
                    case R.id.attend_detail_yb:
                        addMonthlyReportFragment();
                        break;
                    case R.id.attend_detail_xstj:
                        addXueshengTongjiFragment();
                        break;
                    case R.id.attend_detail_qqbb:
                        addFullAttendBabyFragment();
                        break;

                }

            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * Left empty because initEvent, run from bindController, already wires the radio group and the
     * back button.
     */
    @Override
    public void setListener() {

    }

    private void addMonthlyReportFragment() {


        // replace removes whatever fragment the container holds, so only one report is shown at a
        // time.
        FragmentTransaction trs = getSupportFragmentManager().beginTransaction();

        MonthlyReportFragment monthlyReportFragment = new MonthlyReportFragment();
        trs.replace(R.id.attend_detail_content_layout, monthlyReportFragment);
        // Unlike commit, this does not throw if the activity state has already been saved. The
        // change may then be lost when the activity is restored.
        trs.commitAllowingStateLoss();

    }

    private void addXueshengTongjiFragment() {
        FragmentTransaction trs = getSupportFragmentManager().beginTransaction();

        AttStudentListReportFragment listReportFragment = new AttStudentListReportFragment();
        trs.replace(R.id.attend_detail_content_layout, listReportFragment);
        trs.commitAllowingStateLoss();

    }

    private void addFullAttendBabyFragment() {
        FragmentTransaction trs = getSupportFragmentManager().beginTransaction();

        FullAttendBabyFragment fullAttendBabyFragment = new FullAttendBabyFragment();
        trs.replace(R.id.attend_detail_content_layout, fullAttendBabyFragment);
        trs.commitAllowingStateLoss();

    }

    /**
     * Returns the unit read in initDatas, or null before that runs or when no extra was passed.
     */
    public YBT_UnitListResponse.UnitList_Unit getUnit() {
        return unit;
    }
}
