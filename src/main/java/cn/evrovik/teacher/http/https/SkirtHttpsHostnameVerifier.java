/*
 * Host name checking for HTTPS that adds no rules of its own: each check is handed to the
 * platform's default HttpsURLConnection verifier.
 */
package cn.evrovik.teacher.http.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SkirtHttpsHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
