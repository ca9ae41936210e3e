/*
 * Builds the pre-login result from an HTTP response. It first scans the Set-Cookie values for a
 * JSESSIONID, then parses the JSON body with Gson and copies the crypt type and key into static
 * UserMethod state for the later password hash. Failed requests go through createFailResult, which
 * wraps status, body, headers and error in an HttpFailResult without parsing anything.
 */
package cn.evrovik.teacher.login;

import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.log.YBTLog;

import com.google.gson.Gson;
import okhttp3.Headers;

import java.util.List;
import java.util.Map;

public class XXT_PreLoginResultFactory implements ResultFactory {

	/**
	 * createSuccessResult:成功返回结果的处理. <br/>
	 * (处理头部的JSESSIONID) 将JSESSIONID保存到YBTApplication中，加密方式和key保存到UserMethod中
	 * 
	 * @param callid
	 *            请求ID
	 * @param tag
	 * @param status
	 *            status
	 * @param headers
	 *            服务端返回头部
	 * @param msg
	 *            返回正文
	 * @return
	 *
	 *         HttpResultBase **/
	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int status, Headers headers, String msg) {
		XXT_PreLoginResult result = new XXT_PreLoginResult(callid, tag, status,
				msg);
		result.headers = headers;
		// 添加返回头部的参数结果处理
		if (headers != null) {
			// 获取map,处理头部的参数结果，例如JSESSIONID
			Map<String, List<String>> map = headers.toMultimap();
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				System.out.println("Key = " + entry.getKey());
				String key = entry.getKey();
				// OkHttp's toMultimap lowercases header names and gathers every Set-Cookie line
				// into this one list. So the compare must ignore case, the inner loop sees all
				// cookies, and the break only stops the scan of other headers.
				if ("Set-Cookie".equalsIgnoreCase(key)) {
					List<String> value = entry.getValue();
					for(int i=0;i<value.size();i++){
						String cookie = value.get(i);
						// Splitting at the first '=' keeps any '=' inside the value. For example,
						// "JSESSIONID=ab=c; Path=/" gives the name JSESSIONID and the value "ab=c;
						// Path=/", and the text before the first ';' ("ab=c") is stored. A cookie
						// with no '=' is skipped.
						String[] c = cookie.split("=", 2);
						// 格式如 JSESSIONID=...; Path=/; Secure
						String ketytem =null;
						String valuetem = null;
						if(c.length>1){
							ketytem = c[0];
							valuetem = c[1];
							String[] temvalue = valuetem.split(";");
							if(!"XXT_ID".equals(ketytem) && "JSESSIONID".equals(ketytem)){
								YBTLog.d("ybt", "得到session");
								result.setJSESSIONID(temvalue[0]);
							}
						}
					}
					// 只处理第一个Set-Cookie头
					break;
				}
			}
		}
		// end 处理头部
		// 处理返回正文数据,预登录的返回为JSON
		Gson gson = new Gson();
		// Bad JSON clears msgcontent and the static UserMethod crypt type and key, so no key from
		// an earlier pre-login stays set. An empty body makes Gson return null, so reading
		// cryptType throws and also ends up here.
		try {
			result.msgcontent = gson
					.fromJson(msg, XXT_PreLoginResult.msgBody.class);
			// 处理了msg后保存加密方式到本地
			UserMethod.setCrypttype(
					result.msgcontent.cryptType);
			UserMethod.key = result.msgcontent.key;
		} catch (Exception e) {
			result.msgcontent = null;
			// 解析失败，加密方式置空
			UserMethod.setCrypttype(null);
			UserMethod.key = null;
		}
		// end 处理正文
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int status,
			Headers headers, Throwable err, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, status, content);
		result.headers = headers;
		result.error = err;
		return result;
	}

}
