/*
 * Parses one page of the task list into PunchinTaskListData and copies the request's refresh flag
 * onto it. If parsing throws, the fallback has result code -1, a failure message, and isRefresh
 * left false.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTask;

import com.google.gson.Gson;

import java.util.List;

public class PunchinTaskListResult extends HttpResult {
    public PunchinTaskListData datas;

    public PunchinTaskListResult(int requestId, Object tag, int statusCode, String body, boolean isRefresh) {
        super(requestId, tag, statusCode, body);
        try {
            datas = new Gson().fromJson(body, PunchinTaskListData.class);
            // For an empty body Gson returns null, so this line throws and control passes to the
            // fallback below.
            datas.isRefresh = isRefresh;
        } catch (Exception e) {
            datas = new PunchinTaskListData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinTaskListData extends BaseEntity {
        public List<PunchinTask> data;
        /**
         * True only when the request asked for page 1, as set by PunchinTaskListRequest.
         */
        public boolean isRefresh;
    }
}
