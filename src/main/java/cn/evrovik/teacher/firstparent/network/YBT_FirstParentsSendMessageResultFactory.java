/*
 * Builds results for the parent-message request. A success becomes
 * YBT_FirstParentsSendMessageResult with headers attached and selected cookies extracted. A
 * failure becomes HttpFailResult with headers and error.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.log.YBTLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class YBT_FirstParentsSendMessageResultFactory  implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,int statusCode, Headers headers, String content) {
		YBT_FirstParentsSendMessageResult result = new YBT_FirstParentsSendMessageResult(callid, tag, statusCode, content);
		result.headers = headers;
			// Walks every header name and examines only Set-Cookie entries, compared ignoring
			// case; each of their values is split by hand.
			if (headers != null) {
				Map<String, List<String>> headerMap = headers.toMultimap();
				Iterator<Map.Entry<String, List<String>>> iterator = headerMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, List<String>> entry = iterator.next();

				System.out.println("Key = " + entry.getKey());
				String key =entry.getKey();

				if ("Set-Cookie".equalsIgnoreCase(key)) {
					List<String> value = entry.getValue();
					for (int i = 0; i < value.size(); i++) {
						// For "XXT_TICKET=abc; Path=/", splitting on "=" gives "XXT_TICKET", "abc;
						// Path" and "/", so the value is "abc". A value containing "=" is cut
						// there, and a value with no "=" is skipped.
						String[] cookies = value.get(i).split("=");
						if (cookies.length > 1) {
							String key2 = cookies[0];
							String[] value2 = cookies[1].split(";");

							if ("XXT_ID".equals(key2)) {

							} else if ("XXT_TICKET".equals(key2)) {
								YBTLog.d("ybt", "得到session");
								// The XXT_TICKET value is stored in the JSESSIONID field.
								result.setJSESSIONID(value2[0]);

							} else if ("ybtuser".equals(key2)) {
								result.setYbtuser(value2[0]);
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
										   int statusCode, Headers headers,Throwable error, String content) { 
		HttpFailResult result=new HttpFailResult(callid, tag,  statusCode, content);
		result.headers=headers;
		result.error=error;
		return result;
	}

}
