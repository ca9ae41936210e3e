/*
 * Adds no parsed fields, so callers get only what the HttpResult constructor takes from the reply.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

public class YBT_GetUserGroupMemberResult extends HttpResult {

	


	public YBT_GetUserGroupMemberResult(int callid, Object tag, int statusCode, String jsonstr) {
		super(callid, tag, statusCode, jsonstr);
	}


}
