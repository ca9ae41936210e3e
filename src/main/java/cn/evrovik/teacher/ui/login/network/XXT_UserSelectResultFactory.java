/*
 * Builds results for a request whose useful output is in its response cookies. On success it scans
 * the Set-Cookie headers for the XXT_ID and XXT_TICKET cookies and copies their values into an
 * XXT_UserSelectResult, keeping the body text unparsed. A failure becomes a plain HttpFailResult
 * that carries the headers and the error.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpFailResult;
import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.factory.ResultFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class XXT_UserSelectResultFactory implements ResultFactory {
    @Override
    public HttpResultBase createSuccessResult(int requestCode, Object tag, int resultCode, Headers headers, String rawResultStr) {
        XXT_UserSelectResult result = new XXT_UserSelectResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        if (headers != null) {
            // The header name is compared ignoring case, so a lowercased key from toMultimap still
            // matches, and every Set-Cookie line sits in the one list under that key.
            Map<String, List<String>> maps = headers.toMultimap();
            Iterator<Map.Entry<String, List<String>>> iterator = maps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();
                // cookie values carry session tickets and are not printed
                System.out.println("Key = " + entry.getKey() + ", Value = "
                        + ("Set-Cookie".equalsIgnoreCase(entry.getKey()) ? "***" : entry.getValue()));
                if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                    List<String> values = entry.getValue();
                    for (int i = 0; i < values.size(); i++) {
                        String set_cookie = values.get(i);
                        // Splitting at the first '=' only, then cutting at ';', turns "XXT_ID=abc;
                        // Path=/" into key XXT_ID and value abc; a line without '=' is skipped,
                        // and if a cookie name repeats the later line wins.
                        String[] items = set_cookie.split("=", 2);
                        if (items.length > 1) {
                            String key = items[0];
                            String[] value = items[1].split(";");
                            if ("XXT_ID".equals(key)) {
                                result.XXT_ID = value[0];
                            } else if ("XXT_TICKET".equals(key)) {
                                result.TICKET_ID = value[0];
                            }
                        }
                    }
                    // All Set-Cookie values were in that single entry, so the scan stops once it
                    // has been read.
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public HttpResultBase createFailResult(int requestCode, Object tag, int resultCode, Headers headers, Throwable error, String rawResultStr) {
        HttpFailResult result = new HttpFailResult(requestCode, tag, resultCode, rawResultStr);
        result.headers = headers;
        result.error = error;
        return result;
    }
}
