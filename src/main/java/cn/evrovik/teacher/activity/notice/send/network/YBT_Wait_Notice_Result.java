/*
 * Turns the list reply into XXT_T_S with Gson, holding the returned WaitNoticeBean list plus the
 * server's status fields.
 */
package cn.evrovik.teacher.activity.notice.send.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.bean.WaitNoticeBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_Wait_Notice_Result extends HttpResult {
    public XXT_T_S data;

    public YBT_Wait_Notice_Result(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            // Malformed JSON falls to the placeholder below, but a null or empty body makes Gson
            // return null without throwing, leaving data null.
            data = new Gson().fromJson(content, XXT_T_S.class);
        } catch (Exception e) {
            data = new XXT_T_S();
            data._rc = "error";
            data.resultMsg = "JSON解析失败";
        }

    }

    public static class XXT_T_S {
        public String _rc;
        public List<WaitNoticeBean> resultDatas;
        public int resultCode;
        public String resultMsg;
        public int pageSize;

    }

}
