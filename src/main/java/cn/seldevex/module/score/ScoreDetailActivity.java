/*
 * Shows one score record: its header fields, a publish state and one tab page of analysis rows per
 * subject. The record id and list position come from the launching intent. The presenter's
 * scoreDetail result arrives in resultScoreDetail, which builds the screen. Publishing from the
 * send screen or the student detail screen marks the record published here, and on back the
 * position is returned so the list can update its row.
 */
package cn.seldevex.module.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.commonlib.view.adapter.ViewTablayoutAdapter;
import cn.seldevex.module.score.base.ScoreBaseActivity;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScoreSubject;
import cn.seldevex.module.score.bean.SubjectAnalysis;
import cn.seldevex.module.score.databinding.ActivityScoreDetailBinding;
import cn.seldevex.module.score.mvp.ScoreDetailPresenter;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = ScoreDetailPresenter.class)
public class ScoreDetailActivity extends ScoreBaseActivity<ActivityScoreDetailBinding> {

    @PresenterVariable
    ScoreDetailPresenter mPresenter;

    private String scoreId;

    /**
     * Request codes for the send and student detail screens; onActivityResult treats both the same
     * way.
     */
    private final int RESULT_SEND = 0;

    private final int RESULT_DETAIL = 1;

    /**
     * Row position in the caller's list, -1 when none is given; it is only echoed back.
     */
    private int position = -1;

    /**
     * Set once a child screen returns OK, and read in onBackPressed to decide whether to send a
     * result.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.titleView.setRightClick(v -> {
            // Without a record id there is nothing to publish, so the button just closes the
            // screen.
            if (TextUtils.isEmpty(scoreId)) {
                onBackPressed();
                return;
            }
            Intent intent = new Intent(activity, ScoreNativeSendActivity.class);
            intent.putExtra("scoreId", scoreId);
            startActivityForResult(intent, RESULT_SEND);
        });
        mBinding.unitLayout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(scoreId)) return;
            Intent intent = new Intent(activity, ScoreStuDetailActivity.class);
            intent.putExtra("scoreId", scoreId);
            startActivityForResult(intent, RESULT_DETAIL);
        });
    }

    private void initData() {
        Intent intent = getIntent();
        scoreId = intent.getStringExtra("scoreId");
        position = intent.getIntExtra("position", -1);
        mPresenter.scoreDetail(scoreId);
    }

    private void initTabData(Score score) {
        mBinding.titleView.setRightText("发布成绩");
        // The publish button is hidden by default and shown only for status 2. Status 1 is shown
        // as published, and any other status hides the label.
        mBinding.titleView.setRightTextVisiaility(View.GONE);
        mBinding.name.setText(score.getName());
        mBinding.unitName.setText(String.format("%s  (%s人)", score.getUnitName(), score.getAllNum()));
        mBinding.createTime.setText(String.format("%s   %s", score.getCreator(), TimeUtil.getTimeFormt(score.getCreatedate(), TimeUtil.YYYYMMDD_FORMAT1)));
        String typeName = score.getTypeName();
        if (!TextUtils.isEmpty(typeName)) {
            // Type names longer than two characters wrap after the second one, so a four-character
            // name becomes two lines of two characters each. Shorter names are left as they are.
            if (typeName.length() > 2)
                typeName = String.format("%s\n%s", typeName.substring(0, 2), typeName.substring(2));
        }
        mBinding.typeTv.setText(typeName);
        mBinding.stateTv.setVisibility(View.VISIBLE);
        if (score.getStatus() == 2) {
            mBinding.stateTv.setText("未发布");
            mBinding.stateTv.setTextAppearance(activity, R.style.score_list_state2);
            mBinding.titleView.setRightTextVisiaility(View.VISIBLE);
        } else if (score.getStatus() == 1) {
            mBinding.stateTv.setText("已发布");
            mBinding.stateTv.setTextAppearance(activity, R.style.score_list_state);
        } else {
            mBinding.stateTv.setVisibility(View.GONE);
        }
        // 这里需要动态生成 tab  已经pager
        List<View> tabViews = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        List<ScoreSubject> subjects = score.getSubjectList();
        // Old tabs are removed first so that a second result does not add duplicate tabs. Titles
        // and pages are added in the same subject order, so tab i matches page i.
        mBinding.tabLayout.removeAllTabs();
        if (subjects != null && subjects.size() > 0) {
            for (ScoreSubject sub : subjects) {
                tabTitles.add(sub.getSubjectName());
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(sub.getSubjectName()));
                tabViews.add(createTabView(sub.getAnalysisList()));
            }
        }
        ViewTablayoutAdapter viewTablayoutAdapter = new ViewTablayoutAdapter(tabTitles, tabViews);
        mBinding.viewPager.setAdapter(viewTablayoutAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby subject pages are
        // not rebuilt while swiping.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
        mBinding.tabLayout.setTabsFromPagerAdapter(viewTablayoutAdapter);
    }

    private View createTabView(List<SubjectAnalysis> analysisList) {
        View resultView = getLayoutInflater().inflate(R.layout.score_layout_detail_analyze, null, false);
        LinearLayout contentView = resultView.findViewById(R.id.content_view);
        // Adds one row per analysis entry, in list order, showing its name, score and student
        // count.
        for (SubjectAnalysis s : analysisList) {
            View childLayout = getLayoutInflater().inflate(R.layout.score_item_detail_analyze, null);
            TextView item1 = childLayout.findViewById(R.id.item_1);
            TextView item2 = childLayout.findViewById(R.id.item_2);
            TextView item3 = childLayout.findViewById(R.id.item_3);
            item1.setText(s.getName());
            item2.setText(s.getScore());
            item3.setText(s.getStunum());
            contentView.addView(childLayout);
        }

        return resultView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Both child screens report a publish, so the state label is switched locally without
            // reloading the record.
            if (requestCode == RESULT_SEND || requestCode == RESULT_DETAIL) {
                isRefresh = true;
                // 更改状态
                mBinding.stateTv.setText("已发布");
                mBinding.stateTv.setTextAppearance(activity, R.style.score_list_state);
                mBinding.titleView.setRightTextVisiaility(View.GONE);
            }
        }
    }

    @Override
    public void resultScoreDetail(Score score) {
        initTabData(score);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK with the position is sent back only after a publish. Otherwise the caller gets
        // the default canceled result and leaves its row alone.
        if (isRefresh) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
