/*
 * Parses the child-list reply with Gson into messageresult. It carries the result code, the
 * message and a list of Childrens entries, each holding birthday, sex, id and name as strings.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetChildrenInfoResult extends HttpResult {
    public MessageResultClass messageresult;

    public YBT_GetChildrenInfoResult(int callId, Object tag, int statusCode, String content) {
        super(callId, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            messageresult = gson.fromJson(content, MessageResultClass.class);
        } catch (Exception e) {
            messageresult = new MessageResultClass();
            messageresult.resultCode = "-1";
            messageresult.resultMsg = "JSON解析失败";
        }
    }

    public class MessageResultClass implements Serializable {
        private static final long serialVersionUID = -7532997928459606343L;
        public String resultCode;
        public String resultMsg;
        public List<Childrens> childrens;
    }

    public class Childrens implements Serializable{
        private static final long serialVersionUID = -5683647552449142894L;
        public String childBirthday;
        public String childSex;
        public String childId;
        public String childName;
    }

}
