/*
 * Builds the add-student call. The constructor stores unit id, student name, mobile, relation id
 * and vcode, and addParams sends them under the same lowercase keys to
 * Constansss.METHOD_CLASSADDSTU. Success replies become YBT_addStudentResponse, and failures
 * become an HttpFailResult carrying the headers and error.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**新增学生接口
 */
public class YBT_addStudentRequest extends HttpRequest implements ResultFactory {

  private String unitid;
  private String stuname;
  private String mobile;
  private String relationid;
  private String vcode;

  public YBT_addStudentRequest(int callid,String unitid,String stuname,String mobile,String relationid,String vcode) {
    super(callid, null, "utf-8");
    // Registers this object in resultMacker, so the create methods below turn replies into
    // results.
    resultMacker = this;
    this.unitid =unitid;
    this.stuname =stuname;
    this.mobile =mobile;
    this.relationid =relationid;
    this.vcode =vcode;
  }

  @Override
  public void geturlByMethod() {
    setUrl(Constansss. METHOD_CLASSADDSTU);
  }

  @Override
  public void addParams() {
    // Each value is added as given, with no check here for null or empty strings.
    params.add("unitid", unitid);
    params.add("stuname", stuname);
    params.add("mobile", mobile);
    params.add("relationid", relationid);
    params.add("vcode", vcode);
  }

  @Override
  public HttpResultBase createSuccessResult(int taskNO, Object tag,
                                            int statusCode, Headers headers, String rawDataString) {
    // Headers are dropped on success, since the response type takes only task number, tag, status
    // and body.
    return new YBT_addStudentResponse(taskNO, tag,
            statusCode, rawDataString);
  }

  @Override
  public HttpResultBase createFailResult(int taskNO, Object tag,
                                         int statusCode, Headers headers, Throwable error, String rawDataString) {
    HttpFailResult result = new HttpFailResult(taskNO, tag,
            statusCode, rawDataString);
    result.headers = headers;
    result.error = error;
    return result;
  }

}
