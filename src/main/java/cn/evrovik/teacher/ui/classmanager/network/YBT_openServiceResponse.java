/*
 * Maps the open-service reply to a result code and message. If Gson throws, a struct with code -1
 * and a parse-failure message takes its place.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_openServiceResponse extends HttpResult
{
    public YBT_openServiceResponse_struct    datas;

    public YBT_openServiceResponse(int success, Object userTag, int requestId, String data)
    {
        super(success, userTag, requestId, data);
        try
        {
            Gson gson = new Gson();
            datas = gson.fromJson(data, YBT_openServiceResponse_struct.class);
        }
        catch (Exception e)
        {
            // Callers see the same fields on parsed and failed replies, so one resultCode check
            // covers both.
            datas = new YBT_openServiceResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    static public class YBT_openServiceResponse_struct
    {
        public int  resultCode;
        public String  resultMsg;
    }
}
