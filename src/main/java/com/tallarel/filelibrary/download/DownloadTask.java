/*
 * Downloads one URL into a temporary file named from the URL's MD5 hash, resuming from the bytes
 * already on disk with an HTTP Range request, then copies the result to the save path. Start and
 * stop run on the caller's thread under the task's lock and hand a worker to the shared pool; the
 * worker retries a failed attempt up to three times. The worker reports start, progress, success,
 * stop and error as messages to a handler bound to the thread that created the task, which
 * forwards them to the listener and, on success, to the manager. Stopping keeps the partial file,
 * so the next start continues where it left off.
 */
package com.tallarel.filelibrary.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tallarel.filelibrary.download.entity.DownFile;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;
import com.tallarel.filelibrary.util.FileHelper;
import cn.evrovik.framework.util.Md5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    private String taskId;
    private DownFile resFile;
    private Context mContext;
    private String downUrl;
    /**
     * Full file length in bytes; 0 means unknown and is filled in from the first successful
     * response.
     */
    private long fileSize = 0;
    /**
     * Bytes already in the temporary file; each attempt resets it from the file's length.
     */
    private long downFileSize = 0;
    private ThreadPoolExecutor pool;
    private IDownloadListener downloadListener;
    private DownloadManager.DownLoadSuccess downSeccessListener;
    private static final int TASK_START = 1;
    private static final int TASK_PROGESS = 2;
    private static final int TASK_SUCCESS = 3;
    private static final int TASK_STOP = 4;
    private static final int TASK_ERROR = 5;
    /**
     * Read without the lock by isDownloading; set true on start and false on stop, success or
     * final failure.
     */
    private boolean downloading = false;
    private static final int MAX_DOWNLOAD_RETRY_TIMES = 3;

    /**
     * The current worker, or null when none is running or queued; only a null value lets
     * onStartTask create another.
     */
    private DownloadThread downloadThread = null;

    /**
     * Clears only if the finishing worker is still the current one, so an old worker ending late
     * cannot erase a newer worker started after a stop and restart.
     */
    private synchronized void clearDownloadThread(DownloadThread thread) {
        if (downloadThread == thread) {
            downloadThread = null;
        }
    }

    public DownloadTask(Context context, DownFile resFile, ThreadPoolExecutor pool, IDownloadListener downloadListener) {
        this.mContext = context;
        this.resFile = resFile;
        this.pool = pool;
        this.downloadListener = downloadListener;
        this.taskId = resFile.getTaskId();
        this.downUrl = resFile.getFileUrl();
        this.fileSize = resFile.getFileSize();
        this.downFileSize = resFile.getFileDownSize();
        FileHelper.createFileDirs(FileHelper.DOWNLOAD_TEMP_PATH);
        Log.e("DownloadManager", "DownloadTask: 创建任务" + downUrl);
    }

    public void setDownSeccessListener(DownloadManager.DownLoadSuccess downSeccessListener) {
        this.downSeccessListener = downSeccessListener;
    }

    /**
     * 开始下载
     */
    public synchronized void onStartTask() {
        // The null check keeps a second start from queuing another worker. Each fresh start gets
        // a new worker with its own retry count, so three attempts again.
        if (downloadThread == null) {
            downloading = true;
            handler.sendEmptyMessage(TASK_START);
            downloadThread = new DownloadThread();
            // If five downloads are already running, the worker waits in the pool's queue while
            // downloading already reads true.
            pool.execute(downloadThread);
        }
    }

    /**
     * 暂停下载
     */
    public synchronized void onStopTask() {
        if (downloadThread != null) {
            downloading = false;
            downloadThread.stopDownLoad();
            // Removes the worker only while it is still queued; a running worker instead ends when
            // its loop sees the cleared flag.
            pool.remove(downloadThread);
            // Clearing at once lets a new start proceed before the old worker has exited;
            // clearDownloadThread keeps that old worker from clearing the new one.
            downloadThread = null;
        }
    }

    /**
     * 销毁下载
     */
    public synchronized void onDestroy() {
        if (downloadThread != null) {
            downloading = false;
            downloadThread.stopDownLoad();
            pool.remove(downloadThread);
            downloadThread = null;
        }
    }

    /**
     * 是否在下载
     */
    public boolean isDownloading() {
        return downloading;
    }

    public String getTaskId() {
        return taskId;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TASK_START:// 开始下载任务
                    if (downloadListener != null) {
                        downloadListener.onStartTask(resFile.getTaskId());
                    }
                    break;
                case TASK_PROGESS:// 下载进度
                    if (downloadListener != null) {
                        downloadListener.onProgress(resFile.getTaskId(), msg.arg1);
                    }
                    break;
                case TASK_SUCCESS:// 下载完成
                    if (downloadListener != null) {
                        downloadListener.onSuccess(resFile.getTaskId());
                    }
                    // When set by the manager, this runs after the external listener and removes
                    // this task from the manager's list.
                    if (downSeccessListener != null) {
                        downSeccessListener.onTaskSeccess(resFile.getTaskId());
                    }
                    break;
                case TASK_STOP:// 停止下载
                    if (downloadListener != null) {
                        downloadListener.onStopTask(resFile.getTaskId());
                    }
                    break;
                case TASK_ERROR:// 下载错误
                    if (downloadListener != null) {
                        downloadListener.onError(resFile.getTaskId());
                    }
                    break;
            }
        }
    };

    /**
     * Handed to the pool only as a Runnable, never started as a thread here. One instance serves
     * one start: its retry count and stop flag are never reset.
     */
    private class DownloadThread extends Thread {
        volatile boolean onDownload = false;
        private Response resp;
        /**
         * Starts at -1 so that 0 percent is still reported once.
         */
        private int progress = -1;
        private OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        private RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        private File downFile;
        private int onDwonloadRetryTimes = 0;

        public DownloadThread() {
            onDownload = true;
            // The name depends only on the URL, so a restart finds the same partial file, and
            // tasks with the same URL share it.
            downFile = new File(FileHelper.DOWNLOAD_TEMP_PATH, Md5.getMD5(downUrl));
            FileHelper.createFile(downFile.getAbsolutePath());
            Log.e("DownloadManager", "DownloadTask: 开启下载进程" + downUrl);
        }

        @Override
        public void run() {
            // Each pass is one attempt; success, a stop or the third failure sets the counter to
            // the limit, which ends the loop.
            while (onDwonloadRetryTimes < MAX_DOWNLOAD_RETRY_TIMES) {
                try {
                    // Mode rwd writes content and metadata through to storage on each write;
                    // reopening per attempt picks up whatever earlier attempts wrote.
                    randomAccessFile = new RandomAccessFile(downFile, "rwd");
                    downFileSize = randomAccessFile.length();
                    randomAccessFile.seek(downFileSize);
                    Request.Builder builder = new Request.Builder().url(downUrl);
                    // Example: 4000 bytes on disk sends bytes=4000-, and an empty file sends
                    // bytes=0-.
                    builder.addHeader("RANGE", "bytes=" + downFileSize + "-");
                    resp = okHttpClient.newCall(builder.build()).execute();
                    if (fileSize == 0 && resp.isSuccessful()) {
                        fileSize = resp.body().contentLength();
                        // A 206 body holds only the remaining bytes, so the bytes on disk are
                        // added back: 4000 on disk plus a 6000-byte body gives 10000. A 200 body
                        // length is already the full size.
                        if (fileSize > 0 && resp.code() == 206) {
                            fileSize += downFileSize;
                        }
                    }
                    // Hit when a known size equals what is on disk, such as a restart after the
                    // last byte was written but before the copy; it reports 100 percent without
                    // reading the body.
                    if (downFileSize == fileSize && fileSize > 0) {// 已经下载完成
                        downloading = false;
                        Message msg = new Message();
                        msg.what = TASK_PROGESS;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                        boolean result = FileHelper.copyFile(downFile, new File(resFile.getFileSavePath()));
                        if (result) {
                            handler.sendEmptyMessage(TASK_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(TASK_ERROR);
                        }
                        // Deleted whether or not the copy worked, so the next start after a failed
                        // copy downloads from zero.
                        downFile.delete();
                        onDwonloadRetryTimes = MAX_DOWNLOAD_RETRY_TIMES;
                        clearDownloadThread(this);
                        break;
                    }
                    // Example: 4000 bytes on disk and a 200 reply with a 10000-byte body; the file
                    // is truncated to 0 and fileSize becomes 10000.
                    if (resp.code() == 200 && downFileSize > 0) {
                        // The server ignored the range and sent the whole file, so write from 0.
                        randomAccessFile.setLength(0);
                        randomAccessFile.seek(0);
                        downFileSize = 0;
                        if (resp.body().contentLength() > 0) {
                            fileSize = resp.body().contentLength();
                        }
                    } else if (!resp.isSuccessful()) {
                        // Thrown into the catch block below, so any other non-2xx reply counts as
                        // a failed attempt.
                        throw new IOException("HTTP " + resp.code());
                    }
                    inputStream = resp.body().byteStream();
                    int length;
                    byte[] buffer = new byte[1024 * 4];
                    // A stop ends the loop after the current read without writing that buffer;
                    // bytes written so far stay on disk for resuming.
                    while ((length = inputStream.read(buffer)) != -1 && onDownload) {
                        randomAccessFile.write(buffer, 0, length);
                        downFileSize += length;
                        // Example: 2500 of 10000 bytes gives 25; a message goes out only when the
                        // percentage rises, not on every 4 KB buffer.
                        int ratio = (int) (downFileSize * 100 / fileSize);
                        if (ratio > progress) {
                            progress = ratio;
                            Message msg = new Message();
                            msg.what = TASK_PROGESS;
                            msg.arg1 = progress;
                            handler.sendMessage(msg);
                        }
                    }
                    // Skipped after a stop, leaving the partial file in place for the next start.
                    if (onDownload) {
                        boolean result = FileHelper.copyFile(downFile, new File(resFile.getFileSavePath()));
                        if (result) {
                            downFile.delete();
                            handler.sendEmptyMessage(TASK_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(TASK_ERROR);
                            downFile.delete();
                        }
                        downloading = false;
                        clearDownloadThread(this);
                    }
                    // Reached after both a finish and a stop, ending the retry loop either way.
                    onDwonloadRetryTimes = MAX_DOWNLOAD_RETRY_TIMES;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures after a stop are neither counted nor reported, since stopDownLoad
                    // already sent the stop message. Example: three consecutive failures send one
                    // error and clear the worker so a new start can run.
                    if (onDownload) {
                        onDwonloadRetryTimes++;
                        if (onDwonloadRetryTimes >= MAX_DOWNLOAD_RETRY_TIMES) {
                            onDownload = false;
                            downloading = false;
                            clearDownloadThread(this);
                            handler.sendEmptyMessage(TASK_ERROR);
                        }
                    }
                } finally {
                    // Runs after every attempt, so each retry opens its own file handle and
                    // response.
                    try {
                        if (resp != null) {
                            resp.close();
                        }
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Called from the task's synchronized stop methods on the caller's thread; the volatile
         * flag lets the worker see it, and the maxed counter keeps the retry loop from starting
         * another attempt.
         */
        private void stopDownLoad() {
            onDownload = false;
            onDwonloadRetryTimes = MAX_DOWNLOAD_RETRY_TIMES;
            handler.sendEmptyMessage(TASK_STOP);
        }
    }
}
