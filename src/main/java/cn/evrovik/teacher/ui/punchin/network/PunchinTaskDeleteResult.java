/*
 * Parses a delete response with Gson and stamps it with the clockId the request sent. If anything
 * throws, it falls back to an object with result code -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;

public class PunchinTaskDeleteResult extends HttpResult {
    public PunchinTaskDeleteData datas;

    public PunchinTaskDeleteResult(int requestId, Object tag, int statusCode, String body, String clockId) {
        super(requestId, tag, statusCode, body);
        try {
            datas = new Gson().fromJson(body, PunchinTaskDeleteData.class);
            // For an empty body Gson returns null, so this assignment throws and the catch block
            // supplies the fallback object, which has no clockId.
            datas.clockId = clockId;
        } catch (Exception e) {
            datas = new PunchinTaskDeleteData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinTaskDeleteData extends BaseEntity {
        public String clockId;
        public Data data;
    }
}
