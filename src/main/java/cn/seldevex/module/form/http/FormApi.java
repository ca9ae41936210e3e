/*
 * Gives form screens one shared entry point to the survey and template endpoints declared in
 * IFormApi. The one FormApi object builds an IFormApi implementation once, through BaseApi's
 * create, and keeps it in a field. Every public method passes its arguments unchanged to the
 * IFormApi method of the same name. It then hands the resulting Observable to observableInit and
 * returns what that gives back. Callers reach the object only through getInstance, because the
 * constructor is private.
 */
package cn.seldevex.module.form.http;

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
import cn.seldevex.module.form.http.interfaces.IFormApi;
import cn.priraren.framework.http.api.BaseApi;

import io.reactivex.Observable;

public class FormApi extends BaseApi {

    /**
     * Stays null until the first getInstance call; after that it holds the one object that every
     * caller shares.
     */
    private static FormApi instance;// 单例对象

    /**
     * Set once in the constructor and reused by every request method, so the interface is built
     * only once per process.
     */
    private IFormApi api;// IFormApi对象

    /**
     * Private, so getInstance is the only way to get an object and only one api implementation is
     * built.
     */
    private FormApi() {
        //获取IFormApi对象
        api = create(IFormApi.class);
    }

    /**
     * The first call creates the object; later calls skip creation and return that same object.
     */
    public static FormApi getInstance(){
        if (instance == null){
            instance = new FormApi();
        }
        return instance;
    }

    /**
     * 表单接口 - 收到表单列表
     */
    public Observable<Data<SurveyReceivedStruct>> formReceivedList(int pageNum, int pageSize) {
        // The pattern here repeats in every method below. The IFormApi call is wrapped by
        // observableInit, and nothing is subscribed, so the caller owns subscription and
        // threading.
        return observableInit(api.formReceivedList(pageNum, pageSize));
    }

    /**
     * 表单接口 - 我创建的表单列表
     */
    public Observable<Data<SurveyCreatedStruct>> formCreatedList(int pageNum, int pageSize) {
        return observableInit(api.formCreatedList(pageNum, pageSize));
    }

    /**
     * 表单接口 - 表单详情
     */
    public Observable<Data<SurveyInfoStruct>> formInfo(int surveyId) {
        return observableInit(api.formInfo(surveyId));
    }

    /**
     * 表单接口 - 表单未填情况列表
     */
    public Observable<Data<SurveyUnFill>> formUnFill(int surveyId, int accountType) {
        return observableInit(api.formUnFill(surveyId, accountType));
    }

    /**
     * 表单接口 - 表单填写情况列表
     */
    public Observable<Data<SurveyFilled>> formFilled(int surveyId, int accountType,
                                                    int direction, long submitTime) {
        // direction and submitTime reach the request exactly as given; submitTime is the only long
        // parameter in this class.
        return observableInit(api.formFilled(surveyId, accountType, direction, submitTime));
    }

    /**
     * 表单接口 - 催办表单
     */
    public Observable<Data> formRemind(int surveyId) {
        // Returns raw Data with no type argument, as do formDel, formStop and formCommit.
        return observableInit(api.formRemind(surveyId));
    }

    /**
     * 表单接口 - 表单复制
     */
    public Observable<Data<SurveyCopyStruct>> formCopy(int surveyGroupId) {
        return observableInit(api.formCopy(surveyGroupId));
    }

    /**
     * 表单接口 - 表单删除
     */
    public Observable<Data> formDel(int surveyGroupId) {
        return observableInit(api.formDel(surveyGroupId));
    }

    /**
     * 表单接口 - 停止收集表单
     */
    public Observable<Data> formStop(int surveyGroupId) {
        return observableInit(api.formStop(surveyGroupId));
    }

    /**
     * 表单接口 - 表单分享
     */
    public Observable<Data<FormShare>> formShare(int surveyId) {
        return observableInit(api.formShare(surveyId));
    }

    /**
     * 表单接口 - 填写日历列表
     */
    public Observable<Data<SurveyFilledCountCalendar>> formCountCalendar(int surveyGroupId) {
        return observableInit(api.formCountCalendar(surveyGroupId));
    }

    /**
     * 表单接口 - 单个用户表单填写日历列表
     */
    public Observable<Data<SurveyUserCalendar>> formUserCalendar(int surveyGroupId, int filledUserId) {
        return observableInit(api.formUserCalendar(surveyGroupId, filledUserId));
    }

    /**
     * 表单接口 - 提交答案
     */
    public Observable<Data> formCommit(int surveyId, int destUserId, String answers) {
        // answers is forwarded as one string, so the caller must already have serialized every
        // answer into it.
        return observableInit(api.formCommit(surveyId, destUserId, answers));
    }

    /**
     * 表单接口 - 获取填写用户的填写答案
     */
    public Observable<Data<SurveyFilledAnswerInfo>> formFilledAnswerInfo(int surveyId, int userId) {
        return observableInit(api.formFilledAnswerInfo(surveyId, userId));
    }

    /**
     * 表单接口 - 表单填写用户列表
     */
    public Observable<Data<FilledUserCountStruct>> formFilledUserCountList(int surveyGroupId,
                                                                           int accountType) {
        return observableInit(api.formFilledUserCountList(surveyGroupId, accountType));
    }

    /**
     * 表单接口 - 表单下载
     */
    public Observable<Data<SurveyFile>> formDownload(int surId, int surveyType) {
        return observableInit(api.formDownload(surId, surveyType));
    }

    /**
     * 表单接口 - 模板列表
     */
    public Observable<Data<TemplateStruct>> formTemplateList(int pageNum, int pageSize) {
        return observableInit(api.formTemplateList(pageNum, pageSize));
    }

    /**
     * 表单接口 - 模板详情
     */
    public Observable<Data<TemplateInfo>> formTemplateInfo(int templateId) {
        return observableInit(api.formTemplateInfo(templateId));
    }

    /**
     * 表单接口 - 发布表单
     */
    public Observable<Data<FormShare>> formPub(String survey, int operateType) {
        // survey is a caller-built string passed through unchanged; the reply uses the same
        // FormShare type as formShare.
        return observableInit(api.formPub(survey, operateType));
    }

}
