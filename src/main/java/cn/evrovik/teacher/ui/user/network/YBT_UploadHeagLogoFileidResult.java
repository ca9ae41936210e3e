/*
 * Wraps the head-portrait response by parsing its body with Gson into a string code, a message and
 * a version object. If parsing throws, a fallback with code "-1" is stored.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_UploadHeagLogoFileidResult extends HttpResult {
    public MessageResultClass messageresult;

    public YBT_UploadHeagLogoFileidResult(int resultCode, Object object, int httpCode,String result) {
        super(resultCode, object, httpCode,result);
        try{
            messageresult= new Gson().fromJson(result, MessageResultClass.class);
        }catch (Exception e){
            messageresult =new MessageResultClass();
            messageresult.resultCode="-1";
            messageresult.resultMsg="上传头像JSON解析失败";
        }
    }

    /**
     * Gson maps these fields by name, so they must match the JSON keys. Here resultCode is a
     * string, unlike the integer code in the send-favor result.
     */
    public class MessageResultClass{
        /**
         * 结果反馈，"-1"：JSON解析失败
         */
        public String resultCode;

        /**
         * 结果反馈信息
         */
        public String resultMsg;

        /**
         * version：当前版本号
         */
        public VersionData data;


    }
    /**
     * Holds the response's data object. Gson leaves version at 0 when the key is absent.
     */
    public class VersionData {
        public int version;
    }
}
