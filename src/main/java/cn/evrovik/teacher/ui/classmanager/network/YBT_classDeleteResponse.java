/*
 * Parses the remove-contact reply into a struct holding resultCode and resultMsg. After a caught
 * exception, datas still holds code -1 and a parse-failed message for callers to check.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * The class name lacks the Conn part that the nested struct and the request's create method use.
 */
public class YBT_classDeleteResponse extends HttpResult {

    public YBT_classDeleteConnResponse_struct datas ;

    public YBT_classDeleteResponse(int tag, Object object, int status, String content){
        super(tag, object, status, content);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_classDeleteConnResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_classDeleteConnResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public static class YBT_classDeleteConnResponse_struct{

        public int resultCode;
        public String resultMsg;
    }
}
