/*
 * Carries the XXT_ID and XXT_TICKET cookie values that XXT_UserSelectResultFactory copies from the
 * Set-Cookie headers; the constructor reads nothing from the body.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpResult;

public class XXT_UserSelectResult  extends HttpResult {

	public String TICKET_ID;
	public String XXT_ID;
	
	public XXT_UserSelectResult(int callid, Object tag, int ret, String jsonstr) {
		super(callid, tag, ret, jsonstr);
		
	}

}
