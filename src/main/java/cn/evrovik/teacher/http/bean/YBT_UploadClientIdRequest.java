/*
 * Sends a client id to the client-id endpoint, with YBT_UploadClientIdResultFactory turning the
 * reply into a YBT_UploadClientIdResult.
 */
package cn.evrovik.teacher.http.bean;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.factory.YBT_UploadClientIdResultFactory;

public class YBT_UploadClientIdRequest extends HttpRequest {
    private String accountId;
    private String clientId;
    public YBT_UploadClientIdRequest(Context ctx, int callid, String accountId, String clientId) {
        super(ctx, callid, "uploadclientid", "utf-8");
        this.accountId = accountId;
        this.clientId = clientId;
        // A separate factory object is installed here, unlike the file upload request, which acts
        // as its own factory.
        resultMacker = new YBT_UploadClientIdResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_UPLOADCLIENTID);
    }

    @Override
    public void addParams() {
        params.add("clientId", clientId);
    }
}
