/*
 * Parses the invite reply into the shared BaseEntity with Gson. If parsing throws, datas becomes a
 * fresh BaseEntity with resultCode -1 and a fixed message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_SendInviteMsgResponse extends HttpResult {

    public BaseEntity datas;

    public YBT_SendInviteMsgResponse(int type, Object method, int index, String str) {
        super(type, method, index, str);
        try {
            Gson gson = new Gson();
            datas=gson.fromJson(str, BaseEntity.class);
        }catch (Exception e){
            datas=new BaseEntity();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }

    }
}
