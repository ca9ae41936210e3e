/*
 * Requests the API_GETCHILDRENINFO endpoint and routes the reply through
 * YBT_GetChildrenInfoResultFactory.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetChildrenInfoRequest extends HttpRequest {

    public YBT_GetChildrenInfoRequest(int what) {
        super(what, Constansss.API_GETCHILDRENINFO, "utf-8");
        this.resultMacker = new YBT_GetChildrenInfoResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETCHILDRENINFO);
    }

    /**
     * Nothing is added, so the request sends no parameters of its own.
     */
    @Override
    public void addParams() {
    }

}
