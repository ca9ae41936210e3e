/*
 * Sends the AddQunMember call with a qun id, member account ids and user types as three form
 * parameters. YBT_AddQunMemberResultFactory turns the reply into a YBT_AddQunMemberResult.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_AddQunMemberRequest extends HttpRequest {
    public String qunId;
    public String memberAccountIds;
    private String user_types;

    public YBT_AddQunMemberRequest(int callid, String qunId, String memberAccountIds, String user_types) {
        super(callid, "AddQunMember", "utf-8");
        this.qunId = qunId;
        this.memberAccountIds = memberAccountIds;
        this.user_types = user_types;
        resultMacker = new YBT_AddQunMemberResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_ADDQUNMEMBER);
    }

    @Override
    public void addParams() {
        // The three values are passed exactly as given, with no splitting or checking of
        // memberAccountIds or user_types here.
        params.add("qunId", qunId);
        params.add("memberAccountIds", memberAccountIds);
        params.add("user_types", user_types);
    }
}
