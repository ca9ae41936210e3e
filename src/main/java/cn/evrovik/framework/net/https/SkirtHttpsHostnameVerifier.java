/*
 * Hostname check that forwards every verify call to the platform default HttpsURLConnection
 * verifier, so it accepts exactly what that verifier accepts.
 */
package cn.evrovik.framework.net.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SkirtHttpsHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
