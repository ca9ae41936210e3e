/*
 * Holds the parsed login reply. The constructor fills msgbody from the body with Gson, and
 * YBT_LoginResultFactory later stores the XXT_TICKET cookie value through setJSESSIONID.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Headers;

public class YBT_LoginResult extends HttpResult{
    public MSG_LOGIN msgbody;

    public YBT_LoginResult(int requestCode, Object tag, int statusCode, String bodyStr) {
        super(requestCode, tag, statusCode, bodyStr);
        Gson gson = new Gson();
        // Only malformed JSON is caught and replaced by a result code of -1. An empty body makes
        // Gson return null, which leaves msgbody null.
        try {
            msgbody = gson.fromJson(bodyStr, MSG_LOGIN.class);
        }catch (JsonSyntaxException exception){
            msgbody = new MSG_LOGIN();
            msgbody.resultCode = -1;
            msgbody.resultMsg = "数据解析失败";
        }
    }

    public class MSG_LOGIN{
        public String accountId;
        public String _rc;
        public String resultMsg;
        public int resultCode;
    }

    @Override
    public Headers getHeaders() {
        return super.getHeaders();
    }

    private String JSESSIONID;

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }
}
