/*
 * Gson-parses a leave-group response into datas, which holds _rc, version, resultCode and
 * resultMsg. A parse exception is caught and replaced by a placeholder with resultCode -1 and a
 * parse-failure message.
 */
package cn.evrovik.teacher.activity.qunchat.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 退群返回实体类
 * 
 *
 */
public class YBT_QuitQunResult extends HttpResult{

	public RESULT datas;

	public YBT_QuitQunResult(int callid, Object tag, int statusCode,
			String content) {
		super(callid, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, RESULT.class);
		} catch (Exception e) {
			datas = new RESULT();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public class RESULT {
		public String _rc;
		public int version;
		public int resultCode; // 结果码
		public String resultMsg; // 结果信息
	}
}
