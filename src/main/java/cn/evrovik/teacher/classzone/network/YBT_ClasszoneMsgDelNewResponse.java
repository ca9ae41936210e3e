/*
 * Parses the delete-message body into a struct, then copies in the list position the request kept.
 * The struct is rebuilt with resultCode -1, a fixed message and position 0 in two cases. One is
 * when parsing throws; the other is empty content, where Gson returns null and the position
 * assignment throws.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneMsgDelNewResponse extends HttpResult {
    public YBT_ClasszoneMsgDelResponse_struct datas;
    public YBT_ClasszoneMsgDelNewResponse(int callid, Object tag, int code, String content, int position) {
        super(callid, tag, code, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneMsgDelResponse_struct.class);
            datas.position=position;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneMsgDelResponse_struct {
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public int position;
    }
}
