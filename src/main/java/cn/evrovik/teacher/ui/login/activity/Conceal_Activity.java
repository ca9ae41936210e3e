/*
 * Shows a fixed privacy-policy page in a WebView, with the title set in initDatas. The custom
 * client keeps every link inside the same WebView and cancels loads that hit an SSL certificate
 * error. The header buttons and the back key both step back through the WebView history. The
 * header buttons finish the screen once there is no history left, and the back key falls through
 * to the default behaviour at that point.
 */
package cn.evrovik.teacher.ui.login.activity;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;

public class Conceal_Activity extends BaseActivity {

	private RelativeLayout back_area;
	private WebView webview;
	private TextView tv_title;
	private ImageButton btn_back, btn_logo;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview2);
	}

	@Override
	public void bindController() {
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);

		webview
				.loadUrl("http://license.example/intro/license/help-license.html");
		// Without this client, link taps could be passed outside the app instead of loading here.
		webview.setWebViewClient(new MyWebViewClient());
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		tv_title.setText("隐私协议");
	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(btn_back) || v.equals(btn_logo)
					|| v.equals(back_area)) {
				// On the first page there is no history, so the header buttons close the screen.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					finish();
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the WebView has no history, the key falls through to the default handling, which
		// usually closes the activity.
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
			// Loading the URL here and returning true keeps every navigation inside this WebView.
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
