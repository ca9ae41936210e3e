/*
 * Shared static pool of ten threads; UploadFileTask sends its token requests and file bytes here,
 * off the session's event thread.
 */
package cn.evrovik.framework.util.minaUpload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutorUtil2 {

private static ExecutorService es = Executors.newFixedThreadPool(10);//重用线程数(运行)
    /**
     * 运行任务
     * @param r
     */
public static void runTask(Runnable r){
        es.execute(r);
    }
/**
     * 停止任务
     */
public static void stopTask(){
        // The pool is static, so shutting it down stops this work for every UploadFileTask.
        es.shutdown();
    }
}
