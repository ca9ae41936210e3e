/*
 * Parses the app-login reply with Gson into a YBT_AppLoginResponse_struct that holds the result
 * code, message, linked accounts and base account info. The nested classes are Serializable. A
 * result code of 1 stores the raw body in shared preferences under "YBT_AppLoginResponse".
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.base.FrameBaseApplication;
import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.framework.util.SharePrefUtil;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_AppLoginResponse extends HttpResult {
    public YBT_AppLoginResponse_struct datas;

    public YBT_AppLoginResponse(int callId, Object userTag, int status, String responseBody) {
        super(callId, userTag, status, responseBody);
        // An empty body makes Gson return null, so reading resultCode throws and control lands in
        // the catch. Any parse failure leaves datas non-null with resultCode -1.
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(responseBody, YBT_AppLoginResponse_struct.class);
            // Other codes write nothing, so any body stored earlier stays in place.
            if(datas.resultCode == 1){
                SharePrefUtil.saveString(FrameBaseApplication.getInstance(), "YBT_AppLoginResponse", responseBody);
            }
        }catch (Exception e){
            datas = new YBT_AppLoginResponse_struct();
            datas.resultCode = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }

    public static class YBT_AppLoginResponse_struct implements Serializable{
        public int resultCode;
        public String resultMsg;
        public String _rc;
        public List<JxlxAccounts> jxlxAccounts;
        public BaseInfo baseInfo;
    }
    public static class JxlxAccounts implements Serializable{
        public String formName;
        public int jxlxUserId;
        public int jxlxUserType;
        public int webId;
        public String info;
        public int jxlxOrgId;
        public boolean ybtFlag;
    }
    public static class BaseInfo implements Serializable{
        public int accountId;
        public String nickName;
        public String teacherName;
        public String imageUrl;
        public String accountName;
        public int sex;
    }
}
