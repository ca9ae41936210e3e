/*
 * Turns HTTP outcomes for the history request into result objects. On success it builds a
 * YBT_QinziHistoryInfoResult from the body and then scans every Set-Cookie header. The XXT_TICKET
 * value becomes the session kept in the application-wide field, and the ybtuser value is stored on
 * the result. A failure becomes an HttpFailResult carrying the headers and error, with no cookie
 * scan, so the stored session stays as it was.
 */
package cn.evrovik.teacher.firstparent.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.log.YBTLog;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class YBT_QinziHistoryInfoResultFactory implements ResultFactory{

	@Override
	public HttpResultBase createSuccessResult(int callid, Object tag, int StatusCode,
			Headers headers, String content) {
		YBT_QinziHistoryInfoResult result = new YBT_QinziHistoryInfoResult(callid, tag, StatusCode, content);
		result.headers = headers;
		  if (headers != null) {  //获取响应报文头信息
		        // OkHttp's toMultimap lowercases header names, so the key arrives as "set-cookie".
		        // The case-insensitive match below is what lets it through.
		        Map<String, List<String>> headerList = headers.toMultimap();
		        for (Map.Entry<String, List<String>> th : headerList.entrySet()) {
		        	System.out.println("Key = " + th.getKey());
		        	String headerKey = th.getKey();
		        	if ("Set-Cookie".equalsIgnoreCase(headerKey)) {  //判断响应报文是否设置有cookie
			            List<String> cookieList= th.getValue();
			            // Cookies are handled in order, so if a response sets XXT_TICKET twice,
			            // the later value is the one left in the shared session field.
			            for(int i = 0 ; i < cookieList.size() ; i++){
			            	  String cookieVal = cookieList.get(i);
			            	  String cookieKey = "";
			            	  // Example: "XXT_TICKET=abc; Path=/" gives key "XXT_TICKET" and,
			            	  // after the split on ";", value "abc". A cookie with no "=" is
			            	  // skipped, and a value keeps any "=" of its own.
			            	  String[] cookieVales = cookieVal.split("=", 2);
			            	  if(cookieVales.length > 1){
			            		  cookieKey = cookieVales[0];
				            	  cookieVales = cookieVales[1].split(";");
				            	  // XXT_ID is ignored, as is any name other than XXT_TICKET or
				            	  // ybtuser. Names are compared case-sensitively.
				            	  if(!"XXT_ID".equals(cookieKey)){
				            		  if("XXT_TICKET".equals(cookieKey)){
				            			  YBTLog.d("ybt", "得到session");
				            			  result.setJSESSIONID(cookieVales[0]);
				            		  }else if("ybtuser".equals(cookieKey)){
				            			  result.setYbtuser(cookieVales[0]);
				            		  }
						            }
			            	  }
			            }
			            
			        }
		        }
		    } 
		return result;
	}

	@Override
	public HttpResultBase createFailResult(int callid, Object tag, int StatusCode,
			Headers headers, Throwable error, String content) {
		HttpFailResult result = new HttpFailResult(callid, tag, StatusCode, content);
		result.headers = headers;
		result.error = error;
		return result;
	}

}
