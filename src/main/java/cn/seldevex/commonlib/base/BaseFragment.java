/*
 * Fragment base for MVP screens, mirroring the activity base. Presenter view callbacks become
 * toasts and the shared progress dialog, Rx streams are bound to the fragment lifecycle, and
 * ARouter helpers navigate by path. killMyself, onLoadState and onErrorView do nothing here, so a
 * subclass that needs them must override them.
 */
package cn.seldevex.commonlib.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.priraren.framework.base.FMvpFragment;
import cn.priraren.framework.mvp.BasePresenter;
import cn.priraren.framework.util.ProgressUtils;
import cn.evrovik.framework.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.ObservableTransformer;

public abstract class BaseFragment<P extends BasePresenter> extends FMvpFragment<P> {

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onLoadState() {

    }

    @Override
    public void showToastMsg(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void showLoading(String s) {
        // The dialog is shown on the host activity, which getActivity() returns only while the
        // fragment is attached.
        ProgressUtils.show(getActivity(), s);
    }

    @Override
    public void showLoading() {
        ProgressUtils.show(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressUtils.dismiss();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * @param path 发送地址
     */
    public void gotoRouter(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * @param path        发送地址
     * @param requestCode 通讯对应CODE
     * **/
    public void gotoRouter(String path,int requestCode){
        // Starts the target for a result through the host activity, so the result arrives in that
        // activity's onActivityResult, not in this fragment's.
        ARouter.getInstance().build(path).navigation(mActivity,requestCode);
    }

    /**
     * @param path   发送地址
     * @param bundle bundle
     * **/
    public void gotoRouter(String path, Bundle bundle){
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation();
    }

    /**
     * @param path   发送地址
     * @param bundle   bundle
     * @param requestCode 通讯对应CODE
     * **/
    public void gotoRouter(String path,Bundle bundle, int requestCode){
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation(mActivity,requestCode);
    }

    @Override
    public void onErrorView(int i, String s) {

    }

    /**
     * 路由跳转至fragment
     *
     * @param url
     */
    public Fragment fragmentByRouter(String url) {
        // ARouter returns a new fragment instance for a fragment route; the caller is responsible
        // for adding it.
        return (Fragment) ARouter.getInstance().build(url).navigation();
    }



}
