/*
 * Holds one shared okhttp client, created on the first getOkHttpFinal call with its connect, read
 * and write timeouts all set to Constants.REQ_TIMEOUT milliseconds. The host name verifier is only
 * stored here; callers read it and decide whether to set it on the client.
 */
package cn.evrovik.teacher.http.okHttp;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

/**
 * The one okhttp 2 client the app's file downloads share.
 */
public class OkHttpFinal {

    private static OkHttpFinal okHttpFinal;

    private final OkHttpClient okHttpClient;
    private HostnameVerifier hostnameVerifier;

    private OkHttpFinal() {
        okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS);
        okHttpClient.setWriteTimeout(Constants.REQ_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a client.
     */
    public static synchronized OkHttpFinal getOkHttpFinal() {
        if (okHttpFinal == null) {
            okHttpFinal = new OkHttpFinal();
        }
        return okHttpFinal;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The verifier to set on the client, or null to keep the default one. */
    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }
}
