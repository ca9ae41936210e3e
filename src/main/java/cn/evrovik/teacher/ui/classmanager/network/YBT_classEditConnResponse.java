/*
 * Parses the edit-contact reply into a struct holding resultCode and resultMsg. On any exception
 * it supplies code -1 and a parse-failed message instead of throwing.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_classEditConnResponse extends HttpResult {

    public YBT_classEditConnResponse_struct datas ;

    public YBT_classEditConnResponse(int tag, Object object, int status, String content){
        super(tag, object, status, content);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_classEditConnResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_classEditConnResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public static class YBT_classEditConnResponse_struct{

        public int resultCode;
        public String resultMsg;
    }
}
