/*
 * Builds user-selection results and copies two cookie values from the response headers into the
 * result. createSuccessResult parses the body, then scans the Set-Cookie values for XXT_ID and
 * XXT_TICKET. createFailResult wraps the status, headers and error in an HttpFailResult.
 */
package cn.evrovik.teacher.http.bean.factory;

import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.http.bean.XXT_UserSelectResult;

import okhttp3.Headers;

import java.util.List;
import java.util.Map;

public class XXT_UserSelectResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int callid, Object tag, int statusCode, Headers headers, String content) {
        XXT_UserSelectResult result = new XXT_UserSelectResult(callid, tag, statusCode, content);
        result.headers = headers;
        if (headers != null) {
            // toMultimap groups repeated headers, so every Set-Cookie line arrives in one list.
            // The case-insensitive name check matches it however the map spells the name, and the
            // loop stops after that entry.
            for (Map.Entry<String, List<String>> entry : headers.toMultimap()
                    .entrySet()) {
                System.out.println("Key = " + entry.getKey());
                if ("Set-Cookie".equalsIgnoreCase(entry.getKey())){
                    List<String> list = entry.getValue();
                    for (int i = 0 ; i< list.size();i++){
                        String temp = list.get(i);
                        // Example: "XXT_ID=abc; Path=/" splits at the first '=' into "XXT_ID" and
                        // "abc; Path=/", and the value kept is "abc".
                        String[] strs = temp.split("=", 2);
                        // A cookie without '=' yields one element and is skipped. Names other than
                        // the two wanted are ignored, and a later matching cookie overwrites an
                        // earlier one.
                        if (strs.length >1){
                            String temptemp = strs[0];
                            if ("XXT_ID".equals(temptemp)){
                                result.XXT_ID = strs[1].split(";")[0];
                            }else if ("XXT_TICKET".equals(temptemp)){
                                // The value of the XXT_TICKET cookie is stored in the field named
                                // TICKET_ID.
                                result.TICKET_ID = strs[1].split(";")[0];
                            }
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }
    @Override
    public HttpResultBase createFailResult(int callid, Object tag, int statusCode, Headers headers, Throwable error, String content) {
        HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
