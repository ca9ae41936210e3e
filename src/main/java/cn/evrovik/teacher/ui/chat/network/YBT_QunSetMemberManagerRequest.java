/*
 * Builds the request that sends a group id, a member account id and forbidFlag to the
 * API_QunSetMemberManager endpoint; the constructor stores the three values and a result factory,
 * and addParams and geturlByMethod then turn them into form parameters and the URL.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 *	设置管理员的数据请求类
 *
 */
public class YBT_QunSetMemberManagerRequest extends HttpRequest {

	private String qunId;
	private String memberAccountId;
	private String forbidFlag;
	
	public YBT_QunSetMemberManagerRequest(int requestCode, String qunId, String memberAccountId, String forbidFlag) {
		super(requestCode, Constansss.API_QunSetMemberManager, "utf-8");
		this.qunId  = qunId ;
		this.memberAccountId  = memberAccountId ;
		this.forbidFlag  = forbidFlag ;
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
