/*
 * Builds the UTF-8 request that answers a friend invitation, sending the invitation id, the answer
 * and a message. Replies are handled by a separate YBT_AddFriendBackResultFactory set in the
 * constructor. The same constant serves both as the label passed to the superclass and as the URL.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 添加好友回复
 */
public class YBT_AddFriendBackRequest extends HttpRequest {

    private String inviteRequestId;
    private String requestAnswer;
    private String answerMsg;

    public YBT_AddFriendBackRequest(int callid, String inviteRequestId, String requestAnswer, String answerMsg) {
        super(callid, Constansss.API_ADDFRIEND_BACK, "utf-8");
        this.inviteRequestId = inviteRequestId;
        this.requestAnswer = requestAnswer;
        this.answerMsg = answerMsg;
        this.resultMacker = new YBT_AddFriendBackResultFactory();
    }

    @Override
    public void addParams() {
        params.add("inviteRequestId", inviteRequestId);
        params.add("requestAnswer", requestAnswer);
        params.add("answerMsg", answerMsg);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_ADDFRIEND_BACK);
    }

}
