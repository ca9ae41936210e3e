/*
 * Requests the account chosen by its web id. It sends the id as wid, together with a session
 * cookie the caller supplies, under the method name xxt_user_select. XXT_UserSelectResultFactory
 * is set as the result factory.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class XXT_UserSelectRequest extends HttpRequest
{

    private int webid;
    private String JSESSION;

    public XXT_UserSelectRequest(int method, int webid, String JSESSION)
    {
        super(method, "xxt_user_select", "UTF-8");
        this.webid = webid;
        this.JSESSION = JSESSION;
        this.resultMacker = new XXT_UserSelectResultFactory();
    }

    @Override
    public void geturlByMethod()
    {
        if (getMethod().equals("xxt_user_select"))
            setUrl(Constansss.API_XXT_USERSELECT);
        else
            super.geturlByMethod();
    }

    @Override
    public void addParams()
    {
        // The int web id is sent as decimal text.
        params.put("wid", String.format("%d", webid));
        params.put("charset", "UTF-8");

    }

    @Override
    public void addHeaders()
    {
        headers.put("Referer", "http://portal.example/");
        // Unlike XXT_LoginRequest, the session id comes from the constructor rather than from a
        // pre-login result.
        headers.put("Cookie", "JSESSIONID=" + JSESSION);

    }

}
