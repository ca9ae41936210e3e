/*
 * Wraps the register reply and parses it with Gson in the constructor, so datas is filled as soon
 * as the object exists.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class XXT_RegisterResponse extends HttpResult
{
    public XXT_RegisterResponse_struct datas;

    public XXT_RegisterResponse(int rc, Object request, int errorCode, String content)
    {
        super(rc, request, errorCode, content);
        // Malformed JSON gives a struct with resultCode -1 and the message JSON parse failed;
        // empty or null content makes Gson return null without throwing, leaving datas null.
        try
        {
            Gson gson = new Gson();
            datas = gson.fromJson(content, XXT_RegisterResponse_struct.class);
        }
        catch (Exception e)
        {
            datas = new XXT_RegisterResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class XXT_RegisterResponse_struct implements Serializable
    {
        private static final long serialVersionUID = -7735291500783592310L;
        public int resultCode;
        public String resultMsg;
        public String content;
        public String _rc;
    }

}
