/*
 * Callbacks through which FormCalendarPresenter delivers per-date fill counts and a user calendar
 * to the screen.
 */
package cn.seldevex.module.form.mvp;

import cn.seldevex.common.service.form.SurveyCount;
import cn.seldevex.common.service.form.SurveyUserCalendar;
import cn.priraren.framework.mvp.BaseMvpView;

import java.util.List;

public interface IFormCalendarView extends BaseMvpView {
    void resultFormCount(List<SurveyCount> dateList);

    void resultFormUserCalendar(SurveyUserCalendar surveyUserCalendar);
}
