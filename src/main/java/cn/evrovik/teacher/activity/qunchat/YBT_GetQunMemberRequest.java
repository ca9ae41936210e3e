/*
 * Builds the request that fetches a group's member list. The constructor keeps the group id and
 * attaches YBT_GetQunMemberResultFactory, so the reply is parsed into YBT_GetQunMemberResult;
 * geturlByMethod points at API_GETQUNMEMBER, and addParams posts the id as qunId.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 群组获取群成员接口请求类
 * 
 */
public class YBT_GetQunMemberRequest extends HttpRequest {
	//---------------------------------------
	//				请求参数
	//---------------------------------------
	private String qunId;		 //群id
	//---------------------------------------
	//			YBT_GetQunMemberRequest
	//构造方法
	//---------------------------------------
	public YBT_GetQunMemberRequest(Context ctx, int callid, String qunId) {
		super(ctx, callid, "getQunMember", "utf-8");
		this.qunId=qunId;
		resultMacker=new YBT_GetQunMemberResultFactory();
	}
	/** 响应API的Method */
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETQUNMEMBER);
	}
	/** 添加请求数据 */
	@Override
	public void addParams() {
		params.add("qunId",qunId);
	}

}
