/*
 * Shows the web page of an AppInfoBean passed in the intent, titled with the bean's name, and
 * closes at once when the page URL is null or empty. bindController reads the bean, prepares the
 * WebView and binds the views; setListener and initDatas use the fields it sets, so it must run
 * before them. Links load inside the same WebView, so its history fills, and the back key and
 * header buttons step back through that history before closing. Downloads are handed to another
 * app through a view intent.
 */
package cn.evrovik.teacher.fragment.parentschild;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.ui.main.bean.AppInfoBean;

public class AppIntroduceWebView extends BaseActivity {
	static final String tag = "AppIntroduceWebView";
	private ImageButton btn_back;
	private ImageButton btn_logo;
	private RelativeLayout back_area;
	private TextView tv_title;
	private WebView webview;
	private AppInfoBean item;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void bindController() {
		// The bean arrives as the serializable extra "dataj"; initDatas reads it again for the
		// title.
		item=(AppInfoBean) getIntent().getSerializableExtra("dataj");
		String introUrl = item.getAppPageUrl();
		webview = (WebView) findViewById(R.id.webview);
	    webview.getSettings().setJavaScriptEnabled(true);
		Log.i(tag, "=" + introUrl);
		if (introUrl != null) {
			if (introUrl.equals("")) {
				// finish() only schedules the close, so the rest of the method still runs and the
				// views below are still bound before setListener uses them.
				AppIntroduceWebView.this.finish();
			} else {
				// The entry=0 parameter is joined with the right separator, e.g. "page" becomes
				// "page?entry=0" and "page?a=1" becomes "page?a=1&entry=0".
				if(introUrl.contains("?")){
					introUrl=introUrl+"&entry=0";
				}else{
					introUrl=introUrl+"?entry=0";
				}
				webview.loadUrl(introUrl);
			}
		} else {
			AppIntroduceWebView.this.finish();
		}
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
		webview.setDownloadListener(new DownloadListener() {  
		    @Override  
		    public void onDownloadStart(String url, String userAgent,  
		                                String contentDisposition, String mimetype,  
		                                long contentLength) {  
		        // Nothing is saved here; the URL goes to any app that handles ACTION_VIEW, and
		        // when none exists the failure is only logged and the page stays open.
		        Uri uri = Uri.parse(url);  
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		        try {
		            startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		            Log.w(tag, "no app to view " + url, e);
		        }
		    }  
		});  
	}

	@Override
	public void initDatas() {
		tv_title.setText(item.getName());
	}

	@Override
	public void setDatas() {
	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// All three header views act as back: step back in page history first, and close only
			// when no earlier page is left.
			if (v.equals(btn_back) || v.equals(btn_logo)|| v.equals(back_area)) {
				if(webview.canGoBack()){
					webview.goBack();
				}else{
					AppIntroduceWebView.this.finish();
				}
			} 
		}
	};
	private class MyWebViewClient extends WebViewClient {
		/**
		 * Loading each link here and returning true keeps navigation inside this WebView, which
		 * builds the history the back handling walks.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only while there is history to go back to; otherwise the default
		// back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);	
	}
}
