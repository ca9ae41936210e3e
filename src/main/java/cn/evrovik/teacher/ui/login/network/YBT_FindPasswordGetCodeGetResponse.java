/*
 * Parses the reply to a password-recovery code request with Gson into a struct holding resultCode,
 * resultMsg and _rc.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

public class YBT_FindPasswordGetCodeGetResponse extends HttpResult {

    public static class YBT_RegisterGetCodeByMobileResponse_struct{
        public int resultCode;
        public String resultMsg;
        public String _rc;
    }

    public YBT_RegisterGetCodeByMobileResponse_struct datas;

    public YBT_FindPasswordGetCodeGetResponse(int requestCode, Object tag, int resultCode, String rawResultStr) {
        super(requestCode, tag, resultCode, rawResultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawResultStr, YBT_RegisterGetCodeByMobileResponse_struct.class);
        }catch (Exception e){
            datas = new YBT_RegisterGetCodeByMobileResponse_struct();
            datas.resultCode  = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
