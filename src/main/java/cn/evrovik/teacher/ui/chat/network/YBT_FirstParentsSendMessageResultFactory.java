/*
 * Builds the result of a message send and takes session values from its Set-Cookie headers: the
 * XXT_TICKET value goes to setJSESSIONID and the ybtuser value goes to setYbtuser. A failure
 * becomes an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.teacher.ui.chat.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.util.log.YBTLog;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.Headers;

public class YBT_FirstParentsSendMessageResultFactory implements ResultFactory {

	@Override
	public HttpResultBase createSuccessResult(int requestType, Object tag,int resultCode, Headers headers, String resultStr) {
		YBT_FirstParentsSendMessageResult result = new YBT_FirstParentsSendMessageResult(requestType, tag,resultCode, resultStr);
		// Unlike the other factories here, this success result keeps the response headers.
		result.headers = headers;
    	List<String> cookies = null;
    	Map<String, List<String>> map = null;
    	Set<Entry<String, List<String>>> set = null;
    	if (headers != null) {
    		// toMultimap puts every value of one header name into a single list, so one matching
    		// entry holds all Set-Cookie lines. The loop prints each key until it reaches that
    		// entry.
    		map = headers.toMultimap();
    		set = map.entrySet();
    		for (Entry<String, List<String>> entry : set) {
    			System.out.println("Key = " + entry.getKey());
    			if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
    				cookies = entry.getValue();
    				break;
    			}
    		}
    		if (cookies!=null) {
				for (int i=0;i<cookies.size();i++) {
					// The cookie is split at its first "=". For "XXT_TICKET=abc; Path=/" this gives
					// ["XXT_TICKET", "abc; Path=/"], and the value is "abc".
					String cooka[] = cookies.get(i).split("=", 2);
					// Entries with no "=" split to one element and are skipped.
					if (cooka.length<=1) {
						continue;	
					}
					String cookisKey = cooka[0];
					String cookisValue[] = cooka[1].split(";");
		
					if ("XXT_ID".equals(cookisKey)) {
						// XXT_ID cookie is ignored
					}else if("XXT_TICKET".equals(cookisKey)){
						YBTLog.d("ybt", "得到session");
						// If several XXT_TICKET cookies arrive, each one overwrites the one
						// before, so the last in the list wins; ybtuser works the same way.
						result.setJSESSIONID(cookisValue[0]);
					}else if("ybtuser".equals(cookisKey)){
						result.setYbtuser(cookisValue[0]);
					}
				}
			}
		}
    	return result;
	}

	@Override
	public HttpResultBase createFailResult(int requestType, Object tag,
			int arg2, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(requestType, tag, arg2, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
