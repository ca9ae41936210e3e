/*
 * Parses the help-list reply into messageresult: a result code, a message and helpMsgs, a list of
 * helpMsg entries each holding a type, id and title as strings.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetHelpListResult extends HttpResult {
    public HelpResultClass messageresult;

    public YBT_GetHelpListResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            messageresult = gson.fromJson(content, HelpResultClass.class);
        } catch (Exception e) {
            // When Gson throws, messageresult is built by hand with resultCode "-1" and a
            // parse-failure message. helpMsgs stays null, so callers must check it before
            // iterating.
            messageresult = new HelpResultClass();
            messageresult.resultCode = "-1";
            messageresult.resultMsg = "JSON解析失败";
        }
    }

    public class HelpResultClass implements Serializable {
        private static final long serialVersionUID = -7532997928459606343L;
        public String resultCode;
        public String resultMsg;
        public List<helpMsg> helpMsgs;
    }

    public class helpMsg implements Serializable{
        private static final long serialVersionUID = -5683647552449142894L;
        public String type;
        public String id;
        public String title;
    }

}
