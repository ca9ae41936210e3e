/*
 * Parses a paged message-list response and stamps the requesting qid on it. The payload holds the
 * current page number, page size, total page count, the messages on the page and a QuanStatInfo.
 * Any exception replaces datas with a struct holding resultCode -1 and a fixed parse-failure
 * message. That includes the exception raised when Gson returns null and qid cannot be written.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.QuanStatInfo;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneMsgListGetResponse extends HttpResult {

    public YBT_ClasszoneMsgListGetResponse_struct datas;

    public YBT_ClasszoneMsgListGetResponse(int httpRequestCode, Object tag,
                                           int statusCode, String json, int qid) {
        super(httpRequestCode, tag, statusCode,json);
        try{
            Gson gson = new Gson();
            datas = gson.fromJson(json, YBT_ClasszoneMsgListGetResponse_struct.class);
            datas.qid = qid;
        }catch(Exception e){
            datas  = new YBT_ClasszoneMsgListGetResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }


    public static class YBT_ClasszoneMsgListGetResponse_struct extends BaseEntity {
        public int qid;
       public YBT_ClasszoneMsgListGetResponse_data data;
    }

    public static class YBT_ClasszoneMsgListGetResponse_data  {
        public int pageCurrent;
        public List<ClasszoneMessage> resultList;
        public QuanStatInfo quanStatInfo;
        public int pageSize;
        public int totalPage;

    }
}
