/*
 * Parses the token reply with Gson into a user token, result code and message. Any parse exception
 * yields a ResultStruct whose resultCode is the string "-1". An empty body leaves datas null.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_QinziTokenResult extends HttpResult {
    public ResultStruct datas;

    public YBT_QinziTokenResult(int requestCode, Object tag, int statusCode, String bodyStr) {
        super(requestCode, tag, statusCode, bodyStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(bodyStr, ResultStruct.class);
        }catch (Exception e){
            datas = new ResultStruct();
            datas.resultCode = "-1";
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class ResultStruct{
        public String userToken;
        public String resultCode;
        public String resultMsg;
    }
}
