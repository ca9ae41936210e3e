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
		 * Copies field by field. String fields are immutable, so they are shared and may be null.
		 */
		@Override
		public HistoryUnitList_Unit clone()
		{
			HistoryUnitList_Unit bean = new HistoryUnitList_Unit();
			bean.orgId = orgId;
			bean.orgName = orgName;
			bean.unitName = unitName;

			bean.incomeTime = incomeTime;
			bean.outTime = outTime;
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
			// On a parse exception or an empty body, datas becomes a stub with resultCode -1. Callers
			// then treat it as a failed load and do not read quanList.
			datas = gson.fromJson(resultjson_data, YBT_HistoryUnitListResponse_struct.class);
			if (datas == null)
				throw new IllegalStateException("empty body");
		}
		catch (Exception e)
		{
			datas = new YBT_HistoryUnitListResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
}
