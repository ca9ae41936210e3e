/*
 * Downloads one URL on a pool thread into a temp file named by the URL's MD5, then copies it to
 * the save path. The temp file is reopened on each attempt and the request asks for bytes from its
 * current length, so a stopped or failed download resumes where it ended. Start, stop and destroy
 * are synchronized on the task and allow at most one active DownloadThread. The worker thread
 * reports start, progress, stop, error and success as messages to a Handler. The Handler passes
 * them to the IDownloadListener and, on success, to the manager's callback.
 */
package cn.seldevex.commonlib.file.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.seldevex.commonlib.file.bean.FileDown;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;
import cn.seldevex.commonlib.util.FileUtil;
import cn.evrovik.framework.util.Md5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 单个下载任务
 */
public class DownloadTask {

    /**
     * The retry budget is per start: each start's worker thread counts its own retries from 0.
     */
    private static final int MAX_DOWNLOAD_RETRY_TIMES = 3;//出错时最大重试次数
    private IDownloadListener downloadListener;
    private ThreadPoolExecutor pool;//线程池
    private Context mContext;
    private String taskId;
    private String downUrl;
    private long fileSize = 0;
    private long downFileSize = 0;

    private FileDown resFile;
    /**
     * Written both by caller threads and by the worker thread, and not volatile. isDownloading
     * reflects the last write this thread can see.
     */
    private boolean downloading = false;

    private DownloadManager.DownLoadSuccess downSeccessListener;

    /**
     * 下载开始
     */
    private final static int TASK_START = 1;
    /**
     * 下载中
     */
    private final static int TASK_PROGESS = 2;
    /**
     * 下载结束
     */
    private final static int TASK_SUCCESS = 3;
    /**
     * 下载终止
     */
    private final static int TASK_STOP = 4;
    /**
     * 下载错误
     */
    private final static int TASK_ERROR = 5;


    public DownloadTask(Context context, FileDown resFile,ThreadPoolExecutor pool,IDownloadListener downloadListener) {
        mContext = context;
        this.resFile = resFile;
        this.pool=pool;
        this.downloadListener=downloadListener;

        taskId = resFile.getTaskId();
        downUrl = resFile.getFileUrl();
        fileSize = resFile.getFileSize();
        downFileSize = resFile.getFileDownSize();
        FileUtil.createFileDirs(FileUtil.getAppDownloadTempPath());
        Log.e("DownloadManager", "DownloadTask: 创建任务" + downUrl);
    }

    public void setDownSeccessListener(DownloadManager.DownLoadSuccess downSeccessListener){
        this.downSeccessListener = downSeccessListener;
    }

    /**
     * Holds the single active worker. null means the task can be started, so onStartTask creates
     * and queues a new worker.
     */
    private DownloadThread downloadThread=null;

    private synchronized void clearDownloadThread(DownloadThread thread){
        // The field is cleared only if it still points to the worker that finished. A worker that
        // ends after a stop and restart cannot drop the newer worker.
        if(downloadThread==thread){
            downloadThread=null;
        }
    }


    /**
     * 开始下载
     */
    public synchronized void onStartTask(){
        // A second start while a worker exists does nothing, so the same temp file never gets two
        // writers.
        if(downloadThread==null){
            downloading = true;
            handler.sendEmptyMessage(TASK_START);
            downloadThread= new DownloadThread();
            pool.execute(downloadThread);
        }
    }

    /**
     * 暂停下载
     */
    public synchronized void onStopTask(){

        if(downloadThread!=null){
            downloading = false;
            downloadThread.stopDownLoad();
            // Removes the worker from the pool queue if it has not begun. A worker already running
            // ends when its read loop checks onDownload.
            pool.remove(downloadThread);
            downloadThread=null;
        }
    }

    /**
     * 取消下载
     */
    public synchronized void onDestroy(){
        if(downloadThread!=null){
            downloading = false;
            downloadThread.stopDownLoad();
            pool.remove(downloadThread);
            downloadThread=null;
        }
    }

    /**
     * 返回当前任务是否在下载
     * @return
     */
    public boolean isDownloading(){
        return downloading;
    }

    /**
     * 获取当前任务id
     * @return 当前任务id
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * 下载线程
     */
    private class DownloadThread extends Thread {
        /**
         * Checked by the read loop after each buffer. stopDownLoad sets it false to end the
         * transfer without closing the stream from outside.
         */
        volatile boolean onDownload = false;//是否正在执行下载
        private OkHttpClient okHttpClient;
        private RandomAccessFile randomAccessFile = null;
        private File downFile;//正在下载的文件
        private Response resp;
        InputStream inputStream = null;
        private int progress = -1;//进度
        /**
         * Counted per worker, so every start gets a fresh budget of three attempts.
         */
        private int onDwonloadRetryTimes = 0;//本线程的重试次数

        public DownloadThread() {
            onDownload = true;
            okHttpClient=new OkHttpClient.Builder()
                    .build();
            //在临时下载目录下新建下载文件，文件名为下载地址的MD5
            downFile = new File(FileUtil.getAppDownloadTempPath(), Md5.getMD5(downUrl));
            // The temp file is created when the worker is built, before it is queued. An existing
            // partial file with the same URL hash is resumed.
            FileUtil.createFile(downFile.getAbsolutePath());
            Log.e("DownloadManager", "DownloadTask: 开启下载进程" + downUrl);
        }

        @Override
        public void run() {
            while (onDwonloadRetryTimes < MAX_DOWNLOAD_RETRY_TIMES) {
                try {
                    // The "rwd" mode writes file content to storage on each write. Opening the
                    // file again on every retry picks up the bytes earlier attempts saved.
                    randomAccessFile = new RandomAccessFile(downFile, "rwd");
                    downFileSize = randomAccessFile.length();//已下载文件大小
                    randomAccessFile.seek(downFileSize);//下载位置游标

                    Request.Builder builder = new Request.Builder().url(downUrl);
                    // For example, with 1000 bytes already saved the header asks for bytes=1000-,
                    // and a 206 reply carrying 4000 bytes sets fileSize to 5000.
                    builder.addHeader("RANGE", "bytes=" + downFileSize + "-");
                    Request request=builder.build();
                    resp = okHttpClient.newCall(request).execute();
                    if (fileSize == 0 && resp.isSuccessful()) {
                        // A negative content length means the server sent no size, and fileSize
                        // becomes -1. A fileSize of -1 never equals a byte count, so the
                        // completion check below cannot match.
                        fileSize = resp.body().contentLength() < 0 ? -1 : resp.body().contentLength()+downFileSize;
                    }

                    // The temp file already holds the whole file, so no body is read. The task
                    // reports 100 percent, copies the file and deletes the temp copy.
                    if(downFileSize == fileSize && fileSize > 0){
                        downloading = false;
                        //发送下载完毕的进度
                        Message message = new Message();
                        message.what = TASK_PROGESS;
                        message.arg1 = 100;
                        handler.sendMessage(message);

                        if(FileUtil.copyFile(downFile, new File(resFile.getFileSavePath()))){
                            handler.sendEmptyMessage(TASK_SUCCESS);
                        }else{
                            handler.sendEmptyMessage(TASK_ERROR);
                        }

                        downFile.delete();

                        // Setting the count to the maximum keeps the retry loop from running
                        // again; the return exits at once.
                        onDwonloadRetryTimes = MAX_DOWNLOAD_RETRY_TIMES;
                        clearDownloadThread(this);
                        return;
                    }


                    // A 200 status to a ranged request means the server sent the whole file. The
                    // partial bytes are dropped and writing starts at offset zero.
                    if (resp.code() == 200 && downFileSize > 0) {
                        //服务器未按RANGE返回，从头写入
                        randomAccessFile.setLength(0);
                        randomAccessFile.seek(0);
                        downFileSize = 0;
                        if (resp.body().contentLength() > 0) {
                            fileSize = resp.body().contentLength();
                        }
                    } else if (!resp.isSuccessful()) {
                        // A non-success status goes to the catch block and uses one retry.
                        throw new IOException("HTTP " + resp.code());
                    }

                    inputStream = resp.body().byteStream();
                    byte[] buffer = new byte[4096];
                    int read = 0;
                    // The loop ends at end of stream or after a stop. A stop leaves the bytes
                    // written so far in the temp file.
                    while ((read = inputStream.read(buffer)) != -1 && onDownload) {
                        randomAccessFile.write(buffer, 0, read);
                        downFileSize += read;
                        // For example, 512 of 2048 bytes gives 25. A message goes out only when
                        // the whole percent rises, so there are at most about a hundred progress
                        // messages.
                        int percent = (int) ((downFileSize * 100) / fileSize);
                        //只有当进度大于progress才会发送消息 降低发送频率
                        if (percent > progress) {
                            progress = percent;
                            //发送更新进度
                            Message message = new Message();
                            message.what = TASK_PROGESS;
                            message.arg1 = progress;
                            handler.sendMessage(message);
                        }
                    }

                    // Skipped after a stop, so the partial temp file stays for a later resume and
                    // no success or error is sent.
                    if (onDownload == true) {
                        //下载成功
                        File desfile = new File(resFile.getFileSavePath());
                        boolean isfinish = FileUtil.copyFile(downFile,desfile);
                        downFile.delete();

                        if (isfinish) {
                            handler.sendEmptyMessage(TASK_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(TASK_ERROR);
                        }

                        downloading = false;
                        clearDownloadThread(this);
                    }

                    // Ends the retry loop after any attempt that read to the end or was stopped.
                    onDwonloadRetryTimes = MAX_DOWNLOAD_RETRY_TIMES;

                } catch (Exception e) {
                    e.printStackTrace();
                    // A stopped worker does not count retries. stopDownLoad has already set the
                    // count to the maximum, so the loop ends.
                    if (onDownload == true) {
                        onDwonloadRetryTimes++;
                        if(onDwonloadRetryTimes>=MAX_DOWNLOAD_RETRY_TIMES){
                            onDownload = false;
                            downloading = false;
                            clearDownloadThread(this);
                            //发送下载错误
                            handler.sendEmptyMessage(TASK_ERROR);
                            downFile.delete();
                        }
                    }

                } finally {
                    // The response, file and stream are fields reused on each attempt. They are
                    // closed after every attempt, so a retry opens new ones.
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
         * 停止下载
         */
        private void stopDownLoad() {
            // Called while the task's lock is held. Setting the retry count to the maximum keeps
            // the loop from starting another attempt after the current one ends.
            onDownload = false;
            onDwonloadRetryTimes = MAX_DOWNLOAD_RETRY_TIMES;
            handler.sendEmptyMessage(TASK_STOP);
        }

    }


    /**
     * Created with the default constructor, so it is bound to the Looper of the thread that built
     * the task, and all listener calls run on that thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TASK_START:
                    if (downloadListener != null){
                        downloadListener.onStartTask(resFile.getTaskId());
                    }
                    break;
                case TASK_PROGESS:
                    if (downloadListener != null){
                        downloadListener.onProgress(resFile.getTaskId(), msg.arg1);
                    }
                    break;
                case TASK_STOP:
                    if (downloadListener != null){
                        downloadListener.onStopTask(resFile.getTaskId());
                    }
                    break;
                case TASK_ERROR:
                    if (downloadListener != null){
                        downloadListener.onError(resFile.getTaskId());
                    }
                    break;
                case TASK_SUCCESS:
                    if (downloadListener != null){
                        downloadListener.onSuccess(resFile.getTaskId());
                    }
                    // The manager's callback runs after the listener. It removes this task from
                    // the manager's list and may send the all-done message.
                    if(downSeccessListener!=null){
                        downSeccessListener.onTaskSeccess(resFile.getTaskId());
                    }

                    break;
            }
        }
    };
}
