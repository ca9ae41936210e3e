/*
 * Builds the call that adds a parent contact to a student. Student id, unit id, relation id and
 * mobile are fixed at construction, and addParams sends them under matching keys to
 * Constansss.METHOD_CLASSADDCON. The request serves as its own result factory, producing
 * YBT_classAddConnResponse on success and an HttpFailResult with headers and error on failure.
 */
package cn.evrovik.teacher.classmanager.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**班级管理，添加学生的家长关系
 */
public class YBT_classAddConnRequest extends HttpRequest implements ResultFactory {

  private String stuid;
  private String unitid;
  private String relationid;
  private String mobile;

  public YBT_classAddConnRequest(int callid,String stuid,String unitid,String relationid,String mobile) {
    super(callid, null, "utf-8");
    // Makes this object the result factory used for its own replies.
    resultMacker = this;
    this.stuid = stuid;
    this.unitid = unitid;
    this.relationid = relationid;
    this.mobile = mobile;
  }

  @Override
  public void geturlByMethod() {
    setUrl(Constansss. METHOD_CLASSADDCON);
  }

  @Override
  public void addParams() {
    // Values go out unchecked, and null fields are passed straight to params.add.
    params.add("stuid", stuid);
    params.add("unitid", unitid);
    params.add("relationid", relationid);
    params.add("mobile", mobile);
  }

  @Override
  public HttpResultBase createSuccessResult(int taskNO, Object tag,
                                            int statusCode, Headers headers, String rawDataString) {
    return new YBT_classAddConnResponse(taskNO, tag,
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
