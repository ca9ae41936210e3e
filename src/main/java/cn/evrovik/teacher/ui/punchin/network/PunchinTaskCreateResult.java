/*
 * Parses a create-task response body with Gson into the shared Data type. If parsing throws, it
 * substitutes a Data with result code -1 and the message "JSON parsing failed", so callers still
 * get a filled-in object.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;

public class PunchinTaskCreateResult extends HttpResult {
    public Data datas;

    public PunchinTaskCreateResult(int requestId, Object tag, int statusCode, String body) {
        super(requestId, tag, statusCode, body);
        try {
            datas = new Gson().fromJson(body, Data.class);
        } catch (Exception e) {
            datas = new Data();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
