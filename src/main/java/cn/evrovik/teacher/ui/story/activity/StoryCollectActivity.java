/*
 * Shows the user's saved stories in two swipeable pages, series stories first and single stories
 * second, with a tab strip above them. initDatas sets the title text and then builds the pages.
 * The title list and the fragment list are filled in the same order, so entry i of one names entry
 * i of the other. The back button on the title bar closes the screen.
 */
package cn.evrovik.teacher.ui.story.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.adapter.FragmentTablayoutAdapter;
import cn.evrovik.teacher.ui.story.fragments.StoryCollectSeriesFragemnt;
import cn.evrovik.teacher.ui.story.fragments.StoryCollectStoryFragemnt;
import cn.evrovik.teacher.view.TitleBarView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoryCollectActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.top_indicator)
    TabLayout topIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    List<Fragment> fragList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_download_home);
    }

    @Override
    public void bindController() {

    }

    @Override
    public void setListener() {
        titleView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        titleView.setLeftText("我的收藏");
        initFragment();
    }

    private void initFragment(){
        List<String> list1 = new ArrayList<>();
        list1.add("系列故事");
        list1.add("故事");
        StoryCollectSeriesFragemnt fragemnt1 = StoryCollectSeriesFragemnt.newInstance();
        StoryCollectStoryFragemnt fragemnt2 = StoryCollectStoryFragemnt.newInstance();
        // Order here must match the order of titles in list1 above.
        fragList.add(fragemnt1);
        fragList.add(fragemnt2);

        // With only two pages, a limit of one keeps the page that is off screen alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(1);
        FragmentTablayoutAdapter fragmentTablayoutAdapter = new FragmentTablayoutAdapter(getSupportFragmentManager(),fragList, list1);
        viewPager.setAdapter(fragmentTablayoutAdapter);
        viewPager.setCurrentItem(0);

        // Tabs get their text from list1 here; setupWithViewPager then ties tab selection and page
        // swipes together.
        for (int i = 0; i < list1.size(); i++) {
            topIndicator.addTab(topIndicator.newTab().setText(list1.get(i)));
        }
        topIndicator.setupWithViewPager(viewPager);
        topIndicator.setTabsFromPagerAdapter(fragmentTablayoutAdapter);
    }

    @Override
    public void setDatas() {

    }
}
