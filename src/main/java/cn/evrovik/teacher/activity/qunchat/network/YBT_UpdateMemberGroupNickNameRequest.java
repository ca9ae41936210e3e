/*
 * Builds the request that saves a member's nickname in one group; UpdateGroupNickNameActivity
 * posts it. It sends userGroupNickName and qunId to API_MODIFYGROUPNICK and uses
 * YBT_UpdateMemberGroupNickNameResultFactory for the response. The constant is passed both as the
 * constructor's name argument and as the URL.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 修改群成员群昵称接口
 * 
 *
 */
public class YBT_UpdateMemberGroupNickNameRequest extends HttpRequest{

	private String userGroupNickName;
	private String qunId;
	/**
	 * 修改群成员群昵称请求实体类的构造方法
	 *
	 * @param callid
	 *            请求码
	 * @param userGroupNickName
	 *            群昵称
	 * @param qunId
	 *            群id
	 */
	public YBT_UpdateMemberGroupNickNameRequest(int callid, String userGroupNickName, String qunId) {
		super(callid, Constansss.API_MODIFYGROUPNICK, "utf-8");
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
		params.add("userGroupNickName", userGroupNickName);
		params.add("qunId", qunId);
	}

}
