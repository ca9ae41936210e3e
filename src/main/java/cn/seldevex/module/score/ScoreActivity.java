/*
 * Lists a school's score records in a paged, pull-to-refresh list, and lets the user switch
 * school, open a record, start a new entry or resume a stored one. The presenter first returns the
 * authorized schools through resultSchool, which picks a default school and its empty view. Pages
 * then arrive through resultScoreList, and each next page is keyed by the last record's template
 * id. A detail screen reports a published row back by position, and a "form_send_success"
 * broadcast reloads the list. Draft entry data lives in SharePrefUtil: onResume shows the resume
 * bar when a draft exists, and gotoScoreInput reads the draft back.
 */
package cn.seldevex.module.score;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.util.ColorUtils;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.sp.SharePrefUtil;
import cn.seldevex.commonlib.view.decoration.RecyclerviewItemDivider;
import cn.seldevex.commonlib.view.dialog.NormalDataDialog;
import cn.seldevex.commonlib.view.empty.ItemEmptyView;
import cn.seldevex.module.score.adapter.ScoreAdapter;
import cn.seldevex.module.score.adapter.ScoreSchoolAdapter;
import cn.seldevex.module.score.base.ScoreBaseActivity;
import cn.seldevex.module.score.bean.GradeInfo;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.databinding.ActivityScoreBinding;
import cn.seldevex.module.score.mvp.IScoreMainView;
import cn.seldevex.module.score.mvp.ScoreMainPresenter;
import cn.seldevex.module.score.view.ScoreEmptyView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@CreatePresenter(presenter = ScoreMainPresenter.class)
@Route(path = "/score/ScoreActivity")
public class ScoreActivity extends ScoreBaseActivity<ActivityScoreBinding> implements IScoreMainView
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ItemEmptyView.OnEmptyClickListener {

    @PresenterVariable
    private ScoreMainPresenter mPresenter;

    /**
     * Org id of the current school. It is empty until resultSchool or the chooser sets it, and
     * every list request is scoped by it.
     */
    private String schoolId;

    /**
     * Request code for the detail screen; onActivityResult matches on it.
     */
    private final int RESULT_DETAIL = 0;

    /**
     * Stored grade info JSON. It is refreshed from prefs on each onResume and parsed only when the
     * resume bar is tapped.
     */
    private String gradeInfoStr;

    /**
     * Backing list shared with the adapter, so it is changed in place and then the adapter is
     * notified.
     */
    private List<Score> scores = new ArrayList<>();

    private List<School> schoolList = new ArrayList<>();

    private ScoreAdapter adapter;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // initData must run before initEvent, because initEvent attaches listeners to the adapter
        // that initRecyclerView creates.
        regReceiver();
        initData();
        initEvent();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored; a matching one reloads the first page of the current
            // school.
            if ("form_send_success".equals(intent.getAction())) {
                onRefresh();
            }
        }
    };

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        mBinding.refreshLayout.setColorSchemeResources(ColorUtils.refreshColors());
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.titleView.setTitleClick(v -> {
            // 选学校
            if (schoolList.size() > 0)
                showSchoolChoose();
        });
        mBinding.titleView.setRightClick(v -> {
            // Without a chosen school there is no org id to pass, so the tap does nothing.
            if (TextUtils.isEmpty(schoolId))
                return;
            Intent intent = new Intent(activity, ScoreEntryBeforeActivity.class);
            intent.putExtra("orgId", schoolId);
            startActivity(intent);
        });
        mBinding.topLayout.setOnClickListener(v -> gotoScoreInput());
        // 隐藏顶部入口并清除暂存的成绩录入信息
        mBinding.topDelBtn.setOnClickListener(v -> {
            mBinding.topLayout.setVisibility(View.GONE);
            // All six stored draft values are cleared together, so the bar stays hidden on the
            // next onResume and no stale draft reaches the input screen.
            SharePrefUtil.getInstance().saveGradeInfo("");
            SharePrefUtil.getInstance().saveScoreTitle("");
            SharePrefUtil.getInstance().saveScoreIsRank(false);
            SharePrefUtil.getInstance().saveScoreUnit("");
            SharePrefUtil.getInstance().saveExamTypeId("");
            SharePrefUtil.getInstance().saveScoreAddedStu("");
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Score score = (Score) adapter.getItem(position);
            if (score != null) {
                Intent intent = new Intent(activity, ScoreDetailActivity.class);
                intent.putExtra("scoreId", score.getTemplateId());
                // The list position travels to the detail screen and comes back in its result, so
                // onActivityResult can update just that row.
                intent.putExtra("position", position);
                startActivityForResult(intent, RESULT_DETAIL);
            }
        });
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);
    }

    private void initData() {
        initRecyclerView();
        mPresenter.scoreListByAuth();
    }

    private void initRecyclerView() {
        adapter = new ScoreAdapter(activity, scores);
        mBinding.recyclerView.addItemDecoration(new RecyclerviewItemDivider(activity, LinearLayoutManager.VERTICAL));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnLoadMoreListener(this);
        // Load-more starts off here; resultScoreList then marks each page as complete or as the
        // end.
        adapter.setEnableLoadMore(false);
        mBinding.recyclerView.setAdapter(adapter);
    }

    public void initChooseSchool(School school) {
        schoolId = school.getOrgId();
        mBinding.titleView.setTitleText(school.getOrgName());
        mBinding.titleView.setTitleTextMarkVisiaility(View.VISIBLE);
        // "0" requests the first page, the same value onRefresh uses.
        mPresenter.scoreList(schoolId, "0");
        setNull(school);
    }

    // 设置列表加载为空的时候显示的view
    private void setNull(School school) {
        // Platform 2 gets a ScoreEmptyView built from the school's boss name and mobile number,
        // and the entry button is hidden. Any other value gets the image empty view, which routes
        // taps to onEmptyClickListener, and the button stays visible.
        if (school.getPlatform() == 2) {
            initEmptyView(school.getBoss_mobile_no(), school.getBoss_real_name());
            mBinding.titleView.setRightTextVisiaility(View.GONE);

        } else {
            initEmptyView(R.mipmap.score_main_data_null);
            mBinding.titleView.setRightTextVisiaility(View.VISIBLE);
        }
    }

    private void initEmptyView(int nullResource) {
        ItemEmptyView emptyView = new ItemEmptyView(activity);
        emptyView.initData(nullResource);
        emptyView.setOnEmptyClickListener(this);
        adapter.setEmptyView(emptyView);
    }

    private void initEmptyView(String phone, String bossName) {
        ScoreEmptyView scoreEmptyView = new ScoreEmptyView(this);
        scoreEmptyView.initData(phone, bossName);
        adapter.setEmptyView(scoreEmptyView);
    }


    @Override
    public void showLoading() {
        // The blocking loading state is shown only while the list is empty. Later refreshes and
        // page loads rely on the swipe indicator or the load-more footer.
        if (scores.size() == 0)
            super.showLoading();
    }

    @Override
    public void onLoadState() {
        super.onLoadState();
        // Stops the pull-to-refresh spinner whenever the presenter reports a finished load.
        mBinding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void resultSchool(List<School> schoolList) {
        // The list is replaced, not merged. A null result leaves it empty, so the title tap will
        // not open the chooser.
        this.schoolList.clear();
        if (schoolList != null) {
            this.schoolList.addAll(schoolList);
        }
        // 设置默认学校
        if (this.schoolList.size() != 0) {
            // A school that is already chosen is kept, so reloading by auth does not reset the
            // user's choice.
            if (TextUtils.isEmpty(schoolId)) {
                School school = this.schoolList.get(0);
                schoolId = school.getOrgId();
                mBinding.titleView.setTitleText(school.getOrgName());
                mBinding.titleView.setTitleTextMarkVisiaility(View.VISIBLE);
                setNull(school);
            }
        }
    }

    @Override
    public void resultScoreList(boolean isRefresh, List<Score> list) {
        // A refresh replaces the rows; any later page is appended to them.
        if (isRefresh)
            scores.clear();
        scores.addAll(list);
        adapter.notifyDataSetChanged();
        // 20 rows count as a full page. A page of 20 rows leaves load-more open for another
        // request, while a page of 7 rows marks the end, so no further page is requested.
        if (list.size() >= 20) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The last loaded record's template id is the cursor for the next page.
        mPresenter.scoreList(schoolId, scores.get(scores.size() - 1).getTemplateId());
    }


    @Override
    public void onErrorView(int errorCode, String error) {
        // A failure swaps in the network error image; tapping it goes through onEmptyClickListener
        // to retry.
        initEmptyView(R.mipmap.network_error_image);
    }

    private void showSchoolChoose() {
        NormalDataDialog dialog = new NormalDataDialog();
        ScoreSchoolAdapter schoolAdapter = new ScoreSchoolAdapter(schoolList);
        // The current school id is handed to the dialog's adapter. Picking a row loads that
        // school's first page and closes the dialog; a null item just closes it.
        schoolAdapter.setSchoolId(schoolId);
        dialog.setAdapterData(schoolAdapter);
        dialog.show(getSupportFragmentManager(), "show_school_dialog");
        schoolAdapter.setOnItemClickListener((adapter, view, position) -> {
            School school = (School) adapter.getItem(position);
            if (school != null) {
                initChooseSchool(school);
            }
            dialog.dismiss();
        });
    }

    @Override
    public void onEmptyClickListener() {
        // With no school yet, the school list is fetched again; otherwise the first page is
        // reloaded.
        if (TextUtils.isEmpty(schoolId))
            mPresenter.scoreListByAuth();
        else
            onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The detail screen returns a position only after a publish. Status 1, which the
            // detail screen shows as published, is written into that row, and only that row is
            // redrawn. The bounds check drops positions that no longer exist after a reload.
            if (requestCode == RESULT_DETAIL && data != null) {
                int position = data.getIntExtra("position", -1);
                if (position > -1 && adapter != null && scores.size() > position) {
                    scores.get(position).setStatus(1);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.scoreList(schoolId, "0");
    }

    private void gotoScoreInput() {
        // The draft is rebuilt from the JSON cached in onResume plus the other prefs values, and
        // is passed on together with the current school id.
        GradeInfo gradeInfo = GsonUtil.getInstance().toObject(gradeInfoStr, GradeInfo.class);
        String scoreTitle = SharePrefUtil.getInstance().getScoreTitle();
        String scoreUnitStr = SharePrefUtil.getInstance().getScoreUnit();
        Unit unit = GsonUtil.getInstance().toObject(scoreUnitStr, Unit.class);
        boolean isRank = SharePrefUtil.getInstance().getScoreIsRank();
        String addedStuStr = SharePrefUtil.getInstance().getScoreAddedStu();
        Intent intent = new Intent(activity, ScoreInputActivity.class);
        intent.putExtra("gradeInfo", gradeInfo);
        intent.putExtra("title",scoreTitle);
        intent.putExtra("unit",unit);
        intent.putExtra("isRank",isRank);
        intent.putExtra("orgId",schoolId);
        intent.putExtra("examTypeId",SharePrefUtil.getInstance().getExamTypeId());
        intent.putExtra("addedStuStr",addedStuStr);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the bar reflects a draft saved or cleared on another screen.
        gradeInfoStr = SharePrefUtil.getInstance().getGradeInfo();
        if (!TextUtils.isEmpty(gradeInfoStr)) {
            mBinding.topLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.topLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 注册广播
     */
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("form_send_success");
        // Registered in onCreateActivity and removed in onDestroy, so reload broadcasts are
        // handled for the whole life of the screen.
        BroadcastUtils.registerReceiver(this, receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    /**
     * 注销广播
     */
    private void unRegReceiver() {
        if (receiver != null) {
            BroadcastUtils.unregisterReceiver(this, receiver);
        }
    }
}
