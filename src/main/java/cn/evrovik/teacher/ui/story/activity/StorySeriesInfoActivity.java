/*
 * Shows one story series, whose id comes from the intent extra "id". initDatas sends
 * YBT_GetStorySeriesInfoRequest, and a successful reply fills seriesStory, the header image and
 * the tab data. initFragment then builds three tabs in a ViewPager: intro, stories with a count,
 * and comments. As the collapsing app bar changes state, the title bar swaps its icons and shows
 * or hides the series name. The more and share buttons do nothing until the series info has
 * loaded. Back goes through gotoRootMain when this activity is the root of its task.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.NetworkProber;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.notification.NotificationUtils;
import cn.evrovik.teacher.ui.classzone.adapter.FragmentTablayoutAdapter;
import cn.evrovik.teacher.ui.main.adapter.ResNavigationBarAdapter;
import cn.evrovik.teacher.ui.story.entity.SeriesStory;
import cn.evrovik.teacher.ui.story.fragments.StoryCommentFragment;
import cn.evrovik.teacher.ui.story.fragments.StoryIntroduceFragment;
import cn.evrovik.teacher.ui.story.fragments.StoryTopicFragment;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySeriesInfoRequest;
import cn.evrovik.teacher.ui.story.network.YBT_GetStorySeriesInfoResult;
import cn.evrovik.teacher.util.ToastUtils;
import cn.evrovik.teacher.util.XlogUtils;
import cn.evrovik.teacher.util.share.GllStoryShare;
import cn.evrovik.teacher.view.AppBarStateChangeEvent;
import cn.evrovik.teacher.view.TitleBarView;
import cn.evrovik.teacher.view.dialog.ShareDialog;
import cn.evrovik.teacher.view.dialog.StoryMoreDialog;
import cn.evrovik.widget.image.LoadImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class StorySeriesInfoActivity extends BaseActivity {


    /**
     * Call id of the series-info request; onSuccessResult ignores any other id.
     */
    private static int LIBRARY_STORY_ID = 1;

    //indicator
    private TabLayout tab_layout;
    //viewpager
    private ViewPager vp;
    //toolbar
    private Toolbar toolbar;
    private TitleBarView titleView;
    private CollapsingToolbarLayout collapsing_layout;
    private AppBarLayout app_bar_layout;
    private CoordinatorLayout main_layout;
    private LoadImageView liv;

    private String content;
    private String id;
    private String storycount;
    /**
     * Copied from the series info and passed to StoryTopicFragment.
     */
    private int collected = 0;


    /**
     * Filled by initFragment in tab order: intro, stories, comments.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    ResNavigationBarAdapter adapter;
    /**
     * Set to true when a request stops and back to false when the next request starts with a
     * network available.
     */
    Boolean isRefresh = false;
    /**
     * The reply payload is kept whole because StoryTopicFragment receives it as well as the id.
     */
    YBT_GetStorySeriesInfoResult.StorySeriesInfoData data = null;
    /**
     * Stays null until a successful reply; the title-bar buttons check it before opening a dialog.
     */
    SeriesStory seriesStory;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_story_topic_layout);
    }

    @Override
    public void bindController() {
        liv = (LoadImageView) findViewById(R.id.story_topic_icon);
        tab_layout = (TabLayout) findViewById(R.id.story_topic_indicator);
        vp = (ViewPager) findViewById(R.id.story_topic_pager);
        toolbar = (Toolbar) findViewById(R.id.toppic_detail_toolbar);
        collapsing_layout = (CollapsingToolbarLayout) findViewById(R.id.toppic_detail_collapsing_layout);
        app_bar_layout = (AppBarLayout) findViewById(R.id.toppic_detail_app_bar_layout);
        main_layout = (CoordinatorLayout) findViewById(R.id.toppic_detail_main_layout);
        titleView = (TitleBarView) findViewById(R.id.title_view);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(toolbar).init();
    }


    @Override
    public void setListener() {
        titleView.setLeftClick((View view) -> {
            onBackPressed();
        });

        // The more dialog is built only after the series info has loaded, from its id, name and
        // logo.
        titleView.setRightClick((View v) -> {
            if (seriesStory != null) {
                if (seriesStory != null) {
                    StoryMoreDialog md = new StoryMoreDialog();
                    md.setData(seriesStory.getDataId(), seriesStory.getName(), seriesStory.getLogo(), 7);
                    md.show(getSupportFragmentManager(), "more_dialog");
                }
            }
        });
        /**
         * 右侧分享
         */
        titleView.setRightClick2((View view) -> {
            // Builds the share content from the loaded series. The classzone option passes the
            // same id, name, logo and type value as the more dialog.
            if (seriesStory != null && seriesStory != null) {
                ShareDialog sd = new ShareDialog();
                sd.setData(new GllStoryShare().shareSeries(activity, seriesStory));
                sd.setShareToClasszone(() ->
                        new GllStoryShare().shareToClasszone(activity, seriesStory.getDataId(), seriesStory.getName(), seriesStory.getLogo(), 7));
                sd.show(getSupportFragmentManager(), "share_dialog");
            }
        });

        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeEvent() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                // Only the collapsed state shows the series name, along with the dark icons. The
                // expanded and in-between states clear the text and use the white icons.
                if (state == State.EXPANDED) {
                    titleView.setLeftText("");
                    titleView.setLeftIcon(R.drawable.tab_return_white);
                    titleView.setRightIcon(R.drawable.ic_title_write_more);
                    titleView.setRightIcon2(R.drawable.title_share_write_icon);
                } else if (state == State.COLLAPSED) {
                    titleView.setLeftText(seriesStory != null ? seriesStory.getName() : "");
                    titleView.setLeftIcon(R.drawable.tab_return);
                    titleView.setRightIcon(R.drawable.ic_title_more);
                    titleView.setRightIcon2(R.drawable.title_share_icon);
                } else {
                    titleView.setLeftText("");
                    titleView.setLeftIcon(R.drawable.tab_return_white);
                    titleView.setRightIcon(R.drawable.ic_title_write_more);
                    titleView.setRightIcon2(R.drawable.title_share_write_icon);
                }
            }
        });
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void initDatas() {
        NotificationUtils.getInstance(activity).cancelNotification(23);
        id = getIntent().getStringExtra("id");
        // The log page key includes the series id; onDestroy closes the same key.
        XlogUtils.getInstance().openPage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_TOPIC + "/" + id);//页面打点

        //设置toolbar 返回按钮  显示
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The tabs are not built until this request succeeds.
        SendRequets(new YBT_GetStorySeriesInfoRequest(LIBRARY_STORY_ID, id), "post", false);
    }

    @Override
    public void onBackPressed() {
        // When no other activity sits below this one in its task, gotoRootMain is called before
        // finishing.
        if (isTaskRoot()) {
            gotoRootMain();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so the task-root check runs here too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStartResult(int callid, Object info) {
        // With no network, only a toast is shown and the loading dialog is skipped.
        if (!NetworkProber.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.show("无法连接到网络，请检查网络连接后重试");
            return;
        }
        showLoadDialog("请稍等...");
        if (!isRefresh)
            return;
        isRefresh = false;
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {

        if (result.getCallid() == LIBRARY_STORY_ID) {
            YBT_GetStorySeriesInfoResult userInfoResult1 = (YBT_GetStorySeriesInfoResult) result;
            if (userInfoResult1.datas.resultCode == 1) {
                data = userInfoResult1.datas.data;
                if (data != null) {
                    seriesStory = data.seriesInfo;
                    // The loaded values are copied into fields because initFragment reads content,
                    // storycount and collected from them.
                    liv.setImageUrl(data.seriesInfo.getImgurl());
                    content = data.seriesInfo.getContent();
                    storycount = data.seriesInfo.getStorynum();
                    collected = data.seriesInfo.getCollected();
                    initFragment();
                }
            } else {
                alertFailText(userInfoResult1.datas.resultMsg);
            }
        }

    }

    @Override
    public void onFailResult(HttpResultBase error) {

    }

    private void initFragment() {

        List<String> titles = new ArrayList<>();
        titles.add("简介");
        // For example, a storycount of "12" gives the tab title "故事(12)"; with no count the bare
        // title is used.
        if (storycount != null) {
            titles.add("故事(" + storycount + ")");
        } else {
            titles.add("故事");
        }
        titles.add("评论");

        StoryIntroduceFragment fragment1 = StoryIntroduceFragment.newInstance(id);
        fragments.add(fragment1);

        StoryTopicFragment fragment4 = StoryTopicFragment.newInstance(id,collected, data);
        fragments.add(fragment4);

        StoryCommentFragment fragment5 = StoryCommentFragment.newInstance(id);
        fragments.add(fragment5);


        FragmentTablayoutAdapter adapter = new FragmentTablayoutAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive around any tab. Item 1 opens the screen on the
        // stories tab.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(1);

        for (int i = 0; i < titles.size(); i++) {
            tab_layout.addTab(tab_layout.newTab().setText(titles.get(i)));
        }
        // setupWithViewPager fills the tabs from the adapter's page titles, so the tab text comes
        // from the same titles list.
        tab_layout.setupWithViewPager(vp);
        tab_layout.setTabsFromPagerAdapter(adapter);

    }

    @Override
    public void onStopResult(int callid, Object info) {

        isRefresh = true;
        // Closes the dialog opened in onStartResult. It runs for every request end, whether or not
        // the dialog was shown.
        DismissLoadDialog();
    }

    @Override
    protected void onDestroy() {
        // The page log is closed before super.onDestroy, using the same key opened in initDatas.
        XlogUtils.getInstance().closePage(activity, XlogUtils.TAG_STORY, XlogUtils.STORY_PAGE_TOPIC + "/" + id);//页面打点

        super.onDestroy();
    }
}
