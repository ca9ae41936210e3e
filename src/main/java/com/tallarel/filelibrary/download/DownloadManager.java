/*
 * Keeps an in-memory list of download tasks keyed by task ID and runs them on one five-thread pool
 * per manager. Callers add tasks, then start, stop or delete them by ID; each operation scans the
 * list for the first matching ID and forwards the call to that task. A finished task reports back
 * through the success listener, which drops it from the list and sends message 0 to the optional
 * handler once the list is empty. Re-adding a listed ID creates no second task: the existing one
 * is restarted unless it is already downloading.
 */
package com.tallarel.filelibrary.download;

import android.content.Context;
import android.os.Handler;

import com.tallarel.filelibrary.download.entity.DownFile;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理
 */
public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Static, so every manager shares one listener; the constructor without a listener leaves
     * whatever an earlier manager stored here.
     */
    private static IDownloadListener iDownloadListener;
    private Context mContext;
    private static final String TAG = "DownloadManager";
    private Handler mHandler;
    private ThreadPoolExecutor pool;
    /**
     * Used as both core and maximum pool size, so at most five downloads run at once and later
     * starts wait in the queue.
     */
    private static final int MAX_DOWN_FILE_NUM = 5;
    /**
     * Tasks in insertion order; an entry stays listed after a stop and leaves only on delete or
     * success.
     */
    private List<DownloadTask> taskList = new ArrayList<>();

    /**
     * 下载成功回调
     */
    public interface DownLoadSuccess {
        void onTaskSeccess(String taskId);
    }

    private DownloadManager(Context context) {
        this.mContext = context;
        init();
    }

    private DownloadManager(Context context, Handler mHandler) {
        this.mContext = context;
        this.mHandler = mHandler;
        init();
    }

    private DownloadManager(Context context, IDownloadListener downloadListener) {
        this.mContext = context;
        iDownloadListener = downloadListener;
        init();
    }

    private DownloadManager(Context context, IDownloadListener downloadListener, Handler handler) {
        this.mContext = context;
        iDownloadListener = downloadListener;
        this.mHandler = handler;
        init();
    }

    /**
     * Each overload builds a fresh manager with its own pool and empty task list instead of
     * reusing the stored instance.
     */
    public static DownloadManager getInstnce(Context context) {
        return instance = new DownloadManager(context);
    }

    public static DownloadManager getInstnce(Context context, IDownloadListener downloadListener) {
        return instance = new DownloadManager(context, downloadListener);
    }

    public static DownloadManager getInstnce(Context context, IDownloadListener downloadListener, Handler handler) {
        return instance = new DownloadManager(context, downloadListener, handler);
    }

    private void init() {
        // With the executor's default rejection policy, an execute beyond five running and 2000
        // queued workers throws RejectedExecutionException.
        pool = new ThreadPoolExecutor(MAX_DOWN_FILE_NUM, MAX_DOWN_FILE_NUM, 30,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1000 * 2));
        // Lets even the five core threads exit after 30 idle seconds, so an idle manager keeps no
        // threads alive.
        pool.allowCoreThreadTimeOut(true);
    }

    /**
     * 添加下载任务
     *
     * @param taskId       下载的任务 ID,唯一
     * @param downUrl      下载的 url 地址
     * @param fileSavePath 文件的保存路径
     */
    public void addTask(String taskId, String downUrl, String fileSavePath, long fileSize, boolean startImmediately) {
        // A non-zero state means the ID is already listed; state 1 has just restarted that task,
        // so nothing new is built, even when startImmediately is false.
        if (isDowntaskState(taskId) != 0) {
            return;
        }
        DownFile downFile = new DownFile();
        downFile.setFileSize(fileSize);
        downFile.setTaskId(taskId);
        downFile.setFileSavePath(fileSavePath);
        downFile.setFileUrl(downUrl);
        DownloadTask downLoadTask = new DownloadTask(mContext, downFile, pool, iDownloadListener);
        downLoadTask.setDownSeccessListener(downLoadSuccessListener);
        // When false, the task sits idle in the list until startTask, startAllTask or another
        // addTask with the same ID starts it.
        if (startImmediately) {
            downLoadTask.onStartTask();
        }

        taskList.add(downLoadTask);
    }

    public void addTask(String taskId, String downUrl, String fileSavePath, long fileSize) {
        if (isDowntaskState(taskId) != 0) {
            return;
        }
        DownFile downFile = new DownFile();
        downFile.setFileSize(fileSize);
        downFile.setTaskId(taskId);
        downFile.setFileSavePath(fileSavePath);
        downFile.setFileUrl(downUrl);
        DownloadTask downLoadTask = new DownloadTask(mContext, downFile, pool, iDownloadListener);
        downLoadTask.setDownSeccessListener(downLoadSuccessListener);
        downLoadTask.onStartTask();
        taskList.add(downLoadTask);
    }

    /**
     * 0: no such task, 1: existing task restarted, 2: existing task already downloading
     */
    private int isDowntaskState(String taskId) {
        // Matches the first task with this ID; restarting it here is a side effect that both
        // addTask overloads depend on.
        for (DownloadTask item : taskList) {
            if (item.getTaskId().equals(taskId)) {
                if (item.isDownloading()) {
                    return 2;
                }
                item.onStartTask();
                return 1;
            }
        }
        return 0;
    }

    /**
     * Runs from the task's handler after its external success callback, removing the finished task
     * so its ID can be added afresh. Example: with two tasks listed, the first success leaves one
     * and sends nothing; the second empties the list and sends message 0.
     */
    private DownLoadSuccess downLoadSuccessListener = new DownLoadSuccess() {
        @Override
        public void onTaskSeccess(String taskId) {
            Iterator<DownloadTask> iterator = taskList.iterator();
            while (iterator.hasNext()) {
                DownloadTask item = iterator.next();
                if (item.getTaskId().equals(taskId)) {
                    iterator.remove();
                    break;
                }
            }
            if (mHandler != null && taskList.size() == 0) {
                mHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * 开始下载
     *
     * @param resId 下载的任务 ID
     */
    public void startTask(String resId) {
        for (DownloadTask item : taskList) {
            if (item.getTaskId().equals(resId)) {
                // Does nothing for an unknown ID; onStartTask also ignores a task whose worker is
                // still set.
                item.onStartTask();
                break;
            }
        }
    }

    /**
     * 开始下载
     */
    public void startAllTask() {
        for (DownloadTask item : taskList) {
            if (!item.isDownloading()) {
                item.onStartTask();
            }

        }
    }

    /**
     * 停止下载
     */
    public void stopAllTask() {
        // Stops every task but keeps them listed, so startAllTask or startTask can resume each
        // from its partial temporary file.
        for (DownloadTask item : taskList) {
            item.onStopTask();
        }

    }

    /**
     * 暂停下载
     *
     * @param resId 下载的任务 ID
     */
    public void stopTask(String resId) {
        for (DownloadTask item : taskList) {
            if (item.getTaskId().equals(resId)) {
                item.onStopTask();
                break;
            }
        }
    }

    /**
     * 销毁任务
     *
     * @param resId 下载的任务 ID
     */
    public void deleteTask(String resId) {
        Iterator<DownloadTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            DownloadTask item = iterator.next();
            if (item.getTaskId().equals(resId)) {
                // The worker is stopped before removal; afterwards calls with this ID do nothing
                // until it is added again.
                item.onDestroy();
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 销毁所有任务
     */
    public void deleteAllTask() {
        Iterator<DownloadTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            DownloadTask item = iterator.next();
            item.onDestroy();
            iterator.remove();
        }
    }

    /**
     * 是否正在下载
     *
     * @param resId 下载的任务 ID
     */
    public boolean isDownLoading(String resId) {
        for (DownloadTask item : taskList) {
            if (item.getTaskId().equals(resId)) {
                // Returns false for an ID that is not listed, including one already removed after
                // success.
                return item.isDownloading();
            }
        }
        return false;
    }
}
