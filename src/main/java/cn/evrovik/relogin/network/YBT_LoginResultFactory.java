/*
 * Creates login results. On success it parses the body into a YBT_LoginResult, keeps the headers,
 * and copies an XXT_TICKET cookie value from the Set-Cookie headers into the result's JSESSIONID
 * field. On failure it returns an HttpFailResult with the headers and error attached.
 */
package cn.evrovik.relogin.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class YBT_LoginResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callId, Object userTag, int status, Headers headers, String responseBody) {
        YBT_LoginResult ybtApiResultBase = new YBT_LoginResult(callId, userTag, status, responseBody);
        ybtApiResultBase.headers = headers;
        if(headers != null){
            Map<String, List<String>> map = headers.toMultimap();
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                if("Set-Cookie".equalsIgnoreCase(entry.getKey())){
                    List<String> headerList = entry.getValue();
                    for(int i = 0; i < headerList.size(); i++){
                        String headerString = headerList.get(i);
                        // Splitting at the first '=' keeps any '=' inside the value.
                        // "XXT_TICKET=t1; Path=/" gives "XXT_TICKET" and "t1; Path=/", and the ';'
                        // split below leaves "t1". A value without '=' is skipped.
                        String key_value[] = headerString.split("=", 2);
                        if(key_value.length > 1){
                            String key = key_value[0];
                            String temp[] = key_value[1].split(";");
                            String value = temp[0];
                            // When several XXT_TICKET cookies are set, the last one in the list
                            // wins.
                            if("XXT_TICKET".equals(key)){
                                ybtApiResultBase.setJSESSIONID(value);
                            }
                        }
                    }
                    // only the first Set-Cookie entry is processed
                    break;
                }
            }
        }
        return ybtApiResultBase;
    }

    @Override
    public HttpResultBase createFailResult(int callId, Object userTag, int status, Headers headers, Throwable error, String responseBody) {
        HttpFailResult httpFailResult = new HttpFailResult(callId, userTag, status, responseBody);
        httpFailResult.headers = headers;
        httpFailResult.error = error;
        return httpFailResult;
    }
}
