package cn.priraren.framework.mvp;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of every presenter. The view is attached by PresenterDispatch after the screen is created
 * and detached when it is destroyed; callbacks arriving later must check isAttachView first.
 */
public class BasePresenter<V extends BaseMvpView> {

    private V mView;
    private Context mContext;

    public void attachView(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
        this.mContext = null;
    }

    public boolean isAttachView() {
        return mView != null;
    }

    public V getMView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public void onCreatePresenter(Bundle savedState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
