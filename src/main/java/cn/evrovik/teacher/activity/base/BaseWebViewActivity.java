/*
 * A web view screen built on BaseActivity's steps. It inflates a layout with a title bar, progress
 * bar, web view and error view, then configures the web view with caching off, JavaScript on, a
 * bridge object and custom clients. Http and https links stay inside the web view, one download
 * page goes to an external handler, and connection failures swap in an error view whose image
 * reloads the page. After each page load, unless a cookie marker is present, a URL matching both
 * host checks triggers a token request. The token returns through onSuccessResult, and mHandler
 * reloads the current URL with it appended.
 */
package cn.evrovik.teacher.activity.base;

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
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenRequest;
import cn.evrovik.teacher.firstparent.network.YBT_QinziTokenResult;
import cn.evrovik.widget.webview.AdvancedWebView;

import java.util.Locale;

/**
 * 加载网页的基类
 *
 */
public abstract class BaseWebViewActivity extends BaseActivity {
	protected RelativeLayout back_area;
	protected TextView tv_title;
	protected TextView btn_right;
	protected AdvancedWebView webview;
	protected ProgressBar myProgressBar;
	protected LinearLayout rootViewError;
	protected ImageView nullIv;

	/**
	 * Counts token requests. It starts at 1 and a request is allowed while it is at most 5, so
	 * each activity instance sends at most five.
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
		rootViewError = (LinearLayout) findViewById(R.id.first_new_rootview_error);
		nullIv = (ImageView) findViewById(R.id.first_new_null_iv);
	}

	@Override
	public void setListener() {
		nullIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads first, then shows the web view and hides the error view again; a failing
				// reload swaps them back in onReceivedError.
				webview.reload();
				webview.setVisibility(View.VISIBLE);
				rootViewError.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void initDatas() {
		// 禁用缓存
		webview.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		// Mixed-content modes exist only from API 21; compatibility mode lets secure pages load
		// some insecure content.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebSettings webSettings = webview.getSettings();
			webSettings.setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webview.setWebViewClient(new Myclient());
		webview.setWebChromeClient(mWebChromeClient);
		webview.getSettings().setJavaScriptEnabled(true);
		// Pages reach JsObject as the JavaScript global xxt, for example xxt.closeActivity().
		webview.addJavascriptInterface(new JsObject(), "xxt");
	}

	@Override
	public void setDatas() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		webview.onActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	final class JsObject {
		public String toString() {
			return "injectedObject";
		}

		@JavascriptInterface
		public void closeActivity() {
			// Bridge methods are called off the main thread, so finish is posted to mWebHande,
			// which delivers on the thread that built the activity.
			mWebHande.post(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}

		@JavascriptInterface
		public void resultQinziDetail(String activityId) {
			if (TextUtils.isEmpty(activityId)) {
				Toast.makeText(BaseWebViewActivity.this, "缺少活动相关信息, 无法跳转详情页", Toast.LENGTH_SHORT).show();
				return;
			}
		}

	}

	/**
	 * Serves only as a thread target for posted runnables; it handles no messages itself.
	 */
	public Handler mWebHande = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden. Any lower value shows it again if needed and sets it, so a
			// new load after a finished one brings the bar back.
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
	 * 判断是否为一点通网页地址
	 * @param url
	 * @return
	 */
	private boolean isXXTWeb(String url){
		boolean isXXTWeb = false;
		// Empty URLs, and URLs without a host such as relative or opaque URIs, count as no match.
		if(url.isEmpty()){
			return false;
		}
		String host = Uri.parse(url).getHost();
		if(host == null){
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		String[] domains = {"mobile-carrier.example", "school-notice.example", "home-school.example", "regional-school.example"};
		for(String domain : domains){
			// Matches the domain itself or any subdomain. The leading dot rejects hosts that
			// merely end in the same letters: for a domain d.com, m.d.com matches but notd.com
			// does not.
			if(host.equals(domain) || host.endsWith("." + domain)){
				isXXTWeb = true;
				break;
			}
		}
		return isXXTWeb;
	}

	private boolean isDYFMWeb(String url){
		// A plain substring test, so the host constant can match anywhere in the URL, including
		// its path or query.
		return !url.isEmpty() && url.contains(Constansss.HOST_FIRST);
	}

	private class Myclient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Http and https URLs load in this web view unless they point at the download page,
			// which opens through ACTION_VIEW. Every other scheme also returns true and is not
			// loaded at all.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				if (url.contains("wx.parent-app.example/appdl.do")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				}
				webview.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			super.onPageStarted(webView, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			DismissLoadDialog();
			// Only DNS, timeout and connection failures switch to the error view; other errors
			// just close the loading dialog.
			if(errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_CONNECT) {
				webview.setVisibility(View.GONE);
				rootViewError.setVisibility(View.VISIBLE);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			DismissLoadDialog();
			//获取cookie值，如果判断后台传回来的值包含ybtuser=1，则不再调用接口
			CookieManager cookieManager = CookieManager.getInstance();
			String CookieStr = cookieManager.getCookie(url);
			if(CookieStr != null && CookieStr.contains("ybtuser=1")){

			}else{
				// Both URL checks must pass and the counter must allow it. The request carries
				// REQUESTID so onSuccessResult can recognise its reply.
				if(isDYFMWeb(url)){
					if(isXXTWeb(url)&&time<=5){
						time++;
						YBT_QinziTokenRequest request = new YBT_QinziTokenRequest(REQUESTID);
						SendRequets(request, "post", false);
					}
				}
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling means a page with a certificate error does not load.
			handler.cancel();
		}
	}

	/**
	 * Static, so it is shared by all instances; onSuccessResult matches replies against it.
	 */
	private static int REQUESTID = 1;

	/**
	 * Bound to the constructing thread like mWebHande; message 1 carries the token under the key
	 * data.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String mainurl = webview.getUrl();
					if(mainurl.contains("?")){
						//如果url中包含了？就不能用？拼接了需要更新&
						webview.loadUrl(mainurl+"&token="+msg.getData().getString("data"));
					}else{
						webview.loadUrl(mainurl+"?token="+msg.getData().getString("data"));
					}
					break;
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Only the token request's reply is handled and other callids are ignored, so subclasses
		// overriding this must call super to keep the token flow.
		if(result.getCallid()==REQUESTID){
			YBT_QinziTokenResult info=(YBT_QinziTokenResult)result;
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("data", info.datas.userToken);
			message.setData(bundle);
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}
}
