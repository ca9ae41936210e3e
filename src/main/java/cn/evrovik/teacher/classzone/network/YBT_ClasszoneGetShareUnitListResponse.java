/*
 * Parses the unit-list reply with Gson into datas. Its unitList holds UnitList entries, each with
 * qid, org_name, t_person_id, unit_id and unit_name strings. On a parse exception, datas becomes a
 * struct with resultCode -1, a parse-failure message and a null unitList.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_ClasszoneGetShareUnitListResponse extends HttpResult{
	
	public YBT_ClasszoneGetShareUnitResponse_struct datas;
	public class YBT_ClasszoneGetShareUnitResponse_struct implements Serializable {
		/**
		 * 通信状态
		 */
		public String _rc;
		public int resultCode;
		public String resultMsg;
		public List<UnitList> unitList;
	}
	
	public class UnitList {
		public String qid;
		public String org_name;
		public String t_person_id;
		public String unit_id;
		public String unit_name;
	}

	public YBT_ClasszoneGetShareUnitListResponse(int callid, Object tag,int statusCode, String content) {
		super(callid, tag,statusCode, content);
		try {
			Gson gson = new Gson();
			// A null or empty body gives null from Gson without an exception, leaving datas null.
			datas = gson.fromJson(content, YBT_ClasszoneGetShareUnitResponse_struct.class);
		} catch (Exception e) {
			// The struct is an inner, non-static class, so this new binds it to the current
			// response instance.
			datas = new YBT_ClasszoneGetShareUnitResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
