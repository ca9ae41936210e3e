/*
 * Parses a reply into a plain BaseEntity, keeping only the fields BaseEntity declares. It extends
 * HttpResultBase directly.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_NetBaseEntityResult extends HttpResultBase{

	/**
	 * @description:修改解析实体类
	 */
	public BaseEntity datas;
	
	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_NetBaseEntityResult(int method, Object tag, int statusCode, String rawResponse) {
		super(method, tag, statusCode, rawResponse);
		
		Gson gson = new Gson();
		try
		{
			datas = gson.fromJson(rawResponse, BaseEntity.class);
		}
		catch (Exception e)
		{
			datas = new BaseEntity();
			// Only resultMsg is set on failure, so resultCode keeps whatever value BaseEntity's
			// constructor gives it.
			datas.resultMsg = "JSON格式错误";
		}
	}

}
