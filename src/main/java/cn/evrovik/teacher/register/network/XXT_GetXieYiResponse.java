/*
 * Parses the agreement reply with Gson into a struct of _rc, resultCode, resultMsg and content. A
 * parse exception is caught and replaced by a struct with resultCode -1 and a fixed message,
 * leaving _rc and content null. Unlike the class-list and registration structs, this one is not
 * Serializable.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 说明：获取用户使用协议
 */
public class XXT_GetXieYiResponse extends HttpResult {
    public XXT_GetXieYiResponse_struct datas;

    public XXT_GetXieYiResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, XXT_GetXieYiResponse_struct.class);
        } catch (Exception e) {
            datas = new XXT_GetXieYiResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_GetXieYiResponse_struct {
        public String _rc;
        public int resultCode;//-1：JSON解析失败
        public String resultMsg;
        public String content;
    }
}
