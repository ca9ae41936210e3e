/*
 * Keeps a list of DownloadTask objects that all share one five-thread pool and one progress
 * listener, keyed by a caller-chosen task id. Adding a task is skipped when the id is already
 * listed. Start, stop and delete calls find tasks by id in the list. Each task reports completion
 * through the private DownLoadSuccess callback, which drops the task from the list. When a Handler
 * was supplied and the list becomes empty, that Handler gets an empty message with what 0.
 */
package cn.seldevex.commonlib.file.download;

import android.content.Context;
import android.os.Handler;

import cn.seldevex.commonlib.file.bean.FileDown;
import cn.seldevex.commonlib.file.interfaces.IDownloadListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 支持多任务下载的下载器
 */
public class DownloadManager{
    private final static String TAG=DownloadManager.class.getClass().getName();
    /**
     * Every getInstnce call builds a new manager with its own pool and list, and overwrites this
     * field; earlier managers keep running on their own.
     */
    private static DownloadManager instance;
    /**
     * Tasks leave this list only through deleteTask, deleteAllTask or a success callback. Stopped
     * or failed tasks stay listed.
     */
    private List<DownloadTask> taskList=new ArrayList<>();//任务队列
    private ThreadPoolExecutor pool;//线程池
    private static final int MAX_DOWN_FILE_NUM = 5;//最大并发下载数
    private Handler mHandler;
    private Context mContext;
    private IDownloadListener iDownloadListener;

    private DownloadManager(Context context,IDownloadListener iDownloadListener,Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.iDownloadListener = iDownloadListener;
        init();
    }

    /**
     * 获取下载器实例
     *
     * @return 下载器实例
     */
    public static DownloadManager getInstnce(Context context,IDownloadListener iDownloadListener) {
        instance= new DownloadManager(context,iDownloadListener,null);
        return instance;
    }

    /**
     * 获取下载器实例
     *
     * @param handler 所有任务下载完成时收到空消息0
     * @return 下载器实例
     */
    public static DownloadManager getInstnce(Context context,IDownloadListener iDownloadListener, Handler handler) {
        instance= new DownloadManager(context,iDownloadListener,handler);
        return instance;
    }


    /**
     * 初始化
     */
    private void init(){
        //初始化线程池
        pool = new ThreadPoolExecutor(MAX_DOWN_FILE_NUM,MAX_DOWN_FILE_NUM,30,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
        // Idle core threads end after 30 seconds. At most five downloads run at once, and up to
        // 2000 more wait in the queue.
        pool.allowCoreThreadTimeOut(true);
    }

    /**
     * 增加一个下载任务
     *
     * @param taskId   下载任务id
     * @param fileUrl  　下载文件地址
     * @param savePath 文件保存路径
     */
    public void addTask(String taskId, String fileUrl, String savePath, long filesize,boolean isDown) {
        // A non-zero state means the id is already listed. Checking it has already restarted a
        // task that was not downloading, even when isDown is false.
        if(isDowntaskState(taskId) != 0){ //已处理文件
            return ;
        }

        FileDown resFile = new FileDown();
        resFile.setFileSize(filesize);
        resFile.setTaskId(taskId);
        resFile.setFileSavePath(savePath);
        resFile.setFileUrl(fileUrl);

        DownloadTask task = new DownloadTask(mContext,resFile, pool,iDownloadListener);
        task.setDownSeccessListener(downLoadSuccessListener);
        // When isDown is false, the task is only registered, and a later startTask or startAllTask
        // begins it.
        if (isDown){
            task.onStartTask();
        }
        taskList.add(task);

    }

    /**
     * 增加一个下载任务
     *
     * @param taskId   下载任务id
     * @param fileUrl  　下载文件地址
     * @param savePath 文件保存路径
     */
    public void addTask(String taskId, String fileUrl, String savePath, long filesize) {

        if(isDowntaskState(taskId) != 0){
            return ;
        }

        FileDown resFile = new FileDown();
        resFile.setFileSize(filesize);
        resFile.setTaskId(taskId);
        resFile.setFileSavePath(savePath);
        resFile.setFileUrl(fileUrl);

        DownloadTask task = new DownloadTask(mContext, resFile,pool,iDownloadListener);
        task.setDownSeccessListener(downLoadSuccessListener);

        task.onStartTask();
        taskList.add(task);

    }

    /**
     * 下载任务状态
     * @param taskId
     * @return 0,没有；1，未下载或下载错误；2,下载中
     */
    private int isDowntaskState(String taskId){
        // The first task with a matching id decides the result. Comparing with equals throws if a
        // listed task id is null.
        for(DownloadTask task:taskList){
            if(task.getTaskId().equals(taskId)){
                if(task.isDownloading()){
                    return 2;
                }else{
                    // Looking up a stopped or failed task also restarts it, so a repeated addTask
                    // resumes that download.
                    task.onStartTask();
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * 开始一个下载任务
     *
     * @param taskId
     */
    public void startTask(String taskId) {
        for (DownloadTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                task.onStartTask();
                break;
            }
        }
    }


    /**
     * Tasks already downloading are skipped; onStartTask would also ignore a task that still has
     * an active worker.
     */
    public void startAllTask() {
        for(DownloadTask task:taskList){
            if(!task.isDownloading()){
                task.onStartTask();
            }
        }
    }

    /**
     * 暂停所有下载任务
     */
    public void stopAllTask() {
        // Stops every listed task but keeps it in the list, so startAllTask can resume them later
        // from their partial files.
        for(DownloadTask task:taskList){
            task.onStopTask();
        }
    }

    /**
     * 暂停一个下载任务
     *
     * @param taskId
     */
    public void stopTask(String taskId) {
        for (DownloadTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                task.onStopTask();
                break;
            }
        }
    }

    /**
     * 删除一个下载任务
     *
     * @param taskId
     */
    public void deleteTask(String taskId) {
        Iterator<DownloadTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            if (task.getTaskId().equals(taskId)) {
                // The task is stopped before it is removed, so its worker sees onDownload false
                // and stops writing.
                task.onDestroy();
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Each task is stopped and removed in turn through the iterator, which avoids a
     * ConcurrentModificationException while the list shrinks.
     */
    public void deleteAllTask() {
        Iterator<DownloadTask> iterator = taskList.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            task.onDestroy();
            iterator.remove();
        }
    }
    /**
     * 是否在下载
     *
     * @param taskId
     */
    public boolean isDownLoading(String taskId) {
        for (DownloadTask task : taskList) {
            if (task.getTaskId().equals(taskId)) {
                return task.isDownloading();
            }
        }
        return false;
    }

    /**
     * Called by a DownloadTask from its handler when its file has been copied to the save path.
     */
    public interface DownLoadSuccess{
        void onTaskSeccess(String taskId);
    }


    /**
     * 下载监听结束
     */
    private DownLoadSuccess downLoadSuccessListener = new DownLoadSuccess() {
        @Override
        public void onTaskSeccess(String taskId) {
            for (Iterator<DownloadTask> ite = taskList.iterator(); ite.hasNext();){
                DownloadTask task = ite.next();
                // Only the first matching id is removed. The list is then checked for emptiness,
                // so the completion message also fires after the last remaining task succeeds.
                if (task.getTaskId().equals(taskId)) {
                    ite.remove();
                    break;
                }
            }
            //所有任务下载完成
            if (mHandler != null && taskList.size() == 0){
                // Sent once each time the list drops to zero through a success. Deleting tasks
                // never sends it.
                mHandler.sendEmptyMessage(0);
            }
        }
    };


}
