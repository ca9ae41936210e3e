/*
 * Runs the logout sequence at most once until init resets it. execute sets a flag and hands a
 * small task to a thread pool. That task posts an empty message to a main-thread handler, and the
 * handler runs logOut there. logOut signs out of analytics and push, clears the token, pops the
 * activities, broadcasts stop requests to the play and download services, and then restarts the
 * app. The flag and the single instance are shared state, and init clears both.
 */
package cn.seldevex.commonlib.handle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.push.GetuiInit;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.seldevex.commonlib.util.umeng.UmengUtil;
import cn.seldevex.commonlib.util.user.UserMethod;
import cn.priraren.framework.util.ActivityManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * [单例-线程池执行退出登录任务]
 */
public class LogoutTask {
    private boolean isExecute = false;
    private static LogoutTask instance;
    private static final int MAX_UPLOAD_NUM = 5;//线程池线程数量
    /**
     * Bound to the main looper, so logOut runs on the UI thread whichever thread sent the message;
     * the message content is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            logOut();
        }
    };
    private ThreadPoolExecutor pool;

    public static LogoutTask getInstance() {
        if (instance == null) {
            instance = new LogoutTask();
        }
        return instance;
    }

    private LogoutTask() {
        // Five core and five maximum threads feed from a queue of 2000. With core timeout allowed,
        // idle threads end after 30 seconds, so the pool keeps no threads between logouts.
        pool = new ThreadPoolExecutor(MAX_UPLOAD_NUM, MAX_UPLOAD_NUM, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(2000));// 创建线程池
        pool.allowCoreThreadTimeOut(true);
    }

    public void execute() {
        //当事务没有执行才允许任务加入任务队列
        if (!isExecute) {
            isExecute = true;
            start();
        }
    }

    private void start() {
        LogoutThread runnable = new LogoutThread();
        pool.execute(runnable);
    }

    /**
     * Passed to the pool only as a Runnable, so run executes on a pool worker and does nothing but
     * post message 0 to the main-thread handler.
     */
    private class LogoutThread extends Thread {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }


    /**
     * After this, the next getInstance builds a new task with a new pool and a cleared flag; the
     * old pool's threads end once they have been idle for 30 seconds.
     */
    public void init() {
        isExecute = false;
        instance = null;
    }

    /**
     * execute has already set the flag, so later execute calls queue nothing until init clears
     * it. The app restart is the last step.
     */
    private void logOut() {
        // 友盟退出登录
        UmengUtil.getInstance().onLogoutSignOff();
        // 移出个推
        GetuiInit.getInstance().stopPush(BaseApplication.getInstance());
        // The token is cleared before the activities are popped and the app restarts, so anything
        // that runs after the restart finds no token.
        UserMethod.getInstance().clearToken();
        ActivityManager.getInstance().popAllActivity();
        // 停止故事播放的服务
        stopStoryPlay();
        // 停止故事下载的服务
        stopStorySown();
        BaseApplication.getInstance().restart();}



    /**
     * 停止故事播放的服务
     */
    private void stopStoryPlay() {
        // Sent with the application context, so the broadcast still goes out after the activities
        // have been popped.
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(), ReceiverCommon.GLL_SERVICE_DESTROY, null);
    }

    /**
     * 停止故事下载的服务
     */
    private void stopStorySown() {
        BroadcastUtils.sendBroadcast(BaseApplication.getInstance(), ReceiverCommon.GLL_DOWN_SERVICE_STOP, null);
    }


}
