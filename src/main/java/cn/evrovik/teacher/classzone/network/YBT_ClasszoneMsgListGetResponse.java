/*
 * Parses one page of topic messages with Gson into a struct of the message list, paging counters
 * and a QuanStatInfo block, then records the qid the request passed in. The same fallback covers a
 * parse error and empty content, for which Gson returns null so the qid assignment throws. The
 * fallback struct has resultCode -1, a fixed message, qid 0 and a null list.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classzone.entity.ClasszoneMessage;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_ClasszoneMsgListGetResponse extends HttpResult {

    public YBT_ClasszoneMsgListGetResponse(int callid, Object tag, int code,
                                           String content, int qid) {
        super(callid, tag, code, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content,
                    YBT_ClasszoneMsgListGetResponse_struct.class);
            datas.qid = qid;
        } catch (Exception e) {
            datas = new YBT_ClasszoneMsgListGetResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public YBT_ClasszoneMsgListGetResponse_struct datas;

    public static class YBT_ClasszoneMsgListGetResponse_struct {
        public String _rc;

        public int resultCode;

        public String resultMsg;

        public int qid;

        public List<ClasszoneMessage> resultList;

        public int totalPage;

        public int pageCurrent;

        public int pageSize;

        public QuanStatInfo quanStatInfo;
    }

    /**
     * All statistics fields are Strings, kept as the body gives them. This class is Serializable
     * while the enclosing struct is not.
     */
    public static class QuanStatInfo implements Serializable {

        public String totalPv;

        public String todayPv;

        public String ybtId;

        public String userName;

        public String avatar;
    }

}
