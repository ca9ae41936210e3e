/*
 * Builds the request that updates a student's second parent contact. The constructor stores unit,
 * student and contact ids plus name, mobile and flag. addParams posts them to the modify-parent2
 * URL, mostly under con2 names, and replies become XXT_ModifyParent2_result or HttpFailResult.
 */
package cn.evrovik.teacher.fragment.phonebook.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.http.bean.HttpRequest;

import okhttp3.Headers;

/**
 * 新小通讯录：修改家长2请求
 * **/
public class XXT_ModifyParent2_request extends HttpRequest implements ResultFactory{
	private String unitId;
	private String conId;
	private String stuId;
	private String conName;
	private String conMobile;
	private String con2_XXTFlag;
	/**
	 * Arguments arrive as unitId, stuId, conId, name, tellcode, conXXTFlag; name and tellcode fill
	 * conName and conMobile, and the flag stays a string sent unchanged.
	 */
	public XXT_ModifyParent2_request(int callid,String unitId, String stuId, String conId,String name, String tellcode, String conXXTFlag) {
		super(callid, "xxt_modify_parent2","GBK");
		this.unitId = unitId;
		this.conId = conId;
		this.stuId = stuId;
		this.conName = name;
		this.conMobile = tellcode;
		this.con2_XXTFlag = conXXTFlag;
		resultMacker = this;
	}

	@Override
	public void geturlByMethod() {
		this.setUrl(Constansss.API_XXT_MODIFYPARENT2);

	}

	@Override
	public void addParams() {
		params.add("unitId", unitId);
		// The student id is sent twice, as stuId and as stu2.id, with the same value.
		params.add("stuId", stuId);
		params.add("stu2.id",stuId);
		params.add("con2.id",conId);
		params.add("con2.name", conName);
		params.add("con2.mobile", conMobile);
		params.add("con2.xxtFlag",con2_XXTFlag);
	}

	@Override
	public HttpResultBase createSuccessResult(int callid, Object method,
											  int code, Headers headers, String content) {
		return new XXT_ModifyParent2_result(callid,method,code,content);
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
