/*
 * Turns a client-id upload reply into an UpLoadResult with Gson, and fills in a fallback when
 * parsing throws.
 */
package cn.evrovik.teacher.http.bean;

import com.google.gson.Gson;

public class YBT_UploadClientIdResult extends HttpResult {
    public UpLoadResult result;
    public class UpLoadResult{
        public int resultCode;
        public String resultMsg;
        public String _rc;
    }

    public YBT_UploadClientIdResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        Gson gson = new Gson();
        try {
            // On a parse exception, result holds _rc "fail" and resultCode -1, which gives callers
            // one code to test whatever went wrong.
            result = gson.fromJson(content, UpLoadResult.class);
        } catch (Exception e) {
            result = new UpLoadResult();
            result._rc = "fail";
            result.resultMsg = "JSON解析失败";
            result.resultCode = -1;
        }
    }
}
