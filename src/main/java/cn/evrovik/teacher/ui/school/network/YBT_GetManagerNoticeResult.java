/*
 * Parses a notice-list reply body with Gson into datas, whose data field holds the NoticeItemBean
 * list alongside the fields inherited from BaseEntity. If parsing throws, datas becomes an empty
 * struct with resultCode -1 and a parse-failure message, so callers can check resultCode instead
 * of catching.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.notice.bean.NoticeItemBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_GetManagerNoticeResult extends HttpResult {

    public GetReceiveNotice_struct datas;

    public YBT_GetManagerNoticeResult(int httpcode, Object data, int retcode,
                                      String body) {
        super(httpcode, data, retcode, body);
        try {
            datas = new Gson().fromJson(body, GetReceiveNotice_struct.class);
        } catch (Exception e) {
            datas = new GetReceiveNotice_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public class GetReceiveNotice_struct extends BaseEntity {
        public List<NoticeItemBean> data;
    }
}
