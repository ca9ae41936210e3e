/*
 * Drives a school administrator's home screen. It loads a summary for one organization through a
 * home request and shows class circle and notice counts plus student and teacher attendance
 * charts. The user can switch organization from a popup list. Results go from onSuccessResult into
 * initData, which fills orgList and selectOrgId; the popup reads both fields, and every navigation
 * click passes selectOrgId on as "orgId". After each home response the result code and raw body
 * are saved to shared preferences, so initDatas can draw the last saved state before the fresh
 * request answers.
 */
package cn.evrovik.teacher.ui.school.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.school.adapter.SchoolPopupAdapter;
import cn.evrovik.teacher.ui.school.bean.ManagerHome;
import cn.evrovik.teacher.ui.school.network.YBT_SchoolManagerHomeRequest;
import cn.evrovik.teacher.ui.school.network.YBT_SchoolManagerHomeResult;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.view.echars.RoundCharView;
import cn.evrovik.widget.dialog.NormalDailog;
import cn.evrovik.widget.emptylayout.EmptyLayout;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SchoolManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Call id attached to the home request; onSuccessResult compares base.getCallid() against it
     * to route the response.
     */
    private final int REQUEST_MANAGER_HOME = 0;

    private ImageButton backBetn;
    private TextView titleTv;

    private Button menuNotice;
    private Button menuStuAttend;
    private Button menuTchAttend;

    private LinearLayout classzoneLayout;
    private TextView czDesc;
    private TextView czTotal;
    private TextView czToday;

    private LinearLayout noticeLayout;
    private TextView manTitle2;
    private TextView noticeDesc;
    private TextView noticeTotal;
    private TextView noticeToday;

    private TextView stuAttendTv;
    private TextView stuAttendDetailBtn;
    private TextView tchAttendTv;
    private TextView tchAttendDetailBtn;

    private ScrollView rootView;
    private LinearLayout nullLayout;

    private RoundCharView stuEchars;
    private RoundCharView tchEchars;

    private ProgressBar progressbar;

    private EmptyLayout emptyLayout;

    /*** pop ***/
    View chooseView;
    ListView chooseLv;
    Solve7PopupWindow chooseWindow;
    /**
     * Organizations the user can switch to. initData clears and refills this one instance, and
     * each popup adapter is built from it, so the title tap does nothing while it is empty.
     */
    List<ManagerHome.DataBean.OrgsBean> orgList ;
    /**
     * Id of the organization currently shown, held as a string. It stays null until initData or a
     * popup pick sets it, and it is sent both as the request org and as the "orgId" extra.
     */
    private String selectOrgId;

    @Override
    public void setContentView() {
        // The list is created once here; later loads only clear and refill it.
        orgList = new ArrayList<>();
        setContentView(R.layout.activity_school_manager);
    }

    @Override
    public void bindController() {
        // Order matters: initEvent attaches a listener to chooseLv, which initView creates, so
        // swapping these calls would throw a NullPointerException.
        initView();

        initEvent();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initDatas() {
        // The stored auth code and raw response body come from the last successful load. A code of
        // 0 or an empty body counts as no cache. Code 1 draws the cached data at once when it
        // parses with data, and code 2 shows the no-permission layout. Any other code only shows
        // the failure text.
        if(0 != SharePrefUtil.getSchoolManagerAuth() && !SharePrefUtil.getSchoolManagerData().equals("")){
            if(1 == SharePrefUtil.getSchoolManagerAuth()){
                // Code 1 with a body that fails to parse gets the placeholder from getDefaultData.
                ManagerHome cached = getDefaultData(SharePrefUtil.getSchoolManagerData());
                // initData dereferences the data without checks, so this guard stops it from
                // running on a null parse result or a body without data.
                if (cached != null && cached.getData() != null) {
                    notAuth(false);
                    initData(cached);
                }
            }else if(2 == SharePrefUtil.getSchoolManagerAuth()){
                notAuth(true);
                alertCommonText("没有管理员权限");
            }else{
                alertCommonText("数据加载失败...");
            }
        }

        // The request is always sent, cached or not. On a first launch selectOrgId is still null
        // here. After a usable cached code 1 it holds the org id that initData read from the cache.
        doGetManageHomeRequest(selectOrgId);
    }

    @Override
    public void setDatas() {

    }

    /**
     * Parses a saved response body with Gson. If parsing throws, it returns a placeholder with
     * resultCode -1 and a parse-failure message instead of propagating the exception. Gson can
     * still return null, so callers must check the result.
     */
    private ManagerHome getDefaultData(String data) {
        ManagerHome defHome = null;
        try {
            defHome = new Gson().fromJson(data, ManagerHome.class);
        } catch (Exception e) {
            defHome = new ManagerHome();
            defHome.resultCode = -1;
            defHome.resultMsg = "JSON解析失败";
        }
        return defHome;
    }

    private void initView() {

        // One progress bar is shown and hidden around every request by onStartResult and
        // onStopResult.
        progressbar = (ProgressBar) findViewById(R.id.quick_notice_send_progressbar);

        backBetn = (ImageButton) findViewById(R.id.back_betn);
        titleTv = (TextView) findViewById(R.id.title_tv);

        // Kept local because only its click listener is needed after setup.
        Button menuClasszone = (Button) findViewById(R.id.menu_classzone);
        menuNotice = (Button) findViewById(R.id.menu_notice);
        menuStuAttend = (Button) findViewById(R.id.menu_stu_attend);
        menuTchAttend = (Button) findViewById(R.id.menu_tch_attend);

        classzoneLayout = (LinearLayout) findViewById(R.id.manager_classzone_layout);
        czDesc = (TextView) findViewById(R.id.cz_desc);
        czTotal = (TextView) findViewById(R.id.cz_total);
        czToday = (TextView) findViewById(R.id.cz_today);
        manTitle2 = (TextView) findViewById(R.id.man_title2);

        noticeLayout = (LinearLayout) findViewById(R.id.manager_notice_layout);
        noticeDesc = (TextView) findViewById(R.id.notice_desc);
        noticeTotal = (TextView) findViewById(R.id.notice_total);
        noticeToday = (TextView) findViewById(R.id.notice_today);

        stuAttendTv = (TextView) findViewById(R.id.stu_attend_tv);
        stuAttendDetailBtn = (TextView) findViewById(R.id.stu_attend_detail_btn);
        tchAttendTv = (TextView) findViewById(R.id.tch_attend_tv);
        tchAttendDetailBtn = (TextView) findViewById(R.id.tch_attend_detail_btn);

        rootView = (ScrollView) findViewById(R.id.root_view);
        nullLayout = (LinearLayout) findViewById(R.id.null_layout);

        stuEchars = (RoundCharView) findViewById(R.id.stu_echars);
        tchEchars = (RoundCharView) findViewById(R.id.tch_echars);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.bindView(rootView);

        /*** pop ***/
        chooseView = LayoutInflater.from(activity).inflate(R.layout.popup_classzone_title_name, null);
        // The popup content is inflated once without a parent and reused by every popup window;
        // each opening only puts a new adapter on this list.
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);

        /*** listener ***/
        backBetn.setOnClickListener(this);

        menuClasszone.setOnClickListener(this);
        menuNotice.setOnClickListener(this);
        menuStuAttend.setOnClickListener(this);
        menuTchAttend.setOnClickListener(this);

        classzoneLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);

        stuAttendDetailBtn.setOnClickListener(this);
        tchAttendDetailBtn.setOnClickListener(this);
        // Tapping the title opens the organization picker, and tapping the empty layout retries
        // the load (see onClick).
        titleTv.setOnClickListener(this);
        noticeDesc.setOnClickListener(this);
        czDesc.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // Several ids share a case, so a menu button and its matching summary card open the same
        // screen with the same orgId.
        switch (v.getId()) {
            case R.id.back_betn:
                onBackPressed();
                break;
            case R.id.menu_classzone :
            case R.id.manager_classzone_layout:
                jumpClasszone();
                break;
            case R.id.menu_notice:
            case R.id.manager_notice_layout:
                intent = new Intent(getApplicationContext(), ManagerNoticeActivity.class);
                intent.putExtra("orgId", selectOrgId);
                startActivity(intent);
                break;
            case R.id.menu_stu_attend:
            case R.id.stu_attend_detail_btn:
                intent = new Intent(getApplicationContext(), ManagerStudentAttendActivity.class);
                intent.putExtra("orgId", selectOrgId);
                startActivity(intent);
                break;
            case R.id.menu_tch_attend:
            case R.id.tch_attend_detail_btn:
                intent = new Intent(getApplicationContext(), ManagerTeacherAttendActivity.class);
                intent.putExtra("orgId", selectOrgId);
                startActivity(intent);
                break;
            case R.id.title_tv:
                // The list is empty until a code 1 result has been drawn, so there is nothing to
                // pick yet.
                if (orgList.size() <= 0) return;
                showChooseClassPopupWindow();
                break;
            case R.id.notice_desc:
                showDescDialog("公告通知月发送次数", noticeDescText());
                break;
            case R.id.cz_desc:
                showDescDialog("班级圈月动态条数", classzoneDescText());
                break;
            case R.id.empty_layout:
                // Hides the error view and resends the request for the current org. That org is
                // null if nothing has loaded yet.
                emptyLayout.setVisibility(View.GONE);
                doGetManageHomeRequest(selectOrgId);
                break;
            default:
                break;
        }
    }

    private void initEvent() {

        // A single item listener serves every popup instance, because the same chooseLv is reused.
        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManagerHome.DataBean.OrgsBean org = (ManagerHome.DataBean.OrgsBean) parent.getItemAtPosition(position);
                if (org != null) {
                    // Compared as strings because selectOrgId is a string. Example: with
                    // selectOrgId "12", picking id 12 gives "12", so no request is sent and the
                    // popup just closes.
                    if (!String.valueOf(org.getId()).equals(selectOrgId)) {
                        selectOrgId = String.valueOf(org.getId());
                        titleTv.setText(org.getName());
                        doGetManageHomeRequest(selectOrgId);
                    }
                }
                if (chooseWindow != null) {
                    chooseWindow.dismiss();
                }
            }
        });
    }

    private void jumpClasszone() {
        Intent intent = new Intent(this, ManagerClasszoneActivity.class);
        intent.putExtra("orgId", selectOrgId);
        startActivity(intent);
    }

    private void doGetManageHomeRequest(String orgId) {
        // The result comes back through onSuccessResult or onFailResult. The start and stop
        // callbacks toggle the progress bar around it.
        SendRequets(new YBT_SchoolManagerHomeRequest(REQUEST_MANAGER_HOME, orgId), "post", false);
    }

    // 加载成功
    @Override
    public void onSuccessResult(HttpResultBase base) {

        switch (base.getCallid()) {
            case REQUEST_MANAGER_HOME:
                // The cast depends on this call id only ever being used for the home request.
                YBT_SchoolManagerHomeResult result = (YBT_SchoolManagerHomeResult) base;
                // Uses the same code meanings as the cached branch in initDatas: 1 draws data, 2
                // means no permission, anything else is a failure.
                if (result.datas.getResultCode() == 1) {
                    notAuth(false);
                    initData(result.datas);
                }else if(result.datas.getResultCode() == 2){
                    notAuth(true);
                    alertCommonText("没有管理员权限");
                }else{
                    alertCommonText("数据加载失败...");
                }
                // Saved for every code, failures included, so the next launch replays the same
                // branch. A saved code of 0 counts as no cache.
                SharePrefUtil.setSchoolManagerAuth(result.datas.getResultCode());
                SharePrefUtil.setSchoolManagerData(base.content);

                break;
            default:
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase base) {
        super.onFailResult(base);
        // Marks the empty layout with error type 1; its click case in onClick hides it and
        // retries.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onStartResult(int callid, Object obj) {
        super.onStartResult(callid, obj);
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopResult(int callid, Object obj) {
        super.onStopResult(callid, obj);
        progressbar.setVisibility(View.GONE);
    }

    private void showChooseClassPopupWindow() {
        // Closes any window that is still showing before building a new one, so the shared
        // chooseView is not shown in two windows.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }
        // The window fills the screen below the title, and the full-size content view acts as a
        // tappable backdrop.
        chooseWindow = new Solve7PopupWindow(chooseView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 需要设置一下此参数，点击外边可消失
        chooseWindow.setFocusable(true);
        // 设置一下背景色  不然dismiss无效
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(titleTv, 0, 0);
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseWindow.dismiss();
            }
        });

        // A fresh adapter is made on every opening, so it reflects the current orgList and marks
        // the current selectOrgId.
        SchoolPopupAdapter clsChooseAdapter = new SchoolPopupAdapter(activity, orgList);
        clsChooseAdapter.setOrgId(selectOrgId);
        chooseLv.setAdapter(clsChooseAdapter);

        // Tapping outside the list closes the window and drops the reference, so the next opening
        // builds a new window.
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });
    }

    /**
     * Precondition: result.getData() is non-null, and getOrgs, getStu and getTea are dereferenced
     * without checks. Example: a student count of 40 with 35 present sets the label to 学生考勤(40)
     * and passes 40, 35, the leave count and the absent count to the chart.
     */
    private void initData(ManagerHome result) {
        orgList.clear();
        orgList.addAll(result.getData().getOrgs());
        // The org reported by the server replaces the current selection, so each load decides
        // which org the navigation clicks refer to.
        selectOrgId = String.valueOf(result.getData().getOrgId());
        titleTv.setText(result.getData().getOrgName());
        titleTv.setVisibility(View.VISIBLE);

        czTotal.setText(String.valueOf(result.getData().getQMonthNum()));
        czToday.setText(String.valueOf(result.getData().getQDayNum()));

        noticeTotal.setText(String.valueOf(result.getData().getMsgMonthNum()));
        noticeToday.setText(String.valueOf(result.getData().getMsgDayNum()));

        ManagerHome.DataBean.StuBean stu = result.getData().getStu();
        stuAttendTv.setText("学生考勤(" + stu.getStuNum() + ")");
        stuEchars.setData(
                stu.getStuNum(), stu.getStuAttendNum(), stu.getStuLeaveNum(), stu.getStuNotAttendNum());

        ManagerHome.DataBean.TeaBean tea = result.getData().getTea();
        tchAttendTv.setText("教师考勤(" + tea.getTchNum() + ")");
        tchEchars.setData(
                tea.getTchNum(), tea.getTeaAttendNum(), tea.getTeaLeaveNum(), tea.getTeaNotAttendNum());
    }

    /**
     * true shows the no-permission layout and hides the scroll content; false does the reverse, so
     * only one of the two is visible.
     */
    private void notAuth(boolean show) {
        if (show) {
            nullLayout.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.GONE);
        } else {
            nullLayout.setVisibility(View.GONE);
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private void showDescDialog(String title, String des) {
        // A centered info dialog with only a done button: the cancel button is hidden, and
        // touching outside the dialog also closes it.
        final NormalDailog normalDialog = new NormalDailog(SchoolManagerActivity.this, R.style.popup_dialog_style);
        Window dialogWindow = normalDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Gives the dialog window this activity's window manager service.
        dialogWindow.setWindowManager(windowManager, null, null);

        normalDialog.setCanceledOnTouchOutside(true);
        normalDialog.show();
        normalDialog.setTitleText(title);
        normalDialog.setTitleLayoutVisible(View.VISIBLE);
        normalDialog.setContentText(des);
        normalDialog.setCancelBtnVisible(View.GONE);
        normalDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the done button id is handled; taps on any other view in the dialog are
                // ignored.
                switch (view.getId()) {
                    case R.id.normal_dialog_done:
                        normalDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Fixed help text for the monthly class circle count, shown when the cz_desc label is tapped.
     */
    private String classzoneDescText() {
        return "1.月动态总数每月更新一次，本月最后一日24时数据清零，次月1日0时重新计算本校班级圈动态条数。\n" +
                "2.动态总数计算规则，每个班级内的班级圈动态里的动态数量之和。\n" +
                "3.月动态条数截止昨日动态总和，不包含今日数据。每月1日，月动态条数为0.";
    }

    /**
     * Fixed help text for the monthly notice send count, shown when the notice_desc label is
     * tapped.
     */
    private String noticeDescText() {
        return "1.月发送次数每月更新一次，本月最后一日24时数据清零，次月1日0时重新计算本校老师发布的公告通知总次数。\n" +
                "2.发送次数计算规则：本校每个老师发公告的次数之和。\n" +
                "3.月发送次数截止昨日发送次数总和，不包含今日数据。每月1日，月发送次数为0。";
    }

}
