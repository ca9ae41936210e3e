/*
 * Parses the password-reset reply with Gson into LoginResponse_struct and, unlike the login
 * responses, stores nothing. A parse exception yields resultCode -1 with a parse-failure message,
 * while an empty body leaves datas null.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.login.bean.LoginResponse_struct;

import com.google.gson.Gson;

public class YBT_FindPasswordResponse extends HttpResult {
    public LoginResponse_struct datas;

    public YBT_FindPasswordResponse(int requestCode, Object tag, int resultCode, String rawResultStr) {
        super(requestCode, tag, resultCode, rawResultStr);
        try {
            Gson gson = new Gson();
            datas = gson.fromJson(rawResultStr, LoginResponse_struct.class);
        }catch (Exception e){
            datas = new LoginResponse_struct();
            datas.resultCode  = -1;
            datas.resultMsg = "JSON解析失败";
        }
    }
}
