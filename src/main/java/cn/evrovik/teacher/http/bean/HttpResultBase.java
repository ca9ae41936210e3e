/*
 * Serves as the base for every response result. It stores the call id, status code, body and tag.
 * For status 200 it also tries a Gson parse of the body into HRB_Result, so subclasses and
 * isSessionOverTime can read the common _rc and resultCode fields. Any other status only logs the
 * body and code and leaves baseResultData null. The constructor does not set the headers; callers
 * assign them afterwards.
 */
package cn.evrovik.teacher.http.bean;

import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;
import okhttp3.Headers;

/**
 * 所有的Http返回结果的基类。
 */
public class HttpResultBase {
    private int callid;
    public int statusCode;
    public String content;
    public Headers headers;
    private Object tag;
    protected HRB_Result baseResultData;


    public HttpResultBase(int callid, Object t, int statusCode, String content) {
        super();
        this.setCallid(callid);
        this.statusCode = statusCode;
        this.content = content;
        if (statusCode == 200) {
            YBTLog.d("ybt-net", "返回:" + content);
            try {
                Gson gson = new Gson();
                // A parse exception is only printed, which leaves baseResultData null.
                baseResultData = gson.fromJson(content, HRB_Result.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (statusCode == 0) {
            YBTLog.d("ybt-net", "返回:" + content);
            YBTLog.d("ybt-net", "返回error：" + statusCode);
        } else {
            YBTLog.d("ybt-net", "返回:" + content);
            YBTLog.d("ybt-net", "返回error：" + statusCode);
        }
        this.tag = t;
    }

    /**
     * Returns true only when a status-200 body parsed with resultCode 0 and _rc "login", e.g.
     * {"_rc":"login","resultCode":0}.
     */
    public boolean isSessionOverTime() {
        boolean overTime = false;
        if (baseResultData != null && baseResultData.resultCode == 0
                && "login".equals(baseResultData._rc)) {
            YBTLog.d("ybt-net",
                    "baseResultData.resultCode =" + baseResultData.resultCode + ",baseResultData._rc=" + baseResultData._rc);
            overTime = true;
        }
        return overTime;
    }

    /**
     * Gson fills these package-private fields by name from the body's _rc and resultCode keys.
     */
    public static class HRB_Result {
        String _rc;// ok fail login
        int resultCode;
    }

    public int getCallid() {
        return callid;
    }

    public void setCallid(int callid) {
        this.callid = callid;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object t) {
        this.tag = t;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

}
