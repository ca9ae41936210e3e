/*
 * Shows a password-change page inside a WebView. The screen closes on a back-area, back or logo
 * tap, or when the page's script calls closeActivity. Link clicks stay in the same WebView, and
 * the hardware back key walks through its history before it leaves the screen.
 */
package cn.evrovik.teacher.activity.me;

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
import cn.evrovik.teacher.activity.base.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity {
	private RelativeLayout back_area;
	private ImageButton btn_back;
	private ImageButton btn_logo;
	private TextView tv_title;
	private WebView webview;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_findpassword);
	}

	@Override
	public void bindController() {
		webview=(WebView)findViewById(R.id.webview);
		// JavaScript must be on for the page to reach the bridge registered below under the name
		// mActivity.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("https://www.portal.example/android/account/findpwd.jsp");
        webview.setWebViewClient(new MyWebViewClient());
        webview.addJavascriptInterface(new MyJavaScriptInterface(), "mActivity");
		btn_back=(ImageButton)findViewById(R.id.btn_back);
		btn_logo=(ImageButton)findViewById(R.id.btn_logo);
		tv_title=(TextView)findViewById(R.id.tv_title);
		back_area=(RelativeLayout)findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		btn_back.setOnClickListener(oncl);
		btn_logo.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		tv_title.setText("更改密码");
	}

	@Override
	public void setDatas() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
	    // Back steps through the WebView's history first; only when there is no history left does
	    // the activity handle the key itself.
	    if(keyCode==KeyEvent.KEYCODE_BACK && webview.canGoBack()){   
	    	 webview.goBack();
	    	 flag=true;
	    }else{   
	         flag= super.onKeyDown(keyCode, event);
	     }
		return flag;
	}
	
	private View.OnClickListener oncl=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.equals(btn_back)||v.equals(btn_logo)){
				finish();
			}else if(v.equals(back_area)){
				finish();
			}
		}
	};

	/**
	 * Exposed to page scripts as mActivity; only methods marked with JavascriptInterface can be
	 * called from the page.
	 */
	final  class MyJavaScriptInterface {
		@JavascriptInterface
		public void closeActivity(){
			ModifyPasswordActivity.this.finish();
		}
	}

	private class  MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every navigation inside this WebView
			// rather than handing it to an external browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// the default handling cancels the load on an invalid certificate
			super.onReceivedSslError(view, handler, error);
		}
	}


}
