/*
 * Lets the user search the local contacts database for students of one school, tick them, and
 * return the ticked students to the caller. Every text change and every pull-to-refresh starts a
 * background query. initData turns the query result into a header row plus one class row per unit,
 * each holding the students that have at least one parent contact. Selection callbacks from the
 * adapter set the isMark flag on Student objects, after which sumSelectUserCount rebuilds stuMap
 * from unitList and updates the confirm button. Pressing confirm puts stuMap into the result
 * intent and closes the screen.
 */
package cn.evrovik.teacher.ui.phonebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.phonebook.adapter.NoticeChooseUserAdapter;
import cn.evrovik.teacher.ui.phonebook.bean.ClassEntity;
import cn.evrovik.teacher.ui.phonebook.bean.ContactsMoreEntity;
import cn.evrovik.teacher.ui.phonebook.bean.NoticeUserChooseListener;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.bean.SchoolUnit;
import cn.evrovik.teacher.ui.phonebook.bean.StuConnector;
import cn.evrovik.teacher.ui.phonebook.bean.Student;
import cn.evrovik.teacher.ui.phonebook.bean.StudentEntity;
import cn.evrovik.teacher.ui.phonebook.bean.Teacher;
import cn.evrovik.teacher.ui.phonebook.db.ContactsDbUtil;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NoticeChooseUserSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NoticeUserChooseListener {
    /**
     * Read from the launching intent in initDatas. initData skips every school whose org id
     * differs from it, and with no extra it is null, so no school can match.
     */
    String schoolId;
    /**
     * The adapter's backing list. It is cleared and refilled in place and never reassigned, so the
     * adapter created in initDatas keeps seeing the current rows.
     */
    List<MultiItemEntity> list;
    /**
     * Units of the last matched school, replaced by initData on the background thread.
     * sumSelectUserCount reads only these units, so only marks on the most recently loaded results
     * are counted.
     */
    List<SchoolUnit> unitList;
    NoticeChooseUserAdapter adapter;
    LinearLayoutManager manager;

    /*标题栏*/
    private RelativeLayout titleBar;
    private Button backBtn;
    private TextView rightBtn,searchUnit;
    /**
     * Marked students keyed by student id, so a student that appears in two units is held once. It
     * is rebuilt from scratch on each selection change.
     */
    HashMap<String,Student> stuMap;
    /*搜索部分*/
    private EditText editSearch;
    private ImageButton cancle;
    /*列表*/
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void setContentView() {
        // The collections are created before the layout, so they exist when initDatas hands list
        // to the adapter.
        list = new ArrayList<>();
        unitList = new ArrayList<>();
        stuMap = new HashMap<>();
        setContentView(R.layout.activity_contacts_search);
    }

    @Override
    public void bindController() {
        initView();
    }

    private void initView(){
        backBtn = findViewById(R.id.back_btn);
        cancle = findViewById(R.id.cancle);
        editSearch = findViewById(R.id.edit_search);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        searchUnit = findViewById(R.id.search_unit);

        rightBtn = findViewById(R.id.btn_right);
        // The confirm button is shown but disabled until sumSelectUserCount finds at least one
        // marked student.
        rightBtn.setVisibility(View.VISIBLE);

        searchUnit.setVisibility(View.GONE);
        rightBtn.setEnabled(false);

        searchUnit.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        backBtn.setOnClickListener(this);
        cancle.setOnClickListener(this);
        editSearch.addTextChangedListener(tw);
        rightBtn.setOnClickListener(this);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void refreshContactsRemind() {

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        schoolId = getIntent().getStringExtra("schoolId");

        manager = new LinearLayoutManager(activity);
        adapter = new NoticeChooseUserAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.cancle:
                // Clearing the text fires the TextWatcher, which hides this button through
                // initKeywords.
                editSearch.setText("");
                break;
            case R.id.btn_right:
                onResult();
                break;
        }
    }

    private void onResult() {
        Intent intent = new Intent();
        // HashMap is Serializable, so this resolves to putExtra(String, Serializable), and the
        // caller reads the map back under the key stuMap.
        intent.putExtra("stuMap", stuMap);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // Repeats the query for the current text. With empty text, initKeywords only stops the
        // spinner.
        String txt = editSearch.getText().toString();
        initKeywords(txt);
    }

    /*
     *textwatcher
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String txt = editSearch.getText().toString();
            // Each change registers a fresh listener that clears the text. It replaces the
            // activity's own onClick handling for this button, which does the same thing.
            cancle.setVisibility(View.VISIBLE);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editSearch.setText("");
                }
            });
            // A new query starts on every change, each on its own AsyncTask.
            initKeywords(txt);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initKeywords(String keywords) {
        // Clearing the text hides the cancel button and stops the refresh spinner; the last
        // results stay on screen.
        // Whitespace-only text is not empty, so it is queried as an empty string after trimming.
        if (TextUtils.isEmpty(keywords)) {
            cancle.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        } else {
            String trim = keywords.trim();
            // execute runs tasks on AsyncTask's serial executor, so queries for consecutive
            // changes run and finish one after another in the order they were started.
            new SchoolDataByDb().execute(trim);
        }
    }

    /*查询数据--开启异步处理耗时操作*/
    private class SchoolDataByDb extends AsyncTask<String, Integer, List<MultiItemEntity>> {
        @Override
        protected List<MultiItemEntity> doInBackground(String... params) {
            // Runs off the main thread. Both the database lookup and initData, which also replaces
            // unitList, happen here.
            String keywords = params[0];
            List<School> schoolList = ContactsDbUtil.getInstance().selectContactsByKeywords(activity, keywords);
            // This local list shadows the adapter's field. That field is touched only in
            // onPostExecute, on the main thread.
            List<MultiItemEntity> list = initData(schoolList);
            return list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A blocking dialog is shown for every query and closed again in onPostExecute.
            showLoadDialog("加载中...");
        }

        @Override
        protected void onPostExecute(List<MultiItemEntity> list) {
            super.onPostExecute(list);
            DismissLoadDialog();
            refreshLayout.setRefreshing(false);
            NoticeChooseUserSearchActivity.this.list.clear();
            NoticeChooseUserSearchActivity.this.list.addAll(list);
            adapter.notifyDataSetChanged();
            // Runs after the new rows are in place, so it opens the new class rows and their
            // matching students show without a tap.
            adapter.expandAll();
        }
    }

    @Override
    public void changeSelectAll(SchoolUnit unit, boolean isAll) {
        // Marks the unit and every student in it the same way. The count is then rebuilt from
        // unitList rather than adjusted.
        unit.setIsMark(isAll ? 1 : 0);
        List<Student> studentList = unit.getUnitPersons();
        for (Student stu : studentList) {
            stu.setIsMark(isAll ? 1 : 0);
        }
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * Teachers are never marked here, so stuMap holds students only.
     */
    @Override
    public void changeSelectTeacher(SchoolUnit unit, Teacher teacher, boolean isAll) {
    }

    @Override
    public void changeSelectStudent(SchoolUnit unit, Student student, boolean isAll) {
        // Only this student's flag changes. The unit's own mark is left as it was.
        student.setIsMark(isAll ? 1 : 0);
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeSelectSchool(boolean isAll) {
    }

    /*统计选中的用户*/
    private void sumSelectUserCount() {
        List<Student> studentList;

        // Cleared first so that students unmarked since the last count drop out.
        stuMap.clear();
        for (SchoolUnit unit : unitList) {
            studentList = unit.getUnitPersons();
            for (Student stu : studentList) {
                if (stu.getIsMark() == 1) {
                    stuMap.put(stu.getStudentId(), stu);
                }
            }
        }

        // For example, two marked students in one unit and one in another give size 3 and the
        // label 确定(3). A size of zero restores the plain label and disables confirm.
        int size = stuMap.size();
        if (size > 0){
            rightBtn.setText("确定(" + size + ")");
            rightBtn.setEnabled(true);
        }else {
            rightBtn.setText("确定");
            rightBtn.setEnabled(false);
        }
    }

    @Override
    public void intentChooseUnit() {
    }

    private List<MultiItemEntity> initData(List<School> schoolList) {
        List<MultiItemEntity> resLists = new ArrayList<>();
        for (School scl : schoolList) {
            if (!scl.getOrgId().equals(schoolId)) continue;
            resLists.add(new ContactsMoreEntity(scl.getOrgId(), scl.getOrgName(), 10));
            List<SchoolUnit> sunitList = scl.getUnitList();
            // unitList is replaced rather than appended, so it holds only this search's units.
            // These are the same unit objects whose student lists are pruned below.
            unitList.clear();
            unitList.addAll(sunitList);
            for (SchoolUnit unit : unitList) {
                ClassEntity classEntity = new ClassEntity(unit);
                List<Student> studentList = unit.getUnitPersons();
                if (studentList != null && studentList.size() > 0) {
                    Iterator<Student> iterator = studentList.iterator();
                    while (iterator.hasNext()) {
                        Student stu = iterator.next();
                        List<StuConnector> connectList = stu.getConnectors();
                        /*如果学生的家长列表为空，则不显示该学生*/
                        if (!(connectList != null && connectList.size() > 0)) {
                            // Removing through the iterator changes the unit's own student list.
                            // Students without a parent contact therefore also vanish from
                            // unitList and are never counted by sumSelectUserCount.
                            iterator.remove();
                            continue;
                        }

                        StudentEntity studentEntity = new StudentEntity(stu);
                        studentEntity.setUnit(unit);
                        classEntity.addSubItem(studentEntity);
                    }
                }
                // The class row is added even when every student was removed, so empty classes
                // still show.
                resLists.add(classEntity);
            }
        }
        return resLists;
    }
}
