/*
 * Sends the clientId and hwClientId values, together with a fixed device type and the device
 * brand, to the upload-client-id URL. YBT_UploadClientIdResultFactory builds the result.
 */
package cn.evrovik.teacher.activity.network;

import android.os.Build;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_UploadClientIdRequest extends HttpRequest {

	private String clientId;
    private String hwClientId;
	public YBT_UploadClientIdRequest(int callid, String clientId, String hwClientId) {
		super(callid, "uploadclientid", "utf-8");
        this.hwClientId = hwClientId;
        this.clientId=clientId;
		resultMacker=new YBT_UploadClientIdResultFactory();
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_UPLOADCLIENTID);
	}

	@Override
	public void addParams() {
		params.add("clientId", clientId);
        params.add("hwClientId", hwClientId);
		// deviceType is always "1" here, while deviceBrand is read from Build.BRAND when the
		// params are built.
		params.add("deviceType", "1");
		params.put("deviceBrand",Build.BRAND);
	}

}
