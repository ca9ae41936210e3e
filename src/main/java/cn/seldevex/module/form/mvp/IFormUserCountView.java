/*
 * Receives a survey group id and the list of per-user fill counts from FormUserCountPresenter.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.FilledUserCount;
import cn.priraren.framework.mvp.BaseMvpView;

import java.util.List;

public interface IFormUserCountView extends BaseMvpView {
    void resultFormUserCount(int surveyGroupId, List<FilledUserCount> list);
}
