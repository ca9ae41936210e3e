/*
 * Result type for the user-select call, built on the framework's HttpResult. The constructor
 * leaves TICKET_ID and XXT_ID unset.
 */
package cn.evrovik.teacher.http.bean;

import cn.evrovik.framework.net.HttpResult;

public class XXT_UserSelectResult extends HttpResult {
	
	public String TICKET_ID;
	public String XXT_ID;
	

	public XXT_UserSelectResult(int i, Object t, int rc, String content) {
		super(i, t, rc, content);

	}

}
