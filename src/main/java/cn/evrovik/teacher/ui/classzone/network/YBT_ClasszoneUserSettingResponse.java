/*
 * Parses the user-setting reply into a BaseEntity whose data carries the resulting sendFlag. If
 * parsing throws, it logs the stack trace and puts in an entity with resultCode -1 and a fixed
 * parse-failure message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_ClasszoneUserSettingResponse extends HttpResult {

    public YBT_ClasszoneUserStatue datas;
    public YBT_ClasszoneUserSettingResponse(int what,Object tag,int statusCode,String result){
        super(what,tag,statusCode,result);
        try{
            datas = new Gson().fromJson(result, YBT_ClasszoneUserStatue.class);
        }catch (Exception e){
            e.printStackTrace();
            datas = new YBT_ClasszoneUserStatue();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_ClasszoneUserStatue extends BaseEntity{
        public YBT_ClasszoneUserStatue_data data;
    }
    /**
     * Only sendFlag is mapped from the data object, so any other keys in the reply are ignored by
     * Gson.
     */
    public static class YBT_ClasszoneUserStatue_data{
        public int sendFlag;
    }
}
