/*
 * Request that posts authFlag to API_SETPRIVATEAUTH and has YBT_FriendConfirmResultFactory build
 * the reply.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 设置隐私权限开关
 */
public class YBT_FriendConfirmRequest extends HttpRequest {
    private String authFlag;

    public YBT_FriendConfirmRequest(int callid, String authFlag) {
        super(callid, Constansss.API_SETPRIVATEAUTH, "utf-8");
        this.authFlag = authFlag;
        resultMacker = new YBT_FriendConfirmResultFactory();
    }

    @Override
    public void addParams() {
        // authFlag is sent exactly as the caller passed it to the constructor.
        params.add("authFlag", authFlag);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_SETPRIVATEAUTH);
    }
}
