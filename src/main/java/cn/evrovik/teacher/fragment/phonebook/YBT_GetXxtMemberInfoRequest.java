/*
 * Requests a member profile by Xxt user id and type, sent as userXxtId and userXxtType, and reuses
 * YBT_GetMemberInfoResultFactory, so the reply is parsed exactly like a member-info response into
 * YBT_GetMemberInfoResult.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

public class YBT_GetXxtMemberInfoRequest extends HttpRequest {

	private String jxlxUserId;
	private String jxlxUserType;
	
	public YBT_GetXxtMemberInfoRequest(Context context, int id, String jxlxUserId, String jxlxUserType){
		super(context, id, Constansss.API_GETXXTMEMBERINFO, "utf-8");
		this.jxlxUserId = jxlxUserId;
		this.jxlxUserType = jxlxUserType;
		resultMacker = new YBT_GetMemberInfoResultFactory();
	}

	@Override
	public void addParams() {
		params.add("userXxtId",jxlxUserId);
		params.add("userXxtType",jxlxUserType);
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_GETXXTMEMBERINFO);
	}
}
