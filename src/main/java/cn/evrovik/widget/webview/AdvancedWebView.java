/*
 * A WebView with JavaScript, DOM storage and a wide viewport turned on. A private inner
 * WebChromeClient stays installed at all times, and the client passed to setWebChromeClient is
 * only stored so the inner one can forward to it. When a page asks for files and the stored client
 * doesn't handle the request, showFilePicker starts a system chooser from the host Activity and
 * keeps the page's callback. onActivityResult, which the host must call, then delivers the chosen
 * URIs or null to that callback.
 */
package cn.evrovik.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 扩展：默认开启 JavaScript 和 DOM 存储，并支持网页中的文件选择（input type=file）。
 * 选择结果经宿主 Activity 的 onActivityResult 转交给本控件的 onActivityResult。
 * setWebChromeClient 设置的客户端照常收到回调，文件选择在它不处理时由本控件处理。
 */
public class AdvancedWebView extends WebView {

    /**
     * The host Activity must pass this request code on to onActivityResult unchanged; other codes
     * are ignored.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    private WebChromeClient mCustomWebChromeClient;
    /**
     * The page's pending file request; at most one is kept, and it is cleared after it gets a
     * value.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Skips WebView setup in the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Calls super so the inner client is the one WebView actually uses; the overridden
        // setWebChromeClient below only stores the caller's client.
        super.setWebChromeClient(new InnerChromeClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mCustomWebChromeClient = client;
    }

    /** 宿主 Activity 的 onActivityResult 中调用，交回网页文件选择的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null) {
            return;
        }
        Uri[] result = null;
        // Cancelling, or a result without data, leaves result null, which tells the page that no
        // file was picked.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Multiple picks arrive as ClipData and a single pick as getData; ClipData is checked
            // first.
            if (intent.getClipData() != null) {
                int count = intent.getClipData().getItemCount();
                result = new Uri[count];
                for (int i = 0; i < count; i++) {
                    result[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
        }
        mFileUploadCallback.onReceiveValue(result);
        // Cleared so that a later result with the same code does not reuse a callback that has
        // already been answered.
        mFileUploadCallback = null;
    }

    private Activity findActivity() {
        Context context = getContext();
        // Unwraps wrappers such as a themed context until it finds an Activity; without one there
        // is no way to start the chooser.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean showFilePicker(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        Activity activity = findActivity();
        if (activity == null) {
            // Returning false tells WebView that no chooser was shown.
            return false;
        }
        if (mFileUploadCallback != null) {
            // A request that is still waiting is answered with null before the new one replaces
            // it, so the earlier page call does not hang.
            mFileUploadCallback.onReceiveValue(null);
        }
        mFileUploadCallback = callback;
        // Uses the page's accept types when WebView supplies params; otherwise it falls back to a
        // plain get-content intent.
        Intent intent = params != null ? params.createIntent() : new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.getType() == null || intent.getType().length() == 0) {
            // With no type, the chooser would have nothing to match, so any type is allowed.
            intent.setType("*/*");
        }
        if (params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_PICKER);
            return true;
        } catch (ActivityNotFoundException e) {
            // Without a picker app, the stored callback is dropped without being called, and false
            // is returned.
            mFileUploadCallback = null;
            return false;
        }
    }

    /** 先交给外部设置的客户端，文件选择在它不处理时由本控件处理 */
    private class InnerChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // If the stored client handles the file request itself, it owns the callback; only
            // when it declines does this view show its own chooser.
            if (mCustomWebChromeClient != null
                    && mCustomWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                return true;
            }
            return showFilePicker(filePathCallback, fileChooserParams);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // This method and the ones below forward to the stored client when one is set, and
            // otherwise fall back to WebChromeClient's default behaviour.
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onProgressChanged(view, newProgress);
            } else {
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onReceivedTitle(view, title);
            } else {
                super.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onReceivedIcon(view, icon);
            } else {
                super.onReceivedIcon(view, icon);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onHideCustomView();
            } else {
                super.onHideCustomView();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return mCustomWebChromeClient != null
                    ? mCustomWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onCloseWindow(window);
            } else {
                super.onCloseWindow(window);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mCustomWebChromeClient != null
                    ? mCustomWebChromeClient.onJsAlert(view, url, message, result)
                    : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mCustomWebChromeClient != null
                    ? mCustomWebChromeClient.onJsConfirm(view, url, message, result)
                    : super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return mCustomWebChromeClient != null
                    ? mCustomWebChromeClient.onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mCustomWebChromeClient != null
                    ? mCustomWebChromeClient.onConsoleMessage(consoleMessage)
                    : super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (mCustomWebChromeClient != null) {
                mCustomWebChromeClient.onPermissionRequest(request);
            } else {
                super.onPermissionRequest(request);
            }
        }
    }
}
