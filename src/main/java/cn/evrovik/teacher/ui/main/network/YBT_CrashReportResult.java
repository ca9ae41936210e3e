/*
 * Parses the crash report reply into a Data object with Gson. On any parse exception it
 * substitutes a Data with resultCode -1 and a parse-error message.
 */
package cn.evrovik.teacher.ui.main.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.Data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class  YBT_CrashReportResult extends HttpResult
{

	public Data datas;

	/**
	 * @param method
	 * @param statusCode
	 * @param rawResponse
	 */
	public YBT_CrashReportResult(int method, Object tag, int statusCode, String rawResponse)
	{
		super(method, tag, statusCode, rawResponse);
		Gson gson = new Gson();
		try
		{
            // A null or empty body makes Gson return null without throwing, so datas can still be
            // null.
            datas = gson.fromJson(rawResponse, new TypeToken<Data>() {
            }.getType());
		}
		catch (Exception e)
		{
			datas = new Data();
			datas.setResultCode(-1);
			datas.setResultMsg("JSON解析错误");
		}
	}

}
