/*
 * Base activity that wires an MVP presenter to its own lifecycle and registers itself with the
 * activity stack. onCreate runs a fixed order: it drops the title bar, sets the layout from the
 * subclass, builds the presenter providers and dispatch, attaches this view, and creates the
 * presenters. Only then does it call the subclass hooks for the immersion bar, configuration and
 * its own setup. Saving state and destroying the activity are forwarded to the same dispatch, and
 * the activity is popped from the stack on destroy.
 */
package cn.priraren.framework.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.priraren.framework.mvp.BasePresenter;
import cn.priraren.framework.mvp.PresenterDispatch;
import cn.priraren.framework.mvp.PresenterProviders;
import cn.priraren.framework.util.ActivityManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class FMvpActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseMvpView {

    public AppCompatActivity activity = this;
    public String TAG = getClass().getName();

    private PresenterDispatch mPresenterDispatch;
    private PresenterProviders mPresenterProviders;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, so this has to stay ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayoutView());

        // Providers must exist before the dispatch that wraps them, and the view must be attached
        // before presenters are created, so that they can reach it.
        mPresenterProviders = PresenterProviders.inject(this);
        mPresenterDispatch = new PresenterDispatch(mPresenterProviders);
        mPresenterDispatch.attachView(this, this);
        mPresenterDispatch.onCreatePresenter(savedInstanceState);

        initImmersionBar();
        initConfig();
        // Runs after presenter creation, so subclass setup can call getPresenter.
        onCreateActivity(savedInstanceState);

        ActivityManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenterDispatch.onSaveInstanceState(outState);
    }

    protected P getPresenter() {
        // Index 0 is the first injected presenter; the cast to P is unchecked.
        return mPresenterProviders.getPresenter(0);
    }

    public PresenterProviders getPresenterProviders() {
        return mPresenterProviders;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here releases the presenter's reference to this view once the activity is
        // destroyed.
        mPresenterDispatch.detachView();
        ActivityManager.getInstance().popActivity(this);
    }

    /**
     * 页面内容
     */
    public abstract View getLayoutView();

    public abstract void initImmersionBar();

    public abstract void initConfig();

    public abstract void onCreateActivity(Bundle savedInstanceState);
}
