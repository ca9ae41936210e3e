/*
 * Turns the member-list reply into a BaseEntity subclass whose data holds a send flag and a list
 * of ClasszoneQuanUser entries. On any parse exception it logs the stack trace and puts in an
 * entity with resultCode -1 and a fixed parse-failure message.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneQuanUser;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneUserListResponse extends HttpResult {

    public YBT_ClasszoneUserListResp datas;
    public YBT_ClasszoneUserListResponse(int what,Object tag,int statusCode,String result){
        super(what,tag,statusCode,result);
        try{
            datas = new Gson().fromJson(result, YBT_ClasszoneUserListResp.class);
        }catch (Exception e){
            e.printStackTrace();
            datas = new YBT_ClasszoneUserListResp();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    /**
     * resultCode and resultMsg come from BaseEntity, which is why the fallback can set them on
     * this type.
     */
    public static class YBT_ClasszoneUserListResp extends BaseEntity{
        public YBT_ClasszoneUserListData data;
    }
    public class YBT_ClasszoneUserListData{
        /**
         * quanSendFlag is kept as a plain int, so it reads 0 when the reply has no such key.
         */
        public int quanSendFlag;
        public List<ClasszoneQuanUser> quanUserList;
    }
}
