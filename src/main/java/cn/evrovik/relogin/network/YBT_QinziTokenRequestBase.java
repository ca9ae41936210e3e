/*
 * Builds a parameterless token request to Constansss.API_GETTOKEN. YBT_QinziTokenResultFactory
 * turns its replies into YBT_QinziTokenResult objects.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.relogin.Constansss;
import cn.evrovik.relogin.request.BaseHttpRequest;

public class YBT_QinziTokenRequestBase extends BaseHttpRequest {
    public YBT_QinziTokenRequestBase( int callid) {
        super(callid, Constansss.API_GETTOKEN, "utf-8");
        resultMacker = new YBT_QinziTokenResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETTOKEN);
    }

    @Override
    public void addParams() {

    }
}
