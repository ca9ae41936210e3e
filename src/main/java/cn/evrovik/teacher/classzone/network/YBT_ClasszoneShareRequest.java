/*
 * Builds the request that shares a link-style item (title, description, picture, url, article and
 * mp fields) into the current class zone. The constructor captures all values up front. addParams
 * sends them together with the zone id read from shared preferences. The two create methods turn
 * the server's reply into either a YBT_ClasszoneShareResponse or an HttpFailResult.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ClasszoneShareRequest extends HttpRequest implements ResultFactory {
    private String content;
    private String title;
    private String description;
    private String picUrl;
    private String url;
    private String articleId;
    private String mpId;
    private String mpName;
    private String msgFlag;

    /**
     * All nine values are fixed here and cannot be changed later, because the class has no
     * setters; the null and "utf-8" arguments go straight to HttpRequest.
     */
    public YBT_ClasszoneShareRequest(int callid,String content,String title,String description,String picUrl,String url,String articleId,String mpId,String mpName,String msgFlag) {
        super(callid, null, "utf-8");
        // The object implements ResultFactory and stores itself in the inherited resultMacker
        // field, so the two create methods below are what that field refers to.
        resultMacker = this;
        this.content = content;
        this.title = title;
        this.description = description;
        this.picUrl = picUrl;
        this.url = url;
        this.articleId = articleId;
        this.mpId = mpId;
        this.mpName = mpName;
        this.msgFlag = msgFlag;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_QUANURLSHARE);
    }

    @Override
    public void addParams() {
        // The zone id is not a constructor argument. It is read from preferences when addParams
        // runs and turned into text by concatenation, so an id of 42 is sent as "42".
        params.add("qid", SharePrefUtil.getShareIntData("classzoneId")+"");
        params.add("content", content);
        params.add("title", title);
        params.add("description", description);
        params.add("picUrl", picUrl);
        params.add("url", url);
        params.add("articleId", articleId);
        params.add("mpId", mpId);
        params.add("mpName", mpName);
        params.add("msgFlag", msgFlag);
    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        // The success path parses the body at once; JSON errors are absorbed inside the response
        // constructor rather than thrown here.
        YBT_ClasszoneShareResponse YBT_ClasszoneShareResponse = new YBT_ClasszoneShareResponse(callId, tag, statusCode, content);
        return YBT_ClasszoneShareResponse;
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        // The fail result keeps the status code and body, and the headers and throwable are
        // attached afterwards so the caller can inspect why the call failed.
        HttpFailResult result = new HttpFailResult(callId, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
