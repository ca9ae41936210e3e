/*
 * Shows class contacts in a grid grouped as school, class, student and parent contact. Schools
 * cached in the local database are drawn first. The server is asked for the school list and the
 * unit person list when no school is loaded or the last successful school refresh is more than
 * four hours old. Replies reach onSuccessResult and are told apart by call id: the school reply
 * replaces schoolList, rewrites the database and redraws. The school picker and initSchools share
 * chooseSchoolId, so the chosen school survives refreshes.
 */
package cn.evrovik.teacher.ui.phonebook.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.phonebook.adapter.ContactsAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.ClassEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ConnectorEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.StudentEntity;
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
import java.util.Iterator;
import java.util.List;

public class StuContactsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener {
    /*标题栏部分*/
    RelativeLayout backArea;
    ImageButton pbtnBack;
    TextView ptvTitle;

    ProgressBar sendingstatus;
    TextView pbtnRight;
    ImageButton titleRightBtn;

    /*学校选择*/
    TextView schoolname;
    RelativeLayout rlSchoolchoose;
    RecyclerView recyclerview;

    /*适配器*/
    ContactsAdapter adapter;
    GridLayoutManager manager;

    /*
     * 下拉刷新部分
     */
    SwipeRefreshLayout refreshLayout;
    /*
     * 集合
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    /**
     * Schools currently known, taken from the database at start-up and from each successful school
     * reply. The picker is offered only while this list is non-empty.
     */
    List<School> schoolList = new ArrayList<>();
    /**
     * 当前选中的单位
     */
    private String chooseSchoolId;

    /**
     * Number of grid columns; the span lookup in initDatas decides how many each row uses.
     */
    private final int SPAN_COUNT = 4;

    /**
     * Call ids passed into each request and returned by getCallid, so onSuccessResult can tell the
     * two replies apart.
     */
    private final int REQUEST_GET_CONTACTS_SCHOOL = 0;
    private final int REQUEST_UNIT_PERSON_LIST = 1;

    /**
     * 4小时间隔
     */
    private long refreshTime = 4 * 60 * 60 * 1000;

    Handler handler = new Handler();

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_contacts);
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
        adapter = new ContactsAdapter(activity, list);
        manager = new GridLayoutManager(activity, SPAN_COUNT);
        // Rows of view type 2 take one cell, so four sit side by side, while every other type
        // fills the whole row. The lookup reads the adapter, which is why the adapter is created
        // first.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type == 2 ? 1 : manager.getSpanCount();
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);
    }

    @Override
    public void setDatas() {
        initData();
    }

    private void initData() {
        // Cleared before reading the cache so that a repeated call cannot duplicate schools.
        schoolList.clear();
        List<School> schoolLists = ContactsDbUtil.getInstance().queryAllContacts(activity);
        // With an empty cache nothing is drawn yet, because initSchools needs at least one school;
        // the network reply draws later.
        if (schoolLists.size() > 0) {
            schoolList.addAll(schoolLists);
            initSchools(schoolList);
        }
        // Runs whether or not the cache had data, and decides for itself whether to go to the
        // network.
        refreshContacts();
    }

    private void initEvent() {

        //返回
        backArea.setOnClickListener(v -> onBackPressed());

        //搜索
        titleRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, ContactsSearchActivity.class);
                startActivity(it);
            }
        });

        //选择单位
        rlSchoolchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no school loaded, the tap does nothing.
                if (schoolList != null && schoolList.size() > 0) {
                    /**
                     * 学校选择框
                     */
                    ContactsChooseSchoolPopwindow ppw = new ContactsChooseSchoolPopwindow(activity, schoolList, chooseSchoolId, StuContactsActivity.this);
                    // The popup receives the current id and this activity as listener, and a pick
                    // comes back through chooseSchool.
                    ppw.showPopup(rlSchoolchoose);
                }
            }
        });
    }

    /*
     *       是否刷新通讯录(超过四小时刷新)
     */
    private void refreshContacts() {
        long lastTime = SharePrefUtil.refreshContactsDate();
        long now = System.currentTimeMillis();
        long refReashTime = now - lastTime;
        // refreshTime is 4 × 60 × 60 × 1000 = 14,400,000 ms. If the last save was five hours ago,
        // the gap of 18,000,000 ms is larger and both requests go out. At three hours (10,800,000
        // ms), they go out only when no school is loaded.
        if (schoolList.size() <= 0 || refReashTime > refreshTime) {
            // Only the school-list refresh time is checked here; the unit list is fetched along
            // with it.
            getContactsSchool();         /*获取单位列表*/
            ReadUnitListFromNet();  /*获取人员列表*/
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        int callId = result.getCallid();
        switch (callId) {
            case REQUEST_GET_CONTACTS_SCHOOL:
                ContactsClassListResult classResut = (ContactsClassListResult) result;
                handleContactsClassResult(classResut.datas);
                // The time is saved only when the server reports success, so after a failed reply
                // the old time stays and the next visit tries again.
                if (classResut.datas.resultCode == 1) {
                    SharePrefUtil.saveRefreshContactsDate(System.currentTimeMillis());
                }
                break;
            case REQUEST_UNIT_PERSON_LIST:
                ContactsUnitListResult unitResult = (ContactsUnitListResult) result;
                handleContactsUnitResult(unitResult.datas);
                // The unit refresh time is stored whatever resultCode the reply carries.
                SharePrefUtil.saveRefreshContactsUnitDate(System.currentTimeMillis());
                break;
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {

    }

    @Override
    public void onStartResult(int callId, Object tag) {
        // The blocking dialog appears only when nothing is on screen yet. A refresh over cached
        // data shows just the spinner.
        if (schoolList.size() == 0)
            showLoadDialog("加载中...");
    }

    @Override
    public void onStopResult(int callId, Object tag) {
        // Runs after each request whatever the outcome, so the loading dialog closes and the
        // pull-to-refresh spinner always stops.
        DismissLoadDialog();
        refreshLayout.setRefreshing(false);
    }

    /*
     *           获取通讯录单位列表
     */
    private void getContactsSchool() {
        ContacrsClassListRequest request = new ContacrsClassListRequest(REQUEST_GET_CONTACTS_SCHOOL);
        SendRequets(request, "post", false);
    }

    /*
     * 从服务器读取单位人员列表
     */
    private void ReadUnitListFromNet() {
        ContacrsUnitListRequest request = new ContacrsUnitListRequest(REQUEST_UNIT_PERSON_LIST);
        SendRequets(request, "post", false);
    }

    /*
     *           处理请求结果
     */
    private void handleContactsUnitResult(ContactsUnitListResult.Datas unitContent) {
        if (unitContent.resultCode == 1) {
            if (unitContent.data != null) {
                List<School> list = unitContent.data;
                // Unit data goes only to its own database table. Nothing on this screen is redrawn
                // from it.
                ContactsUnitDbUtil.getInstance().installAllContactsUnit(activity, list);
            }
        }
    }

    private void handleContactsClassResult(ContactsClassListResult.Datas schoolContents) {
        if (schoolContents.resultCode == 1) {
            if (schoolContents.data != null) {
                // This local list shadows the field, which is cleared and refilled from it.
                List<School> schoolList = schoolContents.data;
                // The field is emptied even when the server sends an empty list. The rows already
                // drawn stay, but the school picker stops opening.
                this.schoolList.clear();
                this.schoolList.addAll(schoolList);
                if (schoolList != null && schoolList.size() > 0) {
                    // The cache is rewritten and the screen redrawn only for a non-empty list.
                    ContactsDbUtil.getInstance().installAllContacts(activity, schoolList);
                    initSchools(schoolList); //显示学校信息
                }
            }
        }
    }

    /*
     * 筛选学校
     */
    private void initSchools(List<School> schoolList) {
        School school = null;
        // A previously chosen school is kept across refreshes. With no choice yet, or when it is
        // no longer in the list, the first school is used, so callers must pass a non-empty list.
        if (!TextUtils.isEmpty(chooseSchoolId)) {
            for (School scl : schoolList) {
                if (scl.getOrgId().equals(chooseSchoolId)) {
                    school = scl;
                    break;
                }
            }
        }
        if (school == null) {
            school = schoolList.get(0);
        }
        initUnitData(school);
    }

    private void initUnitData(School school) {
        // Recording the id here means both a pick from the popup and the default chosen in
        // initSchools carry over to the next refresh.
        chooseSchoolId = school.getOrgId();
        schoolname.setText(school.getOrgName());
        List<MultiItemEntity> res = new ArrayList<>();
        List<SchoolUnit> unitList = school.getUnitList();

        // A header row with an empty id, followed by one class row per unit in unitList order.
        res.add(new ContactsMoreEntity("", "班级通讯录", 10));
        for (int i = 0; i < unitList.size(); i++) {
            SchoolUnit unit = unitList.get(i);
            ClassEntity classEntity = new ClassEntity(unit);
            List<Student> stuList = unit.getUnitPersons();

            if (stuList != null && stuList.size() > 0) {
                for (Student stu : stuList) {
                    StudentEntity studentItem = new StudentEntity(stu);
                    // Students start expanded, so their parent contacts show without a tap.
                    studentItem.setExpanded(true);
                    List<StuConnector> connList = stu.getConnectors();
                    // A student is attached to its class only when it has at least one contact.
                    // The class row itself is always added, even when empty.
                    if (connList != null && connList.size() > 0) {
                        for (StuConnector stuConn : connList) {
                            ConnectorEntity conneItem = new ConnectorEntity(stuConn);
                            studentItem.addSubItem(conneItem);
                            conneItem.setStudent(stu);
                        }
                        classEntity.addSubItem(studentItem);
                    }
                }
            }

            res.add(classEntity);
        }
        // Filled in place so the adapter keeps working on the same list.
        list.clear();
        list.addAll(res);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        backArea = findViewById(R.id.back_area);
        pbtnBack = findViewById(R.id.pbtn_back);
        ptvTitle = findViewById(R.id.ptv_title);
        sendingstatus = findViewById(R.id.sendingstatus);
        pbtnRight = findViewById(R.id.pbtn_right);
        titleRightBtn = findViewById(R.id.title_right_btn);
        schoolname = findViewById(R.id.schoolname);
        rlSchoolchoose = findViewById(R.id.rl_schoolchoose);
        recyclerview = findViewById(R.id.recyclerview);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                R.color.rl_fbb602,
                R.color.rl_9cd530,
                R.color.rl_30d5b0,
                R.color.rl_5babe7
        );
        refreshLayout.setOnRefreshListener(this);

        ptvTitle.setText("通讯录");
        titleRightBtn.setImageResource(R.drawable.p_find);
        titleRightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // A pull refresh requests only the school list, not the unit list, and ignores the
        // four-hour rule. onStopResult stops the spinner afterwards.
        getContactsSchool();
        Intent intent = new Intent();
        // Sends an intent with this action to whatever receivers are registered for it.
        intent.setAction("cn.evrovik.teacher.fragment.message.MessageFragment.QunChangeReciver");
        activity.sendBroadcast(intent);
    }

    @Override
    public void chooseSchool(School school) {
        // Draws the picked school from memory without a request, and initUnitData records it as
        // the current choice.
        initUnitData(school);
    }
}
