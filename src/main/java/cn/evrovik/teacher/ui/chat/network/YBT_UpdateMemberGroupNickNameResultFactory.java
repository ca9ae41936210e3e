/*
 * Maps the outcome of the nickname-change call to a result object: the success path parses the
 * body into a YBT_UpdateMemberGroupNickNameResult, and the fail path wraps code and body in an
 * HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import okhttp3.Headers;

/**
 * 更改群成员在群中的昵称的工厂类
 * 
 *
 */
public class YBT_UpdateMemberGroupNickNameResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int requestCode, Object tag,
			int code, Headers headers, String content) {
		return new YBT_UpdateMemberGroupNickNameResult(requestCode, tag, code, content);
	}

	@Override
	public HttpResultBase createFailResult(int requestCode, Object tag,
			int code, Headers headers, Throwable error, String content) {
		HttpFailResult failResult = new HttpFailResult(requestCode, tag, code, content);
		failResult.headers = headers;
		failResult.error = error;
		return failResult;
	}

}
