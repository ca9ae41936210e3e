/*
 * Shows a web page in an AdvancedWebView inside a shared layout with a title bar, a progress bar
 * and a network-error panel, and lets page scripts call back into the app. initDatas wires a
 * custom WebViewClient, a WebChromeClient that drives the progress bar, and a JavaScript bridge
 * exposed to pages as "xxt". When a finished page lacks the "ybtuser=1" cookie, its URL contains
 * Constansss.HOST_FIRST and its host is one of the listed domains, a token request is sent.
 * onSuccessResult hands the token to mHandler, which reloads the current URL with a token
 * parameter. setDatas is empty here.
 */
package cn.evrovik.teacher.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.constans.Constansss;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziTokenRequest;
import cn.evrovik.teacher.ui.chat.network.YBT_QinziTokenResult;
import cn.evrovik.teacher.ui.classzone.activity.ClasszoneMsgNewActivity;
import cn.evrovik.teacher.ui.classzone.network.YBT_UnitListResponse;
import cn.evrovik.teacher.ui.classzone.util.ClasszoneDbUtil;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.widget.webview.AdvancedWebView;

import java.util.List;
import java.util.Locale;

public abstract class BaseWebViewActivity extends BaseActivity {

    protected RelativeLayout back_area;

    protected TextView tv_title;

    protected TextView btn_right;

    protected AdvancedWebView webview;

    protected ProgressBar myProgressBar;

    /**
     * Call id for the token request; onSuccessResult handles only results carrying this id.
     */
    private static int REQUESTID = 1;

    protected LinearLayout rootViewError;

    protected ImageView nullIv;


    /**
     * Counts token requests from this activity. Requests go out while it is 1 to 5, so at most
     * five are sent per instance.
     */
    private int time = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_base_webview);
    }

    @Override
    public void bindController() {
        back_area = (RelativeLayout) findViewById(R.id.back_area);

        tv_title = (TextView) findViewById(R.id.tv_title);

        btn_right = (TextView) findViewById(R.id.btn_right);

        webview = (AdvancedWebView) findViewById(R.id.webview);

        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        rootViewError = (LinearLayout) findViewById(R.id.first_new_rootview_error);//显示联网失败
        nullIv = (ImageView) findViewById(R.id.first_new_null_iv);
    }

    @Override
    public void setListener() {
        // Retry tap: reloads and swaps the error panel back out for the web view, undoing what
        // onReceivedError did.
        nullIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webview.reload();
                webview.setVisibility(View.VISIBLE);
                rootViewError.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initDatas() {
        // Loads always go to the network instead of reusing cached pages.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, so older devices keep their default.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebViewClient(new Myclient());
        webview.setWebChromeClient(mWebChromeClient);

        webview.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach the bridge as window.xxt only because JavaScript is enabled
        // above, and only methods marked @JavascriptInterface are callable.
        webview.addJavascriptInterface( new JsObject(), "xxt");
    }

    @Override
    public void setDatas() {

    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Below that it is shown if hidden and set to the new value, so
            // a fresh load after a finished one brings the bar back.
            if (newProgress == 100) {
                myProgressBar.setVisibility(View.GONE);
            } else {
                if (View.VISIBLE != myProgressBar.getVisibility()) {
                    myProgressBar.setVisibility(View.VISIBLE);
                }
                myProgressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);

        }
    };


    /**
     * 浏览器
     */
    private class Myclient extends WebViewClient {
        /**
         * Every path returns true, so the WebView never navigates by itself. http/https links to
         * the download path open through ACTION_VIEW, other http/https links load into this web
         * view, and other schemes such as tel: are ignored.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //判断url是否以http或https开头

            if (url.startsWith("http:") || url.startsWith("https:")) {
                //下载链接交给系统浏览器打开
                if (url.contains("download.example/appdl.do")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
            } else {
                return true;
            }
            webview.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DismissLoadDialog();
            //当返回的错误码为 -6/-8/-2 时，显示异常页面
            if (errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
                webview.setVisibility(View.GONE);
                rootViewError.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DismissLoadDialog();
            CookieManager cookieManager = CookieManager.getInstance();
            // getCookie gives null when no cookie is set for the URL, which the null check below
            // covers.
            String cookieStr = cookieManager.getCookie(url);


            // A token request needs all of these: the "ybtuser=1" cookie is missing, the URL
            // contains HOST_FIRST, the host is listed, and fewer than five requests have been
            // made.
            if (cookieStr == null || !cookieStr.contains("ybtuser=1")) {
                if (isDYFMWeb(url)) {
                    if (!isXXTWeb(url)) {
                        return;
                    }
                    // The reload with a token fires onPageFinished again. If the cookie is still
                    // missing, this cap stops the loop. For example, once time reaches 6 no more
                    // requests are sent.
                    if (time > 5) {
                        return;
                    }
                    time++;
                    YBT_QinziTokenRequest request = new YBT_QinziTokenRequest(REQUESTID);
                    // onSuccessResult below picks up the response by REQUESTID.
                    SendRequets(request, "post", false);
                }
            }

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时取消加载
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }
    }




    /**
     * 判断是不是 校讯通 的页面
     *
     * @param url
     * @return
     */
    private boolean isXXTWeb(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        // Only the parsed host is compared, so a listed domain inside the path or query does not
        // count.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, e.g. the Turkish
        // dotless i.
        host = host.toLowerCase(Locale.ROOT);
        if (isHostOf(host, "10086.cn")
                || isHostOf(host, "schoolapp.example")
                || isHostOf(host, "xxt.cn")
                || isHostOf(host, "nmgxxt.cn")) {
            return true;
        }
        return false;
    }

    private static boolean isHostOf(String host, String domain) {
        // Matches the domain itself or any subdomain. "m.xxt.cn" matches "xxt.cn", but "notxxt.cn"
        // does not, because of the leading dot.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * 判断url是否包含 Constansss.HOST_FIRST
     *
     * @param url
     * @return
     */
    private boolean isDYFMWeb(String url) {
        // Expects a non-null url. This is a substring test anywhere in the URL, query included,
        // not a host check.
        if (url.isEmpty()) {
            return false;
        } else if (url.contains(Constansss.HOST_FIRST)) {
            return true;
        }
        return false;
    }


    /**
     * Created on the UI thread, so token messages are handled there, where the web view may be
     * touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String url = webview.getUrl();
                    // Rechecks the host because the web view may have moved to another page while
                    // the request was in flight. A null URL fails this check, so contains is never
                    // called on null.
                    if (!isXXTWeb(url)) {
                        break;
                    }
                    if (url.contains("?")) {
                        webview.loadUrl(url + "&token=" + msg.getData().getString("data"));
                    } else {
                        webview.loadUrl(url + "?token=" + msg.getData().getString("data"));
                    }
            }

        }
    };

    /**
     * Used by closeActivity to move finish() onto the UI thread, since bridge methods run on the
     * WebView's background JavaBridge thread.
     */
    public Handler mWebHande = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onSuccessResult(HttpResultBase baseResult) {
        // The cast is valid only for the token request. The token then goes through mHandler as
        // what=1 under key "data" instead of loading here.
        if (baseResult.getCallid()==REQUESTID) {
            YBT_QinziTokenResult result = (YBT_QinziTokenResult) baseResult;
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("data", result.datas.userToken);
            message.setData(bundle);
            message.what = 1;
            mHandler.sendMessage(message);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the web view whatever its requestCode, and then to the base class.
        webview.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Bridge registered as "xxt". Its methods are called by page scripts off the UI thread.
     */
    final class JsObject {

        /**
         * 关闭当前webView
         */
        @JavascriptInterface
        public void closeActivity() {
            mWebHande.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }


        /**
         * 亲子活动详情，activityId 为空时提示
         * @param activityId
         */
        @JavascriptInterface
        public void resultQinziDetail(String activityId){
            // Only an empty id does anything here, showing a toast. A non-empty id is accepted
            // without action.
            if(TextUtils.isEmpty(activityId)){
                Toast.makeText(BaseWebViewActivity.this,"缺少活动相关信息, 无法跳转详情页",Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 发送班级时调用
         */
        @JavascriptInterface
        public void toSendClasszone(){
            // Opens ClasszoneMsgNewActivity only when the local database holds at least one class
            // unit. A null or empty list shows an alert instead.
            List<YBT_UnitListResponse.UnitList_Unit> unitList = ClasszoneDbUtil.getAllClasszoneUnitListFromDb();
            if (null!=unitList&&unitList.size()>0){
                Intent intent = new Intent(BaseWebViewActivity.this,ClasszoneMsgNewActivity.class);
                intent.putExtra("maxid",Integer.MAX_VALUE-1);
                startActivity(intent);
            }else ShowMsg.alertCommonText(BaseWebViewActivity.this,"没有可以发送的班级信息");

        }

        @Override
        public String toString() {
            return "injectedObject";
        }
    }

}
