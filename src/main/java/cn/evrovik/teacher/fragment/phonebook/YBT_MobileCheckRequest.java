/*
 * Sends the given mobiles string as a single form parameter to the mobile-check endpoint. Results
 * are built by a separate YBT_MobileCheckResultFactory rather than by the request itself.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_MobileCheckRequest extends HttpRequest {
	public YBT_MobileCheckRequest(Context mContext, int callId,String mobiles) {
		super(mContext, callId, Constansss.API_MOBILECHECK, "utf-8");
		resultMacker=new YBT_MobileCheckResultFactory();
		this.mobiles = mobiles;
	}
	public String mobiles;
	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_MOBILECHECK);
	}

	@Override
	public void addParams() {
		params.add("mobiles", this.mobiles);
	}
}
