/*
 * Parses the class-zone member list reply with Gson into datas. Besides resultCode and resultMsg,
 * it exposes the zone id, the zone's send flag and the list of ClasszoneQuanUser entries.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClasszoneQuanUser;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneUserListResponse extends HttpResult {
    public static class YBT_ClasszoneUserListData {
        public String _rc;
        public String quanId;
        public int quanSendFlag;
        /**
         * Filled element by element from the JSON array; it stays null if the reply has no such
         * key.
         */
        public List<ClasszoneQuanUser> quanUserList;
        public int resultCode;
        public String resultMsg;
    }
    public YBT_ClasszoneUserListData datas;

    public YBT_ClasszoneUserListResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_ClasszoneUserListData.class);
        } catch (Exception e) {
            // The stack trace is printed, and then a non-null datas with resultCode -1 stands in
            // for the parsed reply, so quanUserList is null in that case.
            e.printStackTrace();
            datas = new YBT_ClasszoneUserListData();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
