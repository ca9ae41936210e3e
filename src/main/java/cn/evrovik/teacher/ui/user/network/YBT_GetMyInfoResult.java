/*
 * Parses the personal-info reply with Gson into a holder with a string result code, a message, a
 * BasicData object and a version string. A parse exception becomes a holder with resultCode "-1"
 * and a message specific to this request.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.ui.user.bean.BasicData;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_GetMyInfoResult extends HttpResult {

	public MessageResultClass messageresult;


	public YBT_GetMyInfoResult(int callBackId, Object tag, int status, String value) {
		super(callBackId, tag, status, value);
		// 解析字串
		Gson gson = new Gson();
		try {
			// A null or empty body makes Gson return null without throwing, so messageresult can
			// be null.
			messageresult = gson.fromJson(value, MessageResultClass.class);
		} catch (Exception e) {
			messageresult = new MessageResultClass();
			messageresult.resultCode = "-1";
			// This failure message names the personal-info fetch rather than giving the generic
			// parse-failure text used elsewhere.
			messageresult.resultMsg = "获取个人信息时数据解析失败";
		}

	}


	public class MessageResultClass implements Serializable {
		private static final long serialVersionUID = -5805273098665338524L;
		/**
		 * 通用信息
		 */
		public String resultCode; // 返回码
		public String resultMsg; // 返回信息
		/**
		 * data is parsed from the key of the same name, and version is read from its own key next
		 * to it.
		 */
		public BasicData data;
		public String version; // 版本号

	}


}
