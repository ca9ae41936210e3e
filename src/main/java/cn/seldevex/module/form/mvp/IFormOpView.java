/*
 * Callbacks for FormOpPresenter's copy, delete, stop and share, each given back the item context
 * the request started with.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.priraren.framework.mvp.BaseMvpView;

public interface IFormOpView extends BaseMvpView {
    void resultFormCopy(SurveyCreated surveyCreated, int surveyGroupId, int surveyId);

    void resultFormDel(int pos);

    void resultFormStop(SurveyCreated surveyCreated);

    void resultFormShare(FormShare formShare, SurveyCreated surveyCreated);
}
