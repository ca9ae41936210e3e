/*
 * Hosts a three-page rank board: initDatas pairs each tab title with an id, builds one
 * RankFragment per pair and attaches them to a ViewPager. A RollNavigationBar above the pager
 * mirrors the selected page. Swiping moves the bar through onPageSelected, and pressing a bar item
 * moves the pager through onNavigationBarClick. The activity's own rank requests come only from
 * the empty-layout retry. Their results go to the loading dialog, the empty layout and the stored
 * rank data.
 */
package cn.evrovik.teacher.fragment.me.rank;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.RollNavigationBar;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.main.adapter.FragmentAda;
import cn.evrovik.teacher.fragment.me.MePointsRankRuleActivity;
import cn.evrovik.teacher.ui.user.adapter.RankNavigationBarAdapter;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.fragment.me.network.YBT_DoRankResponse;
import cn.evrovik.teacher.fragment.me.network.YBT_RankRequest;
import cn.evrovik.widget.emptylayout.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LevelRankActivity02 extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        RollNavigationBar.NavigationBarListener {

    /**
     * 头部返回区域
     **/
    private RelativeLayout ly_back;

    /**
     * 头部title
     **/
    private TextView tv_title;

    /**
     * 右方按钮
     **/
    private TextView btn_right;

    /**
     * 指示tab页面 的ViewPager
     **/
    private ViewPager viewPager;

    /**
     * Read from shared preferences in initDatas and later used as the key under which successful
     * rank data is saved.
     */
    String accountId;

    private EmptyLayout emptyLayout;

    /**
     * 导航tab
     */
    private RollNavigationBar rnb;

    /**
     * 导航tab布局
     */
    List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_level_rank);
    }

    @Override
    public void bindController() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ly_back = (RelativeLayout) findViewById(R.id.back_area);
        btn_right = (TextView) findViewById(R.id.btn_right);

        viewPager = (ViewPager) findViewById(R.id.pager);
        rnb = (RollNavigationBar) findViewById(R.id.indicator);

        emptyLayout = (EmptyLayout) findViewById(R.id.rank_empty_layout);
        // The empty layout is bound to the pager, so its error state covers the pages while the
        // retry listener below is active.
        emptyLayout.bindView(viewPager);
        // A tap on the error layout re-sends a rank request built with argument 1; its outcome
        // comes back through onStartResult, onSuccessResult or onFailResult.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 排行等级
                 */
                YBT_RankRequest rankRequest = new YBT_RankRequest(1);
                SendRequets(rankRequest, "post", false);
            }
        });

    }

    @Override
    public void setListener() {
        ly_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        // Records RANK_REMAIND_READ as "1" as soon as the screen opens; a successful response
        // writes the same value again.
        SharePreTableUtil.insertSharePre(getApplicationContext(), "RANK_REMAIND_READ", "1");
        Intent intent = getIntent();
        accountId = SharePrefUtil.getString(getApplicationContext(), UserMethod.Key_accountId, "");
        // Defaults to 0 when the starting intent has no remindType extra, which selects the first
        // page below.
        int type = intent.getIntExtra("remindType", 0);
        tv_title.setText("排行榜");
        btn_right.setText("规则");
        // users and templates are parallel arrays: index i gives the fragment id users[i] and the
        // tab title templates[i], e.g. i = 2 gives "6" with "总榜". Both arrays must stay the same
        // length.
        String[] users = {"1", "2", "6"};
        String templates[] = {"教师周榜", "学校周榜", "总榜"};
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < templates.length; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("title", templates[i]);
            list.add(listItem);
            RankFragment fFragment = RankFragment.newInstance(users[i], templates[i]);
            fragmentList.add(fFragment);
        }

        // With three pages, a limit of 3 keeps every fragment alive, so swiping does not recreate
        // pages or repeat their requests.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentAda(getSupportFragmentManager(), fragmentList));
        // remindType 2 opens the second page (index 1, id "2"); any other value opens index 0.
        if (type == 2) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        // The listener is registered after setCurrentItem, so the initial selection does not reach
        // onPageSelected; the bar is synced directly on the next lines instead.
        viewPager.setOnPageChangeListener(LevelRankActivity02.this);
        rnb.setSelecterMoveContinueTime(0.1f);
        rnb.setSelecterDrawableSource(R.color.white);
        rnb.setSelectedChildPosition(viewPager.getCurrentItem());
        RankNavigationBarAdapter adapter1 = new RankNavigationBarAdapter(this, list);
        rnb.setAdapter(adapter1);
        rnb.setNavigationBarListener(this);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        if (v.equals(ly_back)) {
            finish();
        } else if (v.equals(btn_right)) {
            Jump(MePointsRankRuleActivity.class);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the bar on the same index as the pager. This runs on swipes and also after
        // onNavigationBarClick changes the item.
        rnb.setSelectedChildPosition(position);
        rnb.moveSelecter();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onNavigationBarClick(int povotPosition, View view,
                                     MotionEvent event) {
        // Only ACTION_DOWN switches pages, so one press changes the page once and the move or up
        // events of the same touch are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewPager.setCurrentItem(povotPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartResult(int callid, Object tag) {
        super.onStartResult(callid, tag);
        // Shows the loading dialog and hides any error layout before the retry request runs.
        showLoadDialog("加载中...");
        emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
    }

    @Override
    public void onSuccessResult(HttpResultBase result) {
        // Only call id 1 is handled. On resultCode 1 the response data is saved under accountId;
        // any other code shows resultMsg to the user.
        if (result.getCallid() == 1) {
            YBT_DoRankResponse strlResponse = (YBT_DoRankResponse) result;
            DismissLoadDialog();
            emptyLayout.setErrorType(EmptyLayout.TYPE_HIDE_LAYOUT);
            if (strlResponse.datas.resultCode == 1) {
                SharePrefUtil.saveObj(getApplicationContext(), accountId, strlResponse.datas);
                //请求成功
                SharePreTableUtil.insertSharePre(getApplicationContext(), "RANK_REMAIND_READ", "1");
            } else {
                alertFailText(strlResponse.datas.resultMsg);
            }
        }
    }

    @Override
    public void onFailResult(HttpResultBase result) {
        super.onFailResult(result);
        DismissLoadDialog();
        // Shows the network-error layout, whose click listener in bindController re-sends the
        // request.
        emptyLayout.setErrorType(EmptyLayout.TYPE_NETWORK_ERROR);
    }
}
