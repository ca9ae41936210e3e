/*
 * Drives the teacher score screen: each public method sends one request through the ScoreApi
 * singleton and forwards the payload of a good response to one IScoreMainView callback.
 * scoreListByAuth is the entry point for the first load and takes the org from the school list,
 * while scoreList pages through scores for an org the caller already knows. The other methods map
 * one to one onto single endpoints for student state, publishing, entry preparation and class
 * members. getMView() is read when each request is set up and again inside its callbacks.
 */
package cn.seldevex.module.score.mvp;

import android.text.TextUtils;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.BaseObserver;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.commonlib.exceptions.ApiException;
import cn.seldevex.module.score.bean.EntryPre;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScorePubPre;
import cn.seldevex.module.score.bean.ScoreStuState;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.http.ScoreApi;
import cn.priraren.framework.mvp.BasePresenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Teacher-side score list and publishing. Every request is bound to the view
 * lifecycle (scoreUnitInfo only until destroy, so it outlives a pause), and every error
 * message is shown as a toast.
 */
public class ScoreMainPresenter extends BasePresenter<IScoreMainView> {

    /**
     * 获取学校，获取成绩列表，按照学校分组，且按照权限获取，第一次加载
     */
    public void scoreListByAuth(){
        // Two requests are chained: the school list first, then, only if that succeeds with at
        // least one school, the first score page for the first school. A failed or empty school
        // response turns the whole chain into an error, so no score request is sent.
        ScoreApi.getInstance().scoreSchoolList()
                .flatMap((Function<Data<List<School>>, ObservableSource<Data<List<Score>>>>) data -> {
                    // A result code of 1 marks a good response; any other code becomes an
                    // ApiException built from the whole response.
                    if (data.getResultCode()==1){
                        List<School> schoolList = data.getData();
                        // The schools reach the view before the score request starts, even when
                        // the list is null or empty.
                        getMView().resultSchool(schoolList);
                        if (schoolList!=null&&schoolList.size()>0) {
                            // Only the school at index 0 is loaded, with "0" asking for the first
                            // page.
                            return ScoreApi.getInstance().scoreList(schoolList.get(0).getOrgId(),"0");
                        }else {
                            // With no schools there is no orgId to query, so the response message
                            // becomes the error.
                            return Observable.error(new ApiException(data.getResultMsg()));
                        }
                    }else {
                        return Observable.error(new ApiException(data));
                    }
                })
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Score>>>(getMView()) {
                    @Override
                    public void onSuccess(Data<List<Score>> data) {
                        // Always true here, because the chain requested page "0".
                        getMView().resultScoreList(true,data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });

    }

    /**
     * 按照orgId，获取成绩，按照refTemplateId来区分
     * @param orgId 学生orgId
     * @param refTemplateId 上次获取的最后一个成绩id
     */
    public void scoreList(String orgId,String refTemplateId){
        // Same request as the second half of scoreListByAuth, but for any org and page, so the
        // caller chooses the school.
        ScoreApi.getInstance().scoreList(orgId,refTemplateId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Score>>>(getMView()) {

                    @Override
                    public void onSuccess(Data<List<Score>> data) {
                        // Derived from the captured argument: null, "" or "0" gives true, while a
                        // previous template id such as "t42" gives false for a follow-up page.
                        boolean isFirst = TextUtils.isEmpty(refTemplateId)||"0".equals(refTemplateId);
                        getMView().resultScoreList(isFirst,data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });

    }

    /**
     * 老师获取学生成绩信息
     */
    public void scoreStuOpenInfo(String templateId){
        ScoreApi.getInstance().scoreStuOpenInfo(templateId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<ScoreStuState>>(getMView()) {
                    @Override
                    public void onSuccess(Data<ScoreStuState> data) {
                        getMView().resultScoreStuState(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });

    }

    /**
     * 老师获取发布预信息，发布成绩时使用
     */
    public void scoreSendPubpre(String templateId){
        ScoreApi.getInstance().scoreSendPubpre(templateId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<ScorePubPre>>(getMView()) {

                    @Override
                    public void onSuccess(Data<ScorePubPre> data) {
                        getMView().resultScorePubPre(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });
    }

    /**
     * 老师发布成绩
     * @param templateId 模板
     * @param subjectIds 科目id
     */
    public void scoreSendPub(String templateId,String subjectIds,String beginTxt,String endTxt){
        // subjectIds, beginTxt and endTxt go through unchanged; no check is made here that they
        // are present.
        ScoreApi.getInstance().scoreSendPub(templateId,subjectIds,beginTxt,endTxt)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()) {

                    @Override
                    public void onSuccess(Data data) {
                        // The raw Data is passed on, since this response carries no typed payload.
                        getMView().resultScorePub(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });

    }

    /**
     * 老师发布成绩
     * @param unitId  班级id
     * @param examTypeId  考试类型id
     * @param name  考试名
     * @param subjects  科目
     * @param studatas  发布学生成绩
     * @param sendSubjects  未开通接收成绩老师的科目
     */
    public void scoreInputPub(String unitId, String examTypeId, String name, String subjects, String studatas, String begintxt, String endtxt, String sendSubjects) {
        // Shares resultScorePub with scoreSendPub, so the view gets the same callback whichever
        // publish path ran.
        ScoreApi.getInstance().scoreInputPub(unitId,examTypeId,name,subjects,studatas,begintxt,endtxt,sendSubjects)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data>(getMView()) {

                    @Override
                    public void onSuccess(Data data) {
                        getMView().resultScorePub(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });
    }


    /**
     * 老师端，录入成绩预获取
     */
    public void scoreEntryPre(String orgId) {
        ScoreApi.getInstance().scoreEntryPre(orgId)
                .compose(getMView().bindLifecycle())
                .subscribe(new BaseObserver<Data<EntryPre>>(getMView()) {

                    @Override
                    public void onSuccess(Data<EntryPre> data) {
                        getMView().resultEnptyPre(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });
    }

    /**
     * 班级信息
     */
    public void scoreUnitInfo(String unitId) {
        ScoreApi.getInstance().scoreUnitInfo(unitId)
                .compose(((RxAppCompatActivity) getMView()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Data<Unit>>(getMView()) {

                    @Override
                    public void onSuccess(Data<Unit> data) {
                        getMView().resultStuList(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getMView().showToastMsg(msg);
                    }
                });
    }
}
