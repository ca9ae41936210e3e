/*
 * Parses a title-lookup reply with Gson into a list of per-organization entries, each an orgId
 * with an array of titles. If parsing throws, datas becomes an empty struct with resultCode -1 and
 * a fixed failure message.
 */
package cn.evrovik.teacher.ui.notice.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取签名返回数据
 *
 */
public class YBT_GetSignNameFromYBTResponse extends HttpResult {
    public YBT_GetSignNameFromYBTResponse_struct datas;

    public YBT_GetSignNameFromYBTResponse(int requestId, Object tag, int resultCode,
                                          String responseStr) {
        super(requestId, tag, resultCode, responseStr);

        try {
            Gson gson = new Gson();
            this.datas = gson.fromJson(responseStr, YBT_GetSignNameFromYBTResponse_struct.class);
        }catch (Exception e){
            // The fallback leaves data null; resultCode and resultMsg come from BaseEntity, so
            // check resultCode before reading data.
            datas=new YBT_GetSignNameFromYBTResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
    public static class YBT_GetSignNameFromYBTResponse_struct extends BaseEntity {
        public List<UnitTitles> data;
    }


    public class UnitTitles {
        public int orgId;
        public String[] titles;
    }
}
