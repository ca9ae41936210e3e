/*
 * Builds the delete-student call, which sends only stuid and unitid to
 * Constansss.METHOD_CLASSREMOVESTU. Replies come back as YBT_deleteStudentResponse on success or
 * as an HttpFailResult with the headers and throwable on failure.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 删除学生接口
 */
public class YBT_deleteStudentRequest extends HttpRequest implements ResultFactory {

  private String stuid;
  private String unitid;

  public YBT_deleteStudentRequest(int callid, String stuid, String unitid) {
    super(callid, null, "utf-8");
    // Uses this object as resultMacker, so its create methods build the results.
    resultMacker = this;
    this.stuid = stuid;
    this.unitid = unitid;
  }

  @Override
  public void geturlByMethod() {
    setUrl(Constansss. METHOD_CLASSREMOVESTU);
  }

  @Override
  public void addParams() {
    // Both ids are passed through unchecked under keys named like the fields.
    params.add("stuid", stuid);
    params.add("unitid", unitid);
  }

  @Override
  public HttpResultBase createSuccessResult(int taskNO, Object tag,
                                            int statusCode, Headers headers, String rawDataString) {
    return new YBT_deleteStudentResponse(taskNO, tag,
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
