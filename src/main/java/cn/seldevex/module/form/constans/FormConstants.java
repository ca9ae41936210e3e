/*
 * Integer codes for a form's task type, lifecycle status, per-user submission status and question
 * kind. Each group is numbered on its own, so the same value means different things in different
 * groups: 1 is an every-day task, a draft, a filled submission or a short-answer question.
 */
package cn.seldevex.module.form.constans;

public class FormConstants {
    //单次任务
    public static final int FORM_TYPE_SINGLE = 0;
    //每日任务
    public static final int FORM_TYPE_EVERY_DAY = 1;

    //草稿
    public static final int FORM_STATUS_DRAFT = 1;
    //收集中
    public static final int FORM_STATUS_COLLECTING = 2;
    //已结束
    public static final int FORM_STATUS_ENDED = 3;

    //未填写
    public static final int FORM_SUBMIT_STATUS_UN_FILL = 0;
    //已提交
    public static final int FORM_SUBMIT_STATUS_FILLED = 1;


    //简答题
    public static final int FORM_QUESTION_TYPE_QA = 1;
    //单选题
    public static final int FORM_QUESTION_TYPE_SINGLE = 2;
    //多选题
    public static final int FORM_QUESTION_TYPE_MULTIPLE = 3;
    //图片题
    public static final int FORM_QUESTION_TYPE_IMAGE = 4;
    //评分题
    public static final int FORM_QUESTION_TYPE_SCORE = 5;
    //位置题
    public static final int FORM_QUESTION_TYPE_POSITION = 6;
}
