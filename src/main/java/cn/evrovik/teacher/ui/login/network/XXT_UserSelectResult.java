/*
 * Result type that holds the ticket and the id which XXT_UserSelectResultFactory copies out of the
 * response cookies.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;

public class XXT_UserSelectResult extends HttpResult {

    public String TICKET_ID;
    public String XXT_ID;

    public XXT_UserSelectResult(int requestCode, Object tag, int resultCode, String rawResultStr) {
        super(requestCode, tag, resultCode, rawResultStr);
    }

}
