/*
 * Abstract base activity that acts as the view for both the score list presenter and the score
 * detail presenter. It gives every callback of both view interfaces an empty body. A subclass
 * overrides only the results its screen shows, and any result it does not override is received and
 * discarded. Subclasses also supply their own view binding type.
 */
package cn.seldevex.module.score.base;

import androidx.viewbinding.ViewBinding;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.score.bean.EntryPre;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScorePubPre;
import cn.seldevex.module.score.bean.ScoreStuDetail;
import cn.seldevex.module.score.bean.ScoreStuState;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.mvp.IScoreDetailView;
import cn.seldevex.module.score.mvp.IScoreMainView;

import java.util.List;

/**
 * <p>Title: 成绩</p>
 * <p>@description: 成绩Activity基类</p>
 */
public abstract class ScoreBaseActivity<VB extends ViewBinding> extends BaseBindingActivity<VB> implements IScoreMainView, IScoreDetailView {
    /**
     * The isCenter flag and the list both reach an override unchanged; here they are ignored.
     */
    @Override
    public void resultScoreList(boolean isCenter, List<Score> scoreList) {

    }

    @Override
    public void resultScorePubPre(ScorePubPre scorePubPre) {

    }

    @Override
    public void resultScorePub(Data scoreResp) {

    }

    @Override
    public void resultStuList(Unit unit) {

    }

    @Override
    public void resultScoreDetail(Score score) {

    }

    @Override
    public void resultSchool(List<School> resp) {

    }

    @Override
    public void resultScoreStuState(ScoreStuState scoreStuState) {

    }

    @Override
    public void resultEnptyPre(EntryPre entryPre) {

    }

    @Override
    public void resultScoreStuDetail(ScoreStuDetail scoreStuDetail) {

    }
}
