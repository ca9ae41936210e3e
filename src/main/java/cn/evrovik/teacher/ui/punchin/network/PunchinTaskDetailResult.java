/*
 * Turns a detail response body into PunchinTaskDetailData, whose data field holds the PunchinTask
 * parsed from the JSON. If parsing throws, an empty wrapper with result code -1 and a
 * parse-failure message is used, and its data stays null.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTask;

import com.google.gson.Gson;

public class PunchinTaskDetailResult extends HttpResult {
    public PunchinTaskDetailData datas;

    public PunchinTaskDetailResult(int requestId, Object tag, int statusCode, String body) {
        super(requestId, tag, statusCode, body);
        try {
            datas = new Gson().fromJson(body, PunchinTaskDetailData.class);
        } catch (Exception e) {
            datas = new PunchinTaskDetailData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinTaskDetailData extends BaseEntity {
        public PunchinTask data;
    }
}
