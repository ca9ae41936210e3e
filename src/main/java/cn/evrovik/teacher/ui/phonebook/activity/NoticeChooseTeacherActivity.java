/*
 * Lets the user pick units and teachers of one school as notice recipients and returns the
 * selection to the caller. Schools come from the local cache on an AsyncTask, or from the network
 * when the cache is empty. The chosen school is flattened into a header row plus unit rows with
 * teacher sub-rows for the adapter. Selection lives in isMark flags on the School, SchoolUnit and
 * Teacher objects themselves, while unitMap and teaMap mirror the marked units and teachers so
 * marks can be re-applied when the rows are rebuilt. Selection callbacks and search results change
 * the flags, then sumSelectUserCount rebuilds the maps and the count on the confirm button.
 */
package cn.evrovik.teacher.ui.phonebook.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.phonebook.adapter.NoticeChooseTeacherAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.NoticeUserChooseListener;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.bean.TeacherEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UnitEntity;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsUnitListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContactsUnitListResult;
import cn.evrovik.teacher.ui.phonebook.utils.ContactsChooseSchoolPopwindow;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增通知选择人员Activity
 */
public class NoticeChooseTeacherActivity extends BaseActivity implements View.OnClickListener, ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener, NoticeUserChooseListener, SwipeRefreshLayout.OnRefreshListener {
    private Button backBtn;
    private TextView btnRight;
    private ImageButton btcSearch;
    /**
     * Org id of the school on screen; it starts from the orgId extra and is overwritten by
     * initUnitData, and most selection methods act only on the school with this id.
     */
    private String chooseSchoolId;
    private RelativeLayout titleBar;
    private RelativeLayout rlSchoolchoose;
    private TextView schoolname;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    NoticeChooseTeacherAdapter adapter;
    /**
     * Flat rows for the adapter; initUnitData refills this same instance in place rather than
     * replacing it, since the adapter was built on it.
     */
    ArrayList<MultiItemEntity> list;
    List<School> schoolList;
    /**
     * Marked units by unit id and marked teachers by teaKey; sumSelectUserCount rebuilds them from
     * the flags and initUnitData reads them to re-apply marks.
     */
    Map<String, SchoolUnit> unitMap;
    Map<String, Teacher> teaMap;
    /**
     * Request codes for startActivityForResult; RESULT_SEARCH_USER (0) is the one onActivityResult
     * acts on.
     */
    private final int REQUEST_UNIT_PERSON_LIST = 1;
    private final int RESULT_SEARCH_USER = 0;
    private final int RESULT_CHOOSE_TEACHER = 1;
    /**
     * 2 when only whole units are sent, 1 once any unit is sent because of single teachers;
     * onResult recomputes it before returning.
     */
    private int msgType = 2;
    @Override
    public void setContentView() {
        list = new ArrayList<>();
        schoolList = new ArrayList<>();
        unitMap = new HashMap<>();
        teaMap = new HashMap<>();
        setContentView(R.layout.activity_notice_choose_user);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
        rlSchoolchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup needs the loaded school list, so taps before the cache or network load
                // fills it do nothing.
                if (schoolList != null && schoolList.size() > 0){
                    ContactsChooseSchoolPopwindow window = new ContactsChooseSchoolPopwindow(activity, schoolList, chooseSchoolId, NoticeChooseTeacherActivity.this);
                    window.showPopup(rlSchoolchoose);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        // orgId, units and msgType carry a previous selection in; the units hold isMark flags that
        // say what was chosen.
        chooseSchoolId = intent.getStringExtra("orgId");
        // A missing units extra yields null, which intentData ignores.
        ArrayList<SchoolUnit> units = (ArrayList<SchoolUnit>) intent.getSerializableExtra("units");
        msgType = intent.getIntExtra("msgType",2);
        // intentData writes to btnRight, so the views found by initView must already exist when
        // this runs.
        intentData(units);
        adapter = new NoticeChooseTeacherAdapter(activity,list);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void setDatas() {
        // The string argument is not used by SchoolDataByDb.
        new SchoolDataByDb().execute("");
    }

    private void intentData(ArrayList<SchoolUnit> units){
        if(units == null){return;}
        unitMap.clear();
        teaMap.clear();
        // Counts marked teachers across units; e.g. units passed in with 2 and 3 marked teachers
        // give the label 确定(5) and an enabled button.
        int teaCount = 0;
        for (SchoolUnit unit : units) {
            List<Teacher> unitTeachers = unit.getUnitTeachers();
            if (unit.getIsMark() == 1){
                unitMap.put(unit.getUnitId(), unit);
            }

            if (unitTeachers != null) {
                for (Teacher teacher : unitTeachers) {
                    if (teacher.getIsMark()==1) {
                        // The key joins unit id and teacher id, so a teacher listed under two
                        // units is kept and counted once per unit; the unit id's length leads
                        // the key, so different pairs never share one.
                        teaMap.put(teaKey(unit, teacher), teacher);
                        teaCount++;
                    }
                }
            }
        }
        if (teaCount > 0){
            btnRight.setText("确定("+ teaCount +")");
            btnRight.setEnabled(true);
        }else {
            btnRight.setText("确定");
            btnRight.setEnabled(false);
        }
    }
    /**
     * Example: unit "12" with teacher "3" gives "2:123", while unit "1" with teacher "23" gives
     * "1:123". String.valueOf turns a null unit id into the text null rather than failing.
     */
    static String teaKey(SchoolUnit unit, Teacher teacher) {
        String unitId = String.valueOf(unit.getUnitId());
        return unitId.length() + ":" + unitId + teacher.getTeacherId();
    }

    private void initView() {
        backBtn = (Button) findViewById(R.id.back_btn);
        btnRight = (TextView) findViewById(R.id.btn_right);
        btcSearch = (ImageButton) findViewById(R.id.btc_search);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        schoolname = (TextView) findViewById(R.id.schoolname);
        rlSchoolchoose = (RelativeLayout) findViewById(R.id.rl_schoolchoose);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts disabled, so nothing can be confirmed until a count above zero is computed.
        btnRight.setEnabled(false);
        backBtn.setText("同事通讯录");
        backBtn.setOnClickListener(this);
        btcSearch.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    private void refreshContacts( ) {
        ReadUnitListFromNet();
    }

    /**
     * Results arrive in onSuccessResult, which acts only on call id 1, and onStopResult ends the
     * pull-to-refresh spinner.
     */
    private void ReadUnitListFromNet() {

        ContacrsUnitListRequest contacrsUnitListRequest = new ContacrsUnitListRequest(1);
        SendRequets(contacrsUnitListRequest, "post", false);
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResultBase) {
        // Other call ids are ignored; the cast relies on id 1 belonging to the unit list request.
        if (httpResultBase.getCallid() == 1) {
            ContactsUnitListResult contactsUnitListResult = (ContactsUnitListResult) httpResultBase;
            ContactsUnitListResult.Datas datas = contactsUnitListResult.datas;
            handleContactsUnitResult(datas);
        }
    }

    @Override
    public void onStopResult(int callid, Object tag) {
        // Stops the pull-to-refresh spinner whatever the call id.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void handleContactsUnitResult(ContactsUnitListResult.Datas datas) {

        // The fetched list replaces schoolList and is written to the local cache; the on-screen
        // list is then rebuilt from it.
        if (datas.resultCode == 1 && datas.data != null) {
            List<School> data = datas.data;
            schoolList.clear();
            schoolList.addAll(data);
            //缓存到本地和更缓存
            if (data != null && data.size() > 0) {
                ContactsUnitDbUtil.getInstance().installAllContactsUnit(activity, data);
                initSchools(schoolList);
            }
        }
    }

    private void initSchools(List<School> data) {
        School school = null;
        // A null or empty id skips the search and falls through to the first school.
        if (!TextUtils.isEmpty(chooseSchoolId)) {
            for (School item : data) {
                if (item.getOrgId().equals(chooseSchoolId)) {
                    school = item;
                    break;

                }
            }
        }
        // Callers pass a non-empty list, so the first school is the default when no orgId was
        // passed in or it is no longer in the list.
        if (school == null) {
            school = data.get(0);
        }
        initUnitData(school);
    }

    private void initUnitData(School school) {
        // Set before the rows are built, so the selection methods and onResult that follow look at
        // this school.
        chooseSchoolId = school.getOrgId();
        schoolname.setText(school.getOrgName());

        List<MultiItemEntity> items = new ArrayList<>();
        // With no units the rows end up empty and the school's own mark is left unchanged.
        List<SchoolUnit> schoolUnits = school.getUnitList();
        if (schoolUnits != null && schoolUnits.size() > 0) {
            // Header row of type 101 that carries the whole school.
            ContactsMoreEntity moreEntity = new ContactsMoreEntity("", "同事通讯录", 101);
            moreEntity.setSchool(school);
            items.add(moreEntity);
            // 1 only while every unit and teacher is already selected
            int schoolMark = 1;
            //单位
            for (SchoolUnit schoolUnit : schoolUnits) {
                UnitEntity unit = new UnitEntity(schoolUnit);
                // Marks are only switched on here, never cleared: a unit or teacher missing from
                // the maps keeps whatever flag it already had but still makes schoolMark 0.
                if(unitMap.get(schoolUnit.getUnitId()) != null){
                    schoolUnit.setIsMark(1);
                }else {
                    schoolMark = 0;
                }
                List<Teacher> teachers = schoolUnit.getUnitTeachers();
                //教师
                for (Teacher teacher : teachers) {
                    TeacherEntity teacherEntity = new TeacherEntity(teacher);
                    teacherEntity.setUnit(schoolUnit);
                    if(teaMap.get(teaKey(schoolUnit, teacher)) != null){
                        teacher.setIsMark(1);
                    }else {
                        schoolMark = 0;
                    }
                    unit.addSubItem(teacherEntity);
                }

                items.add(unit);
            }
            // Example: two units both in unitMap, but one teacher missing from teaMap, give
            // schoolMark 0.
            school.setIsMark(schoolMark);
        }
        list.clear();
        list.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaving this way returns RESULT_OK with isBack set, so the caller can tell it apart
            // from a confirm.
            case R.id.back_btn:
                onFinish();
                break;
            case R.id.btc_search:
                Intent intent = new Intent(activity,NoticeChooseTeacherSearchActivity.class);
                intent.putExtra("schoolId",chooseSchoolId);
                // The search screen answers under request code 0 with a stuMap that
                // onActivityResult hands to initResultData.
                startActivityForResult(intent,RESULT_SEARCH_USER);
                break;
            case R.id.btn_right:
                onResult();
                break;
        }
    }

    private void onFinish() {
        Intent intent = new Intent();
        intent.putExtra("isBack", true);
        setResult(RESULT_OK, intent);
        // super.onBackPressed finishes the activity without going through onKeyDown, so onFinish
        // is not entered again.
        onBackPressed();
    }

    private void onResult() {
        Intent intent = new Intent();
        ArrayList<SchoolUnit> units = new ArrayList<>();
        // Reset so a value from the intent or an earlier pass does not leak into this result.
        msgType = 2;
        for (School school : schoolList) {
            if (school.getOrgId().equals(chooseSchoolId)) {
                // A fully marked unit is added as a whole; otherwise it is added when at least one
                // teacher is marked, and msgType becomes 1. The labeled continue keeps a unit from
                // being added twice. Example: unit A fully marked and unit B with one marked
                // teacher give [A, B] and msgType 1; A alone gives msgType 2.
                innerfor:for (SchoolUnit schoolUnit : school.getUnitList()) {
                    if (schoolUnit.getIsMark() == 1) {
                        //全选当前单位
                        units.add(schoolUnit);
                        continue innerfor;
                    }
                    for (Teacher teacher : schoolUnit.getUnitTeachers()) {
                        if (teacher.getIsMark() == 1) {
                            //有选中的老师
                            msgType = 1;
                            units.add(schoolUnit);
                            continue innerfor;
                        }
                    }

                }
            }
        }
        // The extras use the names initDatas reads, so passing them back in restores this
        // selection.
        intent.putExtra("units",units);
        intent.putExtra("orgId",chooseSchoolId);
        intent.putExtra("msgType",msgType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void chooseSchool(School school) {
        // clearAllMark works on chooseSchoolId, so it must run before initUnitData switches the
        // id; it wipes the old school's marks, while picking the same school again keeps them.
        if(!school.getOrgId().equals(chooseSchoolId)){
            clearAllMark();
        }
        initUnitData(school);
    }

    @Override
    public void changeSelectSchool(boolean isSelect) {
        for (int i = 0; i < schoolList.size(); i++) {
            School school = schoolList.get(i);
            // Sets every unit and teacher of the shown school to the same flag, then
            // sumSelectUserCount rebuilds the maps and the button label.
            if (school.getOrgId().equals(chooseSchoolId)) {
                Log.e(TAG, "changeSelectSchool: "+school.getOrgId()+" : "+chooseSchoolId);
                List<SchoolUnit> unitList = school.getUnitList();

                school.setIsMark(isSelect?1:0);

                if (unitList != null){
                    for (int j = 0; j < unitList.size(); j++) {
                        SchoolUnit unit = unitList.get(j);

                        unit.setIsMark(isSelect?1:0);

                        List<Teacher> teachers = unit.getUnitTeachers();
                        for (int k = 0; k < teachers.size(); k++) {
                            Teacher teacher = teachers.get(k);
                            teacher.setIsMark(isSelect?1:0);
                        }
                    }
                }
                sumSelectUserCount();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void changeSelectAll(SchoolUnit unit, boolean isSelectAll) {
        // Selecting or clearing a unit applies to all of its teachers as well.
        unit.setIsMark(isSelectAll?1:0);
        List<Teacher> teachers = unit.getUnitTeachers();
        for (int i=0;i<teachers.size();i++) {
            Teacher teacher = teachers.get(i);
            teacher.setIsMark(isSelectAll?1:0);
        }
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeSelectTeacher(SchoolUnit unit, Teacher teacher, boolean isCheck) {
        teacher.setIsMark(isCheck?1:0);
        List<Teacher> teachers = unit.getUnitTeachers();
        // j ends as 1 only if every teacher is marked after this change; e.g. with 3 teachers,
        // checking the last unchecked one makes the unit 1, and unchecking any makes it 0.
        int j = 1;
        for (int i=0;i<teachers.size();i++) {
            Teacher teacher1 = teachers.get(i);
            if(teacher1.getIsMark() == 0){
                j=0;
                break;
            }
        }
        unit.setIsMark(j);
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void changeSelectStudent(SchoolUnit unit, Student mStudent, boolean isCheck) {

    }

    @Override
    public void intentChooseUnit() {
        Intent intent = new Intent(activity, ContactsUnitPersonActivity.class);
        startActivityForResult(intent,REQUEST_UNIT_PERSON_LIST);
    }

    /**
     * 计算总共选中人数
     */
    private void sumSelectUserCount(){
        // The maps are rebuilt from the flags of the shown school, so entries that were unmarked
        // drop out.
        unitMap.clear();
        teaMap.clear();
        int teaCount = 0;
        for (School school : schoolList) {
            if (school.getOrgId().equals(chooseSchoolId)){
                // Ends as 1 only when every unit and every teacher is marked. A teacher listed
                // under two units counts twice; e.g. units with 3 and 2 teachers all marked give
                // 确定(5) and school mark 1.
                int schoolCount = 1;
                List<SchoolUnit> unitList = school.getUnitList();
                for (SchoolUnit unit : unitList) {
                    if (unit.getIsMark() == 1){
                        unitMap.put(unit.getUnitId(), unit);
                    }else {
                        schoolCount = 0;
                    }
                    List<Teacher> unitTeachers = unit.getUnitTeachers();
                    for (Teacher teacher : unitTeachers) {
                        if (teacher.getIsMark() == 1) {
                            teaMap.put(teaKey(unit, teacher), teacher);
                            teaCount++;
                        }else {
                            schoolCount = 0;
                        }
                    }
                }
                school.setIsMark(schoolCount);
            }
        }
        if (teaCount > 0){
            btnRight.setText("确定("+ teaCount +")");
            btnRight.setEnabled(true);
        }else {
            btnRight.setText("确定");
            btnRight.setEnabled(false);
        }
    }

    /**
     * 取消选中项
     */
    private void clearAllMark(){
        // Only the shown school's units and teachers are reset; the school's own flag and other
        // schools are left untouched.
        unitMap.clear();
        teaMap.clear();
        for (School school : schoolList) {
            if (school.getOrgId().equals(chooseSchoolId)){
                List<SchoolUnit> unitList = school.getUnitList();
                for (SchoolUnit schoolUnit : unitList) {
                    schoolUnit.setIsMark(0);
                    List<Teacher> unitTeachers = schoolUnit.getUnitTeachers();
                    for (Teacher teacher : unitTeachers) {
                        teacher.setIsMark(0);
                    }
                }
            }
        }
        btnRight.setText("确定");
        btnRight.setEnabled(false);
    }

    /**
     * Reads the cached schools off the main thread and falls back to the network when the cache is
     * empty.
     */
    private class SchoolDataByDb extends AsyncTask<String, Integer, List<School>> {

        @Override
        protected List<School> doInBackground(String... params) {
            List<School> schools = ContactsUnitDbUtil.getInstance().queryAllContactsOrg(activity);

            return schools;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog covers the cache read and is dismissed in onPostExecute whatever the
            // result.
            showLoadDialog("加载中...");
        }

        @Override
        protected void onPostExecute(List<School> schools) {
            super.onPostExecute(schools);
            DismissLoadDialog();
            // A null or empty cache triggers refreshContacts, whose result
            // handleContactsUnitResult writes back to the cache.
            if (schools != null && schools.size() > 0) {
                schoolList.clear();
                schoolList.addAll(schools);
                initSchools(schoolList);
            } else {
                refreshContacts();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result is read, and only for the search request code; everything still
        // reaches the superclass.
        if (resultCode == RESULT_OK){
            if (requestCode == RESULT_SEARCH_USER){
                // initResultData looks entries up with teaKey, so the search screen's keys must be
                // built the same way to match.
                HashMap<String,Teacher> stuMap = (HashMap<String,Teacher>) data.getSerializableExtra("stuMap");
                    if (stuMap != null){
                        initResultData(stuMap);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Marks are only added: a teacher found in stuMap is marked, and none is unmarked.
     */
    private void initResultData(HashMap<String,Teacher> stuMap){
        for (School school : schoolList) {
            if (school.getOrgId().equals(chooseSchoolId)){
                for (SchoolUnit schoolUnit : school.getUnitList()) {
                    int unitMark = 1;
                    int allMarked = 1;
                    List<Teacher> unitTeachers = schoolUnit.getUnitTeachers();
                    for (Teacher teacher : unitTeachers) {
                        if(teacher.getIsMark() == 0) {
                            Teacher stu = stuMap.get(teaKey(schoolUnit, teacher));
                            if (stu != null) {
                                teacher.setIsMark(1);
                            } else {
                                allMarked = 0;
                            }
                        }
                    }
                    // The unit ends marked if it was already marked, or if it has teachers and all
                    // are now marked; e.g. two teachers, one already marked and the other found in
                    // stuMap, give unit mark 1.
                    if (unitTeachers.size() <= 0 || allMarked == 0){
                        if (schoolUnit.getIsMark() != 1)
                        unitMark = 0;
                    }
                    schoolUnit.setIsMark(unitMark);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Runs after the flags change, so the maps, the school mark and the button count reflect
        // the merged search picks.
        sumSelectUserCount();
    }

    @Override
    public void onRefresh() {
        refreshContacts();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onFinish so the caller receives the isBack result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void refreshContactsRemind() {
    }

    @Override
    public void onFailResult(HttpResultBase httpResultBase) {

    }

    @Override
    public void onStartResult(int callid, Object tag) {

    }
}
