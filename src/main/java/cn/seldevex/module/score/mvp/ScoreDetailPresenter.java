/*
 * Loads one score template's details and its student list for a detail screen. Each method sends a
 * single request through the ScoreApi singleton and binds it to the view lifecycle. It then passes
 * either the payload to an IScoreDetailView callback or the error message to a toast. The two
 * methods are independent, so a screen can call them in either order.
 */
package cn.seldevex.module.score.mvp;

import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScoreStuDetail;
import cn.seldevex.module.score.http.ScoreApi;
import cn.priraren.framework.mvp.BasePresenter;

public class ScoreDetailPresenter extends BasePresenter<IScoreDetailView>{

    /**
     * 获取成绩详情
     */
    public void scoreDetail(String templateId){
        // Unlike ScoreMainPresenter, the observers here are built without passing the view.
        ScoreApi.getInstance().scoreDetail(templateId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<Score>>() {
                    @Override
                    public void onSuccess(Data<Score> data) {
                        // Only the payload is forwarded; the wrapper's result code and message are
                        // not passed on.
                        getMView().resultScoreDetail(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });
    }


    /**
     * 父端，学生成绩
     */
    public void scoreDetailStu(String templateId){
        ScoreApi.getInstance().scoreDetailStu(templateId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<ScoreStuDetail>>() {
                    @Override
                    public void onSuccess(Data<ScoreStuDetail> data) {
                        getMView().resultScoreStuDetail(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });

    }
}
