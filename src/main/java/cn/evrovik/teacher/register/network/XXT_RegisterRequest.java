/*
 * Builds the registration form request from the chosen school and class ids and names, a contact
 * number and the student's name, plus a fixed ktType of "1". RegisterStep3Activity fills it from
 * the selected list item and its Intent extras. The request acts as its own result factory. It
 * produces XXT_RegisterResponse on success and an HttpFailResult carrying headers and error on
 * failure.
 */
package cn.evrovik.teacher.register.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 说明：短信注册 
 */
public class XXT_RegisterRequest extends HttpRequest implements ResultFactory{
	//接口参数
	private String orgId;//学校代码
	private String orgName;//学校名称
	private String unitId;//班级代码
	private String unitName;//班级名称
	private String conMobile;//电话号码
	private String stuName;//学生姓名
	
	/**
	 * Arguments are stored as given, with no null or format checks. The order is orgId, orgName,
	 * unitId, unitName, conMobile, stuName, so swapping two strings still compiles but sends them
	 * under the wrong field names.
	 */
	public XXT_RegisterRequest(int callid,String orgId,String orgName,String unitId,String unitName,String conMobile,String stuName){
		super(callid, null, "gbk");
		resultMacker=this;
		this.orgId=orgId;
		this.orgName=orgName;
		this.unitId=unitId;
		this.unitName=unitName;
		this.conMobile=conMobile;
		this.stuName=stuName;
	}

	@Override
	public void geturlByMethod() {
		setUrl(Constansss.API_XXT_REGISTER);
	}

	@Override
	public void addParams() {
		params.add("orgId", orgId);
		params.add("orgName", orgName);
		params.add("unitId", unitId);
		params.add("unitName", unitName);
		params.add("conMobile", conMobile);
		params.add("stuName", stuName);
		params.add("ktType","1");
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		return new XXT_RegisterResponse(callid, tag, statusCode, content);
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult httpResult = new HttpFailResult(callid, tag, statusCode, content);
		httpResult.headers=headers;
		httpResult.error=error;
		return httpResult;
	}
}
