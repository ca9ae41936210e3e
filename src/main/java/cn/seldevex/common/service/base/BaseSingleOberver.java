/*
 * Turns an RxJava single observer into one two-argument callback. A value arrives as onSuccess(1,
 * value). An error arrives as onSuccess(0, null), and then its message is logged.
 */
package cn.seldevex.common.service.base;

import cn.priraren.framework.log.AppLogger;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class BaseSingleOberver<T>  extends DisposableSingleObserver<T> {
    @Override
    public void onError(Throwable e) {
        // The callback runs before the log call, so an exception thrown inside it skips the log
        // line.
        onSuccess(0,null);
        AppLogger.e(String.format("BaseSingleOberver, %s",e.getMessage()));
    }

    @Override
    public void onSuccess(T t) {
        onSuccess(1,t);
    }

    public abstract void onSuccess(int code, T t);
}
