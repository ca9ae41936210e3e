/*
 * Parses a class-zone list reply with Gson into datas, whose data field holds ClasszoneMessage
 * items. On any parse exception, datas becomes an empty struct with resultCode -1 and a
 * parse-failure message.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ManagerClasszoneListResponse extends HttpResult {

    public YBT_CzClasszoneListResponse_data datas;

    public YBT_ManagerClasszoneListResponse(int httpcode, Object data, int retcode,
                                            String body) {
        super(httpcode, data, retcode, body);
        try {
            // For a null or empty body, Gson returns null without throwing, so datas is null
            // rather than the fallback struct.
            datas = new Gson().fromJson(body, YBT_CzClasszoneListResponse_data.class);
        } catch (Exception e) {
            datas = new YBT_CzClasszoneListResponse_data();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }
    public static class YBT_CzClasszoneListResponse_data extends BaseEntity {
        public List<ClasszoneMessage> data;
    }
}
