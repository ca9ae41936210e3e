/*
 * Wraps the send-favor response by parsing the raw body with Gson into an integer code and a
 * message; if parsing throws, a fallback object with code -1 is stored instead.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_SendFavorResult extends HttpResult {
    public MessageResultClass messageresult;

    public YBT_SendFavorResult(int resultCode, Object object, int httpCode,String result) {
        super(resultCode, object, httpCode,result);
        // Any exception from Gson lands in the catch block, such as malformed JSON or a
        // non-numeric resultCode. After such a failure, callers see resultCode -1 and the
        // parse-failure message.
        try{
            messageresult= new Gson().fromJson(result, MessageResultClass.class);
        }catch (Exception e){
            messageresult =new MessageResultClass();
            messageresult.resultCode=-1;
            messageresult.resultMsg="JSON解析失败";
        }
    }

    public class MessageResultClass implements Serializable{

        private static final long serialVersionUID = -7532997928459606343L;
        public int resultCode;
        public String resultMsg;
    }

}
