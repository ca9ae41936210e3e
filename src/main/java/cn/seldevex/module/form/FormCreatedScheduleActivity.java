/*
 * Shows the users who filled in a survey group. The first three returned entries go into three
 * fixed top slots and the rest into a vertical list, and tapping any of them opens a per-user
 * detail screen. initData reads the SurveyCreated passed in the intent and asks the presenter for
 * the counts, and resultFormUserCount splits the returned list by index. Both the top slots and
 * the list rows navigate with the chosen FilledUserCount and the same surveyCreated, so
 * surveyCreated is always set by initData before any click can happen.
 */
package cn.seldevex.module.form;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seldevex.common.service.form.FilledUserCount;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.module.form.adapter.FormFilledUserCountAdapter;
import cn.seldevex.module.form.databinding.FormCreatedScheduleActivityBinding;
import cn.seldevex.module.form.mvp.FormUserCountPresenter;
import cn.seldevex.module.form.mvp.IFormUserCountView;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.evrovik.widget.image.CircleImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = FormUserCountPresenter.class)
@Route(path = "/form/FormCreatedScheduleActivity")
public class FormCreatedScheduleActivity extends BaseBindingActivity<FormCreatedScheduleActivityBinding> implements IFormUserCountView {
    @PresenterVariable
    private FormUserCountPresenter presenter;
    private FormFilledUserCountAdapter adapter;
    /**
     * Holds only entries from index 3 onward of each result; the list adapter indexes this list.
     */
    private List<FilledUserCount> filledList = new ArrayList<>();
    /**
     * Set once in initData from the intent; both click paths forward it to the detail screen.
     */
    private SurveyCreated surveyCreated;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        adapter = new FormFilledUserCountAdapter(filledList);
        mBinding.recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        mBinding.titleView.setLeftClick(v -> onBackPressed());
        // Position refers to filledList, so row 0 here is the fourth user of the result.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/form/FormCreatedScheduleDetailActivity")
                    .withSerializable("filledUserCount", filledList.get(position))
                    .withSerializable("surveyCreated", surveyCreated)
                    .navigation();
        });
    }

    private void initData() {
        // Not null-checked; if the extra is absent, the next line throws a NullPointerException.
        surveyCreated = (SurveyCreated) getIntent().getSerializableExtra("surveyCreated");
        presenter.formFilledUserCountList(surveyCreated.getSurveyGroupId(), surveyCreated.getAccountType());
    }

    @Override
    public void resultFormUserCount(int totalUnfilledCount, List<FilledUserCount> userCount) {
        // Cleared on every result so repeated results don't pile up rows; the top slots are
        // overwritten only for the indices present.
        filledList.clear();
        // A null or empty result leaves the list empty and only refreshes the adapter.
        if (userCount != null && userCount.size() > 0) {
            for (int i=0; i<userCount.size(); i++) {
                FilledUserCount filledUserCount = userCount.get(i);
                // Example with 5 users: indices 0, 1 and 2 fill slots 1 to 3, and indices 3 and 4
                // go to filledList. With 2 users only slots 1 and 2 are filled, and the third
                // marker's visibility is not changed here.
                if (i == 0) {
                    mBinding.num1.setVisibility(View.VISIBLE);
                    topView(mBinding.topLayout1, filledUserCount, mBinding.headIv1, mBinding.nameTv1, mBinding.filledCountTv1);
                } else if (i == 1) {
                    mBinding.num2.setVisibility(View.VISIBLE);
                    topView(mBinding.topLayout2, filledUserCount, mBinding.headIv2, mBinding.nameTv2, mBinding.filledCountTv2);
                }else if (i == 2) {
                    mBinding.num3.setVisibility(View.VISIBLE);
                    topView(mBinding.topLayout3, filledUserCount, mBinding.headIv3, mBinding.nameTv3, mBinding.filledCountTv3);
                }else {
                    filledList.add(filledUserCount);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills one top slot with the avatar, name and filled-day count, and makes it open the detail
     * screen.
     */
    private void topView(RelativeLayout layout, FilledUserCount filledUserCount, CircleImageView headIv, TextView nameTv, TextView dayTv) {
        // User type 0 loads the avatar by account id, type 2 by file id, and any other type leaves
        // the image view unchanged.
        if (filledUserCount.getUserType() == 0) {
            headIv.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(filledUserCount.getAccountId())), R.mipmap.default_face, R.mipmap.default_face);
        } else if(filledUserCount.getUserType() == 2) {
            headIv.setImageUrl("https://files.example/ajax/file.do?fileId=" + filledUserCount.getFileId(), R.mipmap.default_face, R.mipmap.default_face);
        }
        nameTv.setText(filledUserCount.getUserName());
        dayTv.setText(String.format("%s天", filledUserCount.getFilledDays()));
        // The lambda captures this slot's entry; binding the slot again replaces the listener, so
        // a click always uses the latest entry.
        layout.setOnClickListener(v-> {
            ARouter.getInstance().build("/form/FormCreatedScheduleDetailActivity")
                    .withSerializable("filledUserCount", filledUserCount)
                    .withSerializable("surveyCreated", surveyCreated)
                    .navigation();
        });
    }
}
