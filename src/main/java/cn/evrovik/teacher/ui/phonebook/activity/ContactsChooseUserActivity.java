/*
 * Lets the user tick students' contacts and fellow teachers of one school and returns the ticked
 * people as a list of SelectPerson. Class and colleague contacts are read from two local database
 * tables; if either table is empty, both are fetched again with two post requests, and each reply
 * is saved and rendered. initUnitData flattens the chosen school into the shared multi-item list
 * that the adapter shows. Ticks are stored on the bean objects themselves (isMark). Each toggle
 * rescans the chosen school to rebuild selectList and the confirm button label, and onResult
 * returns that list under "data".
 */
package cn.evrovik.teacher.ui.phonebook.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.chat.utils.ChatUtil;
import cn.evrovik.teacher.ui.phonebook.adapter.ContactsChooseUserAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.ClassEntity2;
import cn.evrovik.teacher.ui.phonebook.bean.ConnectorEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsChooseListener;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.SelectPerson;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.bean.TeacherEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UnitEntity;
import cn.evrovik.teacher.ui.phonebook.db.ContactsDbUtil;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsClassListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsUnitListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContactsClassListResult;
import cn.evrovik.teacher.ui.phonebook.network.ContactsUnitListResult;
import cn.evrovik.teacher.ui.phonebook.utils.ContactsChooseSchoolPopwindow;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人选择
 */
public class ContactsChooseUserActivity extends BaseActivity implements View.OnClickListener, ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener, ContactsChooseListener {


    /**
     * Network call id, matched in onSuccessResult. It shares the value 0 with RESULT_SEARCH_USER,
     * but the two are used in separate dispatches: network replies on one side and activity
     * results on the other.
     */
    private final int REQUEST_GET_CONTACTS_SCHOOL = 0; //获取班级通讯录
    private final int REQUEST_UNIT_PERSON_LIST = 1; // 获取学校单位同事列表
    /**
     * Activity request code for the search screen, checked in onActivityResult.
     */
    private final int RESULT_SEARCH_USER = 0; //搜索联系人
    private final int RESULT_CHOOSE_TEACHER = 1;
    private Button backBtn;//返回按钮
    private TextView btnRight;//完成按钮
    /***搜索按钮**/
    private ImageButton btcSearch;// 搜索按钮
    private RelativeLayout titleBar; //标题栏
    private TextView schoolname; // 学校名称
    private RelativeLayout rlSchoolchoose;
    private RecyclerView recyclerview;

    /**
     * Flat rows shown by the adapter. The adapter keeps this reference, so the list is always
     * refilled in place and never reassigned.
     */
    ArrayList<MultiItemEntity> list;
    List<School> schoolList;//班级通讯录列表
    List<School> unitSchList;//通讯录同事列表

    /**
     * Rebuilt from scratch by sumSelectUserCount on every tick change. It is the payload returned
     * by onResult.
     */
    ArrayList<SelectPerson> selectList; // 打勾集合
    /**
     * Org id of the school on screen. Every scan over schoolList and unitSchList filters by it, so
     * only the shown school's ticks count.
     */
    private String chooseSchoolId;  // 当前学校ID

    /**
     * Filled from the "contentdatas" extra and keyed by account id. It is handed to the adapter at
     * construction.
     */
    Map<String,SelectPerson> personMap; //传入的已有成员
    ContactsChooseUserAdapter adapter; //通讯适配器


    @Override
    public void setContentView() {
        list = new ArrayList<>();
        schoolList = new ArrayList<>();
        unitSchList = new ArrayList<>();
        selectList = new ArrayList<>();
        personMap = new HashMap<>();
        setContentView(R.layout.activity_choose_contacts);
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
                if (schoolList != null && schoolList.size() > 0) {
                    // The popup is offered only once class contacts are loaded. It reports the
                    // picked school back through chooseSchool.
                    new ContactsChooseSchoolPopwindow(activity, schoolList, chooseSchoolId, ContactsChooseUserActivity.this).showPopup(rlSchoolchoose);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        //解析消息人员
        YBT_GetQunMemberResult.QunMemberResultStruct lastRecord = (YBT_GetQunMemberResult.QunMemberResultStruct) getIntent().getSerializableExtra("contentdatas");
        if(lastRecord!=null){
            // Needs initView to have run first, because intentData writes to btnRight.
            intentData(lastRecord.data.memberDatas);
        }
        // The adapter is built over the shared list. Later refills plus notifyDataSetChanged
        // update the view without creating a new adapter.
        adapter = new ContactsChooseUserAdapter(activity, list, personMap);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void setDatas() {
        // Both lists are cleared first so a reload never appends to stale data.
        schoolList.clear();
        unitSchList.clear();
        List<School> datas = ContactsDbUtil.getInstance().queryAllContacts(activity);
        List<School> contactsOrgList = ContactsUnitDbUtil.getInstance().queryAllContactsOrg(activity);
        // Cached data is used only when both tables have rows. If either is empty, refreshContacts
        // refetches both.
        if (datas.size() > 0 && contactsOrgList.size() > 0) {
            schoolList.addAll(datas);
            unitSchList.addAll(contactsOrgList);
            // Relies on the adapter from initDatas existing, because initUnitData notifies it.
            initSchools(); //解析学校数据
        } else {
            refreshContacts(); // 重新获取老师学生数据
        }
    }

    /**
     * 解析进来的数据
     * @param datas
     */
    private void  intentData(List<YBT_GetQunMemberResult.memberstruct> datas){
        if(datas ==null){
            return;
        }
        personMap.clear();
        for (YBT_GetQunMemberResult.memberstruct temp : datas) {
            SelectPerson p = new SelectPerson();
            p.setAccountId(temp.getAccountId());
            p.setName(temp.getNickName());
            // With duplicate account ids, the later member overwrites the earlier one.
            personMap.put(p.getAccountId(),p);
        }
        // Marks the screen as opened with existing members; the button stays disabled until
        // something is ticked.
        btnRight.setText("确定");
        btnRight.setEnabled(false);
    }

    /**
     * 初始化view
     */
    private void initView() {
        backBtn = (Button) findViewById(R.id.back_btn);
        btnRight = (TextView) findViewById(R.id.btn_right);
        btcSearch = (ImageButton) findViewById(R.id.btc_search);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        schoolname = (TextView) findViewById(R.id.schoolname);
        rlSchoolchoose = (RelativeLayout) findViewById(R.id.rl_schoolchoose);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        btnRight.setEnabled(false);
        backBtn.setOnClickListener(this);
        btcSearch.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /***********************************************************************************
     * 获取老师学生数据
     **********************************************************************************/
    private void refreshContacts() {
        // The two requests are independent, and their replies may arrive in either order; each
        // handler renders what is available.
        getContactsSchool();
        ReadUnitListFromNet();//获取通讯录同事信息
    }

    /**
     * 获取班级通讯录
     */
    private void getContactsSchool() {
        ContacrsClassListRequest request = new ContacrsClassListRequest(REQUEST_GET_CONTACTS_SCHOOL);
        SendRequets(request, "post", false);
    }

    /**
     * 获取同事列表
     */
    private void ReadUnitListFromNet() {
        ContacrsUnitListRequest request = new ContacrsUnitListRequest(REQUEST_UNIT_PERSON_LIST);
        SendRequets(request, "post", false);
    }

    /**
     * 请求成功接口
     * @param result
     */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Dispatches on the call id the request was built with, then casts to the matching result
        // type.
        switch (result.getCallid()) {
            case REQUEST_GET_CONTACTS_SCHOOL:
                ContactsClassListResult contactsResult = (ContactsClassListResult) result;
                handleContactsClassResult(contactsResult.datas);
                break;
            case REQUEST_UNIT_PERSON_LIST:
                ContactsUnitListResult contactsUnitListResult = (ContactsUnitListResult) result;
                handleContactsUnitResult(contactsUnitListResult.datas);
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStartResult(int callId, Object classObject) {
        // The loading dialog appears only while either list is empty, so a refresh with data
        // already on screen runs without it.
        if (schoolList.size() == 0 ||unitSchList.size() == 0 ) {
            showLoadDialog("加载中...");
        }

    }

    @Override
    public void onStopResult(int callId, Object classObject) {
        DismissLoadDialog();

    }

    /**
     * 解析 同事列表返回数据
     * @param data
     */
    private void     handleContactsUnitResult(ContactsUnitListResult.Datas data) {
        // Only resultCode 1 is handled. The reply is stored in the database and shown at once
        // under the school already shown (the class reply may have come first).
        if (data.resultCode == 1) {
            if (data.data != null) {
                List<School> contacts = data.data;
                ContactsUnitDbUtil.getInstance().installAllContactsUnit(activity, contacts);
                unitSchList.clear();
                unitSchList.addAll(contacts);
                // initSchools reads schoolList, so colleague data is rendered only once class data
                // exists. Otherwise it waits for the class reply to render both.
                if (schoolList.size() > 0) {
                    initSchools();
                }
            }
        }
    }

    /**
     * 解析 老师学生列表返回数据
     * @param data
     */
    private void handleContactsClassResult(ContactsClassListResult.Datas data) {
        if (data.resultCode == 1) {
            if (data.data != null) {
                List<School> contacts = data.data;
                // schoolList is replaced even by an empty list, but only a non-empty list is saved
                // to the database and rendered.
                schoolList.clear();
                schoolList.addAll(contacts);

                if (contacts != null && contacts.size() > 0) {
                    ContactsDbUtil.getInstance().installAllContacts(activity, contacts);
                    initSchools(); //初始化学校数据
                }
            }
        }
    }

    /**
     * 初始化学校数据
     */
    private void initSchools() {
        School fistSchool = null;
        // Keeps the current school across reloads. For example, with chooseSchoolId "A" and
        // schoolList [B, A], school A is shown. On first load the id is empty, so the first school
        // is taken.
        if (!TextUtils.isEmpty(chooseSchoolId)) {
            for (School school : schoolList) {
                if (school.getOrgId().equals(chooseSchoolId)) {
                    fistSchool = school;
                    break;
                }
            }
        } else {
            fistSchool = schoolList.get(0);
        }
        initUnitData(fistSchool);
    }

    /**
     * 重组List结构
     *
     * @param school 选择学校
     */
    private void initUnitData(School school) {
        // Updating chooseSchoolId here moves every later mark scan and count to this school.
        chooseSchoolId = school.getOrgId();
        schoolname.setText(school.getOrgName());
        List<MultiItemEntity> data = new ArrayList<>();
        List<SchoolUnit> units = school.getUnitList();
        // 班级通讯录
        ContactsMoreEntity contactsMoreEntity = new ContactsMoreEntity("", "班级通讯录", 10);
        data.add(contactsMoreEntity);
        for (SchoolUnit unit : units) {
            ClassEntity2 classEntity = new ClassEntity2(unit);

            // Students are not rows of their own; each of their connectors becomes a sub-item of
            // the class. A student with no connectors adds nothing, though the class row is still
            // added.
            for (Student stu : unit.getUnitPersons()) {
                if (stu.getConnectors() != null && stu.getConnectors().size() > 0) {
                    for (StuConnector connector : stu.getConnectors()) {
                        ConnectorEntity connectorEntity = new ConnectorEntity(connector);
                        connectorEntity.setStudent(stu);
                        classEntity.addSubItem(connectorEntity);
                    }
                }
            }
            data.add(classEntity);
        }
        // 同事通讯录
        ContactsMoreEntity contactsMoreEntity2 = new ContactsMoreEntity("", "同事通讯录", 10);
        data.add(contactsMoreEntity2);

        for (School school2 : unitSchList) {
            // Colleague units come only from the entry with the same org id. A unit with a null
            // teacher list is left out entirely, while an empty list still adds the unit row.
            if (school2.getOrgId().equals(chooseSchoolId)) {

                List<SchoolUnit> units2 = school2.getUnitList();
                for (SchoolUnit unit : units2) {
                    UnitEntity unitEntity = new UnitEntity(unit);
                    List<Teacher> teachers = unit.getUnitTeachers();
                    if (teachers != null) {
                        for (Teacher teacher : teachers) {
                            TeacherEntity teacherEntity = new TeacherEntity(teacher);
                            unitEntity.addSubItem(teacherEntity);
                        }
                        data.add(unitEntity);
                    }
                }
            }
        }
        // The list is refilled in place, then the adapter is notified, because the adapter holds
        // this list.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: //返回
                onBackPressed();
                break;
            case R.id.btc_search: // 搜索
                Intent intent = new Intent(activity, NoticeChooseUserSearchActivity.class);
                // Passes the current school to the search screen. Its reply comes back as "stuMap"
                // under RESULT_SEARCH_USER.
                intent.putExtra("schoolId", chooseSchoolId);
                startActivityForResult(intent, RESULT_SEARCH_USER);
                break;
            case R.id.btn_right: // 确定
                onResult();
                break;
        }
    }

    /**
     * 返回选择的数据
     */
    private void onResult( ) {
        Intent intent = new Intent();
        // Sends whatever sumSelectUserCount last built. The button is only enabled when that list
        // is non-empty.
        intent.putExtra("data", selectList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 选择另一所学校
     *
     * @param school
     */
    @Override
    public void chooseSchool(School school) {
        // Marks are cleared before initUnitData switches chooseSchoolId, because clearAllMark
        // scans the school still recorded as current. Picking the same school again keeps its
        // ticks.
        if (!school.getOrgId().equals(chooseSchoolId)) {
            clearAllMark();
        }
        initUnitData(school);
    }

    /**
     * 变更选中状态学生
     * @param isselect
     */
    @Override
    public void changeSelectConnector(SchoolUnit unit, StuConnector connector, boolean isselect) {
        // Stores the tick on the bean and recounts from all beans rather than adjusting selectList
        // incrementally.
        connector.setIsMark(isselect ? 1 : 0);
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * 变更选中状态老师
     * @param isselect
     */
    @Override
    public void changeSelectTeacher(SchoolUnit unit, Teacher teacher, boolean isselect) {
        teacher.setIsMark(isselect ? 1 : 0);
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }


    /**
     * 统计选中人数
     */
    private void sumSelectUserCount() {
        // Starts from an empty list each time, so the result reflects exactly the beans with
        // isMark 1 in the current school.
        selectList.clear();
        //班级通讯录
        for (School school : schoolList) {
            if (school.getOrgId().equals(chooseSchoolId)) {
                List<SchoolUnit> schoolUnits = school.getUnitList();
                for (SchoolUnit schoolUnit : schoolUnits) {
                    List<Student> students = schoolUnit.getUnitPersons();
                    for (Student student : students) {
                        List<StuConnector> connectors = student.getConnectors();
                        if (connectors == null) continue;
                        for (StuConnector connector : connectors) {
                            if (connector.getIsMark() == 1) {
                                SelectPerson p = new SelectPerson();
                                p.setId(connector.getConnectorId());
                                p.setAccountId(connector.getConnectorAccountId());
                                // Name is the student name plus the relation name, or "家长" when
                                // the relation is empty. For example, 小明 with an empty relation
                                // becomes 小明家长. Contacts get teacher flag "2" and teachers get
                                // "0".
                                p.setName(student.getStudentName() + (!TextUtils.isEmpty(connector.getRelationName()) ? connector.getRelationName() : "家长"));
                                p.setFaceUrl(ChatUtil.getChatAvatarById(connector.getConnectorAccountId(), ""));
                                p.setTeacherFlag("2");
                                p.setMobile(connector.getConnectorMobile());
                                selectList.add(p);
                            }
                        }
                    }
                }
            }
        }
        //同事通讯录
        for (School school : unitSchList) {
            if (school.getOrgId().equals(chooseSchoolId)) {
                List<SchoolUnit> schoolUnits = school.getUnitList();
                for (SchoolUnit schoolUnit : schoolUnits) {
                    List<Teacher> teachers = schoolUnit.getUnitTeachers();
                    if (teachers == null) continue;
                    for (Teacher teacher : teachers) {
                        if (teacher.getIsMark() == 1) {
                            SelectPerson p = new SelectPerson();
                            p.setId(teacher.getTeacherId());
                            p.setAccountId(teacher.getTeacherAccountId());
                            p.setName(teacher.getTeacherName());
                            p.setFaceUrl(ChatUtil.getChatAvatarById(teacher.getTeacherAccountId(),""));
                            p.setMobile(teacher.getTeacherMob());
                            p.setTeacherFlag("0");

                            selectList.add(p);
                        }
                    }
                }
            }
        }

        // Shows the count in the button; for example, 3 ticked gives "确定(3)" and enables it. With
        // zero ticked, it resets to plain "确定" and disables it.
        int count = selectList.size();
        if (count > 0) {
            String title = "确定(" + count + ")";
            btnRight.setText(title);
            btnRight.setEnabled(true);
        } else {
            btnRight.setText("确定");
            btnRight.setEnabled(false);
        }

    }

    /**
     * Resets student, connector and teacher marks of the current school only and empties
     * selectList. The redraw is left to the caller, which chooseSchool does through initUnitData.
     */
    private void clearAllMark() {
        selectList.clear();
        for (School school : schoolList) {
            if (school.getOrgId().equals(chooseSchoolId)) {
                List<SchoolUnit> schoolUnits = school.getUnitList();
                for (SchoolUnit schoolUnit : schoolUnits) {
                    List<Student> students = schoolUnit.getUnitPersons();
                    for (Student student : students) {
                        student.setIsMark(0);
                        if (student.getConnectors() != null) {
                            for (StuConnector connector : student.getConnectors()) {
                                connector.setIsMark(0);
                            }
                        }
                    }
                }
            }
        }
        for (School school : unitSchList) {
            if (school.getOrgId().equals(chooseSchoolId)) {
                List<SchoolUnit> schoolUnits = school.getUnitList();
                for (SchoolUnit schoolUnit : schoolUnits) {
                    List<Teacher> teachers = schoolUnit.getUnitTeachers();
                    if (teachers == null) continue;
                    for (Teacher teacher : teachers) {
                        teacher.setIsMark(0);
                    }
                }
            }
        }
        btnRight.setText("确定");
        btnRight.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled; a cancelled child leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SEARCH_USER: //搜索用户返回
                    HashMap<String, Student> stuMap = (HashMap<String, Student>) data.getSerializableExtra("stuMap");
                    if (stuMap != null) {
                        initResultData(stuMap);
                    }
                    break;
                case RESULT_CHOOSE_TEACHER:
                    // "isBack" closes this screen without setting a result of its own.
                    boolean isBack = data.getBooleanExtra("isBack", false);
                    if (isBack) {
                        finish();
                        return;
                    }
                    ArrayList<SchoolUnit> units = (ArrayList<SchoolUnit>) data.getSerializableExtra("units");
                    String orgId = data.getStringExtra("orgId");
                    int msgType = data.getIntExtra("msgType", 0);

                    // Forwards the child's units, orgId and msgType unchanged as this activity's
                    // own result.
                    Intent intent = new Intent();
                    intent.putExtra("units", units);
                    intent.putExtra("orgId", orgId);
                    intent.putExtra("msgType", msgType);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重置打勾状态
     *
     * @param stuMap 要打勾学生
     */
    private void initResultData(HashMap<String, Student> stuMap) {
        // initResultData only adds ticks: a student found in stuMap by studentId is marked along
        // with all its connectors, and already-marked students are skipped.
        for (School school : schoolList) {
            if (school.getOrgId().equals(chooseSchoolId)) {
                List<SchoolUnit> schoolUnits = school.getUnitList();

                for (SchoolUnit schoolUnit : schoolUnits) {
                    boolean isAllSelected = true;//班级是否全选
                    List<Student> students = schoolUnit.getUnitPersons();
                    for (Student student : students) {
                        if (student.getIsMark() == 0) {
                            Student stu = stuMap.get(student.getStudentId());
                            if (stu != null) {
                                student.setIsMark(1);
                                if (student.getConnectors() != null) {
                                    for (StuConnector connector : student.getConnectors()) {
                                        connector.setIsMark(1);
                                    }
                                }
                            } else {
                                isAllSelected = false;
                            }
                        }
                    }
                    // For example, a class of 3 where one student is already marked and the other
                    // two are found becomes fully selected. If one is not found, the class flag is
                    // set to 0. An empty class is never fully selected.
                    if (students.size() > 0 && isAllSelected) {
                        schoolUnit.setIsMark(1);//班级全选
                    } else {
                        schoolUnit.setIsMark(0);//只要其中一个没有取消全选
                    }

                }

            }
        }
        // After the redraw, the recount rebuilds selectList and the button label from the new
        // marks.
        adapter.notifyDataSetChanged();
        sumSelectUserCount();
    }


}
