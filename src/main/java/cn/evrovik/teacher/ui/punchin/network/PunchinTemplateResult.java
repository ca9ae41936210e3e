/*
 * Parses one page of templates into PunchinTaskTemplateData and records whether it was the first
 * page. If parsing throws, the fallback has result code -1, a failure message, no list, and
 * isRefresh false.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTemplate;

import com.google.gson.Gson;

import java.util.List;

public class PunchinTemplateResult extends HttpResult {
    public PunchinTaskTemplateData datas;

    public PunchinTemplateResult(int requestId, Object tag, int statusCode, String body, boolean isRefresh) {
        super(requestId, tag, statusCode, body);
        try {
            datas = new Gson().fromJson(body, PunchinTaskTemplateData.class);
            // Gson returns null for an empty body, so this assignment throws and the catch block
            // builds the fallback.
            datas.isRefresh = isRefresh;
        } catch (Exception e) {
            datas = new PunchinTaskTemplateData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    public class PunchinTaskTemplateData extends BaseEntity {
        public List<PunchinTemplate> data;
        /**
         * Set only on successful parsing; it is true when the request asked for page 1.
         */
        public boolean isRefresh;
    }
}
