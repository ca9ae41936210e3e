/*
 * Builds the request that sets a nickname within a group. The constructor keeps the nickname and
 * the group id and attaches YBT_UpdateMemberGroupNickNameResultFactory; geturlByMethod points at
 * API_MODIFYGROUPNICK, and addParams posts both.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * <pre>
 * 客户端设置群昵称请求类
 * API地址：Constansss.API_MODIFYGROUPNICK
 * Parameter：userGroupNickName 群昵称
 * 		  qunId					群Id
 * 
 * </pre>
 */
public class YBT_UpdateMemberGroupNickNameRequest extends HttpRequest{
	private String userGroupNickName;
	private String qunId;
	public YBT_UpdateMemberGroupNickNameRequest(Context ctx, int callid,
			String userGroupNickName, String qunId) {
		// The API constant is also passed to the superclass as the method name.
		super(ctx, callid,  Constansss.API_MODIFYGROUPNICK, "utf-8");
		
		this.userGroupNickName = userGroupNickName;
		this.qunId = qunId;
		resultMacker=new YBT_UpdateMemberGroupNickNameResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_MODIFYGROUPNICK);
	}
	@Override
	public void addParams() {
		params.add("userGroupNickName", userGroupNickName);
		params.add("qunId",qunId);
	}

}
