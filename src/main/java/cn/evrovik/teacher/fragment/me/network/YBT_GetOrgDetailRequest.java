/*
 * Asks the organization-rank endpoint for one organization's detail by sending its org_id. It
 * serves as its own result factory: success content becomes a YBT_GetOrgDetailResponse, and
 * failures become an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.fragment.me.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_GetOrgDetailRequest extends HttpRequest implements ResultFactory {

	private String org_id;
	public YBT_GetOrgDetailRequest(int callId,String org_id) {
		super(callId, null, "utf-8");
		// The id is stored as given and read only in addParams; no check is made for a null or
		// empty id.
		this.org_id=org_id;
		resultMacker=this;
	}

	@Override
	public void addParams() {
		params.add("org_id", org_id);
	}

	@Override
	public HttpResultBase createSuccessResult(int callId, Object userdata,
			int resultcode, Headers info, String content) {
		return new YBT_GetOrgDetailResponse(callId, userdata, resultcode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callId, Object userdata,
			int resultcode, Headers info, Throwable error, String content) {
		HttpFailResult failResult= new HttpFailResult(callId, userdata, resultcode, content);
		failResult.headers = info;
		failResult.error = error;
		return failResult;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.METHOD_ORG_RANK);
	}

}
