/*
 * Parses the reply to a like request, including the zanId read from the reply, and attaches the
 * position the request was built with.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 添加班级空间留言点赞回复实体
 *
 */
public class YBT_ClasszoneMsgApproveNewResponse extends HttpResult {

	public YBT_ClasszoneMsgApproveResponse_struct datas;

	public YBT_ClasszoneMsgApproveNewResponse(int actionId, Object tag, int statusCode, String content,int position) {
		super(actionId, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(content, YBT_ClasszoneMsgApproveResponse_struct.class);
			// When Gson yields null this line throws, which sends control to the fallback below.
			datas.position = position;
		} catch (Exception e) {

			// In the fallback zanId and position stay 0, so check resultCode -1 before using them.
			datas = new YBT_ClasszoneMsgApproveResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";

		}
	}

	public static class YBT_ClasszoneMsgApproveResponse_struct{
		/**错误编号*/
		public int resultCode;
		/**错误信息*/
		public String resultMsg;
		/**隐藏域之类其它参数*/
		public String _rc;

		public int zanId;
		public int position;
	}
}
