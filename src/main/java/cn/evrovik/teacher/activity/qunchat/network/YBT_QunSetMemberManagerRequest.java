/*
 * Builds the request by which a group owner changes a member's manager status. It sends qunId,
 * memberAccountId and forbidFlag, as given, to API_QunSetMemberManager and attaches
 * YBT_QunSetMemberManagerFactory. Unlike most requests here, the same constant is passed both as
 * the constructor's name argument and as the URL.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 群主设置管理员接口
 * 
 *
 */
public class YBT_QunSetMemberManagerRequest extends HttpRequest  {

	private String qunId;
	private String memberAccountId;
	private String forbidFlag;

	public YBT_QunSetMemberManagerRequest(int callid, String qunId, String memberAccountId, String forbidFlag) {
		super(callid, Constansss.API_QunSetMemberManager, "utf-8");
		this.qunId = qunId;
		this.memberAccountId = memberAccountId;
		this.forbidFlag = forbidFlag;
		resultMacker = new YBT_QunSetMemberManagerFactory();
	}

	@Override
	public void addParams() {
		params.add("qunId", qunId);
		params.add("memberAccountId", memberAccountId);
		params.add("forbidFlag", forbidFlag);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_QunSetMemberManager);
	}
}
