/*
 * Requests the API_GETMYBASEINFO endpoint and routes the reply through YBT_GetMyInfoResultFactory.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetMyInfoRequest extends HttpRequest {

    public YBT_GetMyInfoRequest(int what) {
        super(what, Constansss.API_GETMYBASEINFO, "utf-8");
        this.resultMacker = new YBT_GetMyInfoResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETMYBASEINFO);
    }

    /**
     * No parameters are added to this request.
     */
    @Override
    public void addParams() {
    }

}
