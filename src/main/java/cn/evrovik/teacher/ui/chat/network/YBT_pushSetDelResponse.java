/*
 * Parses the delete-push-setting reply with Gson into a code and a message; when parsing throws,
 * it builds the structure itself with code -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 删除推送设置的返回bean
 */
public class YBT_pushSetDelResponse extends HttpResult {

    public YBT_pushSetDelResponse_struct datas;

    public YBT_pushSetDelResponse(int requestCode, Object tag, int code, String content) {
        super(requestCode, tag, code, content);
        try{
            datas = new Gson().fromJson(content, YBT_pushSetDelResponse_struct.class);
        }catch (Exception e){
            datas = new YBT_pushSetDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }


    /**
     * Static, so it can be built without an enclosing response instance; an absent resultCode
     * reads as 0.
     */
    public static class YBT_pushSetDelResponse_struct{
        public int resultCode;
        public String resultMsg;
    }

}
