/*
 * Rewrites each request's URL before sending it: uid, token, versionCode and deviceType are
 * appended, and parameters with an empty or "null" value are dropped. Values whose names match
 * certain substrings are replaced by the AesEncryptUtils.encryptMsg result. A sign from
 * MD5Util.encodeRequestMsg over the kept parameters in name order is then appended. Method,
 * headers and body stay as they were.
 */
package cn.seldevex.commonlib.Interceptors;

import android.text.TextUtils;

import cn.seldevex.commonlib.util.user.UserMethod;
import cn.priraren.framework.util.AppUtils;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.framework.util.MD5Util;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 参数加密后，才能进行网络请求。所以在这边实现
 * 1. 在请求参数中添加了 token 和 uid
 * 2. 敏感信息 需要AES加密
 * 3. 所有的请求信息 进行MD5 加密，即 sign,
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // These are appended, not set, so a name already in the URL keeps both values, and
        // queryParameter below reads only the first.
        HttpUrl httpUrl = original.url().newBuilder()
                .addQueryParameter("uid", UserMethod.getInstance().getUserId())
                .addQueryParameter("token", UserMethod.getInstance().getToken())
                .addQueryParameter("versionCode", String.valueOf(AppUtils.getAppVersioCode()))
                .addQueryParameter("deviceType", "1")  // 为了签名
                .build();

        Set<String> parameterSet = httpUrl.queryParameterNames();

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        String parameterValue;

        //排序
        SortedMap<String, String> params = new TreeMap<String, String>();
        for (String name : parameterSet) {
            parameterValue = httpUrl.queryParameter(name);
            // Empty values and the literal text null are removed from the URL and left out of the
            // signature.
            if (!TextUtils.isEmpty(parameterValue) && !"null".equals(parameterValue)) {
                //添加敏感信息的加密
                String lowerCaseName = name.toLowerCase();
                // Matching is by substring of the lower-cased name, so userName or nickname also
                // count.
                if (lowerCaseName.contains("mobile") || lowerCaseName.contains("content") || lowerCaseName.contains("name") || lowerCaseName.contains("destinfo")) {
                    try {
                        parameterValue = AesEncryptUtils.encryptMsg(parameterValue);
                        urlBuilder.setQueryParameter(name, parameterValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The stored value is the one now in the URL, so the signature covers the
                // encrypted text.
                params.put(name, parameterValue);

            } else {
                urlBuilder.removeAllQueryParameters(name);
            }
        }

        Set<Entry<String, String>> entrySet = params.entrySet();

        StringBuffer sb = new StringBuffer();
        // TreeMap orders names by String comparison, uppercase before lowercase; params b=2 and
        // a=1 build a=1&b=2& here.
        for (Iterator<Entry<String, String>> it = entrySet.iterator(); it.hasNext(); ) {
            Entry<String, String> bean = it.next();
            sb.append(bean.getKey()).append("=");

            if (!TextUtils.isEmpty(bean.getValue())) {
                sb.append(bean.getValue());
            }

            sb.append("&");
        }

        // An empty buffer adds no sign; otherwise the trailing & is cut before hashing.
        if (sb.length() > 1) {
            String signCode = MD5Util.encodeRequestMsg(sb.substring(0, sb.length() - 1));
            urlBuilder.addQueryParameter("sign", signCode);
        }

        Request request = requestBuilder.url(urlBuilder.build()).build();

        return chain.proceed(request);
    }

}
