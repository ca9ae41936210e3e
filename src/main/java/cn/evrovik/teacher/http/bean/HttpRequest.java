package cn.evrovik.teacher.http.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.evrovik.framework.util.SysUtils;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.login.bean.UserMethod;

public class HttpRequest extends BaseHttpRequest {

  /**
   * Every request carries the logged-in user's uid, token ("" if none), app version and deviceType
   * "1".
   */
  public HttpRequest(int callid, String method, String charset) {
    super(callid, method, charset);

    // These are added in the constructor, before addParams runs, so they are signed as well.
    params.add("uid", UserMethod.getLoginUser().account_id);
    params.add("token", TextUtils.isEmpty(UserMethod.getLoginUser().token) ? "" :
        UserMethod.getLoginUser().token);
    params.add("versionCode", SysUtils.getVersion(YBTApplication.getInstance()));
    params.add("deviceType", "1");
  }

  /** The context the older form of the constructor names; null with the newer form. */
  public Context ctx;

  /** The older form that also names the context. */
  public HttpRequest(Context ctx, int callid, String method, String charset) {
    this(callid, method, charset);
    this.ctx = ctx;
  }

  /**
   * The base version does nothing; this one restarts the application.
   */
  @Override
  public void doRestart(String reason) {
    super.doRestart(reason);

    YBTApplication.getInstance().restart();

  }


}
