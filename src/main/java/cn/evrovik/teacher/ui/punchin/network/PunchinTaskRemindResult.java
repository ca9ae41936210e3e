/*
 * Parses a remind response into PunchinRemindData, which holds a generic Data object next to the
 * BaseEntity fields. When Gson throws, an empty wrapper with result code -1 and a parse-failure
 * message is used instead.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;

public class PunchinTaskRemindResult extends HttpResult {
    public PunchinRemindData datas;

    public PunchinTaskRemindResult(int requestId, Object tag, int statusCode, String body) {
        super(requestId, tag, statusCode, body);
        try {
            datas = new Gson().fromJson(body, PunchinRemindData.class);
        } catch (Exception e) {
            datas = new PunchinRemindData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinRemindData extends BaseEntity {
        public Data data;
    }
}
