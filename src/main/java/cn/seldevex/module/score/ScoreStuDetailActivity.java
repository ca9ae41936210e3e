/*
 * Shows the per-student scores of one score record as a table: a horizontally scrolling subject
 * header above rows that scroll sideways together with it. initData asks ScoreDetailPresenter for
 * the detail of the Intent's scoreId, and resultScoreStuDetail fills the title, the unsigned count
 * and both RecyclerViews. The header scroll view and each row's scroll view share an offset stored
 * in ScoreDetailContentAdapter, and row swipes are passed to the header through onScroll.
 * Publishing opens ScoreNativeSendActivity for a result. A RESULT_OK reply reloads the detail and
 * makes this screen report RESULT_OK when it closes.
 */
package cn.seldevex.module.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seldevex.module.score.adapter.ScoreDetailContentAdapter;
import cn.seldevex.module.score.adapter.ScoreDetailTitleAdapter;
import cn.seldevex.module.score.base.ScoreBaseActivity;
import cn.seldevex.module.score.bean.ScoreStuDetail;
import cn.seldevex.module.score.bean.ScoreSubject;
import cn.seldevex.module.score.bean.StudentSubject;
import cn.seldevex.module.score.databinding.ActivityScoreStuDetailBinding;
import cn.seldevex.module.score.mvp.ScoreDetailPresenter;
import cn.seldevex.module.score.view.CustomHorizontalScrollView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

@CreatePresenter(presenter = ScoreDetailPresenter.class)
public class ScoreStuDetailActivity extends ScoreBaseActivity<ActivityScoreStuDetailBinding>
        implements ScoreDetailContentAdapter.OnContentScrollListener {
    @PresenterVariable
    private ScoreDetailPresenter presenter;
    /**
     * Request code used for the send screen and checked again in onActivityResult.
     */
    private final int RESULT_SEND = 0;
    private String scoreId;
    /**
     * Set once a send has succeeded, so onBackPressed can tell the caller to refresh.
     */
    private boolean isRefresh = false;
    /**
     * Kept so a reload can remove the previous scroll listener before adding a new one.
     */
    private RecyclerView.OnScrollListener contentScrollListener;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    private void initData() {
        scoreId = getIntent().getStringExtra("scoreId");
        presenter.scoreDetailStu(scoreId);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(view -> {
            onBackPressed();
        });
        mBinding.titleView.setRightClick(view -> {
            // Without a scoreId there is nothing to publish, so the tap leaves the screen instead.
            if (TextUtils.isEmpty(scoreId)) {
                onBackPressed();
                return;
            }
            Intent intent = new Intent(activity, ScoreNativeSendActivity.class);
            intent.putExtra("scoreId", scoreId);
            // Started for a result so that a successful send can trigger a reload of this detail.
            startActivityForResult(intent, RESULT_SEND);
        });
        mBinding.detailLayout.setOnClickListener(view -> {
            if (TextUtils.isEmpty(scoreId)) {
                onBackPressed();
                return;
            }
            Intent intent = new Intent(activity, ScoreStuOpenActivity.class);
            intent.putExtra("scoreId", scoreId);
            startActivity(intent);
        });
    }

    @Override
    public void resultScoreStuDetail(ScoreStuDetail bean) {
        detail(bean);
    }

    private void detail(ScoreStuDetail bean) {
        mBinding.titleView.setTitleText(bean.getTemplateName());
        mBinding.titleView.setRightText("发布成绩");
        // The publish action is visible only when status is 2.
        mBinding.titleView.setRightTextVisiaility(bean.getStatus() == 2 ? View.VISIBLE : View.GONE);
        SpannableString noSignText = new SpannableString(String.valueOf(bean.getNoSignNum()));
        noSignText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red_ef3f2f));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, noSignText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // The wording depends on status. Status 1 with 3 unsigned reads "成绩单发送时, 有3名学生未开通". Any
        // other status with 40 students reads "成绩单共40名学生, 其中3名未开通".
        stringBuilder.append(bean.getStatus() == 1 ? "成绩单发送时, 有" : String.format("成绩单共%s名学生, 其中", bean.getAllNum()));
        stringBuilder.append(noSignText);
        stringBuilder.append(bean.getStatus() == 1 ? "名学生未开通" : "名未开通");
        mBinding.detailTv.setText(stringBuilder);
        setTitleRecyclerViewData(bean.getSubjectlist());
        setContentRecyclerView(bean.getStulist());
    }

    private void setTitleRecyclerViewData(List<ScoreSubject> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.titleRv.setLayoutManager(linearLayoutManager);
        // Each load builds a new header adapter on the subject list it receives.
        ScoreDetailTitleAdapter adapter = new ScoreDetailTitleAdapter(list);
        mBinding.titleRv.setAdapter(adapter);
    }

    //初始化水平滑动联动
    private void setContentRecyclerView(List<StudentSubject> list) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setHasFixedSize(true);
        // Each load replaces the content adapter, and with it the stored horizontal offset and
        // view-holder list used below.
        ScoreDetailContentAdapter contentAdapter = new ScoreDetailContentAdapter(activity, list);
        mBinding.recyclerView.setAdapter(contentAdapter);
        //设置监听，当滑动的时候调用这个方法
        contentAdapter.setOnContentScrollListener(this);
        //列表滚动时，让新出现的item与当前水平偏移保持一致
        if (contentScrollListener != null) {
            // Without this, every reload would stack one more listener tied to an earlier adapter.
            mBinding.recyclerView.removeOnScrollListener(contentScrollListener);
        }
        contentScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On vertical scrolling, each row held by the adapter is moved to the shared
                // offset, so newly shown rows line up with the header.
                List<BaseViewHolder> viewHolderList = contentAdapter.getMViewHolderList();
                if (viewHolderList != null) {
                    int count = viewHolderList.size();
                    for (int i = 0; i < count; i++) {
                        BaseViewHolder viewHolder = viewHolderList.get(i);
                        viewHolder.getView(R.id.title_scrollview).scrollTo(contentAdapter.getOffestX(), 0);
                    }
                }
            }
        };
        mBinding.recyclerView.addOnScrollListener(contentScrollListener);
        //对title的scrollView进行监听, 当手动拖到标题的时候，改变item界面的滑动
        mBinding.titleScrollview.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //获取手指滑动的偏移量
                contentAdapter.setOffestX(scrollX);
                //改变item布局的滑动
                List<BaseViewHolder> viewHolderList = contentAdapter.getMViewHolderList();
                // Moves every row held by the adapter to the header's new position.
                if (viewHolderList != null) {
                    int count = viewHolderList.size();
                    for (int i = 0; i < count; i++) {
                        BaseViewHolder viewHolder = viewHolderList.get(i);
                        viewHolder.getView(R.id.title_scrollview).scrollTo(scrollX, 0);
                    }
                }
            }
        });
    }

    @Override
    public void onScroll(MotionEvent event) {
        // Feeds a row's touch event into the header scroll view, so a swipe on a row scrolls the
        // header. The header's change listener above then aligns all the rows.
        if (mBinding.titleScrollview != null) {
            mBinding.titleScrollview.onTouchEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only for a RESULT_OK reply to the send request; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_SEND:
                    isRefresh = true;
                    presenter.scoreDetailStu(scoreId);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the caller to refresh only if a send succeeded while this screen was open.
        if (isRefresh) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
