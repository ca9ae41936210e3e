/*
 * Fetches one member's profile: the constructor stores the member account id and a
 * YBT_GetMemberInfoResultFactory, addParams sends it as memberAccountId, and the same
 * API_GETMEMBERINFO constant serves both as the base-class argument and as the URL.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetMemberInfoRequest extends HttpRequest {

	private String memberAccountId;
	
	public YBT_GetMemberInfoRequest(Context context, int id, String memberAccountId){
		super(context, id, Constansss.API_GETMEMBERINFO, "utf-8");
		this.memberAccountId = memberAccountId;
		resultMacker = new YBT_GetMemberInfoResultFactory();
	}

	@Override
	public void addParams() {
		params.add("memberAccountId",memberAccountId);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETMEMBERINFO);
	}
}
