package cn.evrovik.teacher.push.bean;

/**
 * A survey push (pushType 25) as Gson reads it from the push JSON.
 */
public class PushSurvey {

    private String surveyTitle;
    private String pushContent;

    public String getSurveyTitle() {
        return surveyTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
