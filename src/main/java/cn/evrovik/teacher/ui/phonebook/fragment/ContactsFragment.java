/*
 * Shows a teacher's phone book: a list of schools, and for the chosen school its classes, each
 * with students and each student's contacts, plus fixed "colleagues" and "group chat" entries.
 * Schools cached in the local database are shown first. The school list and the class-member list
 * are then fetched again from the network when nothing is cached or the last successful fetch is
 * more than four hours old. Network replies come back through onSuccessResult, which routes them
 * by call id, saves them to the database and rebuilds the adapter's shared list. Picking a school
 * in the popup rebuilds the list from data already held, without a request.
 */
package cn.evrovik.teacher.ui.phonebook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseFragment;
import cn.evrovik.teacher.ui.phonebook.activity.ContactsSearchActivity;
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
import java.util.List;

@Deprecated
public class ContactsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener {
    /**
     * Each call to newInstance replaces the instance held here.
     */
    private static ContactsFragment contactsFragment;
    ImageButton pbtnBack;
    TextView ptvTitle;
    ProgressBar sendingstatus;
    TextView pbtnRight;
    ImageButton titleRightBtn;
    TextView schoolname;
    RelativeLayout rlSchoolchoose;
    RecyclerView recyclerview;
    SwipeRefreshLayout refreshLayout;
    ContactsAdapter adapter;
    GridLayoutManager manager;
    /**
     * The adapter keeps this exact list, so it is only ever cleared and refilled, never
     * reassigned.
     */
    ArrayList<MultiItemEntity> list;
    private final int SPAN_COUNT = 4;
    /**
     * Schools from the database or the last good reply; the school-picker popup reads it.
     */
    List<School> schoolList;
    /**
     * 当前学校ID
     */
    private String chooseSchoolId;

    public static ContactsFragment newInstance(Context activity) {
        contactsFragment = new ContactsFragment();
        return contactsFragment;
    }


    /**
     * The lists are created here because onViewCreated and the adapter use them right after.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ArrayList<>();
        schoolList = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_contacts, null);
    }

    /**
     * Order matters: views must be found before listeners and the adapter are set up, and the
     * adapter must exist before initData can rebuild the list and notify it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initEvent();
        initData();

    }

    /**
     * Cached schools are shown first, so the screen is filled before any network reply arrives.
     */
    private void initData() {
        schoolList.clear();
        List<School> listData = ContactsDbUtil.getInstance().queryAllContacts(getActivity());
        if (listData.size() > 0) {
            schoolList.addAll(listData);
            initSchools(schoolList);
        }
        refreshContacts();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        adapter = new ContactsAdapter(getActivity(), list);
        // With SPAN_COUNT 4, up to four type-2 items share a row; every other item takes all four
        // spans.
        manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型2的条目占一格，其余占满整行
                return adapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);

        titleRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactsSearchActivity.class);
                startActivity(intent);
            }
        });
        rlSchoolchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only once at least one school is known, from the cache or the
                // network.
                if (schoolList != null && schoolList.size() > 0) {
                    new ContactsChooseSchoolPopwindow(getActivity(), schoolList, chooseSchoolId, ContactsFragment.this).showPopup(rlSchoolchoose);
                }
            }
        });
    }

    /**
     * These ids come back as the result's call id and select the branch in onSuccessResult.
     */
    private final int REQUEST_GET_CONTACTS_SCHOOL = 0;
    private final int REQUEST_UNIT_PERSON_LIST = 1;
    /**
     * 刷新时间(4小时)
     */
    private long refreshTime = 4 * 60 * 60 * 1000;

    /**
     * 根据当前时间刷新通讯录
     */
    private void refreshContacts() {
        // Example: the last save was 5 hours ago, so dt is 18,000,000 ms, which is more than
        // 14,400,000 ms (4 hours), and both lists are requested again; with an empty school list
        // they are requested whatever the time.
        long lastrGreshDate = SharePrefUtil.refreshContactsDate();
        long dt = System.currentTimeMillis() - lastrGreshDate;
        if (schoolList.size() <= 0 || dt > refreshTime) {
            getContactsSchool();
            // The time saved for this request goes under a different preference key and is not
            // read by this check.
            ReadUnitListFromNet();//联系人
        }
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Each reply is cast to the result type that matches its call id.
        switch (result.getCallid()) {
            case REQUEST_GET_CONTACTS_SCHOOL:
                ContactsClassListResult classResult = (ContactsClassListResult) result;
                handleContactsClassResult(classResult.datas);
                // Saved only when the response's resultCode is 1.
                if (classResult.datas.resultCode == 1) {
                    SharePrefUtil.saveRefreshContactsDate(System.currentTimeMillis());
                }
                break;
            case REQUEST_UNIT_PERSON_LIST:
                ContactsUnitListResult unitResult = (ContactsUnitListResult) result;
                handleContactsUnitResult(unitResult.datas);
                SharePrefUtil.saveRefreshContactsUnitDate(System.currentTimeMillis());
                break;

        }
    }

    /**
     * Nothing is done here, so the cached list and the stored refresh time stay as they were.
     */
    @Override
    public void onFailResult(HttpResultBase result) {
    }

    @Override
    public void onStartResult(int type, Object extra) {

    }

    @Override
    public void onStopResult(int type, Object extra) {
        // Stops the pull-to-refresh spinner once a request ends, whichever request it was.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 缓存人员数据
     */
    private void getContactsSchool() {
        ContacrsClassListRequest request = new ContacrsClassListRequest(REQUEST_GET_CONTACTS_SCHOOL);
        SendRequets(request, "post", false);
    }

    /**
     * 缓存班级数据
     */
    private void ReadUnitListFromNet() {
        ContacrsUnitListRequest unitRequest = new ContacrsUnitListRequest(REQUEST_UNIT_PERSON_LIST);
        SendRequets(unitRequest, "post", false);
    }

    /**
     * The class-member list is only stored in the database; this screen is built from the school
     * reply.
     */
    private void handleContactsUnitResult(ContactsUnitListResult.Datas datas) {
        if (datas.resultCode == 1 && datas.data != null) {
            List<School> listData = datas.data;
            //添加到本地数据库(班级)
            ContactsUnitDbUtil.getInstance().installAllContactsUnit(getActivity(), listData);
        }
    }

    private void handleContactsClassResult(ContactsClassListResult.Datas datas) {
        // A resultCode other than 1, or a null data list, leaves the current schools untouched.
        if (datas.resultCode == 1 && datas.data != null) {
            List<School> listData = datas.data;
            schoolList.clear();
            schoolList.addAll(listData);
            if (listData != null && listData.size() > 0) {
                //添加到本地数据库（学校）
                ContactsDbUtil.getInstance().installAllContacts(getActivity(), listData);
                // The list is rebuilt only for a non-empty reply; an empty one clears schoolList
                // but keeps the list on screen.
                initSchools(listData);
            }
        }
    }

    /**
     * Needs a non-empty list, because both branches may fall back to listData.get(0); both callers
     * check the size first. Example: chooseSchoolId is "A" but the list holds B and C, so B is
     * chosen.
     */
    private void initSchools(List<School> listData) {
        School chooseSchool = null;
        if (!TextUtils.isEmpty(chooseSchoolId)) {
            for (School item : listData) {
                if (item.getOrgId().equals(chooseSchoolId)) {
                    chooseSchool = item;
                    break;
                }
            }
            // 之前选中的学校不在列表中时，默认选第一个
            if (chooseSchool == null) {
                chooseSchool = listData.get(0);
            }
        } else {
            chooseSchool = listData.get(0);
        }
        initUnitData(chooseSchool);
    }

    /**
     * 处理选择学校后的数据源
     */
    private void initUnitData(School school) {
        chooseSchoolId = school.getOrgId();
        schoolname.setText(school.getOrgName());
        List<MultiItemEntity> list = new ArrayList<>();
        List<SchoolUnit> unitList = school.getUnitList();
        list.add(new ContactsMoreEntity("", "班级通讯录", 10));
        for (SchoolUnit item : unitList) {
            ClassEntity unit = new ClassEntity(item);// 班级
            List<Student> studentList = item.getUnitPersons();
            for (Student stu : studentList) {
                StudentEntity student = new StudentEntity(stu);
                // Students start expanded, so their contacts show as soon as the class is opened.
                student.setExpanded(true);
                List<StuConnector> connList = stu.getConnectors();
                // A student with no contacts is skipped, so that student is not added under the
                // class.
                if (connList == null || connList.size() <= 0) continue;
                for (StuConnector subConn : connList) {
                    ConnectorEntity con = new ConnectorEntity(subConn);
                    student.addSubItem(con);
                    con.setStudent(stu);// 供点击时使用
                }
                unit.addSubItem(student);
            }
            list.add(unit);
        }
        // The school id is passed so that opening "colleagues" knows which school to use.
        list.add(new ContactsMoreEntity(chooseSchoolId, "同事", 11));
        list.add(new ContactsMoreEntity("", "群聊", 12));
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        pbtnBack = (ImageButton) view.findViewById(R.id.pbtn_back);
        ptvTitle = (TextView) view.findViewById(R.id.ptv_title);
        sendingstatus = (ProgressBar) view.findViewById(R.id.sendingstatus);
        pbtnRight = (TextView) view.findViewById(R.id.pbtn_right);
        titleRightBtn = (ImageButton) view.findViewById(R.id.title_right_btn);
        schoolname = (TextView) view.findViewById(R.id.schoolname);
        rlSchoolchoose = (RelativeLayout) view.findViewById(R.id.rl_schoolchoose);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.rl_fbb602, R.color.rl_9cd530, R.color.rl_30d5b0, R.color.rl_5babe7);
        // A pull-down gesture calls onRefresh on this fragment.
        refreshLayout.setOnRefreshListener(this);

        pbtnBack.setVisibility(View.GONE);
        ptvTitle.setText("通讯录");
        titleRightBtn.setImageResource(R.drawable.p_find);
        titleRightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新通讯录
     */
    @Override
    public void onRefresh() {
        // Only the school list is fetched again here; the class-member request is not sent.
        getContactsSchool();
        // 群列表交互刷新
        Intent intent = new Intent();
        // This broadcast action is sent to tell the group-chat list to refresh as well.
        intent.setAction("cn.evrovik.teacher.fragment.message.MessageFragment.QunChangeReciver");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void chooseSchool(School school) {
        // Called back by the school-picker popup; it rebuilds from the chosen school's data held
        // in memory.
        initUnitData(school);
    }
}
