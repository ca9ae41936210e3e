/*
 * Parses the points-task reply with Gson into a struct whose data holds the addpoints, addgrowth
 * and level values. If parsing throws, the constructor substitutes a struct with resultCode -1 and
 * a fixed failure message, so the exception never reaches the caller.
 */
package cn.evrovik.teacher.ui.user.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

public class YBT_DoPointsTaskResponse extends HttpResult {

	public YBT_DoPointsTaskResponse_struct datas;

	public YBT_DoPointsTaskResponse(int callBackId, Object tag, int status,
									String value) {
		super(callBackId, tag, status, value);
		try {
			Gson gson = new Gson();
			// For a null or empty body Gson returns null without throwing, which leaves datas
			// null.
			datas = gson.fromJson(value, YBT_DoPointsTaskResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_DoPointsTaskResponse_struct();
			datas.resultCode=-1;
			datas.resultMsg="JSON解析失败";
		}
	}

	/**
	 * These nested classes are static, so Gson can create them without an enclosing
	 * YBT_DoPointsTaskResponse instance.
	 */
	public static class YBT_DoPointsTaskResponse_struct extends BaseEntity {
		private GetPointsData data;

		public GetPointsData getData() {
			return data;
		}

		public void setData(GetPointsData data) {
			this.data = data;
		}
	}

	public static class GetPointsData {
		/**
		 * All three values are kept as strings; Gson reads a JSON number for these keys in as its
		 * text, so callers must parse it themselves if they need arithmetic.
		 */
		private String addpoints;
		private String addgrowth;
		private String level;

		public String getAddpoints() {
			return addpoints;
		}

		public void setAddpoints(String addpoints) {
			this.addpoints = addpoints;
		}

		public String getAddgrowth() {
			return addgrowth;
		}

		public void setAddgrowth(String addgrowth) {
			this.addgrowth = addgrowth;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

	}

}
