/*
 * Screen with no content of its own: it fetches a form's info by survey id and forwards to the
 * analysis screen for that form type. It finishes itself after every answer, whether the form is
 * missing, forwarded, of an unmatched type, or the request failed.
 */
package cn.seldevex.module.form;

import android.os.Bundle;

import cn.seldevex.common.service.form.SurveyInfo;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.module.form.databinding.FormSkipActivityBinding;
import cn.seldevex.module.form.mvp.FormInfoPresenter;
import cn.seldevex.module.form.mvp.IFormInfoView;
import cn.seldevex.module.form.constans.FormConstants;
import cn.priraren.framework.mvp.CreatePresenter;
import cn.priraren.framework.mvp.PresenterVariable;
import cn.evrovik.framework.util.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@CreatePresenter(presenter = FormInfoPresenter.class)
@Route(path = "/form/FormSkipActivity")
public class FormSkipActivity extends BaseBindingActivity<FormSkipActivityBinding> implements IFormInfoView {

    private int surveyId;
    @PresenterVariable
    private FormInfoPresenter presenter;
    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initData();
    }
    private void initData(){
        surveyId = getIntent().getIntExtra("surveyId", 0);
        presenter.formInfo(surveyId);
    }

    @Override
    public void resultFormInfoGet(SurveyInfo surveyInfo) {
        // Status 0 is handled as a missing form and only a toast is shown.
        if (surveyInfo.getStatus() == 0) {
            ToastUtils.show("该表单不存在");
        } else {
            if (surveyInfo.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
                ARouter.getInstance().build("/form/FormEveryDayAnalysisActivity")
                        .withSerializable("surveyInfo", surveyInfo)
                        .navigation();
            } else if (surveyInfo.getType() == FormConstants.FORM_TYPE_SINGLE) {
                ARouter.getInstance().build("/form/FormAnalysisActivity")
                        .withSerializable("surveyInfo", surveyInfo)
                        .navigation();
            }
        }
        // Runs in every branch, so this screen never stays on the back stack.
        finish();
    }
    @Override
    public void resultFormInfoError(String msg) {
        showToastMsg(msg);
        finish();
    }
}
