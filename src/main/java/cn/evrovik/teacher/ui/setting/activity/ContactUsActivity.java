/*
 * Shows the contact-us page in a WebView with JavaScript on and a bridge named mActivity exposed
 * to the page. Links on the same site stay in the WebView, and other http or https links go to an
 * external viewer. Links with any other scheme are swallowed, and SSL errors cancel the load. The
 * back key steps back through WebView history before closing, while the header controls close the
 * screen directly.
 */
package cn.evrovik.teacher.ui.setting.activity;

import android.content.Intent;
import android.net.Uri;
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
import cn.evrovik.teacher.ui.user.util.FunctionUtils;
import cn.evrovik.teacher.util.YbtWebChromeClient;

public class ContactUsActivity extends BaseActivity{
	/**
	 * Any of the three header controls closes the screen at once, even when the WebView has
	 * history; only the hardware back key walks history.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(btn_back) || v.equals(btn_logo) || v.equals(back_area)){
				finish();
			}
			
		}
	};
	private WebView webview;
	private ImageButton btn_back;
	private TextView btn_right;
	private ImageButton btn_logo;
	private TextView tv_title;
	private RelativeLayout back_area;
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	public void bindController() {
		webview = ((WebView)findViewById(R.id.webview));
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("https://teacher.example/intro/aboutus.html");
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new YbtWebChromeClient());
		webview.addJavascriptInterface(new MyJavaScriptInterface(), "mActivity");
		
		btn_back = ((ImageButton)findViewById(R.id.btn_back));
		btn_right = ((TextView)findViewById(R.id.btn_right));
		btn_logo = ((ImageButton)findViewById(R.id.btn_logo));
		tv_title = ((TextView)findViewById(R.id.tv_title));
		back_area = ((RelativeLayout)findViewById(R.id.back_area));
		
		btn_right.setVisibility(View.GONE);
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回true 本站链接在当前webview打开，其它http/https链接交给浏览器，不在带mActivity接口的webview中加载
            if (url.startsWith("https://teacher.example/")) {
                view.loadUrl(url);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true for every URL means links with schemes other than http or https, such
            // as mailto or tel, are dropped rather than handled.
            return true;  
        }
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不加载网页
			handler.cancel();
		}
	};
	
	final class MyJavaScriptInterface {
		
		@JavascriptInterface
		public void toGH(int qid){
			// A page script calls this as mActivity.toGH(qid), and Android runs it on a WebView
			// background thread, not the UI thread.
			FunctionUtils.toGH(qid, ContactUsActivity.this);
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
		tv_title.setText("联系我们");
	}

	@Override
	public void setDatas() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only when there is a page to return to; otherwise the default
		// handling runs, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {   
            webview.goBack(); //goBack()表示返回WebView的上一页面   
            return true;   
		} 
		return super.onKeyDown(keyCode, event);
	}
}
