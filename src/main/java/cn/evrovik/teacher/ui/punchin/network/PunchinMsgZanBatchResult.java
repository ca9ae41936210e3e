/*
 * Parses the batch zan response into PunchinMsgZanData, whose data is the shared Data type,
 * replacing any parse exception with an entry with result code -1 and a parsing-failure message.
 */
package cn.evrovik.teacher.ui.punchin.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;

public class PunchinMsgZanBatchResult extends HttpResult {
    public PunchinMsgZanData datas;

    public PunchinMsgZanBatchResult(int requestId, Object tag, int statusCode, String rawData) {
        super(requestId, tag, statusCode, rawData);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawData, PunchinMsgZanData.class);
        } catch (Exception e) {
            datas = new PunchinMsgZanData();
            datas.setResultCode(-1);
            datas.setResultMsg("JSON解析失败");
        }
    }

    /**
     * Distinct from the same-named nested types in PunchinMsgZanResult and PunchinMsgZanDelResult,
     * each of which has different fields.
     */
    public class PunchinMsgZanData extends BaseEntity {
        public Data data;
    }
}
