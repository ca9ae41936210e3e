/*
 * Collects the publishing settings for a survey form and submits it: a deadline, a single or
 * every-day type with a reminder time, and one kind of recipient, either units or departments. The
 * SurveyPub comes in through the intent. Time pickers fill in the labels, and a contacts chooser
 * returns the chosen SchoolUnit list, which is copied into one of two adapter-backed lists while
 * the other chooser is disabled. Publishing validates the input, asks for confirmation, copies the
 * UI state into pub through buildPub and hands it to the presenter. The presenter's reply opens
 * the success screen, and when that screen returns OK, this screen also finishes with OK.
 */
package cn.seldevex.module.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.seldevex.common.service.contacts.SchoolUnit;
import cn.seldevex.common.service.form.DestUnitPub;
import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyPub;
import cn.seldevex.common.service.form.Template;
import cn.seldevex.common.service.form.TemplateInfo;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.commonlib.util.timepicker.TimePickerUtil;
import cn.seldevex.commonlib.view.gridview.FullyLinearLayoutManager;
import cn.seldevex.module.form.adapter.ContactsAdapter;
import cn.seldevex.module.form.databinding.FormPubSettingActivityBinding;
import cn.seldevex.module.form.mvp.FormCreatePresenter;
import cn.seldevex.module.form.mvp.IFormCreateView;
import cn.seldevex.module.form.view.FormNormalDialog;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.priraren.framework.util.NetworkUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = FormCreatePresenter.class)
@Route(path = "/form/FormPubSettingActivity")
public class FormPubSettingActivity extends BaseBindingActivity<FormPubSettingActivityBinding> implements IFormCreateView
{
    /**
     * Request codes for the chooser and success screens; 101 is the success screen, whose OK
     * result makes this screen close too.
     */
    private final int RESULT_SELECT_UNIT = 1;
    private final int RESULT_SELECT_DEPARTMENT = 2;
    private final int RESULT_FORM_SAVE_DRAFT = 101;
    /**
     * units and departments are the lists the two adapters hold, so they are refilled in place.
     * schoolUnits holds the latest chooser result and is passed back to the chooser when it is
     * opened again.
     */
    private List<SchoolUnit> units = new ArrayList<>();
    private List<SchoolUnit> departments = new ArrayList<>();
    private List<SchoolUnit> schoolUnits = new ArrayList<>();
    /**
     * Returned by the chooser as a string and parsed as an int in buildPub.
     */
    private String orgId;
    private ContactsAdapter unitAdapter;
    private ContactsAdapter departmentAdapter;
    @PresenterVariable
    private FormCreatePresenter presenter;
    private SurveyPub pub;
    /**
     * 2 for units and 0 for departments. It is set when a chooser is opened, not when its result
     * arrives, so it follows the last chooser launched.
     */
    private int destUserType;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {

        // initView must run first, because it creates the adapters that initUnits and
        // initDepartments notify.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        FullyLinearLayoutManager unitLayoutManager = new FullyLinearLayoutManager(activity);
        unitAdapter = new ContactsAdapter(units);
        mBinding.recyclerViewStu.setLayoutManager( unitLayoutManager);
        mBinding.recyclerViewStu.setHasFixedSize(true);
        unitLayoutManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
        mBinding.recyclerViewStu.setAdapter(unitAdapter);
        //设置recyclerView
        FullyLinearLayoutManager departmentLayoutManager = new FullyLinearLayoutManager(activity);
        departmentAdapter = new ContactsAdapter(departments);
        mBinding.recyclerViewTch.setLayoutManager( departmentLayoutManager);
        mBinding.recyclerViewTch.setHasFixedSize(true);
        departmentLayoutManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
        mBinding.recyclerViewTch.setAdapter(departmentAdapter);
    }

    private void initEvent() {
        mBinding.everyDayTimeRl.setOnClickListener(v -> {
            //时间选择器
            showEveryDayTimePicker();
        });

        mBinding.endTimeRl.setOnClickListener(v -> {
            //时间选择器
            showEndTimePicker();
        });

        mBinding.titleView.setLeftClick(v -> onBackPressed());

        mBinding.unitChooseRl.setOnClickListener(v -> {
            // Sends the current selection and orgId along with the recipient kind.
            destUserType = 2;
            ARouter.getInstance().build("/contacts/ContactsChooseActivity")
                    .withInt("destUserType", destUserType)
                    .withSerializable("units", (ArrayList<SchoolUnit>)schoolUnits)
                    .withString("orgId", orgId)
                    .navigation(this, RESULT_SELECT_UNIT);
        });

        mBinding.departmentChooseRl.setOnClickListener(v -> {
            destUserType = 0;
            ARouter.getInstance().build("/contacts/ContactsChooseActivity")
                    .withInt("destUserType", destUserType)
                    .withSerializable("units", (ArrayList<SchoolUnit>)schoolUnits)
                    .withString("orgId", orgId)
                    .navigation(this, RESULT_SELECT_DEPARTMENT);
        });

        // The two type checkboxes behave as a pair: checking one unchecks the other. Unchecking
        // one leaves the other alone, so both can end up unchecked, which putForm rejects.
        mBinding.formSingleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mBinding.formEveryDayCb.setChecked(false);
                mBinding.everyDayTimeRl.setVisibility(View.GONE);
            }
        });

        mBinding.formEveryDayCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mBinding.formSingleCb.setChecked(false);
                // The reminder-time row is shown only in every-day mode.
                mBinding.everyDayTimeRl.setVisibility(View.VISIBLE);
            } else {
                mBinding.everyDayTimeRl.setVisibility(View.GONE);
            }
        });

        mBinding.backTv.setOnClickListener(v -> onBackPressed());

        mBinding.pubTv.setOnClickListener(v -> {
            putForm();
        });
    }

    private void initData() {
        // The intent must carry this extra, because buildPub writes into pub without a null check.
        pub = (SurveyPub) getIntent().getSerializableExtra("surveyPub");
    }

    private void showEveryDayTimePicker() {
        // The second callback resets the label to a fixed text. buildPub sends whatever the label
        // holds as the remind time.
        TimePickerUtil.getInstance().showEveryDayTime(this, date -> {
            String time = TimeUtil.getTimeFormt(date.getTime(), TimeUtil.HHMM_FORMAT1);
            mBinding.everyDayTimeTv.setText(time);
        }, () -> mBinding.everyDayTimeTv.setText("无设置"));
    }

    private void showEndTimePicker() {
        TimePickerUtil.getInstance().showEndTime(this, date -> {
            // Minutes are dropped by the "HH:00" pattern, so 14:37 is shown as 14:00. buildPub
            // parses the label with the same pattern, so the two patterns must match.
            String time = TimeUtil.getTimeFormt(date.getTime(), "yyyy-MM-dd HH:00");
            mBinding.formEndTimeTv.setText(time);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the previous selection and enabled states untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_UNIT:
                    schoolUnits = (ArrayList<SchoolUnit>) data.getExtras().getSerializable("units");
                    orgId = data.getExtras().getString("orgId");
                    // A non-empty unit selection locks the department chooser and shows the share
                    // option. An empty one, for example if the user cleared everything, re-enables
                    // both choosers.
                    if (null != schoolUnits && schoolUnits.size() != 0) {
                        mBinding.unitChooseRl.setEnabled(true);
                        mBinding.unitChooseTv.setTextColor(getResources().getColor((R.color.black_333333)));
                        mBinding.departmentChooseRl.setEnabled(false);
                        mBinding.departmentChooseTv.setTextColor(getResources().getColor((R.color.gray_999999)));
                        mBinding.formShareLl.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.unitChooseRl.setEnabled(true);
                        mBinding.unitChooseTv.setTextColor(getResources().getColor((R.color.black_333333)));
                        mBinding.departmentChooseRl.setEnabled(true);
                        mBinding.departmentChooseTv.setTextColor(getResources().getColor((R.color.black_333333)));
                    }
                    // Only units is refilled here; departments keeps what it held, and buildPub
                    // reads just the list that matches destUserType.
                    initUnits();
                    break;
                case RESULT_SELECT_DEPARTMENT:
                    schoolUnits = (ArrayList<SchoolUnit>) data.getExtras().getSerializable("units");
                    orgId = data.getExtras().getString("orgId");
                    if (null != schoolUnits && schoolUnits.size() != 0) {
                        mBinding.departmentChooseRl.setEnabled(true);
                        mBinding.departmentChooseTv.setTextColor(getResources().getColor((R.color.black_333333)));
                        mBinding.unitChooseRl.setEnabled(false);
                        mBinding.unitChooseTv.setTextColor(getResources().getColor((R.color.gray_999999)));
                        mBinding.formShareLl.setVisibility(View.GONE);
                    } else {
                        mBinding.unitChooseRl.setEnabled(true);
                        mBinding.unitChooseTv.setTextColor(getResources().getColor((R.color.black_333333)));
                        mBinding.departmentChooseRl.setEnabled(true);
                        mBinding.departmentChooseTv.setTextColor(getResources().getColor((R.color.black_333333)));
                    }
                    initDepartments();
                    break;
                case RESULT_FORM_SAVE_DRAFT:
                    // The success screen always returns OK on back, so this screen passes OK to
                    // its caller and closes.
                    setResult(RESULT_OK);
                    onBackPressed();
                default:
                    break;
            }
        }
    }

    private void putForm() {
        // The checks run in a fixed order: end time, recipients, type, then network. The first one
        // that fails shows a toast and stops the publish.
        if (TextUtils.isEmpty(mBinding.formEndTimeTv.getText().toString())) {
            showToastMsg("请设置截止时间");
            return;
        }

        // schoolUnits is the last chooser result of either kind.
        if (null == schoolUnits || schoolUnits.size() == 0) {
            showToastMsg("请选择接收人员");
            return;
        }

        if (!mBinding.formEveryDayCb.isChecked() && !mBinding.formSingleCb.isChecked()) {
            showToastMsg("请选择表单类型");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToastMsg("网络不可用");
            return;
        }

        // Nothing is sent until the dialog is confirmed.
        showPubFormDialog();
    }

    private void buildPub() {
        // Sharing is sent as 1 or 0.
        pub.setIsShared(mBinding.formShareCb.isChecked() ? 1 : 0);
        // If neither branch runs, pub keeps the type and remind time it arrived with. A
        // single-type form never gets its remind time overwritten.
        if (mBinding.formSingleCb.isChecked()) {
            pub.setType(FormConstants.FORM_TYPE_SINGLE);
        } else if (mBinding.formEveryDayCb.isChecked()) {
            pub.setType(FormConstants.FORM_TYPE_EVERY_DAY);
            pub.setRemindTime(mBinding.everyDayTimeTv.getText().toString());
        }

        // The label written by showEndTimePicker is parsed back into a long with the same hour
        // pattern.
        pub.setEndTime(TimeUtil.dateStringToLong(mBinding.formEndTimeTv.getText().toString(), "yyyy-MM-dd HH:00"));

        // orgId must be a numeric string. It is set together with schoolUnits, which putForm has
        // already required to be non-empty.
        pub.setOrgId(Integer.parseInt(orgId));

        pub.setDestUserType(destUserType);

        List<DestUnitPub> destUnitPubList = new ArrayList<>();
        // Only the list for the current recipient kind is sent. Each SchoolUnit becomes a
        // DestUnitPub with its unitId parsed to an int, so two chosen departments give two
        // entries.
        if (destUserType == 0) {
            if (departments != null && departments.size() > 0) {
                for (SchoolUnit unit : departments) {
                    DestUnitPub destUnitPub = new DestUnitPub();
                    destUnitPub.setId(Integer.parseInt(unit.getUnitId()));
                    destUnitPub.setName(unit.getUnitName());
                    destUnitPubList.add(destUnitPub);
                }
            }
        } else if (destUserType == 2) {
            if (units != null && units.size() > 0) {
                for (SchoolUnit unit : units) {
                    DestUnitPub destUnitPub = new DestUnitPub();
                    destUnitPub.setId(Integer.parseInt(unit.getUnitId()));
                    destUnitPub.setName(unit.getUnitName());
                    destUnitPubList.add(destUnitPub);
                }
            }
        }

        // The list is always non-null, though it may be empty.
        pub.setDestUnits(destUnitPubList);
    }

    private void showPubFormDialog() {

        FormNormalDialog dialog = new FormNormalDialog();
        dialog.setTitleGone(false);
        dialog.setContentText("确认发布表单？");
        // Confirming fills pub and calls presenter.formPub with 2; the reply arrives in
        // resultFormPub.
        dialog.setOnClickListener(v -> {
            buildPub();
            presenter.formPub(pub, 2);
            dialog.dismiss();
        });
        // Cancelling finishes the whole activity without setting a result, not just the dialog.
        dialog.setOnCancelClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show(getSupportFragmentManager(), "form_pub");
    }

    @Override
    public void resultFormTemplateList(boolean isRefresh, List<Template> templates) {

    }

    @Override
    public void resultFormTemplateInfo(TemplateInfo templateInfo) {

    }

    @Override
    public void resultFormPub(FormShare formShare) {
        // Passes the share data and the filled pub to the success screen, launched with request
        // code 101 so that onActivityResult can close this screen.
        ARouter.getInstance().build("/form/FormPubSuccessActivity")
                .withSerializable("formShare", formShare)
                .withSerializable("surveyPub", pub)
                .navigation(this, RESULT_FORM_SAVE_DRAFT);
    }

    private void initUnits() {
        // Clear and addAll keep the list instance the adapter holds, then notify the adapter so it
        // redraws.
        units.clear();
        units.addAll(schoolUnits);
        unitAdapter.notifyDataSetChanged();
    }

    private void initDepartments() {
        departments.clear();
        departments.addAll(schoolUnits);
        departmentAdapter.notifyDataSetChanged();
    }
}
