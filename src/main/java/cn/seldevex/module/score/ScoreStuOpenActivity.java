/*
 * Shows a score record's students split into two four-column grids, one for the list from
 * getOpenStu and one for the list from getNoSignStu. onCreateActivity first builds both adapters
 * over the two list fields, then wires the back button, then loads data. Data comes either from a
 * ScoreStuState passed in the intent or from a presenter request by scoreId. resultScoreStuState
 * refills both lists in place, updates the counts in the titles and refreshes the grids, so
 * initView must run before any result arrives.
 */
package cn.seldevex.module.score;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seldevex.module.score.adapter.ScoreStudentStateAdapter;
import cn.seldevex.module.score.base.ScoreBaseActivity;
import cn.seldevex.module.score.bean.ScoreStuState;
import cn.seldevex.module.score.databinding.SocreActivityStuOpenBinding;
import cn.seldevex.module.score.mvp.ScoreMainPresenter;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生开通状态信息
 */
@CreatePresenter(presenter = {ScoreMainPresenter.class})
public class ScoreStuOpenActivity extends ScoreBaseActivity<SocreActivityStuOpenBinding> {

    @PresenterVariable
    private ScoreMainPresenter mainPresenter;
    private ScoreStudentStateAdapter openAdapter;
    private ScoreStudentStateAdapter notAdapter;

    // Both adapters are built over these same list objects, so results are cleared and refilled in
    // place; assigning new lists would leave the grids on the old data.
    private List<String> openList = new ArrayList<>();
    private List<String> notList = new ArrayList<>();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

        initView();

        initEvent();

        initData();

    }

    private void initView() {
        mBinding.openRv.setLayoutManager(new GridLayoutManager(activity,4));
        // Passing true draws the open students' names in dark text, while notAdapter keeps the
        // default false and draws its names in red.
        openAdapter = new ScoreStudentStateAdapter(openList,true);
        mBinding.openRv.setAdapter(openAdapter);

        mBinding.notOpenRv.setLayoutManager(new GridLayoutManager(activity,4));
        notAdapter = new ScoreStudentStateAdapter(notList);
        mBinding.notOpenRv.setAdapter(notAdapter);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(view ->
             onBackPressed()
        );
    }

    private void initData() {
        Intent intent = getIntent();
        String scoreId = intent.getStringExtra("scoreId");

        // A state passed in the intent wins over scoreId; with neither present, a toast is shown
        // and nothing is loaded.
        ScoreStuState scoreStuState = (ScoreStuState) intent.getSerializableExtra("stuState");
        if(scoreStuState == null && TextUtils.isEmpty(scoreId)) {
            showToastMsg("缺少参数");

            return;
        }

        if(scoreStuState != null) {
            resultScoreStuState(scoreStuState);
        }else if(!TextUtils.isEmpty(scoreId)) {
            // Only reached when no state extra was given but a non-empty scoreId was, so the state
            // is requested by id.
            mainPresenter.scoreStuOpenInfo(scoreId);
        }
    }

    @Override
    public void resultScoreStuState(ScoreStuState scoreStuState) {
        // Clearing first keeps a repeated result from appending a second copy of every name.
        openList.clear();
        notList.clear();

        openList.addAll(scoreStuState.getOpenStu());
        notList.addAll(scoreStuState.getNoSignStu());

        // The counts are read after the refill, e.g. 3 open names give "已开通学生(3)".
        mBinding.openTitle.setText(String.format("已开通学生(%s)",openList.size()));
        mBinding.notOpenTitle.setText(String.format("未开通学生(%s)",notList.size()));

        openAdapter.notifyDataSetChanged();
        notAdapter.notifyDataSetChanged();

    }
}
