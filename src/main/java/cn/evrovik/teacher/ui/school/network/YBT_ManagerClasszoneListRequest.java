/*
 * Builds the request that lists class-zone messages for an organization, with an optional cursor,
 * user type and search word. The setters for refMsgId and orgId are meant to be called after
 * construction, before addParams reads the fields. The constructor passes no method, so the URL
 * comes only from geturlByMethod. A successful reply becomes a YBT_ManagerClasszoneListResponse.
 */
package cn.evrovik.teacher.ui.school.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

public class YBT_ManagerClasszoneListRequest extends HttpRequest implements ResultFactory {

    /**
     * The value -1 means no cursor, so addParams omits it; any value of 0 or more is sent.
     */
    private int refMsgId = -1;
    private int orgId;
    private int userType = 1;
    private String searchWord = null;

    public void setRefMsgId(int refMsgId) {
        this.refMsgId = refMsgId;
    }


    public void setOrgId(String orgId){
        // Throws NumberFormatException for null or non-numeric text; if this is never called,
        // orgId stays 0 and is sent as "0".
        this.orgId = Integer.parseInt(orgId);
    }

    public YBT_ManagerClasszoneListRequest(int REQUEST_ID, int userType, String searchWord) {
        super(REQUEST_ID, null, "utf-8");
        resultMacker = this;
        this.userType = userType;
        this.searchWord = searchWord;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_SCHOOL_MANAGER_CLASSZONE_LIST);
    }

    @Override
    public void addParams() {
        if(refMsgId >= 0){
            params.add("refMsgId", ""+refMsgId);
        }
        params.add("orgId", ""+orgId);
        // userType 1 is the default and is omitted. For example, userType 2, searchWord "math",
        // orgId "15" and no refMsgId send orgId=15, userType=2 and searchWord=math.
        if (userType != 1){
            params.add("userType",""+userType);
        }
        if (searchWord != null && !searchWord.equals("")){
            params.add("searchWord", searchWord);
        }
    }

    @Override
    public HttpResultBase createSuccessResult(int retcode, Object obj, int httpcode, Headers headers, String body) {
        return new YBT_ManagerClasszoneListResponse(retcode, obj, httpcode, body);
    }

    @Override
    public HttpResultBase createFailResult(int retcode, Object obj, int httpcode, Headers headers, Throwable error, String body) {
        HttpFailResult result =  new HttpFailResult(retcode, obj, httpcode, body);
        result.headers = headers;
        result.error = error;
        return result;
    }

}
