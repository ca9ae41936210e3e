/*
 * Describes a member-info lookup keyed by a user id and type instead of an account id. addParams
 * sends them as userXxtId and userXxtType, and the constructor reuses the member-info factory, so
 * replies parse into YBT_GetMemberInfoResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetXxtMemberInfoRequest extends HttpRequest {
    private String jxlxUserId, jxlxUserType;

    public YBT_GetXxtMemberInfoRequest(int callid, String jxlxUserId, String jxlxUserType) {
        super(callid, Constansss.API_GETXXTMEMBERINFO, "utf-8");
        this.jxlxUserId = jxlxUserId;
        this.jxlxUserType = jxlxUserType;
        resultMacker = new YBT_GetMemberInfoResultFactory();
    }

    @Override
    public void addParams() {
        params.add("userXxtId", jxlxUserId);
        params.add("userXxtType", jxlxUserType);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETXXTMEMBERINFO);
    }
}
