/*
 * Builds the request that changes a student's name or gender. The constructor stores unit id,
 * student id, name and integer gender. addHeaders sets a GBK charset and a text/html content type
 * before the base headers. addParams posts the fields to the modify-student URL, and replies
 * become XXT_ModifyStudent_Result or HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 新小通讯录：修改学生请求
 * **/
public class XXT_ModifyStudent_Request extends HttpRequest implements ResultFactory{
	private String unitId;
	private String stuId;
	private String stuName;
	private int stuGender;
	public XXT_ModifyStudent_Request(int callid,String unitId,String stuId,String stuName,int stuGender) {
		super(callid, "xxt_modify_student","GBK");
		this.unitId = unitId;
		this.stuId = stuId;
		this.stuName = stuName;
		this.stuGender = stuGender;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_MODIFYSTUDENT);

	}
	@Override
	public void addHeaders() {
		headers.put("charset", "GBK");
		headers.put("Content-Type", "text/html");
		super.addHeaders();
	}

	@Override
	public void addParams() {
		params.add("unitId",unitId);
		params.add("stuId", stuId);
		// A null or empty stuName leaves the field out, so "" sends only unitId, stuId and
		// stuGender.
		if (stuName != null && stuName.length() > 0){
			params.add("stuName", stuName);
		}
		// Gender always goes out as text: 1 becomes "1".
		params.add("stuGender", String.valueOf(stuGender));
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object method,
			int code, Headers headers, String content) {
		return new XXT_ModifyStudent_Result(callid,method,code,content);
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
