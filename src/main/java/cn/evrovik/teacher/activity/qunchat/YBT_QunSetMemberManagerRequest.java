/*
 * Builds the request that sets or clears a member's manager role in a group. The constructor keeps
 * the group id, the member account id and forbidFlag, and attaches YBT_QunSetMemberManagerFactory;
 * addParams posts all three.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 
 * 群组设置群成员为管理员请求类
 *
 */
public class YBT_QunSetMemberManagerRequest extends HttpRequest {
	//---------------------------------------
	//				请求参数
	//---------------------------------------
	private String qunId; 			//群id
	private String memberAccountId; //群成员Id
	private String forbidFlag; 		//设置/取消管理员标志
	
	//---------------------------------------
	//构造方法
	//---------------------------------------
	public YBT_QunSetMemberManagerRequest(Context ctx, int callid,
			String qunId, String memberAccountId, String forbidFlag) {
		// Unlike the other group requests here, the name given to the superclass is the API
		// constant itself, the same value that geturlByMethod sets as the URL.
		super(ctx, callid, Constansss.API_QunSetMemberManager, "utf-8");
		this.qunId=qunId;
		this.memberAccountId=memberAccountId;
		this.forbidFlag=forbidFlag;
		resultMacker=new YBT_QunSetMemberManagerFactory();
	}

	/** 添加请求数据 */
	@Override
	public void addParams() {
		params.add("qunId",qunId);
		params.add("memberAccountId",memberAccountId);
		params.add("forbidFlag",forbidFlag);
	}
	/** 响应API的Method */
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_QunSetMemberManager);
	}
}
