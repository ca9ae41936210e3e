/*
 * Changes one member's send permission in a class zone. The caller sets the zone id, the member's
 * id and the flag through the setters. addParams then converts each int to text. The reply is
 * parsed into a YBT_ClasszoneUserSettingResponse, or wrapped as an HttpFailResult on failure.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneUserSettingRequest extends HttpRequest implements ResultFactory{

    /**
     * The three fields are ints that default to 0, so any setter left uncalled sends "0" for that
     * parameter.
     */
    private int quanId;
    private int ybtId;
    private int sendFlag;

    public void setQuanId(int quanId) {
        this.quanId = quanId;
    }

    public void setYbtId(int ybtId) {
        this.ybtId = ybtId;
    }

    /**
     * Sets the flag sent as sendFlag; the value is passed through without range checks.
     */
    public void setSendFag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    public YBT_ClasszoneUserSettingRequest(int taskId) {
        super(taskId, null, "utf-8");
        // Puts this object, which implements ResultFactory, into the inherited resultMacker field.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.METHOD_CLASSZONE_USER_SETTING);
    }

    @Override
    public void addParams() {
        // String.valueOf turns each int into its decimal form; for example, quanId 15 and ybtId 3
        // go out as "15" and "3".
        this.params.add("quanId", String.valueOf(quanId));
        this.params.add("ybtId", String.valueOf(ybtId));
        this.params.add("sendFlag", String.valueOf(sendFlag));
    }

    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        // The response constructor handles bad JSON itself, so this method always returns a result
        // object.
        YBT_ClasszoneUserSettingResponse result = new YBT_ClasszoneUserSettingResponse(callid, tag, statusCode, content);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
