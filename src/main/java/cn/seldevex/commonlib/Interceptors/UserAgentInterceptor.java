/*
 * OkHttp interceptor that rebuilds each outgoing request so it carries one User-Agent header with
 * the configured value, then passes it down the chain.
 */
package cn.seldevex.commonlib.Interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the given value as the User-Agent header of every request.
 */
public class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is rebuilt from a builder, leaving the original untouched; earlier
        // User-Agent values are dropped before the new one is set.
        Request request = chain.request().newBuilder()
                .removeHeader("User-Agent")
                .header("User-Agent", userAgent)
                .build();
        // Later interceptors and the network see only the rebuilt request with the new header.
        return chain.proceed(request);
    }
}
