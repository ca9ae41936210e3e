/*
 * Shows a week of meals for one school org, with a strip of day tabs above a list. At start,
 * phonebook groups are read from the local database, with one background refresh if none are
 * found. A school is picked from them, and a week request is sent for that org and the selected
 * date. Meals in the response are grouped by recipe date into map, and the list shows the entry
 * for the selected day. Switching tabs only refilters map; changing week or school sends a new
 * request.
 */
package cn.evrovik.teacher.ui.recipe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookSchoolBean;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.ui.main.utils.PhoneBookUtils;
import cn.evrovik.teacher.ui.main.utils.ReadPhoneBookThread;
import cn.evrovik.teacher.ui.notice.utils.PBShowSchoolChoosePopup;
import cn.evrovik.teacher.ui.recipe.adapter.RecipeAdapter;
import cn.evrovik.teacher.ui.recipe.bean.MeaList;
import cn.evrovik.teacher.ui.recipe.network.YBT_OrgWeekRecipeListRequest;
import cn.evrovik.teacher.ui.recipe.network.YBT_OrgWeekRecipeListResponse;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.view.itemdivider.DividerItemDecoration;
import cn.evrovik.widget.view.ItemEmptyView;

import com.aliyun.common.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipesActivity extends BaseActivity implements View.OnClickListener, RecipeAdapter.RecipeImageClickListener {

    private ImageButton btn_back;
    private NestedScrollView scrollView;
    private TextView lastWeek, selecteDay, selecteMonth, nextWeek;
    private RecyclerView recipe_listview;
    private TabLayout tabLayout;
    private String orgid;
    private TextView titleSelectTv;

    /**
     * Dates of the shown week, where a tab's position is its index; isSelected reads the selected
     * tab's date from here.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Groups read from the local database. readPhonebookFromDb appends to this list and never
     * clears it.
     */
    List<PhoneBookGroupBean> phonebook = new ArrayList<>();
    /**
     * Overwritten by TimeUtil.Now() in initDatas, and afterwards by the date of each selected tab.
     * Its first ten characters are the key into map and the request's date.
     */
    private String selectedDate = TimeUtil.getYYYY_MM_DD().replace("-", "");
    /**
     * Index of the tab whose date equalled selectedDate when the week was built; if no date
     * matches, it keeps its previous value.
     */
    int initPosition = 0;
    /**
     * Maps a recipe date to the meals of the last loaded week; it is cleared before each week
     * request.
     */
    Map<String, List<MeaList>> map = new HashMap<>();
    private RecipeAdapter adapter;
    private List<MeaList> mealLists = new ArrayList<>();
    /**
     * Backing list for RecipeAdapter and for item clicks by position. notifyAdapter refills it in
     * place rather than replacing it.
     */
    private List<MeaList> datas = new ArrayList<>();

    /**
     * Tags the week-list request so onSuccessResult can recognize its response.
     */
    private final int callId_org_week_list = 1;
    /**
     * Message codes given to ReadPhoneBookThread; only what_readend triggers work in the handler.
     */
    private final int what_readbegin = 11;
    private final int what_readend = 12;
    /**
     * Schools offered by the title popup. It is rebuilt by showChooseClassPopupWindow, and the
     * title click does nothing while it is empty.
     */
    private List<PhoneBookSchoolBean> schoolList = new ArrayList<>();
    /**
     * Limits the background phonebook refresh to one per activity instance, so an empty database
     * cannot loop through refresh and re-read.
     */
    private boolean phonebookRefreshed = false;

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so its
     * messages run there. That is why the reader thread's what_readend result may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case what_readbegin:

                    break;
                case what_readend:
                    readPhonebookFromDb();
                    break;

                case 1://选择班级
                    // orgid is set from the message before the call, so the id passed and the
                    // orgid checked inside match.
                    orgid = msg.getData().getString("OrgId");

                    showChooseClassPopupWindow(orgid);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

        ;
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_me_recipe_new);
    }

    @Override
    public void bindController() {
        titleSelectTv = findViewById(R.id.main_tab_class_title);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        scrollView = findViewById(R.id.mScrollView);
        lastWeek = (TextView) findViewById(R.id.recipe_last_week);
        selecteDay = (TextView) findViewById(R.id.my_recipe_day);
        selecteMonth = (TextView) findViewById(R.id.my_recipe_Month);
        nextWeek = (TextView) findViewById(R.id.recipe_next_week);
        recipe_listview = (RecyclerView) findViewById(R.id.recipe_listview);
        tabLayout = (TabLayout) findViewById(R.id.recipe_week_tablyout);
    }

    @Override
    public void setListener() {
        lastWeek.setOnClickListener(this);
        nextWeek.setOnClickListener(this);
        btn_back.setOnClickListener(v-> finish());
        // Opens the school popup with the current list, this activity's handler and the current
        // orgid; it does nothing until the phonebook has produced schools.
        titleSelectTv.setOnClickListener(v -> {
            if (schoolList == null || schoolList.size() <= 0) {
                return;
            }
            PBShowSchoolChoosePopup pBShowSchoolChoosePopup = new PBShowSchoolChoosePopup(activity, schoolList, handle, orgid);
            pBShowSchoolChoosePopup.showPopup(titleSelectTv);
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //取消初始标签的高亮
                isSelected(tabLayout.getTabAt(initPosition), false);
                //设置高亮
                isSelected(tab, true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //设置非高亮
                isSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                isSelected(tab, true);
            }
        });
        // adapter is created in initDatas, so this needs initDatas to have run before setListener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getApplicationContext(), RecipeInfoActivity.class);
                // Passes the meal at the clicked position under "Recipe", the key
                // RecipeInfoActivity reads back.
                intent.putExtra("Recipe", datas.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initDatas() {
        scrollView.setFillViewport(true);
        // May be null. showChooseClassPopupWindow then falls back to the first school.
        orgid = getIntent().getStringExtra("OrgId");
        selectedDate = TimeUtil.Now();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        adapter = new RecipeAdapter(activity, datas);
        recipe_listview.addItemDecoration(new DividerItemDecoration(activity, 1));
        recipe_listview.setAdapter(adapter);
        recipe_listview.setLayoutManager(layoutManager);
        // Must come after the adapter is created, since the empty view is attached to it.
        initEmptyView(R.drawable.recipe_empty_image);
        dateList = TimeUtil.getWeekDateList(selectedDate);
        updateWeek();
        // Starts the chain that picks a school and sends the first week request.
        readPhonebookFromDb();
    }

    @Override
    public void setDatas() {

    }

    private void updateWeek() {
        // Tabs are rebuilt from scratch for the current dateList on each week change.
        tabLayout.removeAllTabs();
        for (int i = 0; i < dateList.size(); i++) {

            View view = View.inflate(this, R.layout.recipe_navigationbar_item, null);
            TextView week = view.findViewById(R.id.recipe_roll_week_name);
            TextView day = view.findViewById(R.id.recipe_roll_week_day);
            // Weekday labels follow the index, not the date: index 0 is 一, and index 6 and any
            // later ones get 日.
            if (i == 0) {
                week.setText("一");
            } else if (i == 1) {
                week.setText("二");
            } else if (i == 2) {
                week.setText("三");
            } else if (i == 3) {
                week.setText("四");
            } else if (i == 4) {
                week.setText("五");
            } else if (i == 5) {
                week.setText("六");
            } else {
                week.setText("日");
            }
            day.setText(TimeUtil.getDay(TimeUtil.stringToDate(dateList.get(i))));
            // An exact string match. The matching tab is added already selected, its index is
            // recorded, and it is highlighted explicitly.
            if (dateList.get(i).equals(selectedDate)) {
                initPosition = i;
                TabLayout.Tab tab = tabLayout.newTab().setCustomView(view);
                tabLayout.addTab(tab, true);
                isSelected(tabLayout.getTabAt(initPosition), true);
            } else {
                TabLayout.Tab tab = tabLayout.newTab().setCustomView(view);
                tabLayout.addTab(tab, false);
            }
        }
    }

    /**
     * Highlights or clears one tab. Selecting a tab also makes its date the selected date, updates
     * the day and month header, and refilters the list.
     */
    private void isSelected(TabLayout.Tab tab, boolean isSelected) {
        // A tab without a custom view is left untouched, and no date change happens.
        View view = tab.getCustomView();
        if (view != null) {
            LinearLayout linearLayout = view.findViewById(R.id.recipe_roll_rootview);
            TextView week = view.findViewById(R.id.recipe_roll_week_name);
            TextView day = view.findViewById(R.id.recipe_roll_week_day);
            if (isSelected) {
                week.setTextColor(Color.parseColor("#ffffff"));
                day.setTextColor(Color.parseColor("#ffffff"));
                linearLayout.setBackgroundResource(R.drawable.my_recipe_week_bg);
                // The tab position indexes dateList, so selecting the third tab makes
                // dateList.get(2) the selected date.
                selectedDate = dateList.get(tab.getPosition());
                Date calendar = TimeUtil.stringToDate(selectedDate);
                selecteDay.setText(TimeUtil.getDay(calendar));
                selecteMonth.setText(TimeUtil.getYear(calendar) + "年" + TimeUtil.getMonth(calendar) + "月");
                notifyAdapter();
            } else {
                week.setTextColor(Color.parseColor("#999999"));
                day.setTextColor(Color.parseColor("#999999"));
                linearLayout.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * Groups are appended to phonebook. If none are read, a background refresh runs once, and
     * what_readend calls this method again.
     */
    private void readPhonebookFromDb() {
        phonebook.addAll(PhoneBookUtils.ReadPhonebookFromDbAndReturn(YBTApplication.getInstance()));
        if ((phonebook != null) && (phonebook.size() > 0)) {

            showChooseClassPopupWindow(orgid);
        } else if (!phonebookRefreshed) {
            phonebookRefreshed = true;
            refreshPhoneBook();
        }
    }

    private void initSelectTime() {
        // Without an org no request is sent, and map keeps its previous contents.
        if (orgid == null || orgid.equals("")) {
            return;
        } else {
            // Cleared before the request so meals from a previous week or org cannot mix into the
            // new result.
            map.clear();
        }
        YBT_OrgWeekRecipeListRequest request = new YBT_OrgWeekRecipeListRequest(callId_org_week_list, orgid, selectedDate.substring(0, 10));
        super.SendRequets(request, "post", false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;
            case R.id.recipe_last_week:
                // Shifts the selected date by a week and refills dateList in place. The tabs are
                // rebuilt, which filters the old map and shows an empty day, and then the new week
                // is requested.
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
            default:
                break;
        }
    }

    private void showChooseClassPopupWindow(String id) {
        // Rebuilt on every call from all phonebook groups; entries whose org name is the literal
        // 群组 are left out.
        schoolList.clear();
        PhoneBookSchoolBean bean = null;
        for (PhoneBookGroupBean group : phonebook) {
            if (!"群组".equals(group.getOrgName())) {
                PhoneBookSchoolBean schoolBean = new PhoneBookSchoolBean();
                schoolBean.orgId = group.getOrgId();
                schoolBean.orgName = group.getOrgName();
                // Duplicate removal relies on PhoneBookSchoolBean's equals.
                if (!schoolList.contains(schoolBean)) {
                    schoolList.add(schoolBean);
                }
                // A match needs the orgid field to be non-empty and the group id to equal id. For
                // example, with groups A (org 10) and B (org 20) and orgid "20", bean is B; with
                // orgid null, bean stays null and A is used below.
                if (!TextUtils.isEmpty(orgid) && group.getOrgId().equals(id)) {
                    bean = new PhoneBookSchoolBean();
                    bean.orgId = group.getOrgId();
                    bean.orgName = group.getOrgName();
                }
            }
        }
        // With no schools, orgid, the title and map are left as they were, and no request is sent.
        if (schoolList.size() == 0) {
            return;
        }
        if (bean == null) {
            bean = schoolList.get(0);
        }
        // The chosen school replaces orgid, so the next request and the popup's preselected id use
        // it.
        orgid = bean.orgId;
        titleSelectTv.setText(bean.orgName);
        initSelectTime();
    }

    private void refreshPhoneBook() {
        Thread readPhoneBookThread = new ReadPhoneBookThread(handle, true, what_readbegin, what_readend,
                null);
        readPhoneBookThread.start();
    }

    @Override
    public void onStartResult(int callid, Object object) {
        super.onStartResult(callid, object);
    }

    @Override
    public void onSuccessResult(HttpResultBase httpResultBase) {
        super.onSuccessResult(httpResultBase);
        // Responses to other requests are left to the base class alone.
        if (httpResultBase.getCallid() == callId_org_week_list) {
            YBT_OrgWeekRecipeListResponse response = (YBT_OrgWeekRecipeListResponse) httpResultBase;
            if (response.datas.getResultCode() == 1 && response.datas.data != null) {
                mealLists.clear();
                // Only the first element of data is read; an empty data list gives an empty meal
                // list, which still runs initMealList.
                List<MeaList> mList = response.datas.data.size() > 0
                        ? response.datas.data.get(0).getMealList() : new ArrayList<MeaList>();
                mealLists.addAll(mList);
                initMealList();
            } else {
                // On a non-1 result code or null data, only a toast with the server message is
                // shown, and datas keeps what the list was already showing.
                ToastUtil.showToast(getApplicationContext(), response.datas.getResultMsg());
            }
        }
    }

    private void initMealList() {
        // Meals are appended under their recipe date. For example, meals dated D1, D1 and D2 give
        // map {D1: [m1, m2], D2: [m3]}.
        for (MeaList meal : mealLists) {
            List<MeaList> list = map.get(meal.getRecipeDate());
            if (list == null || list.size() <= 0) {
                list = new ArrayList<>();
            }
            list.add(meal);
            map.put(meal.getRecipeDate(), list);
        }
        notifyAdapter();
    }

    private void notifyAdapter() {
        // Rows appear only when the first ten characters of selectedDate equal a recipe date key
        // exactly; otherwise the list is emptied and the empty view shows.
        List<MeaList> list = map.get(selectedDate.substring(0, 10));
        datas.clear();
        if (list != null && list.size() > 0) {
            datas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailResult(HttpResultBase httpResultBase) {
        super.onFailResult(httpResultBase);
    }

    @Override
    public void onStopResult(int callid, Object object) {
        super.onStopResult(callid, object);

    }

    private void initEmptyView(int ResId) {
        // BaseQuickAdapter shows this view while its data list is empty.
        ItemEmptyView itemEmptyView = new ItemEmptyView(this);
        itemEmptyView.initData(ResId);
        adapter.setEmptyView(itemEmptyView);
    }

    @Override
    public void recipeImageClick(List<FileBean> list, int position) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, (ArrayList<FileBean>) list);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        startActivity(intent);
    }
}
