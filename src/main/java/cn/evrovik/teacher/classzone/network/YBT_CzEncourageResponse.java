/*
 * Parses the encouragement reply with Gson into an EncourageResult held in datas, after HttpResult
 * has recorded the raw body.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.classzone.entity.EncourageResult;

import com.google.gson.Gson;

public class YBT_CzEncourageResponse  extends HttpResult {
    public EncourageResult datas;
    public YBT_CzEncourageResponse(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(content, EncourageResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse exception, a fresh EncourageResult with resultCode -1 and a fixed
            // message keeps datas non-null.
            datas = new EncourageResult();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
