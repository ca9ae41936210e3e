/*
 * Parses the push-settings reply with Gson into a struct. The struct holds resultCode, resultMsg
 * and a data object with a list of PushSetGetBean. A parse exception yields a struct with
 * resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.chat.bean.PushSetGetBean;

import com.google.gson.Gson;

import java.util.List;

public class YBT_pushSetGetResponse extends HttpResult {

    public YBT_pushSetGetResponse_struct datas;

    public YBT_pushSetGetResponse(int type, Object method, int index, String str) {
        super(type, method, index, str);
        try{
            Gson gson = new Gson();
            datas=gson.fromJson(str, YBT_pushSetGetResponse_struct.class);
        }catch (Exception e){
            datas=new YBT_pushSetGetResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }
    public static class YBT_pushSetGetResponse_struct{
        public int resultCode;
        public String resultMsg;
        /**
         * data is null in the fallback struct and whenever the JSON has no data field.
         */
        public YBT_pushSetGetResponse_struct_data data;
    }
    public static class  YBT_pushSetGetResponse_struct_data{
        /**
         * A body of {"resultCode":0,"data":{"pushSetList":[]}} gives an empty list, while a data
         * object with no pushSetList leaves it null.
         */
        public List<PushSetGetBean> pushSetList;
    }
}
