/*
 * Parses the circle album list reply with Gson. resultCode and resultMsg come from BaseEntity, and
 * the data part holds a pageSize and the list of ClassAlbum entries. If parsing throws, datas
 * becomes an empty struct with resultCode -1, a parse-failure message and null data, so data needs
 * a null check on that path.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取班级相册列表成功
 *
 */
public class YBT_ClasszoneAlbumListGetResponse extends HttpResult{

    public YBT_ClasszoneAlbumListGetResponse(int requestId,Object paramObject,int responseType,String originalString){
        super(requestId,paramObject,responseType,originalString);
        try {
            datas = new Gson().fromJson(originalString, YBT_ClasszoneAlbumListGetResponse_struct.class);
        } catch (Exception e) {
            datas = new YBT_ClasszoneAlbumListGetResponse_struct();
            datas.resultCode=-1;
            datas.resultMsg="JSON解析失败";
        }
    }

    public YBT_ClasszoneAlbumListGetResponse_struct datas;

    //data
    public static class YBT_ClasszoneAlbumListGetResponse_struct extends BaseEntity{
       public YBT_ClasszoneAlbumListGetResponse_data data;
    }

    public static class YBT_ClasszoneAlbumListGetResponse_data{
        public int pageSize;
        public List<ClassAlbum> resultList;
    }

}
