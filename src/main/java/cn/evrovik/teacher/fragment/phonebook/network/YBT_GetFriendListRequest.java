/*
 * Describes the friend-list call for one account: the constructor stores the accountId and picks
 * the friend-list result factory, geturlByMethod sets the endpoint, and addParams sends accountId
 * as the only form value.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetFriendListRequest extends HttpRequest {
    private String accountId;

    public YBT_GetFriendListRequest(int callid, String accountId) {
        super(callid, "getFriendList", "utf-8");
        this.accountId = accountId;
        resultMacker = new YBT_GetFriendListResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETFRIENDLIST);

    }

    @Override
    public void addParams() {
        params.add("accountId", accountId);
    }
}
