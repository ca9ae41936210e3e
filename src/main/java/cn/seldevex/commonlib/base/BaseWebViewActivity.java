/*
 * Activity hosting a single WebView from the generated binding. It configures the view without
 * caching, with JavaScript on and mixed content in compatibility mode, and shows page progress in
 * a bar. It also exposes a JsObject to page scripts under the name "ybt". Back navigation, from
 * the key or the title bar's left button, walks the WebView's history first and leaves only when
 * none remains. Script calls arrive off the main thread, so closing the activity is posted through
 * a Handler.
 */
package cn.seldevex.commonlib.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.seldevex.commonlib.databinding.WebviewBaseActivityBinding;

public class BaseWebViewActivity extends BaseActivity {


    /**
     * Created during construction on the main thread, so runnables posted to it run there.
     * JsObject uses it to finish the activity from the script thread.
     */
    public Handler mWebHande = new Handler() {
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Progress runs from 0 to 100; at 100 the page is done and the bar is removed from the
            // layout.
            if (progress == 100) {
                mBinging.progressBar.setVisibility(View.GONE);
            } else {
                // 进度条在上一页加载完成后会被置为GONE，这里需重新显示
                if (View.VISIBLE != mBinging.progressBar.getVisibility()) {
                    mBinging.progressBar.setVisibility(View.VISIBLE);
                }
                mBinging.progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }
    };

    /**
     * Set in getLayoutView; initView, initEvent and the progress callback all depend on it being
     * set before they run.
     */
    public WebviewBaseActivityBinding mBinging;

    @Override
    public View getLayoutView() {
        mBinging = WebviewBaseActivityBinding.inflate(getLayoutInflater());
        return mBinging.getRoot();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        initView();
        initEvent();
        initData();
    }

    private void initView(){
        // LOAD_NO_CACHE fetches every resource from the network and never reads the cache.
        mBinging.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From 5.0 on, mixed HTTP/HTTPS content is blocked by default. Compatibility mode treats
            // it the way a modern browser does: some insecure content (images, media) may load,
            // while other kinds (plain-http scripts) stay blocked.
            mBinging.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mBinging.webview.setWebChromeClient(mWebChromeClient);
        mBinging.webview.getSettings().setJavaScriptEnabled(true);
        // Page scripts call these methods as ybt.methodName(...). From API 17, only methods marked
        // @JavascriptInterface are reachable.
        mBinging.webview.addJavascriptInterface(new JsObject(), "ybt");
    }

    private void initEvent(){
        // Same history-first rule as the back key, but with no history left this finishes directly
        // instead of going through onBackPressed.
        mBinging.titleView.setLeftClick(view->{
            //返回
            if (mBinging.webview.canGoBack()){
                mBinging.webview.goBack();
            }else {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so BaseActivity's back handling does not also run and
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBinging.webview.canGoBack()) {
            mBinging.webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initData(){

    }

    /**
     * Script bridge; its annotated methods are called on a WebView-owned background thread, not on
     * the UI thread.
     */
    final class JsObject {

        public String toString() {
            return "injectedObject";
        }

        @JavascriptInterface
        public void closeActivity() {
            // Finishing must happen on the main thread, so it is posted to mWebHande instead of
            // being called here.
            mWebHande.post(new Runnable() {
                @Override
                public void run() {
                    BaseWebViewActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void resultQinziDetail(String jsonobject) {
            // Only an empty or null payload is acted on, by showing a toast.
            if (TextUtils.isEmpty(jsonobject)) {
                Toast.makeText(BaseWebViewActivity.this, "缺少活动相关信息, 无法跳转详情页", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void resultStoryTopic2(String jsonobject) {
            if (TextUtils.isEmpty(jsonobject)) {
                Toast.makeText(activity, "缺少故事专题相关信息, 无法跳专题页", Toast.LENGTH_SHORT).show();
            }

        }
        @JavascriptInterface
        public void toWekeSpecailDetail(String catId) {
            // Single-argument form for scripts that pass no search key; it forwards an empty one.
            toWekeSpecailDetail(catId, "");
        }

        @JavascriptInterface
        public void toWekeSpecailDetail(String catId, String searchKey) {
            if (TextUtils.isEmpty(catId)) {
                Toast.makeText(activity, "缺少微课专栏相关信息, 无法跳转播放页", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        @JavascriptInterface
        public void resultStoryDetail(String jsonobject) {
            if (TextUtils.isEmpty(jsonobject)) {
                Toast.makeText(BaseWebViewActivity.this, "缺少故事相关信息, 无法跳转播放页", Toast.LENGTH_SHORT).show();
            }
        }


        @JavascriptInterface
        public void resultStorySeriesInfo(String jsonobject) {
            if (TextUtils.isEmpty(jsonobject)) {
                Toast.makeText(activity, "缺少系列故事相关信息, 无法跳转播放页", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void toSendClasszone() {
        }

        @JavascriptInterface
        public void toSquareTopicDetail(String discoveryId, String discoveryCategoryName) {
        }

        @JavascriptInterface
        public void toSquareTopicMain() {
        }

        @JavascriptInterface
        public void createNewTopicMsg(String createContent, String title) {
        }

        @JavascriptInterface
        public void toGH(int isHaveMessage) {
            // Shows a fixed message whatever isHaveMessage is.
            showToastMsg("跳转到星禾客服消息");
        }
    }
}
