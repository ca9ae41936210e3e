/*
 * Parses the password-retrieval body with Gson into an object whose only field is message. When
 * parsing throws, a replacement object with a generic error message is used in its place.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class XXT_FindPasswordResult extends HttpResult {

    public class XXT_FindPasswordResultClass implements Serializable {
        public String message;
    }

    public XXT_FindPasswordResultClass messageresult;

    public XXT_FindPasswordResult(int callid, Object tag, int statusCode,
                                  String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            // The JSON field must be named message to be picked up; other fields in the body are
            // ignored.
            messageresult = gson.fromJson(content,
                    XXT_FindPasswordResultClass.class);
        } catch (Exception e) {
            messageresult = new XXT_FindPasswordResultClass();
            messageresult.message = "系统出现异常！";
        }
    }

}
