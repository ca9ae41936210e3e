/*
 * Turns a response body into a YBT_RepushCommandResponse_struct with Gson. Any exception during
 * parsing is replaced by a substitute struct with resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_RePushCommandResponse extends HttpResult {

    public YBT_RepushCommandResponse_struct datas;
    public YBT_RePushCommandResponse(int type, Object method, int index, String str) {
        super(type, method, index,  str);
        try{
            Gson gson = new Gson();
            // Fields missing from the JSON keep their defaults: a body of
            // {"resultCode":0,"pushCount":3} gives pushCount 3, while _rc and resultMsg stay null.
            datas=gson.fromJson(str, YBT_RepushCommandResponse_struct.class);
        }catch (Exception e){
            datas=new YBT_RepushCommandResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }
    public static class YBT_RepushCommandResponse_struct{
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public int pushCount;
    }
}
