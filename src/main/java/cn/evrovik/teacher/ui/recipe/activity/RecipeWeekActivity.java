/*
 * Shows one organisation's recipes for a week as a row of day tabs above a meal list. initDatas
 * reads the organisation id from the intent and the schools from the local contacts database,
 * builds the tabs for the week around the current time, and sends one week request. The response
 * is grouped by recipe date into map. Selecting a tab sets selectedDate and copies that date's
 * meals into datas, the list the adapter draws. The week buttons and the school popup change
 * selectedDate or orgid and then request the week again.
 */
package cn.evrovik.teacher.ui.recipe.activity;

import android.content.Intent;
import android.graphics.Color;
import com.google.android.material.tabs.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.phonebook.bean.School;
import cn.evrovik.teacher.ui.phonebook.db.ContactsDbUtil;
import cn.evrovik.teacher.ui.phonebook.utils.ContactsChooseSchoolPopwindow;
import cn.evrovik.teacher.ui.recipe.adapter.RecipeWeekListAdapter;
import cn.evrovik.teacher.ui.recipe.bean.MeaList;
import cn.evrovik.teacher.ui.recipe.network.YBT_OrgWeekRecipeListRequest;
import cn.evrovik.teacher.ui.recipe.network.YBT_OrgWeekRecipeListResponse;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.widget.ListViewPlus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeWeekActivity extends BaseActivity implements View.OnClickListener, ContactsChooseSchoolPopwindow.ContactsChooseSchoolLinstener {

    private ImageButton btn_back;
    private ScrollView mScrollView;
    private TextView lastWeek;
    private TextView selecteDay;
    private TextView selecteMonth;
    private TextView nextWeek;
    private ListViewPlus recipe_listview;
    private TabLayout tabLayout;
    private ImageView emptyView;

    /**
     * Dates of the shown week; a tab's position indexes this list, so it must be rebuilt whenever
     * the tabs are.
     */
    private List<String> dateList = new ArrayList<>();

    TextView titleSelectTv;
    View chooseView;
    ListView chooseLv;
    List<School> schoolList = new ArrayList<>();
    /**
     * Replaced by TimeUtil.Now() in initDatas, so this initial value is only used by code that
     * runs before that.
     */
    private String selectedDate = TimeUtil.getYYYY_MM_DD().replace("-", "");
    RecipeWeekListAdapter recipeAdapter;
    /**
     * Position of the tab that updateWeek selected for selectedDate; onTabSelected clears the
     * highlight on this tab before highlighting the new one.
     */
    int initPosition = 0;
    /**
     * Meals of the fetched week keyed by recipe date; cleared on every request, so until the
     * response arrives each day looks empty.
     */
    Map<String, List<MeaList>> map = new HashMap<>();
    private List<MeaList> mealLists = new ArrayList<>();
    /**
     * Shared with recipeAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<MeaList> datas = new ArrayList<>();

    /**
     * 初始化controller
     */
    @Override
    public void bindController() {
        titleSelectTv = (TextView) findViewById(R.id.main_tab_class_title);
        chooseView = LayoutInflater.from(this).inflate(R.layout.popup_classzone_title_name, null);
        chooseLv = (ListView) chooseView.findViewById(R.id.popup_classzone_classlv);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        lastWeek = (TextView) findViewById(R.id.recipe_last_week);
        selecteDay = (TextView) findViewById(R.id.my_recipe_day);
        selecteMonth = (TextView) findViewById(R.id.my_recipe_Month);
        nextWeek = (TextView) findViewById(R.id.recipe_next_week);
        tabLayout = (TabLayout) findViewById(R.id.recipe_week_tab);
        recipe_listview = (ListViewPlus) findViewById(R.id.recipe_listview);
        emptyView = (ImageView) findViewById(R.id.recipe_empty_view);
    }

    /**
     * 初始化listener
     */
    @Override
    public void setListener() {
        btn_back.setOnClickListener(this);
        lastWeek.setOnClickListener(this);
        nextWeek.setOnClickListener(this);
        titleSelectTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The popup is only offered when the database returned at least one school.
                if (schoolList != null && schoolList.size() > 0) {
                    ContactsChooseSchoolPopwindow popwindow = new ContactsChooseSchoolPopwindow(getApplicationContext(), schoolList, orgid, RecipeWeekActivity.this);
                    popwindow.showPopup(titleSelectTv);
                }


            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Removes the highlight from the tab at initPosition as well as the one
                // onTabUnselected handles.
                isSelected(tabLayout.getTabAt(initPosition), false);
                isSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                isSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                isSelected(tab, true);
            }
        });
        recipe_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), RecipeInfoActivity.class);
                // The meal shown at this row is passed whole as an extra, which the putExtra
                // overload allows only for a Parcelable or Serializable value.
                intent.putExtra("Recipe", datas.get(position));
                startActivity(intent);
            }
        });

    }

    /**
     * Tags the week request so onSuccessResult can tell its response from others.
     */
    private int callId_org_week_list = 1;

    /**
     * 初始化数据
     */
    @Override
    public void initDatas() {

        mScrollView.setFillViewport(true);
        orgid = getIntent().getStringExtra("OrgId");
        selectedDate = TimeUtil.Now();
        schoolList.clear();
        List<School> schools = ContactsDbUtil.getInstance().queryAllSchool(getApplicationContext());
        // With no schools stored, orgid stays as the intent gave it and the title is left
        // unchanged.
        if (schools.size() > 0) {
            schoolList.addAll(schools);
            initSchools(schoolList);
        }
        recipeAdapter = new RecipeWeekListAdapter(getApplicationContext(), datas);
        recipe_listview.setAdapter(recipeAdapter);
        // The tabs are built from this list, so it must be filled before updateWeek.
        dateList = TimeUtil.getWeekDateList(selectedDate);

        updateWeek();
        initSelectTime();
    }

    /**
     * Rebuilds one tab per date in dateList and selects the one equal to selectedDate; if none
     * matches, no tab is highlighted and initPosition keeps its old value.
     */
    private void updateWeek() {
        tabLayout.removeAllTabs();
        for (int i = 0; i < dateList.size(); i++) {
            View view = View.inflate(this, R.layout.recipe_navigationbar_item, null);
            TextView week_name = (TextView) view.findViewById(R.id.recipe_roll_week_name);
            TextView week_day = (TextView) view.findViewById(R.id.recipe_roll_week_day);
            // Index 0 is labelled "一" and each later index up to 5 gets the next weekday; index 6
            // and any beyond it get "日", so a seven-date list runs from "一" to "日".
            if (i == 0) {
                week_name.setText("一");
            } else if (i == 1) {
                week_name.setText("二");
            } else if (i == 2) {
                week_name.setText("三");
            } else if (i == 3) {
                week_name.setText("四");
            } else if (i == 4) {
                week_name.setText("五");
            } else if (i == 5) {
                week_name.setText("六");
            } else {
                week_name.setText("日");
            }
            week_day.setText(TimeUtil.getDay(TimeUtil.stringToDate(dateList.get(i))));
            if (dateList.get(i).equals(selectedDate)) {
                initPosition = i;
                tabLayout.addTab(tabLayout.newTab().setCustomView(view), true);
                // Applies the highlight, header labels and list refresh directly for the tab
                // chosen here.
                isSelected(tabLayout.getTabAt(initPosition), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setCustomView(view), false);
            }
        }
    }

    /**
     * When b is true the tab is highlighted, selectedDate becomes its date, the header shows that
     * day, year and month, and the list is refiltered; when false only the grey, unhighlighted
     * look is restored.
     */
    private void isSelected(TabLayout.Tab tab, boolean b) {
        View view = tab.getCustomView();
        if (view != null) {
            LinearLayout rootview = (LinearLayout) view.findViewById(R.id.recipe_roll_rootview);
            TextView week_name = (TextView) view.findViewById(R.id.recipe_roll_week_name);
            TextView week_day = (TextView) view.findViewById(R.id.recipe_roll_week_day);
            if (b) {
                week_name.setTextColor(Color.parseColor("#ffffff"));
                week_day.setTextColor(Color.parseColor("#ffffff"));
                rootview.setBackgroundResource(R.drawable.my_recipe_week_bg);
                // The tab position is used as an index into dateList, which relies on the tabs
                // having been built from that same list.
                selectedDate = dateList.get(tab.getPosition());

                Date stringToDate = TimeUtil.stringToDate(selectedDate);
                selecteDay.setText(TimeUtil.getDay(stringToDate));
                selecteMonth.setText(TimeUtil.getYear(stringToDate) + "年" + TimeUtil.getMonth(stringToDate) + "月");
                notifyAdapter();
            } else {
                week_name.setTextColor(Color.parseColor("#999999"));
                week_day.setTextColor(Color.parseColor("#999999"));
                rootview.setBackgroundResource(R.color.white);

            }
        }
    }

    /**
     * With an orgid set, picks the school whose id equals it and leaves everything unchanged when
     * none does; with no orgid, falls back to the first school in the list.
     */
    private void initSchools(List<School> datas) {
        School school = null;
        if (!TextUtils.isEmpty(orgid)) {
            for (School item : datas) {
                if (item.getOrgId().equals(orgid)) {
                    school = item;
                    break;
                }
            }
        } else {
            school = datas.get(0);
        }
        if (school != null) {
            initUnitData(school);
        }
    }

    private String orgid;

    private void initUnitData(School school) {
        orgid = school.getOrgId();
        titleSelectTv.setText(school.getOrgName());
    }

    /**
     * Shows the day and month of selectedDate in the header, then requests the week that contains
     * it.
     */
    private void initSelectTime() {
        Date stringToDate = TimeUtil.stringToDate(selectedDate);
        selecteDay.setText(TimeUtil.getDay(stringToDate));
        selecteMonth.setText(TimeUtil.getYear(stringToDate) + "年" + TimeUtil.getMonth(stringToDate) + "月");
        initRecipeList();
    }

    private void initRecipeList() {
        map.clear();
        // Only the first ten characters of selectedDate are sent, so it must be at least ten
        // characters long or substring throws.
        YBT_OrgWeekRecipeListRequest recipeListRequest = new YBT_OrgWeekRecipeListRequest(callId_org_week_list,
                orgid, selectedDate.substring(0, 10));
        SendRequets(recipeListRequest, "post", false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.recipe_last_week:
                // Both week buttons move selectedDate by a week, rebuild dateList in place and the
                // tabs, then refresh the header and fetch the new week.
                selectedDate = TimeUtil.getLastWeekDate(selectedDate);
                dateList.clear();
                dateList.addAll(TimeUtil.getWeekDateList(selectedDate));
                updateWeek();
                initSelectTime();
                break;
            case R.id.recipe_next_week:
                selectedDate = TimeUtil.getNextWeekDate(selectedDate);
                dateList.clear();
                dateList.addAll(TimeUtil.getWeekDateList(selectedDate));
                updateWeek();
                initSelectTime();
                break;
        }
    }

    @Override
    public void onStartResult(int callId, Object obj) {
        super.onStartResult(callId, obj);
    }

    @Override
    public void onSuccessResult(HttpResultBase callId) {
        super.onSuccessResult(callId);
        if (callId.getCallid() == callId_org_week_list) {
            YBT_OrgWeekRecipeListResponse response = (YBT_OrgWeekRecipeListResponse) callId;
            // Responses with any result code other than 1 are ignored, leaving the list and empty
            // view as they were.
            if (response.datas.getResultCode() == 1) {
                if (response.datas.data != null && response.datas.data.size() > 0) {
                    mealLists.clear();
                    // Only the meal list of the first data entry is read; any further entries are
                    // dropped.
                    List<MeaList> mealList = response.datas.data.get(0).getMealList();
                    if (mealList != null && mealList.size() > 0) {
                        recipe_listview.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        mealLists.addAll(mealList);
                        initMealList();
                    } else {
                        recipe_listview.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    recipe_listview.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Appends each meal to the list under its recipe date, so two meals with the same date end up
     * in one list in response order; then shows the selected day.
     */
    private void initMealList() {

        for (MeaList mea : mealLists) {
            List<MeaList> list = map.get(mea.getRecipeDate());
            // An existing but empty list is replaced by a fresh one, giving the same result as a
            // missing key.
            if (list == null || list.size() <= 0) {
                list = new ArrayList<>();
            }
            list.add(mea);
            map.put(mea.getRecipeDate(), list);
        }
        notifyAdapter();
    }

    private void notifyAdapter() {
        datas.clear();
        // The lookup key is the first ten characters of selectedDate, which must match the recipe
        // dates the server returns for any meals to show.
        List<MeaList> list = map.get(selectedDate.substring(0, 10));
        // notifyDataSetChanged runs only when there are meals; in the empty case the list is
        // hidden instead.
        if (list != null && list.size() > 0) {
            datas.addAll(list);
            recipe_listview.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recipeAdapter.notifyDataSetChanged();
        } else {
            recipe_listview.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailResult(HttpResultBase callId) {
        super.onFailResult(callId);
    }

    @Override
    public void onStopResult(int callId, Object obj) {
        super.onStopResult(callId, obj);
    }

    /**
     * Switching school refetches the current week for the new orgid; the tabs and selectedDate
     * stay as they are.
     */
    @Override
    public void chooseSchool(School school) {
        initUnitData(school);
        initRecipeList();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_function_recipe_week);
    }

    @Override
    public void setDatas() {

    }

}
