/*
 * Prepares the call to API_MODIFYGROUPNICK with a new in-group nickname and a group id; the
 * constructor keeps both values and a YBT_UpdateMemberGroupNickNameResultFactory, which turns the
 * reply into a YBT_UpdateMemberGroupNickNameResult.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 更改群成员在群中的昵称的请求类
 * 
 *
 */
public class YBT_UpdateMemberGroupNickNameRequest extends HttpRequest {

	private String userGroupNickName;
	private String qunId;


	public YBT_UpdateMemberGroupNickNameRequest(int requestCode, String userGroupNickName,String qunId) {
		super(requestCode, Constansss.API_MODIFYGROUPNICK, "utf-8");
		this.userGroupNickName = userGroupNickName;
		this.qunId = qunId;
		resultMacker = new YBT_UpdateMemberGroupNickNameResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_MODIFYGROUPNICK);
	}

	@Override
	public void addParams() {
		// Both keys are added with no null check, unlike the optional fields in
		// YBT_UpdateQunRequest.
		params.add("userGroupNickName", userGroupNickName);
		params.add("qunId", qunId);
	}

}
