/*
 * Parses the patch-info reply body with Gson into the nested struct. If parsing throws, the struct
 * is filled in by hand with resultCode -1 and an error message, so callers that require resultCode
 * 1 ignore it.
 */
package cn.evrovik.teacher.update;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_GetHotPatchResponse extends HttpResult {

    /**
     * 反馈回请求的所有数据
     */
    public YBT_GetHotPatchResponse_struct datas;

    public YBT_GetHotPatchResponse(int callid, Object tag, int status,
                                   String str) {
        super(callid, tag, status, str);
        try {
            Gson gs = new Gson();
            datas = gs.fromJson(str, YBT_GetHotPatchResponse_struct.class);
        } catch (Exception e) {
            // Other fields keep their defaults (0 or null), so patchVersionCode is 0.
            datas = new YBT_GetHotPatchResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_GetHotPatchResponse_struct {
        /**
         * response code(Fail=-1,Success=1)
         */
        public int resultCode;
        /**
         * response message
         */
        public String resultMsg;
        /**
         * 补丁版本号
         */
        public int patchVersionCode;
        /**
         * 补丁下载路径
         */
        public String patchUrl;
        /**
         * 补丁文件的md5值
         */
        public String md5;

        public String _rc;
    }

}
