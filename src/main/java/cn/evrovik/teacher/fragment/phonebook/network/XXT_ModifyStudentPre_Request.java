/*
 * Builds the lookup sent before editing a student. It stores the student and unit ids, registers
 * itself as the result factory and posts them as stuId and unitId to the modify-student-pre URL.
 * Replies become XXT_ModifyStudentPre_Result, whose data holds the current name, gender and both
 * contacts, or HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 新小通讯录：修改学生页面预请求
 * **/
public class XXT_ModifyStudentPre_Request extends HttpRequest implements ResultFactory{
	private String stuId;
	private String unitId;
	
	public XXT_ModifyStudentPre_Request(int callid,String stuId,String unitId) {
		super(callid, "xxt_modify_student_pre","GBK");
		this.stuId = stuId;
		this.unitId = unitId;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_MODIFYSTUDENTPRE);
		
	}

	@Override
	public void addParams() {
		// Field names here are plain stuId and unitId, not the stu.id form the modify-parent
		// request uses.
		params.add("stuId", stuId);
		params.add("unitId", unitId);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object method,
			int code, Headers headers, String content) {
		return new XXT_ModifyStudentPre_Result(callid,method,code,content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object method,
			int code, Headers headers, Throwable error, String content) {
		HttpFailResult httpFailResult = new HttpFailResult(callid, method, code, content);
		httpFailResult.headers = headers;
		httpFailResult.error   = error;
		return httpFailResult;
	}

}
