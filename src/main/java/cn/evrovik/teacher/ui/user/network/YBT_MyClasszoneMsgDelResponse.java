/*
 * Parses the delete call's body with Gson into a struct that adds nothing to BaseEntity, so only
 * the result code and message are available. A parse exception leaves resultCode -1 with a fixed
 * message.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_MyClasszoneMsgDelResponse extends HttpResult {
    public YBT_MyClasszoneMsgDelResponse_struct datas;

    public YBT_MyClasszoneMsgDelResponse(int httpRequestID, Object object, int httpRetCode, String rev) {
        super(httpRequestID, object, httpRetCode, rev);
        try {
            datas = new Gson().fromJson(rev,YBT_MyClasszoneMsgDelResponse_struct.class);
        }catch (Exception e){
            datas = new YBT_MyClasszoneMsgDelResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON\u89e3\u6790\u5931\u8d25";
        }
    }

    /**
     * Has no fields of its own; it gives Gson a concrete type to fill the BaseEntity result
     * fields.
     */
    public static class YBT_MyClasszoneMsgDelResponse_struct extends BaseEntity {

    }

}
