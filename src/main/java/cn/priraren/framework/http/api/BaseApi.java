package cn.priraren.framework.http.api;

import cn.priraren.framework.http.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the modules' API wrappers: creates their Retrofit interfaces and runs every call on the
 * io scheduler with results delivered on the main thread.
 */
public class BaseApi {

    protected <T> T create(Class<T> service) {
        return RetrofitUtil.getRetrofit().create(service);
    }

    protected <T> Observable<T> observableInit(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
