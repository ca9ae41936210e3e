/*
 * Builds pre-login results. A success first reads the JSESSIONID from the Set-Cookie headers into
 * the result, then maps the JSON body onto msgBody with Gson and copies its crypt type and key
 * into UserMethod's static state. A failure becomes a plain HttpFailResult with headers and error
 * attached.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.util.log.YBTLog;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class XXT_PreLoginResultFactory implements ResultFactory
{

    public XXT_PreLoginResultFactory()
    {
    }

    @Override
    public HttpResultBase createSuccessResult(int rc, Object request, int errorCode, Headers headers,
                                              String content)
    {
        XXT_PreLoginResult result = new XXT_PreLoginResult(rc, request, errorCode, content);
        result.headers = headers;
        // With null headers no cookie is read and JSESSIONID stays null.
        if (headers != null)
        {
            Map<String, List<String>> map = headers.toMultimap();
            for (Map.Entry<String, List<String>> entry : map.entrySet())
            {
                System.out.println("Key = " + entry.getKey());
                // OkHttp's toMultimap lowercases names and groups every Set-Cookie value under one
                // key, so the comparison ignores case and the loop breaks after that entry.
                if (!"Set-Cookie".equalsIgnoreCase(entry.getKey()))
                    continue;
                List<String> value = entry.getValue();
                for (int i = 0; i < value.size(); i++)
                {
                    String s = value.get(i);
                    // JSESSIONID=abc; Path=/ splits into JSESSIONID and abc; Path=/, and the split
                    // on ; below leaves abc.
                    String[] nameValue = s.split("=", 2);
                    if (nameValue.length > 1)
                    {
                        String key = nameValue[0];
                        String[] ss = nameValue[1].split(";");
                        // XXT_ID cookies are skipped here; only JSESSIONID is kept.
                        if ("XXT_ID".equals(key))
                            continue;
                        else if ("JSESSIONID".equals(key))
                        {
                            YBTLog.d("ybt", "得到session");
                            result.setJSESSIONID(ss[0]);
                        }
                    }
                }
                break;
            }
        }

        Gson gson = new Gson();
        try
        {

            // Gson returns null for empty content, and reading cryptType from that null then
            // throws, so that case also ends in the catch.
            result.msgcontent = gson.fromJson(content, XXT_PreLoginResult.msgBody.class);
            UserMethod.setCrypttype(result.msgcontent.cryptType);
            UserMethod.key = result.msgcontent.key;
        }
        catch (Exception e)
        {
            // On any parse failure UserMethod's crypt type and key are cleared as well, and
            // XXT_LoginRequest.addParams would throw on this null msgcontent.
            result.msgcontent = null;
            UserMethod.setCrypttype(null);
            UserMethod.key = null;
        }
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int rc, Object request, int errorCode, Headers headers,
                                           Throwable error, String content)
    {
        HttpFailResult result = new HttpFailResult(rc, request, errorCode, content);
        result.headers = headers;
        result.error = error;
        return result;
    }


}
