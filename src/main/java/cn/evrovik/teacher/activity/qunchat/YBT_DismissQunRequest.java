/*
 * Builds the request that dissolves a group. The constructor keeps the group id and attaches
 * YBT_DismissQunResultFactory; geturlByMethod points at API_DISMISSQUN, and addParams posts the id
 * as qunId.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 群组解散接口请求类
 * 
 */
public class YBT_DismissQunRequest extends HttpRequest{
	//---------------------------------------
	//				请求参数
	//---------------------------------------
	public String qunId;//要解散的群ID
	//---------------------------------------
	//		YBT_DismissQunRequest
	//构造方法
	//---------------------------------------
	public YBT_DismissQunRequest(Context ctx, int callid, String qunId) {
		super(ctx, callid, "dismissQun", "utf-8");
		resultMacker=new YBT_DismissQunResultFactory();
		this.qunId=qunId;
	}
	/** 响应API的Method */
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_DISMISSQUN);
	}
	/** 添加请求数据 */
	@Override
	public void addParams() {
		// qunId is read only when parameters are built, so a value changed on the public field
		// after construction is the one sent.
		params.add("qunId",qunId);
	}
	
}
