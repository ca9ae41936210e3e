/*
 * Parses the delete-album reply with Gson into a struct holding only resultCode and resultMsg,
 * which are declared here directly rather than inherited from BaseEntity. Any parse exception
 * leaves a fresh struct with resultCode -1 and a parse-failure message in its place.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 删除相册的返回
 *
 */
public class YBT_ClasszoneAlbumDelResponse extends HttpResult{

    public YBT_ClasszoneAlbumDelResponse(int requestId,Object paramObject,int responseType,String originalString){
        super(requestId,paramObject,responseType,originalString);
        try {
            datas = new Gson().fromJson(originalString, YBT_ClasszoneAlbumDelResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumDelResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    public YBT_ClasszoneAlbumDelResponse_struct datas;

    //data
    public static class YBT_ClasszoneAlbumDelResponse_struct{
        public int resultCode;
        public String resultMsg;
    }

}
