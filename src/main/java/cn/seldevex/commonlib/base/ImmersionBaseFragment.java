/*
 * Fragment base that passes its visibility and lifecycle callbacks to a SimpleImmersionProxy from
 * the barlibrary, so status-bar styling can follow whether the fragment is shown. It also runs
 * initImmersionBar when the base class's lazy load fires. Each override calls super first and only
 * then the proxy. Subclasses override the empty initImmersionBar to set their own bar style, and
 * immersionBarEnabled returning true keeps the feature switched on.
 */
package cn.seldevex.commonlib.base;

import android.content.res.Configuration;
import android.os.Bundle;

import com.gyf.barlibrary.SimpleImmersionOwner;
import com.gyf.barlibrary.SimpleImmersionProxy;

public abstract class ImmersionBaseFragment extends BaseFragment implements SimpleImmersionOwner {
    /**
     * Built in the field initializer with this, so the proxy exists before any lifecycle callback
     * reaches it.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        /*
         * 参数表示当前Fragment是否对用户可见
         */
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);

    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        initImmersionBar();
    }

}
