/*
 * Runs tasks on a shared static pool of five reused threads, so extra tasks wait in a queue.
 */
package cn.evrovik.framework.util.minaUpload;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InstanceThreadExecutorUtil {

private static ExecutorService es = Executors.newFixedThreadPool(5);//重用线程数(运行)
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
        // After shutdown, new runTask calls are rejected while queued tasks still finish.
        es.shutdown();
    }
}
