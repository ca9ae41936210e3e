/*
 * Builds the UTF-8 request that invites another account as a friend, sending the account id and an
 * invitation message; YBT_AddFriendResultFactory, set in the constructor, converts the reply.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 加朋友
 */
public class YBT_AddFriendRequest extends HttpRequest {

    private String inviteAccountId;
    private String inviteMsg;

    public YBT_AddFriendRequest(int callid, String inviteAccountId, String inviteMsg) {
        // The endpoint constant doubles as the label given to the superclass.
        super(callid, Constansss.API_ADDFRIEND, "utf-8");
        this.inviteAccountId = inviteAccountId;
        this.inviteMsg = inviteMsg;
        this.resultMacker = new YBT_AddFriendResultFactory();
    }

    @Override
    public void addParams() {
        params.add("inviteAccountId", inviteAccountId);
        params.add("inviteMsg", inviteMsg);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_ADDFRIEND);
    }

}
