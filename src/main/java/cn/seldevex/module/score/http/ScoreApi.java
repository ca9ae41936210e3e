/*
 * Wraps the IScoreApi endpoints in one shared instance and passes every request through the
 * inherited observableInit before returning it, so presenters get prepared Observables instead of
 * calling the interface directly. Callers reach it only through getInstance, and scoreList is the
 * one method that adds an argument of its own, a fixed page size.
 */
package cn.seldevex.module.score.http;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.score.bean.EntryPre;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScorePubPre;
import cn.seldevex.module.score.bean.ScoreStuDetail;
import cn.seldevex.module.score.bean.ScoreStuState;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.http.interfaces.IScoreApi;
import cn.priraren.framework.http.api.BaseApi;

import io.reactivex.Observable;

import java.util.List;

public class ScoreApi extends BaseApi {

    private static ScoreApi instance;

    /**
     * Endpoint proxy made once by the inherited create in the private constructor and reused for
     * every call.
     */
    private IScoreApi api;

    private ScoreApi (){
        api = create(IScoreApi.class);
    }

    /**
     * 单例
     */
    public static ScoreApi getInstance() {
        // Built on the first call, then returned unchanged to every later caller.
        if (instance == null) {
            instance = new ScoreApi();
        }
        return instance;
    }


    public Observable<Data<List<School>>> scoreSchoolList(){
        return observableInit(api.scoreSchoolList());
    }

    public Observable<Data<List<Score>>> scoreList(String orgId, String refTemplateId){
        // Each page asks for 20 scores; refTemplateId is passed through as given, with "0" meaning
        // the first page.
        return observableInit(api.scoreList(orgId,refTemplateId, 20));
    }

    public Observable<Data<Score>> scoreDetail(String templateId){
        return observableInit(api.scoreDetail(templateId));
    }

    public Observable<Data<ScoreStuDetail>> scoreDetailStu(String templateId){
        return observableInit(api.scoreDetailStu(templateId));
    }

    public Observable<Data<ScoreStuState>> scoreStuOpenInfo(String templateId){
        return observableInit(api.scoreStuOpenInfo(templateId));
    }

    public Observable<Data<ScorePubPre>> scoreSendPubpre(String templateId){
        return observableInit(api.scoreSendPubpre(templateId));
    }

    public Observable<Data> scoreSendPub(String templateId,String subjectIds,String beginTxt,String endTxt){
        return observableInit(api.scoreSendPub(templateId,subjectIds,beginTxt,endTxt));
    }

    /**
     * Arguments pass through in the same positional order as IScoreApi.scoreInputPub, so swapping
     * two of them here would send each under the other's query name.
     */
    public Observable<Data> scoreInputPub(String unitId, String examTypeId, String name, String subjects, String stuDatas, String begintxt, String endtxt, String sendSubjects) { return observableInit(api.scoreInputPub(unitId, examTypeId, name, subjects, stuDatas, begintxt, endtxt, sendSubjects)); }

    public Observable<Data<EntryPre>> scoreEntryPre(String orgId) { return observableInit(api.scoreEntryPre(orgId)); }

    public Observable<Data<Unit>> scoreUnitInfo(String unitId) { return observableInit(api.scoreUnitInfo(unitId)); }

}
