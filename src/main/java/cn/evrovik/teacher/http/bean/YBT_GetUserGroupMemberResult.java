/*
 * Result type for the group-member call. It adds nothing to the framework's HttpResult.
 */
package cn.evrovik.teacher.http.bean;

import cn.evrovik.framework.net.HttpResult;

public class YBT_GetUserGroupMemberResult extends HttpResult {

	public YBT_GetUserGroupMemberResult(int i, Object t, int rc, String content) {
		super(i, t, rc, content);
	}

}
