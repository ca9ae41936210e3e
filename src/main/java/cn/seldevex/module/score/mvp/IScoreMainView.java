/*
 * Callbacks ScoreMainPresenter uses to push each unwrapped response to the teacher score screen,
 * one method per request kind, with both publish requests sharing resultScorePub.
 */
package cn.seldevex.module.score.mvp;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.score.bean.EntryPre;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScorePubPre;
import cn.seldevex.module.score.bean.ScoreStuState;
import cn.seldevex.module.score.bean.Unit;
import cn.priraren.framework.mvp.BaseMvpView;

import java.util.List;

public interface IScoreMainView extends BaseMvpView {

    /**
     * isFirst is true when the list is a first page, requested with refTemplateId empty or "0".
     */
    void resultScoreList(boolean isFirst, List<Score> data);

    void resultSchool(List<School> data);

    void resultScoreStuState(ScoreStuState data);

    void resultScorePubPre(ScorePubPre data);

    void resultScorePub(Data data);

    void resultEnptyPre(EntryPre data);

    void resultStuList(Unit data);
}
