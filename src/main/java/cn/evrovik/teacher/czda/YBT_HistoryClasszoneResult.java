/*
 * Parses a post-list response body into YBT_HistoryClasszone_data with Gson and stamps it with the
 * requesting unit's hisId. Any exception, including the NullPointerException raised when an empty
 * body makes fromJson return null, replaces datas with a stub whose resultCode is -1. Callers can
 * therefore tell a failed parse apart by its code.
 */
package cn.evrovik.teacher.czda;

import cn.evrovik.teacher.bean.HistoryClasszone;
import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_HistoryClasszoneResult extends HttpResult
{

    public static class YBT_HistoryClasszone_data implements Serializable
    {
        private static final long serialVersionUID = -7199829765929756031L;
        public String _rc;
        public int resultCode;
        public String resultMsg;

        public List<HistoryClasszone> resultList;

        public int hisId;
    }


    YBT_HistoryClasszone_data datas;


    public YBT_HistoryClasszoneResult(int callid, Object tag,
                                      int httpresultcode, String resultjson_data, int hisId)
    {
        super(callid, tag, httpresultcode, resultjson_data);
        try
        {
            Gson gson = new Gson();
            datas = gson.fromJson(resultjson_data, YBT_HistoryClasszone_data.class);
            datas.hisId = hisId;
        }
        catch (Exception e)
        {
            datas = new YBT_HistoryClasszone_data();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
