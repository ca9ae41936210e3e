/*
 * Parses the help-detail reply into messageresult, which holds the result code and message plus
 * the help item's title and content.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_GetHelpDetailResult extends HttpResult {
    public HelpDetailResultClass messageresult;

    public YBT_GetHelpDetailResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            messageresult = gson.fromJson(content, HelpDetailResultClass.class);
        } catch (Exception e) {
            // If parsing throws, messageresult gets resultCode "-1", a parse-failure message, and
            // null title and content. Code reading it should check resultCode first.
            messageresult = new HelpDetailResultClass();
            messageresult.resultCode = "-1";
            messageresult.resultMsg = "JSON解析失败";
        }
    }

    public class HelpDetailResultClass implements Serializable {
        private static final long serialVersionUID = -7532997928459606343L;
        public String resultCode;
        public String resultMsg;
        public String helpTitle;
        public String helpContent;
    }
}
