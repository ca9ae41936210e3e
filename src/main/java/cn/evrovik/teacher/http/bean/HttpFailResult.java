/*
 * Turns a failed response into a message for the user, based on the status code and any thrown
 * error.
 */
package cn.evrovik.teacher.http.bean;

public class HttpFailResult extends HttpResultBase {
    private String resultCode;
    public Throwable error;

    public HttpFailResult(int callId, Object t, int rc, String content) {
        super(callId, t, rc, content);

    }

    /**
     * Checks in order: a 404; then status 0; then, with no error, the _rc from the base class's
     * parse (made only for status 200) or a generic text; otherwise the error's message, matched
     * by substring. For example, "connect timed out" becomes the timeout text. A message that
     * matches no check is returned unchanged.
     */
    public String getError() {
        String thisError = null;
        if (this.statusCode == 404) {
            thisError = "无法访问远端API";
        } else if (this.statusCode == 0) {
            thisError = "服务端无响应";
        } else if (this.error == null) {
            if (baseResultData != null && baseResultData._rc != null)
                thisError = baseResultData._rc;
            else
                thisError = "未知错误";
        } else {
            thisError = this.error.getMessage();
            if (null == thisError) {
                thisError = "无数据返回";
            } else if (thisError.length() == 0) {
                thisError = "无数据返回";
            } else if (thisError.contains("Unable to resolve host")) {
                thisError = "无网络连接，请检查您的网络设置。";
            } else if (thisError.contains("Timed out") || thisError.contains("Time out") || thisError.contains("time out") || thisError.contains("timed out")) {
                thisError = "连接服务器超时";
            } else if (thisError.contains("UnknownHostException")) {
                thisError = "无网络连接，请检查您的网络设置。";
            }
        }

        return thisError;
    }

}
