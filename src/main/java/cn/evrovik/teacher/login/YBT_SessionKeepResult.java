/*
 * Parses the keep-alive reply into a struct with a result code and message.
 */
package cn.evrovik.teacher.login;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_SessionKeepResult extends HttpResult {

    public YBT_SessionKeep_struct datas;

    public YBT_SessionKeepResult(int callid, Object tag, int status, String content) {
        super(callid, tag, status, content);
        try {
            Gson gson = new Gson();
            // 支持JSON
            datas = gson.fromJson(content,
                    YBT_SessionKeep_struct.class);
        } catch (Exception e) {
            datas = new YBT_SessionKeep_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_SessionKeep_struct implements Serializable{

        /**
         * 结果码
         */
        public int resultCode;

        /**
         * 消息内容
         */
        public String resultMsg;

        public String _rc;

    }

}
