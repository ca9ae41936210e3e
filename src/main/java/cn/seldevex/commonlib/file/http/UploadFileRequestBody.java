/*
 * Wraps a file as an octet-stream request body and reports upload progress while OkHttp writes it.
 * The content type and length come from the inner body. writeTo sends the bytes through
 * CountingSink, which forwards each chunk, adds its size to a running count, and passes that count
 * with the body length to the progress callback.
 */
package cn.seldevex.commonlib.file.http;

import cn.seldevex.commonlib.file.interfaces.IUploadProgressCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 描述: 监听上传的 RequestBody
 */

public class UploadFileRequestBody extends RequestBody {
    private RequestBody mRequestBody;
    private IUploadProgressCallback progressCallback;

    public UploadFileRequestBody(File file, IUploadProgressCallback callback) {
        mRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.progressCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (sink instanceof Buffer) {
            //写入Buffer时不统计进度
            mRequestBody.writeTo(sink);
            sink.flush();
        } else {
            //其他sink包装后统计已写入的字节数
            BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
            mRequestBody.writeTo(bufferedSink);
            // The flush pushes bytes still held in the Okio buffer through CountingSink; without
            // it the last chunk would reach neither the sink nor the callback.
            bufferedSink.flush();
        }
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        long contentLength = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // contentLength() here resolves to the enclosing body's length. It is fetched on the
            // first write and cached, and asked for again only while the cached value is zero.
            if (contentLength == 0) {
                contentLength = contentLength();
            }
            // If a 10,000-byte file is written as chunks of 8,192 and 1,808 bytes, the callback
            // sees (8192, 10000) and then (10000, 10000).
            bytesWritten += byteCount;
            if(progressCallback!=null){
                progressCallback.onProgress(bytesWritten, contentLength);
            }
        }

    }
}
