/*
 * Shows a remote find-password page in a WebView with JavaScript on, and a chrome client from the
 * util package. It registers an object under the name "mActivity" whose closeActivity method lets
 * the page finish this screen. Links load inside the same view, and loads with an SSL certificate
 * error are cancelled. The header buttons always finish the screen at once, while the back key
 * first steps back through the page history.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.chat.interfaces.IJavaScriptInterface;
import cn.evrovik.teacher.util.YbtWebChromeClient;

@Deprecated
public class GetPasswordActivity extends BaseActivity {

	private RelativeLayout back_area;
	private WebView webview;
	private TextView tv_title;
	private ImageButton btn_back, btn_logo;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_findpassword);
	}

	@Override
	public void bindController() {
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);

		webview.loadUrl("https://www.account.example/android/findpwd.jsp");
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new YbtWebChromeClient());


		// Page scripts reach this as mActivity.closeActivity(). Only methods marked
		// @JavascriptInterface are callable from the page, so toString stays hidden from it.
		webview.addJavascriptInterface(new IJavaScriptInterface() {
			@JavascriptInterface
			public void closeActivity() {
				finish();
			}

			public String toString() {
				return "injectedObject";
			}
		}, "mActivity");

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}

	/**
	 * Carries the same closeActivity bridge as the anonymous object registered in bindController.
	 */
	final class MyJavaScriptInterface {
		@JavascriptInterface
		public void closeActivity() {
			finish();
		}
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		tv_title.setText("找回密码");
	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The single | evaluates all three comparisons, but the outcome matches ||. Unlike the
			// back key, these buttons close the screen without walking the page history.
			if (v.equals(btn_back) | v.equals(btn_logo) | v.equals(back_area)) {
				finish();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setDatas() {

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Do not load pages with invalid certificates
			handler.cancel();
		}
	}

}
