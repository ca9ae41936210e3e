/*
 * Shows a school manager a per-day list of teacher attendance, filtered by department and day,
 * with pull-to-refresh and a detail screen per teacher. Setup runs onViewCreated, then
 * bindController, initDatas and setDatas, and initDatas fills the department picker from the local
 * database before the first load. Every load goes through onRefresh. It sends a unit-list request,
 * and when onSuccessResult receives that answer it may rebuild unitList. An attendance request for
 * schoolId, unitId and date then follows, and its answer replaces the rows. The department and
 * calendar popups change unitId or date and then call onRefresh, so those two fields are the
 * filter state shared by the requests and the detail screen.
 */
package cn.evrovik.teacher.ui.school.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsUnitListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContactsUnitListResult;
import cn.evrovik.teacher.ui.school.activity.ManagerTchDailyAttendDetailActivity;
import cn.evrovik.teacher.ui.school.adapter.ManagerTeacherAttendAdapter;
import cn.evrovik.teacher.ui.school.adapter.SchoolUnitPopupAdapter;
import cn.evrovik.teacher.ui.school.bean.ManagerTeacherAttend;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerTchDailyAttendRequest;
import cn.evrovik.teacher.ui.school.network.YBT_ManagerTchDailyAttendResult;
import cn.evrovik.teacher.util.SharePrefUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.teacher.view.widget.KCalendar;
import cn.seldevex.commonlib.view.popupwindow.Solve7PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 园长老师角度获取签到数据
 */
public class managerTeaDailyAttendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    View chooseView;
    /**
     * Holds the department choices. Once a unit-list answer for this school arrives, index 0 is
     * the synthetic all-departments entry, and positions in the department popup index straight
     * into this list.
     */
    private List<SchoolUnit> unitList;
    ListView chooseLv;
    Solve7PopupWindow chooseWindow;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    ManagerTeacherAttendAdapter adapter;
    /**
     * Rows shown by adapter. They are cleared and refilled in place by the attendance answer, and
     * item clicks read from it by position.
     */
    List<ManagerTeacherAttend> list;
    /**
     * Read from the "orgId" argument in onCreateView. It is sent with the attendance request and
     * the detail intent, and it is matched against each School's orgId.
     */
    private String schoolId = null;
    /**
     * "0" selects all departments, matching the id given to the synthetic first entry in
     * handleContactsUnitResult.
     */
    private String unitId = "0";
    View calendarView;
    Solve7PopupWindow calendarWindow;
    ImageButton leftBtn;
    ImageButton rightBtn;
    KCalendar kCalendar;
    TextView timeTv;

    private TextView chooseDepartment;
    private TextView chooseTime;
    /**
     * Selected day, starting at today. It is formatted with YYYYMMDD_FORMAT2 for the label and
     * with YYYYMMDD_FORMAT1 for the request and the detail intent.
     */
    Date date = new Date();

    /**
     * The school id travels as a fragment argument under "orgId", so it is restored when the
     * system re-creates the fragment.
     */
    public static managerTeaDailyAttendFragment newInstance(String schoolId){
        managerTeaDailyAttendFragment fragment = new managerTeaDailyAttendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", schoolId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires creation through newInstance, because without arguments getArguments() returns
        // null and this line throws.
        schoolId = getArguments().getString("orgId");
        View view = inflater.inflate(R.layout.fragment_manager_teacher_attend,null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<ManagerTeacherAttend>();
        unitList = new ArrayList<>();

        // Order matters: initDatas uses the views found by bindController, and setDatas attaches a
        // listener to the adapter that initDatas creates.
        bindController(view);
        initDatas();
        setDatas();
    }

    private void bindController(View view){
        chooseDepartment = (TextView) view.findViewById(R.id.manager_tea_choose_department);
        chooseTime = (TextView) view.findViewById(R.id.manager_tea_choose_time);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.manager_tea_attend_refresh);
        rv = (RecyclerView) view.findViewById(R.id.manager_tea_attend_recycle);

        // Both popup contents are inflated once here and reused by every popup window built later.
        chooseView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);

        calendarView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_manager_attend_calendar, null);
    }

    private void initDatas(){
        chooseTime.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
        adapter = new ManagerTeacherAttendAdapter(getActivity(), list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rv.setAdapter(adapter);

        // Starts the first load. It runs after the adapter is set, because the answers update that
        // adapter.
        initContacts();
    }

    private void setDatas(){
        srl.setOnRefreshListener(this);
        srl.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        chooseDepartment.setOnClickListener(this);
        chooseTime.setOnClickListener(this);

        chooseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly to unitList because the popup adapter is built from
                // that same list.
                SchoolUnit unit = unitList.get(position);
                unitId = unit.getUnitId();
                chooseDepartment.setText(unit.getUnitName());
                // Changing the department resets the day to today before reloading.
                date = new Date();
                chooseTime.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
                onRefresh();
                chooseWindow.dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ManagerTchDailyAttendDetailActivity.class);
                intent.putExtra("orgId", schoolId);
                // The detail screen gets the currently selected day, not necessarily today.
                intent.putExtra("teacherId", list.get(position).getYbtId());
                intent.putExtra("date", TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT1));
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initContacts(){
        // Cached units for this school fill the picker before any network answer.
        unitList.addAll(ContactsUnitDbUtil.getInstance().queryAllContactsOrgBySchoolId(getActivity(), schoolId));
        refreshContacts();
    }

    /**
     * 4 * 3600 * 1000 = 14,400,000 ms, a four-hour freshness window for the cached unit list.
     */
    private long refreshTime = 4 * 3600 * 1000;
    private void refreshContacts(){
        long refreshDate = SharePrefUtil.refreshContactsUnitDate();
        long nd = System.currentTimeMillis() - refreshDate;
        // Cached units inside the window go through onRefresh, and otherwise the unit list is
        // requested directly. Because onRefresh itself starts with that same request, both paths
        // send it.
        if(unitList.size() > 0 && nd <= refreshTime){
            onRefresh();
        }else{
            ReadUnitListFromNet();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_tea_choose_department:
                showChooseDepartmentPopupWindow(this.unitList);
                break;
            case R.id.manager_tea_choose_time:
                showAttendCalendarPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showChooseDepartmentPopupWindow(List<SchoolUnit> list) {

        // Closes and drops a window that is still showing before a new one is built over the
        // shared chooseView.
        if (chooseWindow != null && chooseWindow.isShowing()) {
            chooseWindow.dismiss();
            chooseWindow = null;
        }

        chooseWindow = new Solve7PopupWindow(chooseView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        chooseWindow.setFocusable(true);
        chooseWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseWindow.showAsDropDown(chooseDepartment, 0, 0);

        // Builds a fresh adapter on every open and passes it the current selection through
        // setUnitId.
        SchoolUnitPopupAdapter adapter = new SchoolUnitPopupAdapter(getActivity(), unitList);
        adapter.setUnitId(this.unitId);
        chooseLv.setAdapter(adapter);

        // Taps on the popup's root view outside the list close the window. List taps are handled
        // by the item listener set in setDatas.
        chooseView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                chooseWindow.dismiss();
                chooseWindow = null;
            }
        });

    }

    /**
     * Every refresh is two requests. The attendance call is only sent from
     * handleContactsUnitResult, after the unit list answers, whether or not it succeeded.
     */
    @Override
    public void onRefresh() {
        ReadUnitListFromNet();

    }

    /**
     * Call id 0 tags the unit-list request, so onSuccessResult can tell its answer from the
     * attendance answer, which uses id 1.
     */
    private final int UNIT_PERSON_LIST = 0;

    private void ReadUnitListFromNet(){
        ContacrsUnitListRequest req = new ContacrsUnitListRequest(UNIT_PERSON_LIST);
        SendRequets(req, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        if(result.getCallid() == UNIT_PERSON_LIST){
            ContactsUnitListResult res = (ContactsUnitListResult) result;
            handleContactsUnitResult(res.datas);
        }else if(result.getCallid() == MANAGER_ATTEND_REFRESH){
            YBT_ManagerTchDailyAttendResult res = (YBT_ManagerTchDailyAttendResult) result;
            // resultCode 1 counts as success. Any other code shows resultMsg and leaves the
            // current rows untouched.
            if(res.datas.resultCode == 1){
                // The teacher list always replaces the rows; a null or empty one clears them.
                list.clear();
                if(res.datas.data.teas != null){
                    list.addAll(res.datas.data.teas);
                }
                adapter.notifyDataSetChanged();

            }else{
                alertFailText(res.datas.resultMsg);
            }
        }

    }

    @Override
    public void onStartResult(int callid, Object tag) {

    }

    @Override
    public void onStopResult(int callid, Object tag) {
        // Hides the pull-to-refresh spinner for any call id, without checking which request ended.
        srl.setRefreshing(false);
    }

    /**
     * Empty, so a failure delivered here reaches neither handleContactsUnitResult nor
     * getmanagerTchDailyAttend, and no attendance request follows.
     */
    @Override
    public void onFailResult(HttpResultBase result) {

    }

    private void handleContactsUnitResult(ContactsUnitListResult.Datas data){
        // A failed code or null data leaves unitList and the database as they were, but the
        // attendance request below still goes out.
        if(data.resultCode == 1 && data.data != null){
            List<School> list = data.data;
            // The whole answer, covering every school, is written to the database that
            // initContacts reads on the next start.
            ContactsUnitDbUtil.getInstance().installAllContactsUnit(getActivity(), list);
            for(School org : list){
                // Only the school matching schoolId rebuilds the picker. If none matches, the
                // previous entries stay.
                if(org.getOrgId().equals(schoolId)){
                    unitList.clear();
                    SchoolUnit unit = new SchoolUnit();
                    // "0" here matches the default unitId, so this first entry stands for all
                    // departments.
                    unit.setUnitId("0");
                    unit.setUnitName("全部部门");
                    unitList.add(unit);
                    unitList.addAll(org.getUnitList());
                    break;
                }
            }
        }
        getmanagerTchDailyAttend();
    }

    public final int MANAGER_ATTEND_REFRESH = 1;
    private void getmanagerTchDailyAttend(){
        // Sends the current filter state: schoolId, unitId and the selected day in
        // YYYYMMDD_FORMAT1.
        YBT_ManagerTchDailyAttendRequest req = new YBT_ManagerTchDailyAttendRequest(MANAGER_ATTEND_REFRESH, schoolId, unitId, TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT1));
        SendRequets(req, "post", false);
    }

    private void showAttendCalendarPopupWindow() {

        if (calendarWindow != null && calendarWindow.isShowing()) {
            calendarWindow.dismiss();
            calendarWindow = null;
        }

        calendarWindow = new Solve7PopupWindow(calendarView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        calendarWindow.setFocusable(true);
        calendarWindow.setBackgroundDrawable(new BitmapDrawable());
        calendarWindow.showAsDropDown(chooseTime, 0, 0);
        // Views are looked up again on each open. They belong to the shared calendarView, so the
        // same instances come back each time and their listeners are replaced.
        leftBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_left_btn);
        rightBtn = (ImageButton) calendarView.findViewById(R.id.popup_attend_calendar_right_btn);
        timeTv = (TextView) calendarView.findViewById(R.id.popup_attend_calendar_time);
        kCalendar = (KCalendar) calendarView.findViewById(R.id.popup_attend_calendar_view);

        // Opens on the month of the selected day, built from its "yyyy" and "MM" parts, and after
        // clearAll marks only that day.
        kCalendar.showCalendar(Integer.parseInt(TimeUtil.getTimeFormt(date, "yyyy")), Integer.parseInt(TimeUtil.getTimeFormt(date, "MM")));
        kCalendar.clearAll();
        kCalendar.setCalendarDayBgColor(date, 1);
        timeTv.setText(TimeUtil.getTimeFormt(date, "yyyy年MM月"));

        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {//设置监听获取当前日期
            public void onCalendarClick(int row, int col, String dateFormat) {
                // The month is the text between the first and last '-' of the clicked date string,
                // so the string must contain dashes around the month.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                // A click on a day from the neighbouring month turns the page instead of selecting
                // it. Example: when month 4 is shown, a click on a day of month 3 gives 4 - 3 = 1,
                // so lastMonth runs. When month 1 is shown, a click on month 12 gives 1 - 12 =
                // -11, which also runs lastMonth.
                if (kCalendar.getCalendarMonth() - month == 1//跨年跳转
                        || kCalendar.getCalendarMonth() - month == -11) {
                    kCalendar.lastMonth();

                } else if (month - kCalendar.getCalendarMonth() == 1 //跨年跳转
                        || month - kCalendar.getCalendarMonth() == -11) {
                    // This is the mirror case. When month 12 is shown, a click on month 1 gives 1
                    // - 12 = -11, and when month 3 is shown, a click on month 4 gives 1, so both
                    // run nextMonth.
                    kCalendar.nextMonth();

                } else {
                    // Only a day in the shown month becomes the new date. It is parsed back with
                    // YYYYMMDD_FORMAT1, then the list reloads and the popup closes.
                    date = TimeUtil.stringToDate(dateFormat, TimeUtil.YYYYMMDD_FORMAT1);
                    chooseTime.setText(TimeUtil.getTimeFormt(date, TimeUtil.YYYYMMDD_FORMAT2));
                    onRefresh();
                    calendarWindow.dismiss();

                }
            }

        });

        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {

                // The header text is built without zero padding, unlike the "MM" pattern used when
                // the popup opens.
                timeTv.setText(year + "年" + month + "月");
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Paging only moves the shown month, and date changes only on a day click.
                kCalendar.lastMonth();

            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                kCalendar.nextMonth();

            }
        });

    }

}
