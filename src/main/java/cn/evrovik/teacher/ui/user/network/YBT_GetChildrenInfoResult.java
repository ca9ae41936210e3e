/*
 * Parses the children-info reply with Gson into a holder for the result code, the message and a
 * list of child entries. A parse exception is caught and replaced by a holder whose resultCode is
 * the text "-1", with a fixed failure message.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetChildrenInfoResult extends HttpResult {


    public MessageResultClass messageresult;

    public YBT_GetChildrenInfoResult(int callBackId, Object tag, int status, String value) {
        super(callBackId, tag, status, value);
        try {
            // 解析json字串
            Gson gson = new Gson();
            // A null or empty body makes Gson return null without throwing, so messageresult can
            // be null.
            messageresult = gson.fromJson(value, MessageResultClass.class);
        } catch (Exception e) {
            messageresult = new MessageResultClass();
            // resultCode is a String in this class, so the failure marker is the text "-1" rather
            // than a number.
            messageresult.resultCode = "-1";
            messageresult.resultMsg = "JSON解析失败";
        }

    }

    public class MessageResultClass implements Serializable {
        private static final long serialVersionUID = -7532997928459606343L;
        /**
         * 通用信息
         */
        public String resultCode; // 返回码
        public String resultMsg; // 返回信息
        /**
         * Filled from the JSON key childrens, and null when that key is missing.
         */
        public List<Childrens> childrens;

    }

    public class Childrens implements Serializable {
        private static final long serialVersionUID = -5683647552449142894L;
        /**
         * All child fields, including sex and birthday, are kept as raw strings.
         */
        public String childId;
        public String childName;
        public String childSex;
        public String childBirthday;

    }


}
