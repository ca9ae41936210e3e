/*
 * Stand-in for VideoCache (danikula) HttpProxyCacheServer: a small HTTP server on 127.0.0.1.
 * getProxyUrl(url) gives a local address for url (or the cache file itself once it is complete).
 * A request for that address downloads url once into the cache directory and streams the bytes
 * to the player as they arrive (ranges from an offset are served too), and the registered
 * CacheListeners hear the percentage filled, on the main thread.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike VideoCache, this stub has no shutdown, isCached or size limit. Nothing closes the server
 * socket, and no maximum size or file count ever evicts cache files, though getProxyUrl still
 * touches their modification time.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final String HOST = "127.0.0.1";
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d*)-");

    private final File mCacheRoot;
    private final FileNameGenerator mNameGenerator;
    private final ServerSocket mServerSocket;
    private final int mPort;
    private final ExecutorService mPool = Executors.newCachedThreadPool();
    private final Map<String, Download> mDownloads = new HashMap<>();
    private final Map<String, Set<CacheListener>> mListeners = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private HttpProxyCacheServer(Builder builder) {
        mCacheRoot = builder.cacheRoot;
        mNameGenerator = builder.fileNameGenerator;
        try {
            mServerSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        mPort = mServerSocket.getLocalPort();
        mPool.submit(this::acceptLoop);
    }

    public String getProxyUrl(String url) {
        File complete = cacheFile(url);
        if (complete.isFile()) {
            complete.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(complete).toString();
        }
        try {
            // This stub always returns the proxy address. VideoCache first pings its own server
            // and gives back the original url when the proxy does not answer.
            return "http://" + HOST + ":" + mPort + "/" + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        // This stub silently ignores null arguments, while VideoCache checks them and throws a
        // NullPointerException.
        if (cacheListener == null || url == null) {
            return;
        }
        synchronized (mListeners) {
            Set<CacheListener> set = mListeners.get(url);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                mListeners.put(url, set);
            }
            set.add(cacheListener);
        }
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        synchronized (mListeners) {
            for (Set<CacheListener> set : mListeners.values()) {
                set.remove(cacheListener);
            }
        }
    }

    private File cacheFile(String url) {
        return new File(mCacheRoot, mNameGenerator.generate(url));
    }

    private void notifyListeners(final String url, final File file, final int percents) {
        final Set<CacheListener> set;
        synchronized (mListeners) {
            set = mListeners.get(url);
        }
        if (set == null || set.isEmpty()) {
            return;
        }
        mMainHandler.post(() -> {
            for (CacheListener listener : set) {
                listener.onCacheAvailable(file, url, percents);
            }
        });
    }

    private void acceptLoop() {
        while (!mServerSocket.isClosed()) {
            try {
                final Socket socket = mServerSocket.accept();
                mPool.submit(() -> serve(socket));
            } catch (IOException e) {
                if (!mServerSocket.isClosed()) {
                    Log.w(TAG, "accept failed", e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long offset = -1;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                Matcher m = RANGE.matcher(line);
                if (m.find() && !m.group(1).isEmpty()) {
                    offset = Long.parseLong(m.group(1));
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) {
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "utf-8");
            boolean headOnly = "HEAD".equals(parts[0]);
            respond(s.getOutputStream(), url, offset, headOnly);
        } catch (IOException | RuntimeException e) {
            // The player closed the connection, e.g. to seek.
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Download download(String url) {
        synchronized (mDownloads) {
            Download d = mDownloads.get(url);
            if (d == null || d.failed) {
                d = new Download(url);
                mDownloads.put(url, d);
                mPool.submit(d);
            }
            return d;
        }
    }

    private void respond(OutputStream out, String url, long requestedOffset, boolean headOnly)
            throws IOException, InterruptedException {
        File complete = cacheFile(url);
        long offset = Math.max(requestedOffset, 0);
        Download d = null;
        long length;
        String mime;
        if (complete.isFile()) {
            length = complete.length();
            mime = guessMime(url);
        } else {
            d = download(url);
            d.awaitHeaders();
            if (d.failed && d.length < 0) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            length = d.length;
            mime = d.mime != null ? d.mime : guessMime(url);
        }
        StringBuilder header = new StringBuilder();
        boolean partial = requestedOffset >= 0;
        header.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        header.append("Accept-Ranges: bytes\r\n");
        header.append("Content-Type: ").append(mime).append("\r\n");
        if (length >= 0) {
            header.append("Content-Length: ").append(Math.max(0, length - offset)).append("\r\n");
            if (partial) {
                header.append("Content-Range: bytes ").append(offset).append('-').append(length - 1)
                        .append('/').append(length).append("\r\n");
            }
        }
        header.append("Connection: close\r\n\r\n");
        out.write(header.toString().getBytes(StandardCharsets.UTF_8));
        if (headOnly) {
            return;
        }
        byte[] buffer = new byte[8192];
        long position = offset;
        if (d == null) {
            try (RandomAccessFile raf = new RandomAccessFile(complete, "r")) {
                raf.seek(position);
                int n;
                while ((n = raf.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            out.flush();
            return;
        }
        try (RandomAccessFile raf = d.openForRead()) {
            while (true) {
                // A seek far past the downloaded part waits here until the single download reaches
                // it. VideoCache instead fetches such a range from the source directly, without
                // caching it.
                long available = d.awaitAvailable(position);
                if (available <= position) {
                    break;
                }
                raf.seek(position);
                int n = raf.read(buffer, 0, (int) Math.min(buffer.length, available - position));
                if (n <= 0) {
                    break;
                }
                out.write(buffer, 0, n);
                position += n;
            }
        }
        out.flush();
    }

    private static String guessMime(String url) {
        String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
        String mime = ext == null ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : "application/octet-stream";
    }

    /** One download of a url into its cache file, read by any number of requests. */
    private final class Download implements Runnable {
        final String url;
        final File complete;
        final File partialFile;
        volatile long length = -1;
        volatile String mime;
        long available;
        boolean headersKnown;
        boolean done;
        volatile boolean failed;

        Download(String url) {
            this.url = url;
            this.complete = cacheFile(url);
            this.partialFile = new File(complete.getPath() + ".download");
        }

        synchronized void awaitHeaders() throws InterruptedException {
            while (!headersKnown && !failed) {
                wait();
            }
        }

        /** Waits until bytes past position are on disk, or the download ended; returns the bytes available. */
        synchronized long awaitAvailable(long position) throws InterruptedException {
            while (available <= position && !done && !failed) {
                wait();
            }
            return available;
        }

        synchronized RandomAccessFile openForRead() throws IOException {
            return new RandomAccessFile(done ? complete : partialFile, "r");
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                File dir = complete.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                long start = partialFile.isFile() ? partialFile.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setInstanceFollowRedirects(true);
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    start = 0;
                }
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                long contentLength = connection.getContentLengthLong();
                int lastPercent = -1;
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile raf = new RandomAccessFile(partialFile, "rw")) {
                    raf.setLength(start);
                    raf.seek(start);
                    // Requests wait for the headers and then open the partial file, so it exists first.
                    synchronized (this) {
                        length = contentLength >= 0 ? start + contentLength : -1;
                        mime = connection.getContentType();
                        available = start;
                        headersKnown = true;
                        notifyAll();
                    }
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    long written = start;
                    while ((n = in.read(buffer)) != -1) {
                        raf.write(buffer, 0, n);
                        written += n;
                        synchronized (this) {
                            available = written;
                            notifyAll();
                        }
                        if (length > 0) {
                            int percent = (int) (written * 100 / length);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                notifyListeners(url, partialFile, percent);
                            }
                        }
                    }
                }
                synchronized (this) {
                    if (partialFile.renameTo(complete)) {
                        done = true;
                    } else {
                        failed = true;
                    }
                    notifyAll();
                }
                if (done) {
                    notifyListeners(url, complete, 100);
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "download failed: " + url, e);
                synchronized (this) {
                    failed = true;
                    notifyAll();
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                synchronized (mDownloads) {
                    if (mDownloads.get(url) == this) {
                        mDownloads.remove(url);
                    }
                }
            }
        }
    }

    /**
     * This stub offers only cacheDirectory and fileNameGenerator. VideoCache's Builder also sets a
     * maximum cache size or file count, a disk-usage policy and a header injector.
     */
    public static final class Builder {
        private File cacheRoot;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

        public Builder(Context context) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            cacheRoot = new File(base, "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
