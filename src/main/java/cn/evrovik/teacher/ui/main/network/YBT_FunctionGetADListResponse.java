/*
 * Turns the ad list reply into YBT_FunctionGetADListResponse_struct, whose data list holds one
 * ADBean per entry. When Gson throws, datas becomes a struct with resultCode -1, a parse-failure
 * message and a null data list.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

public class YBT_FunctionGetADListResponse extends HttpResult{

	public YBT_FunctionGetADListResponse_struct datas;
	
	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_FunctionGetADListResponse(int method, Object tag, int statusCode, String rawResponse)
	{
		super(method, tag, statusCode, rawResponse);
		
		Gson gson = new Gson();
		try
		{
			datas = gson.fromJson(rawResponse, YBT_FunctionGetADListResponse_struct.class);
		}
		catch (Exception e)
		{
			datas = new YBT_FunctionGetADListResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}
	
	public static class YBT_FunctionGetADListResponse_struct extends BaseEntity
	{
		/**
		 * This is null when the body omits data or when parsing failed.
		 */
		public List<ADBean> data;
	}
	
	public static class ADBean
	{
		public String id;//唯一键id
		public String mpId;//一级广告位id
		public String objId;//广告id
		public String imgurl;//图片地址
		public String objurl;//广告地址
		public String title;//广告标题
		public String description;//广告描述
		/**
		 * seq is kept as text, so ordering entries numerically means parsing it first.
		 */
		public String seq;//顺序
		public String objType;//广告类型
	}

}
