/*
 * Callbacks a score detail screen implements to receive the score detail and student ranking
 * payloads.
 */
package cn.seldevex.module.score.mvp;

import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScoreStuDetail;
import cn.priraren.framework.mvp.BaseMvpView;

public interface IScoreDetailView extends BaseMvpView{

    void resultScoreDetail(Score data);

    void resultScoreStuDetail(ScoreStuDetail data);
}
