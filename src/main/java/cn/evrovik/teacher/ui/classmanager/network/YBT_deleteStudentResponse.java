/*
 * Parses the JSON body of a delete-student reply into a public struct, and swaps in a failure
 * struct when parsing throws, so a throw never leaves datas unassigned.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_deleteStudentResponse extends HttpResult
{
    public YBT_deleteStudentResponse_struct    datas;

    public YBT_deleteStudentResponse(int success, Object userTag, int requestId, String data)
    {
        super(success, userTag, requestId, data);
        try
        {
            Gson gson = new Gson();
            datas = gson.fromJson(data, YBT_deleteStudentResponse_struct.class);
        }
        catch (Exception e)
        {
            // Any exception from Gson lands here, so callers check resultCode for -1 and show
            // resultMsg instead of handling an exception.
            datas = new YBT_deleteStudentResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg  = "JSON解析失败";
        }
    }

    static public class YBT_deleteStudentResponse_struct
    {
        public String  _rc;
        public int     resultCode;
        public String  resultMsg;
    }
}
