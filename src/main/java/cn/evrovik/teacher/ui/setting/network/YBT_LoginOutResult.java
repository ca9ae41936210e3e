/*
 * Parses the logout response into a BaseEntity with Gson. If parsing throws, a BaseEntity with
 * resultCode -1 and a parse-failure message is used instead.
 */
package cn.evrovik.teacher.ui.setting.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_LoginOutResult extends HttpResult {

    public YBT_LoginOutResult(int requestState, Object transParams, int httpCode, String str) {
        super(requestState, transParams, httpCode, str);
        try {
            datas = new Gson().fromJson(str, BaseEntity.class);
        } catch (Exception e) {
            datas = new BaseEntity();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";

        }
    }
    public BaseEntity datas;
}
