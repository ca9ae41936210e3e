/*
 * Builds the request that edits a group's settings. The constructor keeps the group id plus four
 * optional fields and attaches YBT_UpdateQunResultFactory; geturlByMethod points at API_UPDATEQUN,
 * and addParams posts qunId along with only the fields that are set.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 群组更新接口请求类
 * 
 */
public class YBT_UpdateQunRequest extends HttpRequest {
	//---------------------------------------
	//				请求参数
	//---------------------------------------
	private String qunId;						//群ID
	private String qunManagerAccountId;			//群管理员账号ID
	private String qunName;						//群组名称
	private String qunImage;					//群组头像URL链接地址
	private String qunDescribe;					//群描述
	//---------------------------------------
	//		YBT_UpdateQunRequest
	//构造方法
	//---------------------------------------
	public YBT_UpdateQunRequest(Context ctx, int callid, String qunId,String qunManagerAccountId,String qunName,String qunImage,String qunDescribe) {
		super(ctx, callid, "updateQun", "utf-8");
		this.qunId=qunId;
		this.qunManagerAccountId=qunManagerAccountId;
		this.qunName=qunName;
		this.qunImage=qunImage;
		this.qunDescribe=qunDescribe;
		resultMacker=new YBT_UpdateQunResultFactory();
	}
	/** 响应API的Method */
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_UPDATEQUN);
	}
	/** 添加请求数据，为null的可选字段不提交 */
	@Override
	public void addParams() {
		// qunId is posted in every case, even when it is null. Each other field is posted only
		// when it is non-null, so qunName "Math" with the other fields null posts just qunId and
		// qunName.
		params.add("qunId",qunId);
		if(qunManagerAccountId != null)params.add("qunManagerAccountId",qunManagerAccountId);
		if(qunName != null)params.add("qunName",qunName);
		if(qunImage != null)params.add("qunImage",qunImage);
		if(qunDescribe != null)params.add("qunDescribe",qunDescribe);
	}

}
