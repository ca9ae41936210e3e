/*
 * Parses the delete-check response into a YBT_DeleteCheckResultClass holding _rc and deleteFlag;
 * when Gson throws, a fallback with _rc set to "error" and deleteFlag left null is used instead.
 */
package cn.evrovik.teacher.fragment.phonebook;

import cn.evrovik.framework.net.HttpResult;

import com.google.gson.Gson;

import java.io.Serializable;

public class YBT_DeleteCheckResult extends HttpResult {

	public YBT_DeleteCheckResultClass tagflag;

	public YBT_DeleteCheckResult(int callid, Object tag, int statuscode, String data) {
		super(callid, tag, statuscode, data);
		try {
			Gson messageGson = new Gson();
			// A null or empty body gives null here rather than the fallback object.
			tagflag = messageGson.fromJson(data, YBT_DeleteCheckResultClass.class);
		}catch (Exception e)
		{
			tagflag = new YBT_DeleteCheckResultClass();
			tagflag._rc = "error";
		}
	}

	public static class YBT_DeleteCheckResultClass implements Serializable {

		private static final long serialVersionUID = 1L;
		public String _rc;
		public String deleteFlag;
	}
}
