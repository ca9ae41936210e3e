/*
 * Parses the login-code reply with Gson into a BaseEntity. A parse exception yields resultCode -1
 * with a parse-failure message; an empty body leaves datas null because Gson returns null for it.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_GetAuthCodeResult extends HttpResult{

    public YBT_GetAuthCodeResult(int requestCode, Object tag, int resultCode, String rawResultStr) {
        super(requestCode, tag, resultCode, rawResultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawResultStr, BaseEntity.class);
        }catch (Exception e){
            datas = new BaseEntity();
            datas.resultCode  = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    public BaseEntity datas;
}
