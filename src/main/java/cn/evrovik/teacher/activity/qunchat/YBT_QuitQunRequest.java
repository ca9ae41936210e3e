/*
 * Builds the request to quit a group. The constructor keeps the group id and attaches
 * YBT_QuitQunResultFactory; geturlByMethod points at API_QUITQUN, and addParams posts the id as
 * qunId, with no member id sent.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 退出群组接口请求类
 * 
 */
public class YBT_QuitQunRequest extends HttpRequest {
	//---------------------------------------
	//				请求参数
	//---------------------------------------
	private String qunId;
	//---------------------------------------
	//		YBT_QuitQunRequest
	//构造方法
	//---------------------------------------
	public YBT_QuitQunRequest(Context ctx, int callid,  String qunId) {
		super(ctx, callid, "quitQun", "utf-8");
		this.qunId=qunId;
		resultMacker=new YBT_QuitQunResultFactory();
	}
	/** 响应API的Method */
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_QUITQUN);
	}
	/** 添加请求数据 */
	@Override
	public void addParams() {
		params.add("qunId",qunId);
	}

}
