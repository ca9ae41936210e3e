/*
 * Parses the reply to a comment-add call into a struct that holds replyId besides the common
 * result fields.
 */
package cn.evrovik.teacher.classzone.network;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

/**
 * 添加班级空间留言评论回复实体
 */
public class YBT_ClasszoneMsgCommentaryAddResponse extends HttpResult{

	public YBT_ClasszoneMsgCommentaryAddResponse_struct datas;

	public YBT_ClasszoneMsgCommentaryAddResponse(int actionId, Object tag, int statusCode, String content) {
		super(actionId, tag, statusCode, content);

		try {
			Gson gson = new Gson();
			// Gson returns null for empty content without throwing, so datas may then be null.
			datas = gson.fromJson(content, YBT_ClasszoneMsgCommentaryAddResponse_struct.class);
		} catch (Exception e) {

			// Any exception yields resultCode -1 and replyId 0, without printing.
			datas = new YBT_ClasszoneMsgCommentaryAddResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";

		}
	}

	public static class YBT_ClasszoneMsgCommentaryAddResponse_struct{
		/**错误编号*/
		public int resultCode;
		/**错误信息*/
		public String resultMsg;
		/**隐藏域之类其它参数*/
		public String _rc;
		/**班级空间留言回复Id*/
		public int replyId;
	}
}
