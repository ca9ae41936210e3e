/*
 * Base activity for the MVP screens. It answers the presenter's view callbacks with toasts and the
 * shared progress dialog, ties Rx streams to the activity lifecycle, and wraps navigation by
 * explicit Intent or by ARouter path. initConfig locks portrait orientation and injects ARouter
 * fields. onResume reopens the xlog appender each time a screen comes to the front. Every helper
 * that takes a finish flag closes the current screen only after the new one has been requested.
 */
package cn.seldevex.commonlib.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.seldevex.commonlib.R;
import cn.seldevex.commonlib.bean.ShareBean;
import cn.seldevex.commonlib.xlog.XlogInit;
import cn.priraren.framework.base.FMvpActivity;
import cn.priraren.framework.mvp.BasePresenter;
import cn.priraren.framework.util.ProgressUtils;
import cn.evrovik.framework.util.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.ObservableTransformer;

public abstract class BaseActivity<P extends BasePresenter> extends FMvpActivity<P> {

    /**
     * Presenters compose this transformer into their streams so each subscription is tied to the
     * activity's lifecycle through bindToLifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void onLoadState() {

    }

    @Override
    public void showToastMsg(String str) {
        ToastUtils.show(str);
    }

    @Override
    public void showLoading(String msg) {
        // ProgressUtils.dismiss() takes no handle, so show and hide calls pair up only through
        // ProgressUtils itself, not through any reference kept here.
        ProgressUtils.show(activity, msg);
    }

    @Override
    public void showLoading() {
        ProgressUtils.show(activity);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.dismiss();
    }

    @Override
    public void killMyself() {
        // Closing goes through onBackPressed rather than finish, so any back handling a subclass
        // overrides also runs.
        onBackPressed();
    }

    @Override
    public void onErrorView(int code, String str) {

    }

    @Override
    public void initConfig() {
        //设置屏幕为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // ARouter injection fills this activity's @Autowired fields from the extras it was started
        // with.
        initARouter();
    }

    public View initContentView(int layoutResID) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The root is null, so the attach flag has no effect: the layout's own root view is
        // returned, without layout params from a parent.
        return layoutInflater.inflate(layoutResID, null, true);
    }

    /**
     * 路由框架初始化
     */
    private void initARouter() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initImmersionBar() {
         // The status bar gets the primary-dark color with dark icons. fitsSystemWindows keeps
         // content below the status bar, and keyboardEnable lets the layout adjust when the soft
         // keyboard opens.
         ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Close then init, so xlog is reopened from a fresh state each time an activity resumes.
        // The native libraries it needs are loaded in BaseApplication.onCreate, which runs before
        // any activity.
        XlogInit.appenderClose();
        XlogInit.init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TAG comes from the framework base class. When it contains "HomeActivity", xlog is
        // reopened after destruction in the same way as in onResume.
        if (TAG.contains("HomeActivity")) {
            XlogInit.appenderClose();
            XlogInit.init();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by calling onBackPressed directly and returning false without
        // delegating, so the superclass's key handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void gotoActivity(Class clazz) {
        gotoActivity(clazz, false);
    }


    public void gotoActivity(Class clazz, boolean isFinish) {
        // The target starts before finish, so with isFinish true the current screen is replaced
        // instead of staying on the back stack.
        startActivity(new Intent(activity, clazz));
        if (isFinish) {
            finish();
        }
    }

    public void gotoActivity(Class clazz, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(new Intent(activity, clazz), requestCode);
    }

    /**
     * 跳转首页
     *
     */
    public void gotoRouterMain() {
        // CLEAR_TOP closes every activity above an existing home instance, so home ends up on top.
        // NEW_TASK allows starting from a non-activity context.
        ARouter.getInstance().build("/main/home")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
    }


    /**
     * 跳转分享
     *
     * @param title
     * @param description
     * @param url
     * @param imgUrl
     */
    public void gotoRouterShare(String title, String description, String url, String imgUrl) {
        ShareBean paramBean = new ShareBean();
        paramBean.setTitle(title);
        paramBean.setUrl(url);
        paramBean.setImgUrl(imgUrl);
        paramBean.setDescription(description);
        // The share screen reads the bean from the "shareBean" extra, so this key must match what
        // the receiver reads.
        ARouter.getInstance().build("/share/main")
                .withSerializable("shareBean", paramBean)
                .navigation();
    }

    /**
     * 跳转网页
     * title : 网页标题
     * url : 网页地址
     *
     */
    public void gotoRouterWeb(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        // The web screen at "/main/normalWeb" reads its title and address from the "title" and
        // "url" extras.
        gotoRouter("/main/normalWeb", bundle);
    }

    /**
     *
     * @param path 发送地址
     * **/
    public void gotoRouter(String path){
        gotoRouter(path,false);
    }

    /**
     *
     * @param path 发送地址
     * @param isFinish 是否关闭当头页面
     * **/
    public void gotoRouter(String path,boolean isFinish){
        // Navigation is requested first; closing then follows the same onBackPressed path as the
        // back key.
        ARouter.getInstance().build(path).navigation();
        if (isFinish)
            onBackPressed();
    }

    /**
     *
     * @param path 发送地址
     * @param requestCode 通讯对应CODE
     * **/
    public void gotoRouter(String path,int requestCode){
        // Passing this activity as the context makes ARouter start the target for a result,
        // delivered to this activity's onActivityResult.
        ARouter.getInstance().build(path).navigation(this,requestCode);
    }

    /**
     *
     * @param path 发送地址
     * @param bundle bundle
     * **/
    public void gotoRouter(String path, Bundle bundle){
        gotoRouter(path,bundle,false);
    }

    /**
     *
     * @param path 发送地址
     * @param bundle bundle
     * @param isFinish 是否关闭当头页面
     * **/
    public void gotoRouter(String path,Bundle bundle, boolean isFinish){
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation();
        if (isFinish)
            onBackPressed();
    }

    /**
     *
     * @param path 发送地址
     * @param bundle bundle
     * @param requestCode 通讯对应CODE
     * **/
    public void gotoRouter(String path,Bundle bundle, int requestCode){
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation(this,requestCode);
    }

    public Fragment fragmentByRouter(String url) {
        // For a fragment route, ARouter builds and returns a new instance; the caller still has to
        // add it to a container.
        return (Fragment) ARouter.getInstance().build(url).navigation();
    }
}
