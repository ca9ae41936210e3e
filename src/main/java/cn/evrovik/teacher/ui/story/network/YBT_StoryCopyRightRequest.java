package cn.evrovik.teacher.ui.story.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_StoryCopyRightRequest extends HttpRequest implements
        ResultFactory {


    /**
     * Each field is sent exactly as its setter stored it; no value is checked or converted before
     * sending.
     */
    private String dataId;
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
    private String name;
    public void setName(String name) {
        this.name = name;
    }

    private String creator;
    public void setCreator(String creator) {
        this.creator = creator;
    }
    private String fileIds;
    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    private String dataType;
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public YBT_StoryCopyRightRequest(int requestId) {
        // The URL starts as null and is filled in by geturlByMethod.
        super(requestId, null, "utf-8");
        this.resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.STORY_COPY_RIGHT_COMPLAIN);
    }

    @Override
    public void addParams() {
        // All five parameters are added every time, including any that are still null because
        // their setter was never called.
        params.add("dataId",dataId);
        params.add("name",name);
        params.add("creator",creator);
        params.add("fileIds",fileIds);
        params.add("dataType",dataType);
    }
    @Override
    public HttpResultBase createSuccessResult(int a_methodId, Object a_tag,
            int a_statusCode,Headers headers, String a_resultStr) {
        // Only the status code and body reach the success result; the headers are dropped.
        return new YBT_StoryCopyRightResponse(a_methodId, a_tag, a_statusCode,
                a_resultStr);
    }
    @Override
    public HttpResultBase createFailResult(int a_responseID, Object a_tag,
            int a_responseCode,Headers headers, Throwable error, String a_resultStr) {
        // The failure result stores the headers and the error so both remain available to the
        // caller.
        HttpFailResult result = new HttpFailResult(a_responseID, a_tag, a_responseCode, a_resultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }


}
