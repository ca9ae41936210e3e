package cn.evrovik.teacher.czda;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class YBT_HistoryUnitListResponse extends HttpResult
{

	/**
	 * One historic unit. It is Serializable because it travels as the intent extra "bean".
	 */
	public static class HistoryUnitList_Unit implements Serializable
	{
		public String orgId;
		public String orgName;
		public String unitName;
		public String incomeTime;
		public String outTime;
		public int coverPicId;

		public int unitId;
		public int qid;
		public int hisId;

		/**
		 * Copies field by field. Every String field must be non-null, because new String(null)
		 * throws NullPointerException.
		 */
		@Override
		public HistoryUnitList_Unit clone()
		{
			HistoryUnitList_Unit bean = new HistoryUnitList_Unit();
			bean.orgId = new String(orgId);
			bean.orgName = new String(orgName);
			bean.unitName = new String(unitName);

			bean.incomeTime = new String(incomeTime);
			bean.outTime = new String(outTime);
			bean.coverPicId = coverPicId;

			bean.unitId = unitId;
			bean.qid = qid;
			bean.hisId = hisId;
			return bean;
		}
	}


	public static class YBT_HistoryUnitListResponse_struct implements Serializable
	{
		private static final long serialVersionUID = -7199829765929756031L;
		public String _rc;
		public int resultCode;
		public String resultMsg;

		public List<HistoryUnitList_Unit> quanList;
	}
	

	public YBT_HistoryUnitListResponse_struct datas;

	public YBT_HistoryUnitListResponse(int callid, Object tag,
									   int httpresultcode, String resultjson_data)
	{
		super(callid, tag, httpresultcode, resultjson_data);
		try
		{
			Gson gson = new Gson();
			// On a parse exception, datas becomes a stub with resultCode -1. Callers then treat it
			// as a failed load and do not read quanList.
			datas = gson.fromJson(resultjson_data, YBT_HistoryUnitListResponse_struct.class);
		}
		catch (Exception e)
		{
			datas = new YBT_HistoryUnitListResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
