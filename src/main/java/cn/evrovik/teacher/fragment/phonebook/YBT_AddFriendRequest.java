/*
 * Sends a friend invitation. The constructor stores the invited account id and an invitation
 * message, addParams posts both as form fields, geturlByMethod sets the add-friend endpoint, and a
 * YBT_AddFriendResultFactory turns responses into results.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * @model 联系人
 * @Function 邀请好友
 */

public class YBT_AddFriendRequest extends HttpRequest {

    private String inviteAccountId;//邀请的用户accountId
    private String inviteMsg;//邀请消息

    public YBT_AddFriendRequest(Context context, int callId, String inviteAccountId
            , String inviteMsg) {
        // The encoding is fixed to "utf-8", unlike the GBK and gb2312 of the XXT requests.
        super(context, callId, Constansss.API_ADDFRIEND, "utf-8");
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
