/*
 * Parses the raw reply into a MasterClassList with Gson as soon as the result is constructed.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.classmanager.bean.MasterClassList;

import com.google.gson.Gson;

public class YBT_MasterClassListResponse extends HttpResult {

	public YBT_MasterClassListResponse(int taskNo, Object tag, int statusCode,
			String rawDataString) {
		super(taskNo, tag, statusCode, rawDataString);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(rawDataString, MasterClassList.class);

		} catch (Exception e) {
			// Any parse exception becomes an empty list with resultCode -1 and a parse-failure
			// message, so callers check resultCode rather than catching.
			datas = new MasterClassList();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public MasterClassList datas; // 主带班列表数据

}
