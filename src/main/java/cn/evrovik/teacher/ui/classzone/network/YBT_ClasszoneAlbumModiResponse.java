/*
 * Parses the album-modify reply with Gson into a struct of only resultCode and resultMsg. A parse
 * exception swaps in a new struct with resultCode -1 and a parse-failure message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 相册信息修改成功，的返回
 *
 */
public class YBT_ClasszoneAlbumModiResponse extends HttpResult{

    public YBT_ClasszoneAlbumModiResponse(int requestId,Object paramObject,int responseType,String originalString){
        super(requestId,paramObject,responseType,originalString);
        try {
            datas = new Gson().fromJson(originalString, YBT_ClasszoneAlbumModiResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumModiResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    public YBT_ClasszoneAlbumModiResponse_struct datas;

    //data
    public static class YBT_ClasszoneAlbumModiResponse_struct{
        public int resultCode;
        public String resultMsg;
    }

}
