/*
 * Shows the privacy agreement page in a WebView with JavaScript enabled, and keeps every followed
 * link inside that view. The back button, the logo, the back area and the hardware Back key all
 * step back through the WebView's history. The activity closes only when there is no earlier page
 * to return to.
 */
package cn.evrovik.teacher;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.activity.base.BaseActivity;

public class Conceal_Activity extends BaseActivity {
	private WebView webview;
	private ImageButton btn_back,btn_logo;
	private RelativeLayout back_area;
	private TextView tv_title;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview2);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void bindController() {
		webview = (WebView) findViewById(R.id.webview);
		// 可以使用js
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
		webview.loadUrl("http://app.example/intro/license/help-license.html");
		webview.setWebViewClient(new MyWebViewClient());
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_logo = (ImageButton) findViewById(R.id.btn_logo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		// Depends on bindController having looked up these views; if it has not run yet, these
		// calls fail on null.
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}
	private OnClickListener oncl=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// All three views share one listener and behave the same: go back in the page history
			// if possible, otherwise close the screen.
			if (v.equals(btn_back)||v.equals(btn_logo)||v.equals(back_area)) {
				if (webview.canGoBack()) {
					webview.goBack();
				}else {
					finish();
				}
			}
		}
	};

	@Override
	public void initDatas() {
		tv_title.setText("隐私协议");
	}

	@Override
	public void setDatas() {

	}
	private class MyWebViewClient extends WebViewClient{
		//使所有链接在自己的webview中显示
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
	        return true;
	    }

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// 证书无效时取消加载
			super.onReceivedSslError(view, handler, error);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity stays open while web history remains;
		// otherwise the default Back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
