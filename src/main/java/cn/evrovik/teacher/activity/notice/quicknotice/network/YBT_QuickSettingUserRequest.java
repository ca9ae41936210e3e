/*
 * Sends a groupId to the group-user endpoint and turns the reply into a
 * YBT_QuickSettingUserResult, or into an HttpFailResult carrying the headers and error on failure.
 */
package cn.evrovik.teacher.activity.notice.quicknotice.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_QuickSettingUserRequest extends HttpRequest implements ResultFactory {
	
	/**
	 * 获取群聊联系人列表
	 */
	private String groupId;
	
	public YBT_QuickSettingUserRequest(int callid) {
		super(callid, null, "utf-8");
		// This object is also the result maker, so the two create methods here decide the reply
		// type.
		resultMacker = this;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_QUICK_SETTING_GROUP_USER_);
	}

	@Override
	public void addParams() {
		super.addParams();
		// setGroupId must be called before this runs, because the value is read only when the
		// parameters are built.
		params.add("groupId", groupId);
		
	}

	@Override
	public HttpResultBase createSuccessResult(int id, Object tag, int statusCode, Headers headers, String content) {
		return new YBT_QuickSettingUserResult(id,tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int id, Object tag, int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(id, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
}
