/*
 * Builds the call that renames a student, sending unitid, stuid and stuname to
 * Constansss.METHOD_CLASSEDITSTU. The request is its own result factory, giving
 * YBT_editStudentResponse on success and an HttpFailResult with headers and error on failure.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**编辑学生名字*/
public class YBT_editStudentRequest extends HttpRequest implements ResultFactory {

  private String unitid;
  private String stuid;
  private String stuname;

  /**
   * The constructor takes unitid before stuid, the reverse of the delete-student request. Swapping
   * them at a call site would send each id under the other's key.
   */
  public YBT_editStudentRequest(int callid,String unitid,String stuid,String stuname) {
    super(callid, null, "utf-8");
    // Points resultMacker at this object for building its own results.
    resultMacker = this;
    this.unitid =unitid;
    this.stuid =stuid;
    this.stuname =stuname;
  }

  @Override
  public void geturlByMethod() {
    setUrl(Constansss. METHOD_CLASSEDITSTU);
  }

  @Override
  public void addParams() {
    params.add("unitid", unitid);
    params.add("stuid", stuid);
    params.add("stuname", stuname);
  }

  @Override
  public HttpResultBase createSuccessResult(int taskNO, Object tag,
                                            int statusCode, Headers headers, String rawDataString) {
    return new YBT_editStudentResponse(taskNO, tag,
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
