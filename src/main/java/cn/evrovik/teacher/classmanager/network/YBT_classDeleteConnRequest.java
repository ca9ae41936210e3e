/*
 * Builds the call that removes a parent contact, identified by ybtconid together with the student
 * and unit ids, and sent to Constansss.METHOD_CLASSREMOVECON. Success is wrapped in
 * YBT_classDeleteResponse and failure in an HttpFailResult carrying the headers and error.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_classDeleteConnRequest extends HttpRequest implements ResultFactory {

  private String stuid;
  private String unitid;
  private String ybtconid;

  public YBT_classDeleteConnRequest(int callid,String stuid,String unitid,String ybtconid) {
    super(callid, null, "utf-8");
    // Sets resultMacker to this object, so its own create methods build the results.
    resultMacker = this;
    this.stuid = stuid;
    this.unitid = unitid;
    this.ybtconid = ybtconid;

  }

  @Override
  public void geturlByMethod() {
    setUrl(Constansss. METHOD_CLASSREMOVECON);
  }

  @Override
  public void addParams() {
    // The three ids are sent exactly as passed in; nothing here checks them.
    params.add("stuid", stuid);
    params.add("unitid", unitid);
    params.add("ybtconid", ybtconid);
  }

  @Override
  public HttpResultBase createSuccessResult(int taskNO, Object tag,
                                            int statusCode, Headers headers, String rawDataString) {
    // The success type's name lacks the Conn of the request's name, but it is the reply type for
    // this request.
    return new YBT_classDeleteResponse(taskNO, tag,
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
