/*
 * Turns a pre-login response into an XXT_PreLoginResult in two passes. It first scans the headers
 * for the first Set-Cookie entry and stores any JSESSIONID value, then parses the body with Gson
 * into msgBody. When the body parses, it also copies the crypt type and key into CommonData, where
 * XXT_MultiIdentityChooseRequestBase reads them. A failure becomes an HttpFailResult holding the
 * status, body, headers and error.
 */
package cn.evrovik.relogin.network;

import android.util.Log;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.relogin.CommonData;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

public class XXT_PreLoginResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag,
			int statusCode, Headers headers, String content) {
		XXT_PreLoginResult result = new XXT_PreLoginResult(callid, tag, statusCode, content);
		result.headers = headers;
        // With null headers no session id is set, and the login request's cookie then reads
        // "JSESSIONID=null".
        if(headers != null){
            Map<String, List<String>> headerMap = headers.toMultimap();
            Set<Map.Entry<String, List<String>>> set = headerMap.entrySet();
            Iterator<Map.Entry<String,List<String>>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<String>> entry=it.next();
                // 只打印头名称，cookie 值不写入日志
                System.out.println("Key = " + entry.getKey());

                String name = entry.getKey();
                // Matches only these two exact spellings, unlike the case-insensitive check in
                // XXT_LoginResult.
                if ("Set-Cookie".equals(name) || "set-cookie".equals(name)) {
                    List<String> item = entry.getValue();
                    for (int j=0; j<item.size(); j++) {
                        String valuetemp = item.get(j);
                        // A limit of 2 splits at the first '='. For example, "JSESSIONID=abc;
                        // Path=/" gives the name JSESSIONID and, after the ';' split, the value
                        // "abc".
                        String[] values = valuetemp.split("=", 2);
                        if (values.length > 1) {
                            String valuetemp2 = values[1];
                            String[] value2 = valuetemp2.split(";");
                            if ("JSESSIONID".equals(values[0])) {
                                Log.d("ybt","得到session");
                                result.setJSESSIONID(value2[0]);
                            }
                        }
                    }
                    // Only the first Set-Cookie entry is scanned; its list already holds every
                    // value sent under that name.
                    break;
                }
            }
        }
		Gson gson = new Gson();
		try {
			// Gson returns null for an empty body, so the next line throws and the catch sets
			// msgcontent to null. Unknown JSON fields are ignored.
			result.msgcontent = gson.fromJson(content, XXT_PreLoginResult.msgBody.class);
			// CommonData is written only when a body was parsed, so a failed pre-login leaves the
			// previous key and type in place.
			CommonData.cryptType = result.msgcontent.cryptType;
			CommonData.key = result.msgcontent.key;
		}catch (Exception e){
            result.msgcontent = null;
		}
		
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag,
			int statusCode, Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, statusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}


	
	
}
