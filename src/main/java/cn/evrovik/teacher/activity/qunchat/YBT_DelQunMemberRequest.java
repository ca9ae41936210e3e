/*
 * Builds the request that removes members from a group. The constructor keeps the group id and the
 * member id string and attaches YBT_DelQunMemberResultFactory; geturlByMethod points at
 * API_DELQUNMEMBER, and addParams posts both values.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 群组删除群成员接口请求类
 * 
 */
public class YBT_DelQunMemberRequest extends HttpRequest {
	//---------------------------------------
	//				请求参数
	//---------------------------------------
	private String qunid;		//群id
	private String memberIds;	//群成员id，多个群成员，以逗号分隔 "13,15,223"
	//---------------------------------------
	//			YBT_DelQunMemberRequest
	//构造方法
	//---------------------------------------
	public YBT_DelQunMemberRequest(Context ctx, int callid, String qunid, String memberIds) {
		super(ctx, callid, "DelQunMember", "utf-8");
		this.qunid=qunid;
		this.memberIds=memberIds;
		resultMacker=new YBT_DelQunMemberResultFactory();
	}
	/** 响应API的Method */
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_DELQUNMEMBER);
	}
	/** 添加请求数据 */
	@Override
	public void addParams() {
		params.add("qunId",qunid);
		// The whole comma-separated string, e.g. "13,15,223", is sent as one parameter value; it
		// is not split or checked here.
		params.add("memberAccountIds",memberIds);
	}

}
