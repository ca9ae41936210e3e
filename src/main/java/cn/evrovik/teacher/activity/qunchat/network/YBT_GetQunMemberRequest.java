/*
 * Builds the request that fetches a group's member list. It stores the group id, sends it as qunId
 * to API_GETQUNMEMBER and uses YBT_GetQunMemberResultFactory to turn the response into a result.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 获取群成员接口
 *
 */
public class YBT_GetQunMemberRequest extends HttpRequest {

	private String qunId;

	public YBT_GetQunMemberRequest(int callid, String qunId) {
		super(callid, "getQunMember", "utf-8");
		this.qunId = qunId;
		resultMacker = new YBT_GetQunMemberResultFactory();
	}


	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETQUNMEMBER);
	}

	@Override
	public void addParams() {
		params.add("qunId", qunId);
		
	}

}
