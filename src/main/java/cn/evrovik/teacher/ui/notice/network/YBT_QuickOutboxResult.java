/*
 * Parses the quick-group outbox reply with Gson; data wraps a list of QuickGroupInfo entries under
 * notifyGroup. If parsing throws, datas becomes an empty struct with resultCode -1 and a fixed
 * failure text, and data stays null.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.QuickGroupInfo;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_QuickOutboxResult extends HttpResult {

    public YBT_QucikNoticeOutboxResult datas;

    public YBT_QuickOutboxResult(int requestId, Object tag,
                                   int resultCode, String responseStr) {

        super(requestId, tag, resultCode, responseStr);

        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr, YBT_QucikNoticeOutboxResult.class);
        }catch (Exception e){
            datas=new YBT_QucikNoticeOutboxResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * Shares its name with the struct in YBT_QuickGroupMsgListResult, but here data holds groups,
     * not messages.
     */
    public static class YBT_QucikNoticeOutboxResult extends BaseEntity {
        public YBT_QucikNoticeOutboxData data;

    }

    public class YBT_QucikNoticeOutboxData implements Serializable{
        public List<QuickGroupInfo> notifyGroup;
    }

}
