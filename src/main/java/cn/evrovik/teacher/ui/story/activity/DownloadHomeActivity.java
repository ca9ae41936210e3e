/*
 * Shows the user's downloaded stories in two swipeable tabs, series stories and single stories,
 * under a title bar whose right-hand text counts downloads still in progress. Setup is split
 * across the base activity's hooks: setContentView registers a broadcast receiver before inflating
 * the layout, setListener wires the title bar's two sides, and initDatas fills the title and
 * builds the pager. The receiver re-queries the database count when a download-finished broadcast
 * arrives, so the label stays current while the screen exists, and onDestroy unregisters it.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.FragmentTablayoutAdapter;
import cn.evrovik.teacher.ui.story.db.StoryDownDbUtil;
import cn.evrovik.teacher.ui.story.fragments.DownSeriesFragemnt;
import cn.evrovik.teacher.ui.story.fragments.DownStoryFragemnt;
import cn.evrovik.teacher.ui.story.service.DownloadCommon;
import cn.evrovik.teacher.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DownloadHomeActivity extends BaseActivity{

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.top_indicator)
    TabLayout topIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Pages in tab order, index 0 series and index 1 single stories; the adapter pairs each entry
     * with the title at the same index, so this order must match the titles list built in
     * initFragment.
     */
    List<Fragment> fragList = new ArrayList<>();

    @Override
    public void setContentView() {
        registerReceiver();
        setContentView(R.layout.activity_download_home);
    }

    @Override
    public void bindController() {
    }

    @Override
    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand title text, which shows the in-progress count, opens DownloadingActivity,
        // where those tasks can be paused, resumed or deleted.
        titleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DownloadingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initDatas() {
        titleView.setLeftText("我的下载");
        // Counts unfinished story downloads in the local database. Zero shows the bare label; 3,
        // for example, gives the label followed by "(3)". The receiver below repeats this
        // formatting, so the two must change together.
        int downingNum = StoryDownDbUtil.getInstance().queryDownStoryCount();
        if (downingNum>0){
            titleView.setRightText("下载中("+downingNum+")");
        }else {
            titleView.setRightText("下载中");
        }
        initFragment();
    }

    @Override
    public void setDatas() {
    }

    private void initFragment() {
        List<String> titles = new ArrayList<>();
        titles.add("系列故事");
        titles.add("故事");

        DownSeriesFragemnt seriesFragemnt = DownSeriesFragemnt.newInstance();
        DownStoryFragemnt singleFragemnt = DownStoryFragemnt.newInstance();

        fragList.add(seriesFragemnt);
        fragList.add(singleFragemnt);

        // With only two pages, a limit of 1 keeps the neighbour of the current page alive, so both
        // fragments stay created while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        FragmentTablayoutAdapter tablayoutAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(),fragList,titles);
        viewPager.setAdapter(tablayoutAdapter);
        viewPager.setCurrentItem(0);
        for (int i = 0; i < titles.size(); i++) {
            topIndicator.addTab(topIndicator.newTab().setText(titles.get(i)));
        }
        // Links the tabs and the pager both ways, so tapping a tab turns the page and swiping
        // selects the tab. Labels come from the adapter's page titles.
        topIndicator.setupWithViewPager(viewPager);
        topIndicator.setTabsFromPagerAdapter(tablayoutAdapter);
    }

    /**
     * Only the SUCCESS action is acted on; a finished download lowers the database count, so the
     * count is queried again rather than decremented locally.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadCommon.Receiver.SUCCESS)) {
                int downingNum = StoryDownDbUtil.getInstance().queryDownStoryCount();
                if (downingNum>0){
                    titleView.setRightText("下载中("+downingNum+")");
                }else {
                    titleView.setRightText("下载中");
                }
            }
        }
    };

    /**
     * Called from setContentView before the layout is inflated. That is safe because titleView is
     * only touched when a broadcast actually arrives.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadCommon.Receiver.SUCCESS);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in setContentView. Leaving the receiver registered
        // would keep the destroyed activity reachable and updating a dead title bar.
        unregisterReceiver(receiver);
    }
}
