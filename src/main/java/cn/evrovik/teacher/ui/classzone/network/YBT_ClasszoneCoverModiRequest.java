/*
 * Builds the request that sets a class zone's cover picture. The framework calls geturlByMethod
 * and addParams to form the call, then passes the reply back to this object, which is registered
 * as its own result factory, to wrap as a success or failure result. setCoverPicId must be called
 * before addParams runs, or the cover id is sent as the text "null".
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.setting.network.YBT_ClasszoneSettingModiResponse;

import okhttp3.Headers;

/**
 * 设置空间封面
 */

public class YBT_ClasszoneCoverModiRequest extends HttpRequest implements
        ResultFactory {

    private String coverPicId;

    public void setCoverPicId(String coverPicId) {
        this.coverPicId = coverPicId;
    }

    public YBT_ClasszoneCoverModiRequest(int id) {
        super(id, null, "utf-8");
        // Registering itself as resultMacker routes the reply into createSuccessResult or
        // createFailResult below.
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_SETTING_MODI);
    }

    @Override
    public void addParams() {
        // The zone id is read from shared preferences under classzoneId, not from a setter;
        // appending an empty string turns the stored int into text.
        params.add("qid", SharePrefUtil.getShareIntData("classzoneId") + "");
        params.add("coverPicId", coverPicId + "");
    }

    @Override
    public HttpResultBase createSuccessResult(int id, Object tag,
                                              int responseCode, Headers headers, String json) {
        // The success reply is parsed by the settings-module response type, which matches the
        // settings-modify endpoint this request is sent to.
        return new YBT_ClasszoneSettingModiResponse(id, tag, responseCode,
                json);
    }

    @Override
    public HttpResultBase createFailResult(int id, Object tag,
                                           int responseCode, Headers headers, Throwable error, String json) {
        // Headers and error are copied onto the fail result so the handler can see why the call
        // failed.
        HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
                json);
        failRecver.headers = headers;
        failRecver.error = error;
        return failRecver;
    }
}
