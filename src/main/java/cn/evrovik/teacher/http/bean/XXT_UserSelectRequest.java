/*
 * Builds the xxt_user_select request. It sends the web id as "wid" with a UTF-8 charset param, and
 * authenticates with a JSESSIONID cookie and a fixed Referer header. XXT_UserSelectResultFactory
 * makes its results.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.XXT_UserSelectResultFactory;

public class XXT_UserSelectRequest extends HttpRequest {

    private String JSESSION;

    private int webid;

    public XXT_UserSelectRequest(Context context, int key, int webid_param, String JSESSION_param) {
        super(context, key, "xxt_user_select", "UTF-8");
        webid = webid_param;
        JSESSION = JSESSION_param;
        resultMacker = new XXT_UserSelectResultFactory();
    }

    @Override
    public void geturlByMethod() {
        // Uses the base URL lookup only if the method name differs from the one set in the
        // constructor.
        if (getMethod().equals("xxt_user_select")) {
            setUrl(Constansss.API_XXT_USERSELECT);
        } else {
            super.geturlByMethod();
        }
    }

    @Override
    public void addParams() {
        /////////////////////////////////////////////////
        // 接口专属字段。
        params.put("wid", String.format("%d", webid));
        params.put("charset", "UTF-8");

    }

    @Override
    public void addHeaders() {
        headers.put("Referer", "http://school-portal.example/");
        headers.put("Cookie", "JSESSIONID=" + JSESSION);
    }

}
