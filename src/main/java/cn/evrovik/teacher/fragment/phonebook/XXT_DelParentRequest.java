/*
 * Builds the request that removes one contact of a student, sending the student, unit and contact
 * ids to the parent-delete endpoint. The class acts as its own result factory: a reply body
 * becomes an XXT_DelStudentResult and a failure becomes an HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpRequest;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

public class XXT_DelParentRequest extends HttpRequest implements ResultFactory {
	private String studentId;
	private String unitId;
	private String conId;
	public XXT_DelParentRequest(Context ctx, int callid,String studentId,String unitId,String conId) {
		// The request is encoded as gb2312 under the label xxt_del_student.
		super(ctx, callid, "xxt_del_student", "gb2312");
		this.studentId = studentId;
		this.unitId = unitId;
		this.conId = conId;
        // This makes the base request use this object's create methods for its results.
        resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_DEL_PARENT);
	}
	@Override
	public void addParams() {
		params.add("stuId", studentId);
		params.add("unitId", unitId);
		params.add("conId", conId);
	}
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new XXT_DelStudentResult(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult res= new HttpFailResult(callid, tag, statusCode, content);
		// Headers and error are kept on the fail result for the failure callback.
		res.headers=headers;
		res.error=error;
		return res;
	}
	
}
