/*
 * Requests the full-attendance-baby send status for a unit and month, and maps the response to
 * result objects. The constructor passes null to the superclass where other requests pass an
 * endpoint constant; here the send-status endpoint appears only in geturlByMethod. addParams sends
 * unit_id and month. Because resultMacker is this instance, createSuccessResult builds a
 * YBT_FullAttendBabySendStatusResult and createFailResult returns an HttpFailResult with the
 * headers and error attached.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 老师获取全勤宝宝发送结果
 */

public class YBT_FullAttendBabySendStatusRequest extends HttpRequest implements ResultFactory{
    private String unit_id;
    private String month;

    public YBT_FullAttendBabySendStatusRequest(int btag, String unit_id, String month) {
        super(btag, null,"utf-8");
        resultMacker=this;
        this.unit_id = unit_id;
        this.month = month;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_FULL_ATTEND_SEND_STATUS);
    }

    @Override
    public void addParams() {
        params.add("unit_id",unit_id);
        params.add("month",month);
    }

    @Override
    public HttpResultBase createSuccessResult(int btag, Object tag, int status, Headers resultHeaders, String str) {
        return new YBT_FullAttendBabySendStatusResult(btag,tag,status,str);
    }

    @Override
    public HttpResultBase createFailResult(int btag, Object tag, int status, Headers resultHeaders, Throwable error, String str) {
        HttpFailResult result=new HttpFailResult(btag,tag,status,str);
        result.headers=resultHeaders;
        result.error=error;
        return result;
    }
}
