/*
 * Builds results for the xxt_user_select call. On success it scans the response's Set-Cookie
 * values for the XXT_ID and XXT_TICKET cookies and stores them on an XXT_UserSelectResult. On
 * failure it wraps the headers and the error in an HttpFailResult.
 */
package cn.evrovik.teacher.activity.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class XXT_UserSelectResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int ret, Headers headers, String jsonstr) {
		XXT_UserSelectResult result = new XXT_UserSelectResult(callid, tag, ret, jsonstr);
		result.headers = headers;
		// With no headers, both cookie fields stay null.
		if (headers != null) {
			Map<String, List<String>> map = headers.toMultimap();
			Iterator<Map.Entry<String, List<String>>> it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, List<String>> entry = it.next();
				// Header values are not logged, they may carry session cookies
				System.out.println("Key = " + entry.getKey());
				String key = entry.getKey();
				// OkHttp's toMultimap lowercases header names, hence the case-insensitive match,
				// and all Set-Cookie values sit in this one entry.
				if ("Set-Cookie".equalsIgnoreCase(key)) {
					List<String> valueList = entry.getValue();
					for (int i = 0; i < valueList.size(); i++) {
						String value = valueList.get(i);
						// Example: "XXT_ID=abc; Path=/" splits at the first "=" into "XXT_ID" and
						// "abc; Path=/". The text is then cut at ";", which gives "abc".
						String[] split = value.split("=", 2);
						// Values without "=" are skipped, and if the same cookie name appears
						// twice the later value wins.
						if(split.length > 1){
							String mapKey = split[0];
							String mapValue = split[1];
							mapValue=mapValue.split(";")[0];
							if("XXT_ID".equals(mapKey)){
								result.XXT_ID = mapValue;
							}else if("XXT_TICKET".equals(mapKey)){
								result.TICKET_ID=mapValue;
							}
						}
					}
					// Only one Set-Cookie entry exists in the map, so the scan stops once that
					// entry has been handled.
					break;
				}

			}
		}
		return result;
	}
	
	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int ret, Headers headers, Throwable error, String jsonstr) {
		HttpFailResult result = new HttpFailResult(callid, tag, ret, jsonstr);
		result.headers=headers;
		result.error=error;
		return result;
		
	}

}
