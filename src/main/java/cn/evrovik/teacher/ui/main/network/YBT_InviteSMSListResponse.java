/*
 * Parses the invite list reply into YBT_UnitListResponse_struct, a list of UnitList_Unit entries
 * that each hold an id and msg text. On a Gson exception, datas becomes a struct with resultCode
 * -1, a parse-failure message and null data.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class YBT_InviteSMSListResponse extends HttpResult{

	public YBT_UnitListResponse_struct datas;
	
	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_InviteSMSListResponse(int method, Object tag, int statusCode, String rawResponse)
	{
		super(method, tag, statusCode, rawResponse);
		
		Gson gson = new Gson();
		try
		{
			datas = gson.fromJson(rawResponse, YBT_UnitListResponse_struct.class);
		}
		catch (Exception e)
		{
			datas = new YBT_UnitListResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	/**
	 * Declares resultCode and resultMsg itself instead of extending BaseEntity, so the fallback
	 * sets these fields directly.
	 */
	public static class YBT_UnitListResponse_struct
	{
		public int resultCode;
		public String resultMsg;
		public ArrayList<UnitList_Unit> data;
	}
	
	public static class UnitList_Unit implements Serializable
	{

		private static final long serialVersionUID = 6523671104223319129L;

		public String id;
		
		public String msg;

	}

}
