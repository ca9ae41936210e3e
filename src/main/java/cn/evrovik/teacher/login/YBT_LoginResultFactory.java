/*
 * Builds the ticket-login result. YBT_LoginResult parses the body, then this factory walks the
 * Set-Cookie values and stores any XXT_TICKET cookie value in the result. Failed requests are
 * wrapped as an HttpFailResult carrying headers, body and error.
 */
package cn.evrovik.teacher.login;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.log.YBTLog;

import okhttp3.Headers;

import java.util.List;
import java.util.Map;

public class YBT_LoginResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int status, Headers headers, String msg) {
		// 处理返回
		YBTLog.d("ybt2", "YBT_LoginResultFactory createSuccessResult");
		YBT_LoginResult result = new YBT_LoginResult(callid, tag, status, msg);
		result.headers = headers;

		// 处理头部
		if (headers == null)
			return result;
		// 获取map,处理头部的参数结果，例如XXT_TICKET
		Map<String, List<String>> map = headers.toMultimap();
		for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			System.out.println("Key = " + entry.getKey());
			String key = entry.getKey();
			// toMultimap lowercases names, hence the case-blind compare. All Set-Cookie lines
			// share this one entry, so each cookie is examined.
			if ("Set-Cookie".equalsIgnoreCase(key)) {
				List<String> value = entry.getValue();
				for (int i = 0; i < value.size(); i++) {
					String cookie = value.get(i);
					// Splitting at the first '=' turns "XXT_TICKET=t1; Path=/" into the name
					// XXT_TICKET and the value "t1; Path=/". The part before the first ';' ("t1")
					// is stored, and cookies without '=' are skipped.
					String[] c = cookie.split("=", 2);
					String ketytem = null;
					String valuetem = null;
					if (c.length > 1) {
						ketytem = c[0];
						valuetem = c[1];
						String[] temvalue = valuetem.split(";");
						if (!"XXT_ID".equals(ketytem)
								&& "XXT_TICKET".equals(ketytem)) {
							YBTLog.d("ybt", "得到session");
							result.setJSESSIONID(temvalue[0]);
						}

					}

				}
				// 只处理第一个Set-Cookie头
				break;

			}
		}
		// end 处理头部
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
