/*
 * Builds the request for a teacher's attendance detail for one organization and date, and turns
 * its responses into result objects. The constructor stores org_id and date and sets resultMacker
 * to this instance, so this class's createSuccessResult and createFailResult are what that field
 * refers to. geturlByMethod applies the detail-list endpoint, and addParams sends the two fields
 * under the keys org_id and date.
 */
package cn.evrovik.teacher.ui.attendance.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 老师考勤详情
 */

public class YBT_AttndTchInfoRequest extends HttpRequest implements ResultFactory{

    //机构ID
    public String org_id;
    //时间
    public String date;

    public YBT_AttndTchInfoRequest(int btag, String org_id, String date)
    {
        super(btag, Constansss.METHOD_ATTEND_TCH_DETAIL_LIST,"utf-8");
        resultMacker=this;
        this.org_id=org_id;
        this.date=date;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_ATTEND_TCH_DETAIL_LIST);
    }

    @Override
    public void addParams() {
        params.add("org_id",org_id);
        params.add("date",date);
    }

    @Override
    public HttpResultBase createSuccessResult(int btag, Object tag, int status, Headers resultHeaders, String str) {
        return new YBT_AttndTchInfoResult(btag,tag,status,str);
    }

    @Override
    public HttpResultBase createFailResult(int btag, Object tag, int status, Headers resultHeaders, Throwable error, String str) {
        // The fail result's constructor takes only tag, status and body, so the headers and the
        // Throwable are set on it afterwards; the success result receives neither.
        HttpFailResult result=new HttpFailResult(btag,tag,status,str);
        result.headers=resultHeaders;
        result.error=error;
        return result;
    }
}
