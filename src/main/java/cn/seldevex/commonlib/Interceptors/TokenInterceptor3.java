/*
 * Moves request parameters into a signed POST body. A GET whose path lacks /ajax/file.do passes
 * through untouched. Any other request gets uid, token, versionCode and deviceType appended, empty
 * or "null" values dropped, sensitive-looking values replaced by the encryptMsg result, and every
 * query parameter stripped from the URL. A multipart body is rebuilt as the parameters, then sign,
 * then the original parts; any other body is replaced by a form body of the parameters plus sign.
 */
package cn.seldevex.commonlib.Interceptors;

import android.text.TextUtils;

import cn.seldevex.commonlib.util.user.UserMethod;
import cn.priraren.framework.util.AppUtils;
import cn.evrovik.framework.util.AesEncryptUtils;
import cn.evrovik.framework.util.MD5Util;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.MultipartBody.Part;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 参数加密后，才能进行网络请求。所以在这边实现
 * 1. 在请求参数中添加了 token 和 uid
 * 2. 敏感信息 需要AES加密
 * 3. 所有的请求信息 进行MD5 加密，即 sign,
 */
public class TokenInterceptor3 implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl httpUrlOrg = original.url();

        // The path check is a substring test, and a matching GET leaves as a POST because both
        // branches below call post().
        if("GET".equals(original.method()) && !httpUrlOrg.url().getPath().contains("/ajax/file.do")){
            // GET 且非 file 的无需处理
            return chain.proceed(original);
        }

        HttpUrl httpUrl = httpUrlOrg.newBuilder()
                .addQueryParameter("uid", UserMethod.getInstance().getUserId())
                .addQueryParameter("token", UserMethod.getInstance().getToken())
                .addQueryParameter("versionCode", String.valueOf(AppUtils.getAppVersioCode()))
                .addQueryParameter("deviceType", "1")  // 为了签名
                .build();

        Set<String> parameterSet = httpUrl.queryParameterNames();


        String parameterValue;

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        //排序
        SortedMap<String, String> params = new TreeMap<String, String>();
        for (String name : parameterSet) {
            parameterValue = httpUrl.queryParameter(name);
            if (!TextUtils.isEmpty(parameterValue) && !"null".equals(parameterValue)) {
                //添加敏感信息的加密
                if (isEncryptedField(name)) {
                    try {
                        parameterValue = AesEncryptUtils.encryptMsg(parameterValue);
                        urlBuilder.setQueryParameter(name, parameterValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 参数移到请求体中
                urlBuilder.removeAllQueryParameters(name);
                params.put(name, parameterValue);
            } else {
                urlBuilder.removeAllQueryParameters(name);
            }
        }

        Request requestNew = null;
        // Only a MultipartBody keeps its content; any other body, or none as with a file GET, is
        // replaced by the form body.
        if (original.body() instanceof MultipartBody) {
            //上传图片的处理
            MultipartBody multipartBody = (MultipartBody) original.body();
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            List<Part> parts = multipartBody.parts();

            // Original parts are appended after the parameters and sign, so fields come first and
            // files last.
            List<Part> fileList = new ArrayList<>();
            fileList.addAll(parts);

            StringBuilder sb2 = new StringBuilder(); // 原始参数
            Set<Entry<String, String>> entrySet2 = params.entrySet();

            for (Iterator<Entry<String, String>> it = entrySet2.iterator(); it.hasNext(); ) {
                Entry<String, String> bean = it.next();

                String name = bean.getKey();
                String value = bean.getValue();

                // Values are signed as stored, as in the form branch.
                sb2.append(name).append("=").append(value).append("&");
                multipartBodyBuilder.addFormDataPart(name, value);
            }

            // The sign covers name=value pairs in name order joined by &, with the trailing & cut;
            // a=1 and b=2 give a=1&b=2.
            if (sb2.length() > 1) {
                String signStr = sb2.substring(0, sb2.length() - 1);
                String signCode = MD5Util.encodeRequestMsg(signStr);

                multipartBodyBuilder.addFormDataPart("sign", signCode);
            }

            for (Part part : fileList) {
                multipartBodyBuilder.addPart(part);
            }

            // There is no url() call here, so the request keeps its original URL and query string;
            // the added uid, token, versionCode and deviceType travel only as form-data parts.
            requestNew = original.newBuilder()
                    .addHeader("Connection","close")
                    .post(multipartBodyBuilder.build()).build();
        } else {
            /* params 是排序过的， 所以在签名中，没有单独添加 */
            FormBody.Builder formBodyBuilder = new FormBody.Builder();

            StringBuilder sb2 = new StringBuilder(); // 原始参数
            Set<Entry<String, String>> entrySet2 = params.entrySet();

            for (Iterator<Entry<String, String>> it = entrySet2.iterator(); it.hasNext(); ) {
                Entry<String, String> bean = it.next();

                String name = bean.getKey();
                String value = bean.getValue();

                // 加密字段先解码再签名和提交，其余值已解码
                String urlMsg = isEncryptedField(name) ? URLDecoder.decode(value, "UTF-8") : value;
                sb2.append(name).append("=").append(urlMsg).append("&");

                // FormBody.Builder.add encodes the value again for the wire, so the signature
                // covers the decoded text rather than the bytes sent.
                formBodyBuilder.add(name, urlMsg);

            }

            if (sb2.length() > 1) {
                String signCode = MD5Util.encodeRequestMsg(sb2.substring(0, sb2.length() - 1));
                formBodyBuilder.add("sign", signCode);
            }

            // This branch does replace the URL, using urlBuilder with all query parameters
            // removed.
            requestNew = original.newBuilder()
                    .addHeader("Connection","close")
                    .url(urlBuilder.build())
                    .post(formBodyBuilder.build())
                    .build();
        }

        return chain.proceed(requestNew);
    }

    /** 需要 AES 加密的敏感字段（名称不区分大小写） */
    private static boolean isEncryptedField(String name) {
        // Substring matching on the lower-cased name, so userName, nickname or Mobile all match.
        String lowerCaseName = name.toLowerCase();
        return lowerCaseName.contains("mobile") || lowerCaseName.contains("content") || lowerCaseName.contains("name") || lowerCaseName.contains("destinfo");
    }
}
