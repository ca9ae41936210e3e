/*
 * Parses the share reply body with Gson into a status-only struct. If the body cannot be parsed,
 * it puts in a struct with resultCode -1 and a fixed parse-failure message, so callers can always
 * read the code.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_ClasszoneShareResponse extends HttpResult {

    public YBT_ClasszoneShareResponse_struct datas;

    public YBT_ClasszoneShareResponse(int what,Object tag,int statusCode,String result){
        super(what,tag,statusCode,result);
        try{
            datas = new Gson().fromJson(result, YBT_ClasszoneShareResponse_struct.class);
        }catch (Exception e){
            // The fallback is built by hand because a failed parse leaves datas unassigned.
            datas = new YBT_ClasszoneShareResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    public static class YBT_ClasszoneShareResponse_struct{
        public int resultCode;
        public String resultMsg;
    }
}
