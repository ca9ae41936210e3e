/*
 * Shows a colleague directory grouped by school and department. The data comes from a local
 * database and is refreshed from the network. On setup, cached schools are shown at once.
 * refreshContacts then fetches from the server when nothing is cached or the last fetch is older
 * than refreshTime, while pull-to-refresh always fetches. A successful reply replaces schoolList,
 * is written to the database, and passes through initSchools, initContacts and initUnitData to
 * rebuild list. The school popup returns its pick through chooseSchool, and chooseSchoolId lets a
 * later refresh keep that school selected.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.phonebook.adapter.ContactsUnitAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.bean.TeacherEntity;
import cn.evrovik.teacher.ui.phonebook.bean.UnitEntity;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitDbUtil;
import cn.evrovik.teacher.ui.phonebook.network.ContacrsUnitListRequest;
import cn.evrovik.teacher.ui.phonebook.network.ContactsUnitListResult;
import cn.evrovik.teacher.ui.phonebook.utils.ContactsChooseSchoolPopwindow;
import cn.evrovik.teacher.util.SharePrefUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  同事通讯录
 */
public class ContactsUnitPersonActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener {
    /**
     * Call id given to the list request and checked in onSuccessResult to route its response.
     */
    private final int UNIT_PERSON_LIST = 0;

    private Button backBtn;

    private ImageButton searchBtn;

    private RelativeLayout titleBar;

    // 当前选中的园所id
    private String chooseSchoolId;

    private RecyclerView recyclerView;

    ContactsUnitAdapter adapter;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Rows handed to the adapter: one fixed header entry followed by one expandable entry per
     * department, refilled in place by initUnitData.
     */
    private List<MultiItemEntity> list = new ArrayList<>();

    // 当前园所的部门列表
    private List<SchoolUnit> unitList = new ArrayList<>();

    List<School> schoolList = new ArrayList<>();//所有园所或部门
    RelativeLayout rlSchoolchoose;

    private TextView schoolnameTv;
    /**
     * Cache lifetime in milliseconds: 1000 * 60 * 60 * 4 = 14,400,000, that is four hours.
     */
    private long refreshTime = 1000 * 60 * 60 * 4;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_contacts_unit_person);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
        searchBtn.setOnClickListener(v -> startActivity(new Intent(activity,ContactsUnitSearchActivity.class)));
        rlSchoolchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is only offered once at least one school has been loaded.
                if(schoolList != null && schoolList.size()>0) {
                    new ContactsChooseSchoolPopwindow(activity, schoolList,
                            chooseSchoolId, ContactsUnitPersonActivity.this)
                            .showPopup(rlSchoolchoose);
                }
            }
        });
    }

    @Override
    public void initDatas() {
        // The adapter has to exist before any data is shown, because initUnitData calls
        // notifyDataSetChanged on it.
        adapter = new ContactsUnitAdapter(activity,list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void setDatas() {
        schoolList.clear();
        // Cached schools are shown first so the screen has content before any network reply; the
        // size check matters because initSchools may fall back to the first entry.
        List<School> schools = ContactsUnitDbUtil.getInstance().queryAllContactsOrg(activity);
        if(schools.size() > 0){
            schoolList.addAll(schools);
            initSchools(schoolList);
        }
        // Runs even when the cache was empty, in which case the empty schoolList forces a network
        // fetch.
        refreshContacts();
    }

    private void initView() {
        backBtn = (Button)findViewById(R.id.back_btn);
        searchBtn = (ImageButton)findViewById(R.id.search_btn);
        titleBar = (RelativeLayout)findViewById(R.id.title_bar);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        rlSchoolchoose = (RelativeLayout)findViewById(R.id.rl_schoolchoose);
        schoolnameTv = (TextView)findViewById(R.id.schoolname);

        refreshLayout.setOnRefreshListener(this);

        backBtn.setOnClickListener(this);
    }

    /**
     * Picks the school to show: the one whose orgId equals chooseSchoolId, otherwise the first
     * entry. E.g. with chooseSchoolId "A" and schools [B, A], A is shown; with an empty id or no
     * match, B is shown. Callers pass only non-empty lists, since get(0) would fail on an empty
     * one.
     */
    private void initSchools(List<School> schools){
        School school = null;
        if(!TextUtils.isEmpty(chooseSchoolId)){
            for (School s : schools){
                if(s.getOrgId().equals(chooseSchoolId)){
                    school = s;
                    break;
                }
            }
        }
        if(null == school){
            school = schools.get(0);
        }
        initContacts(school);
    }


    private void initContacts(School school){
        // Recording the id here lets a later refresh through initSchools keep this school
        // selected.
        chooseSchoolId = school.getOrgId();
        schoolnameTv.setText(school.getOrgName());
        unitList.clear();
        unitList.addAll(school.getUnitList());
        initUnitData(unitList);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;


            default:
                break;
        }
    }

    /**
     * 从网络获取同事通讯录
     */
    public void ReadUnitListFromNet() {
        ContacrsUnitListRequest request = new ContacrsUnitListRequest(UNIT_PERSON_LIST);
        SendRequets(request, "post",false);
    }

    /**
     * 根据上次刷新时间判断是否需要刷新
     */
    private void refreshContacts() {
        // Time of the last fetch, as stored in preferences by onSuccessResult.
        long db_refresh_time = SharePrefUtil.refreshContactsUnitDate();
        long time_delta = System.currentTimeMillis() - db_refresh_time;

        // Fetches when nothing is cached or the data is stale. E.g. a fetch five hours ago gives a
        // delta of 18,000,000 ms, above 14,400,000, so a request is sent; one two hours ago
        // (7,200,000) reuses the cache.
        if(schoolList.size() <= 0 || time_delta > refreshTime){
            ReadUnitListFromNet();
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase resultBase) {
        super.onSuccessResult(resultBase);
        if(resultBase.getCallid() == UNIT_PERSON_LIST){
            ContactsUnitListResult result = (ContactsUnitListResult)resultBase;
            // The refresh time below is stored for every response with this call id, including one
            // that handleContactsUnitResult ignores because its resultCode is not 1.
            handleContactsUnitResult(result.datas);
            //记录刷新时间
            SharePrefUtil.saveRefreshContactsUnitDate(System.currentTimeMillis());

        }

    }

    @Override
    public void onFailResult(HttpResultBase resultBase) {
        super.onFailResult(resultBase);
    }

    @Override
    public void onStartResult(int reqType, Object object) {
        super.onStartResult(reqType, object);
    }

    @Override
    public void onStopResult(int reqType, Object object) {
        super.onStopResult(reqType, object);
        // Clears the pull-to-refresh spinner in this stop callback for every request type, not
        // only the list request.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 同事通讯录的数据请求
     * 1、存库
     * 2、展示
     */
    private void handleContactsUnitResult(ContactsUnitListResult.Datas datas) {

        // Only a resultCode of 1 with non-null data is applied; anything else leaves schoolList,
        // the database and the screen unchanged.
        if(datas.resultCode == 1 && datas.data != null){
            List<School> schools = datas.data;
            schoolList.clear();
            schoolList.addAll(schools);

            // 先存储到数据库
            ContactsUnitDbUtil.getInstance().installAllContactsUnit(activity, schools);
            // An empty reply still clears schoolList and is passed to the database, but the rows
            // on screen keep showing the previous school.
            if(schools.size() > 0){
                initSchools(schools);
            }
        }
    }

    /**
     * Builds one fixed header entry and, per department, a UnitEntity holding its teachers as
     * sub-items; departments without teachers still get an entry with no children. A null list
     * returns early and leaves the current rows untouched.
     */
    private void initUnitData(List<SchoolUnit> units){
        if(null == units)
            return;

        List<MultiItemEntity> datas = new ArrayList<>();
        datas.add(new ContactsMoreEntity("","同事通讯录",10));
        for (SchoolUnit unit : units) {
            UnitEntity unitEntity = new UnitEntity(unit);
            List<Teacher> teachers = unit.getUnitTeachers();
            if(null != teachers && teachers.size() >0){
                for (Teacher teacher : teachers) {
                    TeacherEntity teacherEntity = new TeacherEntity(teacher);
                    unitEntity.addSubItem(teacherEntity);
                }

            }
            datas.add(unitEntity);
        }

        // Clears and refills the same list instance that was given to the adapter, then notifies
        // it so the new rows are drawn.
        list.clear();
        list.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh skips the four-hour check and always sends a request.
        ReadUnitListFromNet();
    }

    @Override
    public void chooseSchool(School school) {
        // Shows the picked school from data already in memory, without a network request.
        initContacts(school);

    }
}
