/*
 * Parses a message list reply into PunchinTaskListData, whose data is a list of Punchin, and
 * records the isRefresh flag computed by the request. Any exception, including the null
 * dereference after Gson returns null for an empty body, yields an entry with result code -1, a
 * parsing-failure message, isRefresh false and data null.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.Punchin;

import com.google.gson.Gson;

import java.util.List;

public class PunchinMsgListResult extends HttpResult {
    public PunchinTaskListData datas;

    public PunchinMsgListResult(int requestId, Object tag, int statusCode, String rawData, boolean isRefresh) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawData, PunchinTaskListData.class);
            datas.isRefresh = isRefresh;
        } catch (Exception e) {
            datas = new PunchinTaskListData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinTaskListData extends BaseEntity {
        public boolean isRefresh;
        public List<Punchin> data;
    }
}
