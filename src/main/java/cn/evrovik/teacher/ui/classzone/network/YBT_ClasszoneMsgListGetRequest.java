/*
 * Builds a paged request for the message list of one class zone, optionally anchored on a
 * reference message and read in a given direction. The setters must be called before addParams
 * reads the fields. The qid field is handed to the response, which reports it back to the caller.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;

import okhttp3.Headers;

public class YBT_ClasszoneMsgListGetRequest extends HttpRequest implements ResultFactory {
    /**
     * Values for direction; the field defaults to DIRECTION_OLD's value, -1.
     */
    public static final int DIRECTION_NEW = 1;
    public static final int DIRECTION_OLD = -1;
    private int qid = -1;
    private int refMsgId = -1;
    private int direction = -1;
    private int page = 1;
    private int pageSize = 10;
	public void setRefMsgId(int refMsgId) {
		this.refMsgId = refMsgId;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setPage(int page) {
		this.page = page;
	}
    public void setQid(int qid) {
        this.qid = qid;
    }

    public YBT_ClasszoneMsgListGetRequest(int requestCode) {
        super(requestCode, null, "utf-8");
        resultMacker = this;
    }

    @Override
    public void geturlByMethod() {
        setUrl(Constansss.METHOD_CLASSZONE_MSGLIST_GET);
    }

    @Override
    public void addParams() {
    	// A qid of 0 or more is sent as is; the default -1 falls back to the id ClasszoneDbUtil
    	// returns for the key "classzoneId". The response still gets the field value, so with qid
    	// unset the server sees the stored id while datas.qid is -1.
    	if(qid > -1){
    		params.add("qid", qid+"");
    	}else{
    		params.add("qid", ClasszoneDbUtil.getClasszone_qun_id("classzoneId") + "");
    	}
    	// refMsgId is sent only when positive, so the default -1 and a value of 0 both leave it
    	// out of the request.
    	if(refMsgId > 0){
    		params.add("refMsgId", refMsgId+"");
    	}
    	params.add("direction", direction+"");
        params.add("page", page+"");
        params.add("pageSize", pageSize+"");
    }

    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int statusCode, Headers headers, String body) {
        return new YBT_ClasszoneMsgListGetResponse(requestCode, tag, statusCode, body, qid);
    }

    @Override
    public HttpResultBase createFailResult(int resultCode, Object tag, int statusCode, Headers headers, Throwable error, String body) {
        HttpFailResult baseResult = new HttpFailResult(resultCode,
        		tag, statusCode,body); 
        baseResult.headers = headers;
        baseResult.error = error;
        
        return baseResult;
    }

}
