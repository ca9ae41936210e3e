/*
 * Hosts four tab fragments in a ViewPager and keeps the bottom tab views, the pager and the class
 * circle reminder dot in step. initDatas builds the pages; setDatas selects Home, applies the
 * launching intent and requests the splash list. onNewIntent applies later intents the same way. A
 * tab click moves the pager, whose page change listener calls selectTab, so both paths end in the
 * same highlight and dot refresh.
 */
package cn.evrovik.teacher.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneFragment;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.ui.login.db.LoginDbUtils;
import cn.evrovik.teacher.ui.login.network.YBT_GetSplashListRequest;
import cn.evrovik.teacher.ui.login.network.YBT_GetSplashListResult;
import cn.evrovik.teacher.ui.main.adapter.FragmentAda;
import cn.evrovik.teacher.ui.main.fragment.HomeFragment;
import cn.evrovik.teacher.ui.main.fragment.MeFragment;
import cn.evrovik.teacher.ui.story.StoryHouseFragment;

import java.util.ArrayList;

/**
 * 主界面: the tabs Home, class circle, stories and Me in a ViewPager, switched by the bottom bar.
 * Extras: "intentQid" or type "classZone" open the class circle, types "storyHome" and
 * "storyTopic2" the stories, "pwdInfo" is shown once after log-in.
 */
public class TchMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These indexes must match both the fragment order in initDatas and the order of the tabs
     * array.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CLASSZONE = 1;
    public static final int TAB_STORY = 2;
    public static final int TAB_ME = 3;

    private static final int CALLID_SPLASH_LIST = 1;

    private ViewPager viewPager;
    private TextView[] tabs;
    private ImageView classzoneMark;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tch_main);
    }

    @Override
    public void bindController() {
        viewPager = findViewById(R.id.main_viewpager);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_classzone),
                findViewById(R.id.tab_story), findViewById(R.id.tab_me)};
        classzoneMark = findViewById(R.id.tab_classzone_mark);
    }

    @Override
    public void initDatas() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance(this));
        fragments.add(ClasszoneFragment.newInstance(this));
        fragments.add(StoryHouseFragment.newInstance(this));
        fragments.add(MeFragment.newInstance(this));
        // The limit equals the page count, so every page stays alive offscreen and switching tabs
        // does not rebuild it.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentAda(getSupportFragmentManager(), fragments));
    }

    @Override
    public void setDatas() {
        // selectTab is called directly so Home is highlighted at start; dealIntent may then move
        // the pager to another tab.
        selectTab(TAB_HOME);
        dealIntent(getIntent());
        String pwdInfo = getIntent().getStringExtra("pwdInfo");
        if (!TextUtils.isEmpty(pwdInfo)) {
            alertCommonText(pwdInfo);
        }
        SendRequets(new YBT_GetSplashListRequest(CALLID_SPLASH_LIST));
    }

    /** The splash ads fetched here are stored for AdActivity, shown by FlashActivity on the next start. */
    @Override
    public void onSuccessResult(HttpResultBase result) {
        if (result.getCallid() == CALLID_SPLASH_LIST) {
            YBT_GetSplashListResult.YBT_GetSplashList_struct splash = ((YBT_GetSplashListResult) result).datas;
            // Ads are stored only when the result code is 1 and a list came back; any other result
            // stores nothing.
            if (splash.getResultCode() == 1 && splash.data != null) {
                LoginDbUtils.insertToSplashAd(this, splash.data);
            }
        }
    }

    /** Results of screens a tab started from this activity (the video recorder) go on to the tabs. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment receives every result regardless of request code, so each fragment has to
        // check the code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the pwdInfo read, see this intent instead
        // of the one that started the activity.
        setIntent(intent);
        dealIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reminder count is read again on every resume, so the dot shows the stored count at
        // that moment.
        refreshTabsMark();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                // Passing false jumps straight to the page without animation; the page change
                // listener then updates the tab selection.
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    private void dealIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra("type");
        // intentQid alone selects the class circle even without a type, and it takes priority over
        // the story types.
        if (intent.hasExtra("intentQid") || "classZone".equals(type)) {
            switchToClasszone(intent.getExtras());
        } else if ("storyHome".equals(type) || "storyTopic2".equals(type)) {
            viewPager.setCurrentItem(TAB_STORY, false);
        }
    }

    private void selectTab(int position) {
        // Exactly one tab, the one at position, ends up selected, and the dot is refreshed on each
        // tab change.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
        refreshTabsMark();
    }

    /**
     * 刷新底部标签的提醒: the class circle tab shows a dot while unhandled circle reminders remain.
     */
    public void refreshTabsMark() {
        classzoneMark.setVisibility(ClasszoneDbUtil.getPushRemindCnt() > 0 ? View.VISIBLE : View.GONE);
    }

    public void switchToClasszone() {
        switchToClasszone(null);
    }

    /**
     * Shows the class circle tab; extras (may be null) are those of the intent that asked for it.
     */
    public void switchToClasszone(Bundle extras) {
        viewPager.setCurrentItem(TAB_CLASSZONE, false);
    }
}
