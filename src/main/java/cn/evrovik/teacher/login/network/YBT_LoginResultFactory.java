/*
 * Wraps the login reply in a YBT_LoginResult, then scans the Set-Cookie headers for an XXT_TICKET
 * cookie and stores its value through setJSESSIONID. Failures become a plain HttpFailResult that
 * carries the status, headers and error.
 */
package cn.evrovik.teacher.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.log.YBTLog;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class YBT_LoginResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		YBTLog.d("ybt2", "YBT_LoginResultFactory createSuccessResult");
       	YBT_LoginResult result = new YBT_LoginResult (callid, tag, statusCode, content);
       	result.headers = headers;
		if (headers!=null) {
			Map<String, List<String>> map = headers.toMultimap();
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
			      System.out.println("Key = " + entry.getKey());
			      String key = entry.getKey();
			      if ("Set-Cookie".equalsIgnoreCase(key)) {
						List<String> values = entry.getValue();
						for (int i = 0; i < values.size(); i++) {//list对cookie逐个手动分析
							String value = values.get(i);
							// Example: "XXT_TICKET=t1; Path=/" splits into "XXT_TICKET" and "t1;
							// Path=/", and splitting on ';' then leaves "t1". A cookie line with
							// no '=' is skipped.
							String[] split = value.split("=", 2);
							if (split.length>1) {
								String key2 = split[0];
								String value2 = split[1];
								String[] split2 = value2.split(";");
								
								// When several XXT_TICKET cookies are set, the last one wins,
								// because each match overwrites the stored value.
								if ("XXT_TICKET".equals(key2)) {
									YBTLog.d("ybt", "得到session");
									result.setJSESSIONID(split2[0]);
								}
							}
						}
						// Set-Cookie is matched without regard to case, and toMultimap merges all
						// of its lines under one key, so the loop ends after that entry.
						break;
					}
			    }
		}
		
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int statusCode,Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}
	

}
