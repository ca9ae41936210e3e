/*
 * Shows a fixed HTTPS page in a WebView with JavaScript enabled, under a title bar whose back
 * controls close the screen. Links within that site load in the WebView, other http/https links
 * open through an ACTION_VIEW intent, and other schemes do nothing. Page script can call toGH on
 * the object registered as "mActivity". The hardware back key walks the WebView history before
 * leaving the screen.
 */
package cn.evrovik.teacher.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.fragment.function.util.FunctionUtils;
import cn.evrovik.teacher.util.YbtWebChromeClient;

public class ContactUsActivity extends BaseActivity {
	
	private ImageButton btn_back;
	private TextView btn_right;
	private ImageButton btn_logo;
	private TextView tv_title;
    private RelativeLayout back_area;//返回按钮的背景区域
    private WebView webview;
    
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	public void bindController() {
		webview = (WebView) findViewById(R.id.webview);
		
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		webview.loadUrl("https://teacher.example/intro/aboutus.html");
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new YbtWebChromeClient());
		// Page script sees only the @JavascriptInterface methods of this object, which here is
		// toGH.
		webview.addJavascriptInterface(new MyJavaScriptInterface(),"mActivity");
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_right = (TextView)findViewById(R.id.btn_right);
		btn_logo = (ImageButton)findViewById(R.id.btn_logo);
		tv_title = (TextView)findViewById(R.id.tv_title);
		back_area = (RelativeLayout)findViewById(R.id.back_area);
		
		// The right-hand title button is hidden on this screen.
		btn_right.setVisibility(View.GONE);
		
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
	
	private View.OnClickListener oncl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.equals(btn_back) || v.equals(btn_logo)
					|| v.equals(back_area)) {
				finish();
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView has history; only on its first page does the activity
        // handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
        	webview.goBack();
			return true;
        } 
        return super.onKeyDown(keyCode, event);
	  }
	
	final class MyJavaScriptInterface {
	    @JavascriptInterface
	    public void toGH(int gardenId){
	    	// Called from page script on a WebView thread rather than the main thread, and
	    	// forwards the id to FunctionUtils with this activity as context.
	    	FunctionUtils.toGH(gardenId, ContactUsActivity.this);
	    }
	   
	    
	}
	
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL means the WebView never follows a link on its own.
            // Same-site links are reloaded explicitly, other web links leave the app, and schemes
            // such as tel: or mailto: are dropped.
            if (url.startsWith("https://teacher.example/")) {
                view.loadUrl(url);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
            // Calling super keeps WebViewClient's default handling of certificate errors, which
            // cancels the load.
            super.onReceivedSslError(view, handler, error);
        }
    }

}
