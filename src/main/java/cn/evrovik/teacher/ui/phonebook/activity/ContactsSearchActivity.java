/*
 * Searches the locally stored class contacts by keyword and shows the matches as a nested, fully
 * expanded grid. Each text change or pull-to-refresh runs a background database query, and
 * initData turns the matching schools into school headers, class entities and student entities,
 * with each student's connectors as sub-items. The grid has four columns: rows of view type 2 take
 * one column and all others span the full width. Colleague search is handed to
 * ContactsUnitSearchActivity with the trimmed text.
 */
package cn.evrovik.teacher.ui.phonebook.activity;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import cn.evrovik.teacher.util.KeyboardUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索
 */

public class ContactsSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Column count of the grid; full-width rows span all of it.
     */
    private final int SPAN_COUNT = 4;
    private Button backBtn;
    private ImageButton cancle;
    private EditText editSearch;
    private RelativeLayout titleBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;


    ContactsAdapter adapter;
    GridLayoutManager manager;
    private TextView searchUnit;

    /**
     * Shared with the adapter, which keeps the reference, so results are always copied into it in
     * place.
     */
    List<MultiItemEntity> list;

    @Override
    public void setContentView() {
        list = new ArrayList<>();
        setContentView(R.layout.activity_contacts_search);
    }

    @Override
    public void bindController() {
        initView();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        manager = new GridLayoutManager(activity, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 2 takes 1 of the 4 spans, so up to four such items share a row. Every
                // other type takes all spans and sits alone on its row.
                return adapter.getItemViewType(position) == 2 ? 1 : manager.getSpanCount();
            }
        });

        adapter = new ContactsAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);

    }

    @Override
    public void setListener() {

    }

    /**
     * 初试化控件
     */
    private void initView() {
        backBtn = (Button) findViewById(R.id.back_btn);
        cancle = (ImageButton) findViewById(R.id.cancle);
        editSearch = (EditText) findViewById(R.id.edit_search);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        searchUnit = (TextView) findViewById(R.id.search_unit);
        searchUnit.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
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
            // Reads the field rather than s, so the query always uses the full current text.
            String keywords = editSearch.getText().toString();
            // The clear button is shown on every change; initKeywords hides it again when the text
            // becomes empty.
            cancle.setVisibility(View.VISIBLE);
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
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.cancle:
                editSearch.setText("");
                break;
            case R.id.search_unit: // 同事搜索
                Intent intent = new Intent(activity, ContactsUnitSearchActivity.class);
                // The text is trimmed before being handed over, the same as the local query.
                intent.putExtra("keywords", editSearch.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same query. With empty text it only stops the spinner.
        initKeywords(editSearch.getText().toString());
    }
    /**
     * 更新界面
     * @param keywords 关键字
     */
    private void initKeywords(String keywords) {
        // Empty text hides the clear button and stops the refresh indicator. The previous results
        // stay on screen.
        if (TextUtils.isEmpty(keywords)) {
            cancle.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            return;
        }

        // Each non-empty change starts a new background task with the trimmed text.
        new SchoolDataByDb().execute(keywords.trim());
    }

    /**
     * 解析数据分类
     */
    private List<MultiItemEntity> initData(List<School> schoolList) {
        // Runs on the background thread from doInBackground. It builds a new list and does not
        // touch the shared list.
        List<MultiItemEntity> data = new ArrayList<>();
        //学校
        for (School school : schoolList ) {
            // Each school gets a header row carrying its org id and name, followed by its classes.
            ContactsMoreEntity moreEntity = new ContactsMoreEntity(school.getOrgId(), school.getOrgName(), 10);
            data.add(moreEntity);
            List<SchoolUnit> units = school.getUnitList();
            //班级
            for (SchoolUnit unit : units) {
                ClassEntity unitEntity = new ClassEntity(unit);
                List<Student> students = unit.getUnitPersons() ;
                //学生
                for (Student stu : students) {
                    StudentEntity studentEntity = new StudentEntity(stu);
                    List<StuConnector> connectors = stu.getConnectors();
                    //家长
                    for (StuConnector connector : connectors) {
                        ConnectorEntity connectorEntity = new ConnectorEntity(connector);
                        connectorEntity.setStudent(stu);
                        studentEntity.addSubItem(connectorEntity);
                    }
                    // A student row is added under its class even when it has no connectors.
                    unitEntity.addSubItem(studentEntity);
                }
                data.add(unitEntity);
            }

        }
        return data;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard after the back handling in the superclass.
        hideKeyBoard();

    }

    private void hideKeyBoard() {
        KeyboardUtils.hideKeyboard(editSearch);
    }

    /***********************************************************************************
     * 查询本地数据库
     **********************************************************************************/
    private class SchoolDataByDb extends AsyncTask<String, Integer, List<MultiItemEntity>> {


        @Override
        protected List<MultiItemEntity> doInBackground(String... strings) {
            String keywords = strings[0];
            // The query receives the already trimmed keyword passed to execute.
            List<School> querySchools = ContactsDbUtil.getInstance().selectContactsByKeywords(activity, keywords);
            return initData(querySchools);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the query, so the dialog shows for every search.
            showLoadDialog("加载中...");
        }

        @Override
        protected void onPostExecute(List<MultiItemEntity> data) {
            super.onPostExecute(data);
            DismissLoadDialog();
            refreshLayout.setRefreshing(false);
            // Results replace the shared list in place. expandAll then opens every group so
            // connectors are visible without tapping.
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
            adapter.expandAll();
        }
    }

}
