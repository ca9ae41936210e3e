/*
 * Searches the locally stored colleague directory by name as the user types and shows matches
 * grouped by school and department. Each text change calls initKeywords. For empty input it resets
 * the view; otherwise it trims the text and starts a SchoolDataByDb task. The task queries the
 * database and builds rows off the main thread. Back on the main thread it replaces list,
 * refreshes the adapter and expands every group. Rows sit in a four-column grid.
 */
package cn.evrovik.teacher.ui.phonebook.activity;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import cn.evrovik.teacher.util.KeyboardUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsUnitSearchActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private Button backBtn;
    private ImageButton cancle;
    private EditText editSearch;
    private RelativeLayout titleBar;
    private RecyclerView recyclerView;
    private TextView searchUnit;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Rows of view type 2 fill one column, so up to four sit side by side; every other row takes
     * all four columns.
     */
    private final int SPAN_COUNT = 4;
    GridLayoutManager manager;
    List<MultiItemEntity> list = new ArrayList<>();
    ContactsUnitAdapter adapter;
    @Override
    public void setContentView() {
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
        // Optional starting query from the launching Intent; ContactsUnitPersonActivity sends no
        // extras, so this is null when the screen is opened from there.
        String keywords = getIntent().getStringExtra("keywords");
        editSearch.setText(keywords);

        manager = new GridLayoutManager(activity,SPAN_COUNT);
        // The lookup reads adapter only when asked for a span size, so it works even though the
        // adapter is created a few lines later.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为 2 的条目占一格，其余占满一行
                return adapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
            }
        });
        adapter = new ContactsUnitAdapter(activity,list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // Expands whatever rows are present now; onPostExecute repeats this after each search
        // because every search replaces the rows.
        adapter.expandAll();

    }

    @Override
    public void setDatas() {

    }

    private void initView() {
        backBtn = (Button)findViewById(R.id.back_btn);
        cancle = (ImageButton)findViewById(R.id.cancle);
        editSearch = (EditText)findViewById(R.id.edit_search);
        titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        searchUnit = (TextView)findViewById(R.id.search_unit);
        searchUnit.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);

        editSearch.setHint("请输入同事姓名");

        backBtn.setOnClickListener(this);
        cancle.setOnClickListener(this);
        editSearch.addTextChangedListener(tw);

    }

    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
           // Any change, including clearing the field, first shows the clear button; initKeywords
           // hides it again when the text is empty.
           String keywords = editSearch.getText().toString();
           cancle.setVisibility(View.VISIBLE);
           // Replaces the listener set in initView with one that only clears the field, which
           // matches the R.id.cancle case in onClick.
           cancle.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   editSearch.setText("");
               }
           });
           initKeywords(keywords);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.cancle:
                // Clearing the field fires the text watcher, which hides this button and stops the
                // spinner through initKeywords.
                editSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current query; with an empty field, initKeywords only stops
        // the spinner.
        String keywords = editSearch.getText().toString();
        initKeywords(keywords);
    }

    /**
     * Empty input hides the clear button, stops the spinner and returns without touching the
     * current rows. Otherwise leading and trailing spaces are dropped before querying, so " ab "
     * searches for "ab".
     */
    private void initKeywords(String keywords){
        if(TextUtils.isEmpty(keywords)){
            cancle.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            return;
        }
        String word = keywords.trim();

        // Each call starts a new task, keeping the database query and row building off the main
        // thread.
        new SchoolDataByDb().execute(word);


    }

    /**
     * onPreExecute shows a loading dialog. doInBackground queries the database and converts the
     * result. onPostExecute, back on the main thread, closes the dialog, stops the spinner and
     * swaps in the rows.
     */
    private class SchoolDataByDb extends AsyncTask<String,Integer,List<MultiItemEntity>>{

        @Override
        protected List<MultiItemEntity> doInBackground(String... strings) {
            String keywords = strings[0];
            List<School> schools = ContactsUnitDbUtil.getInstance().selectTeachersByKeywords(activity,keywords);
            List<MultiItemEntity> tempList = initData(schools);
            return tempList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("加载中...");
        }

        @Override
        protected void onPostExecute(List<MultiItemEntity> multiItemEntities) {
            super.onPostExecute(multiItemEntities);
            DismissLoadDialog();
            refreshLayout.setRefreshing(false);
            // list is changed only here on the main thread, never in doInBackground, so the
            // adapter is never handed a half-built list.
            list.clear();
            list.addAll(multiItemEntities);
            adapter.notifyDataSetChanged();
            adapter.expandAll();
        }
    }


    /**
     * Flattens schools into rows: each school becomes a header entry carrying its orgId and name,
     * followed by one UnitEntity per department with its teachers as sub-items. E.g. one school
     * with two departments of three and zero teachers gives three top-level rows and three child
     * rows.
     */
    private List<MultiItemEntity>  initData(List<School> schools){
        List<MultiItemEntity> tempList = new ArrayList<>();

        for (School school : schools){
            ContactsMoreEntity moreEntity = new ContactsMoreEntity(school.getOrgId(), school.getOrgName(),10);
            tempList.add(moreEntity);

            List<SchoolUnit> units = school.getUnitList();
            for (SchoolUnit unit : units){
                UnitEntity unitEntity = new UnitEntity(unit);
                List<Teacher> teachers = unit.getUnitTeachers();
                for(Teacher teacher : teachers){
                    TeacherEntity teacherEntity = new TeacherEntity(teacher);
                    teacherEntity.setTeacher(teacher);
                    unitEntity.addSubItem(teacherEntity);
                }
                tempList.add(unitEntity);
            }
        }
        return tempList;
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard tied to the search field after the default back handling has run.
        hideKeyBoard();
    }

    private void hideKeyBoard(){
        KeyboardUtils.hideKeyboard(editSearch);
    }
}
