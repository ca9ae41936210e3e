/*
 * Shows two pager tabs, call and sleep, for one journal id. It keeps the pager, the radio buttons
 * and their text styling in step through timeFlag. initDatas picks the starting tab from the time
 * captured at creation, builds both fragments over the shared lists and fires the first request.
 * Each successful response refills journalList and storyList and broadcasts them with the current
 * id. A new id from onChangeWeekListener triggers another request.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.FragmentTablayoutAdapter;
import cn.evrovik.teacher.ui.story.adapter.StoryJournalHeadClick;
import cn.evrovik.teacher.ui.story.entity.AllStory;
import cn.evrovik.teacher.ui.story.entity.CallSleepTime;
import cn.evrovik.teacher.ui.story.fragments.StoryCallFragemnt;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCallSleepRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStoryCallSleepResult;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.teacher.util.ToastUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class StoryCallSleepActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        StoryJournalHeadClick{
    /**
     * Call id for the one request this screen sends; onSuccessResult ignores results that carry
     * any other id.
     */
    private static int REQUEST_STORY_CALL_SLEEP = 1;
    private ViewPager pager;
    private RadioGroup group;
    private RadioButton callButton;
    private RadioButton sleepButton;

    /**
     * 0 selects the first (call) tab and 1 the second (sleep) tab. Swipes, radio checks and
     * initDatas all set it before initTitleLayout reads it.
     */
    private int timeFlag = 0;

    private ArrayList<AllStory> storyList = new ArrayList<>();
    public ArrayList<AllStory> callStoryList = new ArrayList<>();
    public ArrayList<AllStory> sleepStoryList = new ArrayList<>();
    /**
     * Handed to both fragments in newInstance and refilled on each successful response.
     */
    public ArrayList<CallSleepTime> journalList = new ArrayList<>();
    TextView back;

    CallSleepTime itemEntity = null;
    private RelativeLayout ll_search;

    /**
     * Captured once when the activity object is created; initDatas compares this value, not a
     * fresh time.
     */
    String date = TimeUtil.Now();
    StoryCallFragemnt seriesFragemnt = null;
    StorySleepFragemnt storyFragemnt = null;

    List<Fragment>fragList=new ArrayList<Fragment>();
    FragmentTablayoutAdapter adapter;
    private List<String> titles = new ArrayList<String>();
    /**
     * Null until the first response or the callback sets it, so the first request goes out with a
     * null id.
     */
    private String id = null;

    @Override
    public void bindController() {
        ll_search = (RelativeLayout) findViewById(R.id.ll_search);
        back = (TextView) findViewById(R.id.title_left_icon);
        pager = (ViewPager)findViewById(R.id.story_call_sleep_pager);
        group = (RadioGroup) findViewById(R.id.story_call_sleep_group);
        callButton = (RadioButton) findViewById(R.id.story_call_button);
        sleepButton = (RadioButton) findViewById(R.id.story_sleep_button);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.story_call_sleep_layout);
    }

    @Override
    protected void initImmersionBar() {
        //解决状态栏覆盖
        ImmersionBar.with(this).titleBar(ll_search).init();
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int pos) {
                // With two pages, every position other than 0 maps to flag 1. A swipe restyles the
                // buttons but doesn't check a radio button.
                if(pos == 0){
                    timeFlag = 0;
                    initTitleLayout();
                }else{
                    timeFlag = 1;
                    initTitleLayout();
                }
            }
        });

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a button moves the pager, and onPageSelected then sets the same flag
                // again, so the two paths agree.
                switch(checkedId){
                    case R.id.story_call_button:
                        timeFlag = 0;
                        initTitleLayout();
                        pager.setCurrentItem(0);
                        break;
                    case R.id.story_sleep_button:
                        timeFlag = 1;
                        initTitleLayout();
                        pager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    private void initTitleLayout() {
        if(timeFlag == 0) {
            // The selected tab is opaque white at size 18; the other is translucent white (alpha
            // b3) at size 15.
            callButton.setTextColor(Color.parseColor("#ffffff"));
            callButton.setTextSize(18);
            sleepButton.setTextColor(Color.parseColor("#b3ffffff"));
            sleepButton.setTextSize(15);
        }else {
            callButton.setTextColor(Color.parseColor("#b3ffffff"));
            callButton.setTextSize(15);
            sleepButton.setTextColor(Color.parseColor("#ffffff"));
            sleepButton.setTextSize(18);
        }
    }

    @Override
    public void initDatas() {
        // Both boundaries are today's date plus a fixed clock time, in the string form
        // compareStringTime receives.
        String dateCall = TimeUtil.getYYYY_MM_DD()+" "+"5:00:00";
        String dateSleep = TimeUtil.getYYYY_MM_DD()+" "+"12:00:00";
        // The screen starts on tab 0 only when both comparisons return zero or more; any other
        // result starts it on tab 1.
        if(TimeUtil.compareStringTime(dateCall, date)>=0&&TimeUtil.compareStringTime(date, dateSleep)>=0){
            timeFlag = 0;
        }else{
            timeFlag = 1;
        }
        // Cleared first so repeat calls don't add duplicates. The order must match fragList, with
        // call at index 0 and sleep at index 1.
        titles.clear();
        titles.add("叫早");
        titles.add("哄睡");
        initFragment();
    }

    private void initFragment() {
        fragList.clear();
        seriesFragemnt = StoryCallFragemnt.newInstance(id, journalList, callStoryList);
        storyFragemnt = StorySleepFragemnt.newInstance(id, journalList, sleepStoryList);
        fragList.add(seriesFragemnt);
        fragList.add(storyFragemnt);
        adapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragList, titles);
        pager.setAdapter(adapter);
        // Called after setAdapter, because the pager has no pages to select before that.
        pager.setCurrentItem(timeFlag);
        initTitleLayout();
        // The first load starts here, so the request is sent as soon as initDatas runs.
        onRefresh();
    }

    @Override
    public void setDatas() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        int callid = REQUEST_STORY_CALL_SLEEP;
        YBT_GetStoryCallSleepRequest request = new YBT_GetStoryCallSleepRequest(callid, id);
        SendRequets(request, "post", false);
    }

    @Override
    public void onStartResult(int callId, Object tag) {
        super.onStartResult(callId, tag);
        showLoadDialog("请稍等...");
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        super.onSuccessResult(result);
        if (result.getCallid() == REQUEST_STORY_CALL_SLEEP) {
            YBT_GetStoryCallSleepResult YBTresult = (YBT_GetStoryCallSleepResult) result;
            // Any other code shows the server message and leaves both lists as they were.
            if (YBTresult.datas.resultCode == 1) {
                // Both lists are cleared before refilling, so a response with no items empties
                // them instead of keeping old ones.
                journalList.clear();
                storyList.clear();
                if (YBTresult.datas.data.journalList != null && YBTresult.datas.data.journalList.size()>0) {
                    journalList.addAll(YBTresult.datas.data.journalList);
                    // Keeps an id already chosen through the callback; only a load without an id
                    // adopts the first journal's id.
                    if (TextUtils.isEmpty(id)) {
                        id = journalList.get(0).id;
                    }
                }
                if(YBTresult.datas.data.storyList != null && YBTresult.datas.data.storyList.size()>0){
                    storyList.addAll(YBTresult.datas.data.storyList);
                }
                Bundle bundle=new Bundle();
                bundle.putString("id", id);
                bundle.putSerializable("journalList", journalList);
                bundle.putSerializable("storyList", storyList);
                // The new data reaches receivers registered for this action through the broadcast;
                // nothing here calls the fragments directly.
                BroadcastUtils.sendBroadcastBundle(getApplicationContext(), "STORY_CALL_SLEEP_CHANGE2", bundle);
            } else {
                alertFailText(YBTresult.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        // Shows the toast only when the device is offline and journals are already on screen; a
        // first load that fails shows no toast from here.
        if(!NetworkProber.isNetworkAvailable(getApplicationContext())){
            if(journalList!=null && journalList.size()>0){
                ToastUtils.show("无法连接到网络，请检查网络连接后重试");
            }
        }
    }

    @Override
    public void onStopResult(int callId, Object tag) {
        super.onStopResult(callId, tag);
        DismissLoadDialog();
    }

    private void initEntityData() {
        callStoryList.clear();
        sleepStoryList.clear();
        if (journalList != null && journalList.size() > 0) {
            if (TextUtils.isEmpty(id)) {
                id = journalList.get(0).id;
            }
        }

        if (storyList != null && storyList.size() > 0) {
            for(int i = 0; i < storyList.size(); i++){
                AllStory story = storyList.get(i);
                if(story.getType() == 1){
                    callStoryList.add(story);
                }else if(story.getType() == 2){
                    sleepStoryList.add(story);
                }
            }
        }
        Bundle bundle=new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("journalList", journalList);
        bundle.putSerializable("storyList", storyList);
        BroadcastUtils.sendBroadcastBundle(getApplicationContext(), "STORY_CALL_SLEEP_CHANGE2", bundle);
    }

    @Override
    public void onChangeWeekListener(String id) {
        // Replaces the id, so the next request and its broadcast use the new choice;
        // onSuccessResult won't overwrite a non-empty id.
        this.id = id;
        onRefresh();
    }
}
