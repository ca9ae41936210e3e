/*
 * Runs submitted tasks on one shared, fixed pool of 100 threads, and stopTask shuts that pool down
 * for every caller.
 */
package cn.evrovik.mina.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutorUtil {
	
	private static ExecutorService es = Executors.newFixedThreadPool(100);
	
	public static void runTask(Runnable runnable){
		es.execute(runnable);
	}
	
	/**
	 * After shutdown, queued tasks still run, but later runTask calls are rejected.
	 */
	public static void stopTask(){
		es.shutdown();
	}
}
