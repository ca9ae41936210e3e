/*
 * Wraps the verification-code reply and parses its body with Gson into a flat struct. When parsing
 * throws, a struct with resultCode -1 and a fixed message takes its place, so callers still get
 * datas.resultMsg for a body that fails to parse. In that case _rc stays null.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 说明：获取登录验证码
 */
public class XXT_GetAuthCodeResponse extends HttpResult {
    public XXT_GeAuthCodeResponse_struct datas;

    public XXT_GetAuthCodeResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, XXT_GeAuthCodeResponse_struct.class);
        } catch (Exception e) {
            datas = new XXT_GeAuthCodeResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_GeAuthCodeResponse_struct {
        public String _rc;
        public int resultCode;//-1：JSON解析失败
        public String resultMsg;
        public String content;
    }
}
