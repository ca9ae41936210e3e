/*
 * Uploads one local file as multipart form data to a caller-supplied URL. The file goes under
 * fileContent, along with msgType, fileType and fileParam text fields. The same object is its
 * ResultFactory: a successful reply becomes a YBT_PersonHeadUploadResult, and a failure becomes an
 * HttpFailResult with headers and error.
 */
package cn.evrovik.teacher.activity.me;

import android.content.Context;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import java.io.File;

import okhttp3.Headers;

public class YBT_PersonHeadUploadRequest extends HttpRequest implements ResultFactory {
    int callid;
    String filePath;
    String msgType;
    String fileType;
    String param;
    String url;
    Context context;

    public YBT_PersonHeadUploadRequest(int callid, String filePath, String url, String fileType, String msgType, String param) {
        // No URL is passed to super, and geturlByMethod supplies the url given here instead.
        super(callid, null, "utf-8");
        resultMacker = this;
        this.callid = callid;
        this.filePath = filePath;
        this.msgType = msgType;
        this.fileType = fileType;
        this.param = param;
        this.url=url;
    }

    @Override
    public void geturlByMethod() {
        // Returns whatever URL the caller passed in, so this request can target any upload
        // endpoint.
        setUrl(url);
    }

    @Override
    public void addParams() {
        // The file part is built from filePath with java.io.File, and a null filePath makes the
        // File constructor throw a NullPointerException. The path is not checked for existence
        // here.
        params.addFormDataPart("fileContent", new File(filePath));
        params.add("msgType", msgType);
        params.add("fileType", fileType);
        params.add("fileParam", param);

    }

    @Override
    public HttpResultBase createSuccessResult(int callId, Object tag, int statusCode, Headers headers, String content) {
        return new YBT_PersonHeadUploadResult(callId, tag, statusCode, content);
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callId, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
