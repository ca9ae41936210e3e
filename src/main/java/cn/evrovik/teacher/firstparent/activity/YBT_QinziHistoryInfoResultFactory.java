/*
 * Turns a history-page HTTP response into a result. On success it parses the body through
 * YBT_QinziHistoryInfoResult and keeps the headers. It then walks every Set-Cookie value: the
 * XXT_TICKET value goes to setJSESSIONID, which also saves it app-wide, and the ybtuser value goes
 * to setYbtuser. On failure it wraps status, body, headers and error in an HttpFailResult without
 * parsing.
 */
package cn.evrovik.teacher.firstparent.activity;

import cn.evrovik.teacher.http.bean.HttpFailResult;
import cn.evrovik.teacher.http.bean.HttpResultBase;
import cn.evrovik.teacher.http.bean.factory.ResultFactory;
import cn.evrovik.teacher.log.YBTLog;

import okhttp3.Headers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YBT_QinziHistoryInfoResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		YBT_QinziHistoryInfoResult result = new YBT_QinziHistoryInfoResult(
				callid, tag, statusCode, content);
		result.headers = headers;
		
		if (headers != null) {
			Map<String, List<String>> maps = headers.toMultimap();

			for (Iterator<Map.Entry<String, List<String>>> iter = maps
					.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, List<String>> entry = iter.next();

				System.out.println("Key = " + entry.getKey());
				String key = entry.getKey();
				// The header key must equal "Set-Cookie", case ignored.
				if ("Set-Cookie".equalsIgnoreCase(key)) {
					List<String> vlist = entry.getValue();

					for (int i = 0; i < vlist.size(); i++) {
						String v1 = vlist.get(i);

						// Example: "XXT_TICKET=abc; Path=/" gives k "XXT_TICKET", v "abc; Path=/",
						// and vv[0] "abc".
						String[] v2 = v1.split("=", 2);
						// A cookie string with no "=" gives one element and is skipped. The limit
						// of 2 keeps any later "=" inside v.
						if (v2.length > 1) {
							String k = v2[0];
							String v = v2[1];
							// If v is empty, split returns one empty string, so vv[0] still exists
							// and an empty session value gets stored.
							String[] vv = v.split(";");
							if ("XXT_ID".equals(k)) {

							} else if ("XXT_TICKET".equals(k)) {
								YBTLog.d("ybt", "得到session");
								result.setJSESSIONID(vv[0]);
							} else if ("ybtuser".equals(k)) {

								result.setYbtuser(vv[0]);
							}

						}

					}
				}

			}
		}
		
		
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode,
				content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
