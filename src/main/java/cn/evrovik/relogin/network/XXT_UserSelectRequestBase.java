/*
 * Builds a request to the user-selection endpoint. It sends the chosen web id as wid with a UTF-8
 * charset, plus a fixed Referer and the caller's session id as a JSESSIONID cookie. The response
 * is parsed by XXT_UserSelectResultFactory.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.request.BaseHttpRequest;

public class XXT_UserSelectRequestBase extends BaseHttpRequest {

    private int webid;

    private String JSESSION;

    public XXT_UserSelectRequestBase(int callid, int webid, String JSESSION) {
        super(callid, null, "UTF-8");
        this.webid = webid;
        this.JSESSION = JSESSION;
        resultMacker = new XXT_UserSelectResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_XXT_USERSELECT);
    }

    @Override
    public void addParams() {
        // Formats the int in decimal, for example 1234 becomes "1234".
        params.put("wid", String.format("%d", webid));
        params.put("charset", "UTF-8");

    }

    @Override
    public void addHeaders() {
        headers.put("Referer", "http://jxlx.teacherapp.example/");
        headers.put("Cookie", "JSESSIONID=" + JSESSION);
    }

}
