/*
 * Sends a reply to a friend invitation. The constructor stores the invitation record id, the
 * answer and a message, addParams posts them as form fields, and geturlByMethod sets the
 * add-friend-back endpoint. Responses are built by a separate YBT_AddFriendBackResultFactory.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/***
 * 
 * @model 联系人 
 * @Function 邀请好友 回复
 *
 */
public class YBT_AddFriendBackRequest extends HttpRequest{
	
	private String inviteRequestId;//邀请记录主键Id
	/**
	 * Per the comment, "1" accepts and "0" declines; addParams sends the value as given.
	 */
	private String requestAnswer;// 请求回复结果（ 1：同意， 0：拒绝）
	private String answerMsg;// 请求回复消息

	public YBT_AddFriendBackRequest(Context context, int callId,String inviteRequestId,String requestAnswer,String answerMsg) {
		super(context, callId, Constansss.API_ADDFRIEND_BACK,"utf-8");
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
