/*
 * Result for the user-selection request, with two cookie fields, XXT_ID and TICKET_ID; the
 * constructor sets neither.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpResult;

public class XXT_UserSelectResult extends HttpResult {

    public XXT_UserSelectResult(int callid, Object tag, int statusCode, String content) {
        super(callid, tag, statusCode, content);
    }

    // 相同域名下的 cookie 值
    public String XXT_ID;

    public String TICKET_ID;

}
