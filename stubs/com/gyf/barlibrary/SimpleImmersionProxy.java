/*
 * Stand-in for ImmersionBar 2.x: takes a fragment's lifecycle and visibility events and calls its
 * initImmersionBar() whenever it is created, visible to the user and enabled.
 */
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SimpleImmersionProxy {

    private Fragment mFragment;
    private SimpleImmersionOwner mOwner;
    private boolean mIsActivityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        mFragment = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment must implement SimpleImmersionOwner");
        }
        mOwner = (SimpleImmersionOwner) fragment;
    }

    public boolean isUserVisibleHint() {
        return mFragment != null && mFragment.getUserVisibleHint();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        setImmersionBar();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mIsActivityCreated = true;
        setImmersionBar();
    }

    public void onHiddenChanged(boolean hidden) {
        // Unlike ImmersionBar, which passes !hidden to the fragment's setUserVisibleHint, this
        // stub leaves the fragment's visible hint unchanged and only rechecks the bars.
        if (!hidden) {
            setImmersionBar();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        setImmersionBar();
    }

    public void onDestroy() {
        mFragment = null;
        mOwner = null;
    }

    private void setImmersionBar() {
        if (mFragment != null && mIsActivityCreated && mFragment.getUserVisibleHint()
                && !mFragment.isHidden() && mFragment.getActivity() != null && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
