/*
 * Parses a modify-student reply with Gson into MS_Sturct, falling back to _rc "error" and a
 * parse-error resultMsg when Gson throws.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class XXT_ModifyStudent_Result extends HttpResult
{
    public MS_Sturct data;

    public XXT_ModifyStudent_Result(int callid, Object method, int code, String content)
    {
        super(callid, method, code, content);
        try
        {
            Gson gson = new Gson();
            // A null or empty body makes Gson return null, so data may be null after construction.
            data = gson.fromJson(content, MS_Sturct.class);
        } catch (Exception e)
        {
            data = new MS_Sturct();
            data._rc = "error";
            data.resultMsg = "json解析错误";
        }
    }

    public static class MS_Sturct
    {
        public String _rc;
        public String resultMsg;
    }

}
