/*
 * Lets the user pick which classes and students of one school a notice goes to, and returns that
 * choice to the caller. Preselected units arrive by intent; intentData records the marked ones in
 * unitMap and stuMap, or hands off to the teacher picker when a unit carries teachers. Schools are
 * read from the local database off the main thread, or fetched from the network when that copy is
 * empty or stale. initUnitData filters the chosen school and restores marks from the two maps.
 * Adapter callbacks then flip isMark flags on the shared School, SchoolUnit and Student objects,
 * and sumSelectUserCount rebuilds the maps, the school flag and the confirm button from those
 * flags.
 */
package cn.evrovik.teacher.ui.phonebook.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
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
import cn.evrovik.teacher.ui.phonebook.adapter.NoticeChooseUserAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.ClassEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.NoticeUserChooseListener;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.StudentEntity;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.db.ContactsDbUtil;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsClassListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsUnitListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContactsClassListResult;
import cn.evrovik.teacher.ui.phonebook.network.ContactsUnitListResult;
import cn.evrovik.teacher.ui.phonebook.utils.ContactsChooseSchoolPopwindow;
import cn.evrovik.teacher.util.SharePrefUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoticeChooseUserActivity extends BaseActivity implements View.OnClickListener
        , ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener
        , NoticeUserChooseListener, SwipeRefreshLayout.OnRefreshListener {
    private Button backBtn;
    private TextView btnRight;
    private ImageButton btcSearch;
    private RelativeLayout titleBar;
    private TextView schoolname;
    private RelativeLayout rlSchoolchoose;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String chooseSchoolId;
    /**
     * Backing list of the adapter; initUnitData refills this same object rather than replacing it.
     */
    ArrayList<MultiItemEntity> list;
    NoticeChooseUserAdapter adapter;
    List<School> schoolList;
    /**
     * Marked units keyed by unit id; rebuilt from isMark flags by sumSelectUserCount and read by
     * initUnitData to restore marks after schools are reloaded.
     */
    Map<String,SchoolUnit> unitMap;
    /**
     * Marked students keyed by student id, kept in step with the flags the same way as unitMap.
     */
    Map<String,Student> stuMap;
    /**
     * Network call ids, matched against getCallid() in onSuccessResult.
     */
    private final int REQUEST_GET_CONTACTS_SCHOOL = 0;
    private final int REQUEST_UNIT_PERSON_LIST = 1;
    /**
     * Activity request codes matched in onActivityResult; they share values with the call ids
     * above, but the two travel through separate callbacks.
     */
    private final int RESULT_SEARCH_USER = 0;
    private final int RESULT_CHOOSE_TEACHER= 1;
    /**
     * 2 is sent back when every returned class is chosen whole, and 1 when at least one class is
     * only partly chosen; see onResult.
     */
    private int msgType = 2;

    @Override
    public void setContentView() {
        list = new ArrayList<MultiItemEntity>();
        schoolList = new ArrayList<School>();
        unitMap = new HashMap<String,SchoolUnit>();
        stuMap = new HashMap<String,Student>();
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
            public void onClick(View view) {
                // The school pop-up opens only once schools have loaded, so a tap before the first
                // load does nothing.
                if (schoolList != null && schoolList.size() > 0) {
                    ContactsChooseSchoolPopwindow popwindow = new ContactsChooseSchoolPopwindow(activity, schoolList, chooseSchoolId, NoticeChooseUserActivity.this);
                    popwindow.showPopup(rlSchoolchoose);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        chooseSchoolId = intent.getStringExtra("orgId");
        ArrayList<SchoolUnit> units = (ArrayList<SchoolUnit>) intent.getSerializableExtra("data");
        // intentData reads btnRight, so initView must already have run; it only fills the maps and
        // the button, so it can come before the adapter exists.
        msgType = intent.getIntExtra("msgType",2);
        intentData(units);
        adapter = new NoticeChooseUserAdapter(activity,list);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void setDatas() {
        SchoolDataByDb schoolDataByDb = new SchoolDataByDb();
        schoolDataByDb.execute("");
    }

    //先读取DB中的本地数据，若本地无数据，或者距上次刷新超过6小时，则从网络刷新
    private class SchoolDataByDb extends AsyncTask<String,Integer,List<School>>{

        @Override
        protected List<School> doInBackground(String... strings) {
            // Runs on the worker thread, keeping the database read off the UI thread.
            List<School> list = ContactsDbUtil.getInstance().queryAllContacts(activity);
            return list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<School> list) {
            super.onPostExecute(list);
            long lastTime = SharePrefUtil.refreshContactsDate();//上次刷新时间
            long disTime = System.currentTimeMillis() - lastTime;//当前时间和上次刷新时间的毫秒数
            // Six hours is 6*60*60*1000 = 21,600,000 ms; a refresh two hours ago gives 7,200,000,
            // so the cached schools are used, while an empty database always goes to the network.
            if (list != null && list.size() > 0 && disTime < 6*60*60*1000) {//小于6小时
                // Copied into the existing field instead of reassigning it, so other code holding
                // schoolList keeps seeing the current schools.
                NoticeChooseUserActivity.this.schoolList.clear();
                NoticeChooseUserActivity.this.schoolList.addAll(list);
                initSchools(NoticeChooseUserActivity.this.schoolList);
            }else{
                refreshContacts();
            }
        }
    }

    private void intentData(ArrayList<SchoolUnit> units){
        // A null or empty list leaves the maps and the disabled button as they were.
        if(units != null && units.size() > 0){

            unitMap.clear();
            stuMap.clear();
            int studentCount = 0;
            for(SchoolUnit unit : units){
                List<Student> students = unit.getUnitPersons();
                //判断是否有老师，若有老师则跳转老师页面选取，老师的情况不做初始化
                List<Teacher> teachers = unit.getUnitTeachers();
                // The loop stops at the first unit with teachers, so units visited before it may
                // already be in the maps; the teacher picker gets every unit, and its result is
                // forwarded in onActivityResult.
                if(teachers != null && teachers.size() > 0){
                    Intent intent = new Intent(activity,NoticeChooseTeacherActivity.class);
                    intent.putExtra("units",units);
                    intent.putExtra("orgId",chooseSchoolId);
                    intent.putExtra("msgType",msgType);
                    startActivityForResult(intent,RESULT_CHOOSE_TEACHER);
                    break;
                }

                // The unit is recorded before the student check, so a marked unit with a null
                // student list is still kept.
                if(unit.getIsMark() == 1){
                    unitMap.put(unit.getUnitId(),unit);
                }

                if(students == null){
                    continue;
                }
                for(Student stu : students){
                    if(stu.getIsMark() == 1){
                        stuMap.put(stu.getStudentId(),stu);
                        studentCount++;
                    }

                }
            }
            // Only marked students are counted: a unit with 3 marked students and another with 1
            // give "(4)" on the button, while marked units alone leave it disabled.
            if(studentCount > 0){
                btnRight.setText("确定("+studentCount+")");
                btnRight.setEnabled(true);
            }else {
                btnRight.setText("确定");
                btnRight.setEnabled(false);
            }
        }
    }
    private void initView() {
        backBtn = (Button) findViewById(R.id.back_btn);
        btnRight = (TextView) findViewById(R.id.btn_right);
        btcSearch = (ImageButton) findViewById(R.id.btc_search);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        schoolname = (TextView) findViewById(R.id.schoolname);
        rlSchoolchoose = (RelativeLayout) findViewById(R.id.rl_schoolchoose);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530,
                R.color.rl_30d5b0, R.color.rl_5babe7);
        backBtn.setOnClickListener(this);
        btcSearch.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // Stays disabled until at least one student is selected; intentData and sumSelectUserCount
        // turn it back on.
        btnRight.setEnabled(false);
    }

    /**
     * The two requests are independent: the class list replaces schoolList and the screen, while
     * the unit list only updates teachers in the database.
     */
    private void refreshContacts(){
        getContactsSchool();
        ReadUnitListFromNet();
    }

    private void getContactsSchool() {//获取班级和联系人
        ContacrsClassListRequest request = new ContacrsClassListRequest(REQUEST_GET_CONTACTS_SCHOOL);
        SendRequets(request, "post", false);
    }

    private void ReadUnitListFromNet(){//获取职工列表
        ContacrsUnitListRequest request = new ContacrsUnitListRequest(REQUEST_UNIT_PERSON_LIST);
        SendRequets(request,"post",false);
    }

    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        int callId = resultBase.getCallid();
        switch (callId) {
            case REQUEST_GET_CONTACTS_SCHOOL:
                ContactsClassListResult classListResult = (ContactsClassListResult) resultBase;
                handleContactsClassResult(classListResult.datas);
                break;
            case REQUEST_UNIT_PERSON_LIST:
                ContactsUnitListResult unitListResult = (ContactsUnitListResult) resultBase;
                handleContactsUnitResult(unitListResult.datas);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        DismissLoadDialog();

    }

    @Override
    public void onStartResult(int callId, Object o) {
        //获取数据的时候通讯录表为空，则显示Loading对话框，否则只显示SwipeRefreshLayout
        if(schoolList.size() == 0)
            showLoadDialog("加载中...");

    }

    @Override
    public void onStopResult(int callId, Object o) {
        // Both indicators are cleared at the end of each request, so whichever of the two finishes
        // first hides them.
        swipeRefreshLayout.setRefreshing(false);
        DismissLoadDialog();
    }

    private void handleContactsUnitResult(ContactsUnitListResult.Datas datas) {//班级通讯录教师列表
        // Any resultCode other than 1, or null data, leaves the database unchanged.
        if(datas.resultCode == 1){
            if(datas.data != null){
                List<School> schools = datas.data;
                //更新DB中的教师
                ContactsUnitDbUtil.getInstance().installAllContactsUnit(activity,schools);
            }
        }
    }

    private void handleContactsClassResult(ContactsClassListResult.Datas datas) {//班级通讯录
        if (datas.resultCode == 1) {
            if (datas.data != null) {
                List<School> schools = datas.data;
                // schoolList is replaced even when the server sends an empty list, but initSchools
                // runs only for a non-empty one, so the screen then keeps its previous items.
                schoolList.clear();
                schoolList.addAll(schools);
                if(schools != null && schools.size() > 0){
                    //更新DB中的数据
                    ContactsDbUtil.getInstance().installAllContacts(activity,schools);
                    initSchools(schools);
                }
            }
        }
    }

    /**
     * Callers pass a non-empty list. With no chosen id, or one not in the list, the first school is
     * shown.
     */
    private void initSchools(List<School> schools){
        School school = null;
        if(!TextUtils.isEmpty(chooseSchoolId)){
            for(School sc : schools){
                // initUnitData then overwrites chooseSchoolId with the shown school's id, and
                // every later lookup by chooseSchoolId targets that school.
                if(sc.getOrgId().equals(chooseSchoolId)){
                    school = sc;
                    break;
                }
            }
        }
        if(school == null){
            school = schools.get(0);
        }
        initUnitData(school);
    }
    //初始化单位数据，只保留有发公告权限的班级和有联系人的学生
    private void initUnitData(School school){
        chooseSchoolId = school.getOrgId();
        schoolname.setText(school.getOrgName());
        List<MultiItemEntity> multiItems = new ArrayList<MultiItemEntity>();
        // These are the school's own unit and student lists, so the removals below also change
        // what onResult, sumSelectUserCount and clearAllMark see.
        List<SchoolUnit> units = school.getUnitList();
        //学校班级
        if (units != null && units.size() > 0) {
            // The header is added only when the school has units, while the two trailing entries
            // are always appended.
            ContactsMoreEntity classAll = new ContactsMoreEntity("", "班级通讯录", 101);
            classAll.setSchool(school);
            multiItems.add(classAll);
            // Starts true and turns false when any kept unit or kept student is not in the maps;
            // it sets the school's flag only when the school has units.
            boolean isAll = true;
            Iterator<SchoolUnit> unitIterator = units.iterator();
            while (unitIterator.hasNext()){
                SchoolUnit unit = unitIterator.next();
                // Units without sending rights are dropped from the school's list itself, not just
                // from the display.
                if(unit.getSendGGRights() != 1){
                    unitIterator.remove();
                    continue;
                }
                ClassEntity classEntity = new ClassEntity(unit);
                List<Student> students = unit.getUnitPersons();
                // Marks are only ever set from the maps here, never cleared; chooseSchool clears
                // them first when the school changes.
                if(unitMap.get(unit.getUnitId()) != null){
                    unit.setIsMark(1);
                }else{
                    isAll = false;
                }
                if (students != null && students.size() > 0) {
                    Iterator stuIterator = students.iterator();
                    while (stuIterator.hasNext()){
                        Student student = (Student)stuIterator.next();
                        // Students with no connectors are removed from the unit's list, so they
                        // can never be selected or returned.
                        if (student.getConnectors() != null && student.getConnectors().size() > 0) {
                            StudentEntity entity = new StudentEntity(student);
                            entity.setUnit(unit);
                            if(stuMap.get(student.getStudentId()) != null){
                                student.setIsMark(1);
                            }else {
                                isAll = false;
                            }
                            classEntity.addSubItem(entity);
                        }else {
                            stuIterator.remove();
                        }
                    }
                }
                multiItems.add(classEntity);
            }
            school.setIsMark(isAll?1:0);
        }

        ContactsMoreEntity notice = new ContactsMoreEntity(chooseSchoolId, "选择同事", 11);
        multiItems.add(notice);
        ContactsMoreEntity refresh = new ContactsMoreEntity("", "刷新数据提醒", 14);
        multiItems.add(refresh);

        // Refilled in place because the adapter was built with this list object.
        list.clear();
        list.addAll(multiItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btc_search:
                // The search screen returns a map of picked students, which initResultData merges
                // into the current marks.
                Intent intent = new Intent(activity,NoticeChooseUserSearchActivity.class);
                intent.putExtra("schoolId",chooseSchoolId);
                startActivityForResult(intent,RESULT_SEARCH_USER);
                break;
            case R.id.btn_right://返回数据
                onResult();
                break;
            default:
                break;
        }
    }

    private void onResult(){
        Intent intent = new Intent();
        ArrayList<SchoolUnit> units = new ArrayList<SchoolUnit>();
        // Reset on every confirm, so a value left from the intent does not carry over.
        msgType = 2;
        for(School school:schoolList){
            if(school.getOrgId().equals(chooseSchoolId)){
                List<SchoolUnit> unitList = school.getUnitList();
                for(SchoolUnit unit : unitList){
                    // A whole marked class is added without looking at its students; otherwise the
                    // class is added once, at its first marked student, and msgType drops to 1.
                    // Class A fully marked plus class B with 2 of 30 marked gives [A, B] with
                    // msgType 1, while only A gives 2.
                    if(unit.getIsMark() == 1){//整个班级选中
                        units.add(unit);
                    }else{//班级中有学生选中
                        List<Student> students = unit.getUnitPersons();
                        if(students == null)
                            continue;
                        for(Student student : students){
                            if(student.getIsMark() == 1){
                                msgType = 1;
                                units.add(unit);
                                break;
                            }
                        }

                    }
                }
            }
        }
        // Units travel with their students' isMark flags, which carry the per-student choice.
        intent.putExtra("units",units);
        intent.putExtra("orgId",chooseSchoolId);
        intent.putExtra("msgType",msgType);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Tells the caller the choice was abandoned, as opposed to the RESULT_OK from onResult.
        intent.putExtra("msg", "cancel");
        setResult(RESULT_CANCELED, intent);

        finish();
        super.onBackPressed();
    }

    @Override
    public void chooseSchool(School school) {
        // clearAllMark runs before initUnitData updates chooseSchoolId, so it clears the previous
        // school's units and students; reselecting the same school keeps its marks.
        if(!school.getOrgId().equals(chooseSchoolId))
            clearAllMark();
        initUnitData(school);
    }

    @Override
    public void changeSelectSchool(boolean isSelect) {
        for(School school : schoolList){
            if(school.getOrgId().equals(chooseSchoolId)){
                Log.e(TAG, "changeSelectSchool: "+school.getOrgId()+" : "+chooseSchoolId );
                List<SchoolUnit> units = school.getUnitList();
                // The whole tree under the current school takes the same flag, and the method
                // returns after the first matching school.
                school.setIsMark(isSelect?1:0);
                if(units != null){
                    for(int i=0;i<units.size();i++){
                        SchoolUnit unit = units.get(i);
                        unit.setIsMark(isSelect?1:0);
                        List<Student> students = unit.getUnitPersons();
                        for(Student student : students){
                            student.setIsMark(isSelect?1:0);
                        }
                    }
                }
                // Recounting rebuilds unitMap and stuMap from the new flags and updates the button
                // before the list redraws.
                sumSelectUserCount();
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void changeSelectAll(SchoolUnit unit, boolean isSelect) {
        // Sets the class and every student in it, then the recount also updates the school flag.
        unit.setIsMark(isSelect?1:0);
        List<Student> students = unit.getUnitPersons();
        Iterator<Student> iterator = students.iterator();
        while (iterator.hasNext()){
            Student student = iterator.next();
            student.setIsMark(isSelect?1:0);
        }
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeSelectStudent(SchoolUnit unit, Student student, boolean isSelected) {

        // The class flag follows whether every student is marked: with 2 of 3 marked, marking the
        // third sets the class to 1, and unmarking any one sets it to 0.
        boolean isAll = true;
        student.setIsMark(isSelected?1:0);
        List<Student> students = unit.getUnitPersons();
        Iterator<Student> iterator = students.iterator();
        while (iterator.hasNext()){
            Student stu = iterator.next();
            if(stu.getIsMark() == 0)
                isAll = false;
        }
        unit.setIsMark(isAll?1:0);
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void intentChooseUnit() {
        // Unlike the redirect in intentData, no units are passed, so the teacher picker starts
        // without a preselection.
        Intent intent = new Intent(activity,NoticeChooseTeacherActivity.class);
        intent.putExtra("orgId",chooseSchoolId);
        intent.putExtra("msgType",msgType);
        startActivityForResult(intent,RESULT_CHOOSE_TEACHER);
    }

    @Override
    public void refreshContactsRemind() {
        // Forces the dialog even when schools are already shown, which onStartResult alone would
        // not do.
        showLoadDialog("加载中...");
        refreshContacts();
    }

    @Override
    public void onRefresh() {
        refreshContacts();
    }

    //统计选中的学生人数，并更新班级和学校的选中状态
    private void sumSelectUserCount(){
        int userCount = 0;
        unitMap.clear();
        stuMap.clear();

        for(School school:schoolList){
            if(school.getOrgId().equals(chooseSchoolId)) {
                List<SchoolUnit> units = school.getUnitList();
                boolean hasAll = true;
                // hasAll turns false for any unmarked class or unmarked student, so the school
                // counts as fully selected only when everything under it is.
                for (SchoolUnit unit : units) {
                    if (unit.getIsMark() == 1){
                        unitMap.put(unit.getUnitId(),unit);
                    } else
                        hasAll = false;
                    List<Student> students = unit.getUnitPersons();
                    if (students == null)
                        continue;
                    for (Student stu : students) {
                        if (stu.getIsMark() == 1) {
                            userCount++;
                            stuMap.put(stu.getStudentId(),stu);
                        } else {
                            hasAll = false;
                        }
                    }
                }
                school.setIsMark(hasAll?1:0);
            }
        }

        // The count is students only; with 5 marked students the button reads the confirm label
        // followed by "(5)" and is enabled.
        if(userCount > 0){
            btnRight.setText("确定("+userCount+")");
            btnRight.setEnabled(true);
        }else {
            btnRight.setText("确定");
            btnRight.setEnabled(false);
        }
    }

    private void clearAllMark(){

        unitMap.clear();
        stuMap.clear();

        for(School school : schoolList){
            // Every school's flag is reset, but classes and students are reset only under
            // chooseSchoolId, which chooseSchool has not yet changed.
            school.setIsMark(0);
            if(!school.getOrgId().equals(chooseSchoolId))
                continue;
            List<SchoolUnit> units = school.getUnitList();
            for(SchoolUnit unit : units){
                unit.setIsMark(0);
                List<Student> students = unit.getUnitPersons();
                for(Student student : students){
                    student.setIsMark(0);
                }
            }
        }
        btnRight.setText("确定");
        btnRight.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case RESULT_SEARCH_USER:
                    // The local map shadows the field of the same name; a missing extra leaves the
                    // marks as they were.
                    HashMap<String,Student> stuMap = (HashMap<String,Student>)data.getSerializableExtra("stuMap");
                    if(stuMap != null)
                        initResultData(stuMap);
                    break;
                case RESULT_CHOOSE_TEACHER:
                    // When the teacher picker asks to go home, this screen closes without setting
                    // a result of its own.
                    boolean isBackHome = data.getBooleanExtra("isBack",false);
                    if(isBackHome)
                        finish();
                    else{
                        ArrayList<SchoolUnit> units = (ArrayList<SchoolUnit>) data.getSerializableExtra("units");
                        String orgId = data.getStringExtra("orgId");
                        // The teacher picker's units, orgId and msgType are passed up unchanged; a
                        // missing msgType becomes 0.
                        int msgType = data.getIntExtra("msgType",0);
                        Intent intent = new Intent();
                        intent.putExtra("units",units);
                        intent.putExtra("orgId",orgId);
                        intent.putExtra("msgType",msgType);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    break;
                default:break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initResultData(HashMap<String,Student> stuMap){
        for(School school : schoolList){
            if(school.getOrgId().equals(chooseSchoolId)){
                List<SchoolUnit> units = school.getUnitList();
                for(SchoolUnit unit : units){
                    List<Student> students = unit.getUnitPersons();
                    boolean isAll = true;
                    // Search results only add marks: already marked students are skipped and none
                    // is unmarked.
                    for(Student stu : students){
                        if(stu.getIsMark() == 0){
                            if(stuMap.get(stu.getStudentId()) != null){
                                stu.setIsMark(1);
                            }else {
                                isAll = false;
                            }
                        }
                    }
                    // A class with no students keeps its current flag instead of being marked
                    // whole.
                    if(students.size() > 0)
                        unit.setIsMark(isAll?1:0);
                }
            }
        }
        // The redraw comes before the recount, so the button updates after the list.
        adapter.notifyDataSetChanged();
        sumSelectUserCount();
    }

    @Override
    public void changeSelectTeacher(SchoolUnit unit, Teacher teacher, boolean isSelected) {

    }
}
