/*
 * Builds a multipart upload of one local file to a URL supplied by the caller rather than a
 * constant. The constructor stores the path, URL, file type, message type and extra parameter.
 * addParams then attaches the file under the part name file along with msgType, fileType and
 * fileParam, and geturlByMethod sets the stored url. As its own ResultFactory the request turns a
 * success body into YBT_PersonHeadUploadResult and a failure into an HttpFailResult.
 */
package cn.evrovik.teacher.ui.user.network;

import android.content.Context;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import java.io.File;

import okhttp3.Headers;

public class YBT_PersonHeadUploadRequest extends HttpRequest implements ResultFactory {
    Context context ;

    /**
     * Keeps a copy of the call id that is also passed to the superclass.
     */
    int callid;
    String filePath;
    String fileType;
    String msgType;
    String param;
    String url;
    public YBT_PersonHeadUploadRequest(int callid,String filePath,String url,String fileType,String msgType,String param){
        super(callid,null, "utf-8");
        this.resultMacker=this;
        this.callid=callid;
        this.filePath=filePath;
        this.msgType=msgType;
        this.fileType=fileType;
        this.param=param;
        this.url=url;
    }
    @Override
    public void addParams() {
        // The path is wrapped in a File here with no existence check of its own.
        params.addFormDataPart("file",new File(filePath));
        params.add("msgType",msgType);
        params.add("fileType",fileType);
        // The constructor's param argument is sent under the name fileParam.
        params.add("fileParam",param);
    }



    @Override
    public void geturlByMethod() {
        setUrl(url);
    }


    @Override
    public HttpResultBase createSuccessResult(int i, Object o, int i1, Headers headers, String s) {
        YBT_PersonHeadUploadResult response = new YBT_PersonHeadUploadResult(i, o, i1, s);
        return response;
    }

    @Override
    public HttpResultBase createFailResult(int i, Object o, int i1, Headers headers, Throwable throwable, String s) {
        HttpFailResult failResult = new HttpFailResult(i, o, i1, s);
        failResult.headers = headers;
        failResult.error = throwable;
        return failResult;
    }
}
