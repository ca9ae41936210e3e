/*
 * Sends GET and POST requests and file downloads through the shared client from OkHttpFinal,
 * posting every result to the main thread. executeRequest turns RequestParams into a query string
 * or request body, wraps file uploads in ProgressRequestBody and enqueues the call. It then reads
 * the body as text, maps failures to the BaseHttpRequestCallback error codes and parses successes
 * to the callback's resolved type. On the main thread the order is onStart, any onProgress, then
 * onSuccess or onFailure followed by onFinish. download uses FileDownloadCallback with its own
 * onStart, onProgress, onFailure and onDone.
 */
package cn.evrovik.framework.net.okHttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 经 OkHttpFinal 的共享客户端异步发送请求；回调都在主线程执行：
 * onStart → onProgress（上传文件时）→ onSuccess / onFailure → onFinish。
 */
public class HttpRequest {

    /**
     * Main-looper Handler; every callback call is posted through it, so callbacks run on the main
     * thread in posting order even though OkHttp delivers results on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        executeRequest(Method.GET, url, params, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        executeRequest(Method.POST, url, params, callback);
    }

    /** 下载到 target，进度以百分比回调；非 2xx 或出错时 onFailure，完成时 onDone(状态码) */
    public static void download(String url, final File target, final FileDownloadCallback callback) {
        // A null url or target fails at once, without onStart.
        if (url == null || target == null) {
            if (callback != null) {
                MAIN.post(callback::onFailure);
            }
            return;
        }
        if (callback != null) {
            MAIN.post(callback::onStart);
        }
        final Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException on a malformed url; that becomes
            // onFailure after the onStart already posted.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                MAIN.post(callback::onFailure);
            }
            return;
        }
        OkHttpFinal.getOkHttpFinal().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    MAIN.post(callback::onFailure);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                ResponseBody body = response.body();
                // An HTTP error status or a missing body is a failure; the response is closed
                // because its body is not read.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    if (callback != null) {
                        MAIN.post(callback::onFailure);
                    }
                    return;
                }
                File parent = target.getParentFile();
                // Creates missing parent directories so the FileOutputStream below can open
                // target.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // contentLength is -1 when the server gives no length; then no progress is
                // reported, only onDone at the end.
                long total = body.contentLength();
                long current = 0;
                int lastProgress = -1;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        if (total > 0 && callback != null) {
                            // Percent of bytes written so far, e.g. 4096 of 16384 gives 25. It is
                            // posted only when the whole percent changes, so there are at most 101
                            // posts.
                            final int progress = (int) (current * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                // Copied to a final local because current keeps changing while the
                                // posted lambda waits.
                                final long cur = current;
                                MAIN.post(() -> callback.onProgress(progress, cur));
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // A failed read or write deletes the partly written file before reporting
                    // failure.
                    target.delete();
                    if (callback != null) {
                        MAIN.post(callback::onFailure);
                    }
                    return;
                } finally {
                    // Closed in every case, including when the copy fails.
                    response.close();
                }
                if (callback != null) {
                    // Reached only after the copy finished without an exception; passes the HTTP
                    // status code.
                    MAIN.post(() -> callback.onDone(code));
                }
            }
        });
    }

    private static void executeRequest(Method method, String url, RequestParams params,
                                       final BaseHttpRequestCallback callback) {
        // A null params is treated as no headers and no parameters.
        if (params == null) {
            params = new RequestParams();
        }
        if (callback != null) {
            // Posted before the request is built, so a bad url still gets onStart before onFailure
            // and onFinish.
            MAIN.post(callback::onStart);
        }
        Request request;
        try {
            Request.Builder builder = new Request.Builder().headers(params.getHeaders());
            if (method == Method.GET) {
                // For GET, every form parameter is appended as an encoded query parameter;
                // HttpUrl.get throws IllegalArgumentException on an unparseable url, which is
                // caught below.
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                for (Part part : params.getFormParams()) {
                    urlBuilder.addQueryParameter(part.getKey(), part.getValue());
                }
                builder.url(urlBuilder.build()).get();
            } else {
                RequestBody body = params.getRequestBody();
                if (body == null) {
                    // A POST with no parameters sends an empty body with no content type.
                    body = RequestBody.create(null, new byte[0]);
                } else if (params.hasFile() && callback != null) {
                    body = new ProgressRequestBody(body, new ProgressCallBack2() {
                        long lastTime = System.currentTimeMillis();
                        long lastBytes = 0;

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                            long now = System.currentTimeMillis();
                            // Bytes per second since the previous report, e.g. 40000 more bytes in
                            // 200 ms gives 40000 * 1000 / 200 = 200000; 0 when no millisecond has
                            // passed.
                            long speed = now > lastTime ? (bytesWritten - lastBytes) * 1000 / (now - lastTime) : 0;
                            lastTime = now;
                            lastBytes = bytesWritten;
                            // Whole percent, e.g. 512 of 2048 bytes gives 25; done turns true once
                            // the count equals the total. With an unknown total of -1, progress
                            // stays 0.
                            final int progress = totalSize > 0 ? (int) (bytesWritten * 100 / totalSize) : 0;
                            final boolean done = bytesWritten == totalSize;
                            final long networkSpeed = speed;
                            MAIN.post(() -> callback.onProgress(progress, networkSpeed, done));
                        }
                    });
                }
                builder.url(url).post(body);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // Covers a malformed url from either branch, and invalid headers from getHeaders; the
            // message names the url.
            failAndFinish(callback, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, null, "bad url: " + url);
            return;
        }
        if (Constants.DEBUG) {
            Log.d(Constants.HTTP_LOG, method + " " + url + " " + params);
        }
        OkHttpFinal.getOkHttpFinal().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // SocketTimeoutException is itself an InterruptedIOException. Both map to
                // ERROR_RESPONSE_TIMEOUT (1004); every other IOException maps to
                // ERROR_RESPONSE_UNKNOWN (1003).
                int code = (e instanceof SocketTimeoutException || e instanceof InterruptedIOException)
                        ? BaseHttpRequestCallback.ERROR_RESPONSE_TIMEOUT
                        : BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN;
                failAndFinish(callback, code, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final Headers headers = response.headers();
                String content;
                try {
                    ResponseBody body = response.body();
                    // The whole body is read as a string here, so the response can be closed in
                    // finally before it is examined.
                    content = body == null ? null : body.string();
                } catch (IOException e) {
                    failAndFinish(callback, BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, headers, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                if (Constants.DEBUG) {
                    Log.d(Constants.HTTP_LOG_NET, code + " " + call.request().url() + " " + content);
                }
                // Non-2xx: onFailure gets the HTTP status code itself, not one of the 1001-1004
                // constants, plus the body text.
                if (!response.isSuccessful()) {
                    failAndFinish(callback, code, headers, content);
                    return;
                }
                if (content == null) {
                    failAndFinish(callback, BaseHttpRequestCallback.ERROR_RESPONSE_NULL, headers, null);
                    return;
                }
                // With no callback, nothing is parsed.
                if (callback == null) {
                    return;
                }
                final Object result;
                try {
                    // Parsing follows the type resolved in the callback's constructor; a parse
                    // error becomes ERROR_RESPONSE_JSON_EXCEPTION with the raw text.
                    result = parse(content, callback.getType());
                } catch (Exception e) {
                    failAndFinish(callback, BaseHttpRequestCallback.ERROR_RESPONSE_JSON_EXCEPTION, headers, content);
                    return;
                }
                // A parse result of null counts as an empty response.
                if (result == null) {
                    failAndFinish(callback, BaseHttpRequestCallback.ERROR_RESPONSE_NULL, headers, content);
                    return;
                }
                // Success and onFinish go in one posted task, so onFinish always follows
                // onSuccess.
                MAIN.post(() -> {
                    callback.onSuccess(code, headers, result);
                    callback.onFinish();
                });
            }
        });
    }

    /**
     * A null, String or Object type returns the text unchanged. JSONObject and JSONArray use
     * fastjson's untyped parsers. Any other type, including parameterized ones, goes to fastjson's
     * typed parseObject.
     */
    private static Object parse(String content, Type type) {
        if (type == null || type == String.class || type == Object.class) {
            return content;
        }
        if (type == JSONObject.class) {
            return JSON.parseObject(content);
        }
        if (type == JSONArray.class) {
            return JSON.parseArray(content);
        }
        return JSON.parseObject(content, type);
    }

    /**
     * Posts onFailure then onFinish as one main-thread task; without a callback it does nothing.
     */
    private static void failAndFinish(final BaseHttpRequestCallback callback, final int code,
                                      final Headers headers, final String msg) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            callback.onFailure(code, headers, msg);
            callback.onFinish();
        });
    }
}
