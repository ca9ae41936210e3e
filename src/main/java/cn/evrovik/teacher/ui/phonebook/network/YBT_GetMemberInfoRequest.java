/*
 * Requests one member's information. The member account id is sent as the memberAccountId
 * parameter, and the URL is taken from a constant. Replies are built by
 * YBT_GetMemberInfoResultFactory.
 */
package cn.evrovik.teacher.ui.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 获取成员信息请求
 */
public class YBT_GetMemberInfoRequest extends HttpRequest {
	private String memberAccountId;

	public YBT_GetMemberInfoRequest(int callid, String memberAccountId) {
		super(callid, Constansss.API_GETMEMBERINFO, "utf-8");
		this.memberAccountId = memberAccountId;
		this.resultMacker = new YBT_GetMemberInfoResultFactory();
	}

	@Override
	public void addParams() {
		// Parameters are added when the framework asks for them, using the id that was stored at
		// construction.
		this.params.add("memberAccountId", memberAccountId);
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_GETMEMBERINFO);
	}


}
