/*
 * Parses the complaint reply body with Gson into the shared Data type; a parse exception yields a
 * Data with result code -1 and a parsing-failure message.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;

public class PunchinComplainResult extends HttpResult {
    public Data datas;

    public PunchinComplainResult(int requestId, Object tag, int statusCode, String rawData) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty body without throwing, so datas is then null
            // rather than the fallback.
            datas = gson.fromJson(rawData, Data.class);
        } catch (Exception e) {
            datas = new Data();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }
}
