/*
 * Parses the ranking reminder reply with Gson into datas, which carries a result code and message
 * plus a reminder text, a reminder type and a week number.
 */
package cn.evrovik.teacher.fragment.function.network;

import cn.evrovik.framework.net.HttpResultBase;

import com.google.gson.Gson;

/**
 * 获取排行榜状态结果
 */
public class YBT_FunctionGetRankResponse extends HttpResultBase {

	public YBT_FunctionGetRankResponse_struct datas;

	public YBT_FunctionGetRankResponse(int callid, Object tag, int statusCode,
									   String content) {
		super(callid, tag, statusCode, content);
		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content,YBT_FunctionGetRankResponse_struct.class);
		}catch (Exception e) {
			datas = new YBT_FunctionGetRankResponse_struct();
			datas.resultCode =-1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public class YBT_FunctionGetRankResponse_struct {
		public String _rc;
		public int resultCode;
		public String resultMsg;
		public String remindMsg;
		public int remindType;
		public int weekno;
	}
}
