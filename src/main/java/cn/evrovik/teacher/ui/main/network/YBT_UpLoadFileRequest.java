/*
 * Builds a file upload to Constansss.API_FILEUPLOAD and acts as its own ResultFactory. The
 * constructor keeps the local file path, file type, file name, message type and an extra
 * parameter. addParams turns the path into a File part and sends the other four as text fields. A
 * success body becomes a YBT_UpLoadFileResult built with its four-argument constructor. A failure
 * becomes an HttpFailResult carrying headers and the throwable.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import java.io.File;

import okhttp3.Headers;

public class YBT_UpLoadFileRequest extends HttpRequest implements ResultFactory {

    /**
     * These public string codes are not read anywhere in this class. The msgType and fileType
     * constructor arguments accept any string.
     */
    public static final String MSG_TYPE_CLASSZONE = "11";
    public static final String MSG_TYPE_LOG = "20";
    public static final String MSG_TYPE_BASEPIC = "22";

    public static final String FILE_TYPE_PIC = "1";
    public static final String FILE_TYPE_OTHER = "3";

    private String fileName;
    private String fileType;
    private String uploadFilePath;
    private String msgType;
    private String param;


    public YBT_UpLoadFileRequest(int type, String uploadFilePath, String fileType, String fileName, String msgType, String param) {
        // Unlike the other requests here, which pass null, this request passes the name
        // "API_FILEUPLOAD" as the second super argument.
        super(type, "API_FILEUPLOAD", "utf-8");
        this.uploadFilePath = uploadFilePath;
        this.fileType = fileType;
        this.fileName = fileName;
        this.msgType = msgType;
        this.param = param;
        this.resultMacker = this;

    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_FILEUPLOAD);
    }

    @Override
    public void addParams() {
        // new File only wraps the path string. It does not check that a file exists at
        // uploadFilePath.
        File file = new File(uploadFilePath);
        try {
            params.add("file", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("msgType", msgType);
        params.put("fileName", fileName);
        params.put("fileType", fileType);
        // The constructor's param argument is sent under the key "fileParam".
        params.put("fileParam", param);
    }

    @Override
    public HttpResultBase createSuccessResult(int type, Object method, int index, Headers headers, String str) {
        // Uses the four-argument constructor, so the reply body str is what gets parsed.
        YBT_UpLoadFileResult result = new YBT_UpLoadFileResult(type, method, index, str);
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int type, Object method, int errorCode, Headers headers, Throwable throwable, String callString) {
        HttpFailResult httpFailResult = new HttpFailResult(type, method, errorCode, callString);
        httpFailResult.headers = headers;
        httpFailResult.error = throwable;
        return httpFailResult;
    }
}
