/*
 * Receives filled entries with the refresh flag, and the unfilled users, from FormUserPresenter.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyFilled;
import cn.seldevex.common.service.form.SurveyUnFill;
import cn.priraren.framework.mvp.BaseMvpView;

public interface IFormUserView extends BaseMvpView {
    void resultFormFilled(boolean isRefresh, SurveyFilled data);

    void resultFormUnFill(SurveyUnFill data);
}
