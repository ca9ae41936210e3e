/*
 * Parses the client-id upload reply into UpLoadResult with Gson. On a parse exception, it builds a
 * fallback with _rc "fail", resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UploadClientIdResult extends HttpResult {
    public UpLoadResult result;

    public YBT_UploadClientIdResult(int type, Object method, int index, String str) {
        super(type, method, index, str);
        Gson gson = new Gson();
        try {
            result = gson.fromJson(str, UpLoadResult.class);
        } catch (Exception e) {

            // Unlike the other fallbacks in this package, this one also sets _rc, here to "fail".
            result = new UpLoadResult();
            result._rc = "fail";
            result.resultMsg = "JSON解析失败";
            result.resultCode = -1;


        }
    }

    public class UpLoadResult {
        public String _rc;
        public String resultMsg;
        public int resultCode;
    }
}
