/*
 * Builds the AddQunMember request. It sends a group id, the member account ids and the user types
 * as three params. YBT_AddQunMemberResultFactory makes its results.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.YBT_AddQunMemberResultFactory;

public class YBT_AddQunMemberRequest extends HttpRequest {
    public String qunId;
    public String memberAccountIds;
    private String user_types;

    public YBT_AddQunMemberRequest(Context context, int key, String qunid, String memberids, String user_types) {
        super(context, key, "AddQunMember", "utf-8");
        qunId = qunid;
        memberAccountIds = memberids;
        this.user_types = user_types;
        resultMacker = new YBT_AddQunMemberResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_ADDQUNMEMBER);
    }

    @Override
    public void addParams() {
        // super.addParams() is not called, so these three are the only params this method adds.
        params.add("qunId", qunId);
        params.add("memberAccountIds", memberAccountIds);
        params.add("user_types", user_types);
    }

}
