/*
 * Shows the feature introduction page in a WebView with JavaScript on, and keeps followed links
 * inside it. The hardware back key steps back through the WebView's history first, but the back
 * button, back area and logo close the activity at once, whatever page is showing. The right-hand
 * text is hidden as soon as it is found and gets no listener. Certificate errors go to the default
 * WebViewClient handling.
 */
package cn.evrovik.teacher.activity.me;

import android.annotation.SuppressLint;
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
import cn.evrovik.teacher.activity.base.BaseActivity;

@SuppressLint("NewApi") public class IntroductionActivity extends BaseActivity{
	private WebView webview;
	private ImageButton btn_back;
	private ImageButton btn_logo;
	private TextView tv_title;
	private TextView btn_right;
	private RelativeLayout back_area;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	public void bindController() {
		// Loading starts here in bindController, with the client that keeps links in this WebView
		// set right after the call.
		webview=(WebView) findViewById(R.id.webview);
		//设置WebView属性，能够执行JavaScript脚本
		webview.getSettings().setJavaScriptEnabled(true);
		//加载需要显示的网页
		webview.loadUrl("http://jxlx.school-app.example/intro/");
		//设置Web视图
		webview.setWebViewClient(new MyWebViewClient2());

    	btn_back = (ImageButton) findViewById(R.id.btn_back);
    	btn_logo = (ImageButton) findViewById(R.id.btn_logo);
    	tv_title=(TextView) findViewById(R.id.tv_title);
    	back_area=(RelativeLayout) findViewById(R.id.back_area);
    	btn_right=(TextView) findViewById(R.id.btn_right);
    	// Hidden straight away, and setListener gives it no listener, so this screen has no
    	// right-hand action.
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
		tv_title.setText("功能介绍");
	}

	@Override
	public void setDatas() {
		
	}
	private View.OnClickListener oncl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Unlike the hardware back key, these controls never use web history and always finish
			// the activity.
			if(v.equals(btn_back) || v.equals(btn_logo)|| v.equals(back_area)){
				finish();
			}
		}
	};
	
	 private class MyWebViewClient2 extends WebViewClient {
		 @Override
		 public boolean shouldOverrideUrlLoading(WebView view, String url) {

			 //在当前的webview中跳转到新的url

			 view.loadUrl(url) ;

			 // Returning true after calling loadUrl means this WebView handles the navigation
			 // itself.
			 return true;

		 }
		 @Override
		 public void onReceivedSslError(WebView view,
				 SslErrorHandler handler, SslError error) {
			 // Pages with certificate errors are rejected by the default handling
			 super.onReceivedSslError(view, handler, error);

		 }
			 

	 }
	 //重写键盘监听，使得键盘的 返回键能够 返回到上一个页面，而非退出Activity
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only a back press with history to go back to is consumed here; any other key goes to
			// the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
				webview.goBack();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

}
