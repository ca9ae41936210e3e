/*
 * Parses the response body with Gson into XXT_VerifyAuthResponse_struct, whose fields match the
 * JSON keys resultCode, resultMsg, _rc and content.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_VerifyAuthCodeResponse extends HttpResult {

    public static class XXT_VerifyAuthResponse_struct{
        public int    resultCode;
        public String resultMsg;
        public String _rc;
        public String content;
    }

    public XXT_VerifyAuthResponse_struct datas;

    public XXT_VerifyAuthCodeResponse(int requestCode, Object tag, int resultCode, String rawResultStr) {
        super(requestCode, tag,resultCode,rawResultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawResultStr, XXT_VerifyAuthResponse_struct.class);
        }catch (Exception e){
            datas = new XXT_VerifyAuthResponse_struct();
            datas.resultCode  = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
