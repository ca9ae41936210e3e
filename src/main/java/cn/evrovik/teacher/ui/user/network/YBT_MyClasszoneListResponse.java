/*
 * Parses the class zone list body with Gson into a struct whose data holds a list of
 * ClasszoneMessage entries and a QuanStatInfo object. If Gson throws, datas becomes an empty
 * struct with resultCode -1 and a fixed message, so data is null on that path.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMessage;
import cn.evrovik.teacher.ui.classzone.entity.QuanStatInfo;

import com.google.gson.Gson;

import java.util.List;

public class YBT_MyClasszoneListResponse extends HttpResult {

    public YBT_MyClasszoneListResponse_struct datas;
    public YBT_MyClasszoneListResponse(int httpRequestID, Object object, int httpRetCode, String rev) {
        super(httpRequestID, object, httpRetCode, rev);
        try {
            datas = new Gson().fromJson(rev,YBT_MyClasszoneListResponse_struct.class);
        }catch (Exception e){
            datas = new YBT_MyClasszoneListResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }

    public static class YBT_MyClasszoneListResponse_struct extends BaseEntity {
        public YBT_MyClasszoneListResponse_data data;
    }

    /**
     * Either field is null when its key is missing from the JSON, so resultList needs a null check
     * before iterating.
     */
    public static class YBT_MyClasszoneListResponse_data {//数据结果
        public List<ClasszoneMessage> resultList;
        public QuanStatInfo quanStatInfo;
    }

}
