/*
 * Shows per-entry completion counts for a survey group as a 4-column grid with a header and a
 * "more" footer. The survey comes from the intent as a SurveyCreated, or is built from a
 * SurveyInfo when that extra is present. The header shows the title with a status icon, the
 * subtitle, the target units, the publish and end times, and up to three submitter avatars. The
 * presenter returns the full count list into totalDateList. Entries are then moved 12 at a time
 * into dateList, the adapter's list, and the final batch is padded with placeholder items so the
 * last row is full. Tapping a real item opens its analysis page.
 */
package cn.seldevex.module.form;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.seldevex.common.service.form.DestUnit;
import cn.seldevex.common.service.form.SurveyCount;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.common.service.form.SurveyInfo;
import cn.seldevex.common.service.form.SurveyUserCalendar;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.adapter.FormFinishCountAdapter;
import cn.seldevex.module.form.databinding.FormEveryDayAnalysisActivityBinding;
import cn.seldevex.module.form.databinding.FormEveryDayAnalysisFooterViewBinding;
import cn.seldevex.module.form.databinding.FormEveryDayAnalysisHeaderViewBinding;
import cn.seldevex.module.form.mvp.FormCalendarPresenter;
import cn.seldevex.module.form.mvp.IFormCalendarView;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.evrovik.widget.image.CircleImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {FormCalendarPresenter.class})
@Route(path = "/form/FormEveryDayAnalysisActivity")
public class FormEveryDayAnalysisActivity extends BaseBindingActivity<FormEveryDayAnalysisActivityBinding> implements SwipeRefreshLayout.OnRefreshListener, IFormCalendarView {

    @PresenterVariable
    private FormCalendarPresenter presenter;
    // Used both as the grid column count and as the modulus when padding the last row.
    public static final int SPAN_COUNT = 4;//每排4个
    private FormFinishCountAdapter adapter;
    // Backing list handed to the adapter, so it is only cleared and appended to, never reassigned.
    // totalDateList holds the full server result.
    private List<SurveyCount> dateList = new ArrayList<>();
    private List<SurveyCount> totalDateList = new ArrayList<>();
    //每次加载12条数据 从0开始
    private int mPosition = 0;
    public static final int LOAD_COUNT = 12;
    private SurveyCreated surveyCreated;
    private FormEveryDayAnalysisHeaderViewBinding headBinding;
    private FormEveryDayAnalysisFooterViewBinding footerBinding;
    private SurveyInfo surveyInfo;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        initHeaderView();
        initBorderView();
        GridLayoutManager manager = new GridLayoutManager(activity, SPAN_COUNT);
        mBinding.recyclerView.setLayoutManager(manager);
        adapter = new FormFinishCountAdapter(dateList);
        adapter.setHeaderAndEmpty(true);
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setHeaderView(headBinding.getRoot());
        adapter.setFooterView(footerBinding.getRoot());
    }

    private void initEvent() {
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.exportAllDataTv.setOnClickListener(v -> {
            ARouter.getInstance().build("/form/ExportFormDataActivity")
                    .withInt("surId", surveyCreated.getSurveyGroupId())
                    .withInt("surveyType", 1)
                    .navigation();
        });
        mBinding.titleView.setLeftClick(v -> {
            onBackPressed();
        });
        headBinding.rankRl.setOnClickListener(v -> {
            ARouter.getInstance().build("/form/FormCreatedScheduleActivity")
                    .withSerializable("surveyCreated", surveyCreated)
                    .navigation();
        });
        footerBinding.moreTv.setOnClickListener(v -> {
            loadMore();
        });
        // Items with serveyId 0 are the padding placeholders added by addBlackList. Tapping them
        // does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (0 == dateList.get(position).getServeyId()) {
                return;
            }
            ARouter.getInstance().build("/form/FormAnalysisActivity")
                    .withSerializable("surveyCreated", surveyCreated)
                    .withSerializable("surveyCount", dateList.get(position))
                    .navigation();
        });
    }


    // If a SurveyInfo is passed, it replaces any SurveyCreated extra via getSurveyCreated. If
    // neither extra is present, no header is filled and no request is made.
    private void initData() {
        surveyCreated = (SurveyCreated) getIntent().getSerializableExtra("surveyCreated");
        surveyInfo = (SurveyInfo) getIntent().getSerializableExtra("surveyInfo");
        if (null != surveyInfo) {
            getSurveyCreated();
        }
        if (null != surveyCreated) {
            initFormInfo();
            onRefresh();
            // While the survey is still collecting, the export button is disabled and its text
            // explains why.
            if (surveyCreated.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
                mBinding.exportAllDataTv.setEnabled(false);
                mBinding.exportAllDataTv.setText("填表截止后可以导出数据");
                mBinding.exportAllDataTv.setBackground(getResources().getDrawable(R.drawable.xml_home_gray_press_bg));
            }
        }
    }

    private void initHeaderView() {
        headBinding = FormEveryDayAnalysisHeaderViewBinding.bind(View.inflate(activity, R.layout.form_every_day_analysis_header_view, null));
    }

    private void initBorderView() {
        footerBinding = FormEveryDayAnalysisFooterViewBinding.bind(View.inflate(activity, R.layout.form_every_day_analysis_footer_view, null));
    }

    private void initFormInfo() {
        // The trailing space gives the ImageSpan a character to replace. For the title "Daily",
        // the text becomes "Daily " and the icon covers index 5 to 6. Statuses other than the two
        // handled get no icon, and the space stays.
        String text = surveyCreated.getTitle() + " ";
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = null;
        if (surveyCreated.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
            drawable = getResources().getDrawable(R.mipmap.form_every_day_icon);
        } else if (surveyCreated.getStatus() == FormConstants.FORM_STATUS_ENDED) {
            drawable = getResources().getDrawable(R.mipmap.form_every_day_ended_icon);
        }
        if (drawable != null) {
            // Bounds are left 20, top 0, right 200, bottom 66: a 180x66 image with a 20 px gap
            // after the title.
            drawable.setBounds(20, 0, 200, 66);
            ImageSpan imageSpan = new ImageSpan(drawable);
            spannableString.setSpan(imageSpan, text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        headBinding.titleTv.setText(spannableString);
        if (TextUtils.isEmpty(surveyCreated.getSubTitle())) {
            headBinding.subTitleTv.setVisibility(View.GONE);
        } else {
            headBinding.subTitleTv.setVisibility(View.VISIBLE);
            headBinding.subTitleTv.setText(surveyCreated.getSubTitle());
        }
        headBinding.formDestUnitsTv.setText(String.format("发布对象：%s", getDestUnitStr(surveyCreated)));
        headBinding.formPubTimeTv.setText(String.format("发布时间：%s",
                TimeUtil.getTimeFormt(surveyCreated.getPubTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        headBinding.formEndTimeTv.setText(String.format("截止时间：%s",
                TimeUtil.getTimeFormt(surveyCreated.getEndTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));

        // Only the first three filled users get an avatar slot. With fewer users, the remaining
        // slots are left as the layout defines them.
        for (int i = 0; i < surveyCreated.getFilledUserList().size(); i++) {
            if (i == 0) {
                topView(headBinding.rankIv1, i);
            } else if (i == 1) {
                topView(headBinding.rankIv2, i);
            } else if (i == 2) {
                topView(headBinding.rankIv3, i);
            }

        }
    }

    private void topView(CircleImageView rankIv1, int i) {
        rankIv1.setVisibility(View.VISIBLE);
        // User type 0 loads an avatar derived from the account id, and type 2 loads a file-service
        // image by file id. Any other type makes the view visible without setting a new image.
        if (surveyCreated.getFilledUserList().get(i).getUserType() == 0) {
            rankIv1.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(surveyCreated.getFilledUserList().get(i).getAccountId())),
                    R.mipmap.default_face, R.mipmap.default_face);
        } else if (surveyCreated.getFilledUserList().get(i).getUserType() == 2) {
            rankIv1.setImageUrl("https://files.example/ajax/file.do?fileId=" + surveyCreated.getFilledUserList().get(i).getFileId()
                    , R.mipmap.default_face, R.mipmap.default_face);
        }
    }

    private String getDestUnitStr(SurveyCreated surveyCreated) {
        List<DestUnit> destUnit = surveyCreated.getDestUnits();
        String destUnitName = "";
        // Joins unit names with "、" and no trailing separator. For example, [A, B, C] gives
        // "A、B、C". An empty list gives "".
        for (int i = 0; i < destUnit.size(); i++) {
            if (i < destUnit.size() - 1) {
                destUnitName = destUnitName + destUnit.get(i).getUnitName() + "、";
            } else {
                destUnitName += destUnit.get(i).getUnitName();
            }
        }
        return destUnitName;
    }

    @Override
    public void onRefresh() {
        // Used for both the first load and pull-to-refresh. The result arrives in resultFormCount.
        presenter.formCountCalendar(surveyCreated.getSurveyGroupId());
    }

    @Override
    public void resultFormCount(List<SurveyCount> surveyCounts) {
        // A null result is treated as an empty list. Each result restarts paging from index 0, and
        // the required count is read from the first entry.
        if (surveyCounts == null) {
            surveyCounts = new ArrayList<>();
        }
        totalDateList = surveyCounts;
        dateList.clear();
        mPosition = 0;
        if (surveyCounts == null || surveyCounts.size() == 0) {
            headBinding.totalFillNumTv.setText(String.format("应填人数：%s", 0));
        } else {
            headBinding.totalFillNumTv.setText(String.format("应填人数：%s", surveyCounts.get(0).getTotalFillNum()));
        }
        // For example, 14 entries show the first 12, set mPosition to 12 and show the footer. 6
        // entries show all 6 plus 2 placeholders and hide the footer.
        if (surveyCounts.size() >= LOAD_COUNT) {
            dateList.addAll(surveyCounts.subList(mPosition, mPosition + LOAD_COUNT));
            mPosition += LOAD_COUNT;
            footerBinding.moreLl.setVisibility(View.VISIBLE);//展示底部更多模块
        } else {
            dateList.addAll(surveyCounts);
            addBlackList();
            footerBinding.moreLl.setVisibility(View.GONE);//隐藏底部更多模块
        }
        adapter.notifyDataSetChanged();
        mBinding.refreshLayout.setRefreshing(false);
    }

    private void loadMore() {
        // Continuing the 14-entry case: 14 - 12 = 2 is less than 12, so the last 2 entries are
        // appended, 2 placeholders are added and the footer is hidden. With 30 entries, the second
        // tap adds entries 12..23 and the footer stays.
        if (totalDateList.size() - mPosition >= LOAD_COUNT) {
            dateList.addAll(totalDateList.subList(mPosition, mPosition + LOAD_COUNT));
            mPosition += LOAD_COUNT;
            footerBinding.moreLl.setVisibility(View.VISIBLE);//展示底部更多模块
        } else {
            dateList.addAll(totalDateList.subList(mPosition, totalDateList.size()));
            addBlackList();
            footerBinding.moreLl.setVisibility(View.GONE);//隐藏底部更多模块
        }
        adapter.notifyDataSetChanged();
    }

    // 用空占位项补齐最后一排
    private void addBlackList() {
        // Pads only the final batch, counted from mPosition to the end. Both callers reach here
        // before mPosition moves past that batch. Example: 14 entries with mPosition 12 gives a
        // tail of 2, 2 % 4 = 2, so 4 - 2 = 2 placeholders fill the row. A tail that divides evenly
        // by 4 adds none.
        List<SurveyCount> shouDateList = totalDateList;
        if (0 < shouDateList.subList(mPosition, shouDateList.size()).size() % SPAN_COUNT) {
            int blackCount = SPAN_COUNT - (shouDateList.subList(mPosition, shouDateList.size()).size()) % SPAN_COUNT;
            for (int i = 0; i < blackCount; i++) {
                SurveyCount surveyCount = new SurveyCount();
                surveyCount.setServeyId(0);
                dateList.add(surveyCount);
            }
        }
    }

    // Copies the shared fields from SurveyInfo into a new SurveyCreated. The account type is taken
    // from the first target unit's user type, so surveyInfo must have at least one target unit.
    private void getSurveyCreated(){
        surveyCreated = new SurveyCreated();
        surveyCreated.setDestUnits(surveyInfo.getDestUnits());
        surveyCreated.setEndTime(surveyInfo.getEndTime());
        surveyCreated.setFilledNum(surveyInfo.getFilledNum());
        surveyCreated.setFilledUserList(surveyInfo.getFilledUserList());
        surveyCreated.setPubTime(surveyInfo.getPubTime());
        surveyCreated.setStatus(surveyInfo.getStatus());
        surveyCreated.setSubTitle(surveyInfo.getSubTitle());
        surveyCreated.setTitle(surveyInfo.getTitle());
        surveyCreated.setSurveyGroupId(surveyInfo.getSurveyGroupId());
        surveyCreated.setSurveyId(surveyInfo.getSurveyId());
        surveyCreated.setTotalFillNum(surveyInfo.getTotalFillNum());
        surveyCreated.setType(surveyInfo.getType());
        surveyCreated.setAccountType(surveyInfo.getDestUnits().get(0).getUserType());
    }

    @Override
    public void resultFormUserCalendar(SurveyUserCalendar surveyCreated) {

    }

    @Override
    public void showLoading() {
        // The base loading indicator is shown only while the grid is empty. A refresh with data
        // already on screen relies on the swipe spinner instead.
        if (dateList.size() == 0) {
            super.showLoading();
        }
    }
}
