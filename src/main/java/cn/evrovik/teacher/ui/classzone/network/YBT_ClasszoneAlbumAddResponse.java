/*
 * Parses the JSON body of a successful album-create call with Gson into datas, whose data part
 * carries the new albumId. If parsing throws, datas becomes an empty struct with resultCode -1 and
 * a parse-failure message. Callers then read a failure code instead of catching an exception, but
 * data is null on that path.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

/**
 * 新增相册成功
 *
 */
public class YBT_ClasszoneAlbumAddResponse extends HttpResult{

    public YBT_ClasszoneAlbumAddResponse(int requestId,Object paramObject,int responseType,String originalString){
        super(requestId,paramObject,responseType,originalString);
        try {
            datas = new Gson().fromJson(originalString, YBT_ClasszoneAlbumAddResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumAddResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    public YBT_ClasszoneAlbumAddResponse_struct datas;

    //data
    public static class YBT_ClasszoneAlbumAddResponse_struct extends BaseEntity{
       public YBT_ClasszoneAlbumAddResponse_data data;
    }

    public static class YBT_ClasszoneAlbumAddResponse_data{
        public int albumId;
    }

}
