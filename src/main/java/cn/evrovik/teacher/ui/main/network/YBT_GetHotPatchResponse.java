/*
 * Parses the patch info reply into YBT_GetHotPatchResponse_struct, whose data carries
 * patchVersionCode, patchUrl and md5. A Gson exception gives a struct with resultCode -1, a
 * parse-failure message and null data.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

/**
 * json 解析
 */
public class YBT_GetHotPatchResponse extends HttpResult {
    public YBT_GetHotPatchResponse_struct datas;

    public YBT_GetHotPatchResponse(int method, Object tag, int statusCode, String rawResponse)
    {
        super(method, tag, statusCode, rawResponse);
        Gson gson = new Gson();
        try
        {
            datas = gson.fromJson(rawResponse, YBT_GetHotPatchResponse_struct.class);
        }
        catch (Exception e)
        {
            datas = new YBT_GetHotPatchResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_GetHotPatchResponse_struct extends BaseEntity {

        public YBT_GetHotPatchResponse_struct_Data data;
    }

    public static class YBT_GetHotPatchResponse_struct_Data
    {
        /**
         * This is an int, so a reply without patchVersionCode reads as 0.
         */
        public int patchVersionCode;
        public String patchUrl;
        public String md5;
    }
}
