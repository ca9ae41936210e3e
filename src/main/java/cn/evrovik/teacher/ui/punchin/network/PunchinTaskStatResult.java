/*
 * Parses a statistics response into PunchinTaskSataData, whose data field holds a PunchinStatData
 * read from the JSON. If parsing throws, it uses an empty wrapper with result code -1 and a
 * parse-failure message instead.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinStatData;

import com.google.gson.Gson;

public class PunchinTaskStatResult extends HttpResult {
    public PunchinTaskSataData datas;

    public PunchinTaskStatResult(int requestId, Object tag, int statusCode, String body) {
        super(requestId, tag, statusCode, body);
        try {
            datas = new Gson().fromJson(body, PunchinTaskSataData.class);
        } catch (Exception e) {
            datas = new PunchinTaskSataData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinTaskSataData extends BaseEntity {
        public PunchinStatData data;
    }
}
