/*
 * Base MVP fragment. In onViewCreated, presenters are injected from the class's annotations and
 * wrapped in a PresenterDispatch, which attaches the view and runs presenter creation before the
 * subclass's init. Lazy loading waits for three conditions: the view exists, the user-visible hint
 * is true, and the fragment is not hidden. All three entry points call tryLazyLoad, so the load
 * runs in whichever order they arrive. onDestroyView detaches the presenters and clears both
 * flags, so a rebuilt view loads again.
 */
package cn.priraren.framework.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.priraren.framework.mvp.BasePresenter;
import cn.priraren.framework.mvp.PresenterDispatch;
import cn.priraren.framework.mvp.PresenterProviders;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment counterpart of FMvpActivity. The view comes from getLayoutView; the presenters named
 * by @CreatePresenter are injected once it exists, then init runs. lazyLoadData runs once, the
 * first time the fragment is both created and visible to the user.
 */
public abstract class FMvpFragment<P extends BasePresenter> extends RxFragment implements BaseMvpView {

    public String TAG = getClass().getName();
    public Activity mActivity;

    private PresenterDispatch mPresenterDispatch;
    private PresenterProviders mPresenterProviders;

    private boolean isViewCreated;
    private boolean isLazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException
        // here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters are created and attached before init, so init and lazyLoadData can already
        // use getPresenter.
        mPresenterProviders = PresenterProviders.inject(this);
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(mActivity, this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);
        init(savedInstanceState);
        // The flag is set after init, so the lazy load can never run before the subclass has set
        // up its view.
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a ViewPager, the hint can arrive before the view exists; tryLazyLoad then waits for
        // isViewCreated.
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers fragments whose visible hint never changes, where the default true hint leaves
        // resume as the trigger.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLazyLoaded && getUserVisibleHint() && !isHidden()) {
            isLazyLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // May run before any view was created, when the dispatcher is still null.
        if (mPresenterDispatch != null) {
            mPresenterDispatch.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenterDispatch != null) {
            mPresenterDispatch.detachView();
        }
        isViewCreated = false;
        // Resetting both flags lets the next view reload its data once it becomes visible.
        isLazyLoaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Index 0 is taken as the main presenter of type P.
     */
    protected P getPresenter() {
        // Valid only after onViewCreated; before that, mPresenterProviders is null.
        return mPresenterProviders.getPresenter(0);
    }

    public PresenterProviders getPresenterProviders() {
        return mPresenterProviders;
    }

    /**
     * Runs once, the first time the created fragment is visible.
     */
    protected void lazyLoadData() {
    }

    /**
     * 页面内容
     */
    public abstract View getLayoutView(LayoutInflater inflater, ViewGroup container);

    protected abstract void init(Bundle savedInstanceState);
}
