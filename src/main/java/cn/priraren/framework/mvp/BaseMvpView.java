package cn.priraren.framework.mvp;

import io.reactivex.ObservableTransformer;

/**
 * The view side of a presenter: the screen callbacks presenters and BaseObserver drive.
 */
public interface BaseMvpView {

    /**
     * Ties an Rx stream to the view's lifecycle.
     */
    <T> ObservableTransformer<T, T> bindLifecycle();

    void onLoadState();

    void showToastMsg(String msg);

    void showLoading(String msg);

    void showLoading();

    void hideLoading();

    void killMyself();

    void onErrorView(int code, String msg);
}
