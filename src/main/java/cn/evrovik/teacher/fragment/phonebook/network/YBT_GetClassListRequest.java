/*
 * Builds the UTF-8 request that fetches the class list for an account and a web id;
 * YBT_GetClassListResultFactory, set in each constructor, converts the reply.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 拉取班级列表
 */
public class YBT_GetClassListRequest extends HttpRequest {

    private String webId;
    private String accountId;

    public YBT_GetClassListRequest(int callid, String accountId, String webId) {
        super(callid, "xxt_user_select", "utf-8");
        this.resultMacker = new YBT_GetClassListResultFactory();
        this.accountId = accountId;
        this.webId = webId;
    }

    /**
     * Takes the account id as an int and stores it as text via String.valueOf, so 1024 is sent as
     * "1024"; otherwise it is the same as the String constructor.
     */
    public YBT_GetClassListRequest(int callid, int accountId, String webId) {
        super(callid, "xxt_user_select", "utf-8");
        this.resultMacker = new YBT_GetClassListResultFactory();
        this.accountId = String.valueOf(accountId);
        this.webId = webId;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETCLASSLIST);
    }

    @Override
    public void addParams() {
        params.add("accountId", accountId);
        params.add("webId", webId);
    }
}
