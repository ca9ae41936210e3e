/*
 * Builds the request for a class zone's index data for one unit. The unit id comes from setUnitId
 * or, when none was set, from shared preferences. The reply is parsed by the index response
 * through this object, which acts as its own result factory.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneIndexRequest extends HttpRequest implements
        ResultFactory {

    /**
     * -1 marks "not set", so passing -1 to the setter also triggers the stored-id fallback.
     */
    private int unitId = -1;

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public YBT_ClasszoneIndexRequest(int id) {
        super(id, null, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_INDEX_GET);
    }

    @Override
    public void addParams() {
        // -1 means no unit was set; fall back to the stored one
        if (unitId == -1) {
            // Example: with no setUnitId call, a stored classzoneUnitId of 42 is sent as
            // unitId=42; after setUnitId(7), 7 is sent instead.
            params.add("unitId", SharePrefUtil.getShareIntData("classzoneUnitId") + "");
        } else {
            params.add("unitId", unitId + "");
        }
    }

    @Override
    public HttpResultBase createSuccessResult(int id, Object tag,
                                              int responseCode, Headers headers, String json) {
        return new YBT_ClasszoneIndexResponse(id, tag, responseCode, json);
    }

    @Override
    public HttpResultBase createFailResult(int id, Object tag,
                                           int responseCode, Headers headers, Throwable error, String json) {
        // Headers and error are attached so the failure handler can see the cause next to the
        // response code and body.
        HttpFailResult failRecver = new HttpFailResult(id, tag, responseCode,
                json);
        failRecver.headers = headers;
        failRecver.error = error;
        return failRecver;
    }

}
