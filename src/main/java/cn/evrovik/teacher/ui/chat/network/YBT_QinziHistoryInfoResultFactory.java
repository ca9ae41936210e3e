/*
 * Builds results for the history request and captures session cookies from the response. On
 * success it parses the body, attaches the headers, then walks every Set-Cookie value. XXT_TICKET
 * is stored through setJSESSIONID and ybtuser through setYbtuser. Because setJSESSIONID also
 * updates YBTApplication, the ticket seen here becomes the cookie the next history request sends.
 * Failures become an HttpFailResult with status, body, headers and exception.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class YBT_QinziHistoryInfoResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int method, Object tag,
			int code, Headers heads, String jsonString) {
		YBT_QinziHistoryInfoResult result = new YBT_QinziHistoryInfoResult(
				method, tag, code, jsonString);
		// Unlike the other result factories, the success result here keeps the headers.
		result.headers = heads;
		
		// 从Set-Cookie中读取session和ybtuser
		if (heads != null) {
			// toMultimap groups repeated headers, so several Set-Cookie lines arrive as one list
			// under one key.
			Map<String, List<String>> header_map = heads.toMultimap();
			Iterator<Map.Entry<String, List<String>>> it = header_map.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, List<String>> entry = it.next();
				// Each header name is printed to standard output.
				System.out.println("Key = " + entry.getKey());
				// The name is compared case-insensitively, so any capitalization of Set-Cookie
				// matches.
				if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
					List<String> list = entry.getValue();
					for (int i=0; i<list.size(); i ++) {
						String ls = list.get(i);
						// For example, "XXT_TICKET=abc; Path=/" gives key "XXT_TICKET" and
						// value[0] "abc". A cookie value that itself contains "=" is kept whole.
						String[] parts = ls.split("=", 2);
						if (parts.length > 1) {
							String key = parts[0];
							// Splitting on ";" drops cookie attributes: "ybtuser=42; Path=/"
							// leaves value[0] as "42".
							String[] value = parts[1].split(";");
							if ("XXT_ID".equals(key)) {

							} else if ("XXT_TICKET".equals(key)) {
								YBTLog.d("ybt", "得到session");
								// If several XXT_TICKET cookies arrive, each overwrites the last,
								// so the final one wins.
								result.setJSESSIONID(value[0]);
							} else if ("ybtuser".equals(key)) {
								result.setYbtuser(value[0]);
							}
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int method, Object tag,
			int code, Headers heads, Throwable ex, String jsonString) {
		HttpFailResult result = new HttpFailResult(method, tag, code,
				jsonString);
		result.headers = heads;
		result.error = ex;
		return result;
	}

}
