/*
 * Declares the survey and template endpoints that FormApi wraps. Each method is a Retrofit POST to
 * an absolute URL, which takes the place of any base URL. Every argument, including the free-text
 * answers and survey strings, is sent as a URL query parameter, not in a request body. Each method
 * returns an RxJava Observable of the shared Data wrapper. Its type argument names the payload
 * class, and four methods return raw Data.
 */
package cn.seldevex.module.form.http.interfaces;

import cn.seldevex.common.service.form.FilledUserCountStruct;
import cn.seldevex.common.service.form.FormShare;
import cn.seldevex.common.service.form.SurveyCopyStruct;
import cn.seldevex.common.service.form.SurveyCreatedStruct;
import cn.seldevex.common.service.form.SurveyFile;
import cn.seldevex.common.service.form.SurveyFilled;
import cn.seldevex.common.service.form.SurveyFilledAnswerInfo;
import cn.seldevex.common.service.form.SurveyFilledCountCalendar;
import cn.seldevex.common.service.form.SurveyInfoStruct;
import cn.seldevex.common.service.form.SurveyReceivedStruct;
import cn.seldevex.common.service.form.SurveyUnFill;
import cn.seldevex.common.service.form.SurveyUserCalendar;
import cn.seldevex.common.service.form.TemplateInfo;
import cn.seldevex.common.service.form.TemplateStruct;
import cn.seldevex.commonlib.base.Data;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Ids are not interchangeable across methods. Info, unfilled, filled, remind, share, commit and
 * answer-info take surveyId. Copy, delete, stop, both calendars and the filled-user count list
 * take surveyGroupId, and download takes surId. Receive, my-list and template lists page with
 * pageNum and pageSize. accountType appears on the unfilled, filled and filled-user count lists.
 */
public interface IFormApi {

    /**
     * 表单接口 - 收到表单列表
     */
    @POST("https://api.service.example/survey/receiveList.do")
    Observable<Data<SurveyReceivedStruct>> formReceivedList(@Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);

    /**
     * 表单接口 - 我创建的表单列表
     */
    @POST("https://api.service.example/survey/myList.do")
    Observable<Data<SurveyCreatedStruct>> formCreatedList(@Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * 表单接口 - 表单详情
     */
    @POST("https://api.service.example/survey/surveyInfo.do")
    Observable<Data<SurveyInfoStruct>> formInfo(@Query("surveyId") int surveyId);

    /**
     * 表单接口 - 表单未填情况列表
     */
    @POST("https://api.service.example/survey/unfillList.do")
    Observable<Data<SurveyUnFill>> formUnFill(@Query("surveyId") int surveyId,
                                              @Query("accountType") int accountType);

    /**
     * 表单接口 - 表单填写情况列表
     */
    @POST("https://api.service.example/survey/filledUserList.do")
    Observable<Data<SurveyFilled>> formFilled(@Query("surveyId") int surveyId,
                                              @Query("accountType") int accountType,
                                              @Query("direction") int direction,
                                              @Query("submitTime") long submitTime);

    /**
     * 表单接口 - 催办表单
     */
    @POST("https://api.service.example/survey/remind.do")
    Observable<Data> formRemind(@Query("surveyId") int surveyId);

    /**
     * 表单接口 - 表单复制
     */
    @POST("https://api.service.example/survey/copySurvey.do")
    Observable<Data<SurveyCopyStruct>> formCopy(@Query("surveyGroupId") int surveyGroupId);

    /**
     * 表单接口 - 表单删除
     */
    @POST("https://api.service.example/survey/delSurvey.do")
    Observable<Data> formDel(@Query("surveyGroupId") int surveyGroupId);

    /**
     * 表单接口 - 停止收集表单
     */
    @POST("https://api.service.example/survey/stopCollect.do")
    Observable<Data> formStop(@Query("surveyGroupId") int surveyGroupId);

    /**
     * 表单接口 - 表单分享
     */
    @POST("https://api.service.example/survey/shareSurvey.do")
    Observable<Data<FormShare>> formShare(@Query("surveyId") int surveyId);

    /**
     * 表单接口 - 填写日历列表
     */
    @POST("https://api.service.example/survey/filledCountCalendar.do")
    Observable<Data<SurveyFilledCountCalendar>> formCountCalendar(@Query("surveyGroupId") int surveyGroupId);

    /**
     * 表单接口 - 单个用户表单填写日历列表
     */
    @POST("https://api.service.example/survey/userSurveyCalendar.do")
    Observable<Data<SurveyUserCalendar>> formUserCalendar(@Query("surveyGroupId") int surveyGroupId,
                                                          @Query("filledUserId") int filledUserId);

    /**
     * 表单接口 - 提交答案
     */
    @POST("https://api.service.example/survey/saveSurveyAnswer.do")
    Observable<Data> formCommit(@Query("surveyId") int surveyId,
                                @Query("destUserId") int destUserId,
                                @Query("answers") String answers);

    /**
     * 表单接口 - 获取填写用户的填写答案
     */
    @POST("https://api.service.example/survey/filledAnswerInfo.do")
    Observable<Data<SurveyFilledAnswerInfo>> formFilledAnswerInfo(@Query("surveyId") int surveyId,
                                                                  @Query("userId") int userId);

    /**
     * 表单接口 - 表单填写用户列表
     */
    @POST("https://api.service.example/survey/filledUserCountList.do")
    Observable<Data<FilledUserCountStruct>> formFilledUserCountList(@Query("surveyGroupId") int surveyGroupId,
                                                              @Query("accountType") int accountType);

    /**
     * 表单接口 - 表单下载
     */
    @POST("https://api.service.example/survey/download.do")
    Observable<Data<SurveyFile>> formDownload(@Query("surId") int surId,
                                               @Query("surveyType") int surveyType);

    /**
     * 表单接口 - 模板列表
     */
    @POST("https://api.service.example/survey/temlateList.do")
    Observable<Data<TemplateStruct>> formTemplateList(@Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);

    /**
     * 表单接口 - 模板详情
     */
    @POST("https://api.service.example/survey/templateInfo.do")
    Observable<Data<TemplateInfo>> formTemplateInfo(@Query("templateId") int templateId);

    /**
     * 表单接口 - 发布表单
     */
    @POST("https://api.service.example/survey/pubSurvey.do")
    Observable<Data<FormShare>> formPub(@Query("survey") String survey,
                                        @Query("operateType") int operateType);
}
