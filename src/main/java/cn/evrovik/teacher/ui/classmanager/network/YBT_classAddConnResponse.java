/*
 * Parses the add-contact reply into a small struct holding only resultCode and resultMsg, which it
 * declares itself rather than inheriting from BaseEntity. A parse exception sets the code to -1
 * and the message to a parse-failed text.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_classAddConnResponse extends HttpResult {

    public YBT_classAddConnResponse_struct datas ;

    public YBT_classAddConnResponse(int tag, Object object, int status, String content){
        super(tag, object, status, content);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_classAddConnResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_classAddConnResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public static class YBT_classAddConnResponse_struct{

        public int resultCode;
        public String resultMsg;
    }
}
