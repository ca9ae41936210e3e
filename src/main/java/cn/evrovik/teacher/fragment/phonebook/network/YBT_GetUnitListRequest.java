/*
 * Describes the unit-list call: the constructor stores the account and web ids and picks the
 * unit-list factory, geturlByMethod sets the endpoint, and addParams sends both values.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetUnitListRequest extends HttpRequest {
    private String accountId;
    private String webId;
    public YBT_GetUnitListRequest(int callid, String accountId, String webId) {
        super(callid, "getUnitList", "utf-8");
        this.accountId = accountId;
        this.webId = webId;
        resultMacker = new YBT_GetUnitListResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETUNITLIST);

    }

    @Override
    public void addParams() {
        params.add("accountId", accountId);
        // The key is lowercase "webid", not "webId" as the field is named.
        params.add("webid", webId);
    }
}
