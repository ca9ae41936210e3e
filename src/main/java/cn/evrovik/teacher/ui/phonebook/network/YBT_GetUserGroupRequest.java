/*
 * Requests the groups that one account belongs to. The account id is sent as the accountId
 * parameter, the URL comes from a constant, and replies are built by
 * YBT_GetUserGroupResultFactory.
 */
package cn.evrovik.teacher.ui.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 获取用户群组
 *
 */
public class YBT_GetUserGroupRequest extends HttpRequest {
    private String accountId;

    public YBT_GetUserGroupRequest(int callid, String accountId) {
        super(callid, "getUserGroup", "utf-8");
        this.accountId = accountId;
        this.resultMacker = new YBT_GetUserGroupResultFactory();
    }

    @Override
    public void geturlByMethod() {
        this.setUrl(Constansss.API_GETUSERGROUP);
    }

    @Override
    public void addParams() {
        // Sends the account id stored by the constructor.
        this.params.add("accountId", accountId);
    }


}
