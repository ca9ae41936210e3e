/*
 * Builds the form request that shares a link or article into the class zone and turns the server
 * reply into a typed result. The constructor stores every share field, and assigning resultMacker
 * to this makes the request act as its own ResultFactory. geturlByMethod picks the share endpoint,
 * and addParams copies the stored fields into the form, together with a qid read from shared
 * preferences at that moment. A success reply becomes a YBT_ClasszoneShareResponse that parses the
 * body. A failure becomes an HttpFailResult that carries the headers and the error.
 */
package cn.evrovik.teacher.ui.classzone.network;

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

    public YBT_ClasszoneShareRequest(int what, String content, String title, String description, String picUrl, String url, String articleId, String mpId, String mpName, String msgFlag) {
        // The what code given here is the int that createSuccessResult and createFailResult
        // receive back and pass on to the result objects.
        super(what,null,"utf-8");
        this.resultMacker = this;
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
        // The int value is turned into decimal text by concatenating it with an empty string, so a
        // stored 42 is sent as "42". It is read when the params are built, not when the request is
        // constructed.
        params.add("qid", SharePrefUtil.getShareIntData("classzoneId") + "");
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
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        return new YBT_ClasszoneShareResponse(i, o, i1, s);
    }

    @Override
    public HttpResultBase createFailResult(int i, Object o, int i1, Headers headers, Throwable throwable, String s) {
        // Only the failure result keeps the headers and the throwable, so callers can inspect
        // them. The success path drops the headers.
        HttpFailResult result = new HttpFailResult(i, o, i1, s);
        result.headers = headers;
        result.error = throwable;
        return result;
    }
}
