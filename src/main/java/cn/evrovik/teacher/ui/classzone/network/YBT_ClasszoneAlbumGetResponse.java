/*
 * Parses the album-detail reply with Gson. Its struct declares its own _rc, resultCode and
 * resultMsg fields, plus the album itself as quanAlubmInfo, a ClassAlbum. When parsing throws,
 * datas becomes an empty struct with resultCode -1, a parse-failure message and a null album.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;

import com.google.gson.Gson;

/**
 * 获取相册信息的返回
 *
 */
public class YBT_ClasszoneAlbumGetResponse extends HttpResult{

    public YBT_ClasszoneAlbumGetResponse(int requestId,Object paramObject,int responseType,String originalString){
        super(requestId,paramObject,responseType,originalString);
        try {
            datas = new Gson().fromJson(originalString, YBT_ClasszoneAlbumGetResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumGetResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    public YBT_ClasszoneAlbumGetResponse_struct datas;

    //data
    public static class YBT_ClasszoneAlbumGetResponse_struct{
        public String _rc;
        public int resultCode;
        public String resultMsg;
        public ClassAlbum quanAlubmInfo;
    }

}
