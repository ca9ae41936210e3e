/*
 * Builds the UTF-8 request that removes a friend by account id. The endpoint constant is also used
 * as the superclass label, and YBT_DelFriendResultFactory converts the reply.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 删除朋友
 */
public class YBT_DelFriendRequest extends HttpRequest {

    private String friendAccountId;

    public YBT_DelFriendRequest(int callid, String friendAccountId) {
        super(callid, Constansss.API_DELFRIEND, "utf-8");
        this.friendAccountId = friendAccountId;
        this.resultMacker = new YBT_DelFriendResultFactory();
    }

    @Override
    public void addParams() {
        params.add("friendAccountId", friendAccountId);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_DELFRIEND);
    }
}
