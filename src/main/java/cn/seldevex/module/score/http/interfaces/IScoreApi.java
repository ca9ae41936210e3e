/*
 * Declares the score endpoints as a Retrofit interface: every method is a POST whose arguments
 * travel as URL query parameters rather than a request body, and each returns an Observable of the
 * shared Data wrapper around its typed payload. Each path is absolute, so Retrofit uses it as
 * given instead of resolving it against a base URL. The methods cover reading scores and rankings
 * on the parent side, and publishing, entry preparation and class member lookup on the teacher
 * side; ScoreApi is the only caller shown.
 */
package cn.seldevex.module.score.http.interfaces;

import cn.seldevex.common.service.contacts.School;
import cn.seldevex.commonlib.base.Data;
import cn.seldevex.module.score.bean.EntryPre;
import cn.seldevex.module.score.bean.Score;
import cn.seldevex.module.score.bean.ScorePubPre;
import cn.seldevex.module.score.bean.ScoreStuDetail;
import cn.seldevex.module.score.bean.ScoreStuState;
import cn.seldevex.module.score.bean.Unit;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * scoreList is the one method with a non-string parameter, the int pageSize, and scoreSchoolList
 * the only one with no parameters; scoreUnitInfo sits outside the scm path group used by the rest.
 */
public interface IScoreApi {


    /**
     * 获取成绩列表
     * @param orgId 自己的orgid或者学生的orgid
     * @param refTemplateId 参照模板id，"0"表示首次获取
     * @param pageSize 获取个数
     */
    @POST("https://api.example/app/scm/schlist.do")
    Observable<Data<List<Score>>> scoreList(@Query("orgId") String orgId, @Query("refTemplateId") String refTemplateId, @Query("pageSize") int pageSize);

    /**
     * 学校列表
     */
    @POST("https://api.example/app/scm/orglist.do")
    Observable<Data<List<School>>> scoreSchoolList();

    /**
     * 父端获取成绩详情
     */
    @POST("https://api.example/app/scm/schdetail.do")
    Observable<Data<Score>> scoreDetail(@Query("templateId") String templateId);


    /**
     * 父端学生排名
     */
    @POST("https://api.example/app/scm/detailstulist.do")
    Observable<Data<ScoreStuDetail>> scoreDetailStu(@Query("templateId") String templateId);
    /**
     * 老师端，成绩开通信息
     */
    @POST("https://api.example/app/scm/stuInfo.do")
    Observable<Data<ScoreStuState>> scoreStuOpenInfo(@Query("templateId") String templateId);
    /**
     * 老师端，获取开通信息(成绩模板)
     */
    @POST("https://api.example/app/scm/pubpre.do")
    Observable<Data<ScorePubPre>> scoreSendPubpre(@Query("templateId") String templateId);
    /**
     * 老师端发布成绩
     */
    @POST("https://api.example/app/scm/pub.do")
    Observable<Data> scoreSendPub(@Query("templateId") String templateId, @Query("subjectIds") String subjectIds,@Query("beginTxt") String beginTxt,@Query("endTxt") String endTxt);

    /**
     * 老师端发布成绩
     * @param unitId 班级id
     * @param examTypeId  考试类型id
     * @param name  考试名
     * @param subjects  科目
     * @param studatas  发布学生成绩
     * @param sendSubjects  未开通接收成绩老师的科目
     */
    @POST("https://api.example/app/scm/inputSub.do")
    Observable<Data> scoreInputPub(@Query("unitId") String unitId, @Query("examTypeId") String examTypeId, @Query("name") String name, @Query("subjects") String subjects, @Query("stuDatas") String studatas, @Query("begintxt") String begintxt, @Query("endtxt") String endtxt, @Query("sendSubjects") String sendSubjects);


    /**
     * 老师端， 录入成绩预获取
     */
    @POST("https://api.example/app/scm/inputPre.do")
    Observable<Data<EntryPre>> scoreEntryPre(@Query("orgId") String orgId);


    /**
     * 班级信息
     */
    @POST("https://api.example/ajax/classmember.do")
    Observable<Data<Unit>> scoreUnitInfo(@Query("unitId") String unitId);

}
