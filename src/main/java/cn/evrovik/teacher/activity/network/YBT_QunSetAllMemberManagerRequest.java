/*
 * Sends qunId and forbidFlag to the all-member manager URL, and reuses
 * YBT_QunSetMemberManagerFactory from the qunchat network package to build the result.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.teacher.activity.qunchat.network.YBT_QunSetMemberManagerFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_QunSetAllMemberManagerRequest extends HttpRequest {

    private String qunId;
    private String forbidFlag;

    public YBT_QunSetAllMemberManagerRequest(int callid, String qunId, String forbidFlag) {
        // The method name is null here, but geturlByMethod below sets the URL directly, so this
        // class never consults it.
        super(callid, null, "utf-8");
        this.qunId = qunId;
        this.forbidFlag = forbidFlag;
        resultMacker = new YBT_QunSetMemberManagerFactory();
    }

    @Override
    public void addParams() {
        params.add("qunId", qunId);
        params.add("forbidFlag", forbidFlag);
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_QunALLSetMemberManager);
    }
}
