/*
 * Parses a delete-group reply with Gson into a small struct holding _rc, resultCode and resultMsg.
 * If parsing throws, datas becomes a new struct with resultCode -1 and a fixed failure message.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_QuickGroupGroupDeleteResult extends HttpResult {

    public YBT_QucikNoticeOutboxDeleteResult datas;

    public YBT_QuickGroupGroupDeleteResult(int requestId, Object tag,
                                           int resultCode, String responseStr) {

        super(requestId, tag, resultCode, responseStr);

        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr, YBT_QucikNoticeOutboxDeleteResult.class);
        }catch (Exception e){
            datas=new YBT_QucikNoticeOutboxDeleteResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    /**
     * Declares resultCode and resultMsg itself, alongside the raw _rc field, instead of extending
     * BaseEntity.
     */
    public static class YBT_QucikNoticeOutboxDeleteResult {
        public String _rc;
        public int resultCode;
        public String resultMsg;
    }

}
