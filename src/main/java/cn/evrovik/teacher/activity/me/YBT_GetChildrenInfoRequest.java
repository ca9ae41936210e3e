/*
 * Requests the child list with no parameters. The URL is set from the same constant passed to the
 * base constructor, and YBT_GetChildrenInfoResultFactory turns the reply into a
 * YBT_GetChildrenInfoResult.
 */
package cn.evrovik.teacher.activity.me;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

/**
 * 获取子女信息
 *
 */
public class YBT_GetChildrenInfoRequest extends HttpRequest {

    public YBT_GetChildrenInfoRequest(int callId) {
        super(callId, Constansss.API_GETCHILDRENINFO, "utf-8");
        resultMacker = new YBT_GetChildrenInfoResultFactory();
    }

    @Override
    public void addParams() {

    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.API_GETCHILDRENINFO);
    }

}
