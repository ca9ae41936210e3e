/*
 * Builds the request that sends push client identifiers to Constansss.API_UPLOADCLIENTID. Results
 * are made by a separate YBT_UploadClientIdResultFactory instead of by this class.
 */
package cn.evrovik.teacher.ui.main.network;

import android.os.Build;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_UploadClientIdRequest extends HttpRequest {

    private String clientId;
    private String hwClientId;

    public YBT_UploadClientIdRequest(int i, String client_id, String hw_clientid) {
        super(i, "uploadclientid", "utf-8");
        this.hwClientId = hw_clientid;
        this.clientId = client_id;
        // A new factory per request builds a YBT_UploadClientIdResult on success.
        this.resultMacker = new YBT_UploadClientIdResultFactory();
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_UPLOADCLIENTID);
    }

    @Override
    public void addParams() {
        params.add("clientId", clientId);
        params.add("hwClientId", hwClientId);
        // deviceType is always sent as "1", and deviceBrand comes from the Android Build.BRAND
        // constant.
        params.add("deviceType", "1");
        params.put("deviceBrand", Build.BRAND);
    }
}
