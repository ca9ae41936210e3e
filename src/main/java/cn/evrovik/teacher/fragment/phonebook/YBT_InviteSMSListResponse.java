/*
 * Parses the invite SMS list response body with Gson into a result code, a message and a list of
 * id/msg pairs.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.teacher.http.bean.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class YBT_InviteSMSListResponse extends HttpResult {
	public YBT_UnitListResponse_struct datas;
	public YBT_InviteSMSListResponse(int callId, Object tag, int httpStatusCode,
			String result) {
		super(callId, tag, httpStatusCode, result);
		// A body Gson cannot parse is replaced by a struct with resultCode -1 and a parse-failure
		// message, so callers can branch on resultCode instead of catching. Gson returns null for
		// an empty body, which leaves datas null.
		try {
			Gson mGson=new Gson();
			this.datas=mGson.fromJson(result, YBT_UnitListResponse_struct.class);
		} catch (Exception e) {
			this.datas=new YBT_UnitListResponse_struct();
			this.datas.resultCode=-1;
			this.datas.resultMsg="JSON解析失败";
		}
	}

	public static class YBT_UnitListResponse_struct{
		public int resultCode;
		public String _rc;
		public String resultMsg;
		public ArrayList<UnitList_Unit> inviteMsgs;
	}

	public static class UnitList_Unit implements Serializable {
		private static final long serialVersionUID = 6523671104223319129L;
		public String  id;
		public String msg;
	}
}
