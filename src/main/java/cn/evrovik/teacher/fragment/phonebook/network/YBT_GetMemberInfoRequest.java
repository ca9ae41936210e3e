/*
 * Describes the call that fetches one member's profile: the constructor stores memberAccountId and
 * picks the member-info factory, addParams sends it as the only form value, and geturlByMethod
 * sets the endpoint.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetMemberInfoRequest extends HttpRequest {
    private String memberAccountId;

    public YBT_GetMemberInfoRequest(int callid, String memberAccountId) {
        super(callid, Constansss.API_GETMEMBERINFO, "utf-8");
        this.memberAccountId = memberAccountId;
        resultMacker = new YBT_GetMemberInfoResultFactory();
    }

    @Override
    public void addParams() {
        params.add("memberAccountId", memberAccountId);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETMEMBERINFO);
    }
}
