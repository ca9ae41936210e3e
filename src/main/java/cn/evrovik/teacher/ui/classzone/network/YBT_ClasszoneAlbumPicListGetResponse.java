/*
 * Parses the album picture list reply with Gson. resultCode and resultMsg come from BaseEntity,
 * and data holds a pageSize and a list of ClasszonePic. The data class implements Serializable,
 * and Java serialization of it also requires every list element to be serializable. If parsing
 * throws, datas becomes an empty struct with resultCode -1, a parse-failure message and null data.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 获取相册相片列表 操作成功的返回
 *
 */
public class YBT_ClasszoneAlbumPicListGetResponse extends HttpResult{

    public YBT_ClasszoneAlbumPicListGetResponse(int requestId,Object paramObject,int responseType,String originalString){
        super(requestId,paramObject,responseType,originalString);
        try {
            datas = new Gson().fromJson(originalString, YBT_ClasszoneAlbumPicListGetResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumPicListGetResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    public YBT_ClasszoneAlbumPicListGetResponse_struct datas;

    //data
    public static class YBT_ClasszoneAlbumPicListGetResponse_struct extends BaseEntity{
       public YBT_ClasszoneAlbumPicListGetResponse_data data;
    }

    public static class YBT_ClasszoneAlbumPicListGetResponse_data implements Serializable {
        public int pageSize;
        public List<ClasszonePic> resultList;
    }

}
