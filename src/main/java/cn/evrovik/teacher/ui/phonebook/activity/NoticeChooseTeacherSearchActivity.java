/*
 * Searches teachers by keyword in the local contacts database, shows the matches for one school as
 * an expandable school, unit and teacher list, and returns the teachers the user ticks. Each text
 * change or swipe refresh goes through initKeywords to an AsyncTask. Its background step queries
 * ContactsUnitDbUtil and builds rows with initData, and its UI step refills list and redraws the
 * adapter. The NoticeUserChooseListener callbacks set isMark on units and teachers, then
 * sumSelectUserCount rebuilds stuMap from unitList and updates the confirm button. Confirming puts
 * stuMap in the result intent with RESULT_OK and finishes.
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

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeChooseTeacherSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NoticeUserChooseListener {

    /**
     * Rows shown by the recycler, as school, unit and teacher entities; the same object handed to
     * the adapter in initDatas.
     */
    List<MultiItemEntity> list;
    /**
     * Units of the school found by the latest search that matched schoolId; ticks are counted only
     * across these.
     */
    List<SchoolUnit> unitList;
    NoticeChooseTeacherAdapter adapter;
    LinearLayoutManager manager;

    private Button backBtn;
    private ImageButton cancle;
    private EditText editSearch;
    private RelativeLayout titleBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView searchUnit;
    private TextView rightBtn;
    String schoolId;
    /**
     * Ticked teachers keyed by NoticeChooseTeacherActivity.teaKey; sent back to the caller under
     * the extra "stuMap".
     */
    HashMap<String, Teacher> stuMap;

    @Override
    public void setContentView() {
        list = new ArrayList<MultiItemEntity>();
        unitList = new ArrayList<>();
        stuMap = new HashMap<>();
        setContentView(R.layout.activity_contacts_search);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initDatas() {
        // initData keeps only the school whose org id equals this value, so if the extra is
        // missing (null) no school matches and every search shows an empty list.
        schoolId = getIntent().getStringExtra("schoolId");
        manager = new LinearLayoutManager(activity);
        adapter = new NoticeChooseTeacherAdapter(activity, list);
        // Uses recyclerView, which initView assigns, so bindController must have run before this
        // method.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void setDatas() {
    }

    private void initView() {
        backBtn = (Button) findViewById(R.id.back_btn);
        cancle = (ImageButton) findViewById(R.id.cancle);
        editSearch = (EditText) findViewById(R.id.edit_search);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        searchUnit = (TextView) findViewById(R.id.search_unit);
        rightBtn = (TextView) findViewById(R.id.btn_right);
        // The confirm button starts visible but disabled; sumSelectUserCount enables it once at
        // least one teacher is ticked.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                editSearch.setText("");
                break;
            // Leaving this way finishes without setResult, so the caller gets the default
            // RESULT_CANCELED and no map.
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btn_right:
                onResult();
                break;
        }
    }

    private void onResult() {
        Intent intent = new Intent();
        // The whole map is passed as a Serializable extra, including entries from earlier searches
        // that have not yet been recounted.
        intent.putExtra("stuMap", stuMap);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // A swipe reruns the search for the current text; with empty text initKeywords only stops
        // the spinner.
        initKeywords(editSearch.getText().toString());
    }

    TextWatcher tw = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            String text = editSearch.getText().toString();
            // Shown on every change and hidden again by initKeywords when the text is empty, e.g.
            // deleting the last character makes it VISIBLE and then GONE.
            cancle.setVisibility(View.VISIBLE);
            // Replaces, on each change, the listener set in initView with one that also just
            // clears the text.
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editSearch.setText("");
                }
            });
            // Every keystroke starts a separate background search with the full current text.
            initKeywords(text);
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * An empty query hides the clear button, stops the refresh indicator and returns without a search, so the list keeps
     * the previous results. Text is trimmed only after this check, so input of nothing but spaces
     * still starts a search, with an empty keyword.
     */
    private void initKeywords(String keyworks) {
        if (TextUtils.isEmpty(keyworks)) {
            cancle.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            return;
        }
        keyworks = keyworks.trim();
        new SchoolDataByDb().execute(keyworks);
    }

    /**
     * doInBackground runs off the UI thread; onPreExecute and onPostExecute run on it, so only
     * those two touch views.
     */
    private class SchoolDataByDb extends AsyncTask<String, Integer, List<MultiItemEntity>> {

        @Override
        protected List<MultiItemEntity> doInBackground(String... params) {

            String keyworks = params[0];
            // Returns schools for all orgs; initData narrows them to the one matching schoolId.
            List<School> schools = ContactsUnitDbUtil.getInstance().selectTeachersByKeywords(activity, keyworks);
            List<MultiItemEntity> contactsInfos = initData(schools);
            return contactsInfos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("加载中...");
        }

        @Override
        protected void onPostExecute(List<MultiItemEntity> data) {
            super.onPostExecute(data);
            DismissLoadDialog();
            refreshLayout.setRefreshing(false);
            // The adapter's list object is refilled in place rather than replaced, then the
            // adapter is notified.
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
            // Opens every unit group so its teachers show without a tap.
            adapter.expandAll();
        }
    }

    @Override
    public void changeSelectAll(SchoolUnit unit, boolean isCheck) {
        // Ticking a unit marks it and all its teachers 1, unticking marks them 0.
        unit.setIsMark(isCheck ? 1 : 0);
        for (Teacher teacher : unit.getUnitTeachers()) {
            teacher.setIsMark(isCheck ? 1 : 0);
        }
        // Recount before notifying so the button label and the redrawn checkboxes agree.
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * These callbacks do nothing on this screen, which has no school, unit chooser or student
     * rows.
     */
    @Override
    public void changeSelectSchool(boolean isCheck) {

    }

    @Override
    public void intentChooseUnit() {

    }

    @Override
    public void changeSelectTeacher(SchoolUnit unit, Teacher teacher, boolean isCheck) {
        // Only the teacher's own mark changes; the unit's mark is left as it was.
        teacher.setIsMark(isCheck ? 1 : 0);
        sumSelectUserCount();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeSelectStudent(SchoolUnit unit, Student student, boolean isCheck) {

    }

    @Override
    public void refreshContactsRemind() {

    }

    /**
     * Rebuilds the selection from scratch on every change instead of adding or removing one entry.
     * It reads unitList, so only teachers of the units from the last search are counted. The key
     * is the unit id's length, ":", the unit id and the teacher id, e.g. unit "12" and teacher "3"
     * give "2:123". A teacher listed in two units therefore gets two entries and is counted twice.
     */
    private void sumSelectUserCount() {
        stuMap.clear();
        for (SchoolUnit unit : unitList) {
            for (Teacher teacher : unit.getUnitTeachers()) {
                // A mark of 1 means ticked; any other value is treated as not ticked.
                if (teacher.getIsMark() == 1) {
                    stuMap.put(NoticeChooseTeacherActivity.teaKey(unit, teacher), teacher);
                }
            }
        }
        int size = stuMap.size();
        if (size > 0) {
            // With three ticked teachers the label reads "确定(3)"; with none it drops the count and
            // disables the button.
            rightBtn.setText("确定(" + size + ")");
            rightBtn.setEnabled(true);
        } else {
            rightBtn.setText("确定");
            rightBtn.setEnabled(false);
        }
    }

    /**
     * Builds the list structure for the current school:
     * school, then its units, each with its teachers as sub items.
     */
    private List<MultiItemEntity> initData(List<School> schoolList) {
        List<MultiItemEntity> datas = new ArrayList<MultiItemEntity>();
        for (School school : schoolList) {
            // Skips every school but the one passed in by the caller, so at most the matching
            // schools produce rows.
            if (!school.getOrgId().equals(schoolId)) {
                continue;
            }
            //add校区
            ContactsMoreEntity schoolUnitEntity = new ContactsMoreEntity(school.getOrgId(),
                    school.getOrgName(), 10);
            datas.add(schoolUnitEntity);
            List<SchoolUnit> units = school.getUnitList();
            // Cleared only when a school matches; if none does, unitList keeps the previous units
            // while the visible list turns empty. A new search does not rebuild stuMap, so it is
            // recounted against these units only at the next tick change.
            unitList.clear();
            unitList.addAll(units);
            for (SchoolUnit unit : units) {
                //add 班级
                UnitEntity sue = new UnitEntity(unit);
                //add 老师
                for (Teacher teacher : unit.getUnitTeachers()) {
                    TeacherEntity entity = new TeacherEntity(teacher);
                    sue.addSubItem(entity);
                }
                // Each unit row is added after its teachers are attached as sub items, so
                // expandAll can open it with them.
                datas.add(sue);
            }
        }
        return datas;
    }
}
