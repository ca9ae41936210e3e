/*
 * Turns a failed request into a user-facing Chinese message in getError, checking the HTTP status
 * first, then the server's _rc field, then the exception text.
 */
package cn.evrovik.framework.net;

public class HttpFailResult extends HttpResultBase {
	public Throwable error; // 网络异常
	private String resultCode;


	public HttpFailResult(int callid, Object tag, int httpStatusCode, String content) {
		super(callid, tag, httpStatusCode, content);
	}

	public String getError() {

		String requestError = null;

		// Checks run in order: 404, then 0, then no exception with a parsed _rc. For a 500 with no
		// error, the base constructor builds an HRB_Result whose _rc is null, so the generic
		// connection-failed text is returned.
		if (statusCode == 404) {
			requestError = "服务端错误";
		} else if (statusCode == 0) {
			requestError = "服务端无响应";
		} else {
			if (error == null) {
				if (baseResultData != null && baseResultData._rc != null) {
					requestError = baseResultData._rc;
				} else {
					requestError = "连接失败，再试一次吧";
				}
			} else {
				String err = error.getMessage();
				if (err == null) {
					requestError = "无数据返回";
				} else if (err.length() == 0) {
					requestError = "无数据返回";
				} else if (err.contains("Unable to resolve host")) {
					requestError = "无网络连接，请检查您的网络设置。";
				} else if (err.contains("Timed out") || err.contains("Time out") || err.contains("time out")
						|| err.contains("timed out")) {
					requestError = "连接服务器超时";
				} else if (err.contains("UnknownHostException")) {
					requestError = "无网络连接，请检查您的网络设置。";
				} else {
					requestError = err;
				}

			}
		}
		return requestError;
	}
}
