/*
 * Wraps a RequestBody so that writing it reports the running byte count and the total length to
 * ProgressCallBack2; content type and length pass through unchanged. HttpRequest uses it for
 * uploads that contain files.
 */
package cn.evrovik.framework.net.okHttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体，写出时把累计已写字节数和总字节数报给 ProgressCallBack2
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final ProgressCallBack2 callback;

    public ProgressRequestBody(RequestBody delegate, ProgressCallBack2 callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // May be -1 when the delegate does not know its size; it is passed on unchanged.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            // Counts per writeTo call, so a repeated write starts again from 0.
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (callback != null) {
                    callback.onProgress(written, total);
                }
            }
        };
        // The delegate writes into a buffer over the counting sink; the flush pushes the last
        // buffered bytes through, so the last report is sent before writeTo returns.
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }
}
