/*
 * Result that parses the relationship list with Gson into a BaseEntity subclass holding
 * RelationshipBean items. A parse exception does not escape; it produces resultCode -1 and a
 * parse-failed message instead.
 */
package cn.evrovik.teacher.ui.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_GetRelationshipInfoResponse extends HttpResult {
    public YBT_GetRelationshipInfoResponse_struct datas ;

    public YBT_GetRelationshipInfoResponse(int tag, Object object, int status, String content){
        super(tag, object, status, content);

        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, YBT_GetRelationshipInfoResponse_struct.class);
        } catch (Exception e) {
            // The fallback carries no data list, so data is null after a failed parse.
            datas = new YBT_GetRelationshipInfoResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }

    public static class YBT_GetRelationshipInfoResponse_struct extends BaseEntity{
        public List<RelationshipBean> data;

    }

    public static class RelationshipBean implements Serializable{
        //data-relation: 公用	 	返回： 父亲：5 	 	同事：21 	 	母亲：6 	 	爷爷：7 	 	奶奶：8 	 	外公：9 	 	外婆：10 	 	叔叔：11 	 	姑姑：12 	 	大伯：13 	 	二伯：14 	 	大姑：15 	 	二姑：16 	 	姨妈：17 	 	姨父：18 	 	舅舅：19 	 	舅妈：20 	 	老师 : 22
        public String id;

        public String relationship;
        /**
         * Starts false on each bean, and Gson changes it only if the JSON has a selected key, so
         * callers can flip it locally.
         */
        public boolean selected=false;
    }
}
